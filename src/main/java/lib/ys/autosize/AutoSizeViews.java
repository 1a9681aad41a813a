/*
 * Rescales an already inflated view tree. Sizes, margins, padding, text size, line spacing and
 * compound drawable bounds all go through AutoSize.fitInt. adaptView is the entry point: groups go
 * through adaptGroup and adaptChildren, which descend into child groups. A static processedViews
 * set stops any view from being scaled twice until clearProcessed empties it. centerView works
 * separately, positioning a view in an AbsoluteLayout at its next pre-draw.
 */
package lib.ys.autosize;

import android.annotation.TargetApi;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AbsoluteLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.HashSet;
import java.util.Set;

import lib.ut.AppResources;
import lib.ys.model.ScreenInfo;
import lib.ys.util.SystemInfo;

/**
 * Scales view sizes to the screen.
 * 
 */
public class AutoSizeViews {

	public static final int MATCH_PARENT = ViewGroup.LayoutParams.MATCH_PARENT;
	public static final int WRAP_CONTENT = ViewGroup.LayoutParams.WRAP_CONTENT;
	/**
	 * Sentinel offsets for centerView that request centering on that axis instead of a fixed
	 * coordinate.
	 */
	public static final int CENTER_HORIZONTAL = -11;
	public static final int CENTER_VERTICAL = -12;
	/**
	 * Shared by all calls; a view stays skipped until clearProcessed runs.
	 */
	private static Set<View> processedViews = new HashSet<View>();	// To avoid duplicated adaption.

	public static void clearProcessed() {
		processedViews.clear();
	}
	
	private static int scaleFloatToPx( float px ) {
		return scalePx((int)px);
	}
	
	private static int scalePx( int px ) {
		// 0, 1 and MATCH_PARENT pass through unchanged. Unlike scaleMargin, WRAP_CONTENT is not
		// excluded here; this path is used for margins, padding, bounds and text metrics.
		if(px == 0 || px == 1 || px == MATCH_PARENT) {
			return px;
		} else {
			return AutoSize.fitInt(px);
		}
	}
	
	private static int scaleMargin( int px ) {
		// Used for width and height, where both layout sentinels must survive unchanged.
		if(px == 0 || px == MATCH_PARENT || px == WRAP_CONTENT || px == 1) {
			return px;
		} else {
			return AutoSize.fitInt(px);
		}
	}
	
	public static void adaptView( View view ) {
		// Only groups and text views are handled. A group's own margins are left alone; only its
		// descendants' margins are adapted.
		if( view instanceof ViewGroup ) {
			adaptGroup((ViewGroup)view, false);
		} else if( view instanceof TextView ) {
			adaptTextView((TextView)view);
			adaptMargins(view);
		}
	}

	/**
	 * 
	 * Adapt the children of a view group, now or at its next pre-draw.
	 * 
	 */
	private static void adaptGroup( final ViewGroup viewGroup, boolean isRecursive ) {
		// When deferred, the one-shot listener runs before the next draw and returns false to
		// cancel that frame, so drawing resumes with the scaled params. If the observer is not
		// alive nothing happens.
		if( isRecursive ) {
			// Defer the adaptation until the next pre-draw.
			if( viewGroup.getViewTreeObserver().isAlive() ) {
				viewGroup.getViewTreeObserver().addOnPreDrawListener(
					new ViewTreeObserver.OnPreDrawListener() {
						@Override
						public boolean onPreDraw() {
							adaptChildren(viewGroup);
							viewGroup.getViewTreeObserver().removeOnPreDrawListener(this);
							return false;
						}
					}
				);
			}
		} else {
			adaptChildren(viewGroup);
		}
	}

	private static void adaptChildren( ViewGroup viewGroup ) {
		View childView;
		for( int i = 0; i < viewGroup.getChildCount(); i ++ ) {
			childView = viewGroup.getChildAt(i);
			// Views are marked before the list/grid check, so those views are recorded but neither
			// they nor their contents are adapted.
			if( !processedViews.contains(childView) ) {
				processedViews.add(childView);
				if( childView.getId() == AppResources.IdResources.list_view || childView.getId() == AppResources.IdResources.grid_view ) {
					continue;
				}
				if( childView instanceof ViewGroup ) {
					// A child group re-enters adaptView, which adapts its children; its own
					// margins are then adapted on the line below.
					adaptView(childView);
				} else if( childView instanceof TextView ) {
					adaptTextView((TextView)childView);
				}				
				adaptMargins(childView);
			}
		}
	}

	private static void adaptMargins( View view ) {
		// Both layouts use MarginLayoutParams subclasses, which is what makes the cast below hold.
		// Other parents are skipped.
		if( view.getParent() instanceof RelativeLayout || view.getParent() instanceof LinearLayout ) {
			ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams)view.getLayoutParams();
			adaptLayoutParams(view, layoutParams);
			// Reassigning the params requests a new layout with the scaled values.
			view.setLayoutParams(layoutParams);
		}
	}

	/**
	 * 
	 * Scale the size, margins and padding of a view.
	 * 
	 */
	private static void adaptLayoutParams( View view, ViewGroup.MarginLayoutParams layoutParams ) {
		layoutParams.width = scaleMargin(layoutParams.width);
		layoutParams.height = scaleMargin(layoutParams.height);
		layoutParams.leftMargin = scalePx(layoutParams.leftMargin);
		layoutParams.rightMargin = scalePx(layoutParams.rightMargin);
		layoutParams.topMargin = scalePx(layoutParams.topMargin);
		layoutParams.bottomMargin = scalePx(layoutParams.bottomMargin);
		view.setPadding(scalePx(view.getPaddingLeft()), scalePx(view.getPaddingTop()),
			scalePx(view.getPaddingRight()), scalePx(view.getPaddingBottom()));
	}
	
	private static void adaptTextView( TextView textView ) {
		adaptLineSpacing(textView);
		Drawable[] compoundDrawables = textView.getCompoundDrawables();
		if (compoundDrawables.length != 0) {
			textView.setCompoundDrawablePadding( scalePx(textView.getCompoundDrawablePadding()) );
			// Adapt drawable sizes if this view is designated to fill parent.
			if( textView.getLayoutParams() != null && textView.getLayoutParams().height == ViewGroup.LayoutParams.MATCH_PARENT ) {
				Rect drawableBound;
				for( int i = 0; i < compoundDrawables.length; i ++ ) {
					Drawable drawable = compoundDrawables[i];
					if( drawable == null ) {
						continue;
					}
					drawableBound = drawable.getBounds();
					// Each edge is scaled on its own, so an edge at 0 or 1 stays put.
					drawableBound = new Rect(scalePx(drawableBound.left), scalePx(drawableBound.top),
						scalePx(drawableBound.right), scalePx(drawableBound.bottom));
					drawable.setBounds(drawableBound.left, drawableBound.top, drawableBound.right, drawableBound.bottom);
				}
			}			
		}
		// The pixel text size is cast to int before scaling, dropping any fraction.
		textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleFloatToPx(textView.getTextSize()));	// Adapt text size.
	}

	@TargetApi(11)
	private static void adaptLineSpacing( TextView textView ) {
		if( SystemInfo.getSdkVersion() >= 11 ) {
			// The multiplier is forced to 1, replacing any multiplier set earlier.
			textView.setLineSpacing(scaleFloatToPx(getLineSpacing(textView)), 1);
		}
	}

	@TargetApi(16)
	private static float getLineSpacing( TextView textView ) {
		// getLineSpacingExtra needs API 16. Below that the extra is taken as 0, which scalePx
		// keeps as 0.
		if( SystemInfo.getSdkVersion() >= 16 ) {
			return textView.getLineSpacingExtra();
		}
		return 0;
	}

	public static void centerView( final View view, final int offsetHorizontal, final int offsetVertical ) {
		if( view.getViewTreeObserver().isAlive() ) {
			view.getViewTreeObserver().addOnPreDrawListener(
				new ViewTreeObserver.OnPreDrawListener() {
					@Override
					public boolean onPreDraw() {
						// Throws ClassCastException unless the view's params are
						// AbsoluteLayout.LayoutParams.
						AbsoluteLayout.LayoutParams lp = (AbsoluteLayout.LayoutParams)view.getLayoutParams();
						lp.width = scaleMargin(lp.width);
						lp.height = scaleMargin(lp.height);
						if( offsetHorizontal == CENTER_HORIZONTAL ) {
							if( lp.width == ViewGroup.LayoutParams.WRAP_CONTENT ) {
								// With wrap content there is no fixed width, so the measured width
								// is used. For example, screen 1080 and view 400 give x = 340.
								lp.x = (ScreenInfo.getWidth() - view.getWidth()) / 2;	// Center horizontally if wrap content.
							} else if( lp.width == ViewGroup.LayoutParams.MATCH_PARENT ) {
								lp.x = 0;
							} else {
								// For example, lp.width 600 on a 1080 screen gives x = 240.
								lp.x = (ScreenInfo.getWidth() - lp.width) / 2;	// Center horizontally by the fixed width.
							}
						} else {
							lp.x = offsetHorizontal;	// Set view x coordinate.
						}
						if( offsetVertical == CENTER_VERTICAL ) {
							if( lp.height == ViewGroup.LayoutParams.WRAP_CONTENT ) {
								lp.y = (ScreenInfo.getHeight() - view.getHeight()) / 2;	// Center Vertical if wrap content.
							} else if( lp.height == ViewGroup.LayoutParams.MATCH_PARENT ) {
								lp.y = 0;
							} else {
								lp.y = (ScreenInfo.getHeight() - lp.height) / 2;	// Center Vertical by the fixed height.
							}
						} else {
							lp.y = offsetVertical;	// Set view y coordinate.
						}
						view.setPadding(scalePx(view.getPaddingLeft()), scalePx(view.getPaddingTop()),
								scalePx(view.getPaddingRight()), scalePx(view.getPaddingBottom()));
						view.setLayoutParams(lp);
						view.getViewTreeObserver().removeOnPreDrawListener(this);
						// The listener removed itself above, so this runs once; false cancels this
						// frame so the next draw uses the new position.
						return false;
					}
				});
		}
	}
}
