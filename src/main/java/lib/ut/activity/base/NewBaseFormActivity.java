/*
 * Form activity base that builds its items through FormItemUtils, keeps them in the
 * NewFormActivityEx item list and joins the Dispatcher event bus for the activity's lifetime.
 * initData creates the DataImageUploader that the image-binding methods pass to FormItemUtils.
 * setViews calls onFormReady once the parent has added all queued items, so subclasses can read
 * and adjust items there. Field values are read by tag through getItemByTag, with an empty string
 * for an unknown tag.
 */
package lib.ut.activity.base;

import android.os.Bundle;
import android.support.annotation.IdRes;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;

import lib.viewholder.ConfigHolder;
import lib.ut.item.base.FormItem;
import lib.ut.item.base.FormItemFactory;
import lib.ut.item.base.FormItemUtils;
import lib.ut.events.Dispatcher;
import lib.ut.util.DataImageUploader;
import lib.ut.util.PicListHelper;
import lib.ys.util.ViewInjector;
import lib.ys.form.FormItemBuilder;
import lib.ys.form.FormItemEx;

public abstract class NewBaseFormActivity extends NewFormActivityEx<FormItem, ConfigHolder> implements Dispatcher.Handler2, ViewInjector.ViewFinder {
    @Override
    public void setViews() {
        super.setViews();
        setBackgroundColor(-1);
        // Runs after super.setViews has moved every item queued by addItem into the layout, so
        // items added before the views existed are present when onFormReady runs.
        onFormReady(); //在添加完FormItem项时调用
    }

    @Override
    public void initData() {
        super.initData();
        // Created after super.initData; bindStringField and bindStringFields hand this instance to
        // FormItemUtils, so they need initData to have run first.
        formHelper = new DataImageUploader();
    }

    /**
     * 快速配置一个formItem项
     *
     * @param builder
     */
    protected FormItem createAndAddItem(FormItemBuilder builder) {
        // addItem may only queue the item if the views are not yet found; the returned item is the
        // same object either way.
        return this.addItem(FormItemUtils.getItem(builder));
    }

    /**
     * 设置按钮点击事件
     *
     * @param id
     * @param listener
     */
    protected void setClickListener(@IdRes int id, View.OnClickListener listener) {
        PicListHelper.setOnClickListener(getContentView(), id, listener);
    }

    /**
     * 绑定视图
     */
    protected void bindViews() {
        PicListHelper.bindViews(getContentView(), this);
    }

    /**
     * 获取文本视图
     *
     * @param id
     * @return
     */
    protected TextView findTextView(@IdRes int id) {
        return PicListHelper.findTextView(getContentView(), id);
    }

    /**
     * 生成 formItem构造 Model类
     *
     * @param formItemId
     * @return
     */
    protected FormItemFactory createItemModel(int formItemId) {
        return new FormItemFactory(formItemId);
    }

    /**
     * 绑定图片字段
     *
     * @param filePath
     * @param callback
     */
    protected void bindStringField(String filePath, DataImageUploader.DataUploadCallback callback) {
        FormItemUtils.bindString(formHelper, filePath, callback);
    }

    /**
     * 绑定图片列表字段
     *
     * @param filePaths
     * @param callback
     */
    protected void bindStringFields(ArrayList<String> filePaths, DataImageUploader.DataUploadCallback callback) {
        FormItemUtils.bindList(formHelper, filePaths, callback);
    }

    /**
     * 获取字段输入文本
     *
     * @param tag
     * @return
     */
    public String getItemText(int tag) {
        // getItemByTag looks the item up by its related key, so an item added without that key is
        // never found here and yields an empty string.
        if (getItemByTag(tag) != null)
            return this.getItemByTag(tag).getString(FormItemEx.Attr.text);
        else
            return "";
    }

    /**
     * 获取字段独立值
     *
     * @param tag
     * @return
     */
    public String getItemValue(int tag) {
        if (getItemByTag(tag) != null) {
            return this.getItemByTag(tag).getString(FormItemEx.Attr.val);
        } else
            return "";
    }

    /**
     * 添加完FormItem后的回调
     */
    protected abstract void onFormReady();

    /**
     * 发送无数据的系统事件
     *
     * @param event
     */
    protected void postBusEvent(int event) {
        Dispatcher.getInstance().post(event);
    }

    /**
     * 发送数据事件
     *
     * @param event
     * @param data
     */
    protected void postBusEventData(int event, Object data) {
        Dispatcher.getInstance().postData(event, data);
    }

    @Override
    public void handle(int event, Object data) {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered only after super.onCreate and removed in onDestroy, so handle can receive
        // Dispatcher events in between.
        Dispatcher.getInstance().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Dispatcher.getInstance().unregister(this);
    }

    private DataImageUploader formHelper;
}
