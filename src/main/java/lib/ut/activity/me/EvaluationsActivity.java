/*
 * Shows a fixed list of ten blank Placeholder items through PlaceholderAdapter, with a back click
 * on the nav bar. The items are created in initData, and nothing is loaded from the network.
 */
package lib.ut.activity.me;

import lib.ut.AppResources;
import lib.ut.activity.base.BaseListActivity;
import lib.ut.adapter.PlaceholderAdapter;
import lib.ut.model.Placeholder;
import lib.ys.adapter.ItemAdapter2;

public class EvaluationsActivity extends BaseListActivity<Placeholder> {

    @Override
    public void initNavBar() {
        findTextView(AppResources.StringIds.title_evaluations);
        setBackClick();
    }

    @Override
    public void initData() {
        for (int i = 0; i < 10; i++) {
			addItem(new Placeholder());
        }
    }

    
	@SuppressWarnings("rawtypes")
	@Override
	public ItemAdapter2 createAdapter() {
		return new PlaceholderAdapter();
	}
}
