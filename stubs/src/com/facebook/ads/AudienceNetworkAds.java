// Stand-in for Audience Network's AudienceNetworkAds: initialize does nothing.
package com.facebook.ads;

import android.content.Context;

public class AudienceNetworkAds {
    public interface InitListener {
        void onInitialized(InitResult initResult);
    }

    public static class InitResult {
    }

    public static void initialize(Context context) {
    }
}
