/*
 * Launches the app from the manifest's launcher activity, follows its button into the prize menu
 * GosokHadiah and checks the menu's tiles, banner and ad offer. Going through MainActivity calls
 * UnityAds.initialize, so Unity's video is ready in these tests, unlike in GosokHadiahTest. A
 * tile's state is read from its plain-colour background: grey with no chance to play, #0e81d1 with
 * one.
 */
package com.obrivex.kuis.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.obrivex.kuis.R;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Jobs 1 to 4: the app as its launcher starts it, through the prize menu. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private static final int[] TILES = {R.id.relative10koin, R.id.relative20koin, R.id.relative40koin, R.id.relative80koin, R.id.relative100koin};

    static int color(Activity activity, int id) {
        // Only a background set as a plain colour is a ColorDrawable; any other background makes
        // the cast throw ClassCastException.
        return ((ColorDrawable) activity.findViewById(id).getBackground()).getColor();
    }

    /** Taps a tile while there is no chance, and answers the dialog that offers the ad with the button given. */
    static void answerTheOffer(GosokHadiah menu, int button) {
        menu.findViewById(R.id.relative10koin).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        // idle() runs only what is due now, such as what the click posted; the ads' loads, delayed
        // by 1 s, stay waiting.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Starts the manifest's launcher activity, as the Android host does, and taps its button. */
    private static Intent launchAndTapTheButton() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Found through the manifest rather than by class name; with no launcher activity this is
        // null and the next line throws.
        Intent launcher = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<? extends Activity> start = Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class);
        Activity main = Robolectric.buildActivity(start, launcher).setup().get();
        main.findViewById(R.id.btnGosok).performClick();
        // The intent the button started, or null if it started none.
        return shadowOf(main).getNextStartedActivity();
    }

    private static GosokHadiah openPrizeMenu() throws Exception {
        GosokHadiah menu = Robolectric.buildActivity(GosokHadiah.class, launchAndTapTheButton()).setup().get();
        // LoadableAd reports a load 1000 ms after loadAd; idleFor moves the main looper's clock
        // that far and runs those callbacks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // the ads load
        return menu;
    }

    @Test
    public void start_opensThePrizeMenuFromItsButton() throws Exception {
        assertEquals(GosokHadiah.class.getName(), launchAndTapTheButton().getComponent().getClassName());
    }

    @Test
    public void prizeMenu_showsGreyTilesAndTheBanner() throws Exception {
        GosokHadiah menu = openPrizeMenu();
        assertEquals("Gosok Keberuntungan", menu.getSupportActionBar().getTitle());
        for (int tile : TILES) {
            assertEquals(Color.GRAY, color(menu, tile));
        }
        assertEquals(1, ((LinearLayout) menu.findViewById(R.id.native_container)).getChildCount());
    }

    @Test
    public void theRewardedVideo_givesAChance_thatATileSpendsOnItsScratchCard() throws Exception {
        GosokHadiah menu = openPrizeMenu();
        // With the rewarded video loaded, accepting plays it; RewardedVideoAd.show calls completed
        // and then closed at once, and the test expects every tile to turn blue.
        answerTheOffer(menu, AlertDialog.BUTTON_POSITIVE);
        Dialog offer = ShadowDialog.getLatestDialog();
        assertEquals("Tonton iklan untuk dapat 1 kesempatan main?", ((TextView) offer.findViewById(android.R.id.message)).getText().toString());
        for (int tile : TILES) {
            assertEquals(Color.parseColor("#0e81d1"), color(menu, tile));
        }

        // Spends the chance: the 40-coin tile opens GosokActivity with "40" and turns grey again.
        menu.findViewById(R.id.relative40koin).performClick();
        Intent card = shadowOf(menu).getNextStartedActivity();
        assertEquals(GosokActivity.class.getName(), card.getComponent().getClassName());
        assertEquals("40", card.getStringExtra("hadiah"));
        assertEquals(Color.GRAY, color(menu, R.id.relative40koin));
    }

    @Test
    public void withNoFacebookAdLoadedYet_unitysVideoGivesTheChance() throws Exception {
        // Built without idleFor, so no Facebook ad has loaded; MainActivity has already called
        // UnityAds.initialize, so isReady is true and the video reports COMPLETED, which the test
        // expects to turn the tile blue.
        GosokHadiah menu = Robolectric.buildActivity(GosokHadiah.class, launchAndTapTheButton()).setup().get();
        answerTheOffer(menu, AlertDialog.BUTTON_POSITIVE);
        assertEquals(Color.parseColor("#0e81d1"), color(menu, R.id.relative10koin));
    }
}
