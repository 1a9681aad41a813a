/*
 * View holder for one picture cell in the upload grids. It gives cached access to the cell's
 * network image view and to the frame view, which the adapters show in edit mode as the tap target
 * for deleting a picture.
 */
package lib.ut.item.upload;

import android.view.View;

import lib.ut.AppResources;
import lib.ys.adapter.BaseViewHolder;
import lib.ys.network.image.NetworkImageView;

public class UploadHolder extends BaseViewHolder{

    public UploadHolder(View root){
        super(root);
    }

    public NetworkImageView getImageView(){
        return (NetworkImageView) findCachedView(AppResources. ResIds. UPLOAD_IMAGE);}

    public View getFrameView(){
        return findCachedView(AppResources. ResIds. UPLOAD_FRAME);
    }
}
