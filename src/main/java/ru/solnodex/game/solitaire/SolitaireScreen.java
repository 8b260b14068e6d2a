/*
 * Runs a Klondike-style solitaire table on a libGDX stage: it deals a shuffled 52-card deck into
 * seven columns and a draw stock, then turns taps and drags on cards into moves between the stock,
 * the seven columns and four home piles. Each play goes through a check method for the kind of
 * target and then a move method that changes the card's list, place, column number and animation,
 * and adjusts score and move count; the main move methods also record a one-step undo. All game
 * state lives in shared lists whose last element is the top card, and each CardActor keeps a
 * reference to the list holding it, so every move has to update both. After each play the same
 * checks run for an empty stock, auto-finish and a win.
 */
package ru.solnodex.game.solitaire;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.viewport.ScreenViewport;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

import ru.solnodex.game.CardGame;

/**
 * Screens are switched through game.setScreen with a fresh instance, and the constructor takes
 * over input, so the newest screen built receives every touch.
 */
public class SolitaireScreen implements Screen {
    CardGame game;
    private Stage stage;
    Preferences prefs;
    CardActor cardPlaceStock, cardReturn, cardFlippedReturn;
    CommonActor cardPlaceRepeat;
    CommonActor background;
    ButtonActor sandwichButton, repeatButton, returnButton, stickButton, homeButton, hintButton;
    /**
     * Undrawn stock; its last element is the next card drawn. These cards are not on the stage
     * until drawn or dealt, and the cardPlaceStock actor stands for the pile.
     */
    List<CardActor> stockArray = new ArrayList<CardActor>();
    /**
     * Drawn stock cards in draw order; only the last one is playable. In three-card mode only the
     * newest three are laid out, in the fan slots at 11, 12 and 13 squares.
     */
    List<CardActor> stockArrayFlipped = new ArrayList<CardActor>();
    /**
     * Columns 0 to 6: index 0 is the bottom card and the last element the playable top. After the
     * deal, column w holds w + 1 cards with only the top one face up.
     */
    List<CardActor> tablePlaceArray1 = new ArrayList<CardActor>();
    List<CardActor> tablePlaceArray2 = new ArrayList<CardActor>();
    List<CardActor> tablePlaceArray3 = new ArrayList<CardActor>();
    List<CardActor> tablePlaceArray4 = new ArrayList<CardActor>();
    List<CardActor> tablePlaceArray5 = new ArrayList<CardActor>();
    List<CardActor> tablePlaceArray6 = new ArrayList<CardActor>();
    List<CardActor> tablePlaceArray7 = new ArrayList<CardActor>();
    /**
     * Home piles, built up by suit from value 1 to value 13; pile w is drawn at x = sceneWidth / 7
     * * w in the upper row.
     */
    List<CardActor> homePlaceArray1 = new ArrayList<CardActor>();
    List<CardActor> homePlaceArray2 = new ArrayList<CardActor>();
    List<CardActor> homePlaceArray3 = new ArrayList<CardActor>();
    List<CardActor> homePlaceArray4 = new ArrayList<CardActor>();
    /**
     * An index in these lists is the column or pile number stored on each card. gameAutoFinish
     * removes emptied columns from arrayOfTablePlaces, so after it runs the indices no longer
     * match the columns.
     */
    List<List<CardActor>> arrayOfTablePlaces = new ArrayList<List<CardActor>>();
    List<List<CardActor>> arrayOfHomePlaces = new ArrayList<List<CardActor>>();
    /**
     * One-step undo record written by the main move methods: the list the card left, with
     * previousArrayNumber its column or pile number there. The return button and a stock tap set
     * these to null.
     */
    List<CardActor> previousList = new ArrayList<CardActor>();
    List<CardActor> currentList = new ArrayList<CardActor>();
    /**
     * Cards running a hint shake; returnFromShake stops and clears them on the next card or stock
     * touch.
     */
    List<CardActor> shakeCardsArray = new ArrayList<CardActor>();
    List<CardActor> removedCardsArray = new ArrayList<CardActor>();
    int place1CardPlaceCount = 13;
    int previousArrayNumber;
    /**
     * Width of one column slot, used to map a dropped card's centre to a column. Like the other
     * size fields it is read once, when the screen is built, and is not changed on resize.
     */
    float screenWidthSeven = Gdx.graphics.getWidth() / 7f;

    /**
     * Touch-down point in card-local coordinates; each drag event moves the run by the offset from
     * it.
     */
    float startDragKartaX = 0;
    float startDragKartaY = 0;
    /**
     * Stage position of the card at touch-down, which is where sendCardBack returns a rejected
     * drop.
     */
    float startDragKartaXForBack = 0;
    float startDragKartaYForBack = 0;
    float sceneWidth = Gdx.graphics.getWidth();
    float sceneHeight = Gdx.graphics.getHeight();

    float square = Gdx.graphics.getWidth() / 18f; //главный размер для размещения объектов

    /**
     * sandwichButtonOpen picks which button set the menu button shows next; dragged decides on
     * touchUp between drop handling and tap handling.
     */
    boolean sandwichButtonOpen = false;
    boolean dragged = false;
    boolean buttonClicked = false;
    boolean alreadyFinish = false;
    /**
     * Set while a rejected run flies back or a drawn card slides; the touch handlers check them to
     * ignore input meanwhile.
     */
    boolean cardIsMovingBack = false;
    boolean cardIsMovingInStock = false;

    /**
     * Number of times the drawn pile was turned back into the stock; past a count that depends on
     * the draw mode, each recycle costs points.
     */
    int stockRepeatCount = 0;
    Label labelScore, labelMove, labelHint;
    /**
     * score can go below zero; setTextScore only displays 0 for it.
     */
    int score = 0;
    int move = 0;
    /**
     * Set once the auto-finish bar is shown, so later plays never add a second bar.
     */
    boolean checkAutoFinish = false;


    /**
     * Build order matters: the stage draws actors in the order they were added, so the background
     * and empty slot images go in before the dealt cards and the buttons come last. The column and
     * home lists are registered before any play reads arrayOfTablePlaces or arrayOfHomePlaces.
     */
    public SolitaireScreen(CardGame game) {
        this.game = game;
        prefs = Gdx.app.getPreferences("MyData");
        stage = new Stage(new ScreenViewport());
        // From here on input goes to this stage; a screen built later replaces it.
        Gdx.input.setInputProcessor(stage);
        gameScreen();
        createPlaceA();
        createPlaceEmpty();
        addTablePlacesToArray();
        addHomePlacesToArray();
        createLables();
        addCardsToStock();
        addScreenButtons();
        // The two static CardGame calls are made only when running as a WebGL application.
        if(Gdx.app.getType().equals(Application.ApplicationType.WebGL)) {
            CardGame.showConsoleTel("showMidroll");
            CardGame.showMidroll();
        }
    }


    /**
     * Lays out the background, the two top bar strips and the menu button. The background is one
     * screen width wide and three widths tall, centred vertically so it covers tall screens.
     */
    public void gameScreen() {
        background = new CommonActor();
        background.setMyTexture(6);
        background.setSize(sceneWidth, sceneWidth * 3);
        background.setPosition(0, sceneHeight / 2 - sceneWidth * 1.5f);
        stage.addActor(background);

        sandwichButton = new ButtonActor();
        sandwichButton.setMyTexture(2);
        sandwichButton.setSize(square * 2, square * 2);
        // Sizes and positions are in square units, square being the screen width / 18; here the
        // button's bottom edge sits 2.5 squares below the top edge, 15.5 squares from the left.
        sandwichButton.setPosition(square * 15.5f, sceneHeight - square * 2.5f);
        stage.addActor(sandwichButton);
        sandwichButton.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                // The menu button toggles between two button sets that share slots: closed shows
                // stick, hint and return, open shows repeat and home. Each switch removes the
                // shown actors and builds fresh ones with new listeners.
                if (returnButton != null && hintButton != null) {
                    if (!sandwichButtonOpen) {
                        if (hintButton != null && returnButton != null) {
                            stickButton.remove();
                            hintButton.remove();
                            returnButton.remove();
                            addSandwichButtons();
                            sandwichButtonOpen = true;
                        }
                    }
                    else if (repeatButton != null && homeButton != null) {
                        repeatButton.remove();
                        homeButton.remove();
                        addScreenButtons();
                        sandwichButtonOpen = false;
                    }
                }
                return true;
            }
        });

        CommonActor backSandwich = new CommonActor();
        backSandwich.setMyTexture(1);
        backSandwich.setSize(square * 18, square * 3);
        backSandwich.setPosition(0, sceneHeight - square * 6);
        stage.addActor(backSandwich);

        CommonActor backSandwich2 = new CommonActor();
        backSandwich2.setMyTexture(0);
        backSandwich2.setSize(square * 18, square);
        backSandwich2.setPosition(0, sceneHeight - square * 3);
        stage.addActor(backSandwich2);
    }

    /**
     * Creates the open-menu buttons in the slots the return and hint buttons use. Repeat deals a
     * new game by building a new screen and home goes to MainScreen; in both cases this screen is
     * disposed through hide().
     */
    public void addSandwichButtons() {
        repeatButton = new ButtonActor();
        repeatButton.setMyTexture(9);
        repeatButton.setSize(square * 2, square * 2);
        repeatButton.setPosition(square * 12.5f, sceneHeight - square * 2.5f);
        stage.addActor(repeatButton);
        repeatButton.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                game.setScreen(new SolitaireScreen(game));
                return true;
            }
        });
        homeButton = new ButtonActor();
        homeButton.setMyTexture(8);
        homeButton.setSize(square * 2, square * 2);
        homeButton.setPosition(square * 9.5f, sceneHeight - square * 2.5f);
        stage.addActor(homeButton);
        homeButton.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                game.setScreen(new MainScreen(game));
                return true;
            }
        });
    }

    /**
     * Creates the in-game buttons, return (undo), hint and stick, at fixed slots in the top bar;
     * it runs at construction and again each time the menu closes.
     */
    public void addScreenButtons() {
        returnButton = new ButtonActor();
        returnButton.setMyTexture(11);
        returnButton.setSize(square * 2, square * 2);
        returnButton.setPosition(square * 12.5f, sceneHeight - square * 2.5f);
        stage.addActor(returnButton);
        returnButton.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                // Undo picks its path by where the card was before its last move. Afterwards the
                // record is cleared, so only the latest move can be undone, and only once; the
                // move methods run during undo write a new record, which the clearing also throws
                // away.
                if (cardReturn != null && previousList != null) {
                    System.out.println("cardReturn.getPreviousCardPlace() " + cardReturn.getPreviousCardPlace());
                    System.out.println("cardReturn.getCardPlace() " + cardReturn.getCardPlace());
                    if (cardReturn.getPreviousCardPlace() == CardPlace.TABLE) {
                        returnCardInTable();
                    }
                    else if (cardReturn.getPreviousCardPlace() == CardPlace.HOME) {
                        returnCardToHome();
                    }
                    else if (cardReturn.getPreviousCardPlace() == CardPlace.STOCK) {
                        returnCardToStock();
                    }
                }
                cardReturn = null;
                previousList = null;
                cardFlippedReturn = null;
                return true;
            }
        });

        hintButton = new ButtonActor();
        hintButton.setMyTexture(0);
        hintButton.setSize(square * 2, square * 2);
        hintButton.setPosition(square * 9.5f, sceneHeight - square * 2.5f);
        stage.addActor(hintButton);
        hintButton.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                // Starts long shakes on every playable card from the flipped stock, the columns
                // and toward the home piles.
                checkHintStock();
                checkHintTable();
                checkHintHome();
                // The 10-point cost applies even when no card was found to shake.
                score = score - 10;
                setTextScore();
                setTextHint();
                return true;
            }
        });

        stickButton = new ButtonActor();
        stickButton.setMyTexture(10);
        stickButton.setSize(square * 2, square * 2);
        stickButton.setPosition(square * 6.5f, sceneHeight - square * 2.5f);
        stage.addActor(stickButton);
        stickButton.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                // Moves at most one face-down column card; it adds no score, no move count and no
                // undo record.
                checkCardMoveStick();
                return true;
            }
        });
    }

    /**
     * Full-width bar along the bottom 3 squares. A press while checkGameAutoFinish holds removes it
     * and starts auto-finish, so only once; after an undo it waits until the condition holds again.
     */
    public void addAutoFinishButton() {
        ButtonActor autoFinishButton = new ButtonActor();
        autoFinishButton.setMyTexture(12);
        autoFinishButton.setSize(square * 18, square * 3);
        autoFinishButton.setPosition(0, 0);
        stage.addActor(autoFinishButton);
        autoFinishButton.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                if (!checkGameAutoFinish()) return true;
                if (autoFinishButton != null) {
                    autoFinishButton.remove();
                }
                gameAutoFinish();
                return true;
            }
        });
        // Set when the bar is shown rather than when it is pressed, so the callers' check never
        // adds it twice.
        checkAutoFinish = true;
    }

    /**
     * Draws the four empty home slot images in the upper row, in the first four column slots,
     * matching the x that moveCardToHome gives pile a.
     */
    public void createPlaceA() {
        for (int a = 0; a < 4; a++) {
            CommonActor background = new CommonActor();
            background.setMyTexture(5);
            background.setSize(square * 2.5f, square * 3.5f);
            background.setPosition(sceneWidth / 7 * a, sceneHeight - square * 10.5f);
            stage.addActor(background);
        }
    }

    /**
     * Builds the stock tap target, its recycle counterpart and the seven empty column images.
     */
    public void createPlaceEmpty() {

        cardPlaceStock = new CardActor();
        cardPlaceStock.setMyTexture(54);
        cardPlaceStock.setSize(square * 2.5f, square * 3.5f);
        cardPlaceStock.setPosition(square * 15.5f, sceneHeight - square * 10.5f);
        stage.addActor(cardPlaceStock);
        cardPlaceStock.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                // Taps are ignored while drawn cards are still sliding, which keeps the draw order
                // and the fan layout in step with the lists.
                if (!cardIsMovingInStock) {
                    returnFromShake();
                    System.out.println("stockSize " + stockArray.size());
                    // The oneCard preference picks the draw mode; getBoolean returns false for a
                    // missing key, so three-card draw is the default.
                    if (prefs.getBoolean("oneCard")) {
                        flipCardInStock();
                    }
                    else {
                        System.out.println("first card " + stockArray.get(stockArray.size() - 1).getCardValue());
                        flipThreeCardsInStock();
                        System.out.println("first card in flipped " + stockArrayFlipped.get(stockArrayFlipped.size() - 1).getCardValue());
                    }
                    // A draw wipes the undo record, so the move made before a draw cannot be
                    // undone.
                    cardReturn = null;
                    previousList = null;
                    cardFlippedReturn = null;
                    move++;
                    setTextMove();
                }
                return true;
            }
        });

        // added to the stage only once the stock runs out
        cardPlaceRepeat = new CommonActor();
        cardPlaceRepeat.setMyTexture(7);
        cardPlaceRepeat.setSize(square * 2.5f, square * 3.5f);
        cardPlaceRepeat.setPosition(square * 15.5f, sceneHeight - square * 10.5f);
        cardPlaceRepeat.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                System.out.println("stockFlipped size " + stockArrayFlipped.size());
                repeadCardInStock();
                // In one-card mode every recycle from the second on costs 100 points; in
                // three-card mode the first three are free and every later one costs 20.
                stockRepeatCount++;
                if (prefs.getBoolean("oneCard")) {
                    if (stockRepeatCount >= 2) {
                        score = score - 100;
                        setTextScore();
                    }
                }
                else {
                    if (stockRepeatCount >= 4) {
                        score = score - 20;
                        setTextScore();
                    }
                }
                return true;
            }
        });

        // Empty column images, one per slot of width sceneWidth / 7, with their bottom edge 14.5
        // squares below the top.
        for (int a = 0; a < 7; a++) {
            CommonActor background = new CommonActor();
            background.setMyTexture(4);
            background.setSize(square * 2.5f, square * 3.5f);
            background.setPosition((sceneWidth / 7) * a, sceneHeight - square * 14.5f);
            stage.addActor(background);
        }
    }

    /**
     * Creates all 52 cards, shuffles them and deals the seven columns from the end of the stock.
     * Values run 1 to 13 within each suit and suits 1 to 4, so texture number q = (suit − 1) * 13
     * + value − 1 and each card has its own texture. Example: q = 14 is value 2 of suit 2.
     */
    public void addCardsToStock() {
        int value = 1, suit = 1;
        for (int q = 0; q <= 51; q++) {
            CardActor card = new CardActor();
            card.setMyTexture(q);
            card.setTextureNumber(q);
            card.setSize(square * 2.5f, square * 3.5f);
            card.setCardValue(value);
            card.setCardSuit(suit);
            stockArray.add(card);
            card.setCardPlace(CardPlace.STOCK);
            // Each card keeps a reference to the list holding it; the move methods swap it so
            // indexOf and size checks run against the right pile.
            card.setCardActorArrayList(stockArray);
            value = value + 1;
            card.addListener(new InputListener() {
                @Override
                public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                    if (!cardIsMovingInStock) {
                        returnFromShake();
                        // The tap is played on touchUp unless the card was dragged meanwhile.
                        dragged = false;
                        startDragKartaX = x;
                        startDragKartaY = y;
                        startDragKartaXForBack = card.getX();
                        startDragKartaYForBack = card.getY();
                    }
                    // Only a touch taken here gets its drag and touchUp.
                    return !cardIsMovingInStock;
                }

                @Override
                public void touchDragged(InputEvent event, float x, float y, int pointer) {
                    // Only a card a tap could play is dragged: the top of the flipped stock, a
                    // face-up column card or a home card.
                    if (!cardIsMovingInStock && !cardIsMovingBack
                            && (card.getCardPlace() == CardPlace.STOCK && checkLastCardInStock(card)
                            || card.getCardPlace() == CardPlace.TABLE && card.isFlipped()
                            || card.getCardPlace() == CardPlace.HOME)) {
                        dragged = true;
                        getCardDrageedAll(card, x, y);
                    }
                }

                // touchUp comes for every touch that touchDown accepted. A drag always ends in
                // getCardDragged, even with nowhere to go; a tap on a face-down column card or a
                // buried stock card reaches getCardClicked, which only runs its closing checks for
                // it.
                @Override
                public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                    if (dragged) {
                        getCardDragged(card);
                    }
                    else {
                        getCardClicked(card);
                    }
                }
            });

            // After value 13 the suit advances and the value starts again at 1.
            if (value == 14) {
                suit = suit + 1;
                value = 1;
            }
        }
        // Shuffled before the deal, which takes cards from the list's end.
        Collections.shuffle(stockArray);

        // Column q gets q + 1 cards at x = 2.58 squares times q.
        for (int q = 0; q <= 7; q++) {
            float place;
            place = square * 2.58f * q;
            switch (q) {
                case 0:
                    addCardsToTable(tablePlaceArray1, place, q);
                    break;
                case 1:
                    addCardsToTable(tablePlaceArray2, place, q);
                    break;
                case 2:
                    addCardsToTable(tablePlaceArray3, place, q);
                    break;
                case 3:
                    addCardsToTable(tablePlaceArray4, place, q);
                    break;
                case 4:
                    addCardsToTable(tablePlaceArray5, place, q);
                    break;
                case 5:
                    addCardsToTable(tablePlaceArray6, place, q);
                    break;
                case 6:
                    addCardsToTable(tablePlaceArray7, place, q);
                    break;
                default:
                    break;
            }
        }
    }
    /**
     * Builds only the first 14 cards, all of suit 1 plus the value 1 of suit 2, with a listener
     * that plays a card on touchDown instead of on touchUp.
     */
    public void addCardsToStockDebug() {
        int value = 1, suit = 1;
        for (int q = 0; q <= 13; q++) {
            CardActor card = new CardActor();
            card.setMyTexture(q);
            card.setTextureNumber(q);
            card.setSize(square * 2.5f, square * 3.5f);
            card.setCardValue(value);
            card.setCardSuit(suit);
            stockArray.add(card);
            card.setCardPlace(CardPlace.STOCK);
            card.setCardActorArrayList(stockArray);
            value = value + 1;
            card.addListener(new InputListener() {
                @Override
                public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                    if (!cardIsMovingInStock) {
                        getCardClicked(card);
                    }
                    return true;
                }
            });


            if (value == 14) {
                suit = suit + 1;
                value = 1;
            }
        }

        for (int q = 0; q <= 7; q++) {
        }
    }

    /**
     * Moves the card and every card above it in its list by the pointer's offset from the
     * touch-down point. The offset is in card-local coordinates, and since the card follows the
     * pointer, each event's offset is the distance moved since the last one. Example: touch-down
     * at local (20, 30) and the next event at (25, 28) move the run by (5, −2). Each card is
     * raised in draw order and clamped inside the screen.
     */
    public void getCardDrageedAll(CardActor card, float x, float y) {
        List <CardActor> tempArray = card.getCardActorArrayList();
        int cardNamberInList = tempArray.indexOf(card);
        int arraySize = tempArray.size();

        for (int i = cardNamberInList; i < arraySize; i++) {
            CardActor tempCard = tempArray.get(i);
            tempCard.setZIndex(1000);
            tempCard.moveBy(x - startDragKartaX, y - startDragKartaY);

            if (tempCard.getX() < 0) {
                tempCard.setX(0);
            }
            if (tempCard.getY() < 0) {
                tempCard.setY(0);
            }
            if (tempCard.getX() + tempCard.getWidth() > sceneWidth) {
                tempCard.setX(sceneWidth - tempCard.getWidth());
            }
            if (tempCard.getY() + tempCard.getHeight() > sceneHeight) {
                tempCard.setY(sceneHeight - tempCard.getHeight());
            }
        }
    }

    /**
     * Plays a tapped card to the first legal target. A top flipped-stock card tries home piles
     * first (+10), then columns (+5); a face-up column card tries other columns, then home piles
     * (+10), and shakes if none fits; a home card goes to the first column that takes it (−15).
     * Each play adds one move, and any other card only reaches the closing checks.
     */
    public void getCardClicked(CardActor card) {
        System.out.println("checkGameAutoFinish() " + checkGameAutoFinish());
        boolean alreadyMoved = false;

        if (card.getCardPlace() == CardPlace.STOCK && checkLastCardInStock(card)) {
            for (int i = 0; i < arrayOfHomePlaces.size(); i++) {
                if (!alreadyMoved) {
                    if (checkCardMoveToHome(arrayOfHomePlaces.get(i), card)) {
                        moveCardToHome(arrayOfHomePlaces.get(i), card, i);
                        cardFlippedReturn = null;
                        score = score + 10;
                        setTextScore();
                        move++;
                        setTextMove();
                        // The card left the three-card fan, so the cards under it slide up into
                        // its place.
                        keepOrderInFlippedStock();
                        card.setZIndex(1000);
                        alreadyMoved = true;
                        break;
                    }
                }
            }
            if (!alreadyMoved) {
                for (int i = 0; i < arrayOfTablePlaces.size(); i++) {
                    if (checkCardMoveToTable(arrayOfTablePlaces.get(i), card)) {
                        moveCardToTable(arrayOfTablePlaces.get(i), card, i);
                        cardFlippedReturn = null;
                        score = score + 5;
                        setTextScore();
                        move++;
                        setTextMove();
                        keepOrderInFlippedStock();
                        card.setZIndex(1000);
                        alreadyMoved = true;
                        break;
                    }
                }
            }
        }
        else if (card.getCardPlace() == CardPlace.TABLE && card.isFlipped()) {
            for (int i = 0; i < arrayOfTablePlaces.size(); i++) {
                // A column is never offered a card from itself.
                if (card.getTableArrayNumber() != i && checkCardMoveInTable(arrayOfTablePlaces.get(i), card, i)) {
                    moveCardInTable(arrayOfTablePlaces.get(i), card, i);
                    move++;
                    setTextMove();
                    alreadyMoved = true;
                    break;
                }
            }
            if (!alreadyMoved) {
                for (int i = 0; i < arrayOfHomePlaces.size(); i++) {
                    if (checkCardMoveToHome(arrayOfHomePlaces.get(i), card)) {
                        moveCardToHome(arrayOfHomePlaces.get(i), card, i);
                        score = score + 10;
                        setTextScore();
                        move++;
                        setTextMove();
                        alreadyMoved = true;
                        break;
                    }
                }
            }
            if (!alreadyMoved) {
                shakeCardShort(card);
                alreadyMoved = true;
            }
        }
        else if (card.getCardPlace() == CardPlace.HOME) {
            for (int i = 0; i < arrayOfTablePlaces.size(); i++) {
                if (checkCardMoveToTable(arrayOfTablePlaces.get(i), card)) {
                    moveCardToTable(arrayOfTablePlaces.get(i), card, i);
                    cardFlippedReturn = null;
                    score = score - 15;
                    setTextScore();
                    move++;
                    setTextMove();
                    alreadyMoved = true;
                    break;
                }
            }
        }
        // Closing checks shared with the drop handlers: hide the stock slots when nothing is left
        // to draw, offer auto-finish once every card is drawn and face up, and show the win screen
        // when stock and columns are empty.
        checkEmptyStock();
        if (checkGameAutoFinish() && !checkAutoFinish) {
            addAutoFinishButton();
        }
        if (checkFinish()) {
            finish();
        }
    }

    /**
     * Picks the drop target from the dropped card's centre. Its x gives the column slot of width
     * screenWidthSeven; in the four left slots a centre above sceneHeight − 11 squares, the top
     * edge of a column's first card, means that slot's home pile. Example: at a width of 1080
     * pixels square is 60 and a slot about 154.3, so a centre at x = 200 picks slot 1. Slots 4 to
     * 6 have no pile above them and always mean a column.
     */
    public void getCardDragged(CardActor card) {
        if (card.getX() + (card.getWidth() / 2) > 0 && card.getX() + (card.getWidth() / 2) < screenWidthSeven) {
            System.out.println("array1");
            if (card.getY() + (card.getHeight() / 2) > sceneHeight - square * 14.5f + card.getHeight()) {
                sendCardToHome(card, 0);
            }
            else {
                sendCardToAndInTable(card, 0);
            }
        }
        else if (card.getX() + (card.getWidth() / 2) > screenWidthSeven && card.getX() + (card.getWidth() / 2) < screenWidthSeven * 2) {
            System.out.println("array2");
            if (card.getY() + (card.getHeight() / 2) > sceneHeight - square * 14.5f + card.getHeight()) {
                sendCardToHome(card, 1);
            }
            else {
                sendCardToAndInTable(card, 1);
            }
        }
        else if (card.getX() + (card.getWidth() / 2) > screenWidthSeven * 2 && card.getX() + (card.getWidth() / 2) < screenWidthSeven * 3) {
            System.out.println("array3");
            if (card.getY() + (card.getHeight() / 2) > sceneHeight - square * 14.5f + card.getHeight()) {
                sendCardToHome(card, 2);
            }
            else {
                sendCardToAndInTable(card, 2);
            }
        }
        else if (card.getX() + (card.getWidth() / 2) > screenWidthSeven * 3 && card.getX() + (card.getWidth() / 2) < screenWidthSeven * 4) {
            System.out.println("array4");
            if (card.getY() + (card.getHeight() / 2) > sceneHeight - square * 14.5f + card.getHeight()) {
                sendCardToHome(card, 3);
            }
            else {
                sendCardToAndInTable(card, 3);
            }
        }
        else if (card.getX() + (card.getWidth() / 2) > screenWidthSeven * 4 && card.getX() + (card.getWidth() / 2) < screenWidthSeven * 5) {
            System.out.println("array5");
            sendCardToAndInTable(card, 4);
        }
        else if (card.getX() + (card.getWidth() / 2) > screenWidthSeven * 5 && card.getX() + (card.getWidth() / 2) < screenWidthSeven * 6) {
            System.out.println("array6");
            sendCardToAndInTable(card, 5);
        }
        else if (card.getX() + (card.getWidth() / 2) > screenWidthSeven * 6 && card.getX() + (card.getWidth() / 2) < screenWidthSeven * 7) {
            System.out.println("array7");
            sendCardToAndInTable(card, 6);
        }
    }
    public boolean checkLastCardInStock(CardActor card) {
        int cardIndexInArray = stockArrayFlipped.indexOf(card);             //проверка находится ли карта в самом верху
        // The index is taken in stockArrayFlipped but the size in the card's own list, so a card
        // outside the flipped stock gets −1 and never matches.
        int placeLastIndex = card.getCardActorArrayList().size() - 1;

        if (cardIndexInArray == placeLastIndex) {
            return true;
        }
        else {
            return false;
        }
    }

    /**
     * Drop handler for column w, with the same rules and scores as a tap to that column; a
     * rejected drop flies the run back to where it was picked up. Face-down column cards never get
     * here, since touchDragged only drags face-up ones.
     */
    public void sendCardToAndInTable(CardActor card, int w) {
        if (card.getCardPlace() == CardPlace.STOCK) {
            if (checkCardMoveToTable(arrayOfTablePlaces.get(w), card)) {
                moveCardToTable(arrayOfTablePlaces.get(w), card, w);
                cardFlippedReturn = null;
                score = score + 5;
                setTextScore();
                move++;
                setTextMove();
                keepOrderInFlippedStock();
            }
            else {
                sendCardBack(card);
            }
        }
        else if (card.getCardPlace() == CardPlace.TABLE && card.isFlipped()) {
            if (card.getTableArrayNumber() != w && checkCardMoveInTable(arrayOfTablePlaces.get(w), card, w)) {
                moveCardInTable(arrayOfTablePlaces.get(w), card, w);
                move++;
                setTextMove();
            }
            else {
                sendCardBack(card);
            }
        }
        else if (card.getCardPlace() == CardPlace.HOME) {
            if (checkCardMoveToTable(arrayOfTablePlaces.get(w), card)) {
                moveCardToTable(arrayOfTablePlaces.get(w), card, w);
                cardFlippedReturn = null;
                score = score - 15;
                setTextScore();
                move++;
                setTextMove();
            }
            else {
                sendCardBack(card);
            }
        }
        checkEmptyStock();
        if (checkGameAutoFinish() && !checkAutoFinish) {
            addAutoFinishButton();
        }
        if (checkFinish()) {
            finish();
        }
    }

    /**
     * Drop handler for home pile w. Only the top card of its list can go home, so a run dropped
     * here is sent back. The fan is re-laid only when the card came from the drawn stock, read
     * from the previous place moveCardToHome has just recorded.
     */
    public void sendCardToHome(CardActor card, int w) {
        if (checkCardMoveToHome(arrayOfHomePlaces.get(w), card)) {
            moveCardToHome(arrayOfHomePlaces.get(w), card, w);
            score = score + 10;
            setTextScore();
            move++;
            setTextMove();
            if (card.getPreviousCardPlace() == CardPlace.STOCK) {
                keepOrderInFlippedStock();
            }
        }
        else {
            sendCardBack(card);
        }
        checkEmptyStock();
        if (checkGameAutoFinish() && !checkAutoFinish) {
            addAutoFinishButton();
        }
        if (checkFinish()) {
            finish();
        }
    }

    /**
     * Flies the card and everything above it back to the touch-down position, each card one square
     * lower than the one under it. Example: a run of three returns to y, y − square and y − 2 *
     * square. The first animation to end clears cardIsMovingBack; all take 0.2 s, so they end
     * together.
     */
    public void sendCardBack(CardActor card) {
        cardIsMovingBack = true;
        List <CardActor> tempArray = card.getCardActorArrayList();
        int cardNamberInList2 = tempArray.indexOf(card);
        int arraySize2 = tempArray.size();
        int mnogoCount = 0;

        for (int i = cardNamberInList2; i < arraySize2; i++) {
            CardActor tempCard = tempArray.get(i);
            tempCard.setZIndex(1000);
            tempCard.addAction(Actions.sequence(Actions.moveTo(startDragKartaXForBack, startDragKartaYForBack - square *
                    mnogoCount, 0.2f), Actions.run(new Runnable() {
                @Override
                public void run() {
                    cardIsMovingBack = false;
                }
            })));
            mnogoCount++;
        }
    }

    /**
     * In three-card mode, shifts the fan before a short draw so the three newest cards still fill
     * the slots at 11, 12 and 13 squares. With one card left in the stock it lands at 13 and the
     * current top two slide one square left, 13 to 12 and 12 to 11; with two left they land at 12
     * and 13 and the old top slides two squares, 13 to 11. A full draw of three covers the old fan
     * and needs no shift.
     */
    public void keepOrderInFlippedStockAfterAddedFromStock() {
        System.out.println("keepOrderStock2 ");
        if (!prefs.getBoolean("oneCard")) {
            System.out.println("1");
            if (stockArray.size() == 1) {
                if (stockArrayFlipped.size() > 0) {
                    CardActor cardArray1 = stockArrayFlipped.get(stockArrayFlipped.size() - 1);
                    cardArray1.addAction(Actions.moveTo(cardArray1.getX() - square, sceneHeight - square * 10.5f, 0.4f));
                }
                if (stockArrayFlipped.size() > 1) {
                    CardActor cardArray2 = stockArrayFlipped.get(stockArrayFlipped.size() - 2);
                    cardArray2.addAction(Actions.moveTo(cardArray2.getX() - square, sceneHeight - square * 10.5f, 0.4f));
                }
            }
            else if (stockArray.size() == 2) {
                System.out.println("stockArray.size() == 2");
                if (stockArrayFlipped.size() > 0) {
                    System.out.println("stockArrayFlipped.size() > 0");
                    CardActor cardArray1 = stockArrayFlipped.get(stockArrayFlipped.size() - 1);
                    cardArray1.addAction(Actions.moveTo(cardArray1.getX() - square * 2, sceneHeight - square * 10.5f, 0.4f));
                }
            }

        }
    }

    /**
     * Runs when a three-card draw finishes: drawn cards below the newest three leave the stage but
     * stay in stockArrayFlipped. The loop stops before index 0. Example: with seven flipped cards,
     * indices 3, 2 and 1 are taken off the stage. keepOrderInFlippedStock adds a card back when it
     * returns to the fan.
     */
    public void removeCardsFromFlipped() {
        for (int i = stockArrayFlipped.size() - 4; i > 0; i--) {
            CardActor cardArray = stockArrayFlipped.get(i);
            if (cardArray != null) {
                cardArray.remove();
            }
        }
        System.out.println("stockArray size " + stockArray.size());
        System.out.println("removedCardsArray size " + removedCardsArray.size());
    }

    /**
     * Runs after the top flipped card leaves in three-card mode: the new top and the card below it
     * slide one square right, to 13 and 12, and the third card is set at 11, going back on the
     * stage if it had been taken off. The z-index calls run bottom to top, so the newest card ends
     * up drawn over the other two.
     */
    public void keepOrderInFlippedStock() {
        System.out.println("keepOrderInFlippedStockClick() ");
        if (!prefs.getBoolean("oneCard")) {
            CardActor cardArray1 = null;
            CardActor cardArray2 = null;
            CardActor cardArray3 = null;
            if (stockArrayFlipped.size() > 0) {
                cardArray1 = stockArrayFlipped.get(stockArrayFlipped.size() - 1);
                cardArray1.addAction(Actions.moveTo(cardArray1.getX() + square, sceneHeight - square * 10.5f, 0.4f));
                System.out.println("value1 " + cardArray1.getCardValue());
                System.out.println("cardArray1 " + cardArray1.getCardPlace());
            }
            if (stockArrayFlipped.size() > 1) {
                cardArray2 = stockArrayFlipped.get(stockArrayFlipped.size() - 2);
                cardArray2.addAction(Actions.moveTo(cardArray2.getX() + square, sceneHeight - square * 10.5f, 0.4f));
                System.out.println("value2 " + cardArray2.getCardValue());
                System.out.println("cardArray2" + cardArray2.getCardActorArrayList());
            }
            if (stockArrayFlipped.size() > 2) {
                cardArray3 = stockArrayFlipped.get(stockArrayFlipped.size() - 3);
                cardArray3.setPosition(square * 15.5f - square * 4.5f, sceneHeight - square * 10.5f);
                if (cardArray3.getStage() == null) {
                    stage.addActor(cardArray3);
                }
                System.out.println("value3 " + cardArray3.getCardValue());
                System.out.println("cardArray3 " + cardArray3.getCardActorArrayList());
            }
            if (cardArray3 != null) {
                cardArray3.setZIndex(1000);
            }
            if (cardArray2 != null) {
                cardArray2.setZIndex(1000);
            }
            if (cardArray1 != null) {
                cardArray1.setZIndex(1000);
            }
        }
    }
    /**
     * Undo counterpart of keepOrderInFlippedStock: once a card is back on the flipped stock at 13,
     * the two cards under it slide one square left again.
     */
    public void keepOrderInFlippedStockReturn() {
        System.out.println("keepOrderInFlippedStockClick() ");
        System.out.println("keepOrderStock");
        if (!prefs.getBoolean("oneCard")) {

            if (stockArrayFlipped.size() > 1) {
                CardActor cardArray2 = stockArrayFlipped.get(stockArrayFlipped.size() - 2);
                cardArray2.addAction(Actions.moveTo(cardArray2.getX() - square, sceneHeight - square * 10.5f, 0.4f));
            }
            if (stockArrayFlipped.size() > 2) {
                CardActor cardArray3 = stockArrayFlipped.get(stockArrayFlipped.size() - 3);
                cardArray3.addAction(Actions.moveTo(cardArray3.getX() - square, sceneHeight - square * 10.5f, 0.4f));
            }
        }
    }

    /**
     * One short wobble, −5 to +5 degrees and back to 0 over 0.3 s, for a tapped column card with
     * no legal target.
     */
    public void shakeCardShort(CardActor card) {
        // Rotates about the centre.
        card.setOrigin(Align.center);
        card.addAction(Actions.sequence(Actions.rotateTo(-5, 0.1f), Actions.rotateTo(5, 0.1f), Actions.rotateTo(0, 0.1f)));
    }
    /**
     * The same wobble repeated forever; hint cards keep it until returnFromShake clears their
     * actions.
     */
    public void shakeCardLong(CardActor card) {
        card.setOrigin(Align.center);
        card.addAction(Actions.forever(Actions.sequence(Actions.rotateTo(-5, 0.1f), Actions.rotateTo(5, 0.1f), Actions.rotateTo(0, 0.1f))));
    }

    /**
     * Deals the card of value 2 and suit 3 from the stock face up onto the given column; the
     * search keeps the last match in the list.
     */
    public void addCardsToTableDebug(List<CardActor> tablePlaceArray, float place, int w) {
        CardActor card1 = null;
        for (CardActor tempCard : stockArray) {
            if (tempCard.getCardValue() == 2 && tempCard.getCardSuit() == 3) {
                card1 = tempCard;
            }
        }
        card1.setSize(square * 2.5f, square * 3.5f);
        card1.setPosition(square * 15.5f, sceneHeight - square * 10.5f);
        stage.addActor(card1);
        card1.setCardPlace(CardPlace.TABLE);
        stockArray.remove(card1);
        tablePlaceArray.add(card1);
        card1.setTableArrayNumber(w);
        card1.setCardActorArrayList(tablePlaceArray);
        card1.addAction(Actions.moveTo(place, sceneHeight - square * 14.5f, 0.4f));
        card1.setMyTexture(54);
        card1.setMyTexture(card1.getTextureNumber());
        card1.setFlipped(true);
    }
    public void addCardsToTableDebug2(List<CardActor> tablePlaceArray, float place, int w) {
        CardActor card1 = null;
        for (CardActor tempCard : stockArray) {
            if (tempCard.getCardValue() == 3 && tempCard.getCardSuit() == 3) {
                card1 = tempCard;
            }
        }
        card1.setSize(square * 2.5f, square * 3.5f);
        card1.setPosition(square * 15.5f, sceneHeight - square * 10.5f);
        stage.addActor(card1);
        card1.setCardPlace(CardPlace.TABLE);
        stockArray.remove(card1);
        tablePlaceArray.add(card1);
        card1.setTableArrayNumber(w);
        card1.setCardActorArrayList(tablePlaceArray);
        card1.addAction(Actions.moveTo(place, sceneHeight - square * 14.5f - square * 1f, 0.4f));
        card1.setMyTexture(54);
        card1.setMyTexture(card1.getTextureNumber());
        card1.setFlipped(true);
    }
    public void addCardsToTableDebug3(List<CardActor> tablePlaceArray, float place, int w) {
        CardActor card1 = null;
        for (CardActor tempCard : stockArray) {
            if (tempCard.getCardValue() == 1 && tempCard.getCardSuit() == 3) {
                card1 = tempCard;
            }
        }
        card1.setSize(square * 2.5f, square * 3.5f);
        card1.setPosition(square * 15.5f, sceneHeight - square * 10.5f);
        stage.addActor(card1);
        card1.setCardPlace(CardPlace.TABLE);
        stockArray.remove(card1);
        tablePlaceArray.add(card1);
        card1.setTableArrayNumber(w);
        card1.setCardActorArrayList(tablePlaceArray);
        card1.addAction(Actions.moveTo(place, sceneHeight - square * 14.5f - square * 1f, 0.4f));
        card1.setMyTexture(54);
        card1.setMyTexture(card1.getTextureNumber());
        card1.setFlipped(true);
    }
    public void addCardsToTableDebug4(List<CardActor> tablePlaceArray, float place, int w) {
        CardActor card1 = null;
        for (CardActor tempCard : stockArray) {
            if (tempCard.getCardValue() == 3 && tempCard.getCardSuit() == 2) {
                card1 = tempCard;
            }
        }
        card1.setSize(square * 2.5f, square * 3.5f);
        card1.setPosition(square * 15.5f, sceneHeight - square * 10.5f);
        stage.addActor(card1);
        card1.setCardPlace(CardPlace.TABLE);
        stockArray.remove(card1);
        tablePlaceArray.add(card1);
        card1.setTableArrayNumber(w);
        card1.setCardActorArrayList(tablePlaceArray);
        card1.addAction(Actions.moveTo(place, sceneHeight - square * 14.5f - square * 1f, 0.4f));
        card1.setMyTexture(54);
        card1.setMyTexture(card1.getTextureNumber());
        card1.setFlipped(true);
    }
    /**
     * For q = 0 and 1, deals value 3 then value 2 of suit 2 into column w, each one square lower,
     * turning face up only the card at q = w.
     */
    public void addCardsToTableDebug5(List<CardActor> tablePlaceArray, float place, int w) {
        for (int q = 0; q <= w; q++) {
            CardActor card1 = null;

            if (q == 0) {
                for (CardActor tempCard : stockArray) {
                    if (tempCard.getCardValue() == 3 && tempCard.getCardSuit() == 2) {
                        card1 = tempCard;
                    }
                }
            }
            else if (q == 1) {
                for (CardActor tempCard : stockArray) {
                    if (tempCard.getCardValue() == 2 && tempCard.getCardSuit() == 2) {
                        card1 = tempCard;
                    }
                }
            }

            card1.setSize(square * 2.5f, square * 3.5f);
            card1.setPosition(square * 15.5f, sceneHeight - square * 10.5f);
            stage.addActor(card1);
            card1.setCardPlace(CardPlace.TABLE);
            stockArray.remove(card1);
            tablePlaceArray.add(card1);
            card1.setTableArrayNumber(w);
            card1.setCardActorArrayList(tablePlaceArray);
            card1.addAction(Actions.moveTo(place, sceneHeight - square * 14.5f - square * q, 0.4f));
            card1.setMyTexture(54);
            if (q == w) {
                card1.setMyTexture(card1.getTextureNumber());
                card1.setFlipped(true);
            }
        }
    }

    /**
     * Puts the value 1 of suit 3 from the stock onto the given list, sliding to x = place in the
     * upper row, face up.
     */
    public void addCardsToHomeDebug(List<CardActor> tablePlaceArray, float place, int w) {
        CardActor card1 = null;
        for (CardActor tempCard : stockArray) {
            if (tempCard.getCardValue() == 1 && tempCard.getCardSuit() == 3) {
                card1 = tempCard;
            }
        }
        card1.setSize(square * 2.5f, square * 3.5f);
        card1.setPosition((sceneWidth / 7) * 1, sceneHeight - square * 10.5f);
        stage.addActor(card1);
        card1.setCardPlace(CardPlace.TABLE);
        stockArray.remove(card1);
        tablePlaceArray.add(card1);
        card1.setTableArrayNumber(w);
        card1.setCardActorArrayList(tablePlaceArray);
        card1.addAction(Actions.moveTo(place, sceneHeight - square * 10.5f, 0.4f));
        card1.setMyTexture(54);
        card1.setMyTexture(card1.getTextureNumber());
        card1.setFlipped(true);
    }
    public void addCardsToHomeDebug2(List<CardActor> tablePlaceArray, float place, int w) {
        CardActor card1 = null;
        for (CardActor tempCard : stockArray) {
            if (tempCard.getCardValue() == 1 && tempCard.getCardSuit() == 2) {
                card1 = tempCard;
            }
        }
        card1.setSize(square * 2.5f, square * 3.5f);
        card1.setPosition((sceneWidth / 7) * 2, sceneHeight - square * 10.5f);
        stage.addActor(card1);
        card1.setCardPlace(CardPlace.TABLE);
        stockArray.remove(card1);
        tablePlaceArray.add(card1);
        card1.setTableArrayNumber(w);
        card1.setCardActorArrayList(tablePlaceArray);
        card1.addAction(Actions.moveTo(place, sceneHeight - square * 10.5f, 0.4f));
        card1.setMyTexture(54);
        card1.setMyTexture(card1.getTextureNumber());
        card1.setFlipped(true);
    }
    public void addCardsToHomeDebug3(List<CardActor> tablePlaceArray, float place, int w) {
        CardActor card1 = null;
        for (CardActor tempCard : stockArray) {
            if (tempCard.getCardValue() == 1 && tempCard.getCardSuit() == 3) {
                card1 = tempCard;
            }
        }
        card1.setSize(square * 2.5f, square * 3.5f);
        card1.setPosition((sceneWidth / 7) * 2, sceneHeight - square * 10.5f);
        stage.addActor(card1);
        card1.setCardPlace(CardPlace.TABLE);
        stockArray.remove(card1);
        tablePlaceArray.add(card1);
        card1.setTableArrayNumber(w);
        card1.setCardActorArrayList(tablePlaceArray);
        card1.addAction(Actions.moveTo(place, sceneHeight - square * 10.5f, 0.4f));
        card1.setMyTexture(54);
        card1.setMyTexture(card1.getTextureNumber());
        card1.setFlipped(true);
    }
    public void addCardsToHomeDebug4(List<CardActor> tablePlaceArray, float place, int w) {
        CardActor card1 = null;
        for (CardActor tempCard : stockArray) {
            if (tempCard.getCardValue() == 1 && tempCard.getCardSuit() == 4) {
                card1 = tempCard;
            }
        }
        card1.setSize(square * 2.5f, square * 3.5f);
        card1.setPosition((sceneWidth / 7) * 2, sceneHeight - square * 10.5f);
        stage.addActor(card1);
        card1.setCardPlace(CardPlace.TABLE);
        stockArray.remove(card1);
        tablePlaceArray.add(card1);
        card1.setTableArrayNumber(w);
        card1.setCardActorArrayList(tablePlaceArray);
        card1.addAction(Actions.moveTo(place, sceneHeight - square * 10.5f, 0.4f));
        card1.setMyTexture(54);
        card1.setMyTexture(card1.getTextureNumber());
        card1.setFlipped(true);
    }


    /**
     * The same deal as addCardsToTable, except that every dealt card is turned face up.
     */
    public void addCardsToTableDima(List<CardActor> tablePlaceArray, float place, int w) {
        for (int q = 0; q <= w; q++) {
            int dimArraySize = stockArray.size();
            CardActor card1 = stockArray.get(dimArraySize - 1);

            card1.setSize(square * 2.5f, square * 3.5f);
            card1.setPosition(square * 15.5f, sceneHeight - square * 10.5f);
            stage.addActor(card1);
            card1.setCardPlace(CardPlace.TABLE);
            stockArray.remove(card1);
            tablePlaceArray.add(card1);
            card1.setTableArrayNumber(w);
            card1.setCardActorArrayList(tablePlaceArray);
            card1.addAction(Actions.moveTo(place, sceneHeight - square * 14.5f - square * q, 0.4f));
            card1.setMyTexture(54);
            card1.setMyTexture(card1.getTextureNumber());
            card1.setFlipped(true);
        }
    }

    /**
     * Deals w + 1 cards from the stock's end into column w. Each starts at the stock slot and
     * slides to x = place, one square lower per card, so column 3 gets four cards whose bottoms
     * are 14.5 to 17.5 squares below the top.
     */
    public void addCardsToTable(List<CardActor> tablePlaceArray, float place, int w) {
        for (int q = 0; q <= w; q++) {
            int dimArraySize = stockArray.size();
            CardActor card1 = stockArray.get(dimArraySize - 1);

            card1.setSize(square * 2.5f, square * 3.5f);
            card1.setPosition(square * 15.5f, sceneHeight - square * 10.5f);
            stage.addActor(card1);
            card1.setCardPlace(CardPlace.TABLE);
            stockArray.remove(card1);
            tablePlaceArray.add(card1);
            card1.setTableArrayNumber(w);
            card1.setCardActorArrayList(tablePlaceArray);
            card1.addAction(Actions.moveTo(place, sceneHeight - square * 14.5f - square * q, 0.4f));
            // Every dealt card takes texture 54, which this class pairs with the face-down state
            // throughout.
            card1.setMyTexture(54);
            // only the last card of the column is dealt face up
            if (q == w) {
                card1.setMyTexture(card1.getTextureNumber());
                card1.setFlipped(true);
            }
        }
    }

    /**
     * Turns the drawn pile back into the stock. Reversing first makes the card drawn first the
     * last element of stockArray, so the cards come out again in the same order. Example: drawn A,
     * B, C gives stockArrayFlipped [A, B, C]; reversed and appended, stockArray is [C, B, A] and A
     * is drawn next. The cards leave the stage, the stock slot returns and the recycle slot goes.
     */
    public void repeadCardInStock() {

        Collections.reverse(stockArrayFlipped);
        int l = stockArrayFlipped.size();
        for (int q = 0; q < l; q++) {
            stockArray.add(stockArrayFlipped.get(q));
            if (stockArrayFlipped.get(q) != null) {
                stockArrayFlipped.get(q).remove();
                System.out.println("place " + stockArrayFlipped.get(q).getCardPlace());
            }
        }
        stockArrayFlipped.clear();
        stage.addActor(cardPlaceStock);
        if (cardPlaceRepeat != null) {
            cardPlaceRepeat.remove();
        }
    }
    /**
     * One-card draw: the top stock card goes on the stage at the stock slot and slides to 13
     * squares over 0.3 s, with cardIsMovingInStock blocking the next tap until it arrives. The
     * lists change at once, before the slide ends.
     */
    public void flipCardInStock() {
        if (stockArray.size() > 0) {
            cardIsMovingInStock = true;
            CardActor card = stockArray.get(stockArray.size() - 1);
            card.setSize(square * 2.5f, square * 3.5f);
            card.setPosition(square * 15.5f, sceneHeight - square * 10.5f);
            stage.addActor(card);
            card.addAction(Actions.sequence(Actions.moveTo(square * 13f, sceneHeight - square * 10.5f, 0.3f), Actions.run(new Runnable() {
                @Override
                public void run() {
                    cardIsMovingInStock = false;
                }
            })));
            stockArray.remove(card);
            stockArrayFlipped.add(card);
            card.setCardActorArrayList(stockArrayFlipped);
        }
        // With the stock used up and drawn cards left, the recycle slot takes the stock slot's
        // place and its taps.
        if (stockArray.size() == 0 && stockArrayFlipped.size() != 0) {
            stage.addActor(cardPlaceRepeat);
            cardPlaceRepeat.setZIndex(cardPlaceRepeat.getZIndex() - 3);
            if (cardPlaceStock != null) {
                cardPlaceStock.remove();
            }
        }
        if (stockArray.size() == 0 && stockArrayFlipped.size() == 1) {
            if (cardPlaceStock != null) {
                cardPlaceStock.remove();
            }
        }
    }

    /**
     * Three-card draw: up to three cards come off the stock's end and slide to 11, 12 and 13
     * squares, so the last one drawn lies on top at 13 and is the playable card. A draw of fewer
     * than three fills the right-hand slots, after the old fan has been shifted to make room.
     */
    public void flipThreeCardsInStock() {
        if (!cardIsMovingInStock) {
            cardIsMovingInStock = true;
            // The shift runs before any card is moved, while stockArray.size() still tells how
            // many cards this draw will take.
            keepOrderInFlippedStockAfterAddedFromStock();

            if (stockArray.size() >= 3) {
                CardActor card1 = stockArray.get(stockArray.size() - 1);
                card1.setSize(square * 2.5f, square * 3.5f);
                card1.setPosition(square * 15.5f, sceneHeight - square * 10.5f);
                stage.addActor(card1);
                card1.addAction(Actions.sequence(Actions.moveTo(square * 15.5f - square * 4.5f, sceneHeight - square * 10.5f, 0.3f), Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        cardIsMovingInStock = false;
                    }
                })));
                stockArray.remove(card1);
                stockArrayFlipped.add(card1);
                card1.setCardActorArrayList(stockArrayFlipped);
                // Each new card is raised in draw order, so later-drawn cards lie over earlier
                // ones.
                card1.setZIndex(1000);
            }
            if (stockArray.size() >= 2) {
                CardActor card2 = stockArray.get(stockArray.size() - 1);
                card2.setSize(square * 2.5f, square * 3.5f);
                card2.setPosition(square * 15.5f, sceneHeight - square * 10.5f);
                stage.addActor(card2);
                card2.addAction(Actions.sequence(Actions.moveTo(square * 15.5f - square * 3.5f, sceneHeight - square * 10.5f, 0.3f), Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        cardIsMovingInStock = false;
                    }
                })));
                stockArray.remove(card2);
                stockArrayFlipped.add(card2);
                card2.setCardActorArrayList(stockArrayFlipped);
                card2.setZIndex(1000);
            }


            if (stockArray.size() >= 1) {
                CardActor card3 = stockArray.get(stockArray.size() - 1);
                card3.setSize(square * 2.5f, square * 3.5f);
                card3.setPosition(square * 15.5f, sceneHeight - square * 10.5f);
                stage.addActor(card3);
                card3.addAction(Actions.sequence(Actions.moveTo(square * 15.5f - square * 2.5f, sceneHeight - square * 10.5f, 0.3f), Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        cardIsMovingInStock = false;
                        // Only the third card's callback trims the stage, once per draw.
                        removeCardsFromFlipped();
                    }
                })));
                stockArray.remove(card3);
                stockArrayFlipped.add(card3);
                card3.setCardActorArrayList(stockArrayFlipped);
                card3.setZIndex(1000);
            }


            if (stockArray.size() == 0 && stockArrayFlipped.size() != 0) {
                stage.addActor(cardPlaceRepeat);
                cardPlaceRepeat.setZIndex(cardPlaceRepeat.getZIndex() - 3);
                if (cardPlaceStock != null) {
                    cardPlaceStock.remove();
                }
            }
            if (stockArray.size() == 0 && stockArrayFlipped.size() >= 1) {
                if (cardPlaceStock != null) {
                    cardPlaceStock.remove();
                }
            }
        }
    }
    /**
     * Removes both stock slots when nothing is left to draw and at most one drawn card remains.
     */
    public void checkEmptyStock() {
        if (stockArray.size() == 0 && stockArrayFlipped.size() == 1 || stockArray.size() == 0 && stockArrayFlipped.size() == 0) {
            if (cardPlaceRepeat != null) {
                cardPlaceRepeat.remove();
            }
            if (cardPlaceStock != null) {
                cardPlaceStock.remove();
            }
        }
    }
    /**
     * Moves one card onto column w: it records the undo data, lands one square below the column's
     * top card or at the column's top slot when empty, and is marked TABLE and face up. Its
     * callers move the top flipped-stock card and home cards, neither of which leaves a face-down
     * card uncovered, so nothing is turned here.
     */
    public void moveCardToTable(List<CardActor> tablePlaceArray, CardActor card, int w) {
        previousList = card.getCardActorArrayList();
        cardReturn = card;
        previousArrayNumber = card.getTableArrayNumber();
        cardReturn.setPreviousCardPlace(card.getCardPlace());

        float tempX;
        float tempY;
        if (tablePlaceArray.size() == 0) {
             tempX = (sceneWidth / 7) * w;
             tempY = sceneHeight - square * 14.5f;
        }
        else {
             tempX = tablePlaceArray.get(tablePlaceArray.size() - 1).getX();
             tempY = tablePlaceArray.get(tablePlaceArray.size() - 1).getY() - square;
        }
        card.addAction(Actions.moveTo(tempX, tempY, 0.4f));
        card.setZIndex(1000);
        card.getCardActorArrayList().remove(card);
        tablePlaceArray.add(card);
        card.setTableArrayNumber(w);
        card.setCardActorArrayList(tablePlaceArray);
        card.setCardPlace(CardPlace.TABLE);
        card.setFlipped(true);
    }

    /**
     * Moves the card and every card above it onto column w, keeping their order and one-square
     * spacing, and turns up the card left on top of the source if it lay face down (+5, kept for
     * undo). Undo also uses it to carry a card back to previousList.
     */
    public void moveCardInTable(List<CardActor> tablePlaceArray, CardActor card, int w) {
        previousList = card.getCardActorArrayList();
        cardReturn = card;
        previousArrayNumber = card.getTableArrayNumber();
        cardReturn.setPreviousCardPlace(card.getCardPlace());
        float tempX;
        float tempY;
        if (tablePlaceArray.size() == 0) {
            tempX = (sceneWidth / 7) * w;
            tempY = sceneHeight - square * 14.5f;
        }
        else {
            tempX = tablePlaceArray.get(tablePlaceArray.size() - 1).getX();
            tempY = tablePlaceArray.get(tablePlaceArray.size() - 1).getY() - square;
        }
        List <CardActor> tempArray = card.getCardActorArrayList();
        int startMove = tempArray.indexOf(card);
        // endMove counts the card and those above it; each pass takes index startMove again, since
        // each removal shifts the next card down into it.
        int endMove = tempArray.size() - startMove;
        // moves the card together with every card lying on it
        for (int e = 0; e < endMove; e++) {
            CardActor movedCard = tempArray.get(startMove);
            tempArray.remove(movedCard);
            tablePlaceArray.add(movedCard);
            movedCard.setTableArrayNumber(w);
            movedCard.setCardActorArrayList(tablePlaceArray);
            movedCard.addAction(Actions.moveTo(tempX, tempY - e * square, 0.4f));
            movedCard.setZIndex(1000);
            movedCard.setCardPlace(CardPlace.TABLE);
            // Only the last pass sees the card that lay under the run; earlier passes see the
            // run's own top, which is face up. Example: source [A face down, B, C] with card B:
            // after B moves the top is C, after C moves it is A, which is turned up.
            if (tempArray.size() > 0) {
                CardActor checkCard = tempArray.get(tempArray.size() - 1);
                if (!checkCard.isFlipped) {
                    checkCard.setMyTexture(checkCard.getTextureNumber());
                    checkCard.setFlipped(true);
                    score = score + 5;
                    setTextScore();
                    cardFlippedReturn = checkCard;
                }
                else {
                    cardFlippedReturn = null;
                }
            }
            else {
                cardFlippedReturn = null;
            }
        }
    }

    /**
     * Undo for a card whose last move started in a column: the card it uncovered is turned back
     * down (−5), 10 more come off if the move put it on a home pile, and moveCardInTable carries
     * it with any cards above it back to the end of previousList, using previousArrayNumber for
     * the slot if that column is now empty.
     */
    public void returnCardInTable() {
        if (cardFlippedReturn != null) {
            cardFlippedReturn.setMyTexture(54);
            cardFlippedReturn.setFlipped(false);
            score = score - 5;
        }
        if (cardReturn.getCardPlace() == CardPlace.HOME) {
            score = score - 10;
        }
        moveCardInTable(previousList, cardReturn, previousArrayNumber);
        setTextScore();
    }
    /**
     * Puts the card back on top of the flipped stock at 13 squares and takes back the points its
     * move earned: 5 from a column, 10 from a home pile. In three-card mode the two cards below it
     * slide back left by one square.
     */
    public void returnCardToStock() {
        // Read before moveCardToStock sets the card's place to STOCK; 5 more come off below.
        if (cardReturn.getCardPlace() == CardPlace.HOME) {
            score = score - 5;
        }
        if (prefs.getBoolean("oneCard")) {
            moveCardToStock(previousList, cardReturn);
            score = score - 5;
            setTextScore();
        }
        else if (!prefs.getBoolean("oneCard")) {
            moveCardToStock(previousList, cardReturn);
            System.out.println("return");
            score = score - 5;
            setTextScore();
            keepOrderInFlippedStockReturn();
        }
    }
    /**
     * Undo for a home card that was played to a column: it goes back to its pile, whose index is
     * in previousArrayNumber, and 10 points come off on top of the 15 the play cost.
     * cardFlippedReturn is normally null here, since a play from a home pile sets it to null.
     */
    public void returnCardToHome() {
        if (cardFlippedReturn != null) {
            cardFlippedReturn.setMyTexture(54);
            cardFlippedReturn.setFlipped(false);
            score = score - 5;
        }

        moveCardToHome(previousList, cardReturn, previousArrayNumber);
        score = score - 10;
        setTextScore();
    }
    /**
     * Moves one card onto home pile w at x = sceneWidth / 7 * w in the upper row and records the
     * undo data. A card taken from a column turns up the card left on top if it lay face down (+5)
     * and keeps it for undo; cards from the stock or a pile turn nothing. The flip test reads the
     * card's place before it becomes HOME.
     */
    public void moveCardToHome(List<CardActor> tablePlaceArray, CardActor card, int w) {
        previousList = card.getCardActorArrayList();
        cardReturn = card;
        previousArrayNumber = card.getTableArrayNumber();
        cardReturn.setPreviousCardPlace(card.getCardPlace());
        float tempX = (sceneWidth / 7) * w;
        float tempY = sceneHeight - square * 10.5f;
        List<CardActor> tempArray = card.getCardActorArrayList();
        tempArray.remove(card);
        tablePlaceArray.add(card);
        card.setTableArrayNumber(w);
        card.setCardActorArrayList(tablePlaceArray);
        card.addAction(Actions.moveTo(tempX, tempY, 0.4f));
        card.setZIndex(1000);

        if (card.getCardPlace() == CardPlace.TABLE) {
            if (tempArray.size() > 0) {
                CardActor checkCard = tempArray.get(tempArray.size() - 1);
                if (!checkCard.isFlipped) {
                    checkCard.setMyTexture(checkCard.getTextureNumber());
                    checkCard.setFlipped(true);
                    score = score + 5;
                    setTextScore();
                    cardFlippedReturn = checkCard;
                }
                else {
                    cardFlippedReturn = null;
                }
            }
            else {
                cardFlippedReturn = null;
            }
        }
        // A drawn card is still marked face down; marked up, an undo that uncovers it on this
        // pile does not count it as turned up.
        card.setFlipped(true);
        card.setCardPlace(CardPlace.HOME);
    }
    /**
     * Used by undo to put a card back on the given list, the flipped stock, at the 13-square slot
     * and mark it STOCK. If it leaves a column that still has cards, the new top is shown face up
     * without points.
     */
    public void moveCardToStock(List<CardActor> tablePlaceArray, CardActor card) {
        previousList = card.getCardActorArrayList();
        cardReturn = card;
        previousArrayNumber = card.getTableArrayNumber();
        cardReturn.setPreviousCardPlace(card.getCardPlace());
        float tempX = square * 13f;
        float tempY = sceneHeight - square * 10.5f;
        List<CardActor> tempArray = card.getCardActorArrayList();
        tempArray.remove(card);
        tablePlaceArray.add(card);
        card.setCardActorArrayList(tablePlaceArray);
        card.addAction(Actions.moveTo(tempX, tempY, 0.4f));
        card.setZIndex(1000);

        if (card.getCardPlace() == CardPlace.TABLE && tempArray.size() > 0) {
            CardActor checkCard = tempArray.get(tempArray.size() - 1);
            checkCard.setMyTexture(checkCard.getTextureNumber());
            checkCard.setFlipped(true);
        }

        card.setCardPlace(CardPlace.STOCK);
    }

    /**
     * Column-to-column rule: the same test as checkCardMoveToTable, plus the tap-only filter,
     * which a drag skips. Example: a card of value 6 and suit 2 goes onto a top of value 7 and
     * suit 4, but not onto value 7 of suit 1.
     */
    public boolean checkCardMoveInTable(List<CardActor> tablePlaceArray, CardActor card, int w) {
        // on a click, a card that can go home is not moved to a column further left
        if (!dragged && card.getTableArrayNumber() > w) {
            for (int i = 0; i < arrayOfHomePlaces.size(); i++) {
                if (checkCardMoveToHome(arrayOfHomePlaces.get(i), card)) {
                    return false;
                }
            }
        }
        if (tablePlaceArray.size() == 0) {
            if (card.getCardValue() == 13) {
                return true;
            }
        }
        else if (tablePlaceArray.get(tablePlaceArray.size() - 1).getCardValue() == card.getCardValue() + 1) {
            if ((tablePlaceArray.get(tablePlaceArray.size() -1).getCardSuit() == 1
                    || tablePlaceArray.get(tablePlaceArray.size() -1).getCardSuit() == 2)
                    && (card.getCardSuit() == 3 || card.getCardSuit() == 4)) {
                return true;
            }
            else if ((tablePlaceArray.get(tablePlaceArray.size() -1).getCardSuit() == 3
                    || tablePlaceArray.get(tablePlaceArray.size() -1).getCardSuit() == 4)
                    && (card.getCardSuit() == 1 || card.getCardSuit() == 2)) {
                return true;
            }
        }
        return false;
    }

    /**
     * An empty column takes only value 13. Otherwise its top must be one higher and from the other
     * suit group, {1, 2} against {3, 4}. Example: a top of 9 in suit 3 takes an 8 of suit 1 or 2,
     * never an 8 of suit 4. It does not test whether the card is the top of its own list.
     */
    public boolean checkCardMoveToTable(List<CardActor> tablePlaceArray, CardActor card) {
        if (tablePlaceArray.size() == 0) {
            if (card.getCardValue() == 13) {
                return true;
            }
        }
        else if (tablePlaceArray.get(tablePlaceArray.size() - 1).getCardValue() == card.getCardValue() + 1) {
            if ((tablePlaceArray.get(tablePlaceArray.size() -1).getCardSuit() == 1 
                    || tablePlaceArray.get(tablePlaceArray.size() -1).getCardSuit() == 2) 
                    && (card.getCardSuit() == 3 || card.getCardSuit() == 4)) {
                return true;
            }
            else if ((tablePlaceArray.get(tablePlaceArray.size() -1).getCardSuit() == 3 
                    || tablePlaceArray.get(tablePlaceArray.size() -1).getCardSuit() == 4)
                    && (card.getCardSuit() == 1 || card.getCardSuit() == 2)) {
                return true;
            }
        }
        return false;
    }
    /**
     * Only the top card of its own list can go home. An empty pile takes value 1; otherwise the
     * pile's top must be the same suit and one lower. Example: a pile ending in 4 of suit 2 takes
     * the 5 of suit 2. Any empty pile takes any value 1, and callers use the first pile that
     * passes.
     */
    public boolean checkCardMoveToHome(List<CardActor> tablePlaceArray, CardActor card) {
        int cardIndexInArray = card.getCardActorArrayList().indexOf(card);
        int arrayLastIndex = card.getCardActorArrayList().size() - 1;
        if (cardIndexInArray < arrayLastIndex) {
            System.out.println("cardIndexInArray < arrayLastIndex");
            return false;
        }
        if (tablePlaceArray.size() == 0) {
            if (card.getCardValue() == 1) {
                System.out.println("check");
                return true;
            }
            else {
                return false;
            }
        }
        else if (tablePlaceArray.get(tablePlaceArray.size() - 1).getCardValue() == card.getCardValue() - 1) {
            if (tablePlaceArray.get(tablePlaceArray.size() -1).getCardSuit() == card.getCardSuit()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Shakes the top flipped card once for each column or pile that would take it, by the same
     * rules as the move checks, so a card matching several targets is listed several times.
     */
    public void checkHintStock() {
        int stockFlippedArrayLastIndex = stockArrayFlipped.size() - 1;
        if (stockArrayFlipped.size() > 0) {
            CardActor card = stockArrayFlipped.get(stockFlippedArrayLastIndex);
            for (int w = 0; w < arrayOfTablePlaces.size(); w++) {
                List<CardActor> tablePlaceArray = arrayOfTablePlaces.get(w);
                if (tablePlaceArray.size() == 0) {
                    if (card.getCardValue() == 13) {
                        shakeCardLong(card);
                        shakeCardsArray.add(card);
                    }
                }
                else if (tablePlaceArray.size() > 0) {
                    if (card.getCardValue() == tablePlaceArray.get(tablePlaceArray.size() -1).getCardValue() - 1) {
                        if (card.getCardSuit() == 1 || card.getCardSuit() == 2) {
                            if (tablePlaceArray.get(tablePlaceArray.size() -1).getCardSuit() == 3 || tablePlaceArray.get(tablePlaceArray.size() -1).getCardSuit() == 4) {
                                shakeCardLong(card);
                                shakeCardsArray.add(card);
                            }
                        }
                        else {
                            if (card.getCardSuit() == 3 || card.getCardSuit() == 4) {
                                if (tablePlaceArray.get(tablePlaceArray.size() -1).getCardSuit() == 1 || tablePlaceArray.get(tablePlaceArray.size() -1).getCardSuit() == 2) {
                                    shakeCardLong(card);
                                    shakeCardsArray.add(card);
                                }
                            }
                        }
                    }
                }
            }
            for (int r = 0; r < arrayOfHomePlaces.size(); r++) {
                List<CardActor> homePlaceArray = arrayOfHomePlaces.get(r);
                if (homePlaceArray.size() == 0) {
                    if (card.getCardValue() == 1) {
                        shakeCardLong(card);
                        shakeCardsArray.add(card);
                    }
                }
                else if (homePlaceArray.size() > 0) {
                    if (homePlaceArray.get(homePlaceArray.size() -1).getCardValue() == card.getCardValue() - 1) {
                        if (homePlaceArray.get(homePlaceArray.size() - 1).getCardSuit() == card.getCardSuit()) {
                            shakeCardLong(card);
                            shakeCardsArray.add(card);
                        }
                    }
                }
            }
        }
    }

    /**
     * Shakes every face-up column card, not only column tops, that fits on top of some column, so
     * a hint can point at a whole run; any face-up 13 shakes while some column is empty.
     */
    public void checkHintTable() {
        for (int i = 0; i < arrayOfTablePlaces.size(); i++) {
            List<CardActor> tempArray = arrayOfTablePlaces.get(i);
            if (tempArray.size() > 0) {
                for (int p = 0; p < tempArray.size(); p++) {
                    CardActor card = tempArray.get(p);
                    if (card.isFlipped()) {
                        for (int h = 0; h < arrayOfTablePlaces.size(); h++) {
                            List<CardActor> tablePlaceArray = arrayOfTablePlaces.get(h);
                            if (tablePlaceArray.size() == 0) {
                                if (card.getCardValue() == 13) {
                                    shakeCardLong(card);
                                    shakeCardsArray.add(card);
                                }

                            }
                            else if (tablePlaceArray.size() > 0) {
                                if (card.getCardValue() == tablePlaceArray.get(tablePlaceArray.size() - 1).getCardValue() - 1) {
                                    if (card.getCardSuit() == 1 || card.getCardSuit() == 2) {

                                        if (tablePlaceArray.get(tablePlaceArray.size() - 1).getCardSuit() == 3 || tablePlaceArray.get(tablePlaceArray.size() - 1).getCardSuit() == 4) {

                                            shakeCardLong(card);
                                            shakeCardsArray.add(card);
                                        }
                                    } else {
                                        if (card.getCardSuit() == 3 || card.getCardSuit() == 4) {
                                            if (tablePlaceArray.get(tablePlaceArray.size() - 1).getCardSuit() == 1 || tablePlaceArray.get(tablePlaceArray.size() - 1).getCardSuit() == 2) {
                                                shakeCardLong(card);
                                                shakeCardsArray.add(card);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

    }

    /**
     * Shakes the column tops a home pile would take: any value 1 while a pile is empty, and for
     * each non-empty pile the next card of its suit.
     */
    public void checkHintHome() {
        for (int r = 0; r < arrayOfHomePlaces.size(); r++) {
            List<CardActor> homePlaceArray = arrayOfHomePlaces.get(r);
            if (homePlaceArray.size() == 0) {
                for (int q = 0; q < arrayOfTablePlaces.size(); q++) {
                    List<CardActor> tablePlaceArray = arrayOfTablePlaces.get(q);
                    if (tablePlaceArray.size() > 0) {
                        CardActor card = tablePlaceArray.get(tablePlaceArray.size() - 1);
                        if (card.getCardValue() == 1) {
                            shakeCardLong(card);
                            shakeCardsArray.add(card);
                        }

                    }
                }
            }
            else if (homePlaceArray.size() > 0) {
                CardActor card = homePlaceArray.get(homePlaceArray.size() - 1);
                for (int t = 0; t < arrayOfTablePlaces.size(); t++) {
                    List<CardActor> tablePlaceArray = arrayOfTablePlaces.get(t);
                    if (tablePlaceArray.size() > 0) {
                        CardActor cardFromTable = tablePlaceArray.get(tablePlaceArray.size() - 1);
                        if (card.getCardValue() == cardFromTable.getCardValue() - 1) {
                            if (card.getCardSuit() == cardFromTable.getCardSuit()) {
                                shakeCardLong(cardFromTable);
                                shakeCardsArray.add(cardFromTable);
                            }
                        }
                    }
                }
            }
        }

    }
    /**
     * Runs at the start of every card and stock touch: stops all hint shakes by clearing each
     * card's actions and setting its rotation back to 0, then empties the list.
     */
    public void returnFromShake() {
        for (CardActor card : shakeCardsArray) {
            card.clearActions();
            // Rotation is about the card's centre.
            card.setOrigin(Align.center);
            card.addAction(Actions.rotateTo(0));
        }
        shakeCardsArray.clear();
    }

    /**
     * Auto-finish version of moveCardToHome: no undo record and no flip test, since every column
     * card is face up by then, a quicker 0.2 s slide and 5 points per card.
     */
    public void moveCardToHomeAutoFinish(List<CardActor> tablePlaceArray, CardActor card, int w) {
        float tempX = (sceneWidth / 7) * w;
        float tempY = sceneHeight - square * 10.5f;
        List<CardActor> tempArray = card.getCardActorArrayList();
        tempArray.remove(card);
        tablePlaceArray.add(card);
        card.setTableArrayNumber(w);
        card.setCardActorArrayList(tablePlaceArray);
        card.addAction(Actions.sequence(Actions.moveTo(tempX, tempY, 0.2f), Actions.run(new Runnable() {
            @Override
            public void run() {
            }
        })));
        card.setZIndex(1000);
        score = score + 5;
        setTextScore();
        card.setCardPlace(CardPlace.HOME);
    }

    /**
     * Uniform value in [min, max): nextFloat lies in [0, 1) and is scaled and shifted. Example:
     * min 0, max 200 and a draw of 0.25 give 50.
     */
    public static float randFloat(float min, float max) {
        Random rand = new Random();
        return rand.nextFloat() * (max - min) + min;
    }
    /**
     * Win animation: every home card loops forever between a random point and the screen centre,
     * 1.5 s each way; the random point is picked once, when the action is built.
     */
    public void moveCardToPlacesIfFinish() {
        for (int w = 0; w < arrayOfHomePlaces.size(); w++) {
            List referenceArray = arrayOfHomePlaces.get(w);
            for (int q = 0; q < referenceArray.size(); q++) {
                CardActor card = (CardActor) referenceArray.get(q);
                card.addAction(Actions.forever(Actions.sequence(Actions.moveTo(randFloat(0, sceneWidth), randFloat(0, sceneHeight), 1.5f), Actions.moveTo(sceneWidth / 2, sceneHeight / 2, 1.5f), Actions.run(new Runnable() {
                    @Override
                    public void run() {
                    }
                }))));
            }
        }
    }

    /**
     * Sweeps the columns right to left, each from its top down, sending every card a home pile
     * takes, and repeats until every column has been removed from arrayOfTablePlaces once emptied;
     * it is only started when checkGameAutoFinish holds. Walking the columns backwards keeps the
     * remaining indices valid after a removal. The win screen follows after a one-second stage
     * delay, once the 0.2 s slides are done.
     */
    public void gameAutoFinish() {
        boolean columnsLeft = true;
        do {
            for (int w = arrayOfTablePlaces.size() - 1; w >= 0; w--) {
                List referenceArray = arrayOfTablePlaces.get(w);
                // Walking q down means each move leaves the next card as the top; once a card
                // stays, the cards below it are refused as not on top until the next sweep.
                for (int q = referenceArray.size() - 1; q >= 0; q--) {
                    CardActor card = (CardActor) referenceArray.get(q);
                    for (int i = 0; i < arrayOfHomePlaces.size(); i++) {
                        if (checkCardMoveToHome(arrayOfHomePlaces.get(i), card)) {
                            moveCardToHomeAutoFinish(arrayOfHomePlaces.get(i), card, i);
                            break;
                        }
                    }
                }
                if (referenceArray.size() == 0) {
                    System.out.println("remove(tempArray) " + w);
                    arrayOfTablePlaces.remove(referenceArray);
                }
            }
            if (arrayOfTablePlaces.size() == 0) {
                columnsLeft = false;
            }
        } while (columnsLeft);
        stage.addAction(Actions.sequence(Actions.delay(1f), Actions.run(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        })));
    }

    /**
     * True when both stock lists are empty and every column card is face up; empty columns pass,
     * and so does a table with no cards left.
     */
    public boolean checkGameAutoFinish() {
        if (stockArray.isEmpty() && stockArrayFlipped.isEmpty()) {
            for (int w = 0; w < arrayOfTablePlaces.size(); w++) {
                List referenceArray = arrayOfTablePlaces.get(w);
                if (referenceArray.size() > 0) {
                    for (int q = 0; q < referenceArray.size(); q++) {
                        CardActor card = (CardActor) referenceArray.get(q);
                        if (!card.isFlipped()) {
                            return false;
                        }
                    }
                }
            }
            return true;
        }
        return false;
    }

    /**
     * Shows the win panel, 14 by 12 squares and centred, and starts the home-card animation;
     * alreadyFinish makes any later call, from a play check or the auto-finish delay, do nothing.
     */
    public void finish() {
        if (!alreadyFinish) {
            alreadyFinish = true;
            CommonActor finish = new CommonActor();
            finish.setMyTexture(3);
            finish.setSize(square * 14, square * 12);
            finish.setPosition((sceneWidth / 2) - square * 7, (sceneHeight / 2) - square * 6);
            stage.addActor(finish);
            moveCardToPlacesIfFinish();
        }
    }

    /**
     * Won when the stock, the drawn pile and every remaining column are empty, which leaves all 52
     * cards on the home piles.
     */
    public boolean checkFinish() {
        System.out.println("checkFinish() ");
        if (stockArray.size() <= 0 && stockArrayFlipped.size() <= 0) {
            for (int i = 0; i < arrayOfTablePlaces.size(); i++) {
                List <CardActor> tempArray = arrayOfTablePlaces.get(i);
                if (tempArray.size() > 0) {
                    System.out.println("tempArray.size() " + tempArray.size());
                    System.out.println("i " + i);
                    return false;
                }
            }
            return true;
        }
        System.out.println("stockArray.size() " + stockArray.size());
        System.out.println("stockArrayFlipped.size() " + stockArrayFlipped.size());
        return false;
    }

    /**
     * Scans columns left to right, each from the bottom up, for the first face-down card that fits
     * on top of a non-empty column (one lower, other suit group), turns it face up and moves it
     * there alone. break only leaves the innermost loop, so moved is what stops the outer scans.
     * Example: a buried face-down 6 of suit 1 goes onto a column ending in a 7 of suit 3.
     */
    public void checkCardMoveStick() {
        boolean moved = false;
        for (int i = 0; i < arrayOfTablePlaces.size(); i++) {
            List<CardActor> tempArray = arrayOfTablePlaces.get(i);
            if (tempArray.size() > 0 && !moved) {
                for (int p = 0; p < tempArray.size(); p++) {
                    CardActor card = tempArray.get(p);
                    if (!card.isFlipped() && !moved) {
                        for (int h = 0; h < arrayOfTablePlaces.size(); h++) {
                            List<CardActor> tablePlaceArray = arrayOfTablePlaces.get(h);
                            if (tablePlaceArray.size() > 0) {
                                if (card.getCardValue() == tablePlaceArray.get(tablePlaceArray.size() - 1).getCardValue() - 1) {
                                    if (card.getCardSuit() == 1 || card.getCardSuit() == 2) {

                                        if (tablePlaceArray.get(tablePlaceArray.size() - 1).getCardSuit() == 3 || tablePlaceArray.get(tablePlaceArray.size() - 1).getCardSuit() == 4) {

                                            card.setMyTexture(card.getTextureNumber());
                                            card.setFlipped(true);
                                            moveCardStickInTable(tablePlaceArray, card, h);
                                            moved = true;
                                            break;
                                        }
                                    } else {
                                        if (card.getCardSuit() == 3 || card.getCardSuit() == 4) {
                                            if (tablePlaceArray.get(tablePlaceArray.size() - 1).getCardSuit() == 1 || tablePlaceArray.get(tablePlaceArray.size() - 1).getCardSuit() == 2) {
                                                card.setMyTexture(card.getTextureNumber());
                                                card.setFlipped(true);
                                                moveCardStickInTable(tablePlaceArray, card, h);
                                                moved = true;
                                                break;
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Moves one card onto column w and, once it arrives, has moveUpCardStick close the gap in its
     * old column, using the index it held there and its old x.
     */
    public void moveCardStickInTable(List<CardActor> tablePlaceArray, CardActor card, int w) {
        float oldY = card.getY();
        float oldX = card.getX();
        float tempX;
        float tempY;
        if (tablePlaceArray.size() == 0) {
            tempX = (sceneWidth / 7) * w;
            tempY = sceneHeight - square * 14.5f;
        }
        else {
            tempX = tablePlaceArray.get(tablePlaceArray.size() - 1).getX();
            tempY = tablePlaceArray.get(tablePlaceArray.size() - 1).getY() - square;
        }
        List <CardActor> tempArray = card.getCardActorArrayList();
        // startMove and tempArray are taken before the card is removed, so the callback knows
        // which cards lay above it.
        int startMove = tempArray.indexOf(card);
        card.setZIndex(1000);
        tempArray.remove(card);
        tablePlaceArray.add(card);
        card.setTableArrayNumber(w);
        card.setCardActorArrayList(tablePlaceArray);
        // once the card has arrived, the cards left behind close the gap
        card.addAction(Actions.sequence(
                Actions.moveTo(tempX,
                        tempY, 0.2f), Actions.run(new Runnable() {
            @Override
            public void run() {
                System.out.println("Action complete!");
                moveUpCardStick(startMove, tempArray, oldY, oldX);
            }
        })));
    }
    /**
     * Cards from index startMove on slide to the normal slot for their new index in the column at
     * oldX, one square lower per index from 14.5 squares down. Example: taking index 2 out of five
     * cards moves the former indices 3 and 4 to 16.5 and 17.5 squares below the top.
     */
    public void moveUpCardStick(int startMove, List<CardActor> tempArray, float oldY, float oldX) {
        for (int i = startMove; i < tempArray.size(); i++) {
            CardActor card = tempArray.get(i);
            card.addAction(Actions.moveTo(oldX, sceneHeight - square * 14.5f - square * i, 0.1f));
            card.setZIndex(1000);
            card.setCardPlace(CardPlace.TABLE);
        }
    }

    public void moveCardToTable(List<CardActor> tablePlaceArray, CardActor card) {
        if (checkCardMoveToTable(tablePlaceArray, card)) {
            float tempX = 0;
            float tempY;
            if (tablePlaceArray.size() == 0) {
                tempY = sceneHeight - square * 14.5f;
            }
            else {
                tempY = tablePlaceArray.get(tablePlaceArray.size() - 1).getY() - square;
            }

            card.addAction(Actions.moveTo(tempX, tempY, 0.4f));
            card.setZIndex(1000);
            List<CardActor> tempArray = card.getCardActorArrayList();
            tempArray.remove(card);
            tablePlaceArray.add(card);
            card.setCardActorArrayList(tablePlaceArray);
            if (tempArray.size() > 0) {
                CardActor checkCard = tempArray.get(tempArray.size() - 1);
                checkCard.setMyTexture(checkCard.getTextureNumber());
            }
        }
        else {
            System.out.println("CANT MOVE");
        }

    }

    /**
     * Score label from the middle of the bar and move label at its left, both 6 squares below the
     * top and not touchable, so taps go to the actors beneath them.
     */
    public void createLables() {
        labelScore = new Label(" ", game.labelS2);
        labelScore.setText("очки: " + score);
        labelScore.setSize(square * 10, square * 2);
        labelScore.setPosition(sceneWidth / 2, sceneHeight - square * 6f);
        labelScore.setAlignment(Align.left);
        labelScore.setTouchable(Touchable.disabled);
        labelScore.setZIndex(1000);
        stage.addActor(labelScore);
        labelMove = new Label(" ", game.labelS2);
        labelMove.setText("ход: " + move);
        labelMove.setSize(square * 10, square * 2);
        labelMove.setPosition(square * .5f, sceneHeight - square * 6f);
        labelMove.setAlignment(Align.left);
        labelMove.setTouchable(Touchable.disabled);
        labelMove.setZIndex(1000);
        stage.addActor(labelMove);

    }
    /**
     * Shows 0 for any score at or below zero, while the stored score keeps its value, so later
     * gains count from it. Example: at −20 the label shows 0, and after a +10 play it still shows
     * 0.
     */
    public void setTextScore() {
        labelScore.setText("очки: " + score);
        if (score <= 0) {
            labelScore.setText("очки: " + 0);
        }
    }
    public void setTextMove() {
        labelMove.setText("ход: " + move);
    }
    /**
     * Replaces any shown hint label with a new cost label left of the score, and a stage action
     * removes it one second later.
     */
    public void setTextHint() {
        if (labelHint != null) {
            labelHint.remove();
        }
        labelHint = new Label(" ", game.labelS2);
        labelHint.setText("-10 ");
        labelHint.setSize(square * 10, square * 6);
        labelHint.setPosition(sceneWidth / 2 - square * 2.5f, sceneHeight - square * 6f);
        labelHint.setAlignment(Align.left);
        labelHint.setTouchable(Touchable.disabled);
        labelHint.setZIndex(1000);
        stage.addActor(labelHint);
        stage.addAction(Actions.sequence(Actions.delay(1), Actions.run(new Runnable() {
            @Override
            public void run() {
                if (labelHint != null) {
                    labelHint.remove();
                }
            }
        })));
    }
    /**
     * This order gives each column its index, which is also its tableArrayNumber and its x slot
     * sceneWidth / 7 * w.
     */
    public void addTablePlacesToArray() {
        arrayOfTablePlaces.add(tablePlaceArray1);
        arrayOfTablePlaces.add(tablePlaceArray2);
        arrayOfTablePlaces.add(tablePlaceArray3);
        arrayOfTablePlaces.add(tablePlaceArray4);
        arrayOfTablePlaces.add(tablePlaceArray5);
        arrayOfTablePlaces.add(tablePlaceArray6);
        arrayOfTablePlaces.add(tablePlaceArray7);
    }

    /**
     * This order gives each home pile its index w and its x slot.
     */
    public void addHomePlacesToArray() {
        arrayOfHomePlaces.add(homePlaceArray1);
        arrayOfHomePlaces.add(homePlaceArray2);
        arrayOfHomePlaces.add(homePlaceArray3);
        arrayOfHomePlaces.add(homePlaceArray4);
    }


    @Override
    public void render(float delta) {
        // GL clamps clear colour components to [0, 1], so these values clear to white.
        Gdx.gl.glClearColor(255, 255, 255, 1);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        // act() with no argument uses the frame's delta time, which drives every slide, shake and
        // delay used here.
        stage.act();
        stage.draw();
    }

    @Override
    public void resize(int width, int height) {
        // The ScreenViewport keeps one world unit per pixel and centres the camera; the layout
        // sizes taken at construction stay as they are.
        stage.getViewport().update(width, height, true);
    }

    @Override
    public void pause() {

    }

    @Override
    public void resume() {

    }

    @Override
    public void hide() {
        // Each switch builds a new screen, so this one is released after the frame that left it.
        Gdx.app.postRunnable(this::dispose);
    }

    @Override
    public void dispose() {
        // Releases the stage's resources; hide() posts this call.
        stage.dispose();
    }

    public void keepOrderStock() {
    }

    @Override
    public void show() {
    }
}
