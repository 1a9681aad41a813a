/*
 * Text chat message built from received SDK messages, plain strings, drafts or an edited Editable.
 * Its summary joins text and face data into one string, while bindView shows only the text
 * elements in a direction-specific bubble layout through ChatMessage.buildText.
 */
package lib.ut.im.model.chat.msg;

import android.content.Context;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.tencent.imsdk.TIMElem;
import com.tencent.imsdk.TIMElemType;
import com.tencent.imsdk.TIMFaceElem;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMTextElem;
import com.tencent.imsdk.ext.message.TIMMessageDraft;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

import lib.ut.chat.R;
import lib.ut.chat.adapter.holder.ProgressImageViewHolder;
import lib.ys.autosize.AutoSizeViews;

/**
 * 文字消息
 */
public class TextMessage extends ChatMessage {
    @Override
    public String getSummary() {
        // Walks elements in order: text is appended as is, face elements append their data decoded
        // as UTF-8 when present, and other types are skipped. Example: Text "ok" followed by a
        // face whose data is the bytes of "x" gives "okx".
        StringBuilder stringBuilder = new StringBuilder();
        for (int i = 0; i < message.getElementCount(); ++i) {
            TIMElem elem = message.getElement(i);
            TIMElemType type = elem.getType();
            switch (type) {
                case Text:
                    //处理文本消息
                    TIMTextElem textElem = (TIMTextElem) elem;
                    stringBuilder.append(textElem.getText());
                    break;
                case Face:
                    //处理表情消息
                    TIMFaceElem faceElem = (TIMFaceElem) elem;
                    byte[] data = faceElem.getData();
                    if (data != null)
                        stringBuilder.append(new String(data, Charset.forName("UTF-8")));
                    break;
            }
        }

        return stringBuilder.toString();
    }

    public TextMessage(TIMMessage message) {
        this.message = message;
    }


    /**
     * Builds on TimedMessage, while the one-argument constructor uses a plain TIMMessage.
     */
    public TextMessage(String content, int state) {
        message = new TimedMessage();
        TIMElem timElem = new TIMTextElem();
        ((TIMTextElem) timElem).setText(content);
        message.addElement(timElem);
    }

    //新建一个文本消息
    public TextMessage(String content) {
        message = new TIMMessage();
        //创建文本消息
        //添加文本内容
        TIMElem timElem = new TIMTextElem();
        ((TIMTextElem) timElem).setText(content);

        //将elem添加到消息
        message.addElement(timElem);
    }

    /**
     * Copies the draft's elements into a new message in draft order.
     */
    public TextMessage(TIMMessageDraft draft) {
        message = new TIMMessage();
        List<TIMElem> elems = draft.getElems();
        for (TIMElem elem : elems) {
            message.addElement(elem);
        }
    }

    /**
     * Splits the edited text at image spans: each run of text outside a span becomes its own text
     * element, and characters covered by a span are not added.
     */
    public TextMessage(final Editable editable) {
        message = new TIMMessage();

        ImageSpan[] spans = editable.getSpans(0, editable.length(), ImageSpan.class);
        // Sorted by start position so the runs are cut left to right; lastPos then tracks the end
        // of the previous span.
        Arrays.sort(spans, new Comparator<ImageSpan>() {
            @Override
            public int compare(ImageSpan a, ImageSpan b) {
                return editable.getSpanStart(a) - editable.getSpanStart(b);
            }
        });
        int lastPos = 0;

        for (ImageSpan span : spans) {
            int spanStart = editable.getSpanStart(span);
            int spanEnd = editable.getSpanEnd(span);
            // Skips empty runs, so adjacent spans or a span at position 0 add no element. Example:
            // "ab", a span over 2..3, then "cd" gives elements "ab" and "cd".
            if (lastPos < spanStart) {
                TIMTextElem elem = new TIMTextElem();
                elem.setText(editable.subSequence(lastPos, spanStart).toString());
                message.addElement(elem);
            }


            lastPos = spanEnd;
        }

        // Adds any text after the last span; an editable with no spans becomes one text element,
        // and an empty one adds none.
        if (lastPos < editable.length()) {
            TIMTextElem elem = new TIMTextElem();
            elem.setText(editable.subSequence(lastPos, editable.length()).toString());
            message.addElement(elem);
        }
    }


    @Override
    public void release() {

    }


    @Override
    protected void bindView(ProgressImageViewHolder holder, Context context) {
        // Copies the elements into a list for buildText, which keeps only text, and notes whether
        // any text element exists.
        List<TIMElem> elems = new ArrayList<>();
        boolean hasText = false;
        for (int i = 0; i < message.getElementCount(); ++i) {
            elems.add(message.getElement(i));
            if (message.getElement(i).getType() == TIMElemType.Text) {
                hasText = true;
            }
        }

        SpannableStringBuilder content = buildText(elems, context);
        // buildText yields an empty builder for a message without text elements, such as faces
        // only, so a single space is inserted to give the TextView one character.
        if (!hasText)
            content.insert(0, " ");

        View view;
        // Outgoing and incoming bubbles use separate layouts.
        if (isOutgoing()) {
            view = LayoutInflater.from(context).inflate(R.layout.chat_item_text_outgoing, null);
        } else {
            view = LayoutInflater.from(context).inflate(R.layout.chat_item_text_incoming, null);
        }

        AutoSizeViews.adaptView(view);
        holder.getLayout().addView(view);

        TextView textView = (TextView) view.findViewById(R.id.chat_text);
        textView.setText(content);
        // LinkMovementMethod lets clickable spans in the text respond to taps.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }
}
