/*
 * A dialog with a title, a text field, a submit control and a close control. Submitting non-empty
 * text hands it to onSubmit and closes the dialog, and the close control just closes it.
 */
package lib.ui.activity.dialog;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import lib.ut.AppResources.LayoutIds;
import lib.ut.AppResources.ResIds;
import lib.ut.AppResources.StringIds;
import lib.ys.layout.LayoutDialog;
import lib.ys.util.StringUtils;
import lib.ys.util.ToastUtils;

public class InputDialog extends LayoutDialog {
    private TextView titleView;
    private ImageView closeView;
    private EditText inputView;
    private TextView submitView;
    
    public InputDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    public void bindData() {
        // Only these two views get click handling, so onClick sees either the close button or the
        // submit button.
        bindClick(closeView);
        bindClick(submitView);
    }

    @Override
    public int getContentViewId() {
        return LayoutIds.dialog_input;
    }

    @Override
    public void initViews() {
        titleView = (TextView) findView(ResIds.title_text);
        closeView = (ImageView) findView(ResIds.close_button);
        inputView = (EditText) findView(ResIds.input_edit);
        submitView = (TextView) findView(ResIds.submit_button);
    }

    @Override
    public void initData() {
        
    }
    
    @Override
    public void onClick(View v) {
        // Any click other than submit, which here means close, goes straight to dismiss.
        if (v.getId() == ResIds.submit_button) {
            String input = inputView.getText().toString();
            // Empty input shows a toast and returns before dismiss, so the dialog stays open for
            // another try.
            if (StringUtils.isEmpty(input)) {
                ToastUtils.show(getContext().getString(StringIds.input_empty));
                return;
            }
            onSubmit(input);
        }
        dismiss();
    }

}
