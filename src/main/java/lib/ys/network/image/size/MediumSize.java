/*
 * Size option holding one int, 10 by default, which FrescoImageController passes to the view's
 * rounding parameters; equals compares only that int.
 */
package lib.ys.network.image.size;

public class MediumSize extends ImageSize {
    private int size = 10;

    public MediumSize() {
    }

    public MediumSize(int size) {
        this.size = size;
    }

    public int getSize() {
        return size;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof MediumSize) {
            return ((MediumSize) obj).size == size;
        } else {
            return super.equals(obj);
        }
    }
}
