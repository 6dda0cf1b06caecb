/*
 * Robolectric tests of playback through event 6 and MediaPlayerService. Setup starts the activity,
 * stores the ShadowMediaPlayer of every new MediaPlayer in player so that tests see the latest
 * one, and sends one track. Tests then check the JS replies, the shadow player's state and source,
 * the posted notification and, by reflection, the service's private effect fields. They cover a
 * track change, the controls, the sleep timer, the end of a track and activity teardown.
 */
package org.cocos2dx.javascript;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.media.audiofx.BassBoost;
import android.media.audiofx.Equalizer;
import android.media.audiofx.Virtualizer;
import android.os.Looper;

import org.cocos2dx.host.Host;
import org.cocos2dx.javascript.audioplayer.MediaPlayerService;
import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PlayerTest {

    private static final String TRACK = "{\"id\":\"7\",\"data\":\"/music/a.mp3\",\"title\":\"Song A\",\"album\":\"Al\",\"artist\":\"Ar\",\"thumbnail\":\"t\"}";

    private ActivityController<AppActivity> controller;
    private ShadowMediaPlayer player;

    @Before
    public void play() throws Exception {
        controller = Host.start();
        // The listener runs for each player created, so after a track change player points at the
        // newest one.
        ShadowMediaPlayer.setCreateListener((mediaPlayer, shadow) -> player = shadow);
        Host.js();
        // Sent after Host.js has been read, so tests see only the replies to this track.
        AppActivity.onCallFromJavascript("6", TRACK);
    }

    /** The service's own effect: Robolectric lists no effects made at this SDK. */
    private static <T> T effect(String field, Class<T> type) throws Exception {
        Field effect = MediaPlayerService.class.getDeclaredField(field);
        effect.setAccessible(true);
        // Reads the field from the service held by Contanst.instance, so the activity must already
        // have bound it.
        return type.cast(effect.get(Contanst.instance.mediaPlayerService));
    }

    private static Notification notification() {
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> all = shadowOf(manager).getAllNotifications();
        // Takes the first notification, since the service posts under a single id; null once it
        // has been cancelled.
        return all.isEmpty() ? null : all.get(0);
    }

    @Test
    public void playReportsTheTrackStateAndEqualizerAndNotifies() throws Exception {
        List<String> js = Host.js();
        // Three replies, in the order onPrepared sends them: the track as base64 JSON under event
        // 8, state 1 under event 11, then five equalizer bands under event 23.
        assertEquals(3, js.size());
        assertEquals(new JSONObject(TRACK).toString(), new JSONObject(Contanst.decodeBase64String(Host.data(js.get(0), "8"))).toString());
        assertEquals(Host.call("11", "1"), js.get(1));
        assertEquals(5, new org.json.JSONArray(Host.data(js.get(2), "23")).length());
        assertEquals(ShadowMediaPlayer.State.STARTED, player.getState());
        assertEquals(DataSource.toDataSource("/music/a.mp3"), player.getDataSource());
        assertEquals("Song A", notification().extras.getString(Notification.EXTRA_TITLE));

        // A second event 6 with a different file and title replaces the player, and player then
        // refers to the new shadow.
        AppActivity.onCallFromJavascript("6", TRACK.replace("a.mp3", "b.mp3").replace("Song A", "Song B"));
        js = Host.js();
        assertEquals("Song B", new JSONObject(Contanst.decodeBase64String(Host.data(js.get(0), "8"))).getString("title"));
        assertEquals(DataSource.toDataSource("/music/b.mp3"), player.getDataSource());
        assertEquals("Song B", notification().extras.getString(Notification.EXTRA_TITLE));
        // A track missing keys throws JSONException when the payload is parsed.
        assertThrows(JSONException.class, () -> AppActivity.onCallFromJavascript("6", "{\"id\":\"7\"}"));
    }

    @Test
    public void controlsReachThePlayerAndEffects() throws Exception {
        Host.js();
        AppActivity.onCallFromJavascript("11", "0");
        assertEquals(Collections.singletonList(Host.call("11", "0")), Host.js());
        assertEquals(ShadowMediaPlayer.State.PAUSED, player.getState());
        AppActivity.onCallFromJavascript("11", "1");
        assertEquals(Collections.singletonList(Host.call("11", "1")), Host.js());
        assertEquals(ShadowMediaPlayer.State.STARTED, player.getState());

        // The seek position arrives as a string of milliseconds; the shadow's position is at least
        // 42000 because playback keeps going after the seek.
        AppActivity.onCallFromJavascript("10", "{\"sekBar\":\"42000\"}");
        Host.js();
        assertTrue(player.getCurrentPositionRaw() >= 42000);
        AppActivity.onCallFromJavascript("9", "{\"volume\":\"0.5\"}");
        assertEquals(0.5f, player.getLeftVolume(), 0);
        assertEquals(0.5f, player.getRightVolume(), 0);
        // Band 2 set to -300 millibels is read back from the service's own equalizer.
        AppActivity.onCallFromJavascript("23", "{\"index\":\"2\",\"equalizer\":\"-300\"}");
        assertEquals(-300, effect("mEqualizer", Equalizer.class).getBandLevel((short) 2));
        // Type 0 sets the bass boost and type 1 the virtualizer, each read back on its own.
        AppActivity.onCallFromJavascript("24", "{\"strength\":\"600\",\"type\":\"0\"}");
        AppActivity.onCallFromJavascript("24", "{\"strength\":\"400\",\"type\":\"1\"}");
        assertEquals(600, effect("mBassBoost", BassBoost.class).getRoundedStrength());
        assertEquals(400, effect("mVirtualizer", Virtualizer.class).getRoundedStrength());
    }

    @Test
    public void theSleepTimerAndTheEndOfTheTrackPause() throws Exception {
        Host.js();
        // Event 26 with data 50 starts a sleep timer; after 500 ms of real time it has paused the
        // player and sent state 0.
        AppActivity.onCallFromJavascript("26", "50");
        Thread.sleep(500);
        assertEquals(Collections.singletonList(Host.call("11", "0")), Host.js());
        assertEquals(ShadowMediaPlayer.State.PAUSED, player.getState());

        AppActivity.onCallFromJavascript("11", "1");
        Host.js();
        // Moving the main looper's clock forward four minutes lets playback finish, and completion
        // sends state 0.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(4));
        assertEquals(Collections.singletonList(Host.call("11", "0")), Host.js());
    }

    @Test
    public void endingTheActivityRemovesTheNotificationAndStopsTheService() {
        Host.js();
        AppActivity activity = controller.get();
        MediaPlayerService service = activity.mediaPlayerService;
        // Running the activity through pause, stop and destroy has to clean up the service it
        // started and bound.
        controller.pause().stop().destroy();
        assertEquals(null, notification());
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getUnboundServiceConnections().contains(activity.serviceConnection));
        assertTrue(shadowOf(service).isStoppedBySelf());
        // The notification is cancelled, the connection unbound, the service stopped by itself,
        // and the player released into END.
        assertEquals(ShadowMediaPlayer.State.END, player.getState());
    }
}
