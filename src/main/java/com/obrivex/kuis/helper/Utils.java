/*
 * Sends the player's coin total to the quiz server as a POST form through the shared Volley queue;
 * the reply is ignored, and only a request error shows a toast.
 */
package com.obrivex.kuis.helper;

import android.content.Context;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import com.obrivex.kuis.Constant;

import java.util.HashMap;
import java.util.Map;

public class Utils {
    // sends the player's new total of coins to the quiz server
    public static void UpdateCoin(Context context, String coins) {
        StringRequest strReq = new StringRequest(Request.Method.POST, Constant.QUIZ_URL, response -> {
        }, error -> Toast.makeText(context, "Gagal menyimpan koin", Toast.LENGTH_LONG).show()) {
            @Override
            protected Map<String, String> getParams() {
                final Map<String, String> params = new HashMap<>();
                params.put(Constant.accessKey, Constant.accessKeyValue);
                params.put(Constant.SET_USER_COINS, "1");
                params.put(Constant.ID, Session.getUserData("userId", context));
                params.put(Constant.COINS, coins);
                return params;
            }
        };
        AppController.getInstance().addToRequestQueue(strReq);
    }
}
