/*
 * Single-picture avatar row. It displays the data attribute, which may hold a picture list (the
 * first entry is used) or a plain URL string, and it opens the picker on any tap. onHolderReady
 * sets the limit attribute to 1, and launchPicker passes that value as the pick count. onResult
 * replaces the stored picture instead of appending to it.
 */
package lib.ut.item.upload;

import android.content.Intent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import lib.ut.AppResources;
import lib.viewholder.ConfigHolder;
import lib.ys.form.FormItemEx;
import lib.ys.network.image.NetworkImageView;
import lib.ys.network.image.size.MediumSize;

public class ItemAvatar extends BaseItemUpload{
    @Override
    protected void onBindHolder(ConfigHolder h){
            super.onBindHolder(h);

        Object json = getObject(FormItemEx.Attr.data);
        // After a pick, setPictures leaves a list in the data attribute. When the data was set
        // another way it may be a plain URL string, which the else branch reads.
        if(json instanceof List) {
            List<String> pics = (List<String>) json;
            loadAvatar(h.getCover(), pics.get(0));
        }
        else {
            loadAvatar(h. getCover(), getString(FormItemEx.Attr.data));
        }
    }

    @Override
    protected void onHolderReady(ConfigHolder h){
        put(FormItemEx. Attr. limit, 1);
    }

    protected void loadAvatar(NetworkImageView imageView, String url){
        if(imageView == null)
            return;

        // The val attribute picks the default placeholder. A value of 3 or 2 chooses its typed
        // placeholder, and any other value chooses the generic one. A drawable attribute, when
        // set, overrides all of them.
        int avaType = getInt(FormItemEx.Attr.val);
        int res = AppResources.DrawableIds.AVATAR_PLACEHOLDER;
        if(avaType == 3){
            res = AppResources.DrawableIds.AVATAR_PLACEHOLDER_TYPE3;
        }
        else if(avaType == 2){
            res = AppResources.DrawableIds.AVATAR_PLACEHOLDER_TYPE2;
        }
        int pholder = getInt(FormItemEx.Attr.drawable, res);
        imageView.setImageUrl(url). setPlaceholder(pholder).setImageSize(new MediumSize(4)).show();
    }

    @Override
    public int getLayoutRes() {
        return AppResources.LayoutIds.FORM_AVATAR;
    }

    @Override
    protected void onResult(int ridx, Intent in){
        ArrayList<String> choosedPictures = in.getStringArrayListExtra("images");
        if(!choosedPictures.isEmpty()) {
            // an avatar holds a single picture: replace the previous one
            getPictures().clear();
            List<String> pitches = getPictures();
            pitches.addAll(choosedPictures);
            setPictures(pitches);
        }
        else {
            showToastRes(AppResources.StringIds.IMAGE_GOT_NOTHING);
        }
    }

    @Override
    public boolean onInterceptItemClick(Object tag, View clicked){
        // Every tap on the row opens the picker, and returning true consumes the click.
        launchPicker();
        return true;
    }

    @Override
    public int getViewId(){return 0;}}
