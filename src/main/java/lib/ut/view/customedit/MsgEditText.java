/*
 * An EditText that inserts user mentions, each tagged with a UserSpan carrying a user id.
 * getUserIdString reads back the ids of mentions whose text is still intact. When a
 * single-character delete leaves a mention altered, onTextChanged removes the rest of that
 * mention. insertUserMention writes both the text and the span in one step, and the other two
 * methods read those spans back later.
 */
package lib.ut.view.customedit;

import android.content.Context;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.MetricAffectingSpan;
import android.util.AttributeSet;
import android.widget.EditText;

public class MsgEditText extends EditText {

    public MsgEditText(Context context) {
        super(context);
    }

    public MsgEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MsgEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private StringBuilder insertedText;
    private class SpanRange {
        int start;
        int end;
        String text;
        SpanRange(int start, int end, String text) {
            this.start = start;
            this.end = end;
            this.text = text;
        }
    }

    private void applyUserSpan(Spannable spannable, SpanRange range, long userId) {
        spannable.setSpan(new UserSpan(range.text, userId), range.start, range.end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    }
    /**
     * A marker span: both update methods are empty, so it changes neither size nor look; it only
     * stores the mention text and user id for later lookup.
     */
    private class UserSpan extends MetricAffectingSpan {
        private String mentionText;
        private long userId;

        public UserSpan(String mentionText, long userId) {
            this.mentionText = mentionText;
            this.userId = userId;
        }

        @Override
        public void updateMeasureState(TextPaint tp) {

        }

        @Override
        public void updateDrawState(TextPaint tp) {
        }

        public String getMentionText() {
            return mentionText;
        }

        public long getUserId() {
            return userId;
        }
    }

    // insert user mention
    public void insertUserMention(String oldText, String userName, long userId) {
        // Inserts oldText + userName + a space at the selection start; for example "@" and "Ann"
        // insert "@Ann ". start is the selection end minus the inserted length, minus one more
        // when oldText is empty. The span records exactly the text in that range, and the cursor
        // is left at its end.
        insertedText = new StringBuilder();
        if (!TextUtils.isEmpty(oldText)) {
            insertedText.append(oldText).append(userName).append(" ");
        } else {
            insertedText.append(userName).append(" ");
        }
        getText().insert(getSelectionStart(), insertedText.toString());
        SpannableString spannableString = new SpannableString(getText());
        int start = getSelectionEnd() - insertedText.toString().length() - (TextUtils.isEmpty(oldText) ? 1 : 0);
        int end = getSelectionEnd();
        SpanRange spanRange = new SpanRange(start, end, spannableString.toString().substring(start, end));
        applyUserSpan(spannableString, spanRange, userId);
        setText(spannableString);
        setSelection(end);

    }
    // get user id
    public String getUserIdString() {
        // Only spans whose covered text still equals the stored mention text contribute, so an
        // edited mention drops out. Ids are joined with commas and the trailing comma is removed,
        // giving for example "12,34", or an empty string when none remain.
        UserSpan[] spans = getText().getSpans(0, getText().length(), UserSpan.class);
        StringBuilder useridsStringBuilder = new StringBuilder();
        for (UserSpan span: spans) {
            // check if inputted text is a mentioned user name
            if (getText().toString().substring(getText().getSpanStart(span), getText().getSpanEnd(span)).equals(span.getMentionText())) {
                useridsStringBuilder.append(span.getUserId());
                useridsStringBuilder.append(",");
            }
        }
        if (!TextUtils.isEmpty(useridsStringBuilder.toString())) {
            useridsStringBuilder.deleteCharAt(useridsStringBuilder.length() - 1);
        }

        return useridsStringBuilder.toString();
    }
    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        // detect backspace or delete actions
        if (lengthBefore == 1 && lengthAfter == 0) {
            Editable editable = getText();
            Spannable spannable = editable;

            UserSpan[] spans = spannable.getSpans(0, getText().length(), UserSpan.class);
            for (UserSpan span : spans) {
                if (spannable.getSpanEnd(span) == start) {
                    if (!text.toString().substring(spannable.getSpanStart(span), start).equals(span.getMentionText())) {
                        editable.delete(spannable.getSpanStart(span), spannable.getSpanEnd(span));
                        break;
                    }
                }
            }
        }
    }
}
