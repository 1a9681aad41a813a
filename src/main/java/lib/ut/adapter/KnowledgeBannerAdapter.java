/*
 * Feeds a wrap-around banner pager where each page shows up to six knowledge categories taken from
 * the page item's children list. For each page, onBindView first hides all six slot views. A
 * falling-through switch then fills the highest used slot down to slot 1 with the child's icon,
 * its name and a click that opens UTKnowledgeListActivity for that child. The default banner
 * drawable serves as the icon for every position, and getItemPosition forces pages to be rebuilt
 * whenever the data changes.
 */
package lib.ut.adapter;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import java.util.List;

import lib.ut.AppResources;
import lib.ut.activity.UTKnowledgeListActivity;
import lib.viewholder.ViewsHolder;
import lib.ut.api.ApiUrls;
import lib.ut.model.KnowledgeBanner;
import lib.ut.model.KnowledgeBanner.KnowledgeBannerField;
import lib.ut.model.group.Child;
import lib.ut.model.group.Child.ChildField;
import lib.ys.adapter.BasePagerAdapter;
import lib.ys.network.image.NetworkImageView;

public class KnowledgeBannerAdapter extends
		BasePagerAdapter<KnowledgeBanner, ViewsHolder> {

	@Override
	public int getIconResId(int position) {
		// Same default banner drawable for every position, whatever the item.
		return AppResources.DrawableIds.banner_default;
	}

	@Override
	public int getLayoutId() {
		return AppResources.LayoutIds.page_knowledge_banner;
	}

	@Override
	public boolean isInfinite() {
		return true;
	}

	@Override
	protected void onBindView(int position, ViewsHolder h) {
		KnowledgeBanner item = getItemAt(position);
		final List<Child> children = item.getList(KnowledgeBannerField.children);
		// size chooses the entry case: 0, or anything above 6, matches no case, so every slot
		// stays hidden.
		int size = children.size();
		
		View divider1 = h.getDivider1();
		View divider2 = h.getDivider2();
		View divider3 = h.getDivider3();
		View divider4 = h.getDivider4();
		View divider5 = h.getDivider5();
		View divider6 = h.getDivider6();
		
		// Hiding all six first matters because page views are rebound; without it a page with
		// fewer children would keep slots left over from a page with more.
		divider1.setVisibility(View.INVISIBLE);
		divider2.setVisibility(View.INVISIBLE);
		divider3.setVisibility(View.INVISIBLE);
		divider4.setVisibility(View.INVISIBLE);
		divider5.setVisibility(View.INVISIBLE);
		divider6.setVisibility(View.INVISIBLE);
		
		// cases fall through so that every slot up to size is filled
		switch(size){
		// Slot n always shows children.get(n-1); for size 3 execution enters at case 3 and runs
		// through cases 2 and 1, so slots 1 to 3 show and 4 to 6 stay invisible.
		case 6:
			divider6.setVisibility(View.VISIBLE);
			NetworkImageView imageView2 = (NetworkImageView) divider6.findViewById(AppResources.ResIds.knowledge_icon_6);
			// The icon URL is the child's flag string appended directly to
			// ApiUrls.getImageBaseUrl(), so any separator between them must come from one of the
			// two strings.
			imageView2.setImageUrl(ApiUrls.getImageBaseUrl() + children.get(5).getString(ChildField.flag)).show();
			TextView textView2 = (TextView) divider6.findViewById(AppResources.ResIds.knowledge_name_6);
			textView2.setText(children.get(5).getString(ChildField.name));
			
			// The listener reads children, captured as final, at click time, so it uses the list
			// this page was bound with; the same pattern repeats for every slot.
			divider6.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					Intent intent = new Intent(getContext(), UTKnowledgeListActivity.class);
					// tId carries this child's id, and every slot sends the same fixed type extra
					// of 2.
					intent.putExtra("tId", children.get(5).getInt(ChildField.id));
					intent.putExtra("type", 2);
					startActivity(intent);
				}
			});
		case 5:
			divider5.setVisibility(View.VISIBLE);
			
			NetworkImageView imageView = (NetworkImageView) divider5.findViewById(AppResources.ResIds.knowledge_icon_5);
			imageView.setImageUrl(ApiUrls.getImageBaseUrl() + children.get(4).getString(ChildField.flag)).show();
			TextView textView = (TextView) divider5.findViewById(AppResources.ResIds.knowledge_name_5);
			textView.setText(children.get(4).getString(ChildField.name));
			
			divider5.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					Intent intent = new Intent(getContext(), UTKnowledgeListActivity.class);
					intent.putExtra("tId", children.get(4).getInt(ChildField.id));
					intent.putExtra("type", 2);
					startActivity(intent);
				}
			});
		case 4:
			divider4.setVisibility(View.VISIBLE);
			NetworkImageView imageView4 = (NetworkImageView) divider4.findViewById(AppResources.ResIds.knowledge_icon_4);
			imageView4.setImageUrl(ApiUrls.getImageBaseUrl() + children.get(3).getString(ChildField.flag)).show();
			TextView textView4 = (TextView) divider4.findViewById(AppResources.ResIds.knowledge_name_4);
			textView4.setText(children.get(3).getString(ChildField.name));
			divider4.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					Intent intent = new Intent(getContext(), UTKnowledgeListActivity.class);
					intent.putExtra("tId", children.get(3).getInt(ChildField.id));
					intent.putExtra("type", 2);
					startActivity(intent);
				}
			});
		case 3:
			divider3.setVisibility(View.VISIBLE);
			NetworkImageView imageView3 = (NetworkImageView) divider3.findViewById(AppResources.ResIds.knowledge_icon_3);
			imageView3.setImageUrl(ApiUrls.getImageBaseUrl() + children.get(2).getString(ChildField.flag)).show();
			TextView textView3 = (TextView) divider3.findViewById(AppResources.ResIds.knowledge_name_3);
			textView3.setText(children.get(2).getString(ChildField.name));
			divider3.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					Intent intent = new Intent(getContext(), UTKnowledgeListActivity.class);
					intent.putExtra("tId", children.get(2).getInt(ChildField.id));
					intent.putExtra("type", 2);
					startActivity(intent);
				}
			});
		case 2:
			divider2.setVisibility(View.VISIBLE);
			NetworkImageView imageView5 = (NetworkImageView) divider2.findViewById(AppResources.ResIds.knowledge_icon_2);
			imageView5.setImageUrl(ApiUrls.getImageBaseUrl() + children.get(1).getString(ChildField.flag)).show();
			TextView textView5 = (TextView) divider2.findViewById(AppResources.ResIds.knowledge_name_2);
			textView5.setText(children.get(1).getString(ChildField.name));
			divider2.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					Intent intent = new Intent(getContext(), UTKnowledgeListActivity.class);
					intent.putExtra("tId", children.get(1).getInt(ChildField.id));
					intent.putExtra("type", 2);
					startActivity(intent);
				}
			});
		case 1:
			// Slot 1 is reached for every size from 1 to 6, so the first child is shown whenever
			// the list holds between one and six entries.
			divider1.setVisibility(View.VISIBLE);
			NetworkImageView imageView6 = (NetworkImageView) divider1.findViewById(AppResources.ResIds.knowledge_icon_1);
			imageView6.setImageUrl(ApiUrls.getImageBaseUrl() + children.get(0).getString(ChildField.flag)).show();
			TextView textView6 = (TextView) divider1.findViewById(AppResources.ResIds.knowledge_name_1);
			textView6.setText(children.get(0).getString(ChildField.name));
			divider1.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					Intent intent = new Intent(getContext(), UTKnowledgeListActivity.class);
					intent.putExtra("tId", children.get(0).getInt(ChildField.id));
					intent.putExtra("type", 2);
					startActivity(intent);
				}
			});
		}
	}

	/**
	 * Returning POSITION_NONE for any page object tells the pager that no existing page keeps its
	 * position, so after a data change every page is destroyed and bound again rather than reused
	 * with stale children.
	 */
	@Override
	public int getItemPosition(Object object) {
		return POSITION_NONE;
	}

}
