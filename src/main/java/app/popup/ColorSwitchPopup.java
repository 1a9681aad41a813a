/*
 * Offers three filter choices, all, member and experience, in a fixed-height popup and highlights
 * the chosen one. findViews binds the three TextViews and paints the all option yellow as the
 * starting selection; setViews makes the popup the click handler for each. onClick dismisses the
 * popup, passes -1, 0 or 1 to the OnSwitchListener and recolors the options so only the clicked
 * one is yellow and the other two use item_bg.
 */
package app.popup;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import lib.ys.ex.BasePopup;
import lib.ys.util.view.LayoutParamsFactory;

import yt.co.app.R;

public class ColorSwitchPopup extends BasePopup {
    private boolean checked;
    private OnSwitchListener listener;

    /**
     * The listener is stored as given and onClick calls it without a null check, so callers must
     * pass a non-null one.
     */
    public ColorSwitchPopup(@NonNull Context context, OnSwitchListener listener) {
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
     * Only valid after findViews has bound experienceButton; value goes straight to
     * View.setTextAlignment.
     */
    public void setExperienceAlignment(int value) {
        experienceButton.setTextAlignment(value);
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

    public void setMemberAlignment(int value) {
        memberButton.setTextAlignment(value);
    }

    @Override
    @NonNull
    public int getContentViewId() {
        return R.layout.popup_demand_switch;
    }


    @Override
    public void findViews() {
        allButton = (TextView) findView(R.id.popup_main_all);
        allButton.setBackgroundColor(getContext().getResources().getColor(R.color.yellow));
        memberButton = (TextView) findView(R.id.popup_main_member);
        experienceButton = (TextView) findView(R.id.popup_main_experience);
    }


    @Override
    public void onClick(View v) {
        // Dismissal precedes the callback and the recoloring; a click on an id not matched below
        // only dismisses.
        dismiss();
        switch (v.getId()) {
            case R.id.popup_main_all:
                // Example: tapping the all option sends -1, the member option 0 and the experience
                // option 1, the same codes TextSwitchPopup uses.
                listener.onSwitch(-1);
                allButton.setBackgroundColor(getContext().getResources().getColor(R.color.yellow));
                memberButton.setBackgroundColor(getContext().getResources().getColor(R.color.item_bg));
                experienceButton.setBackgroundColor(getContext().getResources().getColor(R.color.item_bg));
                break;
            case R.id.popup_main_member:
                listener.onSwitch(0);
                allButton.setBackgroundColor(getContext().getResources().getColor(R.color.item_bg));
                memberButton.setBackgroundColor(getContext().getResources().getColor(R.color.yellow));
                experienceButton.setBackgroundColor(getContext().getResources().getColor(R.color.item_bg));
                break;
            case R.id.popup_main_experience:
                listener.onSwitch(1);
                allButton.setBackgroundColor(getContext().getResources().getColor(R.color.item_bg));
                memberButton.setBackgroundColor(getContext().getResources().getColor(R.color.item_bg));
                experienceButton.setBackgroundColor(getContext().getResources().getColor(R.color.yellow));
                break;
        }
    }


    @Override
    public int getWindowWidth() {
        return LayoutParamsFactory.WRAP_CONTENT;
    }

    @Override
    public int getWindowHeight() {
        // The height is a fixed 400, while the width wraps its content.
        return 400;
    }
    @Override
    public void initData() {

    }
    public interface OnSwitchListener {
        void onSwitch(int value);
    }
}
