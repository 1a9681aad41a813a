/*
 * A form screen with a single picture-picker item, form type 68 with tag 4, count 1 and mode
 * uploadType. It can be pre-filled from a JSON array of URLs passed in the "tmpUrl" extra, and the
 * "title" extra sets the nav bar text. The nav bar's upload action checks input, shows progress
 * and hands the item's picture list to DataImageUploader. On success it returns the resulting URLs
 * to the caller as a JSON string ("url_json") and as a String array ("urls") with RESULT_OK, then
 * finishes. initNavBar and initForm read title, tmpUrl and uploader, which initData fills, so they
 * rely on initData having run first.
 */
package lib.ut.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import app.net.error.NetException;

import java.util.ArrayList;
import java.util.List;

import lib.ut.activity.base.BaseFormActivity;
import lib.ut.AppResources.LayoutIds;
import lib.ut.AppResources.StringIds;
import lib.ut.api.ApiUrls;
import lib.ut.item.base.FormItem;
import lib.ut.model.Pic;
import lib.ut.util.DataImageUploader;
import lib.ut.util.PicListHelper;
import lib.ys.form.FormItemEx;

import org.json.JSONArray;

public class PicUploadActivity extends BaseFormActivity {

    /**
     * The same code tags the refresh indicator and the onError call for this upload.
     */
    private static final int requestCode = 0;

    private DataImageUploader uploader;

    /**
     * Stays "" if building the JSON array throws, so the caller can receive an empty "url_json".
     */
    private String resultJson = "";
    String title = "";
    String tmpUrl = "";//传入的url

    int uploadType = 1;

    /**
     * Null gives the literal "null" and an empty array gives "". Otherwise each element goes
     * through String.valueOf and is joined by commas with no spaces, and the loop breaks right
     * after the last element so there is no trailing comma. Example: {1, "a", null} gives
     * "1,a,null".
     */
    public static String joinArray(Object[] array){
        // 这里是边界情况的处理
        if (array == null){
            return "null" ;
        }
        int last_item_inx = array.length - 1 ;
        if (last_item_inx == -1){
            return "";
        }
        StringBuilder sb = new StringBuilder() ;
        int i = 0;
        while(true){
            sb.append(String.valueOf(array[i])) ;
            if (i == last_item_inx){
                break;
            }
            sb.append(",") ;
            i++;
        }
        return sb.toString() ;
    }

    @Override
    public void initNavBar() {
        {
            PicListHelper.setNavBarTitle(getNavBar(), title);
            setDefaultNavBar();
            addNavBarRightText(StringIds.upload_submit, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!checkInput()) return;
                    // Once refresh has started, every exit must end it: the empty-list return
                    // calls stopRefresh, and so does the success path.
                    refresh(requestCode);
                    FormItem u = getItemByTag(4);
                    // The cast assumes the item's data attribute holds an ArrayList<String>; null
                    // or empty means there is nothing to upload, so the screen simply stays open.
                    ArrayList<String> pics = (ArrayList<String>) u.getObject(FormItemEx.Attr.data);
                    if (pics == null || pics.isEmpty()) {
                        stopRefresh();
                        return;
                    }

                    uploader.uploadList(pics, new DataImageUploader.DataUploadCallback() {
                        @Override
                        public void onError(String msg) {
                            // Upload failures are wrapped in NetException and sent to the
                            // activity's own onError under requestCode 0.
                            PicUploadActivity.this.onError(requestCode, new NetException(msg));
                        }

                        @Override
                        public void onAllUploaded(String[] url_arr, String extra) {

                            try {
                                // JSONArray accepts a Java array here; for example
                                // {"a.jpg","b.jpg"} becomes the string ["a.jpg","b.jpg"].
                                JSONArray array = new JSONArray(url_arr);
                                resultJson = array.toString();
                            } catch (Exception ignored) {
                            }

                            Intent it = new Intent();
                            it.putExtra("url_json", resultJson);
                            // The same URLs also go out as a raw String[], so callers can skip
                            // JSON parsing.
                            it.putExtra("urls",  url_arr);
                            setResult(RESULT_OK, it);
                            stopRefresh();
                            finish();
                        }
                    });
                }
            });
        }
    }
    @Override
    public void initData() {
        super.initData();
        uploader = new DataImageUploader();
        // Both extras are null when absent; a null tmpUrl counts as empty in initForm.
        title= getIntent().getStringExtra("title");
        tmpUrl = getIntent().getStringExtra("tmpUrl");
    }

    @Override
    public int getContentViewId() {
        return LayoutIds.activity_pic_upload;
    }

    @Override
    protected void initForm() {
        // Tag 4 is how the upload click finds this item again through getItemByTag(4).
        FormItem item = addFormItem(createFormItem(68)
                .count(1)
                .tag(4)
                .host(this)
                .mode(uploadType));
        // Example: tmpUrl ["/img/a.jpg","https:..."] yields two pictures; the first gets
        // ApiUrls.getRootUrl() prepended and the second is kept as it is. If tmpUrl is not a JSON
        // array, picList is still null and the item gets wrapList(null), the same as when no
        // tmpUrl is given.
        if(!TextUtils.isEmpty(tmpUrl)) {//当存在临时tmpurl时候
            JSONArray array = null;
            List<Pic> picList = null;
            try {
                array = new JSONArray(tmpUrl);
                // The list is created only after parsing succeeds, which is why the catch above
                // passes null.
                picList = new ArrayList<>();
            } catch (Exception err) {
                item.put(FormItemEx.Attr.data, PicListHelper.wrapList(picList));
                showItems(item);
                return;
            }
            // An exception inside the loop stops it, but the pictures already added are kept and
            // still shown.
            try {
                int count = array.length();
                for (int i = 0; i < count; ++i) {
                    // Any URL that does not start with http: or https: is treated as a path
                    // relative to the API root.
                    String url = array.optString(i);
                    Pic ph = new Pic();
                    if(!url.startsWith("http:") && !url.startsWith("https:"))
                        url = ApiUrls.getRootUrl() + url;
                    ph.put(Pic.PicProperty.url, url);
                    picList.add(ph);
                }
            } catch (Exception ignored) {
            }
            item.put(FormItemEx.Attr.data, PicListHelper.wrapList(picList));//设置照片数据
        }else{
            item.put(FormItemEx.Attr.data,PicListHelper.wrapList(null));
        }
        showItems(item);
    }
}
