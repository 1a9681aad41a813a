/*
 * Base for windows whose layout params span the full screen width while the height wraps content.
 * Subclasses get this sizing through createLayoutParams. The width is read from ScreenInfo on each
 * call.
 */
package lib.ys.layout;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;
import android.view.ViewGroup;

import java.util.Objects;

import lib.ys.model.ScreenInfo;

public abstract class MatchWidthBase extends BaseChatFragment {

	public MatchWidthBase(Context context) {
		super(context);
	}

	@Override
	protected ViewGroup.LayoutParams createLayoutParams() {
		return new ViewGroup.LayoutParams(ScreenInfo.getWidth(), ViewGroup.LayoutParams.WRAP_CONTENT);
	}

	public MatchWidthBase(@NonNull Context context, @StyleRes int themeResId) {
		super(context, themeResId);
		// The null check runs only after the superclass constructor has already received the
		// context.
		Objects.requireNonNull(context, "context can not be null");
	}

}
