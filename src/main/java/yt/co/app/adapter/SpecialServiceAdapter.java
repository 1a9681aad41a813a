/*
 * Binds special-service records to list rows. Each row gets one of three background images chosen
 * by its position, a hot marker when is_hot is 1, the service name, and the intro text prefixed by
 * an inline intro icon built as a spannable string.
 */
package yt.co.app.adapter;

import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.SpannableString;
import android.view.View;

import lib.ut.model.SpecialService;
import lib.ut.view.CenteredImageSpan;
import lib.ys.adapter.ItemAdapter;

import yt.co.app.R;
import app.holder.ServiceViewHolder2;

public class SpecialServiceAdapter extends ItemAdapter<SpecialService, ServiceViewHolder2> {

    @Override
    public int getItemType() {
        return R.layout.layout_special_service_item;
    }

    private Html.ImageGetter createImageGetter() {
        return new Html.ImageGetter() {
            @Override
            public Drawable getDrawable(String source) {
                // the img source is a drawable resource id
                int imgId = Integer.parseInt(source);
                Drawable drawable = getContext().getResources().getDrawable(imgId);
                // Bounds take width from the intrinsic height and height from the intrinsic width:
                // a drawable 40 wide and 20 high gets a width of 50 and a height of 20.
                drawable.setBounds(0, 0, (int) (drawable.getIntrinsicHeight() * 2.5), (int) (drawable.getIntrinsicWidth() * 0.5));
                return drawable;
            }
        };
    }

    // prefixes the text with the given icon
    private SpannableString buildIconText(String text, int resId) {
        // Two spaces are prepended. The span replaces the first with the icon and the second stays
        // as a gap, so intro "Visa" becomes "  Visa".
        String str = "  " + text;
        SpannableString spannableString = new SpannableString(str);
        Drawable drawable = getContext().getResources().getDrawable(resId);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        CenteredImageSpan centeredImageSpan = new CenteredImageSpan(drawable);
        // The span covers only index 0.
        spannableString.setSpan(centeredImageSpan, 0, 1, 1);
        return spannableString;
    }

    @Override
    protected void bindRow(int position, ServiceViewHolder2 holder) {
        final SpecialService specialService = getItem(position);

        // Backgrounds cycle every three rows, so position 4 gives 4 % 3 = 1 and the second image.
        switch (position % 3) {
            case 0:
                holder.getServiceImage().setImageResource(R.mipmap.special_service_bg1);
                break;
            case 1:
                holder.getServiceImage().setImageResource(R.mipmap.special_service_bg2);
                break;
            case 2:
                holder.getServiceImage().setImageResource(R.mipmap.special_service_bg3);
                break;
        }

        // Only the exact value 1 shows the hot icon; any other value hides it, which also resets
        // recycled rows.
        if (specialService.getInt(SpecialService.SpecialServiceProperty.is_hot) == 1) {
            holder.getHotIcon().setVisibility(View.VISIBLE);
        } else {
            holder.getHotIcon().setVisibility(View.GONE);
        }

        holder.getServiceName().setText(specialService.getString(SpecialService.SpecialServiceProperty.name));
        SpannableString span = buildIconText(specialService.getString(SpecialService.SpecialServiceProperty.intro), R.mipmap.introduce_icon);
        holder.getServiceDesc().setText(span);
    }
}
