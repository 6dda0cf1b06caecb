/*
 * Robolectric tests of what AppActivity does at launch and on init. They check the shared
 * instance, the keep-screen-on flag and the view tree, the permission request, the songs sent once
 * read access is granted, and the network receiver across pause and resume. Each test starts a new
 * activity through Host and reads the JS replies with Host.js.
 */
package org.cocos2dx.javascript;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.ironsource.mediationsdk.IronSourceBannerLayout;

import org.cocos2dx.host.Host;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void launchShowsTheGameViewWithTheBannerAtTheBottom() {
        AppActivity activity = Host.start().get();
        // Contanst.instance is the running activity, the one the service and the song loader reach
        // through it.
        assertSame(activity, Contanst.instance);
        assertNotEquals(0, activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        ViewGroup content = activity.findViewById(android.R.id.content);
        // The first child of the content frame wraps the game's GL surface view.
        assertTrue(((ViewGroup) content.getChildAt(0)).getChildAt(0) instanceof Cocos2dxGLSurfaceView);
        IronSourceBannerLayout banner = (IronSourceBannerLayout) content.getChildAt(1);
        // The IronSource banner is the second child, pinned to the bottom and centred
        // horizontally.
        assertEquals(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, ((FrameLayout.LayoutParams) banner.getLayoutParams()).gravity);
        // Loading that banner at launch sends event 31 just once.
        assertEquals(Collections.singletonList(Host.call("31", "")), Host.js());
    }

    @Test
    public void initSendsTheMusicFolderAndMakesTheLoader() throws Exception {
        AppActivity activity = Host.start().get();
        Host.js();
        AppActivity.onCallFromJavascript("-1", "1");
        // Init with data 1 replies -1, then sends the folder as event 40, and creates the song
        // loader.
        assertEquals(Arrays.asList(Host.call("-1", ""), Host.call("40", Contanst.pathMucsicApp)), Host.js());
        assertTrue(activity.loadListSong != null);
    }

    @Test
    public void initAndSongsAskForThePermissionsAndLoadTheSongsWhenReadIsGranted() throws Exception {
        AppActivity activity = Host.start().get();
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Host.PERMISSIONS);
        AppActivity.onCallFromJavascript("-1", "0");
        Host.js();
        // With the permissions denied, init with data 0 asks for them under request code 1004 and
        // makes no loader.
        assertEquals(1004, shadowOf(activity).getLastRequestedPermission().requestCode);
        assertEquals(null, activity.loadListSong);
        Object asked = shadowOf(activity).getLastRequestedPermission();
        AppActivity.onCallFromJavascript("4", "");
        // Event 4 makes a fresh request rather than using the earlier one.
        assertNotSame(asked, shadowOf(activity).getLastRequestedPermission());
        // Only the first result is granted, and that is enough for the songs to load; the empty
        // MediaStore gives the base64 of "[]".
        activity.onRequestPermissionsResult(1004, Host.PERMISSIONS, new int[]{PackageManager.PERMISSION_GRANTED,
                PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        assertEquals(Collections.singletonList(Host.call("4", Contanst.encodeBase64String("[]"))), Host.js());
    }

    @Test
    public void aNetworkChangeReachesJsOnceAfterAPauseAndResume() {
        ActivityController<AppActivity> controller = Host.start();
        controller.pause().resume();
        Application app = RuntimeEnvironment.getApplication();
        Host.js();
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // After a pause and resume, one broadcast gives exactly one event 39, so the receiver is
        // not registered twice.
        assertEquals(Collections.singletonList(Host.call("39", "true")), Host.js());
        controller.pause();
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // While paused, a broadcast sends nothing to JS.
        assertEquals(Collections.emptyList(), Host.js());
    }
}
