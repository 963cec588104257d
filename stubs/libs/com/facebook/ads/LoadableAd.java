// Stand-in for the Facebook Audience Network SDK (an ad service).
package com.facebook.ads;

import android.os.Handler;
import android.os.Looper;

/** What the ads share: a load, which its listener hears of on the main thread a second later, as from the network. */
public abstract class LoadableAd<L extends AdListener> implements Ad {
    L listener;
    boolean loaded;

    public LoadAdConfig buildLoadAdConfig() {
        return new LoadAdConfig();
    }

    public void loadAd(LoadAdConfig config) {
        listener = config.listener;
        loadAd();
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            loaded = true;
            listener.onAdLoaded(this);
        }, 1000);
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
