/*
 * Holds app-wide constants and helpers: distinct short string codes that name message kinds, a
 * static reference to the running AppActivity, integer ids for ad providers, the folder that
 * downloads are written to, and Base64 helpers for text. The download task reads instance and
 * pathMucsicApp, so instance must be assigned before a download reaches its notification step.
 */
package org.cocos2dx.javascript;

import android.os.Environment;

import com.google.api.client.util.Base64;

import java.io.File;
import java.nio.charset.StandardCharsets;

public class Contanst {

    /**
     * Shared and mutable, and never assigned here; DownloadVideoTask calls methods on it after a
     * download, so it must be set by then or that call fails.
     */
    public static AppActivity instance;
    public static final String SHOW_TOAST = "2";
    public static final String CHECK_NETWORK = "0";
    public static final String LOAD_API = "-1";
    public static final String GET_INFO_DEVICE = "1";
    public static final String COPY_TO_CLIPBORD = "3";
    public static final String GET_LIST_SONG = "4";
    public static final String GET_LIST_TOP_SONG = "5";
    public static final String PLAY_SONGS = "6";
    public static final String UPDATE_INFO_TIME = "7";
    public static final String UPDATE_INFO_AUDIO = "8";
    public static final String UPDATE_VOLUME = "9";
    public static final String UPDATE_SEKBAR = "10";
    public static final String SET_PLAY_PAUSE = "11";
    public static final String SKIP_TO_NEXT = "12";
    public static final String SKIP_TO_PREVIOUS = "13";
    public static final String SET_LOOP = "14";
    public static final String ON_DOWNLOAD = "15";
    public static final String ON_SEARCH = "16";
    public static final String ON_SHOW_ADS_INTER = "30";
    public static final String ON_SHOW_ADS_BANNER = "31";
    public static final String GEN_LINK_AUDIO = "22";
    public static final String UPDATE_EQUALIZER = "23";
    public static final String UPDATE_BASS_3D = "24";
    public static final String MENU_LEFT = "21";
    public static final String SAVE_LOG = "25";
    public static final String SET_TIMER = "26";
    public static final String ADS_OPENED = "27";
    public static final String ADS_EARNED = "28";
    public static final String ADS_CLOSED = "29";
    public static final String ON_SEEK_COMPLETE = "32";
    public static final String INIT_ADS_INFO = "37";
    public static final String WRITE_LOG = "38";
    public static final String NETWORK_CHANGE = "39";
    public static final String DOWNLOAD_URI = "40";
    public static final String STATE_END = "41";
    public static String TAG = "APP MUSIC JS";
    public static final int REQUEST_READ_EXTERNAL_STORAGE = 1004;
    public static final String Broadcast_PLAY_NEW_AUDIO = "download.mp3.free.musi.player.streaming.PlayNewAudio";

    public static final int STATE_ADS_ADMOD = 0;
    public static final int STATE_ADS_APPLOVIN = 1;
    public static final int STATE_ADS_UNITY = 2;
    public static final int STATE_ADS_FB = 3;

    /**
     * Evaluated once when the class loads: the public Downloads directory, a separator, then the
     * folder name, with no trailing separator, so callers append "/" before a file name.
     */
    public static final String pathMucsicApp = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + File.separator + "Music Player Pro";
    public static String encodeBase64String(String str) {
        // Empty input comes back unchanged; a null argument throws here because equals is called
        // on it.
        if (str.equals("")) return str;
        // Bytes come from the platform default charset, and any line breaks from the encoder are
        // stripped so the result is one line, e.g. "ab" becomes "YWI=".
        return Base64.encodeBase64String(str.getBytes()).replaceAll("\n","");
    }

    public static String decodeBase64String(String str) {
        if (str.equals("")) return str;
        byte[] decoded = Base64.decodeBase64(str);
        // The decoded bytes are read as UTF-8, so "YWI=" turns back into "ab".
        return new String(decoded, StandardCharsets.UTF_8);
    }

}
