/*
 * Binds special-service records to list rows with a loaded picture, a hot marker, the name, and an
 * intro whose leading icon comes from an HTML img tag resolved by a local image getter.
 */
package yt.co.app.adapter;

import android.graphics.drawable.Drawable;
import android.text.Html;
import android.view.View;

import lib.ut.model.SpecialService;
import lib.ys.adapter.ItemAdapter;
import lib.ys.network.image.size.MediumSize;

import yt.co.app.R;
import app.holder.ServiceViewHolder;

public class SpecialServiceOldAdapter extends ItemAdapter<SpecialService, ServiceViewHolder> {

    @Override
    public int getItemType() {
        return R.layout.layout_special_service_old_item;
    }

    private Html.ImageGetter createImageGetter() {
        return new Html.ImageGetter() {
            @Override
            public Drawable getDrawable(String source) {
                // the img source is a drawable resource id
                int imgId = Integer.parseInt(source);
                Drawable drawable = getContext().getResources().getDrawable(imgId);
                // Bounds take width from 2.5 times the intrinsic height and height from half the
                // intrinsic width, so a 40 by 20 icon is drawn 50 wide and 20 high.
                drawable.setBounds(0, 0, (int) (drawable.getIntrinsicHeight() * 2.5), (int) (drawable.getIntrinsicWidth() * 0.5));
                return drawable;
            }
        };
    }

    @Override
    protected void bindRow(int position, ServiceViewHolder holder) {
        final SpecialService specialService = getItem(position);
        // The picture is loaded with a resize transform, and a country logo is shown until it
        // loads.
        holder.getServiceImage().load(specialService.getString(SpecialService.SpecialServiceProperty.pic)).transform(new MediumSize(3)).placeholder(R.mipmap.ic_hot_country_logo).display();

        // is_hot must equal 1 to show the icon; anything else hides it.
        if(specialService.getInt(SpecialService.SpecialServiceProperty.is_hot) == 1){
            holder.getHotIcon().setVisibility(View.VISIBLE);
        }else {
            holder.getHotIcon().setVisibility(View.GONE);
        }

        holder.getServiceName().setText(specialService.getString(SpecialService.SpecialServiceProperty.name));
        // The img src is the intro icon's resource id, as SpecialServiceAdapter shows it; the image
        // getter parses it with Integer.parseInt, so any non-numeric src would throw.
        String intro = "<img src='" + R.mipmap.introduce_icon + "'/>&nbsp;" +
                specialService.getString(SpecialService.SpecialServiceProperty.intro);
        holder.getServiceDesc().setText(Html.fromHtml(intro, createImageGetter(), null));
    }
}
