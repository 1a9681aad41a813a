/*
 * Call-signal chat message: the first element of its SDK message is a custom element whose data
 * holds Signal JSON. A message read from the SDK parses that data once in its constructor, and
 * bindView reads live_type, video_during and video_type from the parsed signal to pick the prompt
 * text and icon. ChatMessage.render hides the send-status views for this type.
 */
package lib.ut.im.model.chat.msg;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.imsdk.TIMCustomElem;
import com.tencent.imsdk.TIMElem;
import com.tencent.imsdk.TIMMessage;

import lib.ut.chat.R;
import lib.ut.chat.adapter.holder.ProgressImageViewHolder;
import lib.ut.im.model.Signal;
import lib.base.Logger2;
import lib.ys.autosize.AutoSizeViews;
import lib.ys.model.ConfigBase;
import lib.ys.resource.ResourceUtil;

/**
 * 自定义消息
 */
public class SignalMessage extends ChatMessage {

    /**
     * Null when parsing failed; bindView then falls back to a private-chat prompt with the audio
     * icon.
     */
    private Signal signal;

    @Override
    public String getSummary() {
        return ResourceUtil.getString(R.string.chat_summary_signal);
    }

    public SignalMessage(TIMMessage message) {
        this.message = message;
        // Element 0 must be a custom element, as it is for messages MessageFactory maps here.
        TIMCustomElem elem = (TIMCustomElem) message.getElement(0);
        parseSignal(elem.getData());
    }

    /**
     * Decodes the bytes as UTF-8 and parses them; on any exception the error is logged and signal
     * keeps its previous value.
     */
    protected void parseSignal(byte[] bytes) {
        try {
            String text = new String(bytes, "UTF-8"); //设置编码
            signal = ConfigBase.fromJson(Signal.class, text);
        } catch (Exception e) {
            Logger2.logErrorLineWithCause(logTag, "parse", e);
        }
    }

    /**
     * Builds a message whose single custom element carries the signal's JSON as bytes.
     */
    public SignalMessage(Signal signal) {
        message = new TIMMessage();
        TIMElem timElem = new TIMCustomElem();
        ((TIMCustomElem) timElem).setData(signal.toJson().getBytes());
        message.addElement(timElem);
    }


    @Override
    public void release() {

    }

    @Override
    protected void bindView(ProgressImageViewHolder holder, Context context) {
        View view;

        if (isOutgoing()) {
            view = LayoutInflater.from(context).inflate(R.layout.chat_item_signal_outgoing, null);
        } else {
            view = LayoutInflater.from(context).inflate(R.layout.chat_item_signal_incoming, null);
        }


        TextView textView = (TextView) view.findViewById(R.id.chat_signal_text); //提示语

        // A missing signal counts as live type 0 with an empty duration.
        int liveType = signal == null ? 0 : signal.getInt(Signal.SignalField.live_type); //类型(1为视频直播, 0为私聊)

        String during = signal == null ? "" : signal.getString(Signal.SignalField.video_during);


        //liveType =1, 为视频直播
        if (liveType == 1) {
            // Live type 1 appends the duration string as is to the live prompt.
            textView.setText(ResourceUtil.getString(R.string.chat_signal_live) + during);
        } else { //私聊提示
            // Every other live type shows the outgoing or the incoming prompt by direction.
            if (isOutgoing()) {
                textView.setText(ResourceUtil.getString(R.string.chat_signal_outgoing));
            } else {
                textView.setText(ResourceUtil.getString(R.string.chat_signal_incoming));
            }
        }

        int type = signal == null ? 0 : signal.getInt(Signal.SignalField.video_type); //1为视频, 其他为音频
        ImageView imageView = (ImageView) view.findViewById(R.id.chat_signal_icon); //语音或视频图标
        // Video type 1 picks the direction-specific video icon; any other value, including a
        // missing signal, shows the one audio icon.
        if (type == 1) { //视频
            if (isOutgoing()) {
                imageView.setImageResource(R.mipmap.chat_video_outgoing);
            } else {
                imageView.setImageResource(R.mipmap.chat_video_incoming);
            }
        } else { //音频
            imageView.setImageResource(R.mipmap.chat_audio);
        }

        // Sizes are adapted after the text and icon are set and before the view joins the row.
        AutoSizeViews.adaptView(view);
        holder.getLayout().addView(view);
    }

    public Signal getSignal() {
        return signal;
    }
}
