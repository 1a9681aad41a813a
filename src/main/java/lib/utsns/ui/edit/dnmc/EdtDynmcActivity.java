/*
 * Lets the user write a text post of up to 1000 characters, attach up to nine local pictures and
 * publish it. The picture paths live in one list. The activity changes that list and
 * PhotoGridAdapter reads it directly, so every add or remove goes through updateGridHeight, which
 * resizes the grid container and refreshes the adapter. Publishing has two stages: attached
 * pictures are first uploaded through DataImageUploader and the returned urls are handed to
 * publishDynamic; with no pictures, publishDynamic is called with no urls. The network post runs
 * on a Bolts background executor and its result is handled on the UI thread.
 */
package lib.utsns.ui.edit.dnmc;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.core.R;
import app.net2.NetAgent;
import app.ui.event.EventBus;

import bolts.Continuation;
import bolts.Task;

import lib.ys.util.StringUtils;
import lib.ys.util.ToastUtils;
import lib.ut.activity.photo.PhotoSourcePickActivity;
import lib.ut.events.Dispatcher;
import lib.ut.util.DataImageUploader;
import lib.utsns.common.base.BaseActivity;
import lib.utsns.net.bean.BaseDataBean;
import lib.utsns.net.bean.UploadPic;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

public class EdtDynmcActivity extends BaseActivity {
    /**
     * Starts the screen with no extras; all of its state comes from what the user enters.
     */
    public static void start(Context context){
        Intent intent = new Intent();
        intent.setClass(context, EdtDynmcActivity.class);
        context.startActivity(intent);
    }
    @Override
    protected int getLayoutId() {
        return R.layout.activity_edit_dynamic;
    }

    @Override
    protected void initViews() {
        uploader = new DataImageUploader();
    }
    private DataImageUploader uploader;
    EditText contentEdit;
    TextView countText;
    RelativeLayout picLayout;
    GridView picGrid;
    PhotoGridAdapter picAdapter;
    /**
     * The limit is enforced by the TextWatcher and passed to the counter string together with the
     * current length.
     */
    protected int maxTextLength = 1000;
    /**
     * Local file paths of the attached pictures, with no duplicates because addPics skips known
     * paths; the adapter is given this same list instance, so changes show in the grid after
     * notifyDataSetChanged.
     */
    private ArrayList<String> picPaths = new ArrayList<>();
    @Override
    protected void initData() {
        setTitleBarTitle(getResources().getString(R.string.edit_dynamic_title));
        setTitleBarRight(getResources().getString(R.string.edit_dynamic_publish));
        contentEdit = (EditText)contentView.findViewById(R.id.edit_content);
        countText = (TextView)contentView.findViewById(R.id.edit_count);
        picLayout = (RelativeLayout)contentView.findViewById(R.id.edit_pic_layout);
        picGrid = (GridView)contentView.findViewById(R.id.edit_pic_grid);

        contentEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                int len = s.toString().length();
                int max = maxTextLength;
                // Text longer than the limit is cut back to exactly maxTextLength characters; for
                // example, pasting up to 1005 characters deletes 1000..1005 and shows a toast. The
                // delete edits this same Editable, so the watcher runs again at length 1000, skips
                // the cut and refreshes the counter.
                if(len >= max) {
                    if(len > max) {
                        s.delete(max, len);
                        ToastUtils.show("已超过字数限制");
                    }
                }
                showCount(s.toString().length());
            }
        });
        // The adapter shares picPaths rather than copying it, which is why later changes only need
        // a notifyDataSetChanged.
        picAdapter = new PhotoGridAdapter(this, picPaths);
        picGrid.setAdapter(picAdapter);
        picAdapter.setListener(new PhotoGridAdapter.PhotoEventListener() {
            @Override
            public void onItemClick(View v, String item) {
                // Called from a picture's delete button with that picture's path.
                removePic(item);
            }

            @Override
            public void onAddClick(View v) {
                openPicker();
            }
        });
        // Sizes the container for the empty list, which still shows the single add cell.
        updateGridHeight();
    }

    /**
     * Sets the picture container's height from the row count and then refreshes the adapter, so it
     * has to run after every change to picPaths.
     */
    private void updateGridHeight() {
        // number of grid rows, four pictures per row
        int picCount = 0;
        if(picPaths.size()<=0){
            picCount = 1;
        }else{
            // The add cell is counted in the rows: 3 pictures plus the add cell give 3/4+1 = 1
            // row, 4 pictures give 4/4+1 = 2 rows because the add cell wraps, and 9 give 3 rows.
            picCount = (picPaths.size()/4 + 1);
        }

        int itemHeight = (int)getResources().getDimension(R.dimen.pic_item_height);
        int itemLineSpace = (int)getResources().getDimension(R.dimen.pic_item_spacing);
        int lineSpace = (int)getResources().getDimension(R.dimen.pic_layout_extra);
        // One row uses itemHeight alone, while more rows add itemLineSpace to each row; for
        // example, 2 rows take 2*(itemHeight+itemLineSpace), and lineSpace is added on top of
        // that.
        int pictureHeight = picCount*(picCount==1?itemHeight:(itemHeight+itemLineSpace));
        ViewGroup.LayoutParams params = picLayout.getLayoutParams();
        // The cast relies on picLayout having RelativeLayout layout params.
        RelativeLayout.LayoutParams realParams = (RelativeLayout.LayoutParams)params;
         realParams.height = pictureHeight+lineSpace;
        picAdapter.notifyDataSetChanged();
    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected void onTitleRightClick() {
        // The trimmed text is what gets posted, so input made only of whitespace counts as empty.
        final String content = contentEdit.getText().toString().trim();
        if(StringUtils.isEmpty(content)){
            ToastUtils.show("请输入动态内容");
            return;
        }

        // The dialog is dismissed either in the upload error callback or in the continuation of
        // publishDynamic.
        showLoadingDialog();
        // pictures are uploaded first, then the dynamic is published with their urls
        if(picPaths!=null&&picPaths.size()>0){
            uploader.uploadList(picPaths, new DataImageUploader.DataUploadCallback() {
                @Override
                public void onError(String error) {
                    ToastUtils.show(error);
                    dismissLoadingDialog();
                }
                @Override
                public void onAllUploaded(String[] urls, String data) {
                    // Each returned url becomes one UploadPic in publishDynamic.
                    publishDynamic(content, Arrays.asList(urls));
                }
            });
        }else{
            publishDynamic(content, null);
        }
    }

    private void removePic(String item){

        if(!StringUtils.isEmpty(item)) {
            // Paths are unique, so remove drops the only match.
            picPaths.remove(item);
            updateGridHeight();
        }
    }

    private static final int maxPicCount = 9;
    protected void openPicker() {
        // Remaining free slots; the add cell only exists below nine pictures, so this is at least
        // 1 when the picker is opened from it.
        int count = maxPicCount - picPaths.size();
        Intent intent = new Intent(this, PhotoSourcePickActivity.class);
        intent.putExtra("pic_count", count);
        startActivityForResult(intent, 4097);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result without data, such as a cancelled picker, is ignored with no toast.
        if (data != null) {
            ArrayList<String> list = data.getStringArrayListExtra("images");

            // getStringArrayListExtra returns null when the "images" extra is missing; a null or
            // empty list counts as no selection and only shows a toast.
            if (list == null || list.isEmpty() || list.size() == 0) {
                ToastUtils.show(lib.ut.R.string.no_picture_selected);
                return;
            }
            addPics(list);
        }
    }

    private void addPics(ArrayList<String> paths) {
        for (int i = 0; i < paths.size(); i++){
            // Paths already attached are skipped, so picking the same image twice keeps a single
            // entry.
            if(!picPaths.contains(paths.get(i))){
                picPaths.add(paths.get(i));
            }
        }
        updateGridHeight();
    }

    protected void showCount(int count) {
        countText.setText(getString(R.string.edit_text_count, count, maxTextLength));
    }

    private void publishDynamic(final String title, final List<String> urls){
        final List<UploadPic> pics = new ArrayList<>();
        // A null or empty url list leaves pics empty, so the post is sent without pictures.
        if(urls!=null&&urls.size()>0){
            for(int i = 0;i<urls.size();i++){
                UploadPic item = new UploadPic();
                item.url = urls.get(i);
                pics.add(item);
            }
        }
        Task.call(new Callable<BaseDataBean<Object>>() {
            @Override
            public BaseDataBean<Object> call() throws Exception {
                BaseDataBean<Object> result = NetAgent.postDynamic(title, pics);
                return result;
            }
        }, Task.BACKGROUND_EXECUTOR).continueWith(new Continuation<BaseDataBean<Object>, Object>() {
            @Override
            public Object then(Task<BaseDataBean<Object>> task) throws Exception {
                // This runs on the UI thread through UI_THREAD_EXECUTOR, so the dialog, the toasts
                // and finish are all called there.
                dismissLoadingDialog();
                if (task.getResult() == null) {
                    ToastUtils.show(R.string.request_failed);
                } else if (task.getResult().code == BaseDataBean.CODE_OK) {
                    ToastUtils.show(R.string.publish_dynamic_success);
                    EventBus.getInstance().postMainThread(1, "");
                    finish();
                } else if (task.getResult().code == BaseDataBean.CODE_NEED_LOGIN) {
                    Dispatcher.getInstance().dispatch(4);
                } else {
                    ToastUtils.show(task.getResult().msg);
                }
                return null;
            }
        }, Task.UI_THREAD_EXECUTOR);
    }

}
