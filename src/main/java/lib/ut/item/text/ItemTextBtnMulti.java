/*
 * Row with a title and two button labels. When enabled, both labels take captions from the
 * text_multi array and are clickable. When disabled, label4 is hidden and label5 shows the text
 * attribute without a listener.
 */
package lib.ut.item.text;

import lib.ut.AppResources.LayoutIds;
import lib.viewholder.ConfigHolder;
import lib.ys.form.FormItemEx;
import lib.ys.util.view.ViewUtils;

/**
 * 两个独立按钮且两个按钮可变
 *
 */
public class ItemTextBtnMulti extends ItemTextBtn {
	@Override
	public int getLayoutRes() {
		return LayoutIds.item_text_btn_multi;
	}
	
	@Override
	public int getViewId() {
		return 25;
	}
	
	/**
	 * No super call, so the text, flag and click setup of ItemText and ItemTextBtn are not applied
	 * here.
	 */
	@Override
	protected void onBindHolder(ConfigHolder holder) {
		//项标题
		setTextSafe(holder.getLabel3(), getString(FormItemEx.Attr.name));
		
		boolean bEnable = getBoolean(FormItemEx.Attr.enable);
		if (bEnable) {
			// With a null or empty array the labels keep their earlier captions; a non-empty array
			// is expected to hold at least two entries.
			CharSequence[] array = (CharSequence[]) getObject(FormItemEx.Attr.text_multi);
			if (array != null && array.length > 0) {
				holder.getLabel4().setText(array[0]);
				holder.getLabel5().setText(array[1]);
			}
			
			// Shown again because an earlier disabled bind may have set it gone.
			ViewUtils.show(holder.getLabel4());	
			
			attachClickListener(holder.getLabel4());
			attachClickListener(holder.getLabel5());
		} else {
			//不可编辑,用文本框显示
			holder.getLabel5().setText(getString(FormItemEx.Attr.text));
			ViewUtils.setGone(holder.getLabel4());
			
			removeClickListener(holder.getLabel4());
			removeClickListener(holder.getLabel5());
		}
		
		holder.getLabel4().setEnabled(bEnable);
		holder.getLabel5().setEnabled(bEnable);
	}
}
