/*
 * Records microphone audio to a single 3GP file and plays that file back, holding at most one
 * MediaRecorder and one MediaPlayer at a time. The output path is fixed when the instance is
 * built, so every recording overwrites the same file and playback always reads it. The recording,
 * playing and playingPaused flags track what the wrappers are doing, and both start methods refuse
 * to run while either recording or playing is set, so the two never overlap. onDestroy stops both
 * and frees the native objects.
 */
package com.renlabex.app.android.controller;

import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.util.Log;

import com.renlabex.app.android.RenlabexApp;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class MicrophoneController {

    private String outputFilePath;
    private MediaRecorder recorder;
    private MediaPlayer player;

    private boolean recording;
    private boolean playing;
    private boolean playingPaused;

    public MicrophoneController() {
        this.outputFilePath = generateOutputPath();
    }

    public void onDestroy() {
        onStopRecording();
        onStopPlayback();

        this.recording = false;
        this.playing = false;
        this.playingPaused = false;
    }

    public boolean onStartRecording() {
        // Returns false without touching the recorder, so a caller must stop the current recording
        // or playback first.
        if (this.isRecording() || isPlaying()) {
            Log.e("MicrophoneController", "Recording attempted start in invalid state");
            return false;
        }

        try {
            // The onStopRecording call will release reserved resources.
            recorder = new MediaRecorder();
            // MediaRecorder needs this order: audio source, then output format, then output file
            // and encoder, then prepare before start; another order throws IllegalStateException.
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP);
            recorder.setOutputFile(outputFilePath);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            recorder.prepare();
            recorder.start();
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("MicrophoneController", "Failed to begin recording");
            // Any failure, including in prepare or start, lands here; onStopRecording releases the
            // half-built recorder and clears the flag, so the next start begins from the same
            // state as a fresh instance.
            onStopRecording();
            return false;
        }

        this.recording = true;
        return true;
    }

    public void onStopRecording() {
        if (recorder != null) {
            try {
                // stop is only called once the flag says recording began; after a failed start the
                // recorder is just released.
                if (isRecording()) {
                    recorder.stop();
                }
            } catch (RuntimeException e) {
                // Exceptions occur if this method is called immediately after starting recording.
                // There is no way to distinguish other runtime exceptions sadly.
            }

            try {
                recorder.release();
            } catch (Exception e) {
                // Release throws exception if called in invalid state.
            }

            recorder = null;
        }

        // Cleared even when no recorder exists, so repeated calls leave the same state.
        this.recording = false;
    }

    public boolean onStartPlayback(
            MediaPlayer.OnCompletionListener listener) {
        if (this.isPlaying() || isRecording()) {
            Log.e("MicrophoneController", "Playback attempted start in invalid state");
            return false;
        }

        try {
            // The onStopPlayback call will release reserved resources.
            onStopPlayback();
            player = new MediaPlayer();
            player.setDataSource(outputFilePath);

            player.setOnCompletionListener(mp -> {
                // Flags are cleared before the caller's listener runs, so the listener sees the
                // controller as idle.
                playing = false;
                playingPaused = false;
                listener.onCompletion(mp);
            });

            player.setOnErrorListener((mp, what, extra) -> {
                listener.onCompletion(mp);
                return false;
            });

            player.prepare();
            player.start();
        } catch (IOException e) {
            Log.e("MicrophoneController", "Failed to begin playback");
            return false;
        }

        playing = true;
        return true;
    }

    public void onStopPlayback() {
        if (player != null) {
            if (isPlaying()) {
                player.stop();
            }
            player.release();
            player = null;
        }

        playing = false;
        playingPaused = false;
    }

    public void onPausePlayback() {
        if (this.player != null && !isPlayingPaused()) {
            this.player.pause();
        }

        // The flag is set even with no player, so isPlayingPaused can report true with nothing
        // paused.
        playingPaused = true;
    }

    public void onResumePlayback() {
        if (this.player != null && isPlayingPaused()) {
            this.player.start();
        }

        playingPaused = false;
    }

    // Playback state information

    public int getPlaybackPosition() {
        // Paused playback still counts as playing here, so the position and duration are returned
        // while paused.
        if (!isPlaying()) {
            return 0;
        }

        return player.getCurrentPosition();
    }

    public int getPlaybackDuration() {
        if (!isPlaying()) {
            return 0;
        }

        return player.getDuration();
    }

    public boolean isRecording() {
        return this.recording;
    }

    public boolean isPlaying() {
        return this.playing;
    }

    public boolean isPlayingPaused() {
        return this.playingPaused;
    }

    // Utility

    private String generateOutputPath() {
        // The name is REC_ plus a yyyyMMdd_HHmmss stamp plus .3gp, so two instances made in the
        // same second share one path.
        String dateStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String fileName = "REC_" + dateStamp;

        File dirFile = new File(
                RenlabexApp.getApplication().getCacheDir(), "temp_captured_files");
        dirFile.mkdirs();

        File outputFile = new File(dirFile, fileName + ".3gp");
        // The file is registered with TempFileController under this class's simple name before
        // anything is written to it; the mkdirs result is not checked.
        TempFileController.addTempFile(getClass().getSimpleName(), outputFile);
        return outputFile.getPath();
    }

    public File getFile() {
        return new File(outputFilePath);
    }
}
