/*
 * Form item for a case row that shows a name, a money line and a time line, and opens a stored
 * intent when the row or its jump view is clicked.
 */
package lib.ut.item;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import lib.ut.AppResources;
import lib.viewholder.ConfigHolder;
import lib.ut.item.base.FormItem;
import lib.ys.form.FormItemEx;

public class ItemSuccessCase extends FormItem {
    @Override
    public int getViewId() {
        return 69;
    }

    @Override
    public boolean isEditable() {
        return true;
    }

    @Override
    public int getLayoutRes() {
        return AppResources.LayoutIds.layout_success_case;
    }

    @Override
    protected void onBindHolder(ConfigHolder holder) {
        super.onBindHolder(holder);
        TextView textView = (TextView) holder.findCachedView(AppResources.ResIds.success_case_name);
        TextView textViewMoney = (TextView) holder.findCachedView(AppResources.ResIds.success_case_money);
        TextView textViewTime = (TextView) holder.findCachedView(AppResources.ResIds.success_case_time);
        textView.setText(getString(FormItemEx.Attr.name));
        // The hint attribute holds the money text; the value "0" hides the money line.
        FormItemEx.Attr hidden = FormItemEx.Attr.hint;
        if ("0".equals(getString(hidden))) {
            textViewMoney.setVisibility(View.GONE);
        } else {
            textViewMoney.setVisibility(View.VISIBLE);
        }
        FormItemEx.Attr isSign = FormItemEx.Attr.text;
        if ("0".equals(getString(isSign))) {
            textViewTime.setVisibility(View.GONE);
        } else {
            textViewTime.setVisibility(View.VISIBLE);
        }
        // Text is set even when a line is hidden, so the hidden view still holds "0".
        textViewMoney.setText(getString(hidden));
        textViewTime.setText(getString(isSign));
        View jumpView = holder.findCachedView(AppResources.ResIds.success_case_jump);
        jumpView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An int extra "startActivityForResult" with a non-zero value is used as the
                // request code; zero starts the intent normally. Without a stored intent, the
                // click does nothing.
                Intent intent = (Intent) getObject(FormItemEx.Attr.intent);
                if (intent != null) {
                    int code = intent.getIntExtra("startActivityForResult", 0);
                    if (code != 0) {
                        startIntentForResult(intent, code);
                    } else
                        startIntent(intent);
                }
            }
        });
    }

    /**
     * Returning true consumes the row click only when an intent is stored, using the same
     * request-code rule as the jump view.
     */
    @Override
    public boolean onInterceptItemClick(Object owner, View view) {
        Intent intent = (Intent) getObject(FormItemEx.Attr.intent);
        if (intent != null) {
            int viewId = intent.getIntExtra("currentView", 0);
            int code = intent.getIntExtra("startActivityForResult", 0);
            if (code != 0) {
                startIntentForResult(intent, code);
            } else
                startIntent(intent);
            return true;
        }
        return false;
    }
}
