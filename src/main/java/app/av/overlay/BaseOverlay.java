package app.av.overlay;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import app.av.AvManager;
import app.av.EventBus;
import app.av.MessageKeys;
import app.av.ResIds;
import app.av.ui.BaseRelativeView;
import lib.av.model.AVInfo;
import lib.ys.util.DateUtils;

/**
 * One page of a call screen: the other side's name, a status line, the call time and the buttons
 * the page shows (all hidden until a page shows them).
 */
public abstract class BaseOverlay extends BaseRelativeView {
    /**
     * Refresh period of the call time, in milliseconds.
     */
    private static final long TICK = 1000;

    protected AVInfo info;
    private TextView status;
    private TextView time;
    private boolean front;
    private boolean muted;
    private Runnable ticker;

    public BaseOverlay(Context context, Bundle... params) {
        super(context, params);
    }

    @Override
    protected int getContentViewId() {
        return ResIds.layout.layout_av_overlay;
    }

    @Override
    protected void initData(Bundle... params) {
        // With no params, or no profile under PROFILE_KEY, info stays null and setupViews leaves
        // the name untouched.
        if (params != null && params.length > 0) {
            info = (AVInfo) params[0].getSerializable(MessageKeys.PROFILE_KEY);
        }
    }

    @Override
    protected void initViews() {
        status = findView(ResIds.id.av_tv_status);
        time = findView(ResIds.id.av_tv_time);
        // The camera starts as the front one; each camera click flips it.
        front = true;
        ticker = new Runnable() {
            @Override
            public void run() {
                // The time comes from the running call, not from info; with no call the text keeps
                // its last value.
                AVInfo av = AvManager.getAvInfo();
                if (av != null) {
                    time.setText(DateUtils.formatDate(av.getLong(AVInfo.ProfileField.duration), "mm:ss"));
                }
                // Reschedules itself every second until setTimeVisible(false) or detaching removes
                // it.
                postDelayed(this, TICK);
            }
        };
    }

    @Override
    protected void setupViews() {
        if (info != null) {
            TextView name = findView(ResIds.id.av_tv_name);
            name.setText(info.getString(AVInfo.ProfileField.other_name));
        }
    }

    /** Shows these views (buttons among them report clicks to onClick). */
    protected void show(int... ids) {
        for (int id : ids) {
            View v = findView(id);
            v.setVisibility(VISIBLE);
            setViewOnClickListener(v);
        }
    }

    protected void setStatus(int textId) {
        status.setVisibility(VISIBLE);
        status.setText(textId);
    }

    /** Shows the call time, refreshed every second, or hides it. */
    protected void setTimeVisible(boolean visible) {
        time.setVisibility(visible ? VISIBLE : GONE);
        // Drops a pending tick first, so calling this twice never runs two tickers.
        removeCallbacks(ticker);
        if (visible) {
            ticker.run();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops the ticker, which would otherwise keep posting to a detached view.
        removeCallbacks(ticker);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == ResIds.id.av_btn_hang_up) {
            EventBus.getInstance().notifyEvent(EventBus.EventType.CODE_1);
        } else if (id == ResIds.id.av_btn_accept) {
            EventBus.getInstance().notifyEvent(EventBus.EventType.CODE_5, false);
        } else if (id == ResIds.id.av_btn_voice) {
            // Voice only: the camera goes off here and on the other side.
            AvManager.getDeviceController().setCameraEnabled(false);
            AvManager.sendRoomNotice();
            EventBus.getInstance().notifyEvent(EventBus.EventType.CODE_7);
        } else if (id == ResIds.id.av_btn_camera) {
            front = !front;
            AvManager.getDeviceController().setFrontCamera(front);
        } else if (id == ResIds.id.av_btn_mute) {
            // Mute state lives here and starts unmuted; the button's selected state mirrors it.
            muted = !muted;
            AvManager.getDeviceController().setMicMuted(muted);
            v.setSelected(muted);
        }
    }
}
