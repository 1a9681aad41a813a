/*
 * Turns every http or https URL in a string into a clickable, underlined span inside a TextView.
 * linkify uses a default listener that copies the clicked URL to the clipboard and shows a toast;
 * linkifyWithListener lets the caller supply its own. Each LinkSpan keeps its URL, hands it to the
 * listener on click, and draws in the TextView's own text color.
 */
package lib.utsns.ui.link;

import android.content.ClipData;
import android.content.Context;
import android.os.Build;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.sns.R;
import lib.ys.util.ToastUtils;

/**
 * 使text支持链接以及点击事件
 */
public class LinkText {
    private static final Pattern URL_PATTERN = Pattern.compile("https?://[0-9A-Za-z:/\\-_#?=.&%]*", Pattern.CASE_INSENSITIVE);

    private static LinkClickListener CLICK_LISTENER = new LinkClickListener() {
        @Override
        public void onLinkClick(View view, String link) {
            // The toast shows even when no clipboard manager is available and nothing was copied.
            copyToClipboard(view.getContext(), link);
            ToastUtils.show(R.string.link_copied);
        }
    };

    /**
     * 将text中的url设置为可点击
     */
    public static void linkify(String text, TextView textView) {
        linkifyWithListener(text, textView, CLICK_LISTENER);
    }

    public static void linkifyWithListener(String text, TextView textView, final LinkClickListener listener) {
        // A null view is ignored; null or empty text clears the view and sets no movement method.
        if (null == textView) {
            return;
        }

        if (TextUtils.isEmpty(text)) {
            textView.setText("");
            return;
        }

        Matcher matcher = URL_PATTERN.matcher(text);
        SpannableString spanString = new SpannableString(text);
        int index = 0;
        while (matcher.find(index)) {
            index = matcher.end();
            String url = matcher.group();
            spanString.setSpan(new LinkSpan(url, textView, listener), index - url.length(), index, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        // LinkMovementMethod delivers taps to ClickableSpan.onClick; without it the links are
        // drawn but do not respond.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        textView.setText(spanString);
    }

    private static void copyToClipboard(Context context, String link) {
        android.content.ClipboardManager cbm = (android.content.ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (null == cbm) {
            return;
        }

        // Older platforms use the plain setText call; newer ones set a plain-text ClipData with
        // the label "label".
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
            cbm.setText(link);
        } else {
            cbm.setPrimaryClip(ClipData.newPlainText("label", link));
        }
    }

    /**
     * 链接点击回调
     */
    public interface LinkClickListener {
        void onLinkClick(View view, String link);
    }

    public static class LinkSpan extends ClickableSpan {
        String linkText; // 连接本身
        TextView textView; // 要加上点击特效的文本view
        LinkClickListener listener;

        public LinkSpan(String linkText, TextView view, LinkClickListener listener) {
            this.textView = view;
            this.linkText = linkText;
            this.listener = listener;
        }

        @Override
        public void onClick(View view) {
            if (null != listener) {
                listener.onLinkClick(view, linkText);
            }
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            // Links take the view's current text color rather than a link color, and are always
            // underlined; without a view the paint keeps its incoming color.
            if (null != textView) {
                ds.setColor(textView.getCurrentTextColor());
            }
            ds.setUnderlineText(true);
        }
    }
}
