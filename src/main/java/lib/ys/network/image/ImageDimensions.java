/*
 * Width and height of a loaded image, passed to ImageCallback.onLoadSuccess.
 */
package lib.ys.network.image;

public interface ImageDimensions {
    int getWidth();

    int getHeight();
}
