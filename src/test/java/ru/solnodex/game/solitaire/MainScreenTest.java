/*
 * Drives the solitaire main menu through the shared harness: each test starts the game and opens a
 * new MainScreen at 720 x 1280, then taps screen points, with y counted from the top, and waits
 * until the expected screen is current.
 */
package ru.solnodex.game.solitaire;

import static org.junit.Assert.assertTrue;
import static ru.solnodex.game.GameHarness.*;

import org.junit.Before;
import org.junit.Test;

import ru.solnodex.game.CardMScr;

public class MainScreenTest {

    // At 720 x 1280 a square is 40 px and the centre is at (360, 640).
    @Before
    public void menu() throws Exception {
        start();
        open(720, 1280, () -> new MainScreen(game));
    }

    @Test
    public void createOpensTheMenu() throws Exception {
        run(() -> game.create());
        assertTrue(screen() instanceof MainScreen);
    }

    @Test
    public void itsButtonsOpenTheirScreens() throws Exception {
        tap(360, 700);
        waitFor(() -> screen() instanceof SolitaireScreen);

        // A tap leaves the menu, so a new MainScreen is opened before the next button is tried.
        open(720, 1280, () -> new MainScreen(game));
        tap(520, 870);
        waitFor(() -> screen() instanceof SettingsScreen);

        open(720, 1280, () -> new MainScreen(game));
        tap(360, 1040);
        waitFor(() -> screen() instanceof CardMScr);
        // The menu's sign-in ends before the next test begins.
        CardMScr menu = (CardMScr) screen();
        // The field call throws checked exceptions, so the condition rethrows them as
        // AssertionError.
        waitFor(() -> {
            try {
                return field(menu, "buttonComp") != null;
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
    }

    @Test
    public void inviteAndGroupDoNothingOutsideTheWebBuild() throws Exception {
        tap(200, 870);
        tap(360, 870);
        // Neither tap changes the current screen.
        assertTrue(screen() instanceof MainScreen);
    }
}
