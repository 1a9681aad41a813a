/*
 * Binds SuccessCase items into the item_success_case layout, filling the detail, severity and
 * country text. For a provider user it also reveals an edit button that opens an editor for that
 * item.
 */
package lib.ut.adapter;

import android.content.Intent;
import android.view.View;

import lib.ut.AppResources.LayoutIds;
import lib.ut.AppResources.ResIds;
import lib.ut.AppUT;
import lib.ut.adapter.holder.SuccessCaseViewHolder;
import lib.ut.model.SuccessCase;
import lib.ut.model.SuccessCase.SuccessCaseProperty;
import lib.ys.adapter.ItemAdapter;

public class SuccessCaseAdapter extends ItemAdapter<SuccessCase, SuccessCaseViewHolder>{
	
	@Override
	public int getItemType() {
		return LayoutIds.item_success_case;
	}
	
	@Override
	protected void bindRow(int position, SuccessCaseViewHolder holder) {
		final SuccessCase successCase = getItem(position);
		holder.getDetailView().setText(successCase.getString(SuccessCaseProperty.detail));
		holder.getSeverityView().setText(successCase.getString(SuccessCaseProperty.sev));
		holder.getCountryView().setText(successCase.getString(SuccessCaseProperty.country));
		if(AppUT.getUserType().equals("provider")){
			holder.findCachedView(ResIds.layout_edit).setVisibility(View.VISIBLE);
			// The listener is set anew on each bind and captures the final successCase, so a
			// recycled row opens the item it currently shows.
			holder.findView(ResIds.btn_edit).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent("ut.biz.app.success_case_content_edit");
					// The whole SuccessCase goes into the intent under "mSuccessCase", which
					// requires it to be Parcelable or Serializable for this putExtra call to
					// compile.
					intent.putExtra("mSuccessCase",successCase);
					startActivity(intent);
				}
			});
		}
	}
}
