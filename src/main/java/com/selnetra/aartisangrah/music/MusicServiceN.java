package com.selnetra.aartisangrah.music;

import android.app.Service;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Binder;
import android.os.IBinder;
import android.os.PowerManager;
import android.util.Log;

import java.io.IOException;
import java.util.ArrayList;

/**
 * Owns the MediaPlayer for the aarti screens. The activity binds to it, takes it from
 * MusicBinderN.getService() and drives playback through it; stopping the service releases the
 * player.
 */
public class MusicServiceN extends Service implements MediaPlayer.OnPreparedListener {

    private MediaPlayer player;
    private ArrayList<String> songs;
    private final IBinder musicBind = new MusicBinderN();

    public class MusicBinderN extends Binder {
        public MusicServiceN getService() {
            return MusicServiceN.this;
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        player = new MediaPlayer();
        player.setWakeMode(getApplicationContext(), PowerManager.PARTIAL_WAKE_LOCK);
        player.setAudioStreamType(AudioManager.STREAM_MUSIC);
        player.setOnPreparedListener(this);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return musicBind;
    }

    public void setList(ArrayList<String> theSongs) {
        songs = theSongs;
    }

    /**
     * Plays a URL or a file path from its start: the player is reset, prepared in the background
     * and started in onPrepared.
     */
    public void playSong(String url) {
        player.reset();
        try {
            player.setDataSource(url);
        } catch (IOException e) {
            Log.e("MusicServiceN", "Cannot play " + url, e);
            return;
        }
        player.prepareAsync();
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        mp.start();
    }

    public boolean isPng() {
        return player.isPlaying();
    }

    public void pausePlayer() {
        player.pause();
    }

    public void seek(int posn) {
        player.seekTo(posn);
    }

    public int getDur() {
        return player.getDuration();
    }

    public int getPosn() {
        return player.getCurrentPosition();
    }

    public void go() {
        player.start();
    }

    @Override
    public void onDestroy() {
        player.release();
        super.onDestroy();
    }
}
