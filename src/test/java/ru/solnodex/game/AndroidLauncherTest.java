/*
 * Robolectric starts the Android launcher activity and checks that it is both the libGDX
 * application and the game's service. It also checks the two-press exit on back, the analytics
 * event each action logs, the share chooser and the toast for a rewarded ad with nothing loaded.
 */
package ru.solnodex.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.util.Log;

import com.badlogic.gdx.Gdx;
import com.google.firebase.analytics.FirebaseAnalytics;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AndroidLauncherTest {

    AndroidLauncher launcher;

    @Before
    public void start() {
        // setup takes the activity through create, start and resume, so the game is running before
        // each test.
        launcher = Robolectric.buildActivity(AndroidLauncher.class).setup().get();
    }

    @Test
    public void startsTheGameWithItselfAsService() {
        assertSame(launcher, Gdx.app);
        assertSame(launcher, ((CardGame) launcher.getApplicationListener()).cardServiceInterface);
    }

    @Test
    public void backTwiceWithinTheDelayLeaves() {
        launcher.onBackPressed();
        assertEquals("Нажмите НАЗАД еще раз что бы выйти", ShadowToast.getTextOfLatestToast());
        assertFalse(launcher.isFinishing());

        // Once 2200 ms have passed, the first press no longer counts, so the second press only
        // warns again. The third press comes straight after it and finishes the activity.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2200));
        launcher.onBackPressed();
        assertFalse(launcher.isFinishing());

        launcher.onBackPressed();
        assertTrue(launcher.isFinishing());
    }

    @Test
    public void eachActionLogsItsOwnSelectItemEvent() {
        launcher.openIntDuel();
        launcher.openBot();
        launcher.startIntDuel();
        launcher.startBot();
        List<String> events = new ArrayList<>();
        // Analytics calls are read back as log lines under FirebaseAnalytics's tag. Each must be
        // at INFO level and appear in the order the actions were called.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(FirebaseAnalytics.TAG)) {
            assertEquals(Log.INFO, item.type);
            events.add(item.msg);
        }
        assertEquals(List.of("select_item item_name=openIntDuel", "select_item item_name=openBot",
                "select_item item_name=startIntDuel", "select_item item_name=startBot"), events);
    }

    @Test
    public void shareOffersTheTextInAChooser() {
        launcher.share();
        Intent chooser = shadowOf(launcher).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the SEND intent as its EXTRA_INTENT extra.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).startsWith("Интересная игра! Попробуй!"));
        assertEquals("Пасьянс и Дурак", send.getStringExtra(Intent.EXTRA_SUBJECT));
    }

    @Test
    public void rewardedAdWithNothingLoadedSaysSo() {
        launcher.showRewardedVideoAd();
        // Idling the main looper runs the posted work that shows the toast.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Нет рекламы для показа", ShadowToast.getTextOfLatestToast());
    }
}
