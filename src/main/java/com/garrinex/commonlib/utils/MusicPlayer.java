/*
 * Plays raw audio resources once through a process-wide AsyncPlayer, which handles playback on its
 * own background thread.
 */
package com.garrinex.commonlib.utils;

import android.content.Context;
import android.media.AsyncPlayer;
import android.media.AudioManager;
import android.net.Uri;

public class MusicPlayer extends AsyncPlayer {

    public static final String TAG = "MusicPlayer";
    private static volatile MusicPlayer musicPlayer;

    public MusicPlayer(String tag) {
        super(tag);
    }

    /**
     * Double-checked locking; the volatile field makes the created instance visible to other
     * threads once assigned.
     */
    public static MusicPlayer getMusicPlayer() {
        if (musicPlayer == null) {
            synchronized (MusicPlayer.class) {
                if (musicPlayer == null) {
                    musicPlayer = new MusicPlayer(TAG);
                }
            }
        }
        return musicPlayer;
    }

    public void playMusic(Context context, int raw) {
        // Stops any current sound, then plays the raw id through an android.resource URI, once, on
        // the music stream.
        getMusicPlayer().stop();
        getMusicPlayer().play(context, Uri.parse("android.resource://" + context.getPackageName() + "/" + raw), false, AudioManager.STREAM_MUSIC);
    }

}
