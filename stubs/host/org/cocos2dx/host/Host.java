// Host part, not app code: does under Robolectric what Android and the user do when the app starts,
// for the launcher and the tests alike, and reads what the app hands to JS.
package org.cocos2dx.host;

import android.Manifest;
import android.provider.MediaStore;
import android.provider.Settings;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

public final class Host {

    public static final String[] PERMISSIONS = {Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO,
            Manifest.permission.MODIFY_AUDIO_SETTINGS};

    private static int read;

    /** Launches AppActivity with the permissions granted, an Android id, MediaStore served and any song playable. */
    public static ActivityController<AppActivity> start() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMISSIONS);
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.ANDROID_ID, "0123456789abcdef");
        Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(180000, 0));
        read = 0;
        return Robolectric.buildActivity(AppActivity.class).setup();
    }

    /** The scripts that JS got since the last call, the main looper run first. */
    public static List<String> js() {
        shadowOf(android.os.Looper.getMainLooper()).idle();
        List<String> scripts = new ArrayList<>();
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag(Cocos2dxJavascriptJavaBridge.TAG);
        for (ShadowLog.LogItem item : logs.subList(read, logs.size())) {
            scripts.add(item.msg);
        }
        read = logs.size();
        return scripts;
    }

    /** The script that JS gets for event evt with data. */
    public static String call(String evt, String data) {
        return "cc.NativeCallJS('" + evt + "','" + data + "')";
    }

    /** The data that JS got in script for event evt: the text of its JS string literal. */
    public static String data(String script, String evt) {
        String head = "cc.NativeCallJS('" + evt + "','";
        if (!script.startsWith(head)) {
            throw new AssertionError(script);
        }
        return script.substring(head.length(), script.length() - 2).replace("\\\\", "\\");
    }

    private Host() {
    }
}
