/*
 * Frames a dialog activity in one fixed outer layout with a title and a close button. Each
 * subclass supplies its own layout through getInnerLayoutId, and initViews inflates that layout
 * into the content container. bindData writes the title into the view that initViews found, so it
 * needs initViews to have run. The title comes from getTitleResId when that is non-zero, and from
 * getTitleText otherwise.
 */
package lib.ui.activity.dialog;

import android.support.annotation.LayoutRes;
import android.support.annotation.StringRes;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.RelativeLayout;
import android.widget.TextView;

import lib.ut.AppResources.LayoutIds;
import lib.ut.AppResources.ResIds;
import lib.ut.activity.base.BaseDialogActivity;
import lib.base.AppEx;
import lib.ys.util.view.LayoutParamsFactory;

public abstract class BaseStyleDialogActivity extends BaseDialogActivity {

    private TextView titleView;
    private RelativeLayout contentContainer;

    @Override
    public void bindData() {
        setOnClickListener(ResIds.close_button);
        // Zero is the default and means no string resource. Subclasses that override only
        // getTitleText fall through to the text, and with neither override the title text is set
        // to null.
        if (getTitleResId() != 0) {
            titleView.setText(getTitleResId());
        } else {
            titleView.setText(getTitleText());
        }
    }

    protected abstract @LayoutRes
    int getInnerLayoutId();

    protected @StringRes
    int getTitleResId() {
        return 0;
    }

    protected String getTitleText() {
        return null;
    }

    @Override
    public final int getContentViewId() {
        return LayoutIds.activity_style_dialog;
    }

    @Override
    public void initViews() {
        titleView = (TextView) findView(ResIds.title_text);
        contentContainer = (RelativeLayout) findView(ResIds.content_container);

        // The inner view is inflated without a parent, passed through fit, then added at full
        // width and wrapped height.
        View innerView = View.inflate(AppEx.getCurrentContext(), getInnerLayoutId(), null);
        fit(innerView);
        contentContainer.addView(innerView, LayoutParamsFactory.createRelativeLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == ResIds.close_button) {
            finish();
        }
    }
    
    protected void hideCloseButton() {
        // Looks the button up directly instead of using a field, so it works any time after the
        // frame layout is in place.
        goneView(findViewById(ResIds.close_button));
    }

}
