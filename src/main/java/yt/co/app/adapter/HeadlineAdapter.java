package yt.co.app.adapter;

import lib.ut.prefs.ConfigPrefs;
import lib.ys.adapter.ItemAdapter;
import lib.ys.util.StringUtils;

import yt.co.app.R;
import app.holder.HeadlineViewHolder;
import yt.co.app.model.Headline;
import yt.co.app.model.Headline.HeadlineColumn;

/**
 * UT headline rows: title, summary and source in the app language (falling back to Chinese when
 * the English text is empty), the time, and the picture when there is one.
 */
public class HeadlineAdapter extends ItemAdapter<Headline, HeadlineViewHolder> {

    @Override
    public int getItemType() {
        return R.layout.layout_item_headline;
    }

    @Override
    protected void bindRow(int position, HeadlineViewHolder holder) {
        Headline item = getItem(position);
        // Read once per row, so all three texts use the same language.
        boolean zh = ConfigPrefs.getInstance().isChineseLanguage();
        holder.getHeadlineTitle().setText(text(item, zh, HeadlineColumn.title, HeadlineColumn.title_en));
        holder.getHeadlineContent().setText(text(item, zh, HeadlineColumn.content, HeadlineColumn.content_en));
        holder.getHeadlineSource().setText(text(item, zh, HeadlineColumn.source, HeadlineColumn.source_en));
        holder.getHeadlineTime().setText(item.getString(HeadlineColumn.c_time));

        String pic = item.getString(HeadlineColumn.pic);
        if (StringUtils.isEmpty(pic)) {
            // The picture layout is hidden or shown on every bind, so a recycled row does not keep
            // the area of an earlier item.
            goneView(holder.getHeadlineLayout());
        } else {
            showView(holder.getHeadlineLayout());
            holder.getHeadlinePic().setImageUrl(pic).setPlaceholder(R.mipmap.ic_placeholder).show();
        }
    }

    private static String text(Headline item, boolean zh, HeadlineColumn cn, HeadlineColumn en) {
        // In Chinese mode the English column is never read. Otherwise an empty English value falls
        // back to the Chinese column, e.g. an empty title_en shows title.
        String s = zh ? null : item.getString(en);
        return StringUtils.isEmpty(s) ? item.getString(cn) : s;
    }
}
