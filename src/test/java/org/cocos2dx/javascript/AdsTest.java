/*
 * Robolectric tests of AppActivity's ad paths, with the activity started through Host. They count
 * log lines by tag to see which ad callbacks ran, count the children of the content frame to check
 * that each banner is added once, and set mediaPlayerService.isShowAds before each interstitial to
 * check that closing it clears the flag.
 */
package org.cocos2dx.javascript;

import android.view.ViewGroup;

import com.ironsource.mediationsdk.IronSource;

import org.cocos2dx.host.Host;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    /**
     * Counts exact message matches for one tag, so a callback that logged twice gives 2.
     */
    private static long logged(String tag, String msg) {
        return ShadowLog.getLogsForTag(tag).stream().filter(item -> item.msg.equals(msg)).count();
    }

    @Test
    public void ironSourceShowsTheReadyInterstitialAndLoadsTheNext() throws Exception {
        Host.start();
        assertEquals(1, logged(Contanst.TAG, "Iron Source onInterstitialAdReady"));
        // Event 30 shows the ready interstitial; the second ready log shows the next one was
        // loaded afterward.
        AppActivity.onCallFromJavascript("30", "");
        assertEquals(2, logged(Contanst.TAG, "Iron Source onInterstitialAdReady"));
        assertTrue(IronSource.isInterstitialReady());
    }

    @Test
    public void theOtherNetworksAddEachBannerOnceAndShowTheirInterstitials() throws Exception {
        AppActivity activity = Host.start().get();
        // Playing a track first makes mediaPlayerService exist for the isShowAds checks below.
        AppActivity.onCallFromJavascript("6", "{\"id\":\"1\",\"data\":\"/music/a.mp3\",\"title\":\"A\",\"album\":\"B\",\"artist\":\"C\",\"thumbnail\":\"t\"}");
        Host.js();
        activity.initInterAdmob();
        activity.initInterAdsAppLovin();
        activity.initInterAdsFb();
        activity.createBannerAdAppLovin();
        // Each create call is made twice, so an extra view would show up in the child count below.
        activity.createBannerAdAppLovin();
        activity.createBannerFb();
        activity.createBannerFb();
        ViewGroup content = activity.findViewById(android.R.id.content);
        // The game view, then the IronSource, Admob, AppLovin and Facebook banners.
        assertEquals(5, content.getChildCount());
        // The four banners each send event 31 with empty data once they load.
        assertEquals(Collections.nCopies(4, Host.call("31", "")), Host.js());

        activity.mediaPlayerService.isShowAds = true;
        activity.showInterAdmob();
        assertFalse(activity.mediaPlayerService.isShowAds);
        // Each network has its own dismissal log; a count of exactly 1 shows its close callback
        // ran once.
        assertEquals(1, logged(Contanst.TAG, "onAdClosed load next inter"));
        activity.mediaPlayerService.isShowAds = true;
        activity.showInterFb();
        assertFalse(activity.mediaPlayerService.isShowAds);
        assertEquals(1, logged(Contanst.TAG, "Interstitial ad dismissed."));
        activity.mediaPlayerService.isShowAds = true;
        activity.showInterAppLovin();
        assertFalse(activity.mediaPlayerService.isShowAds);
        assertEquals(1, logged(Contanst.TAG, "App Lovin Inter Hidden!"));
    }
}
