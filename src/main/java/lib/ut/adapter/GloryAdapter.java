/*
 * Binds yearly honour entries into six-text rows. The year goes in the note, and up to five of
 * that year's events fill the title, subtitle, price, count and date views in that order. Provider
 * users also get an edit action, which opens an editor for the whole year entry.
 */
package lib.ut.adapter;

import android.content.Intent;
import android.view.View;

import java.util.List;

import lib.ut.AppResources;
import lib.ut.AppUT;
import lib.viewholder.SixTextAltHolder;
import lib.ut.model.GloryEvent;
import lib.ut.model.GloryModel;
import lib.ys.adapter.ItemAdapter;

public class GloryAdapter extends ItemAdapter<GloryModel, SixTextAltHolder> {
    @Override
    public int getItemType() {
        return AppResources.LayoutIds.item_glory;
    }

    @Override
    protected void bindRow(int position, SixTextAltHolder holder) {
        final GloryModel model = getItem(position);
        holder.getNote().setText(model.getString(GloryModel.GloryModelField.year));
        List<GloryEvent> list = model.getList(GloryModel.GloryModelField.data);
        // All five event slots are hidden first, so a row with fewer events does not show views
        // left over from an earlier bind.
        holder.getTitle().setVisibility(View.GONE);
        holder.getSubtitle().setVisibility(View.GONE);
        holder.getPrice().setVisibility(View.GONE);
        holder.getCount().setVisibility(View.GONE);
        holder.getDate().setVisibility(View.GONE);
        if(list != null && list.size() > 0){
            // cases fall through so every slot up to the list size is filled
            switch (list.size()){
                // With three events, for example, entry starts at case 3 and falls through: events
                // 2, 1 and 0 fill price, subtitle and title, while count and date stay hidden. A
                // list longer than five matches no case and leaves every slot hidden.
                case 5:
                    holder.getDate().setVisibility(View.VISIBLE);
                    holder.getDate().setText(list.get(4).getString(GloryEvent.GloryEventField.content));
                case 4:
                    holder.getCount().setVisibility(View.VISIBLE);
                    holder.getCount().setText(list.get(3).getString(GloryEvent.GloryEventField.content));
                case 3:
                    holder.getPrice().setVisibility(View.VISIBLE);
                    holder.getPrice().setText(list.get(2).getString(GloryEvent.GloryEventField.content));
                case 2:
                    holder.getSubtitle().setVisibility(View.VISIBLE);
                    holder.getSubtitle().setText(list.get(1).getString(GloryEvent.GloryEventField.content));
                case 1:
                    holder.getTitle().setVisibility(View.VISIBLE);
                    holder.getTitle().setText(list.get(0).getString(GloryEvent.GloryEventField.content));
            }
        }

        // Provider users see the edit view. Its click sends an implicit intent that carries the
        // whole year entry as mGloryModel.
        if(AppUT.getUserType().equals("provider")){
            View editView = holder.findCachedView(AppResources.ResIds.glory_edit);
            editView.setVisibility(View.VISIBLE);
            editView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent("ut.biz.app.glory_content_edit");
                    intent.putExtra("mGloryModel", model);
                    startActivity(intent);
                }
            });
        }
    }
}
