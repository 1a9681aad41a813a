/*
 * Binds Language items with the base holder; each bind reads the language_name string and passes
 * it to StringUtils.isEmpty, and getItemType returns 0 rather than a layout id.
 */
package lib.ut.adapter;

import lib.viewholder.BaseHolder;
import lib.ut.model.Language;
import lib.ut.model.Language.LanguageField;
import lib.ys.adapter.ItemAdapter;
import lib.ys.util.StringUtils;

public class LanguageAdapter  extends ItemAdapter<Language, BaseHolder>{

	@Override
	protected void bindRow(int position, BaseHolder h) {
		Language item = getItem(position);
		String languageName = item.getString(LanguageField.language_name);
		StringUtils.isEmpty(languageName);
	}

	@Override
	public int getItemType() {
		return 0;
	}

}
