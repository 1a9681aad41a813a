package yt.co.app.adapter;

import android.view.View;

import lib.ut.prefs.ConfigPrefs;
import lib.ys.adapter.ItemAdapter;
import lib.ys.util.StringUtils;

import yt.co.app.R;
import app.holder.TradeIntroViewHolder;
import yt.co.app.model.FourInvestAndTrade;
import yt.co.app.model.FourInvestAndTrade.FourInvestAndTradeColumn;

/**
 * Investment and trade articles: title, sort (category) and theme labels, summary and time in the
 * app language (falling back to Chinese when the English text is empty), and the picture when
 * there is one. An empty label is hidden.
 */
public class TradeIntroAdapter extends ItemAdapter<FourInvestAndTrade, TradeIntroViewHolder> {

    @Override
    public int getItemType() {
        return R.layout.layout_item_trade_intro;
    }

    @Override
    protected void bindRow(int position, TradeIntroViewHolder holder) {
        FourInvestAndTrade item = getItem(position);
        // Read once per row, so every field agrees on the language.
        boolean zh = ConfigPrefs.getInstance().isChineseLanguage();
        holder.getTradeTitle().setText(text(item, zh, FourInvestAndTradeColumn.title, FourInvestAndTradeColumn.title_en));
        holder.getTradeContent().setText(text(item, zh, FourInvestAndTradeColumn.content, FourInvestAndTradeColumn.content_en));
        holder.getTradeTime().setText(item.getString(FourInvestAndTradeColumn.c_time));

        // Labels use the same fallback as the texts. Visibility is set on every bind, so a
        // recycled row shows a label again that was hidden for an earlier item.
        String sort = text(item, zh, FourInvestAndTradeColumn.sort, FourInvestAndTradeColumn.sort_en);
        holder.getTradeType().setText(sort);
        holder.getTradeType().setVisibility(StringUtils.isEmpty(sort) ? View.GONE : View.VISIBLE);
        String theme = text(item, zh, FourInvestAndTradeColumn.theme, FourInvestAndTradeColumn.theme_en);
        holder.getTradeType2().setText(theme);
        holder.getTradeType2().setVisibility(StringUtils.isEmpty(theme) ? View.GONE : View.VISIBLE);

        String pic = item.getString(FourInvestAndTradeColumn.pic);
        if (StringUtils.isEmpty(pic)) {
            // The whole picture layout is hidden, not only the image.
            goneView(holder.getTradeLayout());
        } else {
            showView(holder.getTradeLayout());
            holder.getTradePic().setImageUrl(pic).setPlaceholder(R.mipmap.ic_placeholder).show();
        }
    }

    private static String text(FourInvestAndTrade item, boolean zh, FourInvestAndTradeColumn cn, FourInvestAndTradeColumn en) {
        // In Chinese mode English columns are never read. Otherwise an empty English value falls
        // back to Chinese, e.g. an empty sort_en shows sort.
        String s = zh ? null : item.getString(en);
        return StringUtils.isEmpty(s) ? item.getString(cn) : s;
    }
}
