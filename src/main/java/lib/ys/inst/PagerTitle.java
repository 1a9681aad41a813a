/*
 * Pager tab model keyed by id and name; its title is the string stored under name.
 */
package lib.ys.inst;

import lib.ys.adapter.contract.Titled;
import lib.ys.model.ConfigBase;

public class PagerTitle extends ConfigBase<PagerTitle.TitleKey> implements Titled {

	public enum TitleKey {
		id, name;
	}
	
	@Override
	public String getTitle() {
		return getString(TitleKey.name);
	}

}
