/*
 * Binds core-team members into three-text rows: the name goes in the note, the job in the subtitle
 * and the introduction in the title. Provider users also get an edit action for each member.
 */
package lib.ut.adapter;

import android.content.Intent;
import android.view.View;

import lib.ut.AppResources;
import lib.ut.AppUT;
import lib.viewholder.ThreeTextHolder;
import lib.ut.model.CoreTeam;
import lib.ys.adapter.ItemAdapter;

public class CoreTeamAdapter extends ItemAdapter<CoreTeam, ThreeTextHolder> {
    @Override
    public int getItemType() {
        return AppResources.LayoutIds.item_core_team;
    }

    @Override
    protected void bindRow(int position, ThreeTextHolder holder) {
        final CoreTeam item = getItem(position);
        holder.getNote().setText(item.getString(CoreTeam.CoreTeamField.name));
        holder.getSubtitle().setText(item.getString(CoreTeam.CoreTeamField.job));
        holder.getTitle().setText(item.getString(CoreTeam.CoreTeamField.intro));

        // Only when the user type equals provider is the edit view made visible and given a
        // listener. Its click sends an implicit intent that carries this row's member as
        // mCoreTeam.
        if(AppUT.getUserType().equals("provider")){
            View editView = holder.findCachedView(AppResources.ResIds.core_team_edit);
            editView.setVisibility(View.VISIBLE);
            editView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent("ut.biz.app.core_team_content_edit");
                    intent.putExtra("mCoreTeam", item);
                    startActivity(intent);
                }
            });
        }

    }
}
