/*
 * Robolectric tests that call AppActivity.onCallFromJavascript with an event number and data, then
 * check what went back to JS. Host.js lists the JS calls sent since it was last called, and
 * Host.data pulls one event's data out of such a call. Setup starts the activity and sends event
 * -1, then drains the replies so each test sees only its own. Other checks go through the shadowed
 * clipboard, toasts, MediaStore, files, logs and started activities.
 */
package org.cocos2dx.javascript;

import android.app.Application;
import android.content.ClipboardManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.provider.MediaStore;

import org.cocos2dx.host.Host;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class JsCallsTest {

    private AppActivity activity;
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void start() throws Exception {
        activity = Host.start().get();
        // Event -1 with data 1 runs init as StartTest checks; reading Host.js here discards its
        // replies.
        AppActivity.onCallFromJavascript("-1", "1");
        Host.js();
    }

    @Test
    public void deviceInfoAndNetwork() throws Exception {
        AppActivity.onCallFromJavascript("1", "");
        List<String> js = Host.js();
        JSONObject info = new JSONObject(Host.data(js.get(0), "1"));
        assertEquals("download.mp3.free.musi.player.streaming", info.getString("bundle_id"));
        assertEquals("0123456789abcdef", info.getString("device_id"));
        assertEquals(Contanst.pathMucsicApp, info.getString("uriDownload"));
        // The device info has 13 keys and only three are checked by value, so adding or removing a
        // key breaks this count.
        assertEquals(13, info.length());
        // Event 1 also sends the music folder as event 40, right after the info.
        assertEquals(Host.call("40", Contanst.pathMucsicApp), js.get(1));

        AppActivity.onCallFromJavascript("0", "");
        assertEquals(Collections.singletonList(Host.call("0", "true")), Host.js());
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes event 0 answer false.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        AppActivity.onCallFromJavascript("0", "");
        assertEquals(Collections.singletonList(Host.call("0", "false")), Host.js());
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // With no network, the connectivity broadcast sends nothing to JS and shows a toast
        // instead.
        assertEquals(Collections.emptyList(), Host.js());
        assertEquals("Please check your network connection!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void copyAndToast() throws Exception {
        AppActivity.onCallFromJavascript("3", "some text");
        Host.js();
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        // Event 3 puts its data on the clipboard as the first item and then toasts a confirmation.
        assertEquals("some text", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("Text Copied!", ShadowToast.getTextOfLatestToast());
        AppActivity.onCallFromJavascript("2", "Hello");
        Host.js();
        assertEquals("Hello", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void localSongsAreTheMusicRowsOfMediaStore() throws Exception {
        ContentValues song = new ContentValues();
        song.put(MediaStore.Audio.Media.DATA, "/music/a.mp3");
        song.put(MediaStore.Audio.Media.TITLE, "A");
        song.put(MediaStore.Audio.Media.ALBUM, "Al");
        song.put(MediaStore.Audio.Media.ARTIST, "Ar");
        song.put(MediaStore.Audio.Media.ALBUM_ID, 9);
        song.put(MediaStore.Audio.Media.IS_MUSIC, 1);
        // Insert returns the new row's URI, and its last segment is the row id, which the song's
        // id key must hold as a string.
        long id = Long.parseLong(app.getContentResolver().insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, song).getLastPathSegment());
        song.put(MediaStore.Audio.Media.IS_MUSIC, 0);
        // The same values with IS_MUSIC set to 0 make a second row that the loader must skip, so
        // the list has length 1.
        app.getContentResolver().insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, song);

        AppActivity.onCallFromJavascript("4", "");
        // The list arrives base64-encoded and is decoded before parsing.
        JSONArray songs = new JSONArray(Contanst.decodeBase64String(Host.data(Host.js().get(0), "4")));
        assertEquals(1, songs.length());
        // Compared as strings, so key order counts: id, data, title, album, artist, thumbnail, the
        // order Audio.toJson puts them in.
        assertEquals(new JSONObject().put("id", "" + id).put("data", "/music/a.mp3").put("title", "A").put("album", "Al")
                .put("artist", "Ar").put("thumbnail", "content://media/external/audio/albumart/9").toString(), songs.get(0).toString());
    }

    @Test
    public void aDownloadedSongIsRegisteredOnlyWithItsDuration() throws Exception {
        // Left unclosed so each call can end it with or without a duration.
        String song = "{\"data\":\"http://x/a\",\"title\":\"Song\",\"album\":\"Al\",\"artist\":\"Ar\"";
        AppActivity.onCallFromJavascript("15", song + "}");
        // Only the call that carries a duration registers a row, so the table ends up with one.
        AppActivity.onCallFromJavascript("15", song + ",\"duration\":\"215000\"}");
        Cursor rows = app.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                new String[]{"_data", "title", "album", "artist", "duration", "is_music"}, null, null, null);
        assertEquals(1, rows.getCount());
        rows.moveToFirst();
        // The file path is the music folder, then the title with .mp3 added.
        assertEquals(Contanst.pathMucsicApp + "/Song.mp3", rows.getString(0));
        assertEquals(Arrays.asList("Song", "Al", "Ar", "215000", "1"),
                Arrays.asList(rows.getString(1), rows.getString(2), rows.getString(3), rows.getString(4), rows.getString(5)));
        rows.close();
        // A payload with only a title throws JSONException out of onCallFromJavascript.
        assertThrows(JSONException.class, () -> AppActivity.onCallFromJavascript("15", "{\"title\":\"Song\"}"));
    }

    @Test
    public void logsAreWrittenAndAppended() throws Exception {
        AppActivity.onCallFromJavascript("25", "first log");
        // Event 25 writes its data, unchanged, into the one file in the Log folder of external
        // storage.
        File[] logs = new File(Environment.getExternalStorageDirectory(), "Log").listFiles();
        assertEquals(1, logs.length);
        assertEquals("first log", new String(Files.readAllBytes(logs[0].toPath())));

        // A relative path, resolved against the working directory; deleting it first keeps lines
        // from earlier runs out of the check.
        File log = new File("sdcard/logMUSIC.file");
        log.getParentFile().mkdirs();
        log.delete();
        AppActivity.onCallFromJavascript("38", "one");
        AppActivity.onCallFromJavascript("38", "two");
        // Each event 38 adds its text as a new line, after what is already there.
        assertEquals(Arrays.asList("one", "two"), Files.readAllLines(log.toPath()));
    }

    @Test
    public void adsInfoSetsTheStateThatShowInterAdsLogs() throws Exception {
        // Event 37 stores stateAds, and the event 30 that follows logs it; only the latest
        // showInterAds line is compared.
        AppActivity.onCallFromJavascript("37", "{\"unityGameID\":\"g\",\"interID\":\"i\",\"bannerID\":\"b\",\"isShow\":true,\"stateAds\":3}");
        AppActivity.onCallFromJavascript("30", "");
        assertEquals("showInterAds:stateAds=3", ShadowLog.getLogsForTag(Contanst.TAG).stream()
                .filter(item -> item.msg.startsWith("showInterAds")).reduce((a, b) -> b).get().msg);
        // Missing ad keys make the parse throw.
        assertThrows(JSONException.class, () -> AppActivity.onCallFromJavascript("37", "{\"unityGameID\":\"g\"}"));
    }

    @Test
    public void menuOpensShareStoreAndPolicy() throws Exception {
        String store = "market://details?id=" + app.getPackageName();
        AppActivity.onCallFromJavascript("21", "0");
        // Item 0 opens a chooser wrapping a share intent whose text is the note_share string
        // followed by the package name.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(app.getString(download.mp3.free.musi.player.streaming.R.string.note_share) + app.getPackageName(),
                share.getStringExtra(Intent.EXTRA_TEXT));
        AppActivity.onCallFromJavascript("21", "1");
        assertEquals(store, shadowOf(activity).getNextStartedActivity().getDataString());
        AppActivity.onCallFromJavascript("21", "3");
        // Items 1 and 3 both open this app's store page.
        assertEquals(store, shadowOf(activity).getNextStartedActivity().getDataString());
        AppActivity.onCallFromJavascript("21", "2");
        // Item 2 opens the policy link taken from resources.
        assertEquals(app.getString(download.mp3.free.musi.player.streaming.R.string.link_policy),
                shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void linkRequestAndInstalledApps() throws Exception {
        activity.getLinkAudio("song9", true);
        // getLinkAudio sends event 22 with the song id and the background-play flag.
        JSONObject request = new JSONObject(Host.data(Host.js().get(0), "22"));
        assertEquals("song9", request.getString("idSong"));
        assertTrue(request.getBoolean("isPlayFromBg"));
        // The app's own package counts as installed, and a made-up one does not.
        assertTrue(activity.appInstalledOrNot(app.getPackageName()));
        assertFalse(activity.appInstalledOrNot("com.example.not.installed"));
    }

    @Test
    public void base64() {
        assertEquals("YWJj", Contanst.encodeBase64String("abc"));
        // A round trip keeps non-ASCII characters, and an empty string maps to an empty string
        // both ways.
        assertEquals("héllo ♪", Contanst.decodeBase64String(Contanst.encodeBase64String("héllo ♪")));
        assertEquals("", Contanst.encodeBase64String(""));
        assertEquals("", Contanst.decodeBase64String(""));
    }
}
