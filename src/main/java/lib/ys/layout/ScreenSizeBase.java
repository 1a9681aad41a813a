/*
 * Base for windows whose layout params take the full screen width and height from ScreenInfo, read
 * each time createLayoutParams is called.
 */
package lib.ys.layout;

import android.content.Context;
import android.view.ViewGroup;

import lib.ys.model.ScreenInfo;

public abstract class ScreenSizeBase extends BaseChatFragment {

	public ScreenSizeBase(Context context) {
		super(context);
	}

	@Override
	protected ViewGroup.LayoutParams createLayoutParams() {
		return new ViewGroup.LayoutParams(ScreenInfo.getWidth(), ScreenInfo.getHeight());
	}

}
