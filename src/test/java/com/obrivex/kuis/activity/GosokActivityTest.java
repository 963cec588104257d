/*
 * Opens the scratch card GosokActivity under Robolectric with a prize in its "hadiah" extra, fixes
 * its random numbers, swipes across a scratch view and checks the coin total, the coin text and
 * the latest toast. QuizServer is started once for the class on Constant.QUIZ_URL's port, and a
 * Volley listener counts the requests still out so that a test can wait for the replies.
 * Constant.TOTAL_COINS is static and carries over between tests, so each test works from the value
 * it finds.
 */
package com.obrivex.kuis.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.obrivex.kuis.Constant;
import com.obrivex.kuis.R;
import com.obrivex.kuis.helper.AppController;
import com.obrivex.kuis.helper.Utils;
import com.sun.net.httpserver.HttpServer;

import java.net.BindException;
import java.net.URL;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import quiz.QuizServer;

/** Jobs 5 to 7: the scratch card, with the quiz server's stand-in up. */
@RunWith(RobolectricTestRunner.class)
public class GosokActivityTest {
    private static HttpServer server;
    private final AtomicInteger requestsOut = new AtomicInteger();

    @BeforeClass
    public static void startServer() throws Exception {
        try {
            // If the port is taken, server stays null, the tests use whatever listens there, and
            // stopServer leaves it running.
            server = QuizServer.start(new URL(Constant.QUIZ_URL).getPort());
        } catch (BindException e) {
            // the stand-in is up already, started as the README says
        }
    }

    @AfterClass
    public static void stopServer() {
        if (server != null) {
            server.stop(0);
        }
    }

    @Before
    public void countRequests() {
        // Volley reports REQUEST_FINISHED after a success and after an error alike, so a failed
        // request lowers the count too.
        AppController.getInstance().getRequestQueue().addRequestEventListener((request, event) -> {
            if (event == RequestQueue.RequestEvent.REQUEST_QUEUED) {
                requestsOut.incrementAndGet();
            } else if (event == RequestQueue.RequestEvent.REQUEST_FINISHED) {
                requestsOut.decrementAndGet();
            }
        });
    }

    /** Lets the main thread run until the quiz server has answered every request, at most 5 seconds. */
    private void waitForTheServer() throws InterruptedException {
        // Each round sleeps 50 ms, then runs what is due on the main looper, where Volley posts
        // its replies; a reply that queues another request keeps the loop going.
        for (int i = 0; i < 100 && requestsOut.get() > 0; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(0, requestsOut.get());
    }

    private static GosokActivity open(String hadiah) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GosokActivity.class).putExtra("hadiah", hadiah);
        return Robolectric.buildActivity(GosokActivity.class, intent).setup().get();
    }

    private static void logInANewPlayer() {
        // nanoTime gives a new id on each call, one the server holds no coins for; commit() writes
        // at once, before any activity reads it.
        RuntimeEnvironment.getApplication().getSharedPreferences("session", 0).edit()
                .putBoolean("isLogin", true).putString("userId", "new" + System.nanoTime()).commit();
    }

    private static void scratch(View view) {
        // Ten horizontal strokes at heights 0, h/10, ... 9h/10, each put down at x 0, dragged
        // right and lifted; with h = 200 they run at 0, 20, ... 180. A view of height 0 gets none.
        for (float y = 0; y < view.getHeight(); y += view.getHeight() / 10f) {
            view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, y, 0));
            // width - 1 keeps the point inside the view; at width, ScratchView's column index
            // would fall off its grid and the point would be skipped.
            view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, view.getWidth() - 1, y, 0));
            view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, view.getWidth() - 1, y, 0));
        }
    }

    private static String coins(GosokActivity card) {
        return ((TextView) card.findViewById(R.id.txtCoin)).getText().toString();
    }

    static String toast() {
        // Shared with GosokHadiahTest; it throws NullPointerException if no toast has been shown.
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.message)).getText().toString();
    }

    @Test
    public void aWinningScratch_paysTheCoins() {
        GosokActivity card = open("40");
        assertEquals("Hadiah 40 Koin", card.getSupportActionBar().getTitle());
        int total = Constant.TOTAL_COINS + 40;
        // Making the second number equal randomMenang gives a match; the test expects the whole
        // 40-coin prize for it.
        card.randomA2 = card.randomMenang;
        scratch(card.findViewById(R.id.scratch_view));
        assertEquals(total, Constant.TOTAL_COINS);
        assertEquals("Total Coins : " + total, coins(card));
        assertEquals("Yeay, kamu dapat 40 koin", toast());
    }

    @Test
    public void aLosingScratch_paysNothing() {
        GosokActivity card = open("40");
        int total = Constant.TOTAL_COINS;
        // (x + 1) % 500 never equals x: 0 to 498 become x + 1, 499 becomes 0, and other values
        // move too, so no number matches.
        card.randomA1 = card.randomA2 = card.randomA3 = (card.randomMenang + 1) % 500;
        scratch(card.findViewById(R.id.scratch_view));
        assertEquals(total, Constant.TOTAL_COINS);
        assertEquals("Ups, angkanya tidak ada yang sama", toast());
    }

    @Test
    public void theBonusScratch_paysItsBonus() {
        GosokActivity card = open("10");
        int total = Constant.TOTAL_COINS + card.randomBns;
        scratch(card.findViewById(R.id.scratch_bonus));
        assertEquals(total, Constant.TOTAL_COINS);
        assertEquals("Total Coins : " + total, coins(card));
        assertEquals("Yeay, kamu dapat " + card.randomBns + " koin", toast());
    }

    @Test
    public void aLoggedInPlayer_seesTheServersTotal_andAWinComesBackFromTheServer() throws Exception {
        logInANewPlayer();
        // Traced: the server stores 250 for the new id, the card shows 250, a win adds the 20-coin
        // prize, and once TOTAL_COINS is zeroed, a new card can show 270 only by reading it from
        // the server.
        Utils.UpdateCoin(RuntimeEnvironment.getApplication(), "250");
        waitForTheServer();
        GosokActivity card = open("20");
        waitForTheServer();
        assertEquals("Total Coins : 250", coins(card));

        card.randomA3 = card.randomMenang;
        scratch(card.findViewById(R.id.scratch_view));
        waitForTheServer();
        Constant.TOTAL_COINS = 0; // the app starts anew
        GosokActivity nextCard = open("20");
        waitForTheServer();
        assertEquals("Total Coins : 270", coins(nextCard));
    }

    @Test
    public void aPlayerUnknownToTheServer_changesNothing() throws Exception {
        logInANewPlayer();
        int total = Constant.TOTAL_COINS;
        // The server answers "User not found" for the fresh id; the test expects an empty coin
        // text and an unchanged total.
        GosokActivity card = open("20");
        waitForTheServer();
        assertEquals("", coins(card));
        assertEquals(total, Constant.TOTAL_COINS);
    }
}
