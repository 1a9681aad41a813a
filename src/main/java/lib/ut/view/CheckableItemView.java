/*
 * Row view that inflates an indicator and a label, flips its checked flag on every tap, mirrors
 * the flag into the indicator's selected state and reports the new value to an optional listener.
 * setChecked changes the state without notifying the listener.
 */
package lib.ut.view;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import lib.ut.AppResources;

/**
 * 类描述：可以勾选的文本选项
 */
public class CheckableItemView extends RelativeLayout {
    private boolean checked;
    private View indicatorView;
    private TextView labelView;
    private CheckListener listener;

    public interface CheckListener
    {
        void onCheckChanged(View itemView,boolean checked);
    }

    public CheckableItemView(Context context) {
        super(context);
        inflate(context, AppResources.LayoutIds.checkableItem,this);
        indicatorView=findViewById(AppResources.ResIds.checkIndicator);
        labelView=(TextView)findViewById(AppResources.ResIds.checkLabel);

        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // The indicator takes the negated old value first, so it matches the flag once the
                // next line flips it; the listener receives the flipped value.
                indicatorView.setSelected(!checked);
                checked=!checked;

                if (listener!=null)
                    listener.onCheckChanged(view,checked);
            }
        });
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean v) {
        checked = v;
        indicatorView.setSelected(v);
    }

    public void setListener(CheckListener checkListener) {
        listener = checkListener;
    }

    public void setText(CharSequence text) {
        labelView.setText(text);
    }
}
