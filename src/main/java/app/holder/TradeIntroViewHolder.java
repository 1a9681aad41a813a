/*
 * Gives typed access to a trade intro row: a title, two type labels, a picture, the layout around
 * it, content and time. Every getter looks up a trade_intro id through findCachedView on each
 * call.
 */
package app.holder;

import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import lib.ys.adapter.BaseViewHolder;
import lib.ys.network.image.NetworkImageView;

import yt.co.app.R;

public class TradeIntroViewHolder extends BaseViewHolder {

    public TradeIntroViewHolder(@NonNull View convertView) {
        super(convertView);
    }

    public TextView getTradeTitle() {
        return (TextView) findCachedView(R.id.trade_intro_tv_title);
    }

    public TextView getTradeType() {
        return (TextView) findCachedView(R.id.trade_intro_tv_type);
    }

    /**
     * getTradeType and getTradeType2 read two distinct ids, trade_intro_tv_type and
     * trade_intro_tv_type2, so setting one leaves the other unchanged.
     */
    public TextView getTradeType2() {
        return (TextView) findCachedView(R.id.trade_intro_tv_type2);
    }

    public NetworkImageView getTradePic() {
        return (NetworkImageView) findCachedView(R.id.trade_intro_iv_pic);
    }

    /**
     * Returned as a plain View with no cast, so any widget class used for trade_intro_layout_iv is
     * accepted.
     */
    public View getTradeLayout() {
        return findCachedView(R.id.trade_intro_layout_iv);
    }

    public TextView getTradeContent() {
        return (TextView) findCachedView(R.id.trade_intro_tv_content);
    }

    public TextView getTradeTime() {
        return (TextView) findCachedView(R.id.trade_intro_tv_time);
    }
}
