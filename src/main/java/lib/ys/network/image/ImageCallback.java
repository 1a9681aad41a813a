/*
 * No-op load hooks; subclasses override only the ones they need.
 */
package lib.ys.network.image;

public class ImageCallback {
    public void onLoadStart() {

    }

    public void onLoadSuccess(ImageDimensions dimensions) {

    }

    public void onLoadFailed() {

    }
}
