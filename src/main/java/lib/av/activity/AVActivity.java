package lib.av.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import app.av.AvManager;
import app.av.EventBus;
import app.av.MessageKeys;
import app.view.base.StreamBaseView;
import app.view.call.AudioCallView;
import app.view.call.PreviewCallView;
import app.view.invite.InviteeCallView;
import app.view.invite.InviterCallView;
import lib.av.model.AVInfo;

/**
 * The audio or video call screen. Modes, as the chat and the IM service start it: 0 calling with
 * voice, 1 called with video, 2 calling with video, 3 called with voice. It closes when either side
 * hangs up or leaves, and counts the call time while the other side's stream plays.
 */
public class AVActivity extends Activity implements EventBus.EventHandler {
    private static final long TICK = 1000;
    private static boolean running;

    private final Handler handler = new Handler();
    private StreamBaseView callView;
    private final Runnable ticker = new Runnable() {
        @Override
        public void run() {
            AvManager.seekBy(TICK);
            handler.postDelayed(this, TICK);
        }
    };

    public static Intent buildIntent(Context context, AVInfo info, int mode) {
        return new Intent(context, AVActivity.class)
                .putExtra(MessageKeys.PROFILE_KEY, info)
                .putExtra(MessageKeys.ACTION_KEY, mode);
    }

    public static void start(Context context, AVInfo info, int mode) {
        Intent intent = buildIntent(context, info, mode);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static boolean isRunning() {
        return running;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        running = true;
        int mode = getIntent().getIntExtra(MessageKeys.ACTION_KEY, 0);
        // The call's signals tell the other side video (1) or voice (0).
        AvManager.setMode(mode == 1 || mode == 2 ? 1 : 0);
        Bundle params = new Bundle();
        params.putSerializable(MessageKeys.PROFILE_KEY, getIntent().getSerializableExtra(MessageKeys.PROFILE_KEY));
        switch (mode) {
            case 0:
                callView = new InviteeCallView(this, params);
                break;
            case 1:
                callView = new PreviewCallView(this, params);
                break;
            case 2:
                callView = new AudioCallView(this, params);
                break;
            default:
                callView = new InviterCallView(this, params);
                break;
        }
        setContentView(callView);
        EventBus.getInstance().register(this);
    }

    @Override
    public void onEvent(int code, Object data) {
        switch (code) {
            case EventBus.EventType.CODE_1: // this side hung up
            case EventBus.EventType.CODE_2: // the other side hung up
            case EventBus.EventType.CODE_4: // the other side's stream ended
                finish();
                break;
            case EventBus.EventType.CODE_3: // the other side's stream plays
                handler.removeCallbacks(ticker);
                handler.postDelayed(ticker, TICK);
                break;
            case EventBus.EventType.CODE_7: // voice only from now on: the views' switchToVideo turns the camera off
                callView.switchToVideo();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        EventBus.getInstance().notifyEvent(EventBus.EventType.CODE_1);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        handler.removeCallbacks(ticker);
        EventBus.getInstance().unregister(this);
        AvManager.destroy();
        running = false;
    }
}
