// Stand-in for the Facebook Audience Network SDK (an ad service).
package com.facebook.ads;

import android.os.Handler;
import android.os.Looper;

/** What the ads share: a load, which its listener hears of on the main thread a second later, as from the network. */
public abstract class LoadableAd<L extends AdListener> implements Ad {
    L listener;
    boolean loaded;
    final Handler handler = new Handler(Looper.getMainLooper());

    public LoadAdConfig buildLoadAdConfig() {
        return new LoadAdConfig();
    }

    public void loadAd(LoadAdConfig config) {
        listener = config.listener;
        loadAd();
    }

    public void loadAd() {
        // Every load succeeds here; onError, which the SDK calls when a load fails, is never
        // called.
        handler.postDelayed(() -> {
            loaded = true;
            listener.onAdLoaded(this);
        }, 1000);
    }

    /** Drops a pending load and lets go of the listener. */
    public void destroy() {
        handler.removeCallbacksAndMessages(null);
        listener = null;
        loaded = false;
    }

    public boolean isAdLoaded() {
        return loaded;
    }

    public class LoadAdConfig {
        L listener;

        public LoadAdConfig withAdListener(L adListener) {
            listener = adListener;
            return this;
        }

        public LoadAdConfig build() {
            return this;
        }
    }
}
