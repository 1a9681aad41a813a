package yt.co.app.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.json.JSONArray;

import java.util.List;

import lib.ut.activity.WebViewActivity;
import lib.ut.model.DailyRecommend;
import lib.ut.model.DailyRecommend.DailyRecommendField;
import lib.ut.model.DailyRecommendNews;
import lib.ut.model.DailyRecommendNews.DailyRecommendNewsField;
import lib.ys.adapter.ItemAdapter;
import lib.ys.network.image.NetworkImageView;
import lib.ys.util.StringUtils;

import yt.co.app.R;
import app.holder.RecommendViewHolder;

/**
 * One daily selection per row: a header (picture, title, date, "more") that opens the selection,
 * and up to 20 news slots. A slot shows the news picture, title and tags and opens the news; its
 * side button asks for feedback on that news through {@link NewsClickListener}.
 */
public class DailyRecommendAdapter extends ItemAdapter<DailyRecommend, RecommendViewHolder> {

    /**
     * Must equal the number of numbered getters on the holder, 1 to 20. A missing getter makes
     * slot() throw.
     */
    private static final int SLOTS = 20;

    private Activity activity;
    private NewsClickListener newsClickListener;

    /**
     * Receives the id of the news whose feedback button was tapped.
     */
    public interface NewsClickListener {
        void onNewsClick(long newsId);
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public void setNewsClickListener(NewsClickListener listener) {
        newsClickListener = listener;
    }

    @Override
    public int getItemType() {
        return R.layout.layout_item_daily_recommend;
    }

    @Override
    protected void bindRow(int position, RecommendViewHolder holder) {
        final DailyRecommend item = getItem(position);
        holder.getSpecialImage().setImageUrl(item.getString(DailyRecommendField.pic))
                .setPlaceholder(R.mipmap.ic_placeholder).show();
        holder.getSpecialTitle().setText(item.getString(DailyRecommendField.title));
        holder.getSpecialDate().setText(item.getString(DailyRecommendField.send_date));
        // One listener serves both the header and "more", so both open the same selection.
        View.OnClickListener openSelection = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                open(item.getString(DailyRecommendField.title), item.getString(DailyRecommendField.url),
                        item.getString(DailyRecommendField.id));
            }
        };
        holder.getTopLayout().setOnClickListener(openSelection);
        holder.getSpecialMore().setOnClickListener(openSelection);

        List<DailyRecommendNews> news = item.getList(DailyRecommendField.news_arr);
        // A null news list counts as empty and hides all 20 slots.
        int count = news == null ? 0 : news.size();
        // Every slot is visited on each bind, so a recycled row hides slots left from a longer
        // list. For example, 3 news show slots 1 to 3 and hide 4 to 20.
        for (int n = 1; n <= SLOTS; n++) {
            View slot = (View) slot(holder, "getRecommendItem", n);
            if (n > count) {
                goneView(slot);
                continue;
            }
            showView(slot);
            // Slots are 1-based and the list is 0-based: slot n shows news n-1.
            final DailyRecommendNews one = news.get(n - 1);
            ((NetworkImageView) slot(holder, "getRecommendPic", n)).setImageUrl(one.getString(DailyRecommendNewsField.image))
                    .setPlaceholder(R.mipmap.ic_placeholder).show();
            ((TextView) slot(holder, "getRecommendTitle", n)).setText(one.getString(DailyRecommendNewsField.title));
            ((TextView) slot(holder, "getRecommendTag", n)).setText(tags(one.getString(DailyRecommendNewsField.tags)));
            // The view-count line is hidden for every news slot.
            goneView((View) slot(holder, "getRecommendViews", n));
            slot.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    open(one.getString(DailyRecommendNewsField.title), one.getString(DailyRecommendNewsField.url),
                            one.getString(DailyRecommendNewsField.id));
                }
            });
            ((ImageView) slot(holder, "getBackupIv", n)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is read at tap time, so one set after binding still receives
                    // taps.
                    if (newsClickListener != null) {
                        newsClickListener.onNewsClick(one.getLong(DailyRecommendNewsField.id));
                    }
                }
            });
        }
    }

    /**
     * The view of numbered slot n from the holder, e.g. getRecommendTitle7().
     */
    private static Object slot(RecommendViewHolder holder, String getter, int n) {
        try {
            // Calls the public getter named getter + n by reflection. A missing or failing getter
            // becomes an IllegalStateException naming it, e.g. getRecommendTitle21.
            return RecommendViewHolder.class.getMethod(getter + n).invoke(holder);
        } catch (Exception e) {
            throw new IllegalStateException(getter + n, e);
        }
    }

    /**
     * Tags come as a JSON array or as plain text; an array is shown space separated.
     */
    private static String tags(String raw) {
        if (StringUtils.isEmpty(raw) || !raw.startsWith("[")) {
            return raw;
        }
        try {
            JSONArray array = new JSONArray(raw);
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < array.length(); i++) {
                sb.append(i == 0 ? "" : " ").append(array.optString(i));
            }
            return sb.toString();
        } catch (Exception e) {
            // Text that starts with '[' but is not a valid array is shown raw.
            return raw;
        }
    }

    private void open(String title, String url, String id) {
        // Without a URL the tap does nothing.
        if (StringUtils.isEmpty(url)) {
            return;
        }
        // Falls back to the adapter's context when setActivity was never called.
        Context context = activity != null ? activity : getContext();
        WebViewActivity.launch(context, title, url, id);
    }
}
