package ru.solnodex.game.solitaire;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static ru.solnodex.game.GameHarness.*;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Stage;

import org.junit.Test;

public class SettingsScreenTest {

    // At 720 x 1280 a square is 40: "one card" spans x 120..360 and "three cards" 360..600 at
    // y 480..600 from the top; OK spans x 180..300 and the cross 420..540 at y 660..760; the
    // menu's Play and Settings are at (360, 700) and (520, 870).
    private static void choose(float x) throws Exception {
        open(720, 1280, () -> new MainScreen(game));
        tap(520, 870);
        waitFor(() -> screen() instanceof SettingsScreen);
        tap(x, 540);
        tap(240, 710);
        waitFor(() -> screen() instanceof MainScreen);
        tap(360, 700);
        waitFor(() -> screen() instanceof SolitaireScreen);
    }

    private static int drawOnce() throws Exception {
        SolitaireScreen s = (SolitaireScreen) screen();
        // the deal's cards slide off the stock (the harness's clock stands still, so run it on)
        Stage stage = stage(s);
        run(() -> stage.act(1f));
        tap(s.cardPlaceStock);
        return onGame(() -> s.stockArrayFlipped.size());
    }

    @Test
    public void theChoiceIsStoredAndTheGameDrawsThatManyCards() throws Exception {
        start();
        choose(240);
        assertTrue(Gdx.app.getPreferences("MyData").getBoolean("oneCard"));
        assertEquals(1, drawOnce());

        choose(480);
        assertFalse(Gdx.app.getPreferences("MyData").getBoolean("oneCard"));
        assertEquals(3, drawOnce());
    }

    @Test
    public void theCrossLeavesForTheMenuAndKeepsTheStoredChoice() throws Exception {
        start();
        run(() -> Gdx.app.getPreferences("MyData").putBoolean("oneCard", false).flush());
        open(720, 1280, () -> new SettingsScreen(game));
        tap(240, 540);
        assertTrue(Gdx.app.getPreferences("MyData").getBoolean("oneCard"));
        tap(480, 710);                              // the cross, right of OK
        assertTrue(screen() instanceof MainScreen);
        assertFalse(Gdx.app.getPreferences("MyData").getBoolean("oneCard"));
    }
}
