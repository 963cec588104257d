/*
 * Runs one scratch-card round for the coin prize passed in the "hadiah" extra. onCreate draws a
 * winning number, three numbers to compare it against and a bonus of 1 or 2, then sets two
 * ScratchView reveal listeners that credit coins. Each listener adds to the shared
 * Constant.TOTAL_COINS, sends the new total through Utils.UpdateCoin and updates the coin label.
 * For a logged-in user, GetUserKoin fetches the server balance and adds back anything won while
 * that request was pending. A native banner and an interstitial load at start; the interstitial
 * shows only after a main-card win, and onDestroy destroys both.
 */
package com.obrivex.kuis.activity;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;

import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import com.anupkumarpanwar.scratchview.ScratchView;
import com.obrivex.kuis.Constant;
import com.obrivex.kuis.R;
import com.obrivex.kuis.helper.AppController;
import com.obrivex.kuis.helper.Session;
import com.obrivex.kuis.helper.Utils;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeAdViewAttributes;
import com.facebook.ads.NativeBannerAd;
import com.facebook.ads.NativeBannerAdView;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

public class GosokActivity extends AppCompatActivity {

    Context context = this;
    /**
     * Prize amount as a decimal string from the launching intent. It is parsed only when the main
     * card wins, so a missing or non-numeric extra throws NumberFormatException at reveal time,
     * not in onCreate.
     */
    String hadiah;
    ScratchView scratchView, scratchBonus;
    TextView tvKoin, tvMenang, tvRandom1, tvRandom2, tvRandom3,
            tvBonus;
    public Toolbar toolbar;
    NativeBannerAd mNativeBannerAd;
    InterstitialAd interstitial;
    /**
     * The winning number and the three numbers it is compared against. Each is drawn from 0 to 499
     * and stays fixed for the life of this activity.
     */
    int randomMenang, randomA1, randomA2, randomA3;
    /**
     * Bonus coins for the second card, 1 or 2. It is credited whether or not the main card wins.
     */
    int randomBns;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gosok);

        hadiah = getIntent().getStringExtra("hadiah");

        // toolbar
        toolbar = findViewById(R.id.toolBar);
        setSupportActionBar(toolbar);
        // The title is built from the raw extra, so a missing extra shows as "Hadiah null Koin".
        getSupportActionBar().setTitle("Hadiah " + hadiah + " Koin");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // init id
        tvKoin = findViewById(R.id.txtCoin);
        tvMenang = findViewById(R.id.textAngka);
        tvRandom1 = findViewById(R.id.txtRandom1);
        tvRandom2 = findViewById(R.id.txtRandom2);
        tvRandom3 = findViewById(R.id.txtRandom3);
        tvBonus = findViewById(R.id.txtBonus);

        // random value
        Random random = new Random();
        // nextInt(2) yields 0 or 1, so the bonus is 1 or 2. The value is written under the bonus
        // card before it is scratched.
        randomBns = random.nextInt(2) + 1;
        tvBonus.setText(randomBns + "");
        // Four independent draws from 500 values. The main card wins when the first equals any of
        // the other three: 137 against 20, 137 and 401 wins, while 137 against 20, 300 and 401
        // loses.
        randomMenang = random.nextInt(500);
        randomA1 = random.nextInt(500);
        randomA2 = random.nextInt(500);
        randomA3 = random.nextInt(500);

        tvMenang.setText(randomMenang + "");
        tvRandom1.setText(randomA1 + "");
        tvRandom2.setText(randomA2 + "");
        tvRandom3.setText(randomA3 + "");

        scratchView = findViewById(R.id.scratch_view);
        scratchBonus = findViewById(R.id.scratch_bonus);

        // Only the full-reveal callback acts; the percentage callback is empty, so a partial
        // scratch credits nothing.
        scratchView.setRevealListener(new ScratchView.IRevealListener() {
            @Override
            public void onRevealed(ScratchView scratchView) {
                // Only equality is checked, so two or three matches still add the prize once.
                if (randomMenang == randomA1 || randomMenang == randomA2 || randomMenang == randomA3) {
                    int kenaHadiah = Integer.parseInt(hadiah);

                    // TOTAL_COINS is a static total shared with the rest of the app. GetUserKoin
                    // compares it against a snapshot so that coins credited here during its
                    // request are kept.
                    Constant.TOTAL_COINS += kenaHadiah;

                    // The whole updated balance is sent, not the amount won.
                    Utils.UpdateCoin(getApplicationContext(), String.valueOf(Constant.TOTAL_COINS));
                    tvKoin.setText("Total Coins : " + Constant.TOTAL_COINS);

                    ToastSukses("Yeay, kamu dapat " + kenaHadiah + " koin");

                    // The interstitial appears only on a win and only if it has finished loading;
                    // otherwise nothing is shown and no reload is requested here.
                    displayInterstitial();

                } else {
                    ToastError("Ups, angkanya tidak ada yang sama");
                }
            }

            @Override
            public void onRevealPercentChangedListener(ScratchView scratchView, float v) {

            }

        });

        scratchBonus.setRevealListener(new ScratchView.IRevealListener() {
            @Override
            public void onRevealed(ScratchView scratchView) {
                // The bonus is credited independently of the main card, so one round can pay both
                // the prize and the bonus.
                Constant.TOTAL_COINS += randomBns;

                Utils.UpdateCoin(getApplicationContext(), String.valueOf(Constant.TOTAL_COINS));

                tvKoin.setText("Total Coins : " + Constant.TOTAL_COINS);

                ToastSukses("Yeay, kamu dapat " + randomBns + " koin");
            }

            @Override
            public void onRevealPercentChangedListener(ScratchView scratchView, float v) {

            }
        });

        // native banner
        mNativeBannerAd = new NativeBannerAd(GosokActivity.this, getString(R.string.native_ads));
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
                // The HEIGHT_120 banner goes into native_container only after a successful load;
                // on error the container is left empty.
                View adView = NativeBannerAdView.render(GosokActivity.this, mNativeBannerAd, NativeBannerAdView.Type.HEIGHT_120, attributes);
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

        // inters ads load
        interstitial = new InterstitialAd(GosokActivity.this, getString(R.string.inters_ads));
        InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
                // Interstitial displayed callback
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // Interstitial dismissed callback
            }

            @Override
            public void onError(Ad ad, AdError adError) {

                // Ad error callback
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Interstitial ad is loaded and ready to be displayed
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Ad clicked callback
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Ad impression logged callback
            }
        };

        // The interstitial is loaded once per activity, and nothing in this class loads it again
        // after it is shown.
        interstitial.loadAd(
                interstitial.buildLoadAdConfig()
                        .withAdListener(interstitialAdListener)
                        .build());

        // get login
        if (Session.isLogin(this)) {
            // Without a login, the coin label is set only by the two reveal listeners.
            GetUserKoin();
        }
    }

    public void GetUserKoin() {
        // Snapshot of the local total taken when the request is built. The difference at response
        // time is what the cards paid meanwhile.
        final int koinAwal = Constant.TOTAL_COINS;
        StringRequest strReq = new StringRequest(Request.Method.POST, Constant.QUIZ_URL,
                response -> {
                    try {
                        JSONObject jObj = new JSONObject(response);
                        // getBoolean throws JSONException when the key is absent. That lands in
                        // the catch block and leaves the total and the label unchanged.
                        boolean error = jObj.getBoolean("error");

                        if (!error) {
                            JSONObject data = jObj.getJSONObject("data");
                            // coins won while the request was out go onto the server's total
                            int koinBaru = Constant.TOTAL_COINS - koinAwal;
                            // Example: with a snapshot of 50, a 10-coin win during the request
                            // makes TOTAL_COINS 60, so koinBaru is 10. A server value of 50 then
                            // gives 60.
                            Constant.TOTAL_COINS = Integer.parseInt(data.getString(Constant.COINS)) + koinBaru;
                            // The merged total is sent back only when something was won in
                            // between; otherwise the server value is already current.
                            if (koinBaru > 0) {
                                Utils.UpdateCoin(getApplicationContext(), String.valueOf(Constant.TOTAL_COINS));
                            }

                            tvKoin.setText("Total Coins : " + Constant.TOTAL_COINS);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                },
                error -> {
                    // A network or server failure only shows a toast, and the local total stays as
                    // it was.
                    ToastError("Gagal memuat koin");
                }) {
            @Override
            protected Map<String, String> getParams() {
                final Map<String, String> params = new HashMap<>();
                params.put(Constant.accessKey, Constant.accessKeyValue);
                // The parameters are the access key, the flag that selects the user-by-id action
                // and the user id stored in Session.
                params.put(Constant.GET_USER_BY_ID, "1");
                params.put(Constant.ID, Session.getUserData("userId", getApplicationContext()));

                return params;
            }

        };

        // Every call clears the whole cache of the shared AppController queue, which affects all
        // requests using that queue, before this one is added.
        AppController.getInstance().getRequestQueue().getCache().clear();
        AppController.getInstance().addToRequestQueue(strReq);
    }

    private void displayInterstitial() {
        if (interstitial.isAdLoaded()) {
            interstitial.show();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Both ad objects are always created in onCreate, so they are non-null here.
        interstitial.destroy();
        mNativeBannerAd.destroy();
    }

    /**
     * Shows a long toast with a custom view: the message, a done icon and a green card. The view
     * is inflated with no parent, so the toast holds the only reference to it.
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
     * Uses the same layout as ToastSukses, with a close icon and a red card instead.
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
        if (item.getItemId() == android.R.id.home) {
            // The toolbar up arrow acts as back, and the item is still passed to the superclass.
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
}
