// Stand-in for the Facebook Audience Network SDK (an ad service).
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd extends LoadableAd<InterstitialAdListener> {
    public InterstitialAd(Context context, String placementId) {
    }

    public void show() {
        loaded = false;
        // Never calls onInterstitialDismissed, which the SDK calls when the ad is closed.
        listener.onInterstitialDisplayed(this);
    }
}
