/*
 * Binds Biz items as service company rows. The name, company, avatar and order count come straight
 * from the item, and the content line starts with a localized introduction string drawn in red,
 * followed by fixed text.
 */
package yt.co.app.adapter;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import lib.ut.util.ProfileViews;
import lib.ys.adapter.ItemAdapter;
import lib.ys.resource.ResourceUtil;

import yt.co.app.R;
import app.holder.ServiceCompanyViewHolder;
import yt.co.app.model.Biz;

public class ServiceCompanyAdapter extends ItemAdapter<Biz, ServiceCompanyViewHolder> {

    /**
     * Colors the range from start up to but not including start + length; the exclusive-exclusive
     * flag keeps the color from spreading to text inserted at either end.
     */
    private void applyColorSpan(SpannableString ss, int color, int start, int length) {
        ss.setSpan(new ForegroundColorSpan(color), start, start + length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    @Override
    protected void bindViewHolder(int position, ServiceCompanyViewHolder holder) {
        Biz biz = getItem(position);
        holder.getServiceName().setText(biz.getString(Biz.BizColumn.user_name));
        holder.getServiceCompanyName().setText(biz.getString(Biz.BizColumn.company_name));
        ProfileViews.loadImage(holder.getServiceAvatar(), biz.getString(Biz.BizColumn.header_url));
        holder.getServiceCount().setText(biz.getString(Biz.BizColumn.order_num));
        String companyIntroduce = ResourceUtil.getString(R.string.service_company_introduce);

        SpannableString content = new SpannableString(companyIntroduce + "sdfdsdf");
        // The span covers only the introduction, from 0 to its length; for example, a 10-character
        // introduction colors indices 0 to 9 and leaves the appended text in the default color.
        applyColorSpan(content, ResourceUtil.getColor(R.color.red), 0, companyIntroduce.length());
        holder.getServiceContent().setText(content);
    }

    @Override
    public int getItemType() {
        return R.layout.layout_item_service_com;
    }
}
