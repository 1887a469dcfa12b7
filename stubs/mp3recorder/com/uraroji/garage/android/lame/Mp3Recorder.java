// Stand-in for the LAME mp3 recorder: records the microphone with android.media.MediaRecorder (AAC) to
// the given path; one recording at a time.
package com.uraroji.garage.android.lame;

import android.media.MediaRecorder;
import android.util.Log;

import java.io.IOException;

public class Mp3Recorder {
    private static final String TAG = "Mp3Recorder";
    private static Mp3Recorder sCurrent;

    private final String filePath;
    private final int sampleRate;
    private MediaRecorder recorder;

    private Mp3Recorder(String filePath, int sampleRate) {
        this.filePath = filePath;
        this.sampleRate = sampleRate;
    }

    /** A recorder for this file; it replaces (and stops) the previous one. */
    public static synchronized Mp3Recorder instance(String filePath, int sampleRate) {
        stop();
        sCurrent = new Mp3Recorder(filePath, sampleRate);
        return sCurrent;
    }

    public void start() {
        if (recorder != null) {
            return;
        }
        MediaRecorder r = new MediaRecorder();
        try {
            r.setAudioSource(MediaRecorder.AudioSource.MIC);
            r.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            r.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            r.setAudioSamplingRate(sampleRate);
            r.setOutputFile(filePath);
            r.prepare();
            r.start();
            recorder = r;
        } catch (IOException | RuntimeException e) {
            Log.e(TAG, "cannot record to " + filePath, e);
            r.release();
        }
    }

    public void pause() {
        if (recorder != null) {
            recorder.pause();
        }
    }

    public void reStart() {
        if (recorder != null) {
            recorder.resume();
        }
    }

    /** Stops and closes the current recording. */
    public static synchronized void stop() {
        if (sCurrent == null || sCurrent.recorder == null) {
            return;
        }
        try {
            sCurrent.recorder.stop();
        } catch (RuntimeException e) {
            Log.e(TAG, "stop failed", e);
        }
        sCurrent.recorder.release();
        sCurrent.recorder = null;
    }
}
