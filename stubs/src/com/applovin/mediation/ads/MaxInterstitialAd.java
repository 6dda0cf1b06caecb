// Stand-in for AppLovin MAX's MaxInterstitialAd: no network, a load is filled at once.
package com.applovin.mediation.ads;

import android.app.Activity;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;

public class MaxInterstitialAd {
    private MaxAdListener listener;
    private boolean ready;

    public MaxInterstitialAd(String adUnitId, Activity activity) {
    }

    public void setListener(MaxAdListener listener) {
        this.listener = listener;
    }

    /**
     * Ready at once with no network, unlike AppLovin MAX, which loads asynchronously.
     */
    public void loadAd() {
        ready = true;
        if (listener != null) {
            listener.onAdLoaded(new MaxAd() { });
        }
    }

    public boolean isReady() {
        return ready;
    }

    public void showAd() {
        if (!ready) {
            return;
        }
        ready = false;
        if (listener != null) {
            MaxAd ad = new MaxAd() { };
            listener.onAdDisplayed(ad);
            listener.onAdHidden(ad);
        }
    }
}
