/*
 * Drives the Durak menu against the stub server at 1280 x 720. It checks that sign-in fills the
 * player's profile and adds the play buttons, that each fixed button leads where it should, and
 * that a refused sign-in adds nothing.
 */
package ru.solnodex.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static ru.solnodex.game.GameHarness.*;

import org.junit.Before;
import org.junit.Test;

import ru.solnodex.CardRulesScreen;
import ru.solnodex.game.cardsc.CardB;
import ru.solnodex.game.cardsp.AuthDataObject;
import ru.solnodex.game.cardsp.User;
import ru.solnodex.game.cardsu.CardStore;
import ru.solnodex.game.solitaire.MainScreen;

/**
 * The Durak menu, lying across at 1280 x 720 (a square is 40 px, the centre x is 640).
 */
public class CardMScrTest {

    @Before
    public void setUp() throws Exception {
        start();
    }

    @Test
    public void theMenuSignsThePlayerInAndAddsThePlayButtons() throws Exception {
        // The nanoTime suffix gives each test its own player, because one server serves the whole
        // JVM.
        String login = "menu-" + System.nanoTime();
        CardMScr menu = signIn(login);

        // The server's own record for the login is the reference that both the static id and
        // game.user must match.
        User held = post(CardConst.API.RANK, auth(new AuthDataObject(), login), User.class);
        assertEquals(held.getUser_id(), CardGame.userId);
        assertEquals(held.getUser_id(), game.user.getUser_id());
        assertEquals(held.getName(), game.user.getName());
        CardB online = field(menu, "buttonInternet");
        CardB computer = field(menu, "buttonComp");
        assertSame(stage(menu), online.getStage());
        assertSame(stage(menu), computer.getStage());
    }

    @Test
    public void shopRulesAndBackOpenTheirScreensAndShareNeedsTheService() throws Exception {
        CardMScr menu = signIn("buttons-" + System.nanoTime());
        // (800, 630) is the share button. The harness game has no service, so the menu must stay
        // the current screen.
        tap(800, 630);
        assertSame(menu, screen());

        tap(480, 630);
        waitFor(() -> screen() instanceof CardShopScr);

        // Reopening the menu rebuilds it and waits for a fresh sign-in before the next tap.
        menu();
        tap(640, 630);
        waitFor(() -> screen() instanceof CardRulesScreen);

        menu();
        // (100, 90) is the middle of the back button, which spans 40 to 160 across and 40 to 140
        // down from the top.
        tap(100, 90);
        waitFor(() -> screen() instanceof MainScreen);
    }

    @Test
    public void aSignInTheServerRefusesAddsNoPlayButtons() throws Exception {
        signIn("refused-" + System.nanoTime());
        int signedIn = CardGame.userId;
        run(() -> CardStore.getInstance().setPassword("wrong"));
        // Clearing the message lets the wait below see only this sign-in's answer.
        run(() -> game.msg = null);

        CardMScr menu = open(1280, 720, () -> new CardMScr(game));
        waitFor(() -> game.msg != null);
        run(() -> { }); // a frame after the answer
        assertEquals("Ошибка связи", game.msg);
        assertNull(field(menu, "buttonInternet"));
        assertNull(field(menu, "buttonComp"));
        // The refusal leaves the id from the earlier sign-in untouched.
        assertEquals(signedIn, CardGame.userId);
    }
}
