/*
 * Wraps one shared MediaPlayer that plays audio from a file stream or a URL. It notifies a single
 * stop listener both when a new clip preempts the current one and when a clip completes.
 */
package lib.ut.chat;

import android.media.MediaPlayer;
import android.net.Uri;
import android.util.Log;

import java.io.FileInputStream;
import java.io.IOException;

import lib.base.AppEx;

public class MediaPlayerUtil {

  private static final String TAG      = "MediaUtil";
  private MediaPlayer         player;
  private OnStopListener      stopListener;

  private static MediaPlayerUtil instance = new MediaPlayerUtil();

  public static MediaPlayerUtil getInstance() {
    return instance;
  }

  private MediaPlayerUtil() {
    player = new MediaPlayer();
  }

  public long prepareAndGetDuration(String url) {
    MediaPlayer created = MediaPlayer.create(AppEx.getCurrentContext(), Uri.parse(url));
    if (created == null) {
      Log.e(TAG, "prepare error:" + url);
      return 0;
    }
    if (player != null) {
      player.release();
    }
    // The completion listener from setStopListener stays on the released player; call
    // setStopListener after this swap so it fires on the new one.
    player = created;
    return player.getDuration();
  }

  public MediaPlayer getPlayer() {
    return player;
  }


  public void playFile(FileInputStream fis) {
    try {

      // The listener is notified first so the previous clip can be treated as stopped. reset then
      // returns the player to idle, the only state where setDataSource is allowed, and prepare
      // blocks until the player is ready.
      if (stopListener != null) {
        stopListener.onStop();
      }
      player.reset();
      player.setDataSource(fis.getFD());
      player.prepare();
      player.start();
    } catch (IOException e) {
      Log.e(TAG, "play error:" + e);
    }
  }

  public void playUrl(String url) {
    try {
      if (stopListener != null) {
        stopListener.onStop();
      }
      player.reset();
      player.setDataSource(url);
      player.prepare();
      player.start();
    } catch (IOException e) {
      Log.e(TAG, "play error:" + e);
    }
  }

  public void setStopListener(final OnStopListener listener) {
    if (player != null) {
      player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(MediaPlayer mp) {
          listener.onStop();
        }
      });
    }
    this.stopListener = listener;
  }

  public void stopPlayback() {
    if (player != null && player.isPlaying()) {
      player.stop();
    }
  }

  public interface OnStopListener {
    void onStop();
  }
}
