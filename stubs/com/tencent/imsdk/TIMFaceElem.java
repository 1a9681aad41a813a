// Stand-in for the Tencent Cloud IM SDK (TIM): face (emoji) element.
package com.tencent.imsdk;

public class TIMFaceElem extends TIMElem {
    private byte[] data;

    public byte[] getData() {
        return data;
    }

    @Override
    public TIMElemType getType() {
        return TIMElemType.Face;
    }
}
