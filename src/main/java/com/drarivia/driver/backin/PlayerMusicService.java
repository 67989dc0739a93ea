/*
 * Keeps a muted, looping copy of the raw audio resource new_order playing while the service runs,
 * and frees the player when the service is destroyed. The service offers no binding.
 */
package com.drarivia.driver.backin;

import android.app.Service;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.IBinder;

import com.drarivia.driver.R;

/**
 * 后台静音循环播放，保持进程存活
 */
public class PlayerMusicService extends Service {
    private MediaPlayer mMediaPlayer;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Repeated start commands reuse the existing player, so only one plays; a failed create
        // leaves the field null and the next start tries again.
        if (mMediaPlayer == null) {
            mMediaPlayer = MediaPlayer.create(this, R.raw.new_order);
            if (mMediaPlayer != null) {
                mMediaPlayer.setVolume(0f, 0f);
                mMediaPlayer.setLooping(true);
                mMediaPlayer.start();
            }
        }
        // START_STICKY asks the system to recreate the service after killing it, and the new
        // instance starts playback again.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        if (mMediaPlayer != null) {
            mMediaPlayer.stop();
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
        super.onDestroy();
    }
}
