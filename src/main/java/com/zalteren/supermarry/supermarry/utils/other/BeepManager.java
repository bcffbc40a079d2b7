/*
 * Plays a raw sound resource and vibrates as feedback. Sound plays only when the ringer is in
 * normal mode. The constructor calls updatePrefs, which sets playBeep and creates the MediaPlayer
 * on first need; playBeepSoundAndVibrate reads both. close releases the player, and a later
 * updatePrefs builds a new one. All three public methods are synchronized on the instance, so
 * calls from different threads do not interleave on the shared player state.
 */
package com.zalteren.supermarry.supermarry.utils.other;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Vibrator;

/**
 * 提示音加振动：播放传入的 raw 声音
 */
public class BeepManager {

    private static final long VIBRATE_DURATION = 200L;

    private final Activity activity;
    private final int rawRes;
    private MediaPlayer mediaPlayer;
    /**
     * Recomputed on every updatePrefs call. When it is false, an existing player is kept but never
     * started.
     */
    private boolean playBeep;

    public BeepManager(Activity activity, int rawRes) {
        this.activity = activity;
        this.rawRes = rawRes;
        updatePrefs();
    }

    /**
     * 按当前铃声模式决定是否出声（静音/振动模式下不播），并准备好播放器
     */
    public synchronized void updatePrefs() {
        AudioManager audio = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
        // A missing AudioManager counts as normal mode, so sound plays. Silent and vibrate ringer
        // modes both give false.
        playBeep = audio == null || audio.getRingerMode() == AudioManager.RINGER_MODE_NORMAL;
        if (playBeep && mediaPlayer == null) {
            // Makes the hardware volume keys adjust the music stream while this activity is in
            // front.
            activity.setVolumeControlStream(AudioManager.STREAM_MUSIC);
            mediaPlayer = MediaPlayer.create(activity, rawRes);
        }
    }

    public synchronized void playBeepSoundAndVibrate() {
        if (playBeep && mediaPlayer != null) {
            // Rewinds first, so each call plays the sound from the start even if the previous beep
            // is still playing.
            mediaPlayer.seekTo(0);
            mediaPlayer.start();
        }
        // Vibration runs on every call, whatever playBeep and the ringer mode are.
        Vibrator vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator != null) {
            vibrator.vibrate(VIBRATE_DURATION);
        }
    }

    /**
     * 释放播放器，之后 updatePrefs 会重新创建
     */
    public synchronized void close() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            // Nulling the field lets updatePrefs create a fresh player, and keeps
            // playBeepSoundAndVibrate from starting a released one.
            mediaPlayer = null;
        }
    }
}
