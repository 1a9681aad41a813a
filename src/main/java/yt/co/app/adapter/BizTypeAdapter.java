/*
 * Binds Biz items into one of two row layouts chosen by the mode given to the constructor. Mode
 * 200 gives the biz layout for every row, and any other mode gives the um layout. Each row loads
 * the avatar and fills in the name, company, company type and order count, skipping any text view
 * the holder returns as null.
 */
package yt.co.app.adapter;

import android.support.annotation.IntDef;
import android.widget.TextView;

import lib.ut.model.config.GlConfig;
import lib.ut.util.ProfileViews;
import lib.ys.adapter.ItemAdapter2;

import yt.co.app.R;
import app.holder.BizViewHolder;
import yt.co.app.model.Biz;

public class BizTypeAdapter extends ItemAdapter2<Biz, BizViewHolder> {

    /**
     * Set once at construction; it decides the view type of every row, so all rows share one
     * layout.
     */
    private int mode;

    public BizTypeAdapter(int mode) {
        this.mode = mode;
    }

    @IntDef({
            ViewType.TYPE_BIZ,
            ViewType.TYPE_UM
    })
    private @interface ViewType {
        int TYPE_BIZ = 0;
        int TYPE_UM = 1;
    }

    /**
     * The null check lets both layouts share one binding routine even when a layout has no view
     * for a given field.
     */
    private void setTextIfNotNull(TextView textView, String text) {
        if (textView != null) {
            textView.setText(text);
        }
    }

    @Override
    protected void bindViewHolder(int position, BizViewHolder holder, int viewType) {
        Biz item = getItem(position);
        ProfileViews.loadImage(holder.getBizAvatar(), item.getString(Biz.BizColumn.header_url));
        setTextIfNotNull(holder.getBizUserName(), item.getString(Biz.BizColumn.user_name));
        setTextIfNotNull(holder.getBizCompanyName(), item.getString(Biz.BizColumn.company_name));
        // The raw company_type value is turned into a display name through the global config
        // before it is shown.
        setTextIfNotNull(holder.getBizCompanyType(), GlConfig.getInstance().getCompanyTypeName(item.getString(Biz.BizColumn.company_type)));
        setTextIfNotNull(holder.getBizCount(), item.getString(Biz.BizColumn.order_num));
    }

    @Override
    public
    @ViewType
    int getItemViewType(int position) {
        if (mode == 200) {
            return ViewType.TYPE_BIZ;
        }
        return ViewType.TYPE_UM;
    }

    @Override
    public int getViewTypeCount() {
        // Counts the constants declared in ViewType by reflection, which gives 2 for TYPE_BIZ and
        // TYPE_UM; adding a constant there raises the count.
        return ViewType.class.getDeclaredFields().length;
    }

    @Override
    public int getLayoutId(@ViewType int viewType) {
        return viewType == ViewType.TYPE_BIZ ? R.layout.layout_item_biz : R.layout.layout_item_um;
    }
}
