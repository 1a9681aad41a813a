/*
 * Lets the user pick between a member and an experience option and reports 0 or 1 through an
 * OnSwitchListener after dismissing itself. findViews binds the two option views, setViews routes
 * their clicks to this popup, and the alignment setters work on those same views, so they need
 * findViews to have run. The two-argument constructor keeps visible true; the four-argument one
 * sets the visible flag and a height, which together decide getWindowHeight.
 */
package app.popup;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;

import lib.ys.ex.BasePopup;
import lib.ys.util.view.LayoutParamsFactory;

import yt.co.app.R;

public class MainSwitchPopup extends BasePopup {
    private boolean checked;
    private OnSwitchListener listener;
    private boolean visible = true;
    private int height;

    public MainSwitchPopup(@NonNull Context context, OnSwitchListener listener) {
        super(context);
        this.listener = listener;
    }

    /**
     * height is only read by getWindowHeight when visible is false; with visible true it is
     * ignored.
     */
    public MainSwitchPopup(@NonNull Context context, OnSwitchListener listener, boolean visible, int height) {
        super(context);
        this.listener = listener;
        this.visible = visible;
        this.height = height;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public void setExperienceAlignment(int value) {
        experienceButton.setTextAlignment(value);
    }

    private View memberButton;
    private View experienceButton;

    @Override
    public void setViews() {
        experienceButton.setOnClickListener(this);
        memberButton.setOnClickListener(this);
    }

    public void setMemberAlignment(int value) {
        memberButton.setTextAlignment(value);
    }

    @Override
    @NonNull
    public int getContentViewId() {
        return R.layout.popup_main_switch;
    }

    @Override
    public void findViews() {
        memberButton = findView(R.id.popup_main_member);
        experienceButton = findView(R.id.popup_main_experience);
    }

    @Override
    public void onClick(View v) {
        // Every click dismisses before the callback; the listener is called without a null check,
        // so the constructor must receive a non-null one.
        dismiss();
        switch (v.getId()) {
            case R.id.popup_main_member:
                listener.onSwitch(0);
                break;
            case R.id.popup_main_experience:
                listener.onSwitch(1);
                break;
        }
    }

    @Override
    public int getWindowWidth() {
        return LayoutParamsFactory.WRAP_CONTENT;
    }
    @Override
    public void initData() {
    }

    @Override
    public int getWindowHeight() {
        // When visible, the popup fills the parent; otherwise it uses the height passed to
        // the constructor, which is 0 if the two-argument constructor was used with visible
        // cleared.
        if (visible)
            return LayoutParamsFactory.MATCH_PARENT;
        return height;
    }

    public interface OnSwitchListener {
        void onSwitch(int value);
    }
}
