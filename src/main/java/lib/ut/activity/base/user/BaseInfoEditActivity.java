/*
 * Builds a three-item edit form: two items of type 23 around a type 41 item that starts at data 0
 * and is enabled. It adds a bottom bar whose action view is click-bound in onSetup, and subclasses
 * can change the title by overriding getTitleRes.
 */
package lib.ut.activity.base.user;

import android.support.annotation.StringRes;
import android.view.View;

import lib.ut.AppResources.LayoutIds;
import lib.ut.AppResources.ResIds;
import lib.ut.AppResources.StringIds;
import lib.ut.activity.base.BaseFormActivity;

public abstract class BaseInfoEditActivity extends BaseFormActivity {

    @Override
    public void onSetup() {
        super.onSetup();
        bindClickId(ResIds.info_edit_action);
    }

    @Override
    public View getBottomView() {
        return inflateView(LayoutIds.layout_info_edit_bottom);
    }

    @Override
    protected void initForm() {
        addFormItem(createFormItem(23).name(getTitleRes()));
        addFormItem(createFormItem(41).name(getTitleRes()).data(0).enable(true));
        addFormItem(createFormItem(23).name(StringIds.info_edit_note));
    }

    /**
     * Used as the name of both the first and the second form item.
     */
    @StringRes
    protected int getTitleRes() {
        return StringIds.info_edit_title;
    }
}
