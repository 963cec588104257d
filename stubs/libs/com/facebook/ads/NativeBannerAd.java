// Stand-in for the Facebook Audience Network SDK (an ad service).
package com.facebook.ads;

import android.content.Context;

public class NativeBannerAd extends LoadableAd<NativeAdListener> {
    /**
     * Context and placement id are ignored.
     */
    public NativeBannerAd(Context context, String placementId) {
    }
}
