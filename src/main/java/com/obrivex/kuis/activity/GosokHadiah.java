/*
 * Lets the user pick one of five prize tiers (10, 20, 40, 80 or 100 coins) for a scratch round,
 * gated by a single play chance earned from a rewarded video. kesempatan holds that chance as 0 or
 * 1. A completed Facebook or Unity rewarded video sets it to 1; tapping a tier while it is 1
 * starts GosokActivity with that tier's amount as "hadiah" and resets it to 0. ubahWarna repaints
 * all tiers to show whether a chance is held, and tapping without one offers an ad first. While
 * this screen exists, its own Unity Ads listener replaces MainActivity's, which onDestroy puts
 * back.
 */
package com.obrivex.kuis.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;

import com.obrivex.kuis.R;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeAdViewAttributes;
import com.facebook.ads.NativeBannerAd;
import com.facebook.ads.NativeBannerAdView;
import com.facebook.ads.RewardedVideoAd;
import com.facebook.ads.RewardedVideoAdListener;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;

public class GosokHadiah extends AppCompatActivity {
    /**
     * Tap targets for the five prize tiers; each passes its own amount to GosokActivity as a
     * string.
     */
    RelativeLayout r10,r20,r40,r80,r100;
    public Toolbar toolbar;
    Context context = this;
    /**
     * The play chance: 0 means none, 1 means one round may be started. It lives only in this
     * instance, so recreating the activity resets it to 0, and a second completed video while it
     * is 1 does not add another chance.
     */
    private int kesempatan = 0;
    NativeBannerAd mNativeBannerAd;

    UnityAdsListener myAdsListener;
    String unityGameID = "YOUR_UNITY_GAME_ID";
    /**
     * Unity placement whose completion grants a chance; UnityAdsListener ignores finishes of any
     * other placement.
     */
    String placementIdRewards = "rewards_unity";

    RewardedVideoAd rewardedVideoAd;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gosok);

        // toolbar
        toolbar = findViewById(R.id.toolBar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("Gosok Keberuntungan");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        r10 = findViewById(R.id.relative10koin);
        r20 = findViewById(R.id.relative20koin);
        r40 = findViewById(R.id.relative40koin);
        r80 = findViewById(R.id.relative80koin);
        r100 = findViewById(R.id.relative100koin);

        // Paints the tiers grey at start, because kesempatan begins at 0.
        ubahWarna();

        r10.setOnClickListener(v -> {
            if (kesempatan == 0 ){
                dialogKonfirmasi();
            } else {
                // The chance is spent when the round starts, not when it ends. Leaving
                // GosokActivity without scratching still uses it up.
                Intent gosok10 = new Intent(getApplicationContext(), GosokActivity.class);
                gosok10.putExtra("hadiah", "10");
                startActivity(gosok10);
                kesempatan = 0;
                ubahWarna();
            }
        });

        r20.setOnClickListener(v -> {
            if (kesempatan == 0 ){
                dialogKonfirmasi();
            } else {
                Intent gosok20 = new Intent(getApplicationContext(), GosokActivity.class);
                gosok20.putExtra("hadiah", "20");
                startActivity(gosok20);
                kesempatan = 0;
                ubahWarna();
            }
        });

        r40.setOnClickListener(v -> {
            if (kesempatan == 0 ){
                dialogKonfirmasi();
            } else {
                Intent gosok40 = new Intent(getApplicationContext(), GosokActivity.class);
                gosok40.putExtra("hadiah", "40");
                startActivity(gosok40);
                kesempatan = 0;
                ubahWarna();
            }
        });

        r80.setOnClickListener(v -> {
            if (kesempatan == 0 ){
                dialogKonfirmasi();
            } else {
                Intent gosok80 = new Intent(getApplicationContext(), GosokActivity.class);
                gosok80.putExtra("hadiah", "80");
                startActivity(gosok80);
                kesempatan = 0;
                ubahWarna();
            }
        });

        r100.setOnClickListener(v -> {
            if (kesempatan == 0 ){
                dialogKonfirmasi();
            } else {
                Intent gosok100 = new Intent(getApplicationContext(), GosokActivity.class);
                gosok100.putExtra("hadiah", "100");
                startActivity(gosok100);
                kesempatan = 0;
                ubahWarna();
            }
        });

        // native banner
        mNativeBannerAd = new NativeBannerAd(GosokHadiah.this, getString(R.string.native_ads));
        NativeAdListener nativeAdListener = new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {
            }

            @Override
            public void onError(Ad ad, AdError adError) {

                // Native ad failed to load
            }

            @Override
            public void onAdLoaded(Ad ad) {

                // Native ad is loaded and ready to be displayed
                NativeAdViewAttributes attributes = new NativeAdViewAttributes(context)
                        .setBackgroundColor(Color.parseColor("#0e81d1"))
                        .setTitleTextColor(Color.WHITE)
                        .setDescriptionTextColor(Color.LTGRAY)
                        .setButtonColor(Color.WHITE)
                        .setButtonTextColor(Color.BLACK);
                // The HEIGHT_100 banner is added to native_container only after it loads; an error
                // leaves the container empty.
                View adView = NativeBannerAdView.render(GosokHadiah.this, mNativeBannerAd, NativeBannerAdView.Type.HEIGHT_100, attributes);
                LinearLayout nativeAdContainer = findViewById(R.id.native_container);
                nativeAdContainer.addView(adView);
            }

            @Override
            public void onAdClicked(Ad ad) {

                // Native ad clicked
            }

            @Override
            public void onLoggingImpression(Ad ad) {

                // Native ad impression
            }
        };
        // Request an ad
        mNativeBannerAd.loadAd(
                mNativeBannerAd.buildLoadAdConfig()
                        .withAdListener(nativeAdListener)
                        .build());

        /*UnityAds*/
        myAdsListener = new UnityAdsListener();
        // MainActivity's listener is removed so that its finish handling does not also run for ads
        // shown on this screen. onDestroy adds it back.
        UnityAds.removeListener(MainActivity.myAdsListenerMain);
        UnityAds.addListener(myAdsListener);

        /*facebook ads rewards*/
        rewardedVideoAd = new RewardedVideoAd(this, getString(R.string.rewards_ads));
        RewardedVideoAdListener rewardedVideoAdListener = new RewardedVideoAdListener() {
            @Override
            public void onError(Ad ad, AdError error) {
                // Rewarded video ad failed to load
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Rewarded video ad is loaded and ready to be displayed
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Rewarded video ad clicked
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Rewarded video ad impression
            }

            @Override
            public void onRewardedVideoCompleted() {
                // Only completion grants the chance; closing the video early leaves kesempatan as
                // it was.
                kesempatan = 1;
                ubahWarna();
            }

            @Override
            public void onRewardedVideoClosed() {
                // The rewarded video ad was closed, load the next one
               rewardedVideoAd.loadAd();
            }
        };
        rewardedVideoAd.loadAd(
                rewardedVideoAd.buildLoadAdConfig()
                        .withAdListener(rewardedVideoAdListener)
                        .build());
    }

    private void ubahWarna() {
        // All tiers share one colour state, because the chance is not tied to a particular tier.
        if (kesempatan == 0){
            r10.setBackgroundColor(Color.GRAY);
            r20.setBackgroundColor(Color.GRAY);
            r40.setBackgroundColor(Color.GRAY);
            r80.setBackgroundColor(Color.GRAY);
            r100.setBackgroundColor(Color.GRAY);
        } else {
            r10.setBackgroundColor(Color.parseColor("#0e81d1"));
            r20.setBackgroundColor(Color.parseColor("#0e81d1"));
            r40.setBackgroundColor(Color.parseColor("#0e81d1"));
            r80.setBackgroundColor(Color.parseColor("#0e81d1"));
            r100.setBackgroundColor(Color.parseColor("#0e81d1"));
        }
    }

    private void dialogKonfirmasi() {
        new AlertDialog.Builder(this)
                .setTitle("Informasi")
                .setMessage("Tonton iklan untuk dapat 1 kesempatan main?")
                .setIcon(android.R.drawable.ic_dialog_alert)
                .setPositiveButton(android.R.string.yes, (dialog, which) -> showRewardedVideo())
                .setNegativeButton(android.R.string.no, null).show();
    }

    public void showRewardedVideo(){
        // Facebook's rewarded video is tried first. Unity is used only when Facebook has nothing
        // loaded, and if neither is ready the user gets an error toast and no chance.
        if (rewardedVideoAd.isAdLoaded()) {
            rewardedVideoAd.show();
        } else if (UnityAds.isReady(placementIdRewards)){
            UnityAds.show(this, placementIdRewards);
        } else {
            ToastError("Iklan belum tersedia!");
        }
    }

    /*UnityAds*/
    private class UnityAdsListener implements IUnityAdsListener {

        @Override
        public void onUnityAdsFinish(String placementId, UnityAds.FinishState result) {

            // The placement check stops finishes from other Unity placements from granting a
            // chance. SKIPPED and ERROR fall through and leave kesempatan unchanged.
            if (placementId.equals(placementIdRewards)) {
                if (result.equals(UnityAds.FinishState.COMPLETED)) {
                    kesempatan = 1;
                    ubahWarna();
                }
                else if (result.equals(UnityAds.FinishState.SKIPPED)) {
                    // User skipped the ad without watching to the end
                }
                else if (result.equals(UnityAds.FinishState.ERROR)) {
                    // Something went wrong with the ad
                }
            }
        }

        @Override
        public void onUnityAdsReady(String placementId) {
        }

        @Override
        public void onUnityAdsStart(String placementId) {
        }

        @Override
        public void onUnityAdsError(UnityAds.UnityAdsError error, String message) {
        }
    }

    @Override
    public void onDestroy () {
        super.onDestroy();

        // Reverses the listener swap made in onCreate, so MainActivity receives Unity events again
        // after this screen closes.
        UnityAds.removeListener(myAdsListener);
        UnityAds.addListener(MainActivity.myAdsListenerMain);
        rewardedVideoAd.destroy();
        mNativeBannerAd.destroy();
    }

    /**
     * Builds a long toast from toast_icon_text with the message, a done icon and a green card,
     * inflated with no parent.
     */
    public void ToastSukses(String pesan) {
        Toast toast = new Toast(getApplicationContext());
        toast.setDuration(Toast.LENGTH_LONG);

        LayoutInflater inflater = getLayoutInflater();
        View layout = inflater.inflate(R.layout.toast_icon_text, null);

        TextView text = layout.findViewById(R.id.message);
        text.setText(pesan);

        ImageView imageView = layout.findViewById(R.id.icon);
        imageView.setImageResource(R.drawable.ic_done);

        CardView parentView = layout.findViewById(R.id.parent_view);
        parentView.setCardBackgroundColor(getResources().getColor(R.color.green_500));

        toast.setView(layout);
        toast.show();
    }

    /**
     * Red variant with a close icon; showRewardedVideo uses it when no rewarded video is ready.
     */
    public void ToastError(String pesan) {
        Toast toast = new Toast(getApplicationContext());
        toast.setDuration(Toast.LENGTH_LONG);

        LayoutInflater inflater = getLayoutInflater();
        View layout = inflater.inflate(R.layout.toast_icon_text, null);

        TextView text = layout.findViewById(R.id.message);
        text.setText(pesan);

        ImageView imageView = layout.findViewById(R.id.icon);
        imageView.setImageResource(R.drawable.ic_close);

        CardView parentView = layout.findViewById(R.id.parent_view);
        parentView.setCardBackgroundColor(getResources().getColor(R.color.red_600));

        toast.setView(layout);
        toast.show();
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // The up arrow acts as back, and the item is still passed on to the superclass.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
}
