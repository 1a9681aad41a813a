package lib.ys.ex;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import lib.ys.config.ViewConfig;

/**
 * Title bar with three areas: left (back and other icons), middle (title or a custom view) and
 * right (icons, text buttons or custom views), and a one-pixel divider at the bottom.
 */
public class TitleBarEx extends RelativeLayout {

    private LinearLayout layoutLeft;
    private LinearLayout layoutMid;
    private LinearLayout layoutRight;
    private View divider;
    private TextView titleView;
    private boolean autoHidden;

    public TitleBarEx(Context context) {
        super(context);
    }

    public TitleBarEx(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /** Builds the three areas; later calls do nothing. */
    public void init() {
        if (layoutLeft != null) {
            return;
        }
        if (getId() == NO_ID) {
            setId(generateViewId());
        }
        int height = ViewConfig.getTitleHeight() > 0 ? ViewConfig.getTitleHeight() : dp(48);
        setMinimumHeight(height);
        if (getBackground() == null) {
            if (ViewConfig.getBackgroundRes() != 0) {
                setBackgroundResource(ViewConfig.getBackgroundRes());
            } else {
                setBackgroundColor(Color.WHITE);
            }
        }
        layoutLeft = newArea();
        layoutMid = newArea();
        layoutRight = newArea();
        addView(layoutLeft, areaParams(height, ALIGN_PARENT_LEFT));
        addView(layoutMid, areaParams(height, CENTER_IN_PARENT));
        addView(layoutRight, areaParams(height, ALIGN_PARENT_RIGHT));
        divider = new View(getContext());
        divider.setBackgroundColor(0x1f000000);
        LayoutParams p = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1);
        // at the areas' foot: aligned to the parent's bottom, a wrap-height bar would fill its parent
        p.topMargin = height - 1;
        addView(divider, p);
    }

    private LinearLayout newArea() {
        LinearLayout l = new LinearLayout(getContext());
        l.setGravity(Gravity.CENTER_VERTICAL);
        l.setOnHierarchyChangeListener(new OnHierarchyChangeListener() {
            @Override
            public void onChildViewAdded(View parent, View child) {
                if (autoHidden) {
                    autoHidden = false;
                    setVisibility(VISIBLE);
                }
            }

            @Override
            public void onChildViewRemoved(View parent, View child) {
            }
        });
        return l;
    }

    /** Hides the bar while it has nothing to show; it shows again once a view is added to it. */
    public void hideIfEmpty() {
        if (layoutLeft.getChildCount() + layoutMid.getChildCount() + layoutRight.getChildCount() == 0) {
            autoHidden = true;
            setVisibility(GONE);
        }
    }

    private LayoutParams areaParams(int height, int rule) {
        LayoutParams p = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, height);
        p.addRule(rule);
        return p;
    }

    private int dp(float v) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, v, getResources().getDisplayMetrics());
    }

    private ImageView newIcon(int drawableId, OnClickListener l) {
        ImageView v = new ImageView(getContext());
        v.setImageResource(drawableId);
        v.setScaleType(ImageView.ScaleType.CENTER);
        v.setOnClickListener(l);
        v.setLayoutParams(new LinearLayout.LayoutParams(dp(44), ViewGroup.LayoutParams.MATCH_PARENT));
        return v;
    }

    private TextView newText(CharSequence text, OnClickListener l) {
        TextView v = new TextView(getContext());
        v.setText(text);
        v.setGravity(Gravity.CENTER);
        v.setPadding(dp(12), 0, dp(12), 0);
        v.setOnClickListener(l);
        v.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return v;
    }

    private static OnClickListener finishing(final Activity activity) {
        return new OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.finish();
            }
        };
    }

    /** The icon when the id names a drawable, a text button when it names a string. */
    private View newButton(int resId, OnClickListener l) {
        if ("string".equals(getResources().getResourceTypeName(resId))) {
            return newText(getContext().getString(resId), l);
        }
        return newIcon(resId, l);
    }

    public LinearLayout getLayoutLeft() {
        return layoutLeft;
    }

    public LinearLayout getLayoutMid() {
        return layoutMid;
    }

    public LinearLayout getLayoutRight() {
        return layoutRight;
    }

    public void gone() {
        setVisibility(GONE);
    }

    public void setDividerColor(int color) {
        divider.setBackgroundColor(color);
    }

    /** Alpha of the background only, from 0 (clear) to 255; the buttons stay opaque. */
    public void setBackgroundAlpha(int alpha) {
        Drawable bg = getBackground();
        if (bg != null) {
            bg.mutate().setAlpha(alpha);
        }
        divider.setVisibility(alpha == 0 ? INVISIBLE : VISIBLE);
    }

    // ---- left

    public View addViewLeft(View v, OnClickListener l) {
        v.setOnClickListener(l);
        layoutLeft.addView(v);
        return v;
    }

    public View addViewLeft(int drawableId, OnClickListener l) {
        return addViewLeft(newIcon(drawableId, l), l);
    }

    public View addImageLeft(int drawableId, OnClickListener l) {
        return addViewLeft(drawableId, l);
    }

    public View addLeftIcon(int drawableId, OnClickListener l) {
        return addViewLeft(drawableId, l);
    }

    /** Replaces whatever is on the left with this icon. */
    public View replaceImageLeft(int drawableId, OnClickListener l) {
        layoutLeft.removeAllViews();
        return addViewLeft(drawableId, l);
    }

    public View setLeftIcon(int drawableId, OnClickListener l) {
        return replaceImageLeft(drawableId, l);
    }

    public View setLeftButton(int drawableId, OnClickListener l) {
        return replaceImageLeft(drawableId, l);
    }

    public View setLeftClick(int drawableId, OnClickListener l) {
        return replaceImageLeft(drawableId, l);
    }

    /** Left icon that finishes the activity. */
    public View setBackButton(int drawableId, Activity activity) {
        return replaceImageLeft(drawableId, finishing(activity));
    }

    /** The platform's up arrow, finishing the activity. */
    public View addBackIcon(Activity activity) {
        TypedValue tv = new TypedValue();
        getContext().getTheme().resolveAttribute(android.R.attr.homeAsUpIndicator, tv, true);
        return setBackButton(tv.resourceId != 0 ? tv.resourceId : android.R.drawable.ic_menu_revert, activity);
    }

    // ---- middle

    private TextView titleView() {
        if (titleView == null || titleView.getParent() != layoutMid) {
            layoutMid.removeAllViews();
            titleView = new TextView(getContext());
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            titleView.setTextColor(Color.BLACK);
            titleView.setSingleLine();
            layoutMid.addView(titleView);
        }
        return titleView;
    }

    public void setTitle(CharSequence title) {
        titleView().setText(title);
    }

    public void setTitle(int resId) {
        titleView().setText(resId);
    }

    public void setTitleRes(int resId) {
        setTitle(resId);
    }

    public void setTitleText(CharSequence title) {
        setTitle(title);
    }

    public void setTitleText(int resId) {
        setTitle(resId);
    }

    public TextView addTextMid(CharSequence text) {
        setTitle(text);
        return titleView;
    }

    public TextView addTextViewMid(int resId) {
        setTitle(resId);
        return titleView;
    }

    /** Puts a custom view in the middle in place of the title. */
    public View addViewMid(View v) {
        return addViewMid(v, null, null);
    }

    public View addViewMid(View v, ViewGroup.LayoutParams params, OnClickListener l) {
        layoutMid.removeAllViews();
        titleView = null;
        if (l != null) {
            v.setOnClickListener(l);
        }
        if (params != null) {
            layoutMid.addView(v, params);
        } else {
            layoutMid.addView(v);
        }
        return v;
    }

    public View setMiddleView(View v, OnClickListener l) {
        return addViewMid(v, null, l);
    }

    public View setCustomView(View v) {
        return addViewMid(v);
    }

    public View setCustomView(View v, OnClickListener l) {
        return addViewMid(v, null, l);
    }

    public View setCenterView(View v, ViewGroup.LayoutParams params, OnClickListener l) {
        return addViewMid(v, params, l);
    }

    /**
     * Custom view across the whole bar, between the left and right areas; a view already in the
     * middle (a screen's own nav bar view) stays before it.
     */
    public View setContentView(View v, ViewGroup.LayoutParams params, OnClickListener l) {
        LayoutParams mid = (LayoutParams) layoutMid.getLayoutParams();
        mid.width = ViewGroup.LayoutParams.MATCH_PARENT;
        mid.addRule(RIGHT_OF, layoutLeft.getId() == NO_ID ? assignId(layoutLeft) : layoutLeft.getId());
        mid.addRule(LEFT_OF, layoutRight.getId() == NO_ID ? assignId(layoutRight) : layoutRight.getId());
        layoutMid.setLayoutParams(mid);
        if (layoutMid.getChildCount() == 0 || titleView != null) {
            return addViewMid(v, params, l);
        }
        if (l != null) {
            v.setOnClickListener(l);
        }
        if (params != null) {
            layoutMid.addView(v, params);
        } else {
            layoutMid.addView(v);
        }
        return v;
    }

    public View addCustomView(View v, ViewGroup.LayoutParams params, OnClickListener l) {
        return setContentView(v, params, l);
    }

    private static int assignId(View v) {
        v.setId(generateViewId());
        return v.getId();
    }

    // ---- right

    public View addViewRight(View v, OnClickListener l) {
        if (l != null) {
            v.setOnClickListener(l);
        }
        layoutRight.addView(v);
        return v;
    }

    public View addViewRight(int resId, OnClickListener l) {
        return addViewRight(newButton(resId, l), l);
    }

    public View addRightIcon(int drawableId, OnClickListener l) {
        return addViewRight(newIcon(drawableId, l), l);
    }

    public View addImageRight(int drawableId, OnClickListener l) {
        return addRightIcon(drawableId, l);
    }

    public View addRightImage(int drawableId, OnClickListener l) {
        return addRightIcon(drawableId, l);
    }

    public View addRightButton(int resId, OnClickListener l) {
        return addViewRight(resId, l);
    }

    /** Replaces whatever is on the right. */
    public View setRightView(View v, OnClickListener l) {
        layoutRight.removeAllViews();
        return addViewRight(v, l);
    }

    public View setRightButton(int resId, OnClickListener l) {
        return setRightView(newButton(resId, l), l);
    }

    public View setRightIcon(int drawableId, OnClickListener l) {
        return setRightView(newIcon(drawableId, l), l);
    }

    public View setRightClick(int drawableId, OnClickListener l) {
        return setRightIcon(drawableId, l);
    }

    public View setRightText(int resId, OnClickListener l) {
        return setRightView(newText(getContext().getString(resId), l), l);
    }

    public void hideRightButton() {
        layoutRight.setVisibility(GONE);
    }

    public TextView addTextRight(int resId) {
        return addTextRight(resId, null);
    }

    public TextView addTextRight(int resId, OnClickListener l) {
        return (TextView) addViewRight(newText(getContext().getString(resId), l), l);
    }

    public TextView addTextViewRight(int resId, OnClickListener l) {
        return addTextRight(resId, l);
    }

    /** Text button on a background drawable; {@code bold} sets a bold face. */
    public TextView addTextRightAction(int resId, int backgroundId, boolean bold, OnClickListener l) {
        TextView v = addTextRight(resId, l);
        v.setBackgroundResource(backgroundId);
        v.getPaint().setFakeBoldText(bold);
        return v;
    }

    public TextView addTextRightStyled(int resId, int styleRes, int colorId) {
        return addTextRightStringStyled(getContext().getString(resId), styleRes, colorId);
    }

    /** Text on the right in the given text appearance and color resource. */
    @SuppressWarnings("deprecation")
    public TextView addTextRightStringStyled(String text, int styleRes, int colorId) {
        TextView v = (TextView) addViewRight(newText(text, null), null);
        if (styleRes != 0) {
            v.setTextAppearance(getContext(), styleRes);
        }
        if (colorId != 0) {
            v.setTextColor(getResources().getColor(colorId));
        }
        return v;
    }
}
