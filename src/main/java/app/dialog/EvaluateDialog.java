/*
 * Shows a rating dialog with two rating views and a text box inside the body layout from
 * getBodyLayoutId, titled from getTitleResId. findViews looks up the three widgets, and setViews
 * then makes both ratings touchable and registers a click listener on the confirm view, so
 * findViews must run before setViews.
 */
package app.dialog;

import android.content.Context;
import android.support.annotation.NonNull;
import android.widget.EditText;

import lib.ut.dialog.BaseDialog;
import lib.ys.view.RatingView;

import yt.co.app.R;

public class EvaluateDialog extends BaseDialog {
    private EditText contentInput;
    private RatingView professionRating;
    private RatingView attitudeRating;

    public EvaluateDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    public void setViews() {
        super.setViews();
        setClickListener(R.id.evaluate_tv_confirm);
        // Both RatingViews are made touchable so the user can change them; this dereferences
        // fields that are only assigned in findViews.
        professionRating.setTouchable(true);
        attitudeRating.setTouchable(true);
    }

    @Override
    protected int getBodyLayoutId() {
        return R.layout.dialog_evaluate;
    }

    @Override
    protected int getTitleResId() {
        return R.string.evaluate;
    }

    @Override
    public void findViews() {
        super.findViews();
        professionRating = (RatingView) findView(R.id.evaluate_rv_profession);
        attitudeRating = (RatingView) findView(R.id.evaluate_rv_attitude);
        contentInput = (EditText) findView(R.id.evaluate_et);
    }

    @Override
    public void initData() {

    }
}
