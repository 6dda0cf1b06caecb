/*
 * Hosts the Cocos2d-x JavaScript game layer on Android and links it to native music, device and ad
 * services. onCreate stores the activity in Contanst.instance, which the static bridge methods
 * need: onCallFromJavascript dispatches each JS event string to a handler, and sendToJavascript
 * replies by evaluating cc.NativeCallJS on the GL thread. Playback goes through
 * MediaPlayerService, which is started and bound on the first play request and reached afterwards
 * through the mediaPlayerService field. Ads come from several networks whose show methods fall
 * back to one another, and each loaded banner is announced to JS with ON_SHOW_ADS_BANNER.
 * Lifecycle calls are forwarded to SDKWrapper.
 */
package org.cocos2dx.javascript;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.MediaMetadataRetriever;
import android.media.audiofx.Equalizer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.IBinder;
import android.os.PersistableBundle;
import android.provider.MediaStore;
import android.provider.Settings;
import android.util.Log;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.ads.MaxAdView;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.applovin.sdk.AppLovinSdkUtils;
import com.facebook.FacebookSdk;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.ironsource.mediationsdk.ISBannerSize;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.IronSourceBannerLayout;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.BannerListener;
import com.ironsource.mediationsdk.sdk.InterstitialListener;

import download.mp3.free.musi.player.streaming.R;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.Calendar;
import java.util.Locale;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.cocos2dx.javascript.audioplayer.Audio;
import org.cocos2dx.javascript.audioplayer.MediaPlayerService;
import org.cocos2dx.javascript.loadsong.LoadListSong;
import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is itself the listener for the AppLovin MAX banner (createBannerAdAppLovin passes
 * this) and for the Audience Network banner (createBannerFb passes this). The overloaded
 * onAdLoaded, onAdLoadFailed and onError near the end of the class therefore serve those two
 * banners, while each interstitial gets its own anonymous listener.
 */
public class AppActivity extends Cocos2dxActivity
        implements
        MaxAdViewAdListener,
        MaxAdListener,
        AudienceNetworkAds.InitListener,
        AdListener {
    /**
     * Stays null until the four permissions are found granted. The GET_LIST_SONG handler takes
     * null as the sign that it must ask for permissions again instead of loading songs.
     */
    LoadListSong loadListSong;
    /**
     * Filled in by onServiceConnected and cleared in onDestroy. The play/pause, seek, volume,
     * equalizer and bass bridge events and the sleep timer call it without a null check, so they
     * expect a PLAY_SONGS request to have bound the service first.
     */
    MediaPlayerService mediaPlayerService;
    Thread threadRunInfoMedia = null;
    /**
     * Set by playAudio before it starts the service or sends the play broadcast, so it already
     * holds the newly requested song when either of those is issued.
     */
    public Audio activeAudio;
    public SurfaceView surfaceVideo;
    /**
     * True from onServiceConnected until onServiceDisconnected. playAudio uses it to choose
     * between starting the service and broadcasting a new song, and onDestroy unbinds only when it
     * is set. It is also saved to and restored from the instance state under the key
     * serviceStatus.
     */
    public boolean serviceBound = false;
    public SurfaceHolder vidHolder;

    public Context curContex;

    /**
     * When true, the AdMob banner and interstitial use fixed unit ids instead of adModBannerId and
     * adModInterId.
     */
    private Boolean testMode = false;
    private Boolean isShowUnityAds = false;
    private String unityGameID = "YOUR_UNITY_GAME_ID";

    // AppLovin - Fb - Admob
    private  AdView adView;
    private  com.google.android.gms.ads.InterstitialAd mInterstitialAd;
    private  MaxAdView adViewAppLovin;
    private  com.facebook.ads.AdView adViewFb;
    private MaxInterstitialAd interstitialAd;
    private  InterstitialAd interstitialAdFb;
    private String adModInterId = "YOUR_ADMOB_INTERSTITIAL_ID";
    private String adModBannerId = "YOUR_ADMOB_BANNER_ID";

    private String mInterstitialID = "interAds";
    private String bannerPlacement = "bannerAds";

    private Boolean  isInitFirstBannerUni = true;
    private  Boolean isInitFirstBannerAppLovin = true;
    private  String IRON_API_KEY = "YOUR_IRONSOURCE_APP_KEY";
    /**
     * Starts at the AdMob state and is replaced by the stateAds value of an INIT_ADS_INFO message.
     */
    private Integer stateAds = Contanst.STATE_ADS_ADMOD;
    private int retryAttempt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When the activity is not the root of its task, onCreate returns right after super. For
        // that instance Contanst.instance, SDKWrapper and the ad SDKs are then not set up, and
        // onDestroy checks the same condition before calling SDKWrapper.onDestroy.
        if (!isTaskRoot()) {
            return;
        }

        SDKWrapper.getInstance().init(this);
        // Must run before any bridge traffic, because both static bridge methods, the network
        // receiver and many of the ad callbacks below reach the activity only through
        // Contanst.instance.
        Contanst.instance = this;

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // The application id is set before AudienceNetworkAds.initialize runs, so the SDK already
        // has it when it starts.
        FacebookSdk.setApplicationId("YOUR_FACEBOOK_APP_ID");
        curContex = getContext();

        AudienceNetworkAds.initialize(this);

        // Starts only the IronSource interstitial and banner. The AdMob, AppLovin and Audience
        // Network objects are created by their own init and create methods.
        initAds();

    }

    /**
     * Runs when JS sends LOAD_API. It echoes LOAD_API back with an empty payload, sends the music
     * download path as DOWNLOAD_URI, and then checks permissions.
     */
    public void init(boolean isSDK) {
        sendToJavascript(Contanst.LOAD_API, "");
        sendToJavascript(Contanst.DOWNLOAD_URI, Contanst.pathMucsicApp);

        checkPermissionStorage();

    }

    /**
     * The loader is created here only when all four permissions are already granted, and in that
     * case it is created but not asked to load. The songs arrive when JS sends GET_LIST_SONG,
     * which now finds loadListSong set and calls loadLocalSongs. If any permission is missing, all
     * four are requested together, and onRequestPermissionsResult both creates the loader and
     * loads.
     */
    public void checkPermissionStorage() {
        if (ContextCompat.checkSelfPermission(Contanst.instance, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(Contanst.instance, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(Contanst.instance, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(Contanst.instance, Manifest.permission.MODIFY_AUDIO_SETTINGS) == PackageManager.PERMISSION_GRANTED) {
            loadListSong = new LoadListSong();
        } else {
            ActivityCompat.requestPermissions(Contanst.instance, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO, Manifest.permission.MODIFY_AUDIO_SETTINGS}, Contanst.REQUEST_READ_EXTERNAL_STORAGE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        switch (requestCode) {

            // Only the first result, read storage, is checked, so songs load even if the other
            // three permissions were denied.
            case Contanst.REQUEST_READ_EXTERNAL_STORAGE: {
                Log.d(Contanst.TAG, "-=-= da dong y   " + permissions.length);
                // A denial leaves loadListSong null, so the next GET_LIST_SONG from JS runs
                // checkPermissionStorage and shows the system request again.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Log.d(Contanst.TAG, "-=-= da dong y   ");
                    loadListSong = new LoadListSong();
                    loadListSong.loadLocalSongs();

                }
                // Returning here keeps this request code from reaching the super call in the
                // default branch.
                return;
            }
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public Cocos2dxGLSurfaceView onCreateView() {
        Cocos2dxGLSurfaceView glSurfaceView = new Cocos2dxGLSurfaceView(this);
        // Requests an RGB565 surface with no alpha, a 16-bit depth buffer and an 8-bit stencil
        // buffer.
        glSurfaceView.setEGLConfigChooser(5, 6, 5, 0, 16, 8);
        SDKWrapper.getInstance().setGLSurfaceView(glSurfaceView, this);
        return glSurfaceView;
    }

    @Override
    protected void onResume() {
        super.onResume();
        SDKWrapper.getInstance().onResume();
        //--Detect Connecttion Internet--//
        IntentFilter filter = new IntentFilter();
        // The receiver is registered on every onResume and unregistered in onPause.
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(networkChangeReceiver, filter);
        //---Iron source onResume----//
        IronSource.onResume(this);

    }

    @Override
    protected void onPause() {
        super.onPause();
        SDKWrapper.getInstance().onPause();
        // Pairs with the registration made in the preceding onResume, so the receiver hears
        // connectivity changes only while the activity is in the foreground.
        unregisterReceiver(networkChangeReceiver);
        //---Iron source onPause----//
        IronSource.onPause(this);
    }

    @Override
    protected void onDestroy() {
        Log.d(Contanst.TAG, "-=-=   onDestroy App 0-00");
        Log.d(Contanst.TAG, "-=-=   onDestroy App");
        // Releases the player service in steps. It removes the notification, unbinds and stops the
        // service only when a binding exists, and calls onUnbind directly with the activity's
        // intent whether or not it was bound.
        if (mediaPlayerService != null) {
            Log.d(Contanst.TAG, "-=-=   mediaPlayerService != null");
            mediaPlayerService.removeNotification();
            if (serviceBound) {
                unbindService(serviceConnection);
                //service is active
                mediaPlayerService.stopSelf();
            }
            mediaPlayerService.onUnbind(getIntent());
        }
        Log.d(Contanst.TAG, "-=-=   onDestroy App 2");
        mediaPlayerService = null;

        super.onDestroy();

        // Same root-of-task test as onCreate: a non-root instance never initialised SDKWrapper
        // there, so it does not destroy it here.
        if (!isTaskRoot()) {
            return;
        }
        SDKWrapper.getInstance().onDestroy();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        SDKWrapper.getInstance().onActivityResult(requestCode, resultCode, data);

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        SDKWrapper.getInstance().onNewIntent(intent);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        SDKWrapper.getInstance().onRestart();
    }

    @Override
    protected void onStop() {
        super.onStop();
        SDKWrapper.getInstance().onStop();
    }

    @Override
    public void onBackPressed() {
        SDKWrapper.getInstance().onBackPressed();
        super.onBackPressed();
        Log.d(Contanst.TAG, "onBackPressed");
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        SDKWrapper.getInstance().onConfigurationChanged(newConfig);
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        SDKWrapper.getInstance().onRestoreInstanceState(savedInstanceState);
        super.onRestoreInstanceState(savedInstanceState);
        // serviceStatus is written by the two-argument onSaveInstanceState below. When the bundle
        // lacks the key, getBoolean returns false, so the next play request starts and binds the
        // service afresh.
        serviceBound = savedInstanceState.getBoolean("serviceStatus");
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        SDKWrapper.getInstance().onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onStart() {
        SDKWrapper.getInstance().onStart();
        super.onStart();
    }

    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
        super.onSaveInstanceState(outState, outPersistentState);
        // Stores the binding flag that onRestoreInstanceState reads back.
        outState.putBoolean("serviceStatus", serviceBound);
    }

    // JS=>Native
    public static void onCallFromJavascript(String evt, String data) throws JSONException, UnsupportedEncodingException {
        Log.v(Contanst.TAG, "---onCallFromJavascript === EVT " + evt + " Data: " + data);
        // Dispatch is a plain switch on the event string, and an event that matches no case is
        // ignored. Malformed JSON throws JSONException to the caller. A non-numeric value in any
        // parseInt or parseFloat below throws an unchecked NumberFormatException the same way. The
        // method is static, so every handler reaches the activity through Contanst.instance.
        switch (evt) {
            case Contanst.GET_LIST_SONG: // load local songs, or ask again for the permissions that the loader needs
                if (Contanst.instance.loadListSong == null) {
                    Contanst.instance.checkPermissionStorage();
                } else {
                    Contanst.instance.loadListSong.loadLocalSongs();
                }
                break;
            case Contanst.GET_INFO_DEVICE: // device info
                Contanst.instance.getInfoDevice();
                break;
            case Contanst.COPY_TO_CLIPBORD: // copy to clipboard
                Contanst.instance.copyToClip(data);
                break;
            case Contanst.CHECK_NETWORK: // check network
                // The reply reuses CHECK_NETWORK as its event name, with the text true or false.
                sendToJavascript(Contanst.CHECK_NETWORK, Contanst.instance.isDeviceOnline() ? "true" : "false");
                break;
            case Contanst.SHOW_TOAST: // show toast
                Contanst.instance.showToast(data);
                break;
            case Contanst.PLAY_SONGS: // play audio
                // Expects an object with id, data, title, album, artist and thumbnail, and
                // getString throws if any key is missing. The Audio constructor takes data first
                // and id fifth, so the id is passed out of JSON order.
                JSONObject jsonObject = new JSONObject(data);
                String sID = jsonObject.getString("id");
                String sData = jsonObject.getString("data");
                String sTitle = jsonObject.getString("title");
                String sAlbum = jsonObject.getString("album");
                String sArtist = jsonObject.getString("artist");
                String sThumbpath = jsonObject.getString("thumbnail");
                Audio audioCur = new Audio(sData, sTitle, sAlbum, sArtist, sID, sThumbpath);
                Contanst.instance.playAudio(audioCur);

                break;
            case Contanst.SET_PLAY_PAUSE: // pause / resume
                // 1 resumes and any other integer pauses, so 0 and 2 both pause.
                // mediaPlayerService must already be bound.
                int iStatePlayer = Integer.parseInt(data);
                if (iStatePlayer == 1) {
                    Contanst.instance.mediaPlayerService.resumeMedia();
                } else {
                    Contanst.instance.mediaPlayerService.pauseMedia();
                }
                break;
            case Contanst.UPDATE_SEKBAR: // seek
                JSONObject mSetSeekToAudioPLayerOBJ = new JSONObject(data);
                // The seek value travels in the sekBar field, for example {"sekBar":"45000"} gives
                // setSeekTo(45000). Android's getString also accepts a JSON number here and
                // returns its text.
                String sSetSeekToAudioPLayer = mSetSeekToAudioPLayerOBJ.getString("sekBar");
                int iSetSeekToAudioPLayer = Integer.parseInt(sSetSeekToAudioPLayer);
                Contanst.instance.mediaPlayerService.setSeekTo(iSetSeekToAudioPLayer);
                break;
            case Contanst.UPDATE_VOLUME: // volume
                JSONObject mSetVolumeAudioPlayerOBJ = new JSONObject(data);
                String sSetVolumeAudioPlayer = mSetVolumeAudioPlayerOBJ.getString("volume");
                // For example {"volume":"0.5"} passes 0.5f to setVolume.
                float fSetVolAudioPlayer = Float.parseFloat(sSetVolumeAudioPlayer);
                Contanst.instance.mediaPlayerService.setVolume(fSetVolAudioPlayer);
                break;
            case Contanst.ON_DOWNLOAD: // register downloaded song
                // If data, title, album or artist is missing, getString throws before anything is
                // written. The full JSON text then goes to onSetDataDownloadedSong, which also
                // needs a duration key.
                JSONObject jsonObject2 = new JSONObject(data);
                String sData2 = jsonObject2.getString("data");
                String sTitle2 = jsonObject2.getString("title");
                String sAlbum2 = jsonObject2.getString("album");
                String sArtist2 = jsonObject2.getString("artist");
                Contanst.instance.onSetDataDownloadedSong(data);

                break;
            case Contanst.SET_TIMER: // sleep timer
                Log.i("SET_TIMER",data);
                Contanst.instance.setTimer(data);
                break;
            case Contanst.LOAD_API: // init
                // Exactly the text 1 calls init(true); anything else, including an empty string,
                // calls init(false).
                if (data.equals("1")){
                    Contanst.instance.init(true);
                }else{
                    Contanst.instance.init(false);
                }

                break;
            case Contanst.ON_SHOW_ADS_INTER: // show interstitial
                Log.i(Contanst.TAG,"ON_SHOW_ADS_INTER:"+data);
                // Only the IronSource interstitial is tried here, whatever data holds.
                Contanst.instance.showInterAds();
                break;
            case Contanst.SAVE_LOG: // write log file
                Log.d(Contanst.TAG,data);
                try {
                    // Each SAVE_LOG call writes a new file in a Log folder at the external storage
                    // root, named from the current time in milliseconds and Dir.length(), and the
                    // folder is created on first use. An IOException is printed and swallowed, and
                    // JS gets no reply either way.
                    File Root = Environment.getExternalStorageDirectory();
                    File Dir = new File(Root, "Log");
                    if (!Dir.exists()) {
                        Dir.mkdirs();
                    }
                    String fname = "log_output_save_" + System.currentTimeMillis() + "_" + Dir.length() + ".txt";
                    File file = new File(Dir, fname);
                    Log.d(Contanst.TAG,"Path "+file.getAbsolutePath());

                    FileWriter writer = new FileWriter(file);
                    writer.append(data);
                    writer.flush();
                    writer.close();


                } catch (IOException e) {
                    e.printStackTrace();
                }
                break;
            case Contanst.MENU_LEFT: // share / rate / policy
               String linkBundle = "";
                // Menu actions by code: 0 opens a share chooser whose text is the note_share
                // string followed by the package name. 1 and 3 both open this app's store page
                // through a market URI, and 2 opens the link_policy string in a viewer. Any other
                // code does nothing.
                switch (data) {
                    case "0":
                        linkBundle = Contanst.instance.getString(R.string.note_share) + Contanst.instance.getPackageName();
                       Log.d("App", "-=-=-=      " + linkBundle);

                        Intent shareIntent = new Intent();
                        shareIntent.setAction(Intent.ACTION_SEND);
                        shareIntent.putExtra(Intent.EXTRA_TEXT, linkBundle);
                        shareIntent.setType("text/plain");
                        // The chooser's title is the same text that is being shared.
                        Intent shareIntentTmp = Intent.createChooser(shareIntent, linkBundle);
                        Contanst.instance.startActivity(shareIntentTmp);
                        break;
                    case "1":
                        Contanst.instance.startActivity(new Intent(Intent.ACTION_VIEW,
                                Uri.parse("market://details?id=" + Contanst.instance.getPackageName())));
                        break;
                    case "2":
                        Intent browserIntent = new Intent(Intent.ACTION_VIEW);
                        browserIntent.setData(Uri.parse(Contanst.instance.getString(R.string.link_policy)));
                        Contanst.instance.startActivity(browserIntent);
                        break;
                    case "3":
                        Contanst.instance.startActivity(new Intent(Intent.ACTION_VIEW,
                                Uri.parse("market://details?id=" + Contanst.instance.getPackageName())));
                        break;
                }
                break;
            case Contanst.UPDATE_EQUALIZER: // equalizer
                JSONObject seleEqualizer = new JSONObject(data);
                String indexEqualizer = seleEqualizer.getString("index");
                String levelEqualizer = seleEqualizer.getString("equalizer");
                // The band index is parsed as an integer and the level as a float, e.g.
                // {"index":"2","equalizer":"300"} calls updateEqualizer(2, 300.0f).
                Contanst.instance.mediaPlayerService.updateEqualizer(Integer.parseInt(indexEqualizer),Float.parseFloat(levelEqualizer));
                break;
            case Contanst.UPDATE_BASS_3D: // bass booster
                JSONObject seleBaassBosster = new JSONObject(data);
                String strenghBass = seleBaassBosster.getString("strength");
                String typeBass = seleBaassBosster.getString("type");
                // Both strength and type are parsed as integers before they reach
                // updateBassBosster.
                Contanst.instance.mediaPlayerService.updateBassBosster(Integer.parseInt(strenghBass),Integer.parseInt(typeBass));
                break;
            case Contanst.INIT_ADS_INFO: // ads info
                // initAdsInfo can throw JSONException, which propagates out of this method.
                Contanst.instance.initAdsInfo(data);
                break;
            case Contanst.WRITE_LOG: // append log
                Contanst.instance.appendLog(data);
                break;
        }

    }


    // Native => JS
    public static void sendToJavascript(final String evt, final String stringjs) {
        // escape so the values stay inside the JS string literals
        final String safeEvt = evt.replace("\\", "\\\\").replace("'", "\\'");
        // Backslashes are doubled before quotes are escaped, so the backslash added for a quote is
        // not doubled again: the text it's becomes it\'s, and a\b becomes a\\b.
        final String safeParams = stringjs.replace("\\", "\\\\").replace("'", "\\'");
        // The script runs on the Cocos2d-x GL thread, not the caller's thread, so the UI thread,
        // receivers and SDK callbacks can all use this method. It needs Contanst.instance to be
        // set.
        Contanst.instance.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                // JS receives two string arguments, the event name and the payload, through its
                // global cc.NativeCallJS function.
                Cocos2dxJavascriptJavaBridge.evalString("cc.NativeCallJS('" + safeEvt + "','" + safeParams + "')");
            }
        });
    }

    /**
     * This returns false only when the package manager does not know packageName.
     */
    public boolean appInstalledOrNot(String packageName) {
        PackageManager pm = getPackageManager();
        boolean app_installed = false;
        try {
            // The returned info is discarded; only whether NameNotFoundException is thrown decides
            // the answer.
            pm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            app_installed = true;
        } catch (PackageManager.NameNotFoundException e) {
            app_installed = false;
        }
        return app_installed;
    }

    /**
     * Runs on each connectivity broadcast while registered. When online, it sends NETWORK_CHANGE
     * and re-reads the state for the payload, so the text is usually true. When offline, it only
     * shows a toast, and JS is not told.
     */
    private BroadcastReceiver networkChangeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Log.d(Contanst.TAG, "Network connectivity change");
            Boolean isConnectedInternet = Contanst.instance.isDeviceOnline();
            if (isConnectedInternet) {
                sendToJavascript(Contanst.NETWORK_CHANGE, Contanst.instance.isDeviceOnline() ? "true" : "false");
            } else {
                Contanst.instance.showToast("Please check your network connection!");
            }

        }
    };

    public boolean isDeviceOnline() {
        ConnectivityManager connMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when no network is active, which counts as offline, as
        // does a network that exists but is not yet connected.
        NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
        return (networkInfo != null && networkInfo.isConnected());
    }

    public void getInfoDevice() {
        // device_id and imei both hold Settings.Secure.ANDROID_ID.
        String deviceId = Settings.Secure.getString(getContext().getContentResolver(),
                Settings.Secure.ANDROID_ID);
        String bundleId = Contanst.instance.getPackageName();
        String phoneLanguage = Locale.getDefault().getDisplayLanguage();
        String langcode = Locale.getDefault().getLanguage();
        String model = android.os.Build.MODEL;
        // vername and vercode keep these defaults only if looking up this package's own info
        // fails.
        String vername = "unknow";
        Integer vercode = 1;
        String veros = "" + android.os.Build.VERSION.SDK_INT;
        String brand = Build.BRAND;
        String imei = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        String os = android.os.Build.VERSION.RELEASE;

        // The US default is always replaced. API 24 and later take the country of the first locale
        // in the configuration's list, and older versions take the single locale field.
        String countryCode = "US";
        if (android.os.Build.VERSION.SDK_INT >= 24) {
            countryCode = getResources().getConfiguration().getLocales().get(0).getCountry();
        } else {
            countryCode = getResources().getConfiguration().locale.getCountry();
        }


        try {
            PackageInfo pInfo = Contanst.instance.getPackageManager().getPackageInfo(Contanst.instance.getPackageName(), 0);
            vername = pInfo.versionName;
            vercode = pInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        try {
            JSONObject object = new JSONObject();
            object.put("device_id", deviceId);
            object.put("bundle_id", bundleId);
            object.put("os", os);
            object.put("language", phoneLanguage);
            object.put("model", model);
            object.put("vername", vername);
            object.put("vercode", vercode);
            object.put("veros", veros);
            object.put("brand", brand);
            object.put("imei", imei);
            object.put("uriDownload", Contanst.pathMucsicApp);
            object.put("region", countryCode);
            object.put("langcode", langcode);


            String text = object.toString();
            Log.v(Contanst.TAG, "====>11 gui cho JS: " + text);

            // The JSON goes to JS as plain text under GET_INFO_DEVICE, and the download path is
            // then sent again separately as DOWNLOAD_URI.
            sendToJavascript(Contanst.GET_INFO_DEVICE, text);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        sendToJavascript(Contanst.DOWNLOAD_URI, Contanst.pathMucsicApp);

    }

    public void copyToClip(String s) {
        // The clip has the label text and the body s, and a toast confirms the copy.
        ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("text", s);
        clipboard.setPrimaryClip(clip);
        showToast("Text Copied!");
    }

    public void showToast(final String msg) {
        // Posted to the UI thread because a toast needs a looper thread, and callers include the
        // GL thread, the network receiver and SDK callbacks.
        Contanst.instance.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(Contanst.instance.getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
            }
        });
    }


    // player native
    public void updateInfoAudioCurrent(Audio audioCur) {
        // The song's JSON is passed through Contanst.encodeBase64String before sending, unlike the
        // other events here, which send JSON text as it is.
        sendToJavascript(Contanst.UPDATE_INFO_AUDIO, Contanst.encodeBase64String(audioCur.toJson().toString()));
    }

    public void updateStatePlayer(boolean isPlaying) {
        Log.d(Contanst.TAG, "isPlaying="+isPlaying);
        // Uses the same 1 and 0 codes that JS sends for SET_PLAY_PAUSE.
        sendToJavascript(Contanst.SET_PLAY_PAUSE, isPlaying ? "1" : "0");
    }

    public void donwloadFileDone(Audio audioCur) {

        // Reads the duration tag from the file at the song's data path. extractMetadata returns
        // null when the file has none, and JSONObject.put with a null value removes the key, so
        // the message then carries no duration.
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        retriever.setDataSource(audioCur.getData());
        String timeInMillisec = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
        // The year is the current calendar year, not a tag read from the file.
        String year = Calendar.getInstance().get(Calendar.YEAR) + "";
        Log.d(Contanst.TAG, "-=-= durationStr   " + timeInMillisec);
        Log.d(Contanst.TAG, "-=-= year   " + year+"");
        JSONObject objInfo = audioCur.toJson();
        try {
            objInfo.put("duration", timeInMillisec);
            objInfo.put("year", year);
            retriever.release();
        } catch (JSONException | IOException e) {
            e.printStackTrace();
        }
        // The JSON is sent even if adding the duration or year failed.
        sendToJavascript(Contanst.ON_DOWNLOAD, objInfo.toString());
    }


    /**
     * Inserts a row for the downloaded song into the external audio table of MediaStore. The DATA
     * column is built from the music folder and the title, so the title Song gives
     * pathMucsicApp/Song.mp3, and the saved file needs that exact name for the row to point at it.
     * The year is the current calendar year and DURATION is copied from the JSON. A missing title,
     * album, artist or duration key throws JSONException, which is printed, and no row is
     * inserted.
     */
    public void onSetDataDownloadedSong(String data) {
        String path = Contanst.pathMucsicApp;


        try {
            JSONObject jsonObject = new JSONObject(data);
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            String year = Calendar.getInstance().get(Calendar.YEAR) + "";
            ContentValues values = new ContentValues();
            values.put(MediaStore.Audio.Media.IS_MUSIC, true);
            values.put(MediaStore.Audio.Media.TITLE, jsonObject.getString("title"));
            values.put(MediaStore.Audio.Media.ALBUM, jsonObject.getString("album"));
            values.put(MediaStore.Audio.Media.ARTIST, jsonObject.getString("artist"));
            values.put(MediaStore.Audio.Media.YEAR, year);
            values.put(MediaStore.Audio.Media.DATE_ADDED, System.currentTimeMillis());
            values.put(MediaStore.Audio.Media.DURATION, jsonObject.getString("duration"));
            values.put(MediaStore.Audio.Media.DATA, path + "/" + jsonObject.getString("title") + ".mp3");
            Contanst.instance.getContentResolver().insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, values);
            retriever.release();
        } catch (JSONException | IOException e) {
            e.printStackTrace();
        }
    }


    /**
     * Asks JS for a playable link under GEN_LINK_AUDIO, with a payload such as
     * {"isPlayFromBg":true,"idSong":"42"}.
     */
    public void getLinkAudio(String idSong, boolean isPlayFromBg) {
        JSONObject obj = new JSONObject();
        try {
            obj.put("isPlayFromBg", isPlayFromBg);
            obj.put("idSong", idSong);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.d(Contanst.TAG,"GEN_LINK_AUDIO Native:"+obj.toString());
        sendToJavascript(Contanst.GEN_LINK_AUDIO, obj.toString());
    }

    public void updateUIEqualizer(Equalizer mEqualizer) {
        // Builds one JSON entry per band, in band order, each with the shared level range and the
        // band's current level, then sends the array as UPDATE_EQUALIZER.
        short bands = mEqualizer.getNumberOfBands();

        // The level range is the same for all bands and is repeated in each entry as min and max,
        // in millibels as returned by getBandLevelRange.
        final short minEqualizer = mEqualizer.getBandLevelRange()[0];
        final short maxEqualizer = mEqualizer.getBandLevelRange()[1];

        JSONArray arrIndex = new JSONArray();
        for (short i = 0; i < bands; i++) {
            final short band = i;
            JSONObject objItem = new JSONObject();
            try {
                objItem.put("min", minEqualizer);
                objItem.put("max", maxEqualizer);
                // getCenterFreq returns milliHertz, so dividing by 1000 gives whole Hz: 60000
                // becomes 60 and 14000000 becomes 14000, with integer division dropping any
                // fraction.
                objItem.put("hz", mEqualizer.getCenterFreq(band) / 1000);
                objItem.put("value", mEqualizer.getBandLevel(band));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            arrIndex.put(objItem);
        }
        sendToJavascript(Contanst.UPDATE_EQUALIZER, arrIndex.toString());
    }


    //binding
    public ServiceConnection serviceConnection = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            Log.d(Contanst.TAG, "onServiceConnected");

            // The cast to LocalBinder works because the service runs in this process and hands
            // back its local binder. The field is set before the flag, so once serviceBound is
            // true the service reference is in place.
            MediaPlayerService.LocalBinder binder = (MediaPlayerService.LocalBinder) service;
            mediaPlayerService = binder.getService();
            serviceBound = true;
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // Only the flag is cleared. mediaPlayerService keeps its old reference, and the next
            // playAudio starts and binds again.
            serviceBound = false;
        }
    };

    /**
     * The first request starts the service, so it can run beyond the binding, then binds with
     * BIND_AUTO_CREATE. Later requests only broadcast Broadcast_PLAY_NEW_AUDIO, and that broadcast
     * carries no song extras. Binding is asynchronous, so serviceBound stays false until
     * onServiceConnected, and a second request before then takes the start-and-bind path again.
     */
    private void playAudio(Audio music) {
        activeAudio = music;
        if (!serviceBound) {
            Log.d(Contanst.TAG, "-=- !serviceBound");
            Intent playerIntent = new Intent(this, MediaPlayerService.class);
            startService(playerIntent);
            bindService(playerIntent, serviceConnection, Context.BIND_AUTO_CREATE);
        } else {
            Log.d(Contanst.TAG, "-=- serviceBound");
            Intent broadcastIntent = new Intent(Contanst.Broadcast_PLAY_NEW_AUDIO);
            sendBroadcast(broadcastIntent);

        }
    }

    /**
     * The data is a delay in milliseconds, e.g. 600000 pauses playback ten minutes later. Each
     * call builds its own single-thread scheduler, so earlier timers are not cancelled and two
     * calls schedule two pauses. mediaPlayerService is read when the task fires, on the scheduler
     * thread.
     */
    public void setTimer(String data) {
        int delay = Integer.parseInt(data);
        Log.i("On cal settimer:",data);
        ScheduledExecutorService scheduler = Executors.newScheduledThreadPool(1);
        final Runnable beeper = new Runnable() {
            public void run() {
                Log.i("SET TIMER", "DKM");
                mediaPlayerService.pauseMedia();
            }
        };
        scheduler.schedule(beeper, delay, TimeUnit.MILLISECONDS);
        // The scheduler still runs the pause it holds, then its thread ends.
        scheduler.shutdown();

    }

    public void appendLog(String data) {
       // The path is relative, so Java resolves it against the process's working directory. Each
       // call appends data and a line break. A failed createNewFile is only printed, and the
       // FileWriter opened in append mode creates the file itself when it can.
       File logFile =  new File("sdcard/logMUSIC.file");

        if (!logFile.exists()) {
            try {
                logFile.createNewFile();
            }catch(IOException ioe){
               ioe.printStackTrace();
            }
        }
        try {
            BufferedWriter buf = new BufferedWriter(new FileWriter(logFile, true));
            buf.append(data);
            buf.newLine();
            buf.close();
        }catch (IOException ex){
           ex.printStackTrace();
        }
    }


    public void initAdsInfo(String data) throws JSONException {
        // Requires unityGameID, interID, bannerID, isShow and stateAds. Fields are assigned one by
        // one, so if, say, isShow is missing, the three ids are already replaced when
        // JSONException is thrown and stateAds keeps its old value.
        JSONObject dataOBJ = new JSONObject(data);
        unityGameID = dataOBJ.getString("unityGameID");
        mInterstitialID = dataOBJ.getString("interID");
        bannerPlacement = dataOBJ.getString("bannerID");
        isShowUnityAds = dataOBJ.getBoolean("isShow");
        stateAds = dataOBJ.getInt("stateAds");

    }

    // IronSource Ads
    public void initAds() {
        // The listener is registered before init and loadInterstitial, so it is in place for the
        // callbacks of the first load.
        IronSource.setInterstitialListener(new InterstitialListener() {

            @Override
            public void onInterstitialAdReady() {
                Log.d(Contanst.TAG, "Iron Source onInterstitialAdReady");
            }

            @Override
            public void onInterstitialAdLoadFailed(IronSourceError ironSourceError) {
            }

            @Override
            public void onInterstitialAdOpened() {
            }

            @Override
            public void onInterstitialAdClosed() {

                // Loads the next interstitial as soon as one closes, so a later showInterAds can
                // find it ready.
                IronSource.loadInterstitial();
            }

            @Override
            public void onInterstitialAdShowSucceeded() {
            }

            @Override
            public void onInterstitialAdShowFailed(IronSourceError ironSourceError) {
            }

            @Override
            public void onInterstitialAdClicked() {
            }
        });
        // The interstitial and banner units are initialised in two calls with the same key, before
        // the first load and the banner request that follow.
        IronSource.init(this, IRON_API_KEY, IronSource.AD_UNIT.INTERSTITIAL);
        IronSource.init(this, IRON_API_KEY, IronSource.AD_UNIT.BANNER);
        IronSource.loadInterstitial();
        createBanner();

    }

    public void initBannerEco(){
        Log.d(Contanst.TAG,"initBannerEco:State Ad:"+ stateAds);
    }

    public void initInterAdmob() {
        // AdMob setup is asynchronous. The interstitial and, at the end, the banner are created
        // only inside this completion callback, so showInterAdmob needs the callback to have run
        // first.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
             Log.i(Contanst.TAG, "onInitializationComplete Inter Admod");
                mInterstitialAd = new com.google.android.gms.ads.InterstitialAd(Contanst.instance);
                if(testMode){
                    mInterstitialAd.setAdUnitId("ca-app-pub-3940256099942544/1033173712");
                }else{
                    mInterstitialAd.setAdUnitId(adModInterId);
                }

                AdRequest adRequest = new AdRequest.Builder().build();
                mInterstitialAd.loadAd(adRequest);
                mInterstitialAd.setAdListener(new com.google.android.gms.ads.AdListener() {
                    @Override
                    public void onAdLoaded() {
                        Log.d(Contanst.TAG, "Inter Admob ads Loaded");
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                            // A failed AdMob load falls back to the AppLovin interstitial, which
                            // is shown only if it exists and is ready.
                            showInterAppLovin();
                    }

                    @Override
                    public void onAdOpened() {
                        // For the AdMob, AppLovin and Audience Network interstitials, isShowAds on
                        // the service is true from open to close, and it is set only when the
                        // service exists.
                        if(Contanst.instance.mediaPlayerService!=null){
                        Contanst.instance.mediaPlayerService.isShowAds =true;
                        }
                    }

                    @Override
                    public void onAdClosed() {
                        Log.d(Contanst.TAG, "onAdClosed load next inter");
                        AdRequest adRequest2 = new AdRequest.Builder().build();
                        // A fresh request replaces the closed ad, so the next show can use it.
                        mInterstitialAd.loadAd(adRequest2);
                        if(Contanst.instance.mediaPlayerService!=null){
                            Contanst.instance.mediaPlayerService.isShowAds=false;
                        }
                    }

                    @Override
                    public void onAdClicked() {
                    }

                    @Override
                    public void onAdLeftApplication() {
                    }
                });

                createBannerAdmob();
            }

        });

    }

    public void initInterAdsAppLovin() {
        // The unit id comes from the maxinterstitial_ad_unit string resource, and a hidden ad
        // triggers the next load.
        interstitialAd = new MaxInterstitialAd(getResources().getString(R.string.maxinterstitial_ad_unit), this);
        interstitialAd.setListener(new MaxAdListener() {
            @Override
            public void onAdLoadFailed(String s, int i) {
                Log.d(Contanst.TAG, "App Lovin Inter Load FailedL" + i);
            }

            @Override
            public void onAdLoaded(MaxAd maxAd) {
            }

            @Override
            public void onAdDisplayed(MaxAd maxAd) {
                if(Contanst.instance.mediaPlayerService!=null){
                    Contanst.instance.mediaPlayerService.isShowAds = true;
                }
            }

            @Override
            public void onAdHidden(MaxAd maxAd) {
                Log.d(Contanst.TAG, "App Lovin Inter Hidden!");
                if(Contanst.instance.mediaPlayerService!=null){
                    Contanst.instance.mediaPlayerService.isShowAds = false;
                }
                interstitialAd.loadAd();
            }

            @Override
            public void onAdClicked(MaxAd maxAd) {
            }

            @Override
            public void onAdDisplayFailed(MaxAd maxAd, int i) {
                Log.d(Contanst.TAG, "App Lovin onAdDisplayFailed");
            }
        });

        interstitialAd.loadAd();
    }

    public void initInterAdsFb() {
        // Dismissal reloads the ad and clears isShowAds; a load error is only logged, with no
        // fallback.
        interstitialAdFb = new InterstitialAd(this, "YOUR_FB_INTERSTITIAL_PLACEMENT_ID");

        InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
                Log.d(Contanst.TAG, "Interstitial ad displayed.");
                if(Contanst.instance.mediaPlayerService!=null){
                    Contanst.instance.mediaPlayerService.isShowAds=true;
                }
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                Log.d(Contanst.TAG, "Interstitial ad dismissed.");
                interstitialAdFb.loadAd();
                if(Contanst.instance.mediaPlayerService!=null){
                    Contanst.instance.mediaPlayerService.isShowAds=false;
                }
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                Log.d(Contanst.TAG, "Interstitial ad failed to load: " + adError.getErrorMessage());
            }

            @Override
            public void onAdLoaded(Ad ad) {
                Log.d(Contanst.TAG, "Interstitial ad is loaded and ready to be displayed!");

            }

            @Override
            public void onAdClicked(Ad ad) {
                Log.d(Contanst.TAG, "Interstitial ad clicked!");
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                Log.d(Contanst.TAG, "Interstitial ad impression logged!");
            }
        };

        // The listener is attached through the load config, so it receives the callbacks of this
        // first load.
        interstitialAdFb.loadAd(interstitialAdFb.buildLoadAdConfig().withAdListener(interstitialAdListener).build());
    }

    public void createBannerAdAppLovin() {
        Log.d(Contanst.TAG, "createBannerAd AppLovin");
        // The view is built once and reused. Every call requests a new ad on it, and the view
        // joins the layout in onAdLoaded the first time an ad arrives.
        if (adViewAppLovin == null) {
            adViewAppLovin = new MaxAdView(getResources().getString(R.string.maxbanner_ad_unit), this);
            adViewAppLovin.setListener(this);
            // The 50 in these params is raw pixels, and the real size is applied when the view is
            // added in onAdLoaded.
            adViewAppLovin.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, 50, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
            adViewAppLovin.setBackgroundColor(Color.BLACK);
        }

           adViewAppLovin.loadAd();

    }

    public void createBannerAdmob() {
        Log.d(Contanst.TAG, "Create Banner Admob");
            // Unlike the AppLovin and Audience Network banners, this view is added to the layout
            // when it is first created, before any ad has loaded. Later calls only issue a new
            // request on the same view.
            if (adView == null) {
                adView = new AdView(Contanst.instance);
                adView.setAdSize(AdSize.BANNER);
                if(testMode){
                    adView.setAdUnitId("ca-app-pub-3940256099942544/6300978111");
                }else{
                    adView.setAdUnitId(adModBannerId);
                }
                FrameLayout.LayoutParams adParams =
                        new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
                Contanst.instance.addContentView(adView, adParams);
                adView.setAdListener(new com.google.android.gms.ads.AdListener() {
                    @Override
                    public void onAdLoaded() {
                        Log.i(Contanst.TAG, "ADMOD BANNER LOADED");
                        // JS learns that a banner is showing only from this callback; load
                        // failures are logged and JS is not told.
                        sendToJavascript(Contanst.ON_SHOW_ADS_BANNER, "");
                    }

                    @Override
                    public void onAdOpened() {
                        Log.d(Contanst.TAG, "ADMOD BANNER OPENED");
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        Log.d(Contanst.TAG, "ADMOD LOAD FAILED:error==" + loadAdError);
                    }
                });

            }

            AdRequest adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);
    }

    public void createBannerFb() {
        try {
            // Creation happens once: after adViewFb exists, later calls do nothing. The activity
            // is the listener, so an error falls back to the AppLovin banner in onError, and a
            // successful load adds the view in onAdLoaded. Any exception from construction is
            // caught and logged.
            if (adViewFb == null) {
                adViewFb = new com.facebook.ads.AdView(this, "IMG_16_9_APP_INSTALL#YOUR_FB_BANNER_PLACEMENT_ID", com.facebook.ads.AdSize.BANNER_HEIGHT_50);
                adViewFb.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, 50, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
                adViewFb.setBackgroundColor(Color.BLACK);
                adViewFb.loadAd();
                adViewFb.loadAd(adViewFb.buildLoadAdConfig().withAdListener(this).build());
                Log.d(Contanst.TAG, "Create Banner FB");
            }

        } catch (Exception e) {
            Log.d(Contanst.TAG, "Error Create Banner Fb:" + e);
            e.printStackTrace();
        }


    }
    public void createBanner(){
        Log.d(Contanst.TAG,"createBanner");
            // Each call creates a new IronSource banner layout. It is added to the content view
            // only when onBannerAdLoaded fires, and JS is told at that point. A failed load is
            // only logged.
            final IronSourceBannerLayout banner = IronSource.createBanner(this, ISBannerSize.BANNER);
            banner.setBannerListener(new BannerListener() {
                @Override
                public void onBannerAdLoaded() {
                    Log.d(Contanst.TAG,"Banner Loaded");
                    FrameLayout.LayoutParams adParams =
                            new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                                    FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
                    Contanst.instance.addContentView(banner, adParams);
                    sendToJavascript(Contanst.ON_SHOW_ADS_BANNER, "");
                }
                @Override
                public void onBannerAdLoadFailed(IronSourceError error) {
                    Log.d(Contanst.TAG,"Banner onBannerAdLoadFailed:"+error);
                }
                @Override
                public void onBannerAdClicked() {
                }
                @Override
                public void onBannerAdScreenPresented() {
                }
                @Override
                public void onBannerAdScreenDismissed() {
                }
                @Override
                public void onBannerAdLeftApplication() {
                }
            });
           IronSource.loadBanner(banner);

    }

    public void showInterAds(){
        Log.d(Contanst.TAG,"showInterAds:stateAds="+stateAds);

        // Shows the IronSource interstitial when one is ready. Otherwise it only requests a load,
        // and nothing appears for this call.
        if(IronSource.isInterstitialReady()){
            IronSource.showInterstitial();
        }else {
            IronSource.loadInterstitial();
        }

    }

    private void _unmuteSound() {
        AudioManager audioManager = (AudioManager)
                Contanst.instance.getSystemService(Context.AUDIO_SERVICE);
        // Unmutes the music stream through AudioManager; _muteSound below does the reverse.
        audioManager.setStreamMute(AudioManager.STREAM_MUSIC, false);
    }

    private void _muteSound() {
        Log.d(Contanst.TAG, "Mute Sound");
        AudioManager audioManager = (AudioManager)
                Contanst.instance.getSystemService(Context.AUDIO_SERVICE);
        audioManager.setStreamMute(AudioManager.STREAM_MUSIC, true);
    }

    public void showInterAppLovin() {
        // Does nothing when the AppLovin interstitial was never created or is not yet ready.
        if (interstitialAd != null) {
            if (interstitialAd.isReady()) {
                Log.d("TAG", "Show inter ads applovin.");
                interstitialAd.showAd();
            }
        }
    }

    public void showInterAdmob() {
        Log.d(Contanst.TAG, "showInterAdmob,mi");
        // Fallback chain: AdMob if loaded, else Audience Network, else AppLovin. It expects the
        // initInterAdmob callback and initInterAdsFb to have created their ads.
        if (mInterstitialAd.isLoaded()) {
            Log.v(Contanst.TAG,"Show inter ads Admob");
            mInterstitialAd.show();
        } else {
           showInterFb();
        }
    }

    public void showInterFb(){
        if (interstitialAdFb.isAdLoaded()) {
            interstitialAdFb.show();
        } else {
          showInterAppLovin();
        }
    }

    @Override
    public void onAdLoaded(MaxAd ad) {
        Log.d(Contanst.TAG, "App Lovin onAdLoaded");
        // AppLovin banner callback. The view is added once, checked through getParent. Its height
        // is 90 dp on tablets and 50 dp elsewhere, converted to pixels, so 50 dp at density 2.0
        // gives 100 px. JS is told on every load, including later refreshes of the same view.
        if (adViewAppLovin.getParent() == null) {
            int heightPx = AppLovinSdkUtils.dpToPx(this, AppLovinSdkUtils.isTablet(this) ? 90 : 50);
            FrameLayout.LayoutParams adParams =
                    new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                            heightPx, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
            Contanst.instance.addContentView(adViewAppLovin, adParams);
        }

        sendToJavascript(Contanst.ON_SHOW_ADS_BANNER, "");
    }

    @Override
    public void onAdLoadFailed(String adUnitId, int errorCode) {
        // A failed AppLovin banner load is only logged, and no other network is tried.
        Log.d(Contanst.TAG, "App Lovin onAdLoadFailed:Error code="+errorCode);
    }

    /**
     * The remaining MAX callbacks are required by the listener interfaces and have nothing to do
     * here.
     */
    @Override
    public void onAdHidden(MaxAd ad) {

    }

    @Override
    public void onAdDisplayed(MaxAd ad) {

    }

    @Override
    public void onAdDisplayFailed(MaxAd ad, int error) {

    }

    @Override
    public void onAdClicked(MaxAd ad) {

    }

    @Override
    public void onAdExpanded(MaxAd ad) {

    }

    @Override
    public void onAdCollapsed(MaxAd ad) {

    }


    /// Fb event
    @Override
    public void onInitialized(AudienceNetworkAds.InitResult initResult) {
        // Logs the same message whatever initResult reports.
        Log.d(Contanst.TAG, "Init ADS FB Successfully!");

    }

    @Override
    public void onError(Ad ad, AdError adError) {
        // On an Audience Network banner error, the AppLovin banner is created or reloaded instead.
        Log.d(Contanst.TAG,"Banner Fb adError:"+adError);
        createBannerAdAppLovin();
    }

    @Override
    public void onAdLoaded(Ad ad) {
        Log.d(Contanst.TAG,"Banner Fb Added!");
            // Adds the Audience Network banner once, with wrap-content height, then tells JS that
            // a banner is showing.
            if (adViewFb.getParent() == null) {
                FrameLayout.LayoutParams adParams =
                        new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
                Contanst.instance.addContentView(adViewFb, adParams);

            }
        sendToJavascript(Contanst.ON_SHOW_ADS_BANNER, "");
    }

    /**
     * No action is taken for Audience Network clicks or impressions.
     */
    @Override
    public void onAdClicked(Ad ad) {

    }

    @Override
    public void onLoggingImpression(Ad ad) {

    }

}
