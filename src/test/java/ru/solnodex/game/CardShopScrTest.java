/*
 * Opens the shop from the Durak menu's shop button against the stub server. It checks the two
 * balances the shop shows and that its strips do nothing without a service. It also checks that
 * the refresh callback rebuilds the shop and that the cross returns to a signed-in menu, releasing
 * the old shop's texture.
 */
package ru.solnodex.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static ru.solnodex.game.GameHarness.*;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.Stage;

import org.junit.Before;
import org.junit.Test;

import ru.solnodex.game.cardsnet.cardsreq.CoinsCompRequest;
import ru.solnodex.game.cardsnet.cardsreq.DiamondsRequest;
import ru.solnodex.game.cardsnet.cardsres.CardStatusRes;
import ru.solnodex.game.cardsp.User;

/** The shop as the Durak menu's shop button opens it, at 1280 x 720 (a square is 40 px). */
public class CardShopScrTest {

    @Before
    public void setUp() throws Exception {
        start();
    }

    private static CardShopScr shop() throws Exception {
        tap(480, 630);
        // The shop fills its user field after it opens, so waiting on that field means the labels
        // hold the profile.
        waitFor(() -> screen() instanceof CardShopScr && has(screen(), "user"));
        return (CardShopScr) screen();
    }

    @Test
    public void theShopShowsThePlayersTwoBalances() throws Exception {
        String login = "shop-" + System.nanoTime();
        signIn(login);
        // Won coins and a bet against the computer make the two balances differ.
        DiamondsRequest win = (DiamondsRequest) auth(new DiamondsRequest(), login);
        win.setDiamonds(20000);
        post(CardConst.API.WIN, win, CardStatusRes.class);
        CoinsCompRequest bet = (CoinsCompRequest) auth(new CoinsCompRequest(), login);
        bet.setCoins_comp(1200);
        post(CardConst.API.POST_SET_BET_COMP, bet, CardStatusRes.class);

        CardShopScr shop = shop();

        User held = profile(CardGame.userId);
        assertEquals(25000, held.getCoins());
        assertEquals(3800, held.getCoins_comp());
        // 25000 is shown in thousands with a leading space, while 3800 is shown in full.
        assertEquals(" 25 тыс.", text(shop.labeldengi));
        assertEquals(" 3800", text(shop.labeldengi2));
    }

    @Test
    public void stripsActOnlyOnTheWebBuildTheRefreshRebuildsAndTheCrossGoesBack() throws Exception {
        signIn("strips-" + System.nanoTime());
        CardShopScr shop = shop();
        // x = 660 crosses each strip at these heights. With no service, no tap changes the screen.
        for (int y : new int[]{620, 500, 380, 200}) {
            tap(660, y);
        }
        assertSame(shop, screen());

        // The static callback builds a new shop, so the wait looks for a different instance with
        // its profile loaded.
        CardShopScr.callbackRefreshShopScreen();
        waitFor(() -> screen() instanceof CardShopScr && screen() != shop);
        waitFor(() -> has(screen(), "user"));
        // The dark strip's texture is released with the shop once the cross has left it.
        Stage stage = field(screen(), "stage");
        Texture strip = field(stage.getRoot().findActor("darkRect"), "texture");
        // The GL mock hands every texture handle 1, so a handle that reads 0 means the texture was
        // released.
        assertNotEquals(0, strip.getTextureObjectHandle());

        // (1210, 40) is the cross in the top-right corner.
        tap(1210, 40);
        waitFor(() -> screen() instanceof CardMScr && has(screen(), "buttonComp"));
        // hide queues the shop's dispose for a later frame, so the release is waited for rather
        // than asserted at once.
        waitFor(() -> strip.getTextureObjectHandle() == 0);
    }
}
