// Stand-in for the Facebook Audience Network SDK (an ad service).
package com.facebook.ads;

import android.content.Context;

public class NativeAdViewAttributes {
    int backgroundColor;

    public NativeAdViewAttributes(Context context) {
    }

    public NativeAdViewAttributes setBackgroundColor(int color) {
        backgroundColor = color;
        return this;
    }

    /**
     * These setters ignore their colour, unlike the SDK; only the background colour is kept, for
     * render.
     */
    public NativeAdViewAttributes setTitleTextColor(int color) {
        return this;
    }

    public NativeAdViewAttributes setDescriptionTextColor(int color) {
        return this;
    }

    public NativeAdViewAttributes setButtonColor(int color) {
        return this;
    }

    public NativeAdViewAttributes setButtonTextColor(int color) {
        return this;
    }
}
