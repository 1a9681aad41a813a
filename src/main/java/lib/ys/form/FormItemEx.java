/*
 * Represents one form row that keeps its settings as Attr-keyed values and drives a recycled view
 * holder. bind stores the position, listener and holder, runs onHolderReady, then calls
 * updateVisibility. updateVisibility either shows the view and calls the subclass's onBindHolder,
 * or hides it. Clicks on attached views come back to onClick, where the subclass may intercept
 * them before the listener gets the position and the related attribute. Navigation and requests go
 * through the host attribute, which must be an Activity, a Fragment, an ActivityEx or a
 * BaseChatFragment.
 */
package lib.ys.form;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;
import android.support.v4.app.Fragment;
import android.view.View;

import app.net.request.Request;
import lib.base.AppEx;
import lib.base.Logger2;
import lib.ys.activity.ActivityEx;
import lib.ys.adapter.BaseViewHolder;
import lib.ys.decor.DecorLayout;
import lib.ys.fragment.BaseChatFragment;
import lib.ys.model.ConfigBase;
import lib.ys.util.StringUtils;
import lib.ys.util.view.ViewUtils;

/**
 * 表单行抽象
 */
public abstract class FormItemEx<VH extends BaseViewHolder> extends ConfigBase<FormItemEx.Attr> implements android.view.View.OnClickListener {
	/**
	 * Null until bind runs, so show, hide and updateVisibility only record state until then.
	 */
	private VH holder;
	private OnFormClickListener clickListener;
	private int position;

	public enum Attr {
		name, text, text_multi, hint, tips, enable, data, data2, option, host, related, limit, drawable, background,
		width, height, column, mode, layout, toast, intent, children, depend, regex, check, index, id, visible, observer,
		key, val
	}

	/**
	 * Gone rows skip onBindHolder, so their views keep whatever they showed before being hidden.
	 */
	public final void updateVisibility() {
		if (holder != null) {
			if (getBoolean(Attr.visible)) {
				ViewUtils.show(holder.getItemView());
				onBindHolder(holder);
			} else {
				ViewUtils.setGone(holder.getItemView());
			}
		}
	}

	protected void removeClickListener(@NonNull View v) {
		if (v == null) {
			Logger2.logError(TAG, "removeOnClickListener()v is null");
			return;
		}
		// Clearing clickable as well keeps the view from taking touches once its listener is gone.
		v.setClickable(false);
		v.setOnClickListener(null);
	}

	/**
	 * Overwrites key, val and text with empty strings, and other attributes stay.
	 */
	public void clearValues() {
		setKeyValueText("", "", "");
	}

	/**
	 * Clears what the user entered; the attributes that make the item (its name, picker, tags) stay.
	 */
	@Override
	public void reset() {
		clearValues();
	}

	public void setValueAndText(Object val, Object text) {
		put(Attr.val, val);
		put(Attr.text, text);
	}

	public void setKeyValueText(Object key, Object val, Object text) {
		put(Attr.key, key);
		put(Attr.val, val);
		put(Attr.text, text);
	}

	/**
	 * The fields are set before onHolderReady, so the hook can already use getHolder and
	 * getPosition.
	 */
	public void bind(VH holder, int position, OnFormClickListener onFormClickListener) {
		this.position = position;
		this.clickListener = onFormClickListener;
		this.holder = holder;
		onHolderReady(holder);
		updateVisibility();
	}

	/**
	 * 选填，bind()时调用，此时已有Holder，用于初始化holder
	 *
	 * @param holder
	 */
	protected void onHolderReady(VH holder) {
	}

	/**
	 * 点击时先调用{@link FormItemEx#onInterceptClick(View)}，
	 * 可在函数返回true来拦截，将不会调用{@link OnFormClickListener#onItemClick2(View, int, Object)}
	 *
	 * @param v
	 */
	protected void attachClickListener(@NonNull View v) {
		if (v == null) {
			Logger2.logError(TAG, "setOnClickListener()v is null");
			return;
		}
		// The item itself is the listener, so taps reach onClick and its interception step.
		v.setOnClickListener(this);
	}

	public final void show() {
		put(Attr.visible, true);
		updateVisibility();
	}

	public void showToastRes(@StringRes int resId) {
		AppEx.showToastRes(resId);
	}

	public void showToast(String msg) {
		AppEx.showToast(msg);
	}

	/**
	 * Hosts that are neither an Activity nor a Fragment, including null, start nothing and raise
	 * no error.
	 */
	protected void startIntent(Intent intent) {
		Object host = getObject(Attr.host);
		if (host instanceof Activity) {
			((Activity) host).startActivity(intent);
		} else if (host instanceof Fragment) {
			((Fragment) host).startActivity(intent);
		}
	}

	protected void startIntentForResult(Intent intent, int requestCode) {
		Object host = getObject(Attr.host);
		if (host instanceof Activity) {
			((Activity) host).startActivityForResult(intent, requestCode);
		} else if (host instanceof Fragment) {
			((Fragment) host).startActivityForResult(intent, requestCode);
		}
	}

	/**
	 * Builds the intent from AppEx's current context, not from the host.
	 */
	protected void startActivityForResult2(Class<?> activityClass, int requestCode) {
		Intent intent = new Intent(getContext(), activityClass);
		startIntentForResult(intent, requestCode);
	}

	/**
	 * 交由host（{@link ActivityEx}或{@link BaseChatFragment}）执行一个Request
	 *
	 * @param requestCode
	 * @param request
	 */
	protected void startWithCallback(int requestCode, Request request) {
		Object host = getObject(Attr.host);
		if (host instanceof ActivityEx) {
			ActivityEx activity = (ActivityEx) host;
			// Both branches switch the view state to content before the request runs.
			activity.setViewState(DecorLayout.ViewState.CONTENT);
			activity.executeRequest(requestCode, request);

		} else if (host instanceof BaseChatFragment) {
			BaseChatFragment fragment = (BaseChatFragment) host;
			fragment.setViewState(DecorLayout.ViewState.CONTENT);
			fragment.executeRequest(requestCode, request);
		}

	}

	/**
	 * resultCode is not forwarded, so onResult receives only the request code and data.
	 */
	public final void dispatchActivityResult(int requestCode, int resultCode, Intent data) {
		onResult(requestCode, data);
	}

	protected void onResult(int requestCode, Intent data) {
	}

	/**
	 * 可选填，点击时先调用，可在此过滤点击事件
	 *
	 * @return 是否拦截此次点击
	 */
	protected boolean onInterceptClick(View v) {
		return false;
	}

	@Override
	public final void onClick(View v) {
		// Returning true from onInterceptClick stops the click here, and with no listener attached
		// the click is also dropped.
		if (!onInterceptClick(v)) {
			if (clickListener != null) {
				clickListener.onItemClick2(v, position, getObject(Attr.related));
			}
		}
	}

	protected Context getContext() {
		return AppEx.getCurrentContext();
	}

	public VH getHolder() {
		return holder;
	}

	public int getPosition() {
		return position;
	}

	abstract protected void onBindHolder(VH holder);

	public abstract boolean isEditable();

	@LayoutRes
	public abstract int getLayoutRes();

	@NonNull
	public abstract int getViewId();

	public final void hide() {
		put(Attr.visible, false);
		updateVisibility();
	}

	protected boolean isEmptyString(String text) {
		return StringUtils.isEmpty(text);
	}

	/**
	 * 需要拦截时可覆写此方法
	 *
	 * @param object
	 * @param v
	 * @return 是否拦截
	 */
	public boolean onInterceptItemClick(Object object, View v) {
		return false;
	}

	/**
	 * Name the form host uses for {@link #onInterceptItemClick(Object, View)}.
	 */
	public boolean dispatchActivityResultClick(Object host, View v) {
		// The host is passed as the intercept's object argument.
		return onInterceptItemClick(host, v);
	}
}
