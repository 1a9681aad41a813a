/*
 * Presents the all, member and experience options of the popup_demand_switch layout in a
 * fixed-height popup and reports -1, 0 or 1 through an OnSwitchListener after dismissing. Unlike
 * ColorSwitchPopup it keeps no highlight; instead setMemberText and setExperienceText relabel two
 * of the options from string resource ids. findViews binds the three TextViews and setViews
 * registers this popup as their click listener, so both text setters need findViews to have run
 * first.
 */
package app.popup;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import lib.ys.ex.BasePopup;
import lib.ys.util.view.LayoutParamsFactory;

import yt.co.app.R;

public class TextSwitchPopup extends BasePopup {
    private boolean checked;
    private OnSwitchListener listener;

    public TextSwitchPopup(@NonNull Context context, OnSwitchListener listener) {
        super(context);
        this.listener = listener;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    /**
     * id is a string resource id passed to TextView.setText(int), not literal text.
     */
    public void setExperienceText(int id) {
        experienceButton.setText(id);
    }

    private TextView allButton;
    private TextView memberButton;
    private TextView experienceButton;

    @Override
    public void setViews() {
        experienceButton.setOnClickListener(this);
        memberButton.setOnClickListener(this);
        allButton.setOnClickListener(this);
    }

    public void setMemberText(int id) {
        memberButton.setText(id);
    }

    @Override
    @NonNull
    public int getContentViewId() {
        return R.layout.popup_demand_switch;
    }

    @Override
    public void findViews() {
        allButton = (TextView) findView(R.id.popup_main_all);
        memberButton = (TextView) findView(R.id.popup_main_member);
        experienceButton = (TextView) findView(R.id.popup_main_experience);
    }

    @Override
    public void onClick(View v) {
        // Every click dismisses first; an id other than the three options produces no callback.
        dismiss();
        switch (v.getId()) {
            case R.id.popup_main_all:
                listener.onSwitch(-1);
                break;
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
    public int getWindowHeight() {
        return 400;
    }
    @Override
    public void initData() {
    }
    public interface OnSwitchListener {
        void onSwitch(int value);
    }
}
