package ru.solnodex.game.solitaire;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static ru.solnodex.game.GameHarness.*;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;

import org.junit.Before;
import org.junit.Test;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The solitaire at 720 x 1280: a square is 40 px, cards are 100 x 140, column w starts at
 * x = 720 / 7 * w, the home row's cards at y = 860 and the columns' first cards at y = 700
 * (stage coordinates, y from the bottom). Suits 1 and 2 are red, 3 and 4 black.
 */
public class SolitaireScreenTest {

    static final int DIAMONDS = 1, HEARTS = 2, CLUBS = 3, SPADES = 4;

    SolitaireScreen s;
    Stage st;

    @Before
    public void play() throws Exception {
        start();
        oneCard(false);
        s = open(720, 1280, () -> new SolitaireScreen(game));
        st = stage(s);
        settle();
    }

    // --- helpers -------------------------------------------------------------------------------

    static void oneCard(boolean one) throws Exception {
        run(() -> Gdx.app.getPreferences("MyData").putBoolean("oneCard", one).flush());
    }

    /** Lets the screen's animations run to their end (the harness's own clock stands still). */
    void settle() throws Exception {
        run(() -> {
            for (int i = 0; i < 4; i++) st.act(1f);
        });
    }

    CardActor card(int value, int suit) throws Exception {
        return onGame(() -> {
            List<CardActor> all = new ArrayList<>(s.stockArray);
            all.addAll(s.stockArrayFlipped);
            for (List<CardActor> l : s.arrayOfTablePlaces) all.addAll(l);
            for (List<CardActor> l : s.arrayOfHomePlaces) all.addAll(l);
            for (CardActor c : all) {
                if (c.getCardValue() == value && c.getCardSuit() == suit) return c;
            }
            throw new AssertionError("no card " + value + "/" + suit);
        });
    }

    /** Gathers every card back into the stock, off the table, to lay out a position. */
    void clearTable() throws Exception {
        run(() -> {
            List<List<CardActor>> lists = new ArrayList<>(s.arrayOfTablePlaces);
            lists.addAll(s.arrayOfHomePlaces);
            lists.add(s.stockArrayFlipped);
            for (List<CardActor> l : lists) {
                for (CardActor c : l) toStock(c);
                l.clear();
            }
        });
    }

    /** Puts a card, already out of its list, face down into the stock, off the table. */
    void toStock(CardActor c) {
        c.clearActions();
        c.remove();
        c.setCardPlace(CardPlace.STOCK);
        c.setCardActorArrayList(s.stockArray);
        c.setMyTexture(c.getTextureNumber());
        c.setFlipped(false);
        s.stockArray.add(c);
    }

    /** Puts a card on top of column w, face up or down, where the deal would put it. */
    void column(int w, int value, int suit, boolean faceUp) throws Exception {
        CardActor c = card(value, suit);
        run(() -> {
            List<CardActor> to = s.arrayOfTablePlaces.get(w);
            lay(c, to, CardPlace.TABLE, w, s.sceneWidth / 7 * w,
                    s.sceneHeight - s.square * 14.5f - s.square * to.size());
            c.setFlipped(faceUp);
            c.setMyTexture(faceUp ? c.getTextureNumber() : 54);
        });
    }

    void home(int w, int value, int suit) throws Exception {
        CardActor c = card(value, suit);
        run(() -> {
            lay(c, s.arrayOfHomePlaces.get(w), CardPlace.HOME, w, s.sceneWidth / 7 * w,
                    s.sceneHeight - s.square * 10.5f);
            c.setFlipped(true);
        });
    }

    void lay(CardActor c, List<CardActor> to, CardPlace place, int w, float x, float y) {
        c.clearActions();
        c.getCardActorArrayList().remove(c);
        to.add(c);
        c.setCardActorArrayList(to);
        c.setCardPlace(place);
        c.setTableArrayNumber(w);
        c.setPosition(x, y);
        if (c.getStage() == null) st.addActor(c);
        c.setZIndex(1000);
    }

    /** Screen point (y from the top) on the visible top strip of a card. */
    float[] grip(CardActor c) throws Exception {
        return onGame(() -> new float[]{c.getX() + c.getWidth() / 2,
                s.sceneHeight - (c.getY() + c.getHeight() - 10)});
    }

    void tapCard(CardActor c) throws Exception {
        float[] p = grip(c);
        tap(p[0], p[1]);
        settle();
    }

    /** Drags a card so that its centre ends at the stage point (cx, cy), as a finger would. */
    void drag(CardActor c, float cx, float cy) throws Exception {
        drag(c, grip(c), cx, cy);
    }

    /** The same from the screen point p on the card. */
    void drag(CardActor c, float[] p, float cx, float cy) throws Exception {
        float[] d = onGame(() -> new float[]{cx - (c.getX() + c.getWidth() / 2),
                cy - (c.getY() + c.getHeight() / 2)});
        run(() -> {
            InputProcessor in = Gdx.input.getInputProcessor();
            in.touchDown((int) p[0], (int) p[1], 0, 0);
            in.touchDragged((int) (p[0] + d[0] / 2), (int) (p[1] - d[1] / 2), 0);
            in.touchDragged((int) (p[0] + d[0]), (int) (p[1] - d[1]), 0);
            in.touchUp((int) (p[0] + d[0]), (int) (p[1] - d[1]), 0, 0);
        });
        settle();
    }

    /** Drops a card on column w (below the home row). */
    void dragToColumn(CardActor c, int w) throws Exception {
        drag(c, s.sceneWidth / 7 * w + 50, 500);
    }

    void dragToHome(CardActor c, int w) throws Exception {
        drag(c, s.sceneWidth / 7 * w + 50, 930);
    }

    List<CardActor> col(int w) {
        return s.arrayOfTablePlaces.get(w);
    }

    List<CardActor> homePile(int w) {
        return s.arrayOfHomePlaces.get(w);
    }

    /** Puts cards at the end of the stock so that they are drawn next, the first given first. */
    void nextInStock(CardActor... cards) throws Exception {
        run(() -> {
            for (int i = cards.length - 1; i >= 0; i--) {
                s.stockArray.remove(cards[i]);
                s.stockArray.add(cards[i]);
            }
        });
    }

    // --- tests ---------------------------------------------------------------------------------

    @Test
    public void dealsSevenColumnsDrawsThreeAndRecyclesTheStock() throws Exception {
        for (int w = 0; w < 7; w++) {
            assertEquals(w + 1, col(w).size());
            for (int q = 0; q <= w; q++) assertEquals(q == w, col(w).get(q).isFlipped());
        }
        assertEquals(24, s.stockArray.size());
        List<CardActor> firstThree = new ArrayList<>(s.stockArray.subList(21, 24));
        Collections.reverse(firstThree);

        for (int i = 0; i < 8; i++) {
            tap(s.cardPlaceStock);
            settle();
        }
        assertEquals(0, s.stockArray.size());
        assertEquals(24, s.stockArrayFlipped.size());
        assertEquals(8, s.move);
        assertNull(s.cardPlaceStock.getStage());

        tap(s.cardPlaceRepeat);
        assertEquals(24, s.stockArray.size());
        assertNull(s.cardPlaceRepeat.getStage());
        tap(s.cardPlaceStock);
        // the next pass draws in the same order
        assertEquals(firstThree, new ArrayList<>(s.stockArrayFlipped));
    }

    @Test
    public void oneCardDrawRecyclesFreeOnceThenFor100Points() throws Exception {
        oneCard(true);
        tap(s.cardPlaceStock);
        assertEquals(1, s.stockArrayFlipped.size());
        assertEquals(23, s.stockArray.size());
        for (int pass = 1; pass <= 2; pass++) {
            while (!s.stockArray.isEmpty()) {
                settle();
                tap(s.cardPlaceStock);
            }
            settle();
            tap(s.cardPlaceRepeat);
            assertEquals(pass == 1 ? 0 : -100, s.score);
        }
    }

    @Test
    public void aColumnTakesOneLowerOfTheOtherColourAndAnEmptyOneOnlyAKing() throws Exception {
        clearTable();
        column(0, 8, SPADES, true);
        column(1, 9, DIAMONDS, false);
        column(1, 7, CLUBS, true);        // same colour as the 8 of spades
        column(2, 6, HEARTS, true);       // two lower
        column(3, 8, DIAMONDS, true);
        column(3, 7, HEARTS, true);
        column(4, 13, HEARTS, true);
        column(5, 12, SPADES, true);      // column 6 stays empty

        tapCard(card(7, CLUBS));
        dragToColumn(card(7, CLUBS), 0);
        dragToColumn(card(6, HEARTS), 0);
        assertEquals(1, col(0).size());
        assertEquals(2, col(1).size());
        assertEquals(1, col(2).size());
        // a refused drag goes back where it started
        assertEquals(s.sceneHeight - s.square * 15.5f, card(7, CLUBS).getY(), 0.5f);

        tapCard(card(7, HEARTS));          // a tap takes the first column that fits
        assertSame(card(7, HEARTS), col(0).get(1));
        dragToColumn(card(8, SPADES), 6);  // the 8 with the 7 on it is no king
        assertEquals(2, col(0).size());
        dragToColumn(card(12, SPADES), 4);
        assertSame(card(12, SPADES), col(4).get(1));
        dragToColumn(card(13, HEARTS), 6); // the king takes the queen with it
        assertEquals(2, col(6).size());
        assertSame(card(12, SPADES), col(6).get(1));
        dragToColumn(card(7, CLUBS), 3);   // uncovers the 9 of diamonds for 5 points
        assertTrue(card(9, DIAMONDS).isFlipped());
        assertEquals(5, s.score);
        assertEquals(4, s.move);
    }

    @Test
    public void aHomePileTakesTheAceThenTheNextOfTheSameSuit() throws Exception {
        clearTable();
        column(0, 3, CLUBS, true);
        column(1, 1, DIAMONDS, true);
        column(2, 2, HEARTS, true);
        column(3, 2, DIAMONDS, true);
        column(4, 3, DIAMONDS, true);

        dragToHome(card(2, DIAMONDS), 0);           // no ace there yet
        assertSame(card(2, DIAMONDS), col(3).get(0));
        tapCard(card(1, DIAMONDS));
        assertSame(card(1, DIAMONDS), homePile(0).get(0));
        dragToHome(card(2, HEARTS), 0);             // another suit
        dragToHome(card(3, DIAMONDS), 0);           // one too high
        assertEquals(1, homePile(0).size());
        // the 2 of diamonds also fits the 3 of clubs on its left, but a tap sends it home
        tapCard(card(2, DIAMONDS));
        assertEquals(2, homePile(0).size());
        tapCard(card(2, HEARTS));                   // no home for it: onto the 3 of clubs
        assertSame(card(2, HEARTS), col(0).get(1));
        tapCard(card(3, DIAMONDS));
        assertEquals(3, homePile(0).size());
        assertEquals(30, s.score);

        // a home card dropped on a column that refuses it goes back to its pile
        dragToColumn(card(3, DIAMONDS), 5);
        assertEquals(3, homePile(0).size());
        assertEquals(s.sceneHeight - s.square * 10.5f, card(3, DIAMONDS).getY(), 0.5f);
        column(6, 4, SPADES, true);
        tapCard(card(3, DIAMONDS));                 // comes down on a black four
        assertSame(card(3, DIAMONDS), col(6).get(1));
        assertEquals(15, s.score);
    }

    @Test
    public void onlyTheTopDrawnCardPlaysAndAColumnMoveLeavesTheDrawnCardsInPlace() throws Exception {
        clearTable();
        column(0, 13, SPADES, true);
        column(1, 13, CLUBS, true);
        column(1, 12, DIAMONDS, true);
        column(2, 1, HEARTS, true);
        nextInStock(card(11, SPADES), card(12, HEARTS), card(1, CLUBS));
        tap(s.cardPlaceStock);
        float[] queen = grip(card(12, DIAMONDS));
        tap(queen[0], queen[1]);                    // ignored while the drawn cards still move
        assertEquals(1, col(0).size());
        settle();
        CardActor under = card(12, HEARTS);
        assertSame(card(1, CLUBS), s.stockArrayFlipped.get(2));
        float[] xs = {s.stockArrayFlipped.get(0).getX(), under.getX(), card(1, CLUBS).getX()};

        // the queen of hearts under the top fits the king of spades, by tap or drag from its edge
        float[] edge = {under.getX() + 20, s.sceneHeight - under.getY() - 70};
        tap(edge[0], edge[1]);
        settle();
        drag(under, edge, s.sceneWidth / 7 * 0 + 50, 500);
        assertEquals(1, col(0).size());
        assertSame(under, s.stockArrayFlipped.get(1));

        dragToColumn(card(12, DIAMONDS), 0);
        dragToHome(card(1, HEARTS), 1);
        assertEquals(2, col(0).size());
        assertEquals(1, homePile(1).size());
        for (int i = 0; i < 3; i++) assertEquals(xs[i], s.stockArrayFlipped.get(i).getX(), 0.5f);

        tapCard(card(1, CLUBS));                    // stock to home: 10 points
        assertEquals(1, homePile(0).size());
        dragToColumn(under, 1);                     // stock to column: 5 points
        assertSame(under, col(1).get(1));
        assertEquals(10 + 10 + 5, s.score);
    }

    @Test
    public void undoTakesBackTheLastMoveOnlyOnce() throws Exception {
        clearTable();
        column(0, 13, SPADES, true);
        column(1, 5, DIAMONDS, false);
        column(1, 12, HEARTS, true);
        column(2, 3, HEARTS, true);
        home(1, 1, CLUBS);
        home(1, 2, CLUBS);

        tapCard(card(12, HEARTS));                  // uncovers the 5 of diamonds
        assertEquals(5, s.score);
        tap(s.returnButton);
        settle();
        assertSame(card(12, HEARTS), col(1).get(1));
        assertFalse(card(5, DIAMONDS).isFlipped());
        assertEquals(0, s.score);
        tap(s.returnButton);                        // nothing more to undo
        assertEquals(2, col(1).size());
        assertEquals(1, col(0).size());

        tapCard(card(12, HEARTS));
        tapCard(card(2, CLUBS));                    // from home onto the 3 of hearts
        assertSame(card(2, CLUBS), col(2).get(1));
        tap(s.returnButton);
        settle();
        assertSame(card(2, CLUBS), homePile(1).get(1));
        // the card turned up two moves before stays face up
        assertTrue(card(5, DIAMONDS).isFlipped());

        tapCard(card(2, CLUBS));
        tap(s.cardPlaceStock);                      // a draw leaves nothing to undo
        settle();
        tap(s.returnButton);
        assertSame(card(2, CLUBS), col(2).get(1));
    }

    @Test
    public void undoOfAHomeMoveTakesBackJustItsPoints() throws Exception {
        clearTable();
        column(0, 2, CLUBS, true);
        nextInStock(card(5, HEARTS), card(6, HEARTS), card(1, CLUBS));
        tap(s.cardPlaceStock);
        settle();
        tapCard(card(1, CLUBS));                    // stock to home: 10 points
        tap(s.returnButton);
        settle();
        assertEquals(0, s.score);

        tapCard(card(1, CLUBS));
        tapCard(card(2, CLUBS));                    // column to home, onto the drawn ace
        assertEquals(20, s.score);
        tap(s.returnButton);
        settle();
        assertSame(card(2, CLUBS), col(0).get(0));
        assertEquals(10, s.score);
    }

    @Test
    public void hintShakesAPlayableCardAndCosts10Points() throws Exception {
        clearTable();
        column(0, 13, SPADES, true);
        column(1, 12, HEARTS, true);
        column(2, 9, DIAMONDS, true);
        tap(s.hintButton);
        assertTrue(s.shakeCardsArray.contains(card(12, HEARTS)));
        assertTrue(card(12, HEARTS).getActions().size > 0);
        assertFalse(s.shakeCardsArray.contains(card(9, DIAMONDS)));
        assertEquals(-10, s.score);
        assertEquals("очки: 0", s.labelScore.getText().toString());

        tap(s.cardPlaceStock);                      // any touch on a card or the stock stops it
        settle();
        assertTrue(s.shakeCardsArray.isEmpty());
        assertEquals(0, card(12, HEARTS).getRotation(), 0.01f);
    }

    @Test
    public void theSandwichBarRestartsAndLeavesForTheMenu() throws Exception {
        tap(s.sandwichButton);
        assertNull(s.hintButton.getStage());
        tap(s.repeatButton);
        waitFor(() -> screen() instanceof SolitaireScreen && screen() != s);
        SolitaireScreen fresh = (SolitaireScreen) screen();
        assertEquals(24, fresh.stockArray.size());

        tap(fresh.sandwichButton);
        tap(fresh.sandwichButton);                  // closes again: undo and hint are back
        assertNotNull(fresh.hintButton.getStage());
        tap(fresh.sandwichButton);
        tap(fresh.homeButton);
        waitFor(() -> screen() instanceof MainScreen);
    }

    /** Every suit home up to the jack; the kings and queens face up on the first four columns. */
    void endGame() throws Exception {
        clearTable();
        for (int suit = 1; suit <= 4; suit++) {
            for (int v = 1; v <= 11; v++) home(suit - 1, v, suit);
        }
        column(0, 13, DIAMONDS, true);
        column(0, 12, SPADES, true);
        column(1, 13, SPADES, true);
        column(1, 12, DIAMONDS, true);
        column(2, 13, HEARTS, true);
        column(2, 12, CLUBS, true);
        column(3, 13, CLUBS, true);
        column(3, 12, HEARTS, true);
        assertTrue(s.stockArray.isEmpty());
    }

    boolean isBar(Actor a) {
        return a instanceof ButtonActor && a.getY() == 0 && a.getWidth() == s.square * 18;
    }

    int autoFinishButtons() {
        int n = 0;
        for (Actor a : st.getActors()) {
            if (isBar(a)) n++;
        }
        return n;
    }

    Actor bar() throws Exception {
        return onGame(() -> {
            for (Actor a : st.getActors()) {
                if (isBar(a)) return a;
            }
            return null;
        });
    }

    @Test
    public void autoFinishOffersItselfOnceAndPlaysEveryCardHomeToTheWin() throws Exception {
        endGame();
        tapCard(card(12, SPADES));
        assertEquals(1, onGame(this::autoFinishButtons).intValue());
        tapCard(card(12, HEARTS));
        assertEquals(1, onGame(this::autoFinishButtons).intValue());

        tap(bar());
        for (List<CardActor> pile : s.arrayOfHomePlaces) assertEquals(13, pile.size());
        settle();
        assertTrue(s.alreadyFinish);
        assertEquals(0, onGame(this::autoFinishButtons).intValue());
    }

    @Test
    public void anUndoAfterTheBarAppearsLeavesTheBarWaitingUntilTheCardIsHomeAgain() throws Exception {
        endGame();
        CardActor jack = card(11, SPADES);
        run(() -> {                                 // the jack of spades back into the stock
            homePile(3).remove(jack);
            toStock(jack);
        });
        tap(s.cardPlaceStock);
        settle();
        tapCard(jack);                              // the last stock card home: the bar appears
        assertEquals(1, onGame(this::autoFinishButtons).intValue());
        tap(s.returnButton);
        settle();
        assertTrue(s.stockArrayFlipped.contains(jack));

        Actor bar = bar();
        tap(bar);                                   // returns: nothing to finish yet
        settle();
        assertFalse(s.alreadyFinish);
        assertEquals(1, onGame(this::autoFinishButtons).intValue());

        tapCard(jack);
        tap(bar);
        settle();
        assertTrue(s.alreadyFinish);
        assertEquals(0, onGame(this::autoFinishButtons).intValue());
    }

    @Test
    public void theLastCardHomeWins() throws Exception {
        endGame();
        // the queens, then the kings, dragged home: a tap would move a lone king to an empty column
        for (int q = 1; q >= 0; q--) {
            for (int w = 0; w < 4; w++) {
                assertFalse(s.alreadyFinish);
                CardActor c = col(w).get(q);
                dragToHome(c, c.getCardSuit() - 1);
            }
        }
        assertTrue(s.alreadyFinish);
    }
}
