package ru.solnodex.game.cardsi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static ru.solnodex.game.GameHarness.*;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Net;
import com.badlogic.gdx.backends.headless.mock.graphics.MockGraphics;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import ru.solnodex.game.CardConst;
import ru.solnodex.game.CardGame;
import ru.solnodex.game.CardMScr;
import ru.solnodex.game.CardShopScr;
import ru.solnodex.game.cards.Card;
import ru.solnodex.game.cardsc.CardB;
import ru.solnodex.game.cardsmatch.BotProfile;
import ru.solnodex.game.cardsnet.cardsreq.DiamondsRequest;
import ru.solnodex.game.cardsnet.cardsres.CardStatusRes;
import ru.solnodex.game.cardsp.User;
import ru.solnodex.game.cardsu.CardStore;

/**
 * The online duel (job 10): the league screen's routing on coins, Play through the waiting room
 * into the duel, a duel played to its end with its result on the server, and the duel's own copy of
 * the Durak rules. Durak screens lie across, 1280 x 720.
 */
public class OnlineDuelTest {

    private String login, password;

    @Before
    public void keepTheStoredPlayer() throws Exception {
        start();
        run(() -> {
            login = CardStore.getInstance().getLogin();
            password = CardStore.getInstance().getPassword();
        });
    }

    @After
    public void restoreTheStoredPlayer() throws Exception {
        clock++;
        run(() -> {
            CardStore.getInstance().setLogin(login);
            CardStore.getInstance().setPassword(password);
            if (ownNet != null) Gdx.net = ownNet;
            ownNet = null;
        });
    }

    @Test
    public void theLeagueScreenRoutesOnTheOnlineCoins() throws Exception {
        CardMScr menu = signIn("online-rich-" + System.nanoTime());
        run(() -> CardStore.getInstance().setOpenTimes(0));
        tap(field(menu, "buttonInternet"));
        waitFor(() -> screen() instanceof CardIntRatScr);

        // the fourth visit of a player without VIP shows the offer, whose skip leads on
        run(() -> CardStore.getInstance().setOpenTimes(3));
        CardInternetLeaguaScreen league = open(1280, 720, () -> new CardInternetLeaguaScreen(game));
        waitFor(() -> has(league, "buttonBuy50"));
        assertSame(league, screen());
        assertEquals(0, (int) onGame(() -> CardStore.getInstance().getOpenTimes()));
        Actor buy = field(league, "buttonBuy50");
        CardB skip = onGame(() -> {
            for (Actor a : stage(league).getActors()) {
                if (a instanceof CardB && a != buy) return (CardB) a;
            }
            return null;
        });
        tap(skip);
        waitFor(() -> screen() instanceof CardIntRatScr);

        // no online coins (the computer's coins untouched) lead to the shop
        String brokeLogin = "online-broke-" + System.nanoTime();
        menu = signIn(brokeLogin);
        User broke = profile(CardGame.userId);
        DiamondsRequest loss = (DiamondsRequest) auth(new DiamondsRequest(), brokeLogin);
        loss.setDiamonds(-broke.getCoins());
        post(CardConst.API.WIN, loss, CardStatusRes.class);
        assertEquals(0, profile(broke.getUser_id()).getCoins());
        assertTrue(profile(broke.getUser_id()).getCoins_comp() > 0);
        tap(field(menu, "buttonInternet"));
        waitFor(() -> screen() instanceof CardShopScr);
    }

    @Test
    public void aProfileTheLeagueScreenCannotGetShowsTheMessage() throws Exception {
        signIn("online-cut-" + System.nanoTime());
        // the server answers 404, then it cannot be reached at all
        for (String url : Arrays.asList(CardConst.API.PROFILE + "-gone", "http://127.0.0.1:1/")) {
            intercept((request, listener, own) -> {
                if (request.getUrl().equals(CardConst.API.PROFILE)) request.setUrl(url);
                own.sendHttpRequest(request, listener);
            });
            run(() -> game.showMsg(null));
            open(1280, 720, () -> new CardInternetLeaguaScreen(game));
            waitFor(() -> has(game, "msg"));
            assertEquals("Ошибка связи", field(game, "msg"));
        }
    }

    @Test
    public void playWaitsForARoomAndOpensTheDuelAgainstTheServersOpponent() throws Exception {
        CardMScr menu = signIn("online-player-" + System.nanoTime());
        int id = onGame(() -> game.user.getUser_id());
        run(() -> CardStore.getInstance().setOpenTimes(0));
        tap(field(menu, "buttonInternet"));
        waitFor(() -> screen() instanceof CardIntRatScr);
        CardIntRatScr rating = (CardIntRatScr) screen();
        waitFor(() -> has(rating, "labelBet"));
        int bet = field(rating, "stavka");
        int coins = profile(id).getCoins();

        tap(field(rating, "cardBPlay"));
        waitFor(() -> screen() instanceof CardWaitGScr);
        // the waiting screen asks for a room every six seconds
        waitFor(() -> screen() instanceof CardIntGScr);
        CardIntGScr duel = (CardIntGScr) screen();
        waitFor(() -> has(duel, "opponent"));

        User opponent = field(duel, "opponent");
        BotProfile bot = field(duel, "botProfile");
        assertTrue(opponent.getUser_id() >= 10 && opponent.getUser_id() <= 1000);
        assertEquals(profile(opponent.getUser_id()).getName(), opponent.getName());
        assertEquals(opponent.getName(), bot.getName());
        // the room was made for the chosen bet: the server took its fee
        assertEquals(coins - bet / 2, profile(id).getCoins());
    }

    @Test
    public void aDuelFromTheDealToAWinReportsThePrizeAndTheRatingShowsTheNewBalance() throws Exception {
        signIn("online-winner-" + System.nanoTime());
        int id = onGame(() -> game.user.getUser_id());
        User before = profile(id);
        int bet = 400;
        run(() -> {
            CardStore.getInstance().setBet(bet);
            CardStore.getInstance().setOpenTimes(0);
        });
        CardIntGScr duel = dealtDuel();
        AtomicInteger sent = new AtomicInteger();
        AtomicBoolean builtOffTheGamesThread = new AtomicBoolean();
        intercept(slowAnswer(CardConst.API.WIN, duel, sent, builtOffTheGamesThread));
        Card low = find(duel, "arrayCardsUser", c -> !c.trump && c.rank == 1);

        // the player's last card, the deck gone: playing it ends the game, whatever the opponent does
        run(() -> leaveInHands(duel, Arrays.asList(low), null));
        drag(duel, low);
        waitFor(() -> has(duel, "buttonOk"));

        // the server's slow answer: the result went once, and the end was built on the game's thread
        assertEquals(1, sent.get());
        assertFalse(builtOffTheGamesThread.get());
        User after = profile(id);
        assertEquals(before.getWin() + 1, after.getWin());
        assertEquals(before.getCoins() + 2 * bet, after.getCoins());

        tap(field(duel, "buttonOk"));
        waitFor(() -> screen() instanceof CardIntRatScr);
        CardIntRatScr rating = (CardIntRatScr) screen();
        waitFor(() -> has(rating, "labeldengi"));
        Label balance = field(rating, "labeldengi");
        assertEquals(String.valueOf(after.getCoins()), balance.getText().toString().trim());
    }

    @Test
    public void aDuelLostWhenTheOpponentEmptiesItsHandIsReportedAsLost() throws Exception {
        signIn("online-loser-" + System.nanoTime());
        int id = onGame(() -> game.user.getUser_id());
        User before = profile(id);
        CardIntGScr duel = dealtDuel();
        AtomicInteger sent = new AtomicInteger();
        AtomicBoolean builtOffTheGamesThread = new AtomicBoolean();
        intercept(slowAnswer(CardConst.API.LOST, duel, sent, builtOffTheGamesThread));
        Card low = find(duel, "arrayCardsUser", c -> !c.trump && c.rank == 1);
        Card trump = find(duel, "arrayCardsUser", c -> c.trump);
        Card ace = find(duel, "arrayCardsOpponent", c -> c.suit == low.suit && c.rank == 9);

        // the opponent beats the attack with its last card; the player ends the turn
        run(() -> leaveInHands(duel, Arrays.asList(low, trump), Arrays.asList(ace)));
        drag(duel, low);
        Actor button = field(duel, "btnUser");
        until(() -> button.getStage() != null && !(boolean) field(duel, "isMooving")
                && (boolean) field(duel, "konecIgri"));
        tap(button);
        waitFor(() -> has(duel, "buttonOk"));

        assertEquals(1, sent.get());
        assertFalse(builtOffTheGamesThread.get());
        User after = profile(id);
        assertEquals(before.getLost() + 1, after.getLost());
        assertEquals(before.getWin(), after.getWin());
        assertEquals(before.getCoins(), after.getCoins());
    }

    @Test
    public void theDuelsOwnCopyOfTheRules() throws Exception {
        // built but never shown: nothing it schedules runs, so each move is checked on its own
        CardIntGScr s = onGame(() -> new CardIntGScr(game));
        int trump = field(s, "kozir");
        int a = trump % 4 + 1, b = a % 4 + 1;

        List<Boolean> got = onGame(() -> {
            List<Boolean> r = new ArrayList<>();
            // defence: a higher card of the suit or any trump; a trump only by a higher trump
            r.add(defends(s, card(s, a, 5), card(s, a, 3)));
            r.add(defends(s, card(s, a, 5), card(s, b, 9)));
            r.add(defends(s, card(s, a, 5), card(s, a, 7)));
            r.add(defends(s, card(s, a, 5), card(s, trump, 1)));
            r.add(defends(s, card(s, trump, 5), card(s, trump, 3)));
            r.add(defends(s, card(s, trump, 5), card(s, a, 9)));
            r.add(defends(s, card(s, trump, 5), card(s, trump, 7)));
            // throwing in: a rank already on the table, and no more than six cards
            r.add(throwsIn(s, 1, card(s, b, 2)));
            r.add(throwsIn(s, 1, card(s, trump, 5)));
            r.add(throwsIn(s, 6, card(s, trump, 5)));
            return r;
        });
        assertEquals(Arrays.asList(false, false, true, true, false, false, true, false, true, false), got);

        // the opponent beats with the suit before a trump, then with its lowest trump, else takes
        assertEquals(card(s, a, 7), onGame(() -> opponentBeats(s, card(s, a, 5), card(s, b, 9), card(s, a, 7), card(s, trump, 2))));
        assertEquals(card(s, trump, 2), onGame(() -> opponentBeats(s, card(s, a, 5), card(s, trump, 6), card(s, b, 9), card(s, trump, 2))));
        assertEquals(null, onGame(() -> opponentBeats(s, card(s, a, 5), card(s, b, 9), card(s, a, 3))));
        assertEquals(null, onGame(() -> opponentBeats(s, card(s, trump, 5), card(s, trump, 3), card(s, a, 9))));

        // the opponent leads its lowest card that is no trump, or its lowest trump when it has only trumps;
        // it throws in a matching rank but no trump
        assertEquals(card(s, a, 3), onGame(() -> opponentLeads(s, card(s, trump, 1), card(s, b, 6), card(s, a, 3))));
        assertEquals(card(s, trump, 2), onGame(() -> opponentLeads(s, card(s, trump, 4), card(s, trump, 2))));
        assertEquals(card(s, b, 5), onGame(() -> opponentThrowsIn(s, card(s, a, 5), card(s, trump, 5), card(s, b, 5))));
        assertEquals(null, onGame(() -> opponentThrowsIn(s, card(s, a, 5), card(s, trump, 5))));

        // drawing back up to six: the attacker first, from what is left of the deck
        assertEquals(Arrays.asList(2, 1), onGame(() -> drawn(s, 3, 4, 5)));
        assertEquals(Arrays.asList(4, 0), onGame(() -> drawn(s, 10, 2, 7)));
        // the game ends when a hand is empty and the deck is gone
        assertEquals(Arrays.asList(false, true), onGame(() -> {
            boolean whileDeck = s.proverkaKonecIgri(new ArrayList<Card>());
            ((ArrayList<?>) field(s, "arrayCardsCardsDesk")).clear();
            return Arrays.asList(whileDeck, s.proverkaKonecIgri(new ArrayList<Card>()));
        }));
    }

    // ---- the game's clock ----

    private static volatile int clock;

    /**
     * GameHarness's graphics stand-in never advances its frame time, so a stage action with a delay
     * or a duration (the deal, the opponent's moves, the end) would never finish. This advances it
     * once a frame, before the frame is drawn, as a real backend does, until the test ends.
     */
    private static void startClock() {
        final int mine = ++clock;
        Gdx.app.postRunnable(new Runnable() {
            @Override
            public void run() {
                if (clock != mine) return;
                ((MockGraphics) Gdx.graphics).updateTime();
                Gdx.app.postRunnable(this);
            }
        });
    }

    // ---- the network ----

    private static Net ownNet;

    private interface Intercept {
        void send(Net.HttpRequest request, Net.HttpResponseListener listener, Net own);
    }

    /** The game's requests go through `how` on their way to the game's own Net, until the test ends. */
    private static void intercept(Intercept how) throws Exception {
        run(() -> {
            Net own = ownNet = ownNet != null ? ownNet : Gdx.net;
            Gdx.net = (Net) Proxy.newProxyInstance(Net.class.getClassLoader(), new Class<?>[]{Net.class}, (proxy, method, args) -> {
                if (!method.getName().equals("sendHttpRequest")) return method.invoke(own, args);
                how.send((Net.HttpRequest) args[0], (Net.HttpResponseListener) args[1], own);
                return null;
            });
        });
    }

    /**
     * Counts the requests to the address; each answer comes four seconds late (past the duel's poll
     * every three) and is handed over while the game's thread is held, noting whether the duel built
     * its end before that thread went on.
     */
    private static Intercept slowAnswer(String url, CardIntGScr duel, AtomicInteger sent, AtomicBoolean builtOff) {
        return (request, listener, own) -> {
            if (!request.getUrl().equals(url)) {
                own.sendHttpRequest(request, listener);
                return;
            }
            sent.incrementAndGet();
            own.sendHttpRequest(request, new Net.HttpResponseListener() {
                @Override
                public void handleHttpResponse(Net.HttpResponse response) {
                    CountDownLatch held = new CountDownLatch(1), release = new CountDownLatch(1);
                    try {
                        Thread.sleep(4000);
                        Gdx.app.postRunnable(() -> {
                            held.countDown();
                            try {
                                release.await();
                            } catch (InterruptedException e) {
                                throw new RuntimeException(e);
                            }
                        });
                        held.await();
                        listener.handleHttpResponse(response);
                        builtOff.compareAndSet(false, has(duel, "buttonOk"));
                    } catch (InterruptedException e) {
                        throw new RuntimeException(e);
                    } finally {
                        release.countDown();
                    }
                }

                @Override
                public void failed(Throwable t) {
                    listener.failed(t);
                }

                @Override
                public void cancelled() {
                    listener.cancelled();
                }
            });
        };
    }

    // ---- the duel ----

    /**
     * Opens a duel whose deck is stacked before the deal: the player gets the only trumps among the
     * hands, with the six of a plain suit, and the opponent the ace of that suit; then waits for the
     * deal and the player's first turn.
     */
    private static CardIntGScr dealtDuel() throws Exception {
        startClock();
        CardIntGScr duel = open(1280, 720, () -> {
            CardIntGScr s = new CardIntGScr(game);
            ArrayList<Card> deck = field(s, "arrayCardsCardsDesk");
            int trump = field(s, "kozir");
            int plain = trump % 4 + 1;
            Card shown = deck.get(0);
            List<Card> player = new ArrayList<>(), opponent = new ArrayList<>(), rest = new ArrayList<>();
            player.add(card(s, plain, 1));
            opponent.add(card(s, plain, 9));
            for (Card c : deck) {
                if (c == shown || player.contains(c) || opponent.contains(c)) continue;
                if (c.trump && player.size() < 6) player.add(c);
                else if (!c.trump && opponent.size() < 6) opponent.add(c);
                else rest.add(c);
            }
            deck.clear();
            deck.add(shown);
            deck.addAll(rest);
            deck.addAll(opponent);
            deck.addAll(player); // the deal takes from the end: the player's six first
            return s;
        });
        until(() -> ((ArrayList<?>) field(duel, "arrayCardsUser")).size() == 6
                && (int) field(duel, "chejHod") == 1
                && ((Stage) field(duel, "stageGame")).getRoot().getActions().size == 0
                && !(boolean) field(duel, "isMooving"));
        return duel;
    }

    private interface Match {
        boolean is(Card c);
    }

    private static Card find(CardIntGScr duel, String list, Match match) throws Exception {
        return onGame(() -> {
            for (Card c : (ArrayList<Card>) field(duel, list)) {
                if (match.is(c)) return c;
            }
            throw new AssertionError("no such card in " + list);
        });
    }

    /** The deck gone and only these cards in the hands (null: the opponent keeps its hand). */
    private static void leaveInHands(CardIntGScr duel, List<Card> player, List<Card> opponent) {
        try {
            ArrayList<Card> deck = field(duel, "arrayCardsCardsDesk");
            ArrayList<Card> user = field(duel, "arrayCardsUser");
            ArrayList<Card> opp = field(duel, "arrayCardsOpponent");
            List<Card> gone = new ArrayList<>(deck);
            for (Card c : user) if (!player.contains(c)) gone.add(c);
            if (opponent != null) for (Card c : opp) if (!opponent.contains(c)) gone.add(c);
            for (Card c : gone) c.remove();
            deck.clear();
            user.retainAll(player);
            if (opponent != null) opp.retainAll(opponent);
            duel.poradokUser();
            duel.poradokOpponent();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /** Drags the card from where it shows in the hand up into the middle of the table, as a player does. */
    private static void drag(CardIntGScr duel, Card card) throws Exception {
        onGame(() -> {
            Stage stage = field(duel, "stageGame");
            Vector2 from = null;
            for (float lx = 0.1f; from == null && lx < 1; lx += 0.1f) {
                for (float ly = 0.9f; from == null && ly > 0; ly -= 0.1f) {
                    Vector2 p = card.localToStageCoordinates(new Vector2(lx * card.getWidth(), ly * card.getHeight()));
                    if (stage.hit(p.x, p.y, true) == card) from = stage.stageToScreenCoordinates(p);
                }
            }
            if (from == null) throw new AssertionError("the card shows nowhere");
            int toX = Gdx.graphics.getWidth() / 2, toY = Gdx.graphics.getHeight() / 10;
            Gdx.input.getInputProcessor().touchDown((int) from.x, (int) from.y, 0, 0);
            Gdx.input.getInputProcessor().touchDragged(toX, toY, 0);
            Gdx.input.getInputProcessor().touchUp(toX, toY, 0, 0);
            return null;
        });
    }

    // ---- the rules, through the duel's own methods (game thread) ----

    private static Card card(CardIntGScr s, int suit, int rank) throws Exception {
        for (Card c : (ArrayList<Card>) field(s, "arrayCardsCardsDesk")) {
            if (c.suit == suit && c.rank == rank) return c;
        }
        throw new AssertionError("no card " + suit + "/" + rank);
    }

    private static void set(CardIntGScr s, String name, Object value) throws Exception {
        java.lang.reflect.Field f = CardIntGScr.class.getDeclaredField(name);
        f.setAccessible(true);
        f.set(s, value);
    }

    private static void table(CardIntGScr s, Card... cards) throws Exception {
        ArrayList<Card> stol = field(s, "arrayCardsStol");
        stol.clear();
        stol.addAll(Arrays.asList(cards));
    }

    private static void hands(CardIntGScr s, List<Card> user, List<Card> opponent) throws Exception {
        ArrayList<Card> u = field(s, "arrayCardsUser");
        ArrayList<Card> o = field(s, "arrayCardsOpponent");
        u.clear();
        u.addAll(user);
        o.clear();
        o.addAll(opponent);
    }

    /** Whether the player's card, dragged onto the opponent's attack, goes on the table. */
    private static boolean defends(CardIntGScr s, Card attack, Card defence) throws Exception {
        table(s, attack);
        hands(s, Arrays.asList(defence), new ArrayList<Card>());
        set(s, "cardMoveToTableOpponent", attack);
        set(s, "cardMoveToTable", defence);
        set(s, "chejHod", 3);
        s.bietUser();
        return ((ArrayList<?>) field(s, "arrayCardsStol")).contains(defence);
    }

    /** Whether the player may throw the card in, with `played` cards of the turn already on the table. */
    private static boolean throwsIn(CardIntGScr s, int played, Card card) throws Exception {
        int trump = field(s, "kozir");
        int a = trump % 4 + 1, b = a % 4 + 1;
        table(s, card(s, a, 5), card(s, b, 7));
        hands(s, Arrays.asList(card), new ArrayList<Card>());
        set(s, "cardMoveToTable", card);
        set(s, "chejHod", 1);
        set(s, "skolkoKartPoselUser", played);
        s.hodUserToTable();
        return ((ArrayList<?>) field(s, "arrayCardsStol")).contains(card);
    }

    /** The card the opponent beats the attack with, or null when it takes. */
    private static Card opponentBeats(CardIntGScr s, Card attack, Card... hand) throws Exception {
        table(s, attack);
        hands(s, new ArrayList<Card>(), Arrays.asList(hand));
        set(s, "cardMoveToTable", attack);
        set(s, "switchSostoanie", 0);
        s.bietOpponent();
        ArrayList<Card> stol = field(s, "arrayCardsStol");
        return stol.size() == 2 ? stol.get(1) : null;
    }

    private static Card opponentLeads(CardIntGScr s, Card... hand) throws Exception {
        hands(s, new ArrayList<Card>(), Arrays.asList(hand));
        s.vibiraemPervujuKartuOpponent();
        return field(s, "cardMoveToTableOpponent");
    }

    private static Card opponentThrowsIn(CardIntGScr s, Card onTable, Card... hand) throws Exception {
        table(s, onTable);
        hands(s, new ArrayList<Card>(), Arrays.asList(hand));
        return s.vibiraemVtorujuKartuOpponent() ? field(s, "cardMoveToTableOpponent") : null;
    }

    /** How many cards the attacker and then the defender draw, from a deck of `deck` cards. */
    private static List<Integer> drawn(CardIntGScr s, int deck, int attacker, int defender) throws Exception {
        ArrayList<Card> all = new ArrayList<>((ArrayList<Card>) field(s, "arrayCardsCardsDesk"));
        ArrayList<Card> d = field(s, "arrayCardsCardsDesk");
        ArrayList<Card> first = new ArrayList<>(all.subList(0, attacker));
        ArrayList<Card> second = new ArrayList<>(all.subList(attacker, attacker + defender));
        d.clear();
        d.addAll(all.subList(attacker + defender, attacker + defender + deck));
        s.moveCardsSkolody(1, first, second);
        List<Integer> r = Arrays.asList((int) field(s, "skolkoCardMoveFirst"), (int) field(s, "skolkoCardMoveSecond"));
        d.clear();
        d.addAll(all);
        return r;
    }

    /** A field read that is null rather than failing while the screen is still being built. */
}
