/*
 * List-style picture row with the same data flow as ItemPics: onHolderReady creates the adapter
 * and reads the limit (default 9) before binding, a "pic_append" sentinel is added in mode 1 while
 * below the limit, and tapping a frame deletes that picture. The difference is in the cells.
 * Pictures are drawn at aspect ratio 1, and the sentinel uses the append placeholder at aspect
 * ratio 2.
 */
package lib.ut.item.upload;

import android.view.View;
import android.widget.AdapterView;

import java.util.List;

import lib.ut.AppResources;
import lib.viewholder.ConfigHolder;
import lib.ys.adapter.ItemAdapter;
import lib.ys.autosize.AutoSize;
import lib.ys.form.FormItemEx;
import lib.ys.network.image.NetworkImageView;
import lib.ys.network.image.size.ImageSize;
import lib.ys.network.image.size.MediumSize;
import lib.ys.util.view.ViewUtils;

public class ItemPicsList extends BaseItemUpload implements AdapterView.OnItemClickListener{

    private PicsListAdapter adapter;
    private ImageSize imageOptions;
    private int itemSize;
    private int maxCount;

    private void refreshItems(){
        int mode = getInt(FormItemEx.Attr.mode);
        int count = adapter.getCount();
        // in edit mode, append the "add picture" cell while below the limit
        if(mode == 1 && count < maxCount){
            boolean addAppendFlag = true;
            // Only the last cell is checked because the sentinel is always added at the end, so
            // repeated refreshes never add a second sentinel.
            if(count != 0){
                if(adapter.getItem(count - 1).equals("pic_append"))
                    addAppendFlag = false;
            }
            if(addAppendFlag)
                adapter.add("pic_append");
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onBindHolder(ConfigHolder h){
        List<String> pics = getPictures();
        if(pics != null && !pics.isEmpty()){
            // Clearing first drops the old pictures and sentinel so the adapter mirrors the stored
            // list. With no stored pictures, the adapter keeps its current cells.
            adapter.clear();
            adapter.addAll(pics);
            refreshItems();
        }
        else{
            refreshItems();
        }
    }

    @Override
    protected void onHolderReady(ConfigHolder h){
        adapter = new PicsListAdapter();
        h. getSecondGrid(). setAdapter(adapter);
        h. getSecondGrid(). setOnItemClickListener(this);

        imageOptions = new MediumSize(AutoSize.resDimenToPx(AppResources.DimenIds.PIC_IMAGE_SIZE));
        itemSize = AutoSize.toPx(87);
        maxCount = getInt(FormItemEx.Attr.limit, 9);

        refreshItems();
    }

    @Override
    public int getLayoutRes() {
        return AppResources.LayoutIds.FORM_PICS_LIST;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        String pic = adapter.getItem(position);
        if(pic.equals("pic_append")){
            // The adapter count includes the sentinel, and the +1 offsets it. Example: with limit
            // 9 and 3 pictures the count is 4, so the picker may return 9 - 4 + 1 = 6.
            startPicker(maxCount - adapter.getCount() + 1);
        }
    }

    @Override
    public int getViewId(){return 68;}

    private class PicsListAdapter extends ItemAdapter<String, UploadHolder>{
        @Override
        public int getItemType(){return AppResources. LayoutIds. PICS_LIST_CELL;}

        @Override
        protected void bindRow(final int position, UploadHolder holder) {
            int mode = getInt(FormItemEx.Attr.mode);
            NetworkImageView imageView = holder.getImageView();
            String pic = getItem(position);
            // Mode 0 is read-only, so every cell shows its picture at aspect ratio 1 and the
            // delete frame stays hidden.
            if(mode == 0)
            {
                imageView.setImageUrl(pic).setPlaceholder(AppResources.DrawableIds.PIC_PLACEHOLDER).setImageSize(imageOptions).show();
                imageView.setAspectRatio(1.f);
                ViewUtils.setGone(holder.getFrameView());
            }
            else{
                if(pic.equals("pic_append")){
                    // The sentinel has no URL, so the append placeholder is what it displays.
                    imageView.setImageUrl("").setPlaceholder(AppResources.DrawableIds.PIC_APPEND).setImageSize(imageOptions).show();
                    imageView.setAspectRatio(2.f);
                    ViewUtils.setGone(holder.getFrameView());
                }
                else{
                    imageView.setImageUrl(pic).setPlaceholder(AppResources.DrawableIds.PIC_PLACEHOLDER).setImageSize(imageOptions).show();
                    imageView.setAspectRatio(1.f);
                    ViewUtils.show(holder.getFrameView());
                }
            }

            // The frame is bound to this position, and onItemClick below removes the picture at
            // that position when the frame is tapped.
            setClickListener(position, holder.getFrameView());
        }

        @Override
        protected void onItemClick(int position, View v){
            String pic = getItem(position);
            PicsListAdapter adpt = adapter;
            adpt.remove(position);

            List<String> pics = getPictures();
            // The stored list is updated by value, so when paths are duplicated only the first
            // match is removed.
            pics.remove(pic);
            setPictures(pics);

            // Refreshing adds the sentinel back when a deletion brings the count under the limit.
            refreshItems();
        }
    }
}
