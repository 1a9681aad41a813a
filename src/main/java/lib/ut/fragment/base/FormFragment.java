/*
 * A base for fixed form lists. flushPendingItems runs super, sets the background and then calls
 * the abstract initFormItems, where subclasses add their items. initState creates the
 * DataImageUploader that addTextItem and addItemList bind values to through FormItemUtils. The
 * fragment also registers with the Dispatcher singleton and unregisters in onDestroy.
 */
package lib.ut.fragment.base;

import android.support.annotation.StringRes;
import android.widget.TextView;

import java.util.ArrayList;

import lib.viewholder.ConfigHolder;
import lib.ut.events.Dispatcher;
import lib.ut.item.base.FormItem;
import lib.ut.item.base.FormItemFactory;
import lib.ut.item.base.FormItemUtils;
import lib.ut.util.DataImageUploader;
import lib.ut.util.PicListHelper;
import lib.ys.form.FormItemBuilder;
import lib.form.list.FormListFragment;

/*
 * 固定表单列表的页面
 */
public abstract class FormFragment extends FormListFragment<FormItem, ConfigHolder>
        implements Dispatcher.Handler2 {

    /**
     * Created in initState; it is null before that, so addTextItem and addItemList must run only
     * after initState.
     */
    private DataImageUploader formBuilder;

    public FormFragment() {
    }

    @Override
    public void flushPendingItems() {
        super.flushPendingItems();
        // -1 goes to setBackgroundColorRes before initFormItems adds any items.
        setBackgroundColorRes(-1);
        initFormItems();

    }

    protected abstract void initFormItems();


    protected FormItem createFormItem(FormItemBuilder itemBuilder) {
        // Builds a FormItem from the builder through FormItemUtils and returns whatever addItem
        // returns for it.
        final FormItem item = FormItemUtils.getItem(itemBuilder);
        return addItem(item);
    }

    protected FormItem createFormItemChecked(FormItemBuilder itemBuilder, boolean hasStyle) {
        final FormItem item = FormItemUtils.getItem(itemBuilder);
        return addItem(item);
    }

    protected TextView showTitle(@StringRes int textId) {
        return PicListHelper.findTextView(getTitleBar(), textId);
    }

    /**
     * Returns a new FormItemFactory for the given type on each call; createItem is an alias of
     * this.
     */
    protected FormItemFactory createItemSpec(int type) {
        return new FormItemFactory(type);
    }

    protected FormItemFactory createItem(int type) {
        return createItemSpec(type);
    }

    /**
     * Takes a builder rather than a built item and delegates to createFormItem.
     */
    protected FormItem addItem(FormItemBuilder itemBuilder) {
        return createFormItem(itemBuilder);
    }


    @Override
    public void initState() {
        super.initState();
        // Runs after super.initState so the uploader exists before any form items are bound to it.
        formBuilder = new DataImageUploader();
    }

    protected void addTextItem(String itemId, final DataImageUploader.DataUploadCallback callback) {
        FormItemUtils.bindString(formBuilder, itemId, callback);
    }

    protected void addItemList(ArrayList<String> list, final DataImageUploader.DataUploadCallback callback) {
        FormItemUtils.bindList(formBuilder, list, callback);
    }


    protected void cancelRequest(int requestCode) {
        Dispatcher.getInstance().cancel(requestCode);
    }

    protected void sendEvent(int eventCode, Object arg) {
        Dispatcher.getInstance().send(eventCode, arg);
    }


    @Override
    protected void registerEvents() {
        Dispatcher.getInstance().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Dispatcher.getInstance().unregister(this);
    }


    @Override
    public void setUpTitle() {

    }

    @Override
    public void handle(int eventCode, Object arg) {

    }
}
