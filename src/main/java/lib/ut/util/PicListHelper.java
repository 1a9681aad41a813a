/*
 * Static helpers shared by screens. They turn Pic lists and comma-separated config ids into
 * strings, format timestamps relative to today, encode bitmaps as PNG, pick a demand's latest
 * service of a type and classify ids. They also add title bar images and texts and inflate
 * optional, placeholder, retry and empty views from layout resources. Config lookups read the
 * GlConfig singleton, and strings come from ResourceUtil. The one-line methods forward to these
 * helpers under other names.
 */
package lib.ut.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.support.annotation.ColorInt;
import android.support.annotation.DrawableRes;
import android.support.annotation.IdRes;
import android.support.annotation.LayoutRes;
import android.support.annotation.StringRes;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import lib.ut.AppResources;
import lib.ut.model.DemandServ;
import lib.ut.model.Pic;
import lib.ut.model.config.Cu;
import lib.ut.model.config.GlConfig;
import lib.ys.config.ViewConfig;
import lib.ys.decor.DecorLayout;
import lib.ys.ex.TitleBarEx;
import lib.ys.network.image.NetworkImageView;
import lib.ys.util.DateUtils;
import lib.ys.util.NumberUtils;
import lib.ys.util.StringUtils;
import lib.ys.util.SystemUtils;
import lib.ys.util.TimeUtils;
import lib.ys.util.ViewInjector;
import lib.ys.resource.ResourceUtil;
import lib.ys.util.view.ViewUtils;

public class PicListHelper extends SystemUtils {

    /**
     * Maps each Pic to its url string in the same order. A null input gives null, and an empty
     * list gives an empty list.
     */
    public static List<String> extractPicUrls(List<Pic> pics) {

        if (pics == null)
            return null;

        List<String> strList = new ArrayList<>();

        for (Pic pic : pics) {
            strList.add(pic.getString(Pic.PicProperty.url));
        }

        return strList;

    }

    /**
     * Looks up str through GlConfig's getCurrencyCode and falls back to the config_empty string
     * when StringUtils reports the result empty.
     */
    public static String getConfigOrDefault(String str) {
        String strC = GlConfig.getInstance().getCurrencyCode(str);
        return StringUtils.isEmpty(strC) ? ResourceUtil.getString(AppResources.StringIds.config_empty) : strC;
    }

    /**
     * Formats a timestamp against local midnight. A time from today shows HH:mm, a time up to 24
     * hours before midnight shows the yesterday string, and anything older shows MM/dd in the
     * current year or yyyy/MM/dd otherwise.
     */
    public static String formatRelativeTime(long at) {
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        long zeroTime = cal.getTimeInMillis();
        // Only a ten-digit value is treated as seconds and multiplied by 1000; a thirteen-digit
        // millisecond value passes unchanged.
        int atType = NumberUtils.getDigitCount(at); // 时间戳位数
        if (atType == 10) // 秒的时间戳
            at *= 1000;
        // A timestamp at or after zeroTime (today) gives a gap of zero or less and shows the
        // clock time.
        if ((zeroTime - at) <= 0) {
            String timeForm = "HH:mm"; // 24小时
            return DateUtils.formatDate(at, timeForm);
        } else if ((zeroTime - at) > 0
                && (zeroTime - at) <= TimeUtils.hoursToMillis(24)) {
            // A gap above zero up to and including 24 hours shows the yesterday string.
            return ResourceUtil.getString(AppResources.StringIds.yesterday);
        } else {
            // Anything more than 24 hours before midnight only needs its calendar year compared
            // with today's to pick the pattern.
            Calendar curCal = Calendar.getInstance();
            curCal.setTimeInMillis(at);
            curCal.set(Calendar.HOUR, 0);
            curCal.set(Calendar.MINUTE, 0);
            curCal.set(Calendar.SECOND, 0);
            int gapYear = cal.get(Calendar.YEAR) - curCal.get(Calendar.YEAR); // 和当前时间相差年份
            // For example, a date in the previous year gives the full yyyy/MM/dd form, and one
            // from earlier this year gives MM/dd.
            if (gapYear != 0)
                return DateUtils.formatDate(at, "yyyy/MM/dd");
            return DateUtils.formatDate(at, "MM/dd");
        }
    }

    /**
     * Compresses the bitmap to PNG in memory and returns the bytes. With doRecycle true, the
     * bitmap is recycled only after the bytes are taken, so the caller must not draw or reuse it
     * afterwards.
     */
    public static byte[] bitmapToPngBytes(Bitmap bm, boolean doRecycle) {
        ByteArrayOutputStream bao = new ByteArrayOutputStream();
        bm.compress(Bitmap.CompressFormat.PNG, 100, bao);
        byte[] pngBytes = bao.toByteArray();
        try {
            bao.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (doRecycle)
            bm.recycle();
        return pngBytes;
    }

    /**
     * Ids from 100000 upward count as large: 99999 gives false and 100000 gives true. isEmpty and
     * several forwarding names depend on this.
     */
    public static boolean isLargeId(int id) {
        return id >= 100000;
    }

    /**
     * @return 如果不存在，则返回null
     */
    public static DemandServ findLatestServiceOfType(List<DemandServ> services, int type) {
        // 倒序查找，跳过状态为 5 的服务
        for (int i = services.size() - 1; i >= 0; --i) {
            // The scan starts at the last index, so services must be non-null; an empty list skips
            // the loop and gives null.
            DemandServ demandServ = services.get(i);
            // For example, matches at indexes 1 and 4 return index 4, or index 1 if index 4's
            // status id is 5.
            if (demandServ.getInt(DemandServ.DemandServField.service_type_id) == type && demandServ.getInt(DemandServ.DemandServField.service_status_id) != 5)
                return demandServ;
        }
        return null;
    }

    /**
     * Adds the ic_close image on the left of the bar; tapping it finishes the given activity.
     */
    public static void bindCloseToFinish(TitleBarEx titleBarEx, final Activity activity) {
        titleBarEx.addImageLeft(AppResources.ButtonIds.ic_close, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.finish();
            }
        });
    }

    /**
     * Adds the ic_back image on the left, which finishes the activity when tapped;
     * bindBackToFinish has the same effect.
     */
    public static void bindLeftBackFinish(TitleBarEx titleBarEx, final Activity activity) {
        titleBarEx.addImageLeft(AppResources.ButtonIds.ic_back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.finish();
            }
        });
    }

    /**
     * Same in effect as bindLeftBackFinish. The setup, setupTitle, setBackClick,
     * setupOverlayTitleBar and setupDecor names forward here.
     */
    public static void bindBackToFinish(TitleBarEx titleBarEx, final Activity activity) {
        titleBarEx.addImageLeft(AppResources.ButtonIds.ic_back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.finish();
            }
        });
    }

    /**
     * Divides pixels by scaledDensity and adds 0.5 before truncating, so the result is rounded.
     * For example, at scale 2.0, 30 px gives 15 and 31 px gives 16.
     */
    public static int pxToSp(Context context, float pxValue) {
        final float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
        return (int) (pxValue / fontScale + 0.5f);
    }

    /**
     * Inflates the optional-item layout and fills its icon and label. An imageId of 0 returns null
     * before anything is inflated.
     */
    public static View createOptionalView(@DrawableRes int imageId, @StringRes int stringId) {
        if (imageId == 0)
            return null;

        final View rview = ViewUtils.inflateView(AppResources.LayoutIds.layout_optional);
        ImageView imageView = (ImageView) rview.findViewById(AppResources.ResIds.iv_optional_icon);
        imageView.setImageResource(imageId);

        TextView textView = (TextView) rview.findViewById(AppResources.ResIds.tv_optional_text);
        textView.setText(stringId);

        return rview;

    }

    /**
     * Inflates the placeholder layout and sets its icon and text, with no zero check like the one
     * in createOptionalView.
     */
    public static View createPlaceholderView(@DrawableRes int imageId, @StringRes int stringId) {
        final View rview = ViewUtils.inflateView(AppResources.LayoutIds.layout_placeholder);
        ImageView imageView = (ImageView) rview.findViewById(AppResources.ResIds.iv_placeholder_icon);
        imageView.setImageResource(imageId);

        TextView textView = (TextView) rview.findViewById(AppResources.ResIds.tv_placeholder_text);
        textView.setText(stringId);

        return rview;
    }

    /**
     * Fills the retry layout the same way as createPlaceholderView, using the placeholder icon and
     * text ids. The retry layout must contain views with those ids, or findViewById gives null and
     * the setter call throws.
     */
    public static View createRetryView(@DrawableRes int imageId, @StringRes int stringId) {
        final View rview = ViewUtils.inflateView(AppResources.LayoutIds.layout_retry);
        ImageView imageView = (ImageView) rview.findViewById(AppResources.ResIds.iv_placeholder_icon);
        imageView.setImageResource(imageId);

        TextView textView = (TextView) rview.findViewById(AppResources.ResIds.tv_placeholder_text);
        textView.setText(stringId);

        return rview;

    }

    /**
     * The empty-state variant, using the same placeholder view ids; createLoadMoreView forwards
     * here.
     */
    public static View createEmptyView(@DrawableRes int imageId, @StringRes int stringId) {
        final View rview = ViewUtils.inflateView(AppResources.LayoutIds.layout_empty);
        ImageView imageView = (ImageView) rview.findViewById(AppResources.ResIds.iv_placeholder_icon);
        imageView.setImageResource(imageId);

        TextView textView = (TextView) rview.findViewById(AppResources.ResIds.tv_placeholder_text);
        textView.setText(stringId);

        return rview;
    }

    /**
     * Adds a right text action with the title_action_bg background and the given listener;
     * setRightClick and setTitleButton forward here.
     */
    public static void addRightAction(TitleBarEx titleBarEx, @StringRes int textId, View.OnClickListener onClickListener) {
        titleBarEx.addTextRightAction(textId, AppResources.DrawableIds.title_action_bg, false, onClickListener);
    }

    /**
     * Despite its name, this adds a new right-hand text to the bar and returns it instead of
     * finding an existing one.
     */
    public static TextView getRightTextView(TitleBarEx titleBarEx, @StringRes int stringId) {
        return titleBarEx.addTextRight(stringId);
    }

    /**
     * Adds right text from a string resource, styled with ViewConfig.getLabelRes() and colorId;
     * addRightTextString does the same for a literal string.
     */
    public static TextView addRightTextRes(TitleBarEx titleBarEx, @StringRes int stringId, int colorId) {
        return titleBarEx.addTextRightStyled(stringId, ViewConfig.getLabelRes(), colorId);
    }

    public static TextView addRightTextString(TitleBarEx titleBarEx, String text, int colorId) {
        return titleBarEx.addTextRightStringStyled(text, ViewConfig.getLabelRes(), colorId);
    }

    /**
     * Adds middle title text and returns its view. findTextView(TitleBarEx, int),
     * findTextViewByText, setNavBarTitle and both styled variants all end here.
     */
    public static TextView addTitleText(TitleBarEx titleBarEx, String text) {
        return titleBarEx.addTextMid(text);
    }

    /**
     * Sets the left image to ic_back through replaceImageLeft with the caller's listener;
     * setNavClick forwards here.
     */
    public static void setLeftClickListener(TitleBarEx titleBarEx, View.OnClickListener onClickListener) {
        titleBarEx.replaceImageLeft(AppResources.ButtonIds.ic_back, onClickListener);
    }

    /**
     * A null textView is ignored; otherwise the text gets the colored prefix built by
     * prependColoredLabel.
     */
    public static void setColoredPrefixText(TextView textView, CharSequence text, @ColorInt int color) {
        if (textView != null)
            textView.setText(prependColoredLabel(text, color));
    }

    /**
     * Prepends the colored_label string and colors only the label's characters. For example, a
     * 2-character label before "abc" colors indexes 0 to 2 and leaves abc in the default color. A
     * null text is concatenated as the word null.
     */
    public static CharSequence prependColoredLabel(CharSequence text, @ColorInt int color) {
        String label = ResourceUtil.getString(AppResources.StringIds.colored_label);
        SpannableString spannableString = new SpannableString(label + text);
        spannableString.setSpan(new ForegroundColorSpan(color), 0, label.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    /**
     * Splits ids on commas and maps each piece to a config name, so "1,3" gives the names of items
     * 1 and 3. Spaces are not trimmed, trailing empty pieces are dropped by split, and a null ids
     * throws.
     */
    public static String[] idsToNames(String ids, List<Cu> configItemList) {

        String[] idoladers = ids.split(",");

        return mapIdsToNames(configItemList, idoladers);

    }

    /**
     * Returns a new array of the same length, with each value passed in order through GlConfig's
     * getServiceName.
     */
    public static String[] translateConfigValues(String[] values) {
        String[] translateValues = new String[values.length];
        for (int i = 0; i < values.length; i++) {
            translateValues[i] = GlConfig.getInstance().getServiceName(values[i]);
        }

        return translateValues;
    }

    /**
     * For each id, the first config item whose id string equals it supplies the name, and an
     * unmatched id leaves null at that index. A null list returns the ids array itself, not a
     * copy. Every item's id must be non-null, since equals is called on it.
     */
    public static String[] mapIdsToNames(List<Cu> configItemList, String[] ids) {

        if (configItemList == null) return ids;
        String[] result = new String[ids.length];

        for (int i = 0; i < ids.length; i++) {
            for (Cu configItem : configItemList) {
                if (configItem.getString(Cu.ConfigField.id).equals(ids[i])) {
                    result[i] = configItem.getString(Cu.ConfigField.name);
                    break;
                }
            }
        }

        return result;
    }

    /**
     * True for a missing id, a non-number, or a free/experience id (see isLargeId); such an id
     * names no real member country.
     */
    public static boolean isEmpty(Object id) {
        if (id == null) {
            return true;
        }
        try {
            // toString and trim let both Integer and String ids through. For example, " 12 "
            // parses to 12 and gives false, while "abc" falls into the catch and gives true.
            return isLargeId(Integer.parseInt(id.toString().trim()));
        } catch (NumberFormatException e) {
            return true;
        }
    }

    /**
     * Compares against the exact string "86", so null, " 86" or "086" give false.
     */
    public static boolean isDomestic(String countryId) {
        return "86".equals(countryId);
    }

    public static void loadImage(NetworkImageView iv, String url) {
        iv.setImageUrl(url).show();
    }

    /**
     * A content view of the given layout showing the given text in its placeholder text view.
     */
    public static View inflateView(@LayoutRes int layoutId, @StringRes int stringId) {
        View view = ViewUtils.inflateView(layoutId);
        TextView textView = (TextView) view.findViewById(AppResources.ResIds.tv_placeholder_text);
        // A layout without the placeholder text view, or a stringId of 0, leaves the inflated
        // view's text as laid out.
        if (textView != null && stringId != 0) {
            textView.setText(stringId);
        }
        return view;
    }

    // other names the code uses for the helpers above
    public static boolean isNotEmpty(Object id) { return !isEmpty(id); }
    /**
     * Like isNotEmpty, this is true only for an id that parses after trimming to an int below
     * 100000.
     */
    public static boolean isValid(String id) { return !isEmpty(id); }
    /**
     * isValidId is the inverse of isLargeId; isInvalidId and the four names after it return
     * isLargeId directly.
     */
    public static boolean isValidId(int id) { return !isLargeId(id); }
    public static boolean isInvalidId(int id) { return isLargeId(id); }
    /**
     * A null Integer throws NullPointerException when unboxed for isLargeId.
     */
    public static boolean isFreeVip(Integer id) { return isLargeId(id); }
    public static boolean isFreeCountry(int id) { return isLargeId(id); }
    public static boolean isFreeContinentId(int id) { return isLargeId(id); }
    public static boolean isExperienceCountry(int id) { return isLargeId(id); }
    public static String getCurrencySign(String id) { return getConfigOrDefault(id); }
    public static String formatTime(long at) { return formatRelativeTime(at); }
    public static byte[] bitmapToBytes(Bitmap bm, boolean doRecycle) { return bitmapToPngBytes(bm, doRecycle); }
    public static List<String> toArrayList(List<Pic> pics) { return extractPicUrls(pics); }
    /**
     * The raw List forms accept any list, but each element must be a Pic, or the loop's implicit
     * cast throws ClassCastException.
     */
    public static List<String> toPicList(List pics) { return extractPicUrls(pics); }
    public static List<String> wrapList(List<Pic> pics) { return extractPicUrls(pics); }
    public static List<String> buildPicList(List pics) { return extractPicUrls(pics); }
    public static DemandServ findByType(List services, int type) { return findLatestServiceOfType(services, type); }
    public static DemandServ findByServiceType(List<DemandServ> services, int type) { return findLatestServiceOfType(services, type); }
    /**
     * items must be a List, or the cast throws at once; its elements are only checked as Cu when
     * mapIdsToNames reads them. A null items passes through and returns the split ids.
     */
    public static String[] joinConfigNames(String ids, Object items) { return idsToNames(ids, (List<Cu>) items); }
    public static String[] parseList(String ids, Object items) { return idsToNames(ids, (List<Cu>) items); }
    public static String[] parseSelected(String ids, Object items) { return idsToNames(ids, (List<Cu>) items); }
    public static String[] getNamesByIds(String ids, Object items) { return idsToNames(ids, (List<Cu>) items); }
    public static View inflateHeaderView(@LayoutRes int layoutId, @StringRes int stringId) { return inflateView(layoutId, stringId); }
    /**
     * decorateTitleBar is the only forwarding name that adds the close image; the other title bar
     * setup names add the back image.
     */
    public static void decorateTitleBar(TitleBarEx titleBarEx, Activity activity) { bindCloseToFinish(titleBarEx, activity); }
    public static void fitTitleBar(TitleBarEx titleBarEx, Activity activity) { bindLeftBackFinish(titleBarEx, activity); }
    public static void setupOverlayTitleBar(TitleBarEx titleBarEx, Activity activity) { bindBackToFinish(titleBarEx, activity); }
    public static void setupTitleBar(TitleBarEx titleBarEx, Activity activity) { bindLeftBackFinish(titleBarEx, activity); }
    public static void setupTitle(TitleBarEx titleBarEx, Activity activity) { bindBackToFinish(titleBarEx, activity); }
    public static void setBackClick(TitleBarEx titleBarEx, Activity activity) { bindBackToFinish(titleBarEx, activity); }
    public static void setNavClick(TitleBarEx titleBarEx, View.OnClickListener l) { setLeftClickListener(titleBarEx, l); }
    public static void setRightClick(TitleBarEx titleBarEx, @StringRes int textId, View.OnClickListener l) { addRightAction(titleBarEx, textId, l); }
    public static void setTitleButton(TitleBarEx titleBarEx, @StringRes int textId, View.OnClickListener l) { addRightAction(titleBarEx, textId, l); }
    /**
     * Resolves textId through ResourceUtil first, so it adds a new title text instead of finding a
     * view.
     */
    public static TextView findTextView(TitleBarEx titleBarEx, @StringRes int textId) { return addTitleText(titleBarEx, ResourceUtil.getString(textId)); }
    public static TextView findTextViewByText(TitleBarEx titleBarEx, String text) { return addTitleText(titleBarEx, text); }
    public static TextView setNavBarTitle(TitleBarEx titleBarEx, String text) { return addTitleText(titleBarEx, text); }
    public static TextView findTextViewWithStyle(TitleBarEx titleBarEx, @StringRes int textId, int weight) { return findTextViewByTextAndStyle(titleBarEx, ResourceUtil.getString(textId), weight); }
    public static View createLoadMoreView(@DrawableRes int imageId, @StringRes int stringId) { return createEmptyView(imageId, stringId); }
    public static int scaleTextSize(Context context, float pxValue) { return pxToSp(context, pxValue); }
    public static void setup(TitleBarEx titleBarEx, Activity activity) { bindBackToFinish(titleBarEx, activity); }
    public static void setupCustomerTitle(TitleBarEx titleBarEx, Activity activity) { bindLeftBackFinish(titleBarEx, activity); }
    public static void setupDecor(DecorLayout decor, Activity activity) { bindBackToFinish(decor.getTitleBarEx(), activity); }

    /**
     * The TextView with the given id inside root (unlike the TitleBarEx overload, which adds a title).
     */
    public static TextView findTextView(View root, @IdRes int id) {
        // Returns null when no view with that id exists under root.
        return (TextView) root.findViewById(id);
    }

    /** Sets the target's {@code @ResourceDefault} view fields (see {@link ViewInjector}). */
    public static void bindViews(View root, ViewInjector.ViewFinder target) {
        ViewInjector.inject(target);
    }

    public static void setOnClickListener(View root, @IdRes int id, View.OnClickListener l) {
        // A missing id makes findViewById return null, and this call then throws
        // NullPointerException.
        root.findViewById(id).setOnClickListener(l);
    }

    /**
     * Adds the title text in the given font weight (e.g. 400 normal, 700 bold).
     */
    public static TextView findTextViewByTextAndStyle(TitleBarEx titleBarEx, String text, int weight) {
        TextView tv = addTitleText(titleBarEx, text);
        // Typeface.create with a weight needs API level 28 and a weight from 1 to 1000; the final
        // false keeps the face upright.
        tv.setTypeface(Typeface.create(tv.getTypeface(), weight, false));
        return tv;
    }

    /**
     * Pads the bar's top by the status bar height, for pages drawn under a translucent status bar.
     */
    public static void setStatusBarPadding(TitleBarEx titleBarEx, Context context) {
        // Left, right and bottom padding are kept and only the top is replaced by the cached
        // status bar height, so calling this twice does not add the height again.
        titleBarEx.setPadding(titleBarEx.getPaddingLeft(), lib.ys.util.ViewUtils.getCachedStatusBarHeight(context),
                titleBarEx.getPaddingRight(), titleBarEx.getPaddingBottom());
    }
}
