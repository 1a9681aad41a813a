/*
 * An EditText that tracks @-mentions of profiles. atProfiles maps the character offset of each
 * "@name " to its Profile, and every edit tries to keep those offsets in step with the text. A
 * TextWatcher records the length and cursor before each change. After the change it either shifts
 * the stored offsets, or, on deletion, removes a whole mention and reports it through
 * resultListener. Typing a single @ fires the AtTriggerListener. insertMentions and rebuildSpans
 * write the mentions and MentionSpans from the map, and onSelectionChanged pushes a collapsed
 * cursor out of a mention. The updatingText and skipNextChange flags stop the watcher from acting
 * on the view's own rewrites.
 */
package lib.ut.view.customedit;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import java.util.Arrays;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import lib.ut.model.Profile;
import lib.base.Logger2;
import lib.ys.model.ConfigBase;
import lib.ys.util.ToastUtils;

/**
 * 自定义点亮@符号的EditText
 */
@SuppressLint("UseSparseArrays")
public class CustomEditText extends EditText {

    /**
     * Receives the profile whose mention was removed by a deletion; it is called without a null
     * check, so it must be set before a mention can be deleted.
     */
    public Listeners.ResultListener<Profile> resultListener;
    /**
     * The key is the index of the mention's @ in the text, and the value's name property gives the
     * mention length. Iteration order is unspecified, so loops that stop at the first match may
     * take any matching entry.
     */
    public Map<Integer, Profile> atProfiles = new ConcurrentHashMap<>();

    private static final String AT_SYMBOL = "@";

    /**
     * Set just before removeMentionOnDelete's own delete so that the next onTextChanged is ignored
     * exactly once.
     */
    boolean skipNextChange = false;
    public int textLengthBefore = 0;
    public int textLengthAfter = 0;
    public int lastCursor = 0;
    /**
     * While insertMentions and deleteMention rewrite the text and shift the map themselves, this
     * flag stops the watcher from shifting the keys a second time.
     */
    boolean updatingText = false;
    private AtTriggerListener showOpListener;

    private void enforceMaxLength() {
        String etstring = getText().toString();
        int len = etstring.length();
        if (len - Integer.MAX_VALUE > 0) {
            setText(getText().delete(Integer.MAX_VALUE, len));
            setSelection(Integer.MAX_VALUE);
            ToastUtils.show("字数超出限制");
        }
    }

    public CustomEditText(Context context) {
        this(context, null);
    }

    public CustomEditText(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // 输入@后触发回调，显示Op对话框
                if (1 == count && s.charAt(start) == AT_SYMBOL.charAt(0)) {
                    // Only a single typed or pasted @ triggers this; inserting a whole mention
                    // changes more than one character.
                    if (showOpListener != null) {
                        showOpListener.onAtTriggered();
                    }
                }

                // The @ trigger above still runs for a skipped change; only the length, shift and
                // delete handling is skipped.
                if (skipNextChange) {
                    skipNextChange = false;
                    return;
                }
                textLengthAfter = s.length();

                int gap = textLengthAfter - textLengthBefore;
                // A gap of zero, such as replacing one character with another, also goes to the
                // deletion check.
                if (gap > 0) {
                    Logger2.logError("View", "### 插入 " + gap + " 个字符");
                } else {
                    Logger2.logError("View", "### 删除 " + gap + " 个字符");
                    int pos = start + before - count;// 这是删除之后的位置了，此时要 + 1 再 做下一步操作得到被删除的字符
                    // Example: deleting one character at start 9 (before 1, count 0) gives pos 10.
                    // A mention with its @ at 4 and a five-letter name matches, because 4 + 5 + 1
                    // = 10.
                    removeMentionOnDelete(pos);
                }

                if (0 != gap) {
                    // Keys are shifted only when some mention sits at or after the pre-edit cursor
                    // and the change is not one of the view's own rewrites.
                    if (!updatingText && needsIndexUpdate()) {
                        shiftAtIndicesSafe(start, gap);
                    }
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                Logger2.logError("View",
                        "@@@ beforeTextChanged : start = " + start + ", after = " + after + ", count = " + count + ", text = " + s);

                // The cursor is stored plus one, and needsIndexUpdate subtracts one again, so the
                // comparison is against the cursor before the edit.
                lastCursor = getSelectionStart() + 1;
                textLengthBefore = s.length();
            }

            @Override
            public void afterTextChanged(Editable s) {
                Logger2.logError("View", "### text : " + s);
                Logger2.logError("View", "### 字符数 : " + getText().toString().length());
                enforceMaxLength();
            }
        });
    }

    /**
     * @return true 代表需要更新所有@在本次插入影响范围的索引(插到 @ 的前面或者中间)
     */
    private boolean needsIndexUpdate() {
        int start = lastCursor;
        Logger2.logError("View", "#### isNeedUpdateIndex, start = " + start);
        for (Integer index : atProfiles.keySet()) {
            Logger2.logError("View", "#### isNeedUpdateIndex,at  index = " + index);
            // Any '@' at or after the cursor position before the edit has to move.
            if (index >= start - 1) { //只要插到 @ 字符的前面或者中间，索引就要发生变化
                return true;
            }
        }
        return false;
    }

    /**
     * @return 该位置是否在 @ 中间的某个位置
     */
    private boolean isInsideMention(int pos) {
        // A position counts as inside when it is strictly after the @ and before index + name
        // length; an @ at 4 with a five-letter name covers positions 5 to 8.
        for (Map.Entry<Integer, Profile> entry : atProfiles.entrySet()) {
            int index = entry.getKey();
            String name = entry.getValue().getString(Profile.ProfileProperty.name);
            int len = name.length();
            if (pos > index && pos < index + len) {
                return true;
            }
        }
        return false;
    }

    /**
     * @return 如果当前光标在 @ 中间，返回该 @ 符号的末尾位置
     */
    private int adjustCursorPastMention(int pos) {
        // Uses the same range as isInsideMention and returns index + name length, which is 9 in
        // that example; onSelectionChanged then adds one.
        for (Map.Entry<Integer, Profile> entry : atProfiles.entrySet()) {
            int index = entry.getKey();
            String name = entry.getValue().getString(Profile.ProfileProperty.name);

            int len = name.length();
            if (pos > index && pos < index + len) {
                return index + len;
            }
        }
        return pos;
    }

    /**
     * 删除@
     **/
    private void removeMentionOnDelete(int pos) {
        // Removes at most one mention: the first entry whose index + name length + 1 equals pos.
        // The map entry is dropped first, then the remaining text of the mention is deleted with
        // the watcher skipped once, and the removed profile is passed to resultListener.
        Logger2.logError("View", "### 删除字符 last " + pos);
        Iterator<Map.Entry<Integer, Profile>> it = atProfiles.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<Integer, Profile> entry = it.next();
            int index = entry.getKey();
            String name = entry.getValue().getString(Profile.ProfileProperty.name);
            int len = name.length();
            int realLen = index + len;

            Logger2.logError("View", "### index = " + realLen + ", edit last = " + pos);
            if (realLen + 1 != pos) {
                continue;
            }
            it.remove();

            skipNextChange = true; // skip next change
            deleteRange(index, pos);
            // 跳过下一个状态监听后，需再回调 onResult
            Logger2.logErrorLine("dev", "mFriendsListener " + resultListener);
            Logger2.logErrorLine("dev", "entry 111 " + entry);
            Logger2.logErrorLine("dev", "entry 222 " + entry.getValue());
            resultListener.onResult(entry.getValue());
            break;
        }
    }

    /**
     * 删除 [start, end - 1) 范围内的文字
     */
    private void deleteRange(int start, int end) {
        // end is decremented before deleting, so start 4 and end 10 delete indices 4 to 8 and
        // leave the cursor at 4. Nothing happens if the text is shorter than the reduced end.
        Editable edit = getText();
        int len0 = edit.length();
        end--;

        if (len0 >= end) {
            edit.delete(start, end);
            setText(edit);
            setSelection(start);
        }
    }

    public void insertMentions(List<Profile> atFriends) {

        if (atFriends == null) {
            return;
        }
        int start = getCursorPos();
        Logger2.logError("dev", "### atFriends, start = " + start);
        String atSymbol = AT_SYMBOL;
        SpannableStringBuilder ssb = new SpannableStringBuilder(getText());

        for (int i = 0, size = atFriends.size(); i < size; i++) {

            boolean repeat = false;
            Profile profile = atFriends.get(i);

            for (Integer key : atProfiles.keySet()) {
                ConfigBase profile1 = atProfiles.get(key);

                String name1 = profile1.getString(Profile.ProfileProperty.name);
                String name2 = profile.getString(Profile.ProfileProperty.name);
                if (name1.equals(name2)) {
                    repeat = true;
                    break;
                }
            }

            if (repeat) {
                continue;
            }

            updatingText = true;
            String mention = atSymbol + profile.getString(Profile.ProfileProperty.name) + " ";
            ssb.insert(start, mention);
            // setText fires the watcher with a positive gap, but updatingText blocks its shift,
            // leaving the explicit shift below as the only one.
            setText(ssb);
            shiftAtIndicesSafe(start, mention.length());

            atProfiles.put(start, profile);

            start += mention.length();
        }
        rebuildSpans();

        updatingText = false;
        setSelection(getText().length());
        // Afterwards the visible cursor is at the end of the text, while lastCursor points just
        // past the last mention inserted.
        lastCursor = start;
    }

    /**
     * 遍历map add @span
     **/
    public void rebuildSpans() {
        // Sets a MentionSpan over each stored "@name " starting at its key. Entries with no
        // profile or an empty name are skipped, and a span that falls outside the text is caught
        // and printed.
        updatingText = true;
        SpannableStringBuilder ssb = new SpannableStringBuilder(getText());
        for (Integer key : atProfiles.keySet()) {
            Profile item = atProfiles.get(key);
            if (item == null ||
                    TextUtils.isEmpty(item.getString(Profile.ProfileProperty.name))) {
                continue;
            }
            String atSymbol = AT_SYMBOL;
            String mention = atSymbol + item.getString(Profile.ProfileProperty.name) + " ";
            try {
                ssb.setSpan(new MentionSpan(), key, key + mention.length(), 0);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        setText(ssb);
    }

    /**
     * @return 插入@的位置，光标在某个 @ 中间时移到它的末尾
     * @see #insertMentions(List)
     */
    private int getCursorPos() {
        // Unlike isInsideMention, the range here includes one more character (name length + 1).
        // With an @ at 4 and a five-letter name, a cursor from 5 to 9 moves to 10.
        int start = getSelectionStart();
        for (Map.Entry<Integer, Profile> entry : atProfiles.entrySet()) {
            int index = entry.getKey();
            String name = entry.getValue().getString(Profile.ProfileProperty.name);
            int len = name.length() + 1;

            if (start > index && start < index + len) {
                start = index + len;
                break;
            }
        }
        return start;
    }

    /**
     * 删除@
     **/
    public void deleteMention(int i, String str) {

        // Deletes str's length plus one characters starting at i; for example i 4 and "Ann" remove
        // indices 4 to 7. If that would pass the end of the text, it returns without any change.
        // Keys at or after i then shift left by the same amount.
        Editable edit = getText();
        int len = str.length() + 1;

        int newCursorPos = i + len;
        if (newCursorPos > length()) {

            Logger2.logError("View", "### 删除的文字超过了原来的长度");
            return;
        }

        updatingText = true;
        edit = edit.delete(i, newCursorPos);
        setText(edit);

        shiftAtIndicesSafe(i, -len);
        updatingText = false;
        lastCursor = edit.length();
        setSelection(lastCursor);
    }

    /**
     * 平移@的索引，出错时忽略
     */
    private void shiftAtIndicesSafe(int myStart, int charOffset) {
        // An exception during the shift is printed and ignored, so keys already moved stay moved.
        try {
            shiftAtIndices(myStart, charOffset);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void shiftAtIndices(int myStart, final int charOffset) {

        // Keys are moved one at a time, ascending for a negative offset and descending for a
        // positive one, so a moved key never lands on a key not yet processed.
        Object[] keys = atProfiles.keySet().toArray(); //将所有的keys放入数组中
        Arrays.sort(keys, new Comparator<Object>() { //将keys排序（正偏移降序，否则升序）
            public int compare(Object o1, Object o2) {
                return charOffset > 0 ? (Integer) o2 - (Integer) o1 : (Integer) o1 - (Integer) o2;
            }
        });

        for (int i = 0; i < keys.length; i++) {
            int index = (Integer) keys[i];
            Profile item = atProfiles.get(index);
            // Example: keys 3 and 10 shifted by +5 from 3. Key 10 moves to 15 first and then 3
            // moves to 8, so there is no collision. A key whose new value would pass the current
            // text length is left where it is.
            if (index >= myStart) { //从myStart继续改变map里 atitem 的索引

                int _index = index + charOffset;
                if (_index <= getText().length()) {
                    atProfiles.put(_index, item);
                    atProfiles.remove(index);
                }
            }
            Logger2.logError("View", "### updateAtMap的item, keyIndex = " + index + ", item = " + item
                    + ", myStart = " + myStart + ",  charOffset = " + charOffset);
        }
        Logger2.logError("View", "@@@ @好友的map : " + atProfiles);
    }

    public void setTextWithMentions(List<Profile> atFriends, String fullMsg) {
        SpannableString spannableString = new SpannableString(fullMsg);

        if (atFriends == null || atFriends.isEmpty()) {
            this.setText(fullMsg);
            return;
        }

        // 获取在fullMsg获取所有好友名称，并给它们加颜色
        Pattern pattern;
        for (Profile item : atFriends) {
            String name = Pattern.quote(item.getString(Profile.ProfileProperty.name));
            String searchWord = AT_SYMBOL + name;
            pattern = Pattern.compile(searchWord);
            highlightMatches(this, spannableString, pattern, item);
        }
        this.setText(spannableString);
    }

    /**
     * 给atFriends集合里符合匹配的字符串加颜色和点击
     *
     * @param textViewContent 显示结果的控件
     * @param spannableString 要处理的字符串
     * @param pattern
     */
    private void highlightMatches(TextView textViewContent, SpannableString spannableString,
                                  Pattern pattern, final Profile item) {
        // Each match gets its own span. Its click does nothing, and its draw state only sets a
        // fixed text color.
        Matcher matcher = pattern.matcher(spannableString.toString());
        while (matcher.find()) {
            final String matchedString = matcher.group();
            if (!TextUtils.isEmpty(matchedString)) {
                int startIndex = matcher.start();
                int endIndex = startIndex + matchedString.length();

                ClickableSpan clickableSpan = new ClickableSpan() {
                    @Override
                    public void onClick(View view) {

                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        ds.setColor(Color.parseColor("#2d61af")); // 设置颜色
                    }
                };
                applySpan(textViewContent, spannableString, startIndex, endIndex, clickableSpan);
            }
        }
    }

    private void applySpan(TextView textViewContent, SpannableString spannableString, int startIndex,
                           int endIndex, ClickableSpan clickableSpan) {
        // setText runs once for each match, and setTextWithMentions sets the text again after all
        // profiles are processed.
        spannableString.setSpan(clickableSpan, startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textViewContent.setText(spannableString);
    }

    public void setResultListener(Listeners.ResultListener<Profile> resultListener) {
        this.resultListener = resultListener;
    }

    /**
     * 光标落在 @ 中间时移到该 @ 的末尾
     */
    @Override
    protected void onSelectionChanged(int selStart, int selEnd) {
        // Only a collapsed cursor that is not at 0 and lies inside a mention is moved. It goes to
        // index + name length + 1, clamped to the text length, so an @ at 4, a five-letter name
        // and cursor 6 give 10. setSelection re-enters this method with 10, which is no longer
        // inside, so the adjustment stops there.
        if (selStart == selEnd && selStart != 0) {
            int mSelectionStart = getSelectionStart();
            if (isInsideMention(mSelectionStart)) { //光标在 @ 中间
                int adjustCursorPastMention = adjustCursorPastMention(getSelectionStart());
                if (adjustCursorPastMention + 1 > getText().length()) {
                    adjustCursorPastMention = getText().length() - 1;
                }

                setSelection(adjustCursorPastMention + 1); // 调整一个索引位置
                super.onSelectionChanged(adjustCursorPastMention, adjustCursorPastMention + selEnd - selStart + 1);
            }
        } else {
            super.onSelectionChanged(selStart, selEnd);
        }
    }

    public void setShowOpDialog(AtTriggerListener showOpListener) {
        this.showOpListener = showOpListener;
    }

    /**
     * Fired from the text watcher when exactly one @ character is entered.
     */
    public interface AtTriggerListener {
        void onAtTriggered();
    }
}
