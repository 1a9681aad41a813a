/*
 * Gives adapter code typed access to the action label of a row, fetching it by id through the
 * inherited findCachedView each time the getter is called.
 */
package app.holder;

import android.view.View;
import android.widget.TextView;

import lib.ys.adapter.BaseViewHolder;

import yt.co.app.R;

public class ActionViewHolder extends BaseViewHolder {

    public ActionViewHolder(View convertView) {
        super(convertView);
    }

    public TextView getActionText() {
        return (TextView) findCachedView(R.id.item_action_tv);
    }
}
