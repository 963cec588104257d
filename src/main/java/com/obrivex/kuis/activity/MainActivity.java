/*
 * Shows the app's first screen, starts Unity Ads with a shared listener, and opens the prize menu
 * GosokHadiah when its button is tapped.
 */
package com.obrivex.kuis.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.obrivex.kuis.R;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;

public class MainActivity extends AppCompatActivity {
    // Unity Ads' listener while no other screen has taken it (see GosokHadiah)
    public static IUnityAdsListener myAdsListenerMain = new IUnityAdsListener() {
        // All four callbacks are empty, so Unity Ads events that reach only this listener change
        // nothing.
        @Override
        public void onUnityAdsReady(String placementId) {
        }

        @Override
        public void onUnityAdsStart(String placementId) {
        }

        @Override
        public void onUnityAdsFinish(String placementId, UnityAds.FinishState result) {
        }

        @Override
        public void onUnityAdsError(UnityAds.UnityAdsError error, String message) {
        }
    };
    String unityGameID = "YOUR_UNITY_GAME_ID";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // Passes the static listener rather than a new one, so every onCreate hands Unity Ads the
        // same object, which other screens can reach through the field.
        UnityAds.initialize(this, unityGameID, myAdsListenerMain);

        findViewById(R.id.btnGosok).setOnClickListener(v -> startActivity(new Intent(this, GosokHadiah.class)));
    }
}
