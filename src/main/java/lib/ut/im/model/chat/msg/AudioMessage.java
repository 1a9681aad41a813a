/*
 * Wraps an IM message whose first element is a sound element and renders it as a chat bubble that
 * plays that sound when tapped. bindView builds the bubble and duration label and wires the click
 * to playAudio. playAudio fetches the audio into a temp file, either through an API request or
 * through the SDK's own download, and both paths end in onSuccess. onSuccess plays the file
 * through the shared MediaPlayerUtil and runs the bubble animation until playback stops. The
 * playing flag, tempFile and animation fields carry state between these steps.
 */
package lib.ut.im.model.chat.msg;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMSoundElem;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

import lib.ut.api.ApiRequests;
import lib.ut.core.R;
import lib.ut.chat.adapter.holder.ProgressImageViewHolder;
import lib.ut.chat.MediaPlayerUtil;
import lib.ut.model.Profile;
import lib.ut.util.FileUtil;
import lib.base.AppEx;
import lib.base.Logger2;
import lib.ys.autosize.AutoSizeViews;
import lib.ys.util.SystemInfo;
import lib.ys.resource.ResourceUtil;

public class AudioMessage extends ChatMessage {
    /**
     * Set by the click handler before playAudio and cleared on every failure path and when
     * playback stops, so a second tap while audio is loading or playing is ignored.
     */
    private boolean playing;
    /**
     * Written by playAudio and read by onSuccess and the stop listener, so only the most recent
     * download target is played and deleted.
     */
    File tempFile;
    AnimationDrawable animation;

    public AudioMessage(TIMMessage msg) {
        message = msg;
    }

    /**
     * Two ways to fetch: a path starting with "yt" goes through sendRequest with this object as
     * the callback, and any other path is downloaded by the SDK. Either way, playback happens in
     * onSuccess using the tempFile and animation stored here.
     */
    private void playAudio(final AnimationDrawable animation) {
        final TIMSoundElem elem = (TIMSoundElem) message.getElement(0);
        String uuid = elem.getPath();
        if (!TextUtils.isEmpty(uuid) && uuid.startsWith("yt")) {
            try {
                tempFile = getTempFile(MediaType.AUDIO);
                this.animation = animation;
                // Strips the two-character prefix before building the request, e.g. "ytabc"
                // becomes "abc"; the temp file's parent directory and name tell the request where
                // to save the download.
                uuid = uuid.substring(2, uuid.length());
                sendRequest(0, ApiRequests.buildRequest(uuid, tempFile.getParent(), tempFile.getName()), this);
            } catch (Exception e) {
                AppEx.showToastRes(R.string.audio_play_failed);
                playing = false;
                Logger2.logErrorLineWithCause(logTag, "onSuccess", e);
            }
            return;
        }
        // Downloads into a fresh temp file; success plays it as the request path does, and a
        // failure clears playing.
        tempFile = getTempFile(MediaType.AUDIO);
        this.animation = animation;
        if (tempFile == null) {
            AppEx.showToastRes(R.string.audio_play_failed);
            playing = false;
            return;
        }
        elem.getSoundToFile(tempFile.getAbsolutePath(), new TIMCallBack() {
            @Override
            public void onError(int i, String s) {
                playing = false;
            }

            @Override
            public void onSuccess() {
                AudioMessage.this.onSuccess(0, null);
            }
        });
    }

    @Override
    public void onSuccess(int reqCode, Object data) {
        super.onSuccess(reqCode, data);
        try {
            FileInputStream fileInputStream = new FileInputStream(tempFile);
            MediaPlayerUtil.getInstance().playFile(fileInputStream);
            animation.start();
            // The listener is set on the shared player singleton, so it takes the place of any
            // earlier listener. On stop it resets the animation to its first frame, allows replay
            // and deletes the temp file.
            MediaPlayerUtil.getInstance().setStopListener(new MediaPlayerUtil.OnStopListener() {
                @Override
                public void onStop() {
                    animation.stop();
                    animation.selectDrawable(0);
                    playing = false;
                    if (tempFile != null) {
                        tempFile.delete();
                    }
                }
            });
        } catch (Exception e) {
            AppEx.showToastRes(R.string.audio_play_failed);
            playing = false;
            Logger2.logErrorLineWithCause(logTag, "onSuccess", e);
        }
    }

    @Override
    public String getSummary() {
        return AppEx.getCurrentContext().getString(R.string.msg_type_audio);
    }

    @Override
    protected void bindView(ProgressImageViewHolder holder, Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_chat_audio, null);
        AutoSizeViews.adaptView(view);
        final ImageView imageView = (ImageView) view.findViewById(R.id.chat_audio_iv_anim);

        // The bubble and animation drawables are chosen by direction and by whether the user type
        // is 300. The animation drawable must be an AnimationDrawable, because the cast below
        // depends on it.
        if (isOutgoing()) {
            if (Profile.getInstance().getUserType() == 300){
                view.setBackgroundResource(R.drawable.chat_bg_mine_alt);
                imageView.setBackgroundResource(R.drawable.chat_audio_anim_mine_alt);
            }else {

                view.setBackgroundResource(R.drawable.chat_bg_mine);
                imageView.setBackgroundResource(R.drawable.chat_audio_anim_mine);
            }
        } else {
            if (Profile.getInstance().getUserType() == 300){
                imageView.setBackgroundResource(R.drawable.chat_audio_anim_other_alt);
                view.setBackgroundResource(R.drawable.chat_bg_other_alt);
            }else {
                imageView.setBackgroundResource(R.drawable.chat_audio_anim_other);
                view.setBackgroundResource(R.drawable.chat_bg_other);
            }
        }
        TextView textView = new TextView(context);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        textView.setTextColor(ResourceUtil.getColor(R.color.chat_audio_duration));
        int padding = (int) ResourceUtil.getDimension(R.dimen.chat_audio_duration_padding);
        textView.setPadding(padding,0,padding,0);
        AutoSizeViews.adaptView(textView);
        // The label shows the sound element's duration followed by a ’ mark, e.g. a duration of 5
        // shows "5’".
        textView.setText(String.valueOf(((TIMSoundElem) message.getElement(0)).getDuration()) + "’");
        final AnimationDrawable drawable = (AnimationDrawable) imageView.getBackground();
        // Playback is refused without a network connection even when the audio could be fetched
        // locally, and the playing check keeps a tap during loading or playback from starting a
        // second fetch.
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!SystemInfo.isNetworkConnected()) {
                    AppEx.showToastRes(R.string.network_unavailable);
                    return;
                }
                if (!playing) {
                    playing = true;
                    playAudio(drawable);
                }
            }
        });
        // For outgoing messages the duration label is added before the bubble, and for incoming
        // ones after it, so the label appears on opposite sides.
        if (isOutgoing()) {
            holder.getLayout().addView(textView);
            holder.getLayout().addView(view);
        } else {
            holder.getLayout().addView(view);
            holder.getLayout().addView(textView);
        }
    }

    /**
     * Creates the audio directory if needed and makes a uniquely named file in it. The prefix is
     * the enum name, e.g. "AUDIO", and the null suffix gives the default ".tmp". mkdir creates
     * only the last directory level, and any IOException is logged and null is returned.
     */
    public File getTempFile(MediaType type) {
        try {
            File dir = new File(FileUtil.getAudioDir());
            if (!dir.exists())
                dir.mkdir();
            return File.createTempFile(type.toString(), null, dir);
        } catch (IOException e) {
            Logger2.logErrorLineWithCause(logTag, "getTempFile", e);
        }
        return null;
    }

    public AudioMessage(long duration, String url) {
        message = new TIMMessage();
        TIMSoundElem elem = new TIMSoundElem();
        elem.setPath(url);
        elem.setDuration(duration);
        message.addElement(elem);
    }

    /**
     * Same as the two-argument constructor, except the sound element is placed in a TimedMessage
     * instead of a plain TIMMessage.
     */
    public AudioMessage(long duration, String url, int i) {
        message = new TimedMessage();
        TIMSoundElem elem = new TIMSoundElem();
        elem.setPath(url);
        elem.setDuration(duration);
        message.addElement(elem);
    }

    @Override
    public void release() {
    }

    public enum MediaType {
        IMG,
        AUDIO,
        VIDEO,
        FILE
    }
}
