/*
 * Plays the default ringtone in a loop on the ring stream through one shared static MediaPlayer,
 * and pauses it again. playSound builds the player on first use and prepares it once, and the
 * prepared listener starts playback; later calls only resume a paused player. stopSound pauses and
 * rewinds it. Both methods ask for or give up transient audio focus, and reset releases the player
 * so the next playSound starts from scratch.
 */
package com.meizu.easymode.setting.util;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.util.Log;

import java.io.IOException;

public class VolumePlayUtil {

    private static final String TAG = VolumePlayUtil.class.getSimpleName();
    private final static int READY_PREPARE = 0;
    private final static int PREPAREING = 1;
    private final static int PREPARED = 2;
    /**
     * Player state shared by all calls: READY_PREPARE means prepare has not run yet, PREPAREING
     * that it has run, and PREPARED that the prepared listener has fired.
     */
    private static int isPrepare = READY_PREPARE;
    private static MediaPlayer mediaPlayer;
    private static Object lock = new Object();
    private static Uri ringAlert;

    public static void playSound(Context context) {
        if (ringAlert == null)
            ringAlert = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE);
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
            try {
                mediaPlayer.setDataSource(context, ringAlert);
            } catch (IOException e) {
                Log.e("Sound_Erro", "failed to play sound", e);
            }
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_RING);
            mediaPlayer.setLooping(true);
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    isPrepare = PREPARED;
                    mediaPlayer.start();
                }
            });
        }
        // A call in PREPAREING state neither prepares nor starts the player; in PREPARED it
        // restarts a paused player, which stopSound left at position 0.
        try {
            if (isPrepare == READY_PREPARE) {
                mediaPlayer.prepare();
                isPrepare = PREPAREING;
            } else if (isPrepare == PREPARED) {
                if (!mediaPlayer.isPlaying())
                    mediaPlayer.start();
            }
        } catch (Exception e) {
            Log.e("Sound_Erro", "failed to play sound", e);
        }
        // Focus is requested even when preparing or starting failed, and the result is not used.
        muteAudioFocus(context, true);
    }

    public static void stopSound(Context context) {
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            // Rewinding keeps the player in PREPARED, so the next playSound plays the ringtone
            // from the beginning with start alone.
            mediaPlayer.seekTo(0);
        }
        muteAudioFocus(context, false);
    }

    /**
     * Releasing and clearing the player and uri makes the next playSound build a new player and
     * read the default ringtone again.
     */
    public static void reset(Context context) {
        Log.e(TAG, "volumne reset");
        // stopSound runs while the player is still valid, because isPlaying on a released player
        // throws IllegalStateException.
        stopSound(context);
        isPrepare = READY_PREPARE;
        ringAlert = null;
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
        mediaPlayer = null;
    }

    /**
     * Asks for transient focus on the music stream when bMute is true and abandons focus
     * otherwise, without a focus listener. Returns whether the request was granted, or false for a
     * null context.
     */
    private static boolean muteAudioFocus(Context context, boolean bMute) {
        boolean granted = false;
        if (context == null) {
            Log.d(TAG, "context is null.");
        } else {
            AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
            if (bMute) {
                int result = audioManager.requestAudioFocus(null, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
                if (result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED)
                    granted = true;
                else
                    granted = false;

            } else {
                int result = audioManager.abandonAudioFocus(null);
                if (result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED)
                    granted = true;
                else
                    granted = false;
            }
            Log.d("ANDROID_LAB", "pauseMusic bMute=" + bMute + " result=" + granted);

        }
        return granted;
    }

}
