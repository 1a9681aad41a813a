/*
 * Memberless base type for size options; FrescoImageController picks its behavior by checking the
 * runtime subclass.
 */
package lib.ys.network.image.size;

public abstract class ImageSize {
}
