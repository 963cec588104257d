/*
 * Reads the login state and saved user fields from the private "session" preferences; an absent
 * key reads as false or as an empty string.
 */
package com.obrivex.kuis.helper;

import android.content.Context;
import android.content.SharedPreferences;

public class Session {
    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences("session", Context.MODE_PRIVATE);
    }

    public static boolean isLogin(Context context) {
        return preferences(context).getBoolean("isLogin", false);
    }

    public static String getUserData(String key, Context context) {
        return preferences(context).getString(key, "");
    }
}
