/*
 * Size option holding one int, 15 by default; equals compares only that int, otherwise identity.
 * FrescoImageController records it as applied but has no rounding branch for it.
 */
package lib.ys.network.image.size;

public class SmallSize extends ImageSize {
    private int size = 15;

    public SmallSize() {
    }

    public SmallSize(int size) {
        this.size = size;
    }

    public int getSize() {
        return size;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof SmallSize) {
            return ((SmallSize) obj).size == size;
        } else {
            return super.equals(obj);
        }
    }
}
