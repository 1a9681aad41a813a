/*
 * Shows one-time guide overlays as full-screen windows added straight to WindowManager, each keyed
 * by a string whose MaskPrefs flag is set as soon as the overlay is added, so it appears at most
 * once. showOverlay picks a layout by key; the main_home_info guide steps through five views on
 * taps, while every other key shares one setup where the back key or any tap removes the window.
 * showScrollOverlay shows the main_calc guide with a close button and mirrors its scrolling onto
 * the page's ScrollView so both stay aligned.
 */
package lib.ut.util;

import android.content.Context;
import android.graphics.PixelFormat;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ScrollView;

import lib.ut.AppResources.LayoutIds;
import lib.ut.AppResources.ResIds;
import lib.ut.prefs.MaskPrefs;
import lib.ys.autosize.AutoSize;
import lib.ys.autosize.AutoSizeViews;
import lib.ys.config.DesignSize;
import lib.ys.model.ScreenInfo;
import lib.ys.prefs.PreferenceModel;
import lib.ys.util.view.ViewUtils;
import lib.ys.view.ObservableScrollView;

public class OverlayUtil {
	/**
	 * Full-screen transparent window with activity animations; FLAG_NOT_TOUCH_MODAL lets touches
	 * outside the window's bounds reach the windows behind, and each addView call gets a fresh
	 * params object.
	 */
	private static WindowManager.LayoutParams createOverlayParams() {
		WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
		lp.windowAnimations = android.R.style.Animation_Activity;
		lp.format = PixelFormat.TRANSPARENT;
		lp.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
		lp.width = WindowManager.LayoutParams.MATCH_PARENT;
		lp.height = WindowManager.LayoutParams.MATCH_PARENT;
		return lp;
	}

	public static void showOverlay(String key, Context context) {
		PreferenceModel prefs = MaskPrefs.getInstance();
		// The flag is set when the overlay is added, not when it is dismissed, so an overlay shown
		// once is skipped from then on even if the user never went through it.
		if (prefs.getBoolean(key, false)) {
			return;
		}

		final WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		View containerView = null;
		switch(key) {
			// This key is added and flagged inside its case and returns early, so it skips the
			// shared back-key and tap-to-close setup below.
			case "main_home_info":
				containerView = ViewUtils.inflateView(LayoutIds.layoutMainHomeInfo);
				AutoSizeViews.adaptView(containerView);
				containerView.setFocusableInTouchMode(true);
				windowManager.addView(containerView, createOverlayParams());
				// each tap advances the guide by one step; the last step closes the overlay
				containerView.setOnTouchListener(new View.OnTouchListener() {
					@Override
					public boolean onTouch(View v, MotionEvent event) {
						if (event.getAction() == MotionEvent.ACTION_UP) {
							View guideStep1View = v.findViewById(ResIds.guideStep1);
							View guideStep2View = v.findViewById(ResIds.guideStep2);
							View guideStep3View = v.findViewById(ResIds.guideStep3);
							View guideStep4View = v.findViewById(ResIds.guideStep4);
							View guideStep5View = v.findViewById(ResIds.guideStep5);
							// The chain checks steps in order, so only the first visible one
							// advances; with none visible the tap is still consumed and nothing
							// changes.
							if (guideStep1View.isShown()) {
								guideStep2View.setVisibility(View.VISIBLE);
								guideStep1View.setVisibility(View.GONE);
							} else if (guideStep2View.isShown()) {
								guideStep3View.setVisibility(View.VISIBLE);
								guideStep2View.setVisibility(View.GONE);
							} else if (guideStep3View.isShown()) {
								guideStep4View.setVisibility(View.VISIBLE);
								guideStep3View.setVisibility(View.GONE);
							} else if (guideStep4View.isShown()) {
								guideStep5View.setVisibility(View.VISIBLE);
								guideStep4View.setVisibility(View.GONE);
							} else if (guideStep5View.isShown()) {
								guideStep5View.setVisibility(View.GONE);
								windowManager.removeView(v);
							}
						}
						return true;
					}
				});
				MaskPrefs.getInstance().put(key, Boolean.TRUE);
				return;

			// The remaining keys only choose a layout; a key not listed here leaves containerView
			// null, so callers must pass one of these.
			case "serv_hall":
				containerView = ViewUtils.inflateView(LayoutIds.layoutServHall);
				break;
			case "profile":
				containerView = ViewUtils.inflateView(LayoutIds.layoutProfile);
				break;
			case "chat_av":
				containerView = ViewUtils.inflateView(LayoutIds.layoutChatAv);
				break;
			case "demand_edit":
				containerView = ViewUtils.inflateView(LayoutIds.layoutDemandEdit);
				break;
			case "chat_serv_um":
				containerView = ViewUtils.inflateView(LayoutIds.layoutChatServUm);
				break;
			case "vip_countries":
				containerView = ViewUtils.inflateView(LayoutIds.layoutVipCountries);
				break;
			case "publish_demand_detail":
				containerView = ViewUtils.inflateView(LayoutIds.layoutPublishDemandDetail);
				break;
		}

		AutoSizeViews.adaptView(containerView);
		// Being focusable in touch mode lets the view take focus so key events such as back reach
		// its key listener; returning true consumes every key, not just back.
		containerView.setFocusableInTouchMode(true);
		containerView.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				if (event.getAction() == KeyEvent.ACTION_UP) {
					if (keyCode == KeyEvent.KEYCODE_BACK) {
						windowManager.removeView(v);
					}
				}
				return true;
			}
		});

		containerView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_UP) {
					// Releasing a touch anywhere on the overlay dismisses it.
					windowManager.removeView(v);
				}
				return true;
			}
		});

		windowManager.addView(containerView, createOverlayParams());
		MaskPrefs.getInstance().put(key, Boolean.TRUE);
	}

	public static void showScrollOverlay(Context context, final ScrollView scrollView) {
		if (MaskPrefs.getInstance().getBoolean("main_calc", false)) {
			return;
		}

		final WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		final ObservableScrollView containerView = (ObservableScrollView) ViewUtils.inflateView(LayoutIds.layoutMainCalc);

		View buttonCloseView = containerView.findViewById(ResIds.buttonClose);
		buttonCloseView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Removes the captured container window, not the clicked button.
				windowManager.removeView(containerView);
			}
		});

		// The width ratio, e.g. 1080 / 360 = 3.0, is set only around this adaptView call and
		// replaced right after with another value, so other views are not adapted with it.
		float autoBloack = ScreenInfo.getScreenWidth() / DesignSize.getDesignWidth();
		AutoSize.setScale(autoBloack);
		AutoSizeViews.adaptView(containerView);
		AutoSize.setScale(-2.1474836E9F);

		containerView.setFocusableInTouchMode(true);
		containerView.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				if (event.getAction() == KeyEvent.ACTION_UP) {
					if (keyCode == KeyEvent.KEYCODE_BACK) {
						windowManager.removeView(v);
					}
				}
				return true;
			}
		});

		// keep the underlying scroll view in step with the overlay
		containerView.setOnScrollListener(new ObservableScrollView.OnScrollListener() {
			@Override
			public void onScrollChanged(int x, int y, int oldX, int oldY) {
				scrollView.scrollTo(x, y);
			}
		});

		windowManager.addView(containerView, createOverlayParams());
		MaskPrefs.getInstance().put("main_calc", Boolean.TRUE);
	}

}
