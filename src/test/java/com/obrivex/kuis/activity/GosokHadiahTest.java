/*
 * Builds the prize menu GosokHadiah directly, without MainActivity, and uses MainActivityTest's
 * helpers to tap the first tile and answer the ad offer. Each test then checks the tile's colour,
 * the latest toast, the started activity or whether the menu is finishing.
 */
package com.obrivex.kuis.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;

import androidx.appcompat.app.AlertDialog;

import com.obrivex.kuis.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The prize menu's branches; Unity Ads is never started in this class's JVM. */
@RunWith(RobolectricTestRunner.class)
public class GosokHadiahTest {
    @Test
    public void no_changesNothing() {
        GosokHadiah menu = Robolectric.buildActivity(GosokHadiah.class).setup().get();
        MainActivityTest.answerTheOffer(menu, AlertDialog.BUTTON_NEGATIVE);
        assertEquals(Color.GRAY, MainActivityTest.color(menu, R.id.relative10koin));
        assertNull(ShadowToast.getLatestToast());
        assertNull(shadowOf(menu).getNextStartedActivity());
    }

    @Test
    public void noAdLoadedYet_andUnityNotReady_saysNoAdIsAvailable() {
        GosokHadiah menu = Robolectric.buildActivity(GosokHadiah.class).setup().get();
        // Accepting right after setup finds no Facebook ad, because its load waits 1 s on a
        // main-looper clock that is never advanced, and UnityAds.isReady is false, so the test
        // expects this toast and a grey tile.
        MainActivityTest.answerTheOffer(menu, AlertDialog.BUTTON_POSITIVE);
        assertEquals("Iklan belum tersedia!", GosokActivityTest.toast());
        assertEquals(Color.GRAY, MainActivityTest.color(menu, R.id.relative10koin));
    }

    @Test
    public void upArrow_closesTheMenu() {
        GosokHadiah menu = Robolectric.buildActivity(GosokHadiah.class).setup().get();
        // Imitates a tap on the action bar's up arrow.
        shadowOf(menu).clickMenuItem(android.R.id.home);
        assertTrue(menu.isFinishing());
    }
}
