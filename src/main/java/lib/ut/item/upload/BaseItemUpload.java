/*
 * Shared base for picture upload rows, which keep the chosen picture paths as a list in the data
 * attribute. Picking opens PhotoSourcePickActivity with a "pic_count" limit and starts it for a
 * result, using the row's position as the request code. onResult appends the returned "images"
 * list to the stored pictures, or shows a toast when the list is empty.
 */
package lib.ut.item.upload;

import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

import lib.ut.activity.photo.PhotoSourcePickActivity;
import lib.ut.AppResources;
import lib.ut.item.base.FormItem;
import lib.ys.form.FormItemEx;

public abstract class BaseItemUpload extends FormItem {
    protected List<String> getPictures(){
        List<String> pics = getList(FormItemEx. Attr. data);
        // A missing list yields a new empty list that is not stored, so callers must write changes
        // back through setPictures.
        if(pics == null)
            return new ArrayList<>();
        return pics;
    }

    protected void launchPicker(){
        startPicker(getInt(FormItemEx.Attr.limit));
    }

    protected void startPicker(int limit){
        Intent intent = new Intent(getContext(), PhotoSourcePickActivity.class);
        intent.putExtra("pic_count", limit);
        startIntentForResult(intent, getPosition());
    }

    protected void setPictures(List<String>pics){
        put(FormItemEx. Attr. data, pics);
    }

    @Override
    public boolean isEditable(){return validateDataList();}

    @Override
    protected void onResult(int ridx, Intent in){
        ArrayList<String> choosedPictures = in.getStringArrayListExtra("images");
        if(!choosedPictures.isEmpty()) {
            List<String> pitches = getPictures();
            pitches.addAll(choosedPictures);
            setPictures(pitches);
        }
        else {
            showToastRes(AppResources.StringIds.IMAGE_GOT_NOTHING);
        }
    }
}
