// Stand-in for the Facebook Audience Network SDK (an ad service).
package com.facebook.ads;

import android.content.Context;

public class RewardedVideoAd extends LoadableAd<RewardedVideoAdListener> {
    /**
     * Context and placement id are ignored.
     */
    public RewardedVideoAd(Context context, String placementId) {
    }

    /** Plays the video to its end at once. */
    public void show() {
        loaded = false;
        listener.onRewardedVideoCompleted();
        listener.onRewardedVideoClosed();
    }
}
