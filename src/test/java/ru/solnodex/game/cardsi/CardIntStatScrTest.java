/*
 * Checks the statistics screen against what the server itself answers for the top list and the
 * player's rank. Each test signs in a fresh player, posts requests that set the coins and avatar,
 * opens the rating screen at 1280 x 720 and taps its statistics button. top() and me() fetch the
 * expected rows directly from the server with the same login.
 */
package ru.solnodex.game.cardsi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static ru.solnodex.game.GameHarness.*;


import org.junit.Before;
import org.junit.Test;

import java.util.ArrayList;

import ru.solnodex.game.CardConst;
import ru.solnodex.game.cardsnet.cardsreq.CardCrtGmRequest;
import ru.solnodex.game.cardsnet.cardsreq.CardSetProfRequest;
import ru.solnodex.game.cardsnet.cardsreq.DiamondsRequest;
import ru.solnodex.game.cardsnet.cardsres.CardStatusRes;
import ru.solnodex.game.cardsnet.cardsres.CardTopRes;
import ru.solnodex.game.cardsp.AuthDataObject;
import ru.solnodex.game.cardsp.User;

/** The statistics as the online rating screen's statistics button opens them, at 1280 x 720. */
public class CardIntStatScrTest {

    /**
     * Kept so that the helper requests authenticate as the player who is signed in.
     */
    String login;

    @Before
    public void setUp() throws Exception {
        start();
        login = "stats-" + System.nanoTime();
        signIn(login);
    }

    private static CardIntStatScr statistics() throws Exception {
        CardIntRatScr rating = open(1280, 720, () -> new CardIntRatScr(game));
        tap(field(rating, "knopkaStatistic"));
        waitFor(() -> screen() instanceof CardIntStatScr);
        CardIntStatScr statistics = (CardIntStatScr) screen();
        // The player's rank is the last thing the screen writes, after the top five.
        waitFor(() -> has(statistics, "user"));
        return statistics;
    }

    private ArrayList<User> top() throws Exception {
        return post(CardConst.API.TOP, auth(new AuthDataObject(), login), CardTopRes.class).getTop_users();
    }

    private User me() throws Exception {
        return post(CardConst.API.RANK, auth(new AuthDataObject(), login), User.class);
    }

    @Test
    public void theTopFiveAndThePlayersOwnRankAreShown() throws Exception {
        // A bet of all 5000 coins costs half of them, which puts the player below the league's
        // five made-up players.
        CardCrtGmRequest bet = (CardCrtGmRequest) auth(new CardCrtGmRequest(), login);
        bet.setUser_bet(5000);
        post(CardConst.API.CRT_GAME, bet, CardStatusRes.class);

        CardIntStatScr statistics = statistics();

        ArrayList<User> top = top();
        for (int place = 1; place <= 5; place++) {
            User user = top.get(place - 1);
            // Ten million coins or more are shown as whole millions: 30005000 gives 30 by integer
            // division, "30 млн."; 9999999 is shown in full.
            String coins = user.getCoins() >= 10000000 ? user.getCoins() / 1000000 + " млн." : user.getCoins() + "";
            assertEquals(user.getName() + " " + coins, text(field(statistics, "label" + place)));
        }
        User me = me();
        assertTrue(me.getMy_rank() > 5);
        // A bet of 5000 costs 2500, leaving 5000 - 2500 = 2500.
        assertEquals("Вы 2500", text(field(statistics, "label6")));
        assertEquals(me.getMy_rank() + "", text(field(statistics, "label6Place")));

        // A tap near the bottom centre is expected to lead back to the rating screen.
        tap(640, 650);
        waitFor(() -> screen() instanceof CardIntRatScr);
    }

    @Test
    public void aPlayerInTheTopFiveIsShownInPlaceWithMillionsShortened() throws Exception {
        DiamondsRequest win = (DiamondsRequest) auth(new DiamondsRequest(), login);
        // A newcomer's 5000 plus 30000000 is 30005000, which puts the player in the top five and
        // reads as "30 млн.".
        win.setDiamonds(30000000);
        post(CardConst.API.WIN, win, CardStatusRes.class);
        CardSetProfRequest avatar = (CardSetProfRequest) auth(new CardSetProfRequest(), login);
        avatar.setAvatar_id(7);
        post(CardConst.API.AVATAR, avatar, CardStatusRes.class);

        CardIntStatScr statistics = statistics();

        int place = me().getMy_rank();
        assertTrue(place <= 5);
        assertEquals("Вы 30 млн.", text(field(statistics, "label" + place)));
        assertTrue(shows(field(statistics, "ava" + place + "Place"), 7));
        // With the player already in the top five, the own-rank place label holds a single space.
        assertEquals(" ", text(field(statistics, "label6Place")));
    }
}
