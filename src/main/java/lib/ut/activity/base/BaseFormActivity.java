/*
 * Base for form screens. setViews clears the selection with setSelectedIndex(-1) and then calls
 * the subclass's initForm, which adds items converted by FormItemUtils from a FormItemBuilder.
 * initData creates the DataImageUploader that both selector binders hand to FormItemUtils, so
 * those binders need initData to have run. The screen is registered with the Dispatcher from
 * onCreate to onDestroy and gets toolbar helpers like the other bases.
 */
package lib.ut.activity.base;

import android.os.Bundle;
import android.support.annotation.StringRes;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;

import lib.viewholder.ConfigHolder;
import lib.ut.events.Dispatcher;
import lib.ut.item.base.FormItem;
import lib.ut.item.base.FormItemFactory;
import lib.ut.item.base.FormItemUtils;
import lib.ut.util.DataImageUploader;
import lib.ut.util.PicListHelper;
import lib.ys.activity.form.FormActivityEx;
import lib.ys.form.FormItemBuilder;
import lib.ys.form.FormItemEx;

public abstract class BaseFormActivity extends FormActivityEx<FormItem, ConfigHolder> implements Dispatcher.Handler2 {
    private DataImageUploader formHelper;

    @Override
    public void setViews() {
        super.setViews();
        setSelectedIndex(-1);

        initForm();
    }

    /**
     * Subclasses add their form items here. It runs inside setViews, after super.setViews and the
     * selection reset.
     */
    protected abstract void initForm();

    @Override
    public void initData() {
        super.initData();
        formHelper = new DataImageUploader();
    }

    protected FormItem addFormItem(FormItemBuilder b) {
        FormItem item = FormItemUtils.getItem(b);
        return addItem(item);
    }

    /**
     * Converted the same way as addFormItem, but added through addCenteredItem.
     */
    protected FormItem addFormItemAtEnd(FormItemBuilder b) {
        FormItem item = FormItemUtils.getItem(b);
        return addCenteredItem(item);
    }

    protected void setRightClick(@StringRes int resId, View.OnClickListener listener) {
        PicListHelper.setRightClick(getToolbar(), resId, listener);
    }

    protected void setBackClick() {
        PicListHelper.setBackClick(getToolbar(), this);
    }

    protected TextView findTextView(@StringRes int id) {
        return PicListHelper.findTextView(getToolbar(), id);
    }

    protected FormItemFactory createFormItem(int itemId) {
        return new FormItemFactory(itemId);
    }

    /**
     * bindSingleSelector passes one tag string and bindMultiSelector a url list to the shared
     * uploader, together with the callback.
     */
    protected void bindSingleSelector(String tag, DataImageUploader.DataUploadCallback dataUploadCallback) {
        FormItemUtils.bindString(formHelper, tag, dataUploadCallback);
    }

    protected void bindMultiSelector(ArrayList<String> urlList, DataImageUploader.DataUploadCallback dataUploadCallback) {
        FormItemUtils.bindList(formHelper, urlList, dataUploadCallback);
    }

    /**
     * Returns "" when no item has the tag, so callers need no null check. getItemByTag is looked
     * up twice, once for the check and once for the value.
     */
    public String getItemText(int tag) {
        if (getItemByTag(tag) != null) {
            return getItemByTag(tag).getAttr(FormItemEx.Attr.text);
        } else {
            return "";
        }
    }

    public String getItemValue(int tag) {
        if (getItemByTag(tag) != null) {
            return getItemByTag(tag).getAttr(FormItemEx.Attr.val);
        } else {
            return "";
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Dispatcher.getInstance().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Dispatcher.getInstance().unregister(this);
    }

    protected void sendEventId(int eventId) {
        Dispatcher.getInstance().sendEventId(eventId);
    }

    protected void sendEvent(int eventId, Object data) {
        Dispatcher.getInstance().sendEvent(eventId, data);
    }

    /**
     * Empty default handler for Dispatcher events.
     */
    @Override
    public void handle(int eventId, Object data) {

    }
}
