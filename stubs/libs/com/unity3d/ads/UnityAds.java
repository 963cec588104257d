// Stand-in for the Unity Ads SDK (an ad service): once started, every placement is ready and plays to its end.
package com.unity3d.ads;

import android.app.Activity;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

public class UnityAds {
    public enum FinishState { ERROR, SKIPPED, COMPLETED }

    public enum UnityAdsError { }

    private static final Set<IUnityAdsListener> listeners = new CopyOnWriteArraySet<>();
    private static boolean initialized;

    /**
     * activity and gameId are ignored, and onUnityAdsReady is never called on any listener.
     */
    public static void initialize(Activity activity, String gameId, IUnityAdsListener listener) {
        initialized = true;
        addListener(listener);
    }

    public static void addListener(IUnityAdsListener listener) {
        listeners.add(listener);
    }

    public static void removeListener(IUnityAdsListener listener) {
        listeners.remove(listener);
    }

    public static boolean isReady(String placementId) {
        return initialized;
    }

    public static void show(Activity activity, String placementId) {
        for (IUnityAdsListener listener : listeners) {
            listener.onUnityAdsStart(placementId);
            listener.onUnityAdsFinish(placementId, FinishState.COMPLETED);
        }
    }
}
