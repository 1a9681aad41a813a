/*
 * Shows a titled choice dialog whose constructor type picks which of two option layouts is visible
 * and which title string is shown. Clicks on the three option buttons report the numbers 1, 2 and
 * 3 through onOptionSelected. Every handled click, including the close icon, then dismisses the
 * dialog.
 */
package lib.ui.activity.dialog;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import lib.ut.AppResources;
import lib.ys.layout.LayoutDialog;

/**
 * Dialog offering a choice of options; the type decides which option layout is shown.
 */
public class ChoiceDialog extends LayoutDialog {
    private ImageView iconView;
    private TextView titleView;
    private LinearLayout layoutOne;
    private TextView optionOne;
    private LinearLayout layoutTwo;
    private TextView optionTwo;
    private TextView optionThree;
    /**
     * Starts at 1 but is always overwritten by the constructor argument.
     */
    private int type = 1;
    /**
     * Touches the layouts and the title right after super returns, so the views must already be
     * found by then. Any type other than 1 or 2 leaves both layouts' visibility and the title as
     * the layout file inflates them.
     */
    public ChoiceDialog(@NonNull Context context, int type) {
        super(context);
        this.type = type;
        if (type == 1) {
            layoutOne.setVisibility(View.VISIBLE);
            layoutTwo.setVisibility(View.GONE);
            titleView.setText(getContext().getString(AppResources.StringIds.choice_title_one));
        } else if (type == 2) {
            layoutOne.setVisibility(View.GONE);
            layoutTwo.setVisibility(View.VISIBLE);
            titleView.setText(getContext().getString(AppResources.StringIds.choice_title_two));
        }
    }

    @Override
    public void setListeners() {
        // The close icon is registered so that it reaches onClick, where it falls through every
        // branch and only dismisses.
        this.setClickListener(iconView);
        this.setClickListener(optionOne);
        this.setClickListener(optionTwo);
        this.setClickListener(optionThree);
    }

    @Override
    public int getContentViewId() {
        return AppResources.LayoutIds.dialog_choice;
    }

    @Override
    public void findViews() {
        titleView = (TextView) findView(AppResources.ResIds.tv_title);
        iconView = (ImageView) findView(AppResources.ResIds.iv_close);
        layoutOne = (LinearLayout) findView(AppResources.ResIds.layout_option_one);
        optionOne = (TextView) findView(AppResources.ResIds.btn_option);
        layoutTwo = (LinearLayout) findView(AppResources.ResIds.layout_option_two);
        optionTwo = (TextView) findView(AppResources.ResIds.btn_confirm);
        optionThree = (TextView) findView(AppResources.ResIds.btn_other);
    }

    @Override
    public void initData() {

    }

    @Override
    public void onClick(View v) {
        // Maps view ids to option numbers: btn_option gives 1, btn_confirm gives 2 and btn_other
        // gives 3, whichever layout is showing.
        int id = v.getId();
        if (id == AppResources.ResIds.btn_option) {
            onOptionSelected(1);
        } else if (id == AppResources.ResIds.btn_confirm) {
            onOptionSelected(2);
        } else if (id == AppResources.ResIds.btn_other) {
            onOptionSelected(3);
        }
        // Runs for every click after any report, so the dialog never stays open after an option is
        // chosen or the close icon is tapped.
        this.dismiss();
    }
}
