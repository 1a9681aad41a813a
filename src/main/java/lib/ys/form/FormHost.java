/*
 * Looks up form items by position or by tag, with the caller choosing the returned item type.
 */
package lib.ys.form;

public interface FormHost {
	<T extends FormItemEx> T getItem(int index);

	<T extends FormItemEx> T getItemByTag(Object tag);
}
