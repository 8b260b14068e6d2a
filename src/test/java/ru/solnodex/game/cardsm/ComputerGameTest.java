package ru.solnodex.game.cardsm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static ru.solnodex.game.GameHarness.*;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;

import org.junit.Before;
import org.junit.Test;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import ru.solnodex.game.CardConst;
import ru.solnodex.game.CardGame;
import ru.solnodex.game.CardMScr;
import ru.solnodex.game.CardShopScr;
import ru.solnodex.game.cards.Card;
import ru.solnodex.game.cardsc.CardB;
import ru.solnodex.game.cardsnet.cardsreq.CoinsCompRequest;
import ru.solnodex.game.cardsnet.cardsres.CardStatusRes;
import ru.solnodex.game.cardsu.CardStore;

/**
 * Durak against the computer, from the Durak menu's "Компьютер" button to the end of a game.
 * The harness's clock stands still (its graphics report no time passing), so the game's stage
 * runs only when a test lets it run with act(): the bot's turns and the deals come exactly then.
 * Cards are written as a suit letter and a rank 1..9 (6 to ace): T is the trump suit, A, B and C
 * the other three suits in their order.
 */
public class ComputerGameTest {

    @Before
    public void startTheGame() throws Exception {
        start();
    }

    @Test
    public void theLeagueScreenRoutesByCoinsCompWithTheVipOfferOnEveryFourthVisit() throws Exception {
        CardMScr menu = signIn("cardsm-route");
        run(() -> CardStore.getInstance().setOpenTimes(0));
        assertTrue(play(menu) instanceof CardMobileRatScr);
        assertEquals(1, (int) onGame(() -> CardStore.getInstance().getOpenTimes()));

        run(() -> CardStore.getInstance().setOpenTimes(3));
        Screen offer = play(signIn("cardsm-route"));
        assertTrue(offer instanceof CardMobileLeaguaScreen);
        assertEquals(0, (int) onGame(() -> CardStore.getInstance().getOpenTimes()));
        // The offer's skip button: 3 x 2.5 squares at (screenW/2 - 5.5, 2.5) squares.
        tap(game.screenW / 2 - game.square16 * 4, height - game.square16 * 3.75f);
        until(() -> screen() instanceof CardMobileRatScr);
        // The screen left behind is released: its stage lets go of its actors.
        until(() -> ((CardMobileLeaguaScreen) offer).stage.getActors().isEmpty());

        CardMScr broke = signIn("cardsm-broke");
        CoinsCompRequest bet = (CoinsCompRequest) auth(new CoinsCompRequest(), "cardsm-broke");
        bet.setCoins_comp(5000);
        post(CardConst.API.POST_SET_BET_COMP, bet, CardStatusRes.class);
        assertTrue(play(broke) instanceof CardShopScr);
    }

    @Test
    public void playTakesTheBetFromTheServerAndTheCountdownOpensTheGame() throws Exception {
        CardMScr menu = signIn("cardsm-play");
        run(() -> CardStore.getInstance().setOpenTimes(0));
        CardMobileRatScr rating = (CardMobileRatScr) play(menu);
        assertEquals(" 5000", onGame(() -> rating.labeldengi.getText().toString()));
        assertEquals(2500, rating.stavka);
        tap(rating.knopkaMinus);
        assertEquals("ставка 2400", onGame(() -> rating.labelBet.getText().toString()));

        // The Play button: 7 x 2.5 squares at (screenW/2 - 3.5, 0.5) squares.
        tap(game.screenW / 2, height - game.square16 * 1.75f);
        until(() -> screen() instanceof CardWaitMobileGameScr);
        assertEquals(5000 - 2400, profile(CardGame.userId).getCoins_comp());
        until(() -> screen() instanceof DurakMobileGScr);
    }

    @Test
    public void aBalanceBelowTheLowestBetOpensTheRatingScreenWhoseFivePlatesGoRound() throws Exception {
        CardMScr menu = signIn("cardsm-five");
        CoinsCompRequest bet = (CoinsCompRequest) auth(new CoinsCompRequest(), "cardsm-five");
        bet.setCoins_comp(4995);
        post(CardConst.API.POST_SET_BET_COMP, bet, CardStatusRes.class);
        run(() -> CardStore.getInstance().setOpenTimes(0));
        CardMobileRatScr rating = (CardMobileRatScr) play(menu);
        assertEquals(" 5", text(rating.labeldengi));

        // Five steps of the carousel bring its first plate back to the centre.
        Stage stage = stage(rating);
        Group centre = onGame(() -> rating.levelsShowArrayList.get(1));
        for (int step = 0; step < 5; step++) {
            tap(rating.buttonLeftLevels);
            run(() -> {
                for (int i = 0; i < 15; i++) stage.act(1 / 30f);
            });
        }
        assertSame(centre, onGame(() -> rating.levelsShowArrayList.get(1)));
    }

    @Test
    public void aGameRunsFromTheDealToItsEndAndOnlyAWinIsPaidTwiceTheBet() throws Exception {
        signIn("cardsm-result");
        run(() -> CardStore.getInstance().setBet(300));
        // Six trumps against six plain cards: the bot takes every card the player leads.
        DurakMobileGScr won = newGame("T1 T2 T3 T4 T5 T6", "A1 A2 A3 B1 B2 B3", "T7");
        act(2);
        for (int round = 0; round < 7; round++) {
            drag(onGame(() -> won.arrayCardUser.get(0)));
            act(2);
            tap(won.knopkaUser); // "Пас": the bot takes
            act(4);
        }
        assertTrue(won.uzeKonec);
        assertTrue(won.userWin);
        until(() -> profile(CardGame.userId).getWin_comp() == 1);
        assertEquals(5000 + 2 * 300, profile(CardGame.userId).getCoins_comp());
        // The end screen is built once: setWinComp's answer, come by now, adds no second OK.
        Thread.sleep(500);
        Stage wonStage = field(won, "stageGame");
        assertEquals(1, (int) onGame(() -> {
            int oks = 0;
            for (Actor actor : wonStage.getActors()) if (actor instanceof CardB) oks++;
            return oks;
        }));

        // The end screen's OK: 3 x 3 squares at (screenW/2 - 1.5, screenH/2 - 5) squares.
        run(() -> CardStore.getInstance().setOpenTimes(0));
        tap(game.screenW / 2, height - (game.screenH / 2 - game.squareS * 3.5f));
        until(() -> screen() instanceof CardMobileRatScr);
        assertEquals(5600, ((CardMobileRatScr) screen()).dengi);
        // The game left behind is released: its stage lets go of its actors.
        until(() -> wonStage.getActors().isEmpty());

        // No trumps in the hands, so the bot leads, and the player takes until the bot is out.
        DurakMobileGScr lost = newGame("A4 A5 A6 B4 B5 B6", "C1 C2 C3 C4 C5 C6", "T9");
        act(2);
        for (int round = 0; round < 7; round++) {
            act(4);
            tap(lost.knopkaUser); // "Беру"
        }
        act(5);
        assertTrue(lost.uzeKonec);
        assertNotNull(lost.win_lose);
        assertFalse(lost.userWin);
        assertEquals(5600, profile(CardGame.userId).getCoins_comp());
        assertEquals(1, profile(CardGame.userId).getWin_comp());
    }

    @Test
    public void aCardIsBeatenByAHigherOneOfItsSuitOrByATrumpAndOnlyRanksOnTheTableAreThrownIn() throws Exception {
        DurakMobileGScr s = newGame(null, null, null);
        onGame(() -> {
            // The trump is the suit of the deck's first card, the one left face up.
            for (Card card : s.arrayCardDesk) {
                assertEquals(card.suit == s.arrayCardDesk.get(0).suit, card.trump);
            }
            assertTrue(userBeats(s, "A3", "A5"));
            assertFalse(userBeats(s, "A5", "A3"));
            assertFalse(userBeats(s, "A3", "B9"));
            assertTrue(userBeats(s, "A9", "T1"));
            assertFalse(userBeats(s, "T1", "A9"));
            assertTrue(userBeats(s, "T2", "T5"));
            assertFalse(userBeats(s, "T5", "T2"));

            // The bot beats with a higher card of the suit, else with its lowest trump, else takes.
            assertSame(card("A7"), botBeats(s, "A4", "B9 T6 A7 T2"));
            assertSame(card("T2"), botBeats(s, "A4", "B9 T6 A3 T2"));
            assertNull(botBeats(s, "T7", "T6 A9"));

            assertTrue(userThrowsIn(s, "B3", 1, "A3 A5"));
            assertTrue(userThrowsIn(s, "B5", 1, "A3 A5"));
            assertFalse(userThrowsIn(s, "B4", 1, "A3 A5"));
            assertFalse(userThrowsIn(s, "C3", 6, "A3 A5"));
            return null;
        });
    }

    @Test
    public void afterADefenceTheDefenderLeadsAfterATakeTheAttackerAndTheAttackerRefillsFirst() throws Exception {
        DurakMobileGScr s = newGame("T1 A1 B2 C2 B7 T9", "A5 B9 C9 A9 T7 T8", "A8 C4 A6 T5");
        act(2);
        assertEquals(6, s.arrayCardUser.size());
        assertEquals(6, s.arrayCardOpponent.size());
        assertEquals(s.hodUser, s.whichHod); // the player holds the lowest trump

        drag(card("A1"));
        act(2);
        assertEquals(cards("A1 A5"), s.arrayCardTable);
        tap(s.knopkaUser); // "Бито": the player draws A8 first, the bot C4, and the bot leads
        act(5);
        assertTrue(s.arrayCardUser.contains(card("A8")));
        assertEquals(cards("C4"), s.arrayCardTable);
        assertEquals(cards("T5 A6"), s.arrayCardDesk);

        tap(s.knopkaUser); // "Беру": the bot draws A6 and leads again
        act(5);
        assertEquals(7, s.arrayCardUser.size());
        assertEquals(cards("A6"), s.arrayCardTable);
        assertEquals(cards("T5"), s.arrayCardDesk);

        drag(card("A8")); // beaten, the bot has nothing to throw in: it draws T5, the player leads
        act(5);
        assertEquals(s.hodUser, s.whichHod);
        assertTrue(s.arrayCardTable.isEmpty());
        assertTrue(s.arrayCardDesk.isEmpty());
        assertEquals(6, s.arrayCardOpponent.size());
        assertTrue(s.arrayCardOpponent.contains(card("T5")));

        drag(card("T9")); // the trump ace can't be beaten: the bot takes, the player leads again
        act(2);
        tap(s.knopkaUser);
        act(3);
        assertEquals(s.hodUser, s.whichHod);
        assertTrue(s.arrayCardOpponent.contains(card("T9")));
        assertTrue(s.arrayCardTable.isEmpty());
    }

    // ---------------------------------------------------------------------------------------

    /** The open game and its 36 cards. */
    private static DurakMobileGScr durak;
    private static List<Card> all;

    /** Taps "Компьютер" and returns where the league screen leads (itself, with the VIP offer). */
    private static Screen play(CardMScr menu) throws Exception {
        tap((Actor) field(menu, "buttonComp"));
        until(() -> !(screen() instanceof CardMobileLeaguaScreen)
                || ((CardMobileLeaguaScreen) screen()).buttonBuy50 != null);
        return screen();
    }

    /**
     * Opens a game and, given hands, stacks its deck before the deal: the player is dealt the
     * first six cards, the bot the next six, then the rest are drawn in order, the last of them
     * lying face up at the bottom.
     */
    private static DurakMobileGScr newGame(String user, String bot, String rest) throws Exception {
        durak = open(1280, 720, () -> new DurakMobileGScr(game));
        run(() -> {
            all = new ArrayList<>(durak.arrayCardDesk);
            if (user == null) return;
            List<Card> deck = cards(user + " " + bot + " " + rest);
            Collections.reverse(deck);
            durak.arrayCardDesk.clear();
            durak.arrayCardDesk.addAll(deck);
        });
        return durak;
    }

    /** Lets the game's stage run for this many seconds of its own time. */
    private static void act(float seconds) throws Exception {
        Stage stage = field(durak, "stageGame");
        run(() -> {
            for (int i = 0; i < seconds * 30; i++) stage.act(1 / 30f);
        });
    }

    /** Drags a card of the hand up onto the table, holding it by the strip of it that shows. */
    private static void drag(Card card) throws Exception {
        run(() -> {
            Vector2 p = card.localToStageCoordinates(new Vector2(10, card.getHeight() * 0.6f));
            card.getStage().stageToScreenCoordinates(p);
            InputProcessor input = Gdx.input.getInputProcessor();
            input.touchDown((int) p.x, (int) p.y, 0, 0);
            input.touchDragged((int) p.x, (int) p.y - 150, 0);
            input.touchDragged((int) p.x, (int) p.y - 300, 0);
            input.touchUp((int) p.x, (int) p.y - 300, 0, 0);
        });
    }

    /** Defending: the player lays defence on attack; true if it stays on the table. */
    private static boolean userBeats(DurakMobileGScr s, String attack, String defence) {
        s.arrayCardTable.clear();
        s.arrayCardTable.add(card(attack));
        s.arrayCardUser.clear();
        s.arrayCardUser.add(card(defence));
        s.cardHodToTableSopernik = card(attack);
        s.cardHodToTable = card(defence);
        s.whichHod = s.bietUser;
        s.bietUser();
        return s.arrayCardTable.contains(card(defence));
    }

    /** The card the bot holding hand beats the player's attack with, or null if it takes. */
    private static Card botBeats(DurakMobileGScr s, String attack, String hand) {
        s.arrayCardTable.clear();
        s.arrayCardTable.add(card(attack));
        s.arrayCardOpponent.clear();
        s.arrayCardOpponent.addAll(cards(hand));
        s.cardHodToTable = card(attack);
        s.switchUserCondition = 0;
        s.bietSopernik();
        return s.arrayCardTable.size() == 2 ? s.arrayCardTable.get(1) : null;
    }

    /** Attacking after played cards of the round: true if the card joins the table. */
    private static boolean userThrowsIn(DurakMobileGScr s, String code, int played, String table) {
        s.arrayCardTable.clear();
        s.arrayCardTable.addAll(cards(table));
        s.arrayCardUser.clear();
        s.arrayCardUser.add(card(code));
        s.skolkoKartPoselUser = played;
        s.cardHodToTable = card(code);
        s.whichHod = s.hodUser;
        s.hodUserToTable();
        return s.arrayCardTable.contains(card(code));
    }

    private static List<Card> cards(String codes) {
        List<Card> found = new ArrayList<>();
        for (String code : codes.split(" ")) found.add(card(code));
        return found;
    }

    /** The game's card of the code: T is the trump suit, A, B and C the others in their order. */
    private static Card card(String code) {
        int suit = code.charAt(0) == 'T' ? durak.kozir : code.charAt(0) - 'A' + 1;
        if (code.charAt(0) != 'T' && suit >= durak.kozir) suit++;
        for (Card c : all) {
            if (c.suit == suit && c.rank == code.charAt(1) - '0') return c;
        }
        throw new AssertionError("no card " + code);
    }
}
