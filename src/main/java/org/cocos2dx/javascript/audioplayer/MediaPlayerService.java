/*
 * Plays one track at a time in a service that the activity both binds and starts. Playback begins
 * from onStartCommand or from the Broadcast_PLAY_NEW_AUDIO receiver, and both read the track from
 * Contanst.instance. The player prepares asynchronously; onPrepared then starts it, reports the
 * track and playing state back through Contanst.instance, attaches new equalizer, bass and
 * virtualizer effects to its audio session, and posts an ongoing notification. Controls reach the
 * player and the effects through LocalBinder, unbinding releases the player, and onDestroy also
 * frees the effects, the receiver and the notification.
 */
package org.cocos2dx.javascript.audioplayer;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.audiofx.BassBoost;
import android.media.audiofx.Equalizer;
import android.media.audiofx.Virtualizer;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;
import android.util.Log;

import java.io.IOException;

import org.cocos2dx.javascript.Contanst;

/**
 * Plays Contanst.instance.activeAudio, which AppActivity sets before it starts this service or
 * sends Broadcast_PLAY_NEW_AUDIO, and reports the track, the state and the equalizer to JS.
 */
public class MediaPlayerService extends Service implements MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener {

    /**
     * The same id is used to post and to cancel, so each new track replaces the single
     * notification rather than adding another.
     */
    private static final int NOTIFICATION_ID = 101;
    private static final String CHANNEL_ID = "player";

    /**
     * LocalBinder returns this very instance, so a caller in the same process calls the service's
     * methods directly.
     */
    private final IBinder iBinder = new LocalBinder();
    private MediaPlayer mediaPlayer;
    private Audio activeAudio;
    private Equalizer mEqualizer;
    private BassBoost mBassBoost;
    private Virtualizer mVirtualizer;
    // Set and cleared by the interstitial callbacks.
    public boolean isShowAds = false;

    public class LocalBinder extends Binder {
        public MediaPlayerService getService() {
            return MediaPlayerService.this;
        }
    }

    private BroadcastReceiver playNewAudio = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The track comes from shared state rather than from the intent, so activeAudio must
            // be set before the broadcast goes out.
            playAudio(Contanst.instance.activeAudio);
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        // Registered here and unregistered in onDestroy, so new-track broadcasts arrive only while
        // the service exists.
        registerReceiver(playNewAudio, new IntentFilter(Contanst.Broadcast_PLAY_NEW_AUDIO));
    }

    @Override
    public IBinder onBind(Intent intent) {
        return iBinder;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        playAudio(Contanst.instance.activeAudio);
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * A track that plays already is released first, whether a broadcast or a second start asks.
     */
    private void playAudio(Audio audio) {
        stopMedia();
        // Kept on the service because onPrepared and buildNotification read it later, after
        // preparation finishes.
        activeAudio = audio;
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnPreparedListener(this);
        mediaPlayer.setOnCompletionListener(this);
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        try {
            // A file path or an address.
            mediaPlayer.setDataSource(audio.getData());
        } catch (IOException e) {
            Log.d(Contanst.TAG, "Can not play " + audio.getData() + ": " + e);
            // Returning here leaves a player that was never prepared, so no prepared callback,
            // state report or notification follows for this track.
            return;
        }
        // Preparation finishes in the background, and playback starts only when onPrepared runs.
        mediaPlayer.prepareAsync();
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        mp.start();
        Contanst.instance.updateInfoAudioCurrent(activeAudio);
        Contanst.instance.updateStatePlayer(true);
        // Effects belong to one audio session and each new MediaPlayer has its own, so the
        // previous track's effects are released before new ones are made for this session.
        releaseEffects();
        // The first argument is the effect priority; all three effects use 0 and attach to this
        // player's session.
        mEqualizer = new Equalizer(0, mp.getAudioSessionId());
        mEqualizer.setEnabled(true);
        mBassBoost = new BassBoost(0, mp.getAudioSessionId());
        mBassBoost.setEnabled(true);
        mVirtualizer = new Virtualizer(0, mp.getAudioSessionId());
        mVirtualizer.setEnabled(true);
        // JS receives this new equalizer, so its band controls match the effect that is now
        // active.
        Contanst.instance.updateUIEqualizer(mEqualizer);
        buildNotification();
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // Only the state goes to JS; the player is kept, and a later start on a completed
        // MediaPlayer plays from the beginning.
        Contanst.instance.updateStatePlayer(false);
    }

    public void pauseMedia() {
        // pauseMedia and resumeMedia report the state even when the player was already in it, so
        // every call gets an answer in JS.
        if (mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        }
        Contanst.instance.updateStatePlayer(false);
    }

    public void resumeMedia() {
        if (!mediaPlayer.isPlaying()) {
            mediaPlayer.start();
        }
        Contanst.instance.updateStatePlayer(true);
    }

    public void setSeekTo(int ms) {
        mediaPlayer.seekTo(ms);
    }

    public void setVolume(float volume) {
        mediaPlayer.setVolume(volume, volume);
    }

    /**
     * level is in millibels, the unit of the range that event 23 reports.
     */
    public void updateEqualizer(int band, float level) {
        // Both values are cast to short as the Equalizer API requires, so a level of -300.0
        // becomes -300 on the given band.
        mEqualizer.setBandLevel((short) band, (short) level);
    }

    /**
     * type 0 is the bass, any other the 3D effect.
     */
    public void updateBassBosster(int strength, int type) {
        if (type == 0) {
            // BassBoost and Virtualizer take strengths from 0 to 1000.
            mBassBoost.setStrength((short) strength);
        } else {
            mVirtualizer.setStrength((short) strength);
        }
    }

    private void stopMedia() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    private void releaseEffects() {
        // onPrepared always creates the three effects together, so a non-null equalizer means the
        // other two exist as well.
        if (mEqualizer != null) {
            mEqualizer.release();
            mBassBoost.release();
            mVirtualizer.release();
        }
    }

    private void buildNotification() {
        NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        Notification.Builder builder;
        // From Android O a notification must belong to a channel; creating the channel again with
        // the same id on each track keeps that one channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "Player", NotificationManager.IMPORTANCE_LOW));
            builder = new Notification.Builder(this, CHANNEL_ID);
        } else {
            builder = new Notification.Builder(this);
        }
        // Ongoing stops the user from swiping it away, so it goes only when removeNotification
        // cancels it.
        builder.setSmallIcon(android.R.drawable.ic_media_play)
                .setContentTitle(activeAudio.getTitle())
                .setContentText(activeAudio.getArtist())
                .setOngoing(true);
        manager.notify(NOTIFICATION_ID, builder.build());
    }

    public void removeNotification() {
        NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        manager.cancel(NOTIFICATION_ID);
    }

    @Override
    public boolean onUnbind(Intent intent) {
        // Releasing here stops the sound when the activity lets go of the service.
        stopMedia();
        return super.onUnbind(intent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        stopMedia();
        releaseEffects();
        unregisterReceiver(playNewAudio);
        removeNotification();
    }
}
