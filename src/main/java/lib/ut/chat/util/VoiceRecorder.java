package lib.ut.chat.util;

import android.media.MediaRecorder;
import android.os.SystemClock;

import java.io.File;

import lib.base.Logger2;
import lib.ut.util.FileUtil;

/**
 * Records one voice message at a time into the audio folder; the duration is in seconds.
 */
public class VoiceRecorder {
    private static final String TAG = VoiceRecorder.class.getSimpleName();

    private MediaRecorder recorder;
    private String filePath;
    private long startTime;
    private long duration;

    public void start() {
        // Releases any recorder still held, so only one recording runs at a time.
        release();
        File dir = new File(FileUtil.getAudioDir());
        dir.mkdirs();
        // A new file for each recording, named by the wall-clock millis; the extension matches the
        // AMR-NB format set below.
        filePath = new File(dir, "voice_" + System.currentTimeMillis() + ".amr").getPath();
        recorder = new MediaRecorder();
        try {
            // MediaRecorder needs this order: source, format, encoder, output file, then prepare
            // and start.
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            recorder.setOutputFile(filePath);
            recorder.prepare();
            recorder.start();
            startTime = SystemClock.elapsedRealtime();
        } catch (Exception e) {
            Logger2.logError(TAG, "start: " + e);
            // After a failure recorder is null, so stop reports 0 seconds, though filePath still
            // names the file.
            release();
        }
    }

    /** Ends the recording; a recording that could not start lasts 0 seconds. */
    public void stop() {
        duration = 0;
        if (recorder != null) {
            try {
                // stop throws when there is no usable recording, for example one stopped right
                // after start; duration then stays 0.
                recorder.stop();
                // Whole seconds, truncated: 1900 ms gives 1.
                duration = (SystemClock.elapsedRealtime() - startTime) / 1000;
            } catch (RuntimeException e) {
                Logger2.logError(TAG, "stop: " + e);
            }
        }
        release();
    }

    public long getDuration() {
        return duration;
    }

    public String getFilePath() {
        return filePath;
    }

    private void release() {
        if (recorder != null) {
            recorder.release();
            recorder = null;
        }
    }
}
