/*
 * Collects form item attributes through chained setters and hands them to a new item. Each setter
 * stores one field and returns this, cast to the caller's chosen builder type, so chains keep a
 * subclass's own methods. The many alias methods forward to a core setter. build() only asks the
 * subclass's createItem for an item of the stored type. applyAttributes copies the collected
 * fields into an item as keyed attributes, so values reach the item only where applyAttributes is
 * called.
 */
package lib.ys.form;

import android.content.Intent;
import android.support.annotation.LayoutRes;
import android.support.annotation.ColorInt;
import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;

import java.util.List;

import lib.ys.form.FormItemEx.Attr;
import lib.ys.resource.ResourceUtil;

public abstract class FormItemBuilder<Item extends FormItemEx> {

	private String name;
	private CharSequence text;
	private String hint;
	private String tips;
	private boolean enable;
	private Object data;
	private Object data2;
	private Object option;
	private Object host;
	private Object related;
	/**
	 * These Integer boxes stay null until their setter runs, so applyAttributes skips them; the
	 * primitive boolean and int fields here have no unset state.
	 */
	private Integer limit;
	@DrawableRes
	private Integer drawableRes;
	private String drawable;
	private Integer column;
	private Integer width;
	private Integer height;
	@LayoutRes
	private Integer layoutRes;
	@ColorInt
	private int background;
	private String toast;
	private Intent intent;
	private List children;
	private Object depend;
	private String regex;
	private boolean check;
	private Integer index;
	private Integer id;
	private Integer mode;
	private boolean visible;
	private Object observer;
	private Object key;
	private Object value;

	/**
	 * Receives the type given to the constructor, and build() returns its result directly.
	 */
	protected abstract Item createItem(int type);

	/**
	 * 此item类型
	 */
	private int itemType;

	/**
	 * Called from the constructor before any subclass constructor body runs, so an override must
	 * not rely on the subclass's own instance fields.
	 */
	protected abstract boolean isEnabledByDefault();

	/**
	 * Items start visible and enabled per isEnabledByDefault; every other field starts null, false
	 * or 0.
	 */
	public FormItemBuilder(int type) {
		this.itemType = type;
		this.enable = isEnabledByDefault();
		this.visible = true;
	}

	/**
	 * Puts val under attr only when it is non-null, so a value that was never set leaves whatever
	 * the item already holds for that key.
	 */
	private void applyIfSet(Item item, Attr attr, Object val) {
		if (val != null) {
			item.put(attr, val);
		}
	}

	/**
	 * Resolves the string resource immediately through ResourceUtil and stores the resulting text,
	 * not the id.
	 */
	public <T extends FormItemBuilder<Item>> T nameRes(@StringRes int name) {
		this.name = ResourceUtil.getString(name);
		// The unchecked cast trusts the caller's T. If T is not this builder's real class, the
		// ClassCastException surfaces where the result is assigned, not here.
		return (T) this;
	}

	public <T extends FormItemBuilder<Item>> T name(String name) {
		this.name = name;
		return (T) this;
	}

	public <T extends FormItemBuilder<Item>> T observer(FormObserver observer) {
		this.observer = observer;
		return (T) this;
	}

	public <T extends FormItemBuilder<Item>> T option(Object option) {
		this.option = option;
		return (T) this;
	}

	public <T extends FormItemBuilder<Item>> T regex(String regex) {
		this.regex = regex;
		return (T) this;
	}

	public <T extends FormItemBuilder<Item>> T related(Object related) {
		this.related = related;
		return (T) this;
	}

	/**
	 * Copies each collected field to the item under its Attr key, in this fixed order, through
	 * applyIfSet. enable, background, check and visible are primitives that box to non-null, so
	 * they are always put. An untouched builder still writes enable from isEnabledByDefault,
	 * visible as true, check as false and background as 0.
	 */
	protected void applyAttributes(Item item) {
		applyIfSet(item, Attr.name, name);
		applyIfSet(item, Attr.text, text);
		applyIfSet(item, Attr.text_multi, textMulti);

		applyIfSet(item, Attr.hint, hint);
		applyIfSet(item, Attr.tips, tips);
		applyIfSet(item, Attr.enable, enable);
		applyIfSet(item, Attr.related, related);
		applyIfSet(item, Attr.data, data);
		applyIfSet(item, Attr.data2, data2);
		applyIfSet(item, Attr.option, option);
		applyIfSet(item, Attr.host, host);
		applyIfSet(item, Attr.width, width);
		applyIfSet(item, Attr.height, height);
		applyIfSet(item, Attr.column, column);
		applyIfSet(item, Attr.background, background);
		applyIfSet(item, Attr.mode, mode);
		applyIfSet(item, Attr.limit, limit);
		// drawableRes and drawable share Attr.drawable, and the string is applied second. With
		// both set, as in drawableRes(id) then drawable("x"), the item ends with "x".
		applyIfSet(item, Attr.drawable, drawableRes);
		applyIfSet(item, Attr.drawable, drawable);
		applyIfSet(item, Attr.layout, layoutRes);
		applyIfSet(item, Attr.toast, toast);
		applyIfSet(item, Attr.intent, intent);
		applyIfSet(item, Attr.children, children);
		applyIfSet(item, Attr.depend, depend);
		applyIfSet(item, Attr.regex, regex);
		applyIfSet(item, Attr.check, check);
		applyIfSet(item, Attr.index, index);
		applyIfSet(item, Attr.id, id);
		applyIfSet(item, Attr.visible, visible);
		applyIfSet(item, Attr.observer, observer);
		applyIfSet(item, Attr.key, key);
		applyIfSet(item, Attr.val, value);
	}

	public <T extends FormItemBuilder<Item>> T textRes(@StringRes int text) {
		this.text = ResourceUtil.getString(text);
		return (T) this;
	}

	public <T extends FormItemBuilder<Item>> T text(CharSequence text) {
		this.text = text;
		return (T) this;
	}

	public <T extends FormItemBuilder<Item>> T tipsRes(@StringRes int tips) {
		this.tips = ResourceUtil.getString(tips);
		return (T) this;
	}

	public <T extends FormItemBuilder<Item>> T tips(String tips) {
		this.tips = tips;
		return (T) this;
	}

	public <T extends FormItemBuilder<Item>> T toast(String toast) {
		this.toast = toast;
		return (T) this;
	}

	public <T extends FormItemBuilder<Item>> T value(Object value) {
		this.value = value;
		return (T) this;
	}

	public <T extends FormItemBuilder<Item>> T visible(boolean visible) {
		this.visible = visible;
		return (T) this;
	}

	public <T extends FormItemBuilder<Item>> T width(int width) {
		this.width = width;
		return (T) this;
	}

	public <T extends FormItemBuilder<Item>> T background(@ColorInt int background) {
		this.background = background;
		return (T) this;
	}

	/**
	 * Returns the subclass's new item without copying any field; the attributes reach it only
	 * through applyAttributes.
	 */
	public Item build() {
		return createItem(itemType);
	}

	public <T extends FormItemBuilder<Item>> T check(boolean check) {
		this.check = check;
		return (T) this;
	}

	public <T extends FormItemBuilder<Item>> T children(List children) {
		this.children = children;
		return (T) this;
	}

	public <T extends FormItemBuilder<Item>> T column(int column) {
		this.column = column;
		return (T) this;
	}

	public <T extends FormItemBuilder<Item>> T data(Object data) {
		this.data = data;
		return (T) this;
	}

	public <T extends FormItemBuilder<Item>> T data2(Object data) {
		this.data2 = data;
		return (T) this;
	}

	public <T extends FormItemBuilder<Item>> T depend(Object depend) {
		this.depend = depend;
		return (T) this;
	}

	public <T extends FormItemBuilder<Item>> T drawableRes(@DrawableRes int drawableRes) {
		this.drawableRes = drawableRes;
		return (T) this;
	}

	public <T extends FormItemBuilder<Item>> T drawable(String drawable) {
		this.drawable = drawable;
		return (T) this;
	}

	public <T extends FormItemBuilder<Item>> T enable(boolean enable) {
		this.enable = enable;
		return (T) this;
	}

	public <T extends FormItemBuilder<Item>> T height(int height) {
		this.height = height;
		return (T) this;
	}

	public <T extends FormItemBuilder<Item>> T hintRes(@StringRes int hint) {
		this.hint = ResourceUtil.getString(hint);
		return (T) this;
	}

	public <T extends FormItemBuilder<Item>> T hint(String hint) {
		this.hint = hint;
		return (T) this;
	}

	public <T extends FormItemBuilder<Item>> T host(Object host) {
		this.host = host;
		return (T) this;
	}

	public <T extends FormItemBuilder<Item>> T id(int id) {
		this.id = id;
		return (T) this;
	}

	public <T extends FormItemBuilder<Item>> T index(int index) {
		this.index = index;
		return (T) this;
	}

	public <T extends FormItemBuilder<Item>> T intent(Intent intent) {
		this.intent = intent;
		return (T) this;
	}

	public <T extends FormItemBuilder<Item>> T key(Object key) {
		this.key = key;
		return (T) this;
	}

	public <T extends FormItemBuilder<Item>> T layoutRes(@LayoutRes int layoutRes) {
		this.layoutRes = layoutRes;
		return (T) this;
	}

	public <T extends FormItemBuilder<Item>> T limit(int limit) {
		this.limit = limit;
		return (T) this;
	}

	public <T extends FormItemBuilder<Item>> T mode(int mode) {
		this.mode = mode;
		return (T) this;
	}

	/**
	 * 多状态文本
	 */
	private CharSequence[] textMulti;

	/**
	 * Resolves every id to its string, so ids a and b give an array of two strings in that order.
	 * With no ids it returns early and keeps any earlier textMulti instead of clearing it.
	 */
	public <T extends FormItemBuilder<Item>> T textMultiRes(@StringRes int... textIds) {
		int size = textIds.length;
		if (size == 0) {
			return (T) this;
		}
		this.textMulti = new CharSequence[size];
		for (int i = 0; i < size; i++) {
			textMulti[i] = ResourceUtil.getString(textIds[i]);
		}
		return (T) this;
	}

	/**
	 * Keeps the varargs array reference as given, and no copy is made here.
	 */
	public <T extends FormItemBuilder<Item>> T textMulti(CharSequence... textMulti) {
		this.textMulti = textMulti;
		return (T) this;
	}

	/*
	 * Other names the callers use for the setters above: resource-id overloads, set* names, tag/item
	 * id/request code (the related key), row status (the value flag), show-arrow/clickable (enable).
	 */
	public <T extends FormItemBuilder<Item>> T name(@StringRes int name) {
		return nameRes(name);
	}

	public <T extends FormItemBuilder<Item>> T text(@StringRes int text) {
		return textRes(text);
	}

	public <T extends FormItemBuilder<Item>> T drawable(@DrawableRes int drawableRes) {
		return drawableRes(drawableRes);
	}

	public <T extends FormItemBuilder<Item>> T setTitle(@StringRes int name) {
		return nameRes(name);
	}

	public <T extends FormItemBuilder<Item>> T setLabel(@StringRes int name) {
		return nameRes(name);
	}

	public <T extends FormItemBuilder<Item>> T nameId(@StringRes int name) {
		return nameRes(name);
	}

	/**
	 * This and the other enable aliases below only set the enable flag, so clickable, editable and
	 * arrow all share that one attribute.
	 */
	public <T extends FormItemBuilder<Item>> T setEditable(boolean enable) {
		return enable(enable);
	}

	public <T extends FormItemBuilder<Item>> T enableClick(boolean enable) {
		return enable(enable);
	}

	public <T extends FormItemBuilder<Item>> T clickable(boolean enable) {
		return enable(enable);
	}

	public <T extends FormItemBuilder<Item>> T setShowArrow(boolean enable) {
		return enable(enable);
	}

	public <T extends FormItemBuilder<Item>> T setIntent(Intent intent) {
		return intent(intent);
	}

	/**
	 * These three set the shown text, not the value attribute; value() or val() set Attr.val.
	 */
	public <T extends FormItemBuilder<Item>> T setValue(CharSequence text) {
		return text(text);
	}

	public <T extends FormItemBuilder<Item>> T setContent(CharSequence text) {
		return text(text);
	}

	public <T extends FormItemBuilder<Item>> T setText(CharSequence text) {
		return text(text);
	}

	/**
	 * Both resolve the id into the text field, the same as textRes; tips are set only through
	 * tips() and tipsRes().
	 */
	public <T extends FormItemBuilder<Item>> T setTip(@StringRes int text) {
		return textRes(text);
	}

	public <T extends FormItemBuilder<Item>> T setDescription(@StringRes int text) {
		return textRes(text);
	}

	/**
	 * Each of these integer aliases boxes its argument into the related field, which FormItemEx
	 * passes to the click listener.
	 */
	public <T extends FormItemBuilder<Item>> T setItemId(int related) {
		return related(related);
	}

	public <T extends FormItemBuilder<Item>> T setPosition(int related) {
		return related(related);
	}

	public <T extends FormItemBuilder<Item>> T setTag(int related) {
		return related(related);
	}

	public <T extends FormItemBuilder<Item>> T tag(int related) {
		return related(related);
	}

	public <T extends FormItemBuilder<Item>> T requestCode(int related) {
		return related(related);
	}

	/**
	 * The int is boxed to an Integer and stored as value, so the item's Attr.val holds an Integer
	 * rather than a string.
	 */
	public <T extends FormItemBuilder<Item>> T style(int value) {
		return value(value);
	}

	public <T extends FormItemBuilder<Item>> T status(int value) {
		return value(value);
	}

	public <T extends FormItemBuilder<Item>> T setStatus(int value) {
		return value(value);
	}

	public <T extends FormItemBuilder<Item>> T setValueState(int value) {
		return value(value);
	}

	public <T extends FormItemBuilder<Item>> T val(Object value) {
		return value(value);
	}

	public <T extends FormItemBuilder<Item>> T setIcon(@DrawableRes int drawableRes) {
		return drawableRes(drawableRes);
	}

	public <T extends FormItemBuilder<Item>> T backgroundColor(@ColorInt int background) {
		return background(background);
	}

	/**
	 * Forwards to textMultiRes, so an empty call likewise leaves textMulti unchanged.
	 */
	public <T extends FormItemBuilder<Item>> T buttonTextRes(@StringRes int... textIds) {
		return textMultiRes(textIds);
	}

	/**
	 * count sets the limit field and columnCount sets column; each is applied only if set.
	 */
	public <T extends FormItemBuilder<Item>> T count(int limit) {
		return limit(limit);
	}

	public <T extends FormItemBuilder<Item>> T columnCount(int column) {
		return column(column);
	}
}
