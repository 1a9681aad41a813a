// Stand-in for the Tencent Cloud IM SDK (TIM): image element; a sent image is stored under its local file URL.
package com.tencent.imsdk;

import java.io.File;
import java.util.ArrayList;

public class TIMImageElem extends TIMElem {
    private String path;
    private final ArrayList<TIMImage> images = new ArrayList<>();

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    /**
     * One entry here; the SDK lists three sizes.
     */
    public ArrayList<TIMImage> getImageList() {
        return images;
    }

    /** What the upload does: the stored image becomes reachable by URL. */
    void upload() {
        if (images.isEmpty() && path != null) {
            images.add(new TIMImage(new File(path).toURI().toString()));
        }
    }

    @Override
    public TIMElemType getType() {
        return TIMElemType.Image;
    }
}
