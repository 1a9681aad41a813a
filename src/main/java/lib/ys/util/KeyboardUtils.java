/*
 * Shows, hides, toggles and queries the soft keyboard through one InputMethodManager fetched from
 * the application context when the class is first loaded, so AppEx must have its context before
 * any method here runs.
 */
package lib.ys.util;

import android.content.Context;
import android.os.IBinder;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import lib.base.AppEx;

/**
 * 用于管理系统软件盘
 * @ClassName: KeyboardUtils 
 */
public class KeyboardUtils {
	
	private static InputMethodManager inputMethodManager = (InputMethodManager) AppEx.getAppContext().getSystemService(Context.INPUT_METHOD_SERVICE);
	
	public static void showKeyboard(View view){
		inputMethodManager.showSoftInput(view, InputMethodManager.SHOW_FORCED);
	}
	
	public static void hideKeyboard(View focusView) {
		hideSoftInput(focusView.getWindowToken());
		// Focus is cleared after hiding, so the view does not keep focus while the keyboard is
		// down.
		focusView.clearFocus();
	}
	
	public static void hideSoftInput(IBinder token){
		inputMethodManager.hideSoftInputFromWindow(token,InputMethodManager.HIDE_NOT_ALWAYS);
	}
	
	/***
	 * <p>Title: isKeyboardActive</p>
	 * <p>Description: 输入法是否处于激活状态*/
	public static boolean isKeyboardActive(){
		return inputMethodManager.isActive();
	}
	
	public static boolean isActive(View view){
		return inputMethodManager.isActive(view);
	}

	public static void restartInput(View view) {
		inputMethodManager.restartInput(view);
	}
	
	public static void focusAndShowKeyboard(View view){
		// The view is focused first because showSoftInput acts on the view that has input focus;
		// SHOW_IMPLICIT marks the request as not explicitly asked for by the user.
		view.requestFocus();
		inputMethodManager.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT); 
	}
	
	public static void toggleKeyboard(){
		inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
	}
	
}
