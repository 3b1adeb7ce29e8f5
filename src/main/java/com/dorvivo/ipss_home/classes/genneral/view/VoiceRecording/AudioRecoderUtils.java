package com.dorvivo.ipss_home.classes.genneral.view.VoiceRecording;

import android.content.Context;
import android.media.MediaRecorder;
import android.os.SystemClock;

import com.dorvivo.ipss_home.config.Constants;

import java.io.File;
import java.io.IOException;

/** Records the microphone to an AMR file under Constants.VOIC_PATH. */
public class AudioRecoderUtils {

    private MediaRecorder recorder;
    private File file;
    private long startTime;

    public AudioRecoderUtils(Context context) {
    }

    /** Starts a new recording; false when the microphone can't be used. */
    public boolean startRecord() {
        cancelRecord();
        File dir = new File(Constants.VOIC_PATH);
        dir.mkdirs();
        file = new File(dir, "voice_" + System.currentTimeMillis() + ".amr");
        try {
            recorder = start(file);
            startTime = SystemClock.elapsedRealtime();
            return true;
        } catch (IOException | RuntimeException e) {
            recorder = null;
            file.delete();
            file = null;
            return false;
        }
    }

    /** Milliseconds recorded so far; 0 when not recording. */
    public long getDuration() {
        return recorder == null ? 0 : SystemClock.elapsedRealtime() - startTime;
    }

    /** Ends the recording and returns its file path; null when nothing was recording. */
    public String stopRecord() {
        if (recorder == null) {
            return null;
        }
        String path = file.getPath();
        if (!stop(recorder)) {
            file.delete();
            path = null;
        }
        recorder = null;
        file = null;
        return path;
    }

    /** Ends the recording and throws it away. */
    public void cancelRecord() {
        if (recorder != null) {
            stop(recorder);
            file.delete();
            recorder = null;
            file = null;
        }
    }

    /**
     * Checks that recording really works (some systems refuse it without saying) by starting and
     * stopping a throw-away recording. An IOException means the file could not be set up.
     */
    public boolean isHasPermission() throws IOException {
        File dir = new File(Constants.VOIC_PATH);
        dir.mkdirs();
        File probe = new File(dir, "probe.amr");
        try {
            // Whether the stop finds data depends on timing; that the start worked is the answer.
            stop(start(probe));
            return true;
        } catch (RuntimeException e) {
            return false;
        } finally {
            probe.delete();
        }
    }

    private static MediaRecorder start(File out) throws IOException {
        MediaRecorder recorder = new MediaRecorder();
        try {
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            recorder.setOutputFile(out.getPath());
            recorder.prepare();
            recorder.start();
            return recorder;
        } catch (IOException | RuntimeException e) {
            recorder.release();
            throw e;
        }
    }

    /** Stops and releases; false when the recorder had nothing usable (stopped too early). */
    private static boolean stop(MediaRecorder recorder) {
        try {
            recorder.stop();
            return true;
        } catch (RuntimeException e) {
            return false;
        } finally {
            recorder.release();
        }
    }
}
