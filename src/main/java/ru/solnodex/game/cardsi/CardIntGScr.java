/*
 * Plays a two-hand, 36-card game against a computer-driven opponent on a libGDX Stage, then
 * reports the result to a server and shows a win or loss panel. startGame builds and shuffles the
 * deck, razdaca deals six cards each after a short animation, and play then runs through chained
 * scene2d actions. A user card dropped above the hand goes through hodUserToTable or bietUser,
 * each finished user card animation schedules the bot's bietOpponent or hodOpponentToTable after a
 * delay, and the shared button btnUser ends a round as a take by either side or a discard, after
 * which moveCardsSkolody refills the hands. Turn state lives in the int fields chejHod and
 * switchSostoanie and in the per-round counters, read and written by actions and listeners on the
 * render thread. render polls switchReq about every three seconds: while gameTurn is I_MUST_MOVE
 * it pings the server, and once konecIgri sets FINISH it posts the win or loss and, on a positive
 * status, moves to THE_END and calls theEnd.
 */
package ru.solnodex.game.cardsi;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Net;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.DragListener;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.JsonWriter;
import com.badlogic.gdx.utils.TimeUtils;
import com.badlogic.gdx.utils.viewport.ScreenViewport;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Random;

import ru.solnodex.game.CardConst;
import ru.solnodex.game.CardGame;
import ru.solnodex.game.CardLoadTexture;
import ru.solnodex.game.cards.Card;
import ru.solnodex.game.cards.Suit;
import ru.solnodex.game.cardsc.ButtonForGame;
import ru.solnodex.game.cardsc.CardAva;
import ru.solnodex.game.cardsc.CardB;
import ru.solnodex.game.cardsc.CardC;
import ru.solnodex.game.cardsc.CardM;
import ru.solnodex.game.cardsc.CardPlaski;
import ru.solnodex.game.cardsmatch.BotProfile;
import ru.solnodex.game.cardsmatch.Rectangle;
import ru.solnodex.game.cardsnet.cardsreq.CardProfRequest;
import ru.solnodex.game.cardsnet.cardsreq.DiamondsRequest;
import ru.solnodex.game.cardsnet.cardsres.CardStatusRes;
import ru.solnodex.game.cardsp.AuthDataObject;
import ru.solnodex.game.cardsp.User;
import ru.solnodex.game.cardsu.CardStore;

/**
 * Implements the libGDX Screen contract: render advances the stage and the server polling, resize
 * updates the viewport, and hide schedules dispose; building an instance already starts a new
 * game.
 */
public class CardIntGScr implements Screen  {

    /**
     * Filled by getOpponentProfile on the render thread; render draws its name beside
     * avatarOpponent only once it and its name are non-null, so no name shows until the answer
     * arrives.
     */
    User opponent =  null;
    BotProfile botProfile = new BotProfile();

    /**
     * timeSwitchReq is the nanosecond stamp of the last polling tick and countSwitchReq counts
     * ticks; render ticks every 1.5 s and calls switchReq on every second tick, about every 3 s. A
     * start value of 0 makes the first frame tick at once.
     */
    long timeSwitchReq = 0;
    int countSwitchReq = 0;

    CardGame game;
    /**
     * Holds every actor of the screen and is the input processor, so both the per-card drag
     * listeners and the stage-wide listener from touchScreen receive touches through it; dispose
     * releases it.
     */
    private Stage stageGame;

    CardPlaski plaskaGold1, plaskaGold2,plaskaGold3, plaskaGold4, cardPlaski;
    CardAva avatarUser, avatarOpponent;
    Label labelToast;
    /**
     * Server-facing state that switchReq acts on; konecIgri and the result handlers write it, and
     * the card play never reads it.
     */
    GameTurn gameTurn;


    Sound soundKart, soundDlaKnopok, soundLost, soundWin;
    /**
     * Decides what btnUser does when pressed, compared with the three codes on the next line;
     * bietOpponent and hodOpponentToTable set it, and vzalOpponent() and vzalUser() reset it to 0.
     */
    int switchSostoanie;
    /**
     * Codes for switchSostoanie: 1 means the opponent takes the table, 2 means the table is
     * discarded, 3 means the user takes. vzalOpponent and vzalUser are also method names, which
     * Java keeps apart from fields.
     */
    int vzalOpponent = 1, bitoUser = 2, vzalUser = 3;
    /**
     * Slot numbers 1..6 that pick the table position of the next user and opponent card in the
     * moveToTable methods; the lead paths wrap them back to 1 after 6, and every round end resets
     * them to 1.
     */
    int switchPointTableOpponent, switchPointTableUser;
    CardB okNacalo;
    String nameOfactor;
    Actor actor;
    CardB okKonec, buttonOk;
    /**
     * Dimming layer made by createBlackKvadrat when the game ends.
     */
    Rectangle blackKvadrat;
    /**
     * Set by konecIgri only when the user wins, as the stored bet times 4 for a VIP user or times
     * 2 otherwise; setPlayerWinBot sends it as diamonds and theEnd adds it to coins.
     */
    int scoreWin;

    ButtonForGame btnUser, btnCancel, btnExit;

    /**
     * cardMoveToTable is the user card last released above the hand, set in the drag touchUp and
     * read by the play checks; cardMoveToTableOpponent is the bot's last chosen card, the one
     * bietUser must beat.
     */
    Card spriteCard, cardChoosed, cardMoveToTable, cardMoveToTableOpponent;
    CardM menu, zvuk, vichod;
    /**
     * Copied from the user profile when it arrives; theEnd adds scoreWin to coins here only, as no
     * request in this class sends coins.
     */
    int coins = 0;
    int diamonds = 0;

    /**
     * The deck is drawn from its end, so index 0, whose suit became the trump, is the last card
     * drawn. A card sits in at most one of these lists: deck, user hand, opponent hand or table
     * (arrayCardsStol); bito drops table cards from all of them.
     */
    ArrayList<Card> arrayCardsCardsDesk = new ArrayList<Card>();
    ArrayList<Card> arrayCardsUser = new ArrayList<Card>();
    ArrayList<Card> arrayCardsOpponent = new ArrayList<Card>();
    ArrayList<Card> arrayCardsStol = new ArrayList<Card>();
    int timeCount = 30;

    /**
     * card_moveable is false while a bot delay runs and makes touchUp refuse drops. The flag
     * konecIgri marks a decided game, while alreadyFinish marks that the method konecIgri() has
     * run, so the end sequence happens once even when several callbacks detect the end. isMooving,
     * while true, makes touchUp and the btnUser handler ignore input; the moveToTable methods set
     * it and clear it on landing, and poradokUser clears it too.
     */
    boolean card_moveable = true, showTextExit = false, showTextKapusta, konecIgri, sendvicOpen,
            userWin, OpponentWin, alreadyFinish, paused = false, sortMast, estRangNaStole, vibralKartuUser, isEnter,
            isMooving, noExit, alreadyVibral, alreadyDragging;

    /**
     * cover stands for the deck and is removed once the deck is empty; coverToMoveFirst is the
     * card back that flies between deck and hands during the deal and the refills, and cards join
     * the hands only when its flights finish.
     */
    Card cover, coverToMoveFirst;
    /**
     * Trump suit marker, added to the stage in place of cover once the deck is empty.
     */
    Suit suit;
    CardC win_lose, flash, kubok;
    /**
     * chejHod holds whose action is due and is compared with hodUser (user leads or adds),
     * hodOpponent (bot leads or adds) and bietUser (user must beat). skolkoKartPoselUser and
     * skolkoKartPoselOpponent count the cards the attacking side has laid this round, capped at 6;
     * minRankKozir is the lowest trump rank found at the deal.
     */
    int chejHod, hodUser = 1, hodOpponent = 2, bietUser = 3, bietOpponent = 4, rotateKart,
            minRankKozir, skolkoKartPoselUser, skolkoKartPoselOpponent, coverId, lastCardRank, lastCardSuit,
            beforeLastCardRank, beforeLastCardSuit, idKartInUserArray, lastIndexArrayUser;

    /**
     * Scratch values for the hand layouts in poradokUser and poradokOpponent and for the table
     * slot chosen in the moveToTable methods; every call rewrites them.
     */
    float coofDlaDelenia, poitToStart, moveN, moveYFirst, moveYSecond,
            positionX, positionY, startDragKartaX, startDragKartaY;

    int skolkoCardMoveFirst, skolkoCardMoveSecond;

    /**
     * Static, so shared by every instance of this screen; moveCardsSkolody writes both, and the
     * btnUser handler waits delayHodOpponent before the bot leads so that the refill animation has
     * ended.
     */
    static float delayHodOpponent, delaySecond;

    /**
     * Set once in startGame from the window size. kvadratSize is one 64th of the height and is the
     * unit for card sizes and table slots; pointZero is the left edge of a height-wide square
     * centred on screen. At 1920x1080 these are 16.875 and 960 - 540 = 420.
     */
    float sceneWidth, sceneHeight, pointZero, touchDownCards,kvadratSize;
    /**
     * Extra width, in kvadratSize units, that poradokUser allows the user's fanned hand beyond the
     * screen height; startGame sets it to 8.
     */
    int raskladkaCoof;

    int zIndex;
    /**
     * Trump suit 1..4, taken from deck index 0 after the shuffle.
     */
    int kozir;
    long time;


    /**
     * createPeremen resets the state and calls startGame, which deals and sends the first profile
     * requests, so constructing the screen begins a game.
     */
    public CardIntGScr(final CardGame game){

        this.game = game;


        stageGame = new Stage(new ScreenViewport());
        Gdx.input.setInputProcessor(stageGame);
        createPeremen();

    }

    /**
     * Puts turn counters, table slots and end flags into their fresh-game values before startGame
     * runs; podskazkaText gets its first value here, and render draws it every frame.
     */
    public void createPeremen(){
        switchPointTableUser = 1;

        switchPointTableOpponent = 1;

        positionX = 0;
        positionY = 0;
        isMooving = false;
        kozir = 0;
        zIndex = 0;
        coofDlaDelenia = 0;
        poitToStart = 0;
        moveN = 0;
        chejHod = 0;
        hodUser = 1;
        hodOpponent = 2;
        bietUser = 3;
        bietOpponent = 4;
        konecIgri = false;
        skolkoKartPoselUser = 0;
        estRangNaStole = false;
        vibralKartuUser = false;
        podskazkaText = " ";
        sendvicOpen = false;
        userWin = false;
        OpponentWin = false;
        alreadyFinish = false;
        lastCardRank = 0;
        lastCardSuit = 0;
        moveYFirst = 0;
        moveYSecond = 0;
        skolkoCardMoveFirst = 0;
        skolkoCardMoveSecond = 0;
        beforeLastCardRank = 0;
        beforeLastCardSuit = 0;
        alreadyVibral = false;
        alreadyDragging = false;
        idKartInUserArray = 0;
        lastIndexArrayUser = 0;
        noExit = false;

        startGame();
    }
    public void startGame(){
        // Tells the platform layer that a duel has started, only when one is attached to the game.
        if (game.cardServiceInterface != null){
            game.cardServiceInterface.startIntDuel();
        }

        sortMast = false;


        raskladkaCoof = 8;
        coverId = 1;


        // The four sounds loaded here are released in dispose.
        soundKart = Gdx.audio.newSound(Gdx.files.internal("card.mp3"));
        soundDlaKnopok = Gdx.audio.newSound(Gdx.files.internal("buttonSound.mp3"));
        soundLost = Gdx.audio.newSound(Gdx.files.internal("lostSound.wav"));
        soundWin =  Gdx.audio.newSound(Gdx.files.internal("winSound.mp3"));
        sceneWidth = Gdx.graphics.getWidth();
        sceneHeight = Gdx.graphics.getHeight();
        kvadratSize = Gdx.graphics.getHeight()/64.0f;
        pointZero = sceneWidth/2 - sceneHeight/2;

        // The background is three screen heights wide and centred on screenW, so it still fills
        // screens wider than three times their height's third.
        CardC fon = new CardC();
        fon.setTexture(19);
        fon.setSize(game.screenH*3,game.screenH);
        fon.setPosition(game.screenW/2-game.screenH*1.5f,0);
        stageGame.addActor(fon);

        // The two profile requests run in the background; their answers later fill the user
        // avatar, the VIP badge, coins, diamonds and the opponent name.
        createPlaskaGold();
        createAvatarUser();
        createAvatarOpponent();
        getOpponentProfile();
        getPlayerProfile(CardGame.userId);
        int i = 0;
        int j = 0;
        // Builds the 36 cards: suit i+1 in 1..4, rank j+1 in 1..9 and cardId i*9+j, so rank 3 of
        // suit 2 gets id 1*9+2 = 11. Every card gets the drag listener, but stays untouchable
        // until it reaches the user's hand.
        for (i = 0; i < 4; i++) { //масти
            for (j = 0; j < 9; j++) { //номиналы
                spriteCard = new Card(i + 1, j + 1);
                spriteCard.setName("sprite" + (i * 9 + j)); // имена спрайтов от 0 до 35
                spriteCard.cardname = spriteCard.getName(); // имен спрайтов от 0 до 35
                spriteCard.createSpriteCard(i * 9 + j);
                viborCardsUserDrag(spriteCard);
                spriteCard.setTouchable(Touchable.disabled); // перемещать нельзя
                arrayCardsCardsDesk.add(spriteCard);
                spriteCard.suit = i + 1; //присваиваем масть
                spriteCard.rank = j + 1; // номер карты
                spriteCard.cardId = (i * 9 + j); //определяем ID картинки
            }
        }
        // kozir is read after game.shuffle, from the card that razdaca later lays beside the deck
        // and that is drawn last.
        game.shuffle(arrayCardsCardsDesk); //процедура перемешивания колоды
        chejHod = 0;
        kozir = arrayCardsCardsDesk.get(0).suit; // козырной масти идёт первая карта масти
        // Flags all nine cards of the trump suit; bietUser, bietOpponent and the bot's card choice
        // read this flag.
        for (i = 0; i < arrayCardsCardsDesk.size(); i++) { // проходим по списку всех карт
            Card card = arrayCardsCardsDesk.get(i);
            if (card.suit == kozir) {
                card.trump = true; //присваиваем всем картам козыр козырной масти
            }
        }

        menu = new CardM();
        menu.menu();
        menu.setName("menu");
        menu.setSize(game.square16*1.8f, game.square16*1.8f);
        menu.setPosition(game.square16*0.5f, game.screenH-game.square16*1.9f);
        stageGame.addActor(menu);

        // I_MUST_MOVE makes switchReq ping the server until konecIgri moves the state to FINISH.
        gameTurn = GameTurn.I_MUST_MOVE;

        // The hands are still empty at this point, so the two layout calls change nothing; the
        // cards are dealt 1.6 s later inside razdaca. btnUser is only created here and joins the
        // stage when the bot plays or defends.
        touchScreen();
        razdaca();
        poradokUser();
        poradokOpponent();
        sozdaemKnopkuUser();
    }

    /**
     * Performs the same steps as hodUserToTable.
     */
    public void hodUserToTableTEMP(){ //ходим с руки картой на стол
        if (skolkoKartPoselUser < 1 && chejHod == hodUser){
            podskazkaText = " ";
            arrayCardsStol.add(cardMoveToTable);
            arrayCardsUser.remove(cardMoveToTable);
            moveToTableHodUser(cardMoveToTable);
            poradokUser();
            skolkoKartPoselUser ++;
            switchPointTableUser ++;
            if (switchPointTableUser > 6){
                switchPointTableUser = 1;
            }
        } else if (skolkoKartPoselUser >= 1 && chejHod == hodUser) {
            boolean estHodUser = proverkaKakojKartojHoditUser();
            if (estHodUser && skolkoKartPoselUser < 6) { // проверяем, можно ли подкидывать вообще или уже 6 подкинули


                arrayCardsStol.add(cardMoveToTable);
                arrayCardsUser.remove(cardMoveToTable);
                moveToTableHodUser(cardMoveToTable);
                poradokUser();
                skolkoKartPoselUser ++;
                switchPointTableUser ++;
                if (switchPointTableUser > 6){
                    switchPointTableUser = 1;
                }

            } else {
                for (Card card : arrayCardsUser){
                    card.setTouchable(Touchable.enabled);
                }
                poradokUser();
            }
        }
    }
    /**
     * Called by render about every 3 s; GOT_AND_WAIT, THE_END and the remaining states send
     * nothing.
     */
    public void switchReq() {
        switch (gameTurn) {
            case I_MUST_MOVE:
               ping();
                break;
            case FINISH:
                // one result request at a time; an answer that fails puts FINISH back, to send it again
                gameTurn = GameTurn.GOT_AND_WAIT;
                // userWin picks the request; scoreWin, sent by the win request, has a value only
                // after a win.
                if (userWin) {
                    setPlayerWinBot();
                    break;
                }
                setPlayerLostBot();
                break;
            default:
                break;
        }
    }

    /**
     * Builds the result overlay once the server accepted the result; its actors are added after
     * the dimming layer from createBlackKvadrat, so they draw above it. buttonOk replaces this
     * screen with CardInternetLeaguaScreen, and hide then disposes this one.
     */
    private void theEnd() {
        win_lose = new CardC();
        win_lose.setZIndex(1000);
        win_lose.setSize(game.squareS * 9,game.squareS * 7.5f);
        win_lose.setPosition(sceneWidth / 2- game.squareS *4.5f,sceneHeight / 2- game.squareS *2.5f);
        stageGame.addActor(win_lose);
        win_lose.setOrigin(Align.center);


        if (userWin) {
            win_lose.setTexture(12);
            if (CardStore.getInstance().getSound() == true){
                soundWin.play();
            }

            flash = new CardC();
            flash.setTexture(5);
            flash.setSize(game.square16*8,game.square16*8);
            flash.setPosition(sceneWidth / 2-game.square16*4,win_lose.getY() + win_lose.getHeight()-game.square16*2.5f);
            flash.setName("flash");
            flash.setOrigin(Align.center);


            kubok = new CardC();
            kubok.cup();
            kubok.setSize(game.squareS*5,game.squareS*5);
            kubok.setPosition(game.screenW / 2-game.squareS*2.5f,win_lose.getY() + win_lose.getHeight()-kvadratSize);
            stageGame.addActor(flash);
            stageGame.addActor(kubok);

            // coins changes only the value held by this screen.
            coins = coins + scoreWin;


        } else {
            win_lose.setTexture(13);
            if (CardStore.getInstance().getSound() == true){
                soundLost.play();
            }
        }

        buttonOk = new CardB();
        buttonOk.setknopka(15);
        buttonOk.setSize(game.squareS*3, game.squareS*3);
        buttonOk.setPosition(game.screenW/2-game.squareS*1.5f , game.screenH/2-game.squareS*5);
        buttonOk.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                game.setScreen(new CardInternetLeaguaScreen(game));
                return true;
            }
        });
        stageGame.addActor(buttonOk);

    }

    /**
     * Posts login, password and scoreWin as diamonds to CardConst.API.WIN. The status code and
     * body are read in the network callback and handled in a runnable posted to the render thread,
     * where gameTurn and the stage are changed.
     */
    private void setPlayerWinBot() {

        Net.HttpRequest postGet = new Net.HttpRequest(Net.HttpMethods.POST);

        postGet.setUrl(CardConst.API.WIN);
        postGet.setHeader("Content-Type", "application/json; charset=utf-8");

        DiamondsRequest diamondsRequest = new DiamondsRequest();

        diamondsRequest.setLogin(CardStore.getInstance().getLogin());
        diamondsRequest.setPassword(CardStore.getInstance().getPassword());
        diamondsRequest.setDiamonds(scoreWin);

        Json json = new Json();
        json.setOutputType(JsonWriter.OutputType.json);
        postGet.setContent(json.toJson(diamondsRequest));

        Gdx.net.sendHttpRequest(postGet, new Net.HttpResponseListener() {

            @Override
            public void handleHttpResponse(Net.HttpResponse httpResponse) {
                // Read before posting so the runnable only works on the copied values.
                final int statusCode = httpResponse.getStatus().getStatusCode();
                final String myResponse = httpResponse.getResultAsString();
                Gdx.app.postRunnable(new Runnable() {
                    @Override
                    public void run() {
                        // A non-200 answer, like a false status below, returns gameTurn to FINISH,
                        // so switchReq sends the win again on its next cycle about 3 s later.
                        if (statusCode != 200) {
                            gameTurn = GameTurn.FINISH;
                            showToast( "Ошибка интернета 100");
                            return;
                        }
                        Json json = new Json();
                        CardStatusRes statusRes = json.fromJson(CardStatusRes.class, myResponse);

                        boolean status = statusRes.getStatus();

                        if (status) {
                            if (labelToast != null) {
                                labelToast.remove();
                            }
                            // THE_END has no branch in switchReq, so no further result request is
                            // sent.
                            gameTurn = GameTurn.THE_END;
                            theEnd();

                            return;
                        }

                        gameTurn = GameTurn.FINISH;
                        showToast( "Ошибка интернета 200");
                    }
                });
            }

            // A transport failure also returns to FINISH for a new attempt; here gameTurn is set
            // in the callback itself, without postRunnable.
            @Override
            public void failed(Throwable t) {
                gameTurn = GameTurn.FINISH;
                showToast( "Ошибка интернета 300");
            }

            // Nothing is reset here, so after a cancel gameTurn stays GOT_AND_WAIT and switchReq
            // sends no further result.
            @Override
            public void cancelled() {
            }
        });
    }

    /**
     * Same flow as setPlayerWinBot, but posts only the login and password to CardConst.API.LOST
     * and shows toasts with its own codes.
     */
    private void setPlayerLostBot() {

        Net.HttpRequest postGet = new Net.HttpRequest(Net.HttpMethods.POST);

        postGet.setUrl(CardConst.API.LOST);
        postGet.setHeader("Content-Type", "application/json; charset=utf-8");

        AuthDataObject authDataObject = new AuthDataObject();

        authDataObject.setLogin(CardStore.getInstance().getLogin());
        authDataObject.setPassword(CardStore.getInstance().getPassword());

        Json json = new Json();

        json.setOutputType(JsonWriter.OutputType.json);
        postGet.setContent(json.toJson(authDataObject));

        Gdx.net.sendHttpRequest(postGet, new Net.HttpResponseListener() {

            @Override
            public void handleHttpResponse(Net.HttpResponse httpResponse) {
                final int statusCode = httpResponse.getStatus().getStatusCode();
                final String myResponse = httpResponse.getResultAsString();
                Gdx.app.postRunnable(new Runnable() {
                    @Override
                    public void run() {
                        if (statusCode != 200) {
                            gameTurn = GameTurn.FINISH;
                            showToast( "Ошибка интернета 400");
                            return;
                        }
                        Json json = new Json();
                        CardStatusRes statusRes = json.fromJson(CardStatusRes.class, myResponse);

                        boolean status = statusRes.getStatus();

                        if (status) {
                            if (labelToast != null) {
                                labelToast.remove();
                            }
                            gameTurn = GameTurn.THE_END;
                            theEnd();

                            return;
                        }

                        gameTurn = GameTurn.FINISH;
                        showToast( "Ошибка интернета 500");
                    }
                });
            }

            @Override
            public void failed(Throwable t) {
                gameTurn = GameTurn.FINISH;
                showToast( "Ошибка интернета 600");
            }

            @Override
            public void cancelled() {
            }
        });
    }

    /**
     * Posts login and password to CardConst.API.PING with a 5 s timeout while gameTurn is
     * I_MUST_MOVE. The answer never changes gameTurn: a failure or false status only shows a
     * toast, and a true status removes the current toast, so an error message stays until a later
     * ping succeeds.
     */
    private void ping() {

        Net.HttpRequest postGet = new Net.HttpRequest(Net.HttpMethods.POST);

        postGet.setUrl(CardConst.API.PING);
        postGet.setHeader("Content-Type", "application/json; charset=utf-8");
        postGet.setTimeOut(5000);

        Json json = new Json();

        json.setOutputType(JsonWriter.OutputType.json);

        AuthDataObject authDataObject = new AuthDataObject();

        authDataObject.setLogin(CardStore.getInstance().getLogin());
        authDataObject.setPassword(CardStore.getInstance().getPassword());

        postGet.setContent(json.toJson(authDataObject));

        Gdx.net.sendHttpRequest(postGet, new Net.HttpResponseListener() {

            @Override
            public void handleHttpResponse(Net.HttpResponse httpResponse) {

                if (httpResponse.getStatus().getStatusCode() != 200) {
                   showToast( "Ошибка интернета");
                    return;
                }

                if (labelToast != null) {
                    labelToast.remove();
                }

                final String myResponse = httpResponse.getResultAsString();

                Gdx.app.postRunnable(new Runnable() {
                    @Override
                    public void run() {

                        Json json = new Json();
                        CardStatusRes statusResponse = json.fromJson(CardStatusRes.class, myResponse);

                        boolean status = statusResponse.getStatus();

                        if (status) {
                            if (labelToast != null) {
                                labelToast.remove();

                            }
                        } else {
                            showToast( "Ошибка интернета");
                        }
                    }
                });
            }

            @Override
            public void failed(Throwable t) {
                showToast( "Ошибка интернета 900");
            }

            @Override
            public void cancelled() {
            }
        });

    }

    /**
     * Schedules the bot's defence 3 s after a user card lands. Nothing is scheduled once
     * switchSostoanie is vzalOpponent: the bot has already chosen to take, so further user cards
     * simply join the table for that take. During the wait card_moveable is false, so touchUp
     * snaps dropped cards back, and btnUser stays hidden until bietOpponent adds it again.
     */
    private void botBietOpponentDelay(){
        if (switchSostoanie != vzalOpponent){
            podskazkaText = "Бьет соперник";
            card_moveable = false;
            if (btnUser != null) {
                btnUser.remove();
            }
        stageGame.addAction(Actions.sequence(Actions.delay(3), Actions.run(new Runnable() {
            @Override
            public void run() {
                podskazkaText = " ";
                bietOpponent();
                card_moveable = true;

            }
        })));
        }
    }
    /**
     * Same pattern with a 2 s wait before hodOpponentToTable; used when the bot leads and after
     * the user beat a card, so the bot can add another.
     */
    private void botHodOpponentToTableDelay(){
        podskazkaText = "Ход соперника";
        card_moveable = false;
        if (btnUser != null) {
            btnUser.remove();
        }
        stageGame.addAction(Actions.sequence(Actions.delay(2), Actions.run(new Runnable() {
            @Override
            public void run() {
                podskazkaText = " ";
                 hodOpponentToTable();
                card_moveable = true;

            }
        })));
    }


    /**
     * Ends the game once: alreadyFinish makes later calls from landing callbacks, the button
     * handler and the refill code do nothing. It removes the button and freezes the user's hand,
     * and 0.1 s later dims the screen, works out scoreWin on a win and sets FINISH.
     */
    private void konecIgri(){
        if (!alreadyFinish){
            podskazkaText = " ";
            alreadyFinish = true;
            noExit = false;
            if (btnUser != null) {
                btnUser.remove();
            }
            for (Card card : arrayCardsUser){
                card.setTouchable(Touchable.disabled);
            }
            stageGame.addAction(Actions.sequence(Actions.delay(0.1f), Actions.run(new Runnable() {
                @Override
                public void run() {
                    createBlackKvadrat();
                    if (userWin){
                        if (game.user.getVip()) {
                            // Example: a stored bet of 50 gives scoreWin 200 for a VIP user and
                            // 100 otherwise; the int cast drops any fraction of the float product.
                            scoreWin = (int) (CardStore.getInstance().getBet() * 4.0f);
                        } else {
                            scoreWin = (int) (CardStore.getInstance().getBet() * 2.0f);
                        }
                        // The stored bet is set to 0 only on a win.
                        CardStore.getInstance().setBet(0);
                    }
                    // switchReq picks FINISH up on its next cycle, so the result request goes out
                    // up to about 3 s after this.
                    gameTurn = GameTurn.FINISH;
                }
            })));
        }
    }

    /**
     * Half-transparent black layer over the whole scene; it is added after the cards, so it draws
     * above them.
     */
    private void createBlackKvadrat(){
        blackKvadrat = new Rectangle(0,0,sceneWidth,sceneHeight, Color.BLACK);
        blackKvadrat.getColor().a = 0.5f;
        stageGame.addActor(blackKvadrat);
    }

    /**
     * Four plates of the same look, 6 by 2 square16 each: two in the top corners and two in the
     * bottom corners, the bottom ones flipped vertically through getDesk.
     */
    public void createPlaskaGold(){
        plaskaGold1 = new CardPlaski();
        plaskaGold1.setDesk(7);
        plaskaGold1.setSize(game.square16*6,game.square16*2);
        plaskaGold1.setPosition(0,game.screenH-game.square16*2.2f);
        stageGame.addActor(plaskaGold1);

        plaskaGold2 = new CardPlaski();
        plaskaGold2.setDesk(7);
        plaskaGold2.setSize(game.square16*6,game.square16*2);
        plaskaGold2.setPosition(game.screenW-game.square16*6,game.screenH-game.square16*2.2f);
        stageGame.addActor(plaskaGold2);

        plaskaGold3 = new CardPlaski();
        plaskaGold3.setDesk(7);
        plaskaGold3.setSize(game.square16*6,game.square16*2);
        plaskaGold3.setPosition(0,game.square16*0.1f);
        stageGame.addActor(plaskaGold3);
        plaskaGold3.getDesk().flip(false, true);

        plaskaGold4 = new CardPlaski();
        plaskaGold4.setDesk(7);
        plaskaGold4.setSize(game.square16*6,game.square16*2);
        plaskaGold4.setPosition(game.screenW-game.square16*6,game.square16*0.2f);
        stageGame.addActor(plaskaGold4);
        plaskaGold4.getDesk().flip(false, true);

    }

    /**
     * Starts with avatar 0 in the bottom right; getPlayerProfile later swaps in the profile's
     * avatar and places the VIP badge above and to the left of it.
     */
    public void createAvatarUser() {
        avatarUser = new CardAva();
        avatarUser.setAva(0);
        avatarUser.setName("avatarUser");
        avatarUser.setSize(game.square16*2, game.square16*2);
        avatarUser.setPosition(sceneWidth-game.square16*2.5f ,game.square16*0);
        stageGame.addActor(avatarUser);
        Label labelUser = new Label("Вы", game.labelS1);
        labelUser.setSize(game.squareS*1, game.squareS*1);
        labelUser.setPosition(sceneWidth-game.squareS*3.6f,game.squareS*0);
        labelUser.setAlignment(Align.right);
        labelUser.setTouchable(Touchable.disabled);
        stageGame.addActor(labelUser);
    }

    /**
     * The random index runs from 0 to size-4, leaving out the last three regions of
     * CardLoadTexture.avatars; with 20 regions it is 0..16, and fewer than four regions would make
     * nextInt throw. Placed top right, where render writes the opponent's name.
     */
    public void createAvatarOpponent() {
        Random random = new Random();
        avatarOpponent = new CardAva();
        avatarOpponent.setAva(random.nextInt(CardLoadTexture.avatars.getRegions().size-3));
        avatarOpponent.setName("avatarOpponent");
        avatarOpponent.setSize(game.square16*2, game.square16*2);
        avatarOpponent.setPosition(sceneWidth-game.square16*2.5f ,sceneHeight-game.square16*2);
        stageGame.addActor(avatarOpponent);
    }

    /**
     * Fetches the profile of CardGame.userId; on the render thread it replaces game.user, copies
     * coins and diamonds and sets the user's avatar, and adds the VIP badge only when getVip is
     * true. konecIgri later reads game.user.getVip for the win multiplier.
     */
    private void getPlayerProfile(int user_id) {
        System.out.println("getProfile");

        CardProfRequest cardProfRequest = new CardProfRequest();
        cardProfRequest.setUser_id(user_id);

        Net.HttpRequest httpRequest = new Net.HttpRequest(Net.HttpMethods.POST);
        httpRequest.setUrl(CardConst.API.PROFILE);
        httpRequest.setHeader("Content-Type", "application/json; charset=utf-8");

        Json json = new Json();
        json.setOutputType(JsonWriter.OutputType.json);
        String nardeProfileReqString = json.toJson(cardProfRequest);
        System.out.println("nardeProfileReqString " + nardeProfileReqString);

        httpRequest.setContent(nardeProfileReqString);
        Gdx.net.sendHttpRequest(httpRequest, new Net.HttpResponseListener() {

            @Override
            public void handleHttpResponse(Net.HttpResponse httpResponse) {

                if (httpResponse.getStatus().getStatusCode() != 200) {
                                        showToast( "Ошибка интернета");
                    return;
                }
                if (labelToast != null) {
                    labelToast.remove();
                }
                final String myResponse = httpResponse.getResultAsString();
                Gdx.app.postRunnable(new Runnable() {
                    @Override
                    public void run() {


                        Json json = new Json();
                        game.user = json.fromJson(User.class, myResponse);
                        coins = game.user.getCoins();
                        diamonds = game.user.getDiamonds();
                        avatarUser.setAva(game.user.getAvatar());
                        CardC vip = new CardC();
                        vip.setTexture(18);
                        vip.setSize(game.square16*1,game.square16*1);
                        vip.setPosition(avatarUser.getX()-game.square16*1,avatarUser.getY()+game.square16*1);
                        if (game.user.getVip() == true){
                            stageGame.addActor(vip);
                        }
                    }
                });
            }

            @Override
            public void failed(Throwable t) {
                showToast( "Ошибка интернета");
                return;
            }

            @Override
            public void cancelled() {
            }
        });
    }

    /**
     * Loads the profile of a random id from 10 to 1000 and uses only its name, for the opponent's
     * label and botProfile.
     */
    private void getOpponentProfile() {

        CardProfRequest cardProfRequest = new CardProfRequest();
        int opponentId = getRandomNumberInRange(10, 1000);
        cardProfRequest.setUser_id(opponentId);

        Net.HttpRequest httpRequest = new Net.HttpRequest(Net.HttpMethods.POST);

        httpRequest.setUrl(CardConst.API.PROFILE);
        httpRequest.setHeader("Content-Type", "application/json; charset=utf-8");
        httpRequest.setTimeOut(5000);

        Json json = new Json();
        json.setOutputType(JsonWriter.OutputType.json);
        String nardeProfileReqString = json.toJson(cardProfRequest);

        httpRequest.setContent(nardeProfileReqString);

        Gdx.net.sendHttpRequest(httpRequest, new Net.HttpResponseListener() {

            @Override
            public void handleHttpResponse(Net.HttpResponse httpResponse) {

                if (httpResponse.getStatus().getStatusCode() != 200) {
                                        showToast( "Ошибка интернета");
                    return;
                }
                if (labelToast != null) {
                    labelToast.remove();
                }
                final String myResponse = httpResponse.getResultAsString();
                Gdx.app.postRunnable(new Runnable() {
                    @Override
                    public void run() {


                        Json json = new Json();
                        opponent = json.fromJson(User.class, myResponse);
                        botProfile.setName(opponent.getName());
                    }
                });
            }

            @Override
            public void failed(Throwable t) {
                    showToast( "Ошибка интернета");
                    return;
            }

            @Override
            public void cancelled() {
            }
        });

    }

    /**
     * Inclusive at both ends: nextInt(max-min+1)+min, so (10, 1000) becomes nextInt(991)+10,
     * giving 10..1000. A min equal to or above max throws before any Random is made.
     */
    private static int getRandomNumberInRange(int min, int max) {

        if (min >= max) {
            throw new IllegalArgumentException("max must be greater than min");
        }

        Random r = new Random();
        return r.nextInt((max - min) + 1) + min;
    }

    public void showToast(final String text) {
        // It is called from the server's answers, off the game's thread, so the label is made
        // and added on the game's thread.
        Gdx.app.postRunnable(new Runnable() {
            @Override
            public void run() {
                // Removing the previous label first keeps at most one toast label from this method
                // on screen; later successful answers remove it.
                if (labelToast != null) {
                    labelToast.remove();
                }
                labelToast = new Label(text, game.labelS1);
                labelToast.setSize(game.squareS*1.0f, game.squareS*1.0f);
                labelToast.setPosition(sceneWidth/2,game.squareS*0.5f);
                labelToast.setAlignment(Align.center);
                labelToast.setTouchable(Touchable.disabled);
                stageGame.addActor(labelToast);
            }
        });
    }
    /**
     * Hint line drawn by render at the right edge, halfway up, every frame while the menu icons
     * are closed.
     */
    String podskazkaText;
    public void sozdaemDoskuExit(){
        showTextExit = true;
    }

    /**
     * Creates the single action button at the right, three square16 above the bottom. It is not
     * added here: bietOpponent and hodOpponentToTable set its face and add it, and the
     * round-ending paths remove it. Its name is what touchScreen matches.
     */
    public void sozdaemKnopkuUser(){
        btnUser= new ButtonForGame();
        btnUser.setName("btnUser");
        btnUser.setSize(game.square16*6, game.square16*2);
        btnUser.setPosition(sceneWidth-game.square16*6.5f , game.square16*3);
    }

    /**
     * Lays the opponent's hand face down along the top edge, fanned by rotation. coofDlaDelenia
     * grows by 0.1 until (n+1) card widths divided by it fit a third of the height, and that span
     * is centred through poitToStart. At 1080p with 6 cards 168.75 wide, 1181.25 needs a divisor
     * of about 3.3 to fit 360, so the 358-wide span starts near 781; moveN = (360 - 168.75)/6 ≈
     * 31.9.
     */
    public void poradokOpponent(){
        if (arrayCardsOpponent.size()> 0){ // если больше нуля карт на руке
            // Rotation starts at -n and rises by 2 per card, so six cards get -6, -4 ... 4
            // degrees.
            rotateKart = -arrayCardsOpponent.size();

            Card card1 = arrayCardsOpponent.get(0);
            coofDlaDelenia = 1;

            while ((arrayCardsOpponent.size() * card1.getWidth() + card1.getWidth()) / coofDlaDelenia > sceneHeight / 3) {
                coofDlaDelenia = coofDlaDelenia + 0.1f;
            }

            poitToStart = sceneWidth/2 - ((arrayCardsOpponent.size() * card1.getWidth() + card1.getWidth()) / coofDlaDelenia)/2;

            moveN = (sceneHeight/3 - card1.getWidth())/(arrayCardsOpponent.size());
            for (int i = 0; i < arrayCardsOpponent.size(); i++) { // проходим по руке

                card1 = arrayCardsOpponent.get(i); // эта карта на руке
                // Each layout puts the cover look back on every card in the hand; the opponent's
                // moveToTable methods call createSpriteCard to restore the card's own sprite when
                // it leaves the hand.
                card1.coverOpponent(coverId+35);
                card1.setSize(kvadratSize *10,kvadratSize *14);
                card1.setPosition(poitToStart+moveN*i,sceneHeight-kvadratSize*4); // помещяем карту
                card1.setOrigin(Align.center);
                stageGame.addActor(card1);
                card1.setZIndex(i + 20); // держим её всегда вне стола
                card1.addAction(Actions.parallel(Actions.rotateTo(rotateKart), Actions.scaleTo(1,1)));
                rotateKart = rotateKart + 2;
            }
        }
    }

    /**
     * True only when both the deck and the given hand are empty; a side that runs out while cards
     * remain in the deck has not finished.
     */
    public boolean proverkaKonecIgri(ArrayList arrayCards){
        boolean konec = false;
        if (arrayCardsCardsDesk.size() == 0 && arrayCards.size() == 0) {
            konec = true;
        } return konec;
    }

        /**
         * Re-lays the user's hand along the bottom, sorted and fanned from +n degrees down in
         * steps of 2, and makes all of it touchable again. Clearing isMooving first means every
         * call also releases that lock, so it serves as the snap-back for refused drops. At 1080p
         * the span may reach 1080 + 8 × 16.875 = 1215; six cards 405 wide need a divisor of 2.4,
         * start near 369 and sit (1215 - 405)/6 = 135 apart.
         */
        public void poradokUser(){ //перерасчёт раскладки одной руки
            isMooving = false;
            if (arrayCardsUser.size()> 0) { // если больше нуля карт на руке
                rotateKart = arrayCardsUser.size(); // крутим справа на лево
                Card card1 = arrayCardsUser.get(0);
                coofDlaDelenia = 1;
                    while ((arrayCardsUser.size() * card1.getWidth() + card1.getWidth()) / coofDlaDelenia > sceneHeight + kvadratSize * raskladkaCoof) {
                        coofDlaDelenia = coofDlaDelenia + 0.1f;
                    }
                    poitToStart = sceneWidth / 2 - ((arrayCardsUser.size() * card1.getWidth() + card1.getWidth()) / coofDlaDelenia) / 2; // в центр экрана
                    moveN = (sceneHeight + kvadratSize* raskladkaCoof - card1.getWidth()) / (arrayCardsUser.size());
                // The spacing above depends only on the count, so sorting afterwards is fine. When
                // sortMast is on, each card's sortMast flag is set for one more sort and cleared
                // again, so later sorts run without it.
                Collections.sort(arrayCardsUser); // сортируем руку
            if (sortMast == true){
                for (int i = 0; i < arrayCardsUser.size(); i++) { // проходим по руке
                    arrayCardsUser.get(i).sortMast = true; // эта карта на руке
                }
                Collections.sort(arrayCardsUser); // сортируем руку по масти

                for (int i = 0; i < arrayCardsUser.size(); i++){
                      arrayCardsUser.get(i).sortMast = false; // эта карта на руке
                  }
            }
            for (int i=0; i<arrayCardsUser.size(); i++) { // проходим по руке

                    card1 = arrayCardsUser.get(i); // эта карта на руке
                    // Cards rest 12 kvadratSize below the bottom edge, so only their upper part
                    // shows; touchUp treats a card whose y has risen above 0 as played.
                    card1.setPosition(poitToStart + moveN * i, 0-kvadratSize*12); // помещяем карту
                    card1.setSize(kvadratSize *24,kvadratSize *34);
                    card1.setOrigin(Align.center);
                    card1.setZIndex(i + 50); // держим её всегда вне стола
                    card1.addAction(Actions.rotateTo(rotateKart));
                    rotateKart = rotateKart - 2;
                    stageGame.addActor(card1);

            }
                // Moves the button back above the cards just re-added to the stage.
                if (btnUser != null) {
                    btnUser.setZIndex(1000);
                }
                for (Card card: arrayCardsUser){
                    card.setTouchable(Touchable.enabled);
                }
            }
        }
        /**
         * One stage-wide listener routes taps by the name of the actor hit: okKonec, btnUser,
         * vichod, btnCancel, menu and zvuk. Names are compared with ==, which holds here because
         * setName receives the same string literals, and Java interns literals.
         */
        public void touchScreen(){
            stageGame.addListener(new InputListener() {
                @Override
                public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                    actor = stageGame.hit(x, y, false); // нажатие сделали на поле битвы, для однной из карт

                    if (actor != null) {

                        nameOfactor = actor.getName();
                        if (nameOfactor == "okKonec"){
                            okKonec.addAction(Actions.sequence(Actions.scaleTo(0.9f,0.9f,0.05f), Actions.scaleTo(1f,1f,0.05f),
                                    Actions.delay(0.2f), Actions.run(new Runnable() {
                                @Override
                                public void run() {
                                    game.setScreen(new CardInternetLeaguaScreen(game));
                                }
                            })));
                        }
                        // The button's meaning comes from switchSostoanie, and isMooving blocks it
                        // while a card is flying.
                        if (nameOfactor == "btnUser" && (!isMooving)) {
                              if (CardStore.getInstance().getSound() == true){
                                  soundDlaKnopok.play();
                              }
                              // The opponent takes: once the table moves into the opponent's hand,
                              // the user, who led, refills first (komuFirst 1) and leads again
                              // with the round counters reset.
                              if (switchSostoanie == vzalOpponent) {
                                  vzalOpponent();
                                  moveCardsSkolody(1,arrayCardsUser,arrayCardsOpponent);
                                  podskazkaText = "Ваш ход";
                                  chejHod = hodUser;
                                  skolkoKartPoselUser = 0;
                                  skolkoKartPoselOpponent = 0;
                                  switchPointTableOpponent = 1;
                                  switchPointTableUser = 1;
                                  // With the deck and the user's hand both empty, the user has
                                  // won.
                                  if (arrayCardsCardsDesk.size() == 0 && arrayCardsUser.size() == 0 && !alreadyFinish){
                                      konecIgri = true;
                                      userWin = true;
                                      konecIgri();
                                  }
                              }
                              // Discard: the table clears after 0.3 s, the user refills first and
                              // the bot leads after delayHodOpponent. moveCardsSkolody must stay
                              // before the delayed action, because Actions.delay reads the static
                              // value when the action is built.
                              if (switchSostoanie == bitoUser) {
                                  stageGame.addAction(Actions.sequence(Actions.delay(0.3f), Actions.run(new Runnable() {
                                      @Override
                                      public void run() {
                                          bito();
                                      }
                                  })));
                                  moveCardsSkolody(1,arrayCardsUser,arrayCardsOpponent);
                                  chejHod = hodOpponent;
                                  stageGame.addAction(Actions.sequence(Actions.delay(delayHodOpponent), Actions.run(new Runnable() {
                                      @Override
                                      public void run() {
                                          if (!konecIgri) {
                                              botHodOpponentToTableDelay();
                                          } else {
                                              konecIgri();
                                          }
                                      }
                                  })));
                              }
                              // The user takes: the opponent, who led, refills first (komuFirst
                              // 2). If the deck is already empty and the opponent's hand is empty
                              // too, the opponent has won; otherwise the bot leads again after the
                              // refill delay.
                              if (switchSostoanie == vzalUser) {
                                  vzalUser();
                                  moveCardsSkolody(2,arrayCardsOpponent,arrayCardsUser);
                                  chejHod = hodOpponent;
                                  if (!konecIgri && arrayCardsCardsDesk.size() == 0){
                                      if (proverkaKonecIgri(arrayCardsOpponent)){
                                          konecIgri = true;
                                          OpponentWin = true;
                                          konecIgri();
                                      }
                                  }
                                  stageGame.addAction(Actions.sequence(Actions.delay(delayHodOpponent), Actions.run(new Runnable() {
                                      @Override
                                      public void run() {
                                          if (!konecIgri) {
                                              botHodOpponentToTableDelay();
                                          } else {
                                              konecIgri();
                                          }
                                      }
                                  })));
                              }
                        }
                            // Leaves for the league screen without sending any result.
                            if (nameOfactor == "vichod"){
                                game.setScreen(new CardInternetLeaguaScreen(game));
                            }
                            // Puts play back: removes the exit pair, adds the menu icon again and
                            // makes the hand touchable.
                            if (nameOfactor == "btnCancel"){
                                showTextExit = false;
                                btnExit.remove();
                                btnCancel.remove();
                                btnUser.setName("btnUser");

                                paused = false;
                                stageGame.addActor(menu);
                                for (Card card: arrayCardsUser){
                                    card.setTouchable(Touchable.enabled);
                                }
                            }
                            // Toggles the sound and exit icons; while they are open render hides
                            // the hint text.
                            if (nameOfactor == "menu"){
                                if (sendvicOpen == false){
                                    sozdaemSendvic();
                                    sendvicOpen = true;
                                } else {
                                    zvuk.remove();
                                    vichod.remove();
                                    sendvicOpen = false;
                                }

                            }
                            // Flips the stored sound flag, which every play call in this class
                            // checks, and the icon's look with it.
                            if (nameOfactor == "zvuk"){
                                if (CardStore.getInstance().getSound() == true){
                                    zvuk.zvukOFF();
                                    CardStore.getInstance().setSound(false);
                                } else {
                                    zvuk.zvukOn();
                                    CardStore.getInstance().setSound(true);
                                }
                            }
                        }

                    return true;
                }
            });
        }
    /**
     * Attached to every card at creation; it only gets touches while the card is touchable, which
     * the code allows in the user's hand. touchDown stores the grab point, touchDragged moves the
     * card by the offset from it and raises it, and touchUp decides whether the card is played.
     */
    public void viborCardsUserDrag(final Card card){
            card.addListener(new DragListener() {

                @Override
                public boolean touchDown (InputEvent event, float x, float y, int pointer, int button) {
                    startDragKartaX = x;
                    startDragKartaY = y;
                    return true;
                }
                @Override
                public void touchDragged (InputEvent event, float x, float y, int pointer) {
                    card.setZIndex(1000);
                    card.moveBy(x - startDragKartaX, y - startDragKartaY);
                }
                @Override
                public void dragStart (InputEvent event, float x, float y, int pointer) {

                }
                @Override
                public void drag (InputEvent event, float x, float y, int pointer){
                }
                @Override
                public void dragStop (InputEvent event, float x, float y, int pointer) {

                }
                @Override
                public void enter (InputEvent event, float x, float y, int pointer, Actor fromActor) {
                }
                @Override
                public void exit (InputEvent event, float x, float y, int pointer, Actor fromActor) {
                }
                @Override
                public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                    // A card counts as played once its y is above 0, meaning it was lifted more
                    // than 12 kvadratSize (about 203 px at 1080p) from its resting place; drops
                    // are refused after the end, during a bot delay and while isMooving is set.
                    if (card.getY() > 0 && !alreadyFinish && card_moveable && !isMooving){
                        cardMoveToTable = card;

                            // Beating goes to bietUser; leading or adding goes to hodUserToTable
                            // only while the opponent still holds cards. isMooving is set before
                            // either call, and a refused card is relaid by poradokUser, which
                            // clears it again.
                            if (chejHod == bietUser || (chejHod == hodUser && arrayCardsOpponent.size() > 0)) {
                                if (chejHod == bietUser){
                                    isMooving = true;
                                    bietUser();
                                }
                                if (chejHod == hodUser && !alreadyFinish ) {
                                    isMooving = true;
                                    hodUserToTable();
                                }
                            }  else {
                                // Not the user's move, for example while the bot leads, so the
                                // card snaps back.
                                poradokUser();
                            }

                    }
                     else {
                        poradokUser();
                    }
                }

            });

        }
        /**
         * Draws from the end of the deck until the opponent holds 6 cards or the deck runs out;
         * with 4 in hand and 1 in the deck the hand ends at 5. Drawn cards get the small size and
         * no touch. Once the deck is empty the deck cover is removed and the trump marker shown,
         * then the opponent's win is checked.
         */
        public void beretCardsSkolodyOpponent(){ // проверяем, хватает ли в руке карт

            for (int size = arrayCardsOpponent.size(); size<6; size++ ){ // проверяем сколько у нас на руке карт
                if (arrayCardsCardsDesk.size() > 0) { // если в колоде есть еще карты
                    spriteCard = arrayCardsCardsDesk.get(arrayCardsCardsDesk.size() - 1); // берём карту
                    arrayCardsOpponent.add(spriteCard); // добавляем их на руку соперника
                    arrayCardsCardsDesk.remove(spriteCard); // удаляем их из колоды
                    spriteCard.setSize(kvadratSize *10,kvadratSize *14);
                    stageGame.addActor(spriteCard);
                    spriteCard.setTouchable(Touchable.disabled);
                }
            }
            poradokOpponent();
            if (arrayCardsCardsDesk.size() <= 0) { // если в колоде карт не осталось, убираем её и показываем масть козыря
                cover.remove();
                stageGame.addActor(suit);
            }
            if (!konecIgri && proverkaKonecIgri(arrayCardsOpponent)){
                konecIgri = true;
                OpponentWin = true;
                konecIgri();
            }

        }
    /**
     * Deals the opening hands. The deck cover and the flying card back sit partly off the left
     * edge; the flying card makes 6 round trips with two 0.1 s flights each, 1.2 s in all, and at
     * 1.6 s the hands are filled and the first player is chosen.
     */
    public void razdaca(){
        // 100 lies above every rank 1..9, so any trump lowers it; if neither hand holds a trump it
        // stays 100, no user card matches below, and the bot leads.
        minRankKozir = 100;

            suit = new Suit();
            suit.setName("suit");
            suit.setPosition(kvadratSize, sceneHeight / 2 + kvadratSize * 3);
            suit.setSize(kvadratSize * 5, kvadratSize * 5);
            suit.suit(kozir);

            cover = new Card(0, 0);
            cover.setName("cover");
            cover.setPosition(0 - kvadratSize * 9, sceneHeight / 2 + kvadratSize * 4);
            cover.setSize(kvadratSize * 12, kvadratSize * 17);
            cover.cover();
            stageGame.addActor(cover);
            cover.addAction(Actions.rotateTo(5));

            coverToMoveFirst = new Card(0, 0);
            coverToMoveFirst.setName("coverToMoveFirst");
            coverToMoveFirst.setZIndex(1000);
            coverToMoveFirst.setPosition(0 - kvadratSize * 14, sceneHeight / 2);
            coverToMoveFirst.setSize(kvadratSize * 12, kvadratSize * 17);
            coverToMoveFirst.cover();
            stageGame.addActor(coverToMoveFirst);
            // Each round trip flies to the bottom centre, jumps back, flies to the top centre and
            // jumps back again; the closing runnable does nothing.
            coverToMoveFirst.addAction(Actions.repeat(6, Actions.sequence(Actions.moveTo(sceneWidth / 2, 0 - kvadratSize * 14, 0.1f), Actions.moveTo(0 - kvadratSize * 14, sceneHeight / 2), Actions.moveTo(sceneWidth / 2, sceneHeight, 0.1f), Actions.moveTo(0 - kvadratSize * 14, sceneHeight / 2),Actions.run(new Runnable() {
                @Override
                public void run() {
                }
            }))));

            stageGame.addAction(Actions.sequence(Actions.delay(1.6f), Actions.run(new Runnable() {
                @Override
                public void run() {
                    beretCardsSkolodyUser();

                    beretCardsSkolodyOpponent();
                    // Index 0, the card whose suit set the trump, is laid crosswise beside the
                    // deck; 36 - 12 = 24 cards remain after the deal.
                    spriteCard = arrayCardsCardsDesk.get(0);
                    spriteCard.setPosition(0 - kvadratSize * 7, sceneHeight / 2 + kvadratSize * 17);
                    spriteCard.setSize(kvadratSize * 12, kvadratSize * 17);
                    stageGame.addActor(spriteCard);
                    spriteCard.setTouchable(Touchable.disabled);
                    spriteCard.addAction(Actions.rotateTo(-70));
                    cover.setZIndex(999);
                    for (int i = 0; i < arrayCardsUser.size(); i++) {
                        Card card = arrayCardsUser.get(i);
                        if (card.trump == true && card.rank < minRankKozir) {
                            minRankKozir = card.rank;
                        }
                    }
                    for (int i = 0; i < arrayCardsOpponent.size(); i++) {
                        Card card = arrayCardsOpponent.get(i);
                        if (card.trump == true && card.rank < minRankKozir) {
                            minRankKozir = card.rank;
                        }
                    }
                    // первым ходит тот, у кого младший козырь
                    boolean ishod1 = false;
                    // The user's hand is the one searched; when no card there holds the lowest
                    // trump, the bot leads after botHodOpponentToTableDelay's 2 s wait.
                    for (int i = 0; i < arrayCardsUser.size(); i++) {
                        Card card = arrayCardsUser.get(i);
                        if (card.trump == true && card.rank == minRankKozir) {
                            chejHod = hodUser;
                            podskazkaText = "Ваш ход";
                            ishod1 = true;
                            break;
                        } else {
                            podskazkaText = "Ход соперника";
                        }
                    }
                    if (ishod1 == false) {
                        chejHod = hodOpponent;
                        botHodOpponentToTableDelay();
                    }
                }
            })));
        }
    /**
     * Works out how many cards each side draws after a round and times the flying card back; the
     * cards themselves are drawn by beretCardsSkolodyUser or beretCardsSkolodyOpponent when each
     * flight sequence ends. komuFirst 1 means arrayFirst is the user's hand, 2 the opponent's.
     * Example: user 3 cards, opponent 5, deck 4 gives 3 and 1; delaySecond = 3 × 0.2 + 1.3 = 1.9 s
     * and delayHodOpponent = 1.9 + 0.2 + 0.5 = 2.6 s.
     */
    public void moveCardsSkolody(int komuFirst, ArrayList arrayFirst, ArrayList arraySecond) {
        moveYFirst = 0;
        moveYSecond = 0;

        skolkoCardMoveFirst = 0;

        skolkoCardMoveSecond = 0;
        delaySecond = 0;

        delayHodOpponent = 0;
        skolkoCardMoveFirst = 6 - arrayFirst.size();
        if (arrayFirst.size() >= 6){
            skolkoCardMoveFirst = 0;
        }
        if (arrayCardsCardsDesk.size() < skolkoCardMoveFirst){
            skolkoCardMoveFirst = arrayCardsCardsDesk.size();
        }
        skolkoCardMoveSecond = 6 - arraySecond.size();
        if (arraySecond.size() >= 6){
            skolkoCardMoveSecond = 0;
        }
        // The second side gets only what the first leaves in the deck: deck 2, first takes 2,
        // second wanting 4 gets 0.
        if (arrayCardsCardsDesk.size() - skolkoCardMoveFirst < skolkoCardMoveSecond){
            skolkoCardMoveSecond = arrayCardsCardsDesk.size() - skolkoCardMoveFirst;
        }

        delaySecond = skolkoCardMoveFirst * 0.2f + 1.3f;
        delayHodOpponent = delaySecond + skolkoCardMoveSecond * 0.2f +0.5f;
        // Flights head below the screen for the user and to the top edge for the opponent.
        if (komuFirst == 1){
            moveYFirst = 0-kvadratSize*14;
            moveYSecond = sceneHeight;
        } else {
            moveYFirst = sceneHeight;
            moveYSecond = 0-kvadratSize*14;
        }
        // The first sequence ends at 1 + 0.2 × count seconds and the second starts at 1.3 + 0.2 ×
        // count, so the two action chains on the one card back never overlap. With nothing to
        // draw, no flight and no draw run at all.
        if (skolkoCardMoveFirst > 0 && !konecIgri){
            coverToMoveFirst.setZIndex(1000);
            coverToMoveFirst.addAction(Actions.sequence(Actions.delay(1),Actions.repeat(skolkoCardMoveFirst, Actions.sequence(Actions.moveTo(sceneWidth/2, moveYFirst, 0.2f), Actions.moveTo(0 - kvadratSize * 14, sceneHeight/2))), Actions.run(new Runnable() {
                @Override
                public void run() {
                    if (komuFirst == 1) {
                        beretCardsSkolodyUser();
                    } else {
                        beretCardsSkolodyOpponent();
                    }
                }
            })));
        }
        if (skolkoCardMoveSecond > 0 && !konecIgri){
            coverToMoveFirst.setZIndex(1000);
            coverToMoveFirst.addAction(Actions.sequence(Actions.delay(delaySecond),Actions.repeat(skolkoCardMoveSecond, Actions.sequence(Actions.moveTo(sceneWidth/2, moveYSecond, 0.2f), Actions.moveTo(0 - kvadratSize * 14, sceneHeight/2))), Actions.run(new Runnable() {
                @Override
                public void run() {
                    if (komuFirst == 1) {
                        beretCardsSkolodyOpponent();

                    } else {
                        beretCardsSkolodyUser();
                    }
                }
            })));
        }
        // These checks decide the game once the deck is empty; the user is tested first, so if
        // both hands were empty the user would be declared winner.
        if (arrayCardsCardsDesk.size() == 0 && arrayCardsUser.size() == 0 && !alreadyFinish){
            konecIgri = true;
            userWin = true;
            konecIgri();
        }
        else  if (arrayCardsCardsDesk.size() == 0 && arrayCardsOpponent.size() == 0 && !alreadyFinish){
            konecIgri = true;
            OpponentWin = true;
            konecIgri();
        }
    }
    /**
     * User counterpart of beretCardsSkolodyOpponent: drawn cards get the large size and touch,
     * poradokUser relays the hand, and the user's win is checked.
     */
    public void beretCardsSkolodyUser(){ // проверяем, хватает ли в руке карт

        for (int size2=arrayCardsUser.size(); size2<6; size2++ ){ // проверяем сколько у нас на руке карт
            if (arrayCardsCardsDesk.size() > 0) { // если в колоде есть еще карты
                spriteCard = arrayCardsCardsDesk.get(arrayCardsCardsDesk.size() - 1); // берём карту
                arrayCardsUser.add(spriteCard); // добавляем их на руку игрока
                arrayCardsCardsDesk.remove(spriteCard); // удаляем их из колоды
                spriteCard.setSize(kvadratSize*24,kvadratSize*34);
                stageGame.addActor(spriteCard);
                spriteCard.setTouchable(Touchable.enabled);
            }
        }
        poradokUser();
        if (arrayCardsCardsDesk.size() <= 0) { // если в колоде карт не осталось, убираем её и показываем масть козыря
            cover.remove();
            stageGame.addActor(suit);
        }
        if (!konecIgri && proverkaKonecIgri(arrayCardsUser)){
            konecIgri = true;
            userWin = true;
            konecIgri();
        }
    }
    /**
     * Clears the table after a beaten round. Iterating from the end lets each card be removed
     * during the loop without skipping one, and each slides off the left edge after 0.3 s.
     * Counters and slots reset for the next round; switchSostoanie keeps its value.
     */
    public void bito() {
        podskazkaText = " ";
        btnUser.remove();
        for (int j = arrayCardsStol.size(); j > 0; j--) {
            Card card2 = arrayCardsStol.get(j - 1);
            card2.setTouchable(Touchable.disabled);
            card2.addAction(Actions.sequence(Actions.delay(0.3f), Actions.moveTo(0 - kvadratSize*8, kvadratSize*4, 0.3f)));
            arrayCardsStol.remove(card2);
        }
        skolkoKartPoselUser = 0;
        skolkoKartPoselOpponent = 0;
        switchPointTableOpponent = 1;
        switchPointTableUser = 1;
    }
    /**
     * True when any user card shares a rank with any table card; the break ends only the inner
     * loop.
     */
    public boolean estPodkinutUser(){
        boolean estRang = false;
        for (Card card: arrayCardsStol){
            for (Card card2: arrayCardsUser){
                if (card.rank == card2.rank){
                    estRang = true;
                    break;
                }
            }
        }
        return estRang;
    }

    /**
     * Moves every table card into the opponent's hand; they fly to the top centre after 0.4 s for
     * 0.4 s, and the hand is relaid at 0.9 s, once they have arrived. The btnUser handler that
     * calls this resets the round counters.
     */
    public void vzalOpponent(){
        btnUser.remove();
        podskazkaText = " ";
        switchSostoanie = 0;
        for (int i= arrayCardsStol.size(); i>0; i--) {
            Card card = arrayCardsStol.get(i-1);
            arrayCardsOpponent.add(card);
            card.addAction(Actions.sequence(Actions.delay(0.4f),Actions.moveTo(sceneWidth/2, sceneHeight, 0.4f)));
            arrayCardsStol.remove(card); // удаляем их со стола
        }
        stageGame.addAction(Actions.sequence(Actions.delay(0.9f), Actions.run(new Runnable() {
            @Override
            public void run() {
                poradokOpponent();

            }
        })));
    }


    /**
     * Moves every table card into the user's hand, scaling it back to 1 from its table scale, and
     * relays the hand when the 0.3 s flight ends; this one resets the round counters itself.
     */
    public void vzalUser(){
        btnUser.remove();
        switchSostoanie = 0;
        for (int i= arrayCardsStol.size(); i>0; i--) {
            Card card = arrayCardsStol.get(i-1);
            arrayCardsUser.add(card);
            card.addAction(Actions.parallel(Actions.moveTo(sceneWidth/2, 0, 0.3f), Actions.scaleTo(1f,1f,0.3f)));
            arrayCardsStol.remove(card); // удаляем их со стола
        }
        stageGame.addAction(Actions.sequence(Actions.delay(0.3f), Actions.run(new Runnable() {
            @Override
            public void run() {
        poradokUser();

            }
        })));
        skolkoKartPoselUser = 0;
        skolkoKartPoselOpponent = 0;
        switchPointTableOpponent = 1;
        switchPointTableUser = 1;
    }
    /**
     * True when any opponent card, trump or not, shares a rank with a table card;
     * vibiraemVtorujuKartuOpponent then applies the non-trump limit.
     */
    public boolean proverkaEstHodOpponent(){
        boolean estHod = false;
        for (Card card: arrayCardsStol) {
            for (Card card2: arrayCardsOpponent) {
                if (card.rank == card2.rank){
                    estHod = true;
                    break;
                }
            }
        }

        return estHod;
    }

    /**
     * Same rank test against the user's hand.
     */
    public boolean proverkaEstHodUser(){
        boolean estHod = false;
        for (Card card: arrayCardsStol){
            for (Card card2: arrayCardsUser){
                if (card.rank == card2.rank){
                    estHod = true;
                    break;
                }
            }
        }

        return estHod;
    }
    /**
     * True when the dropped card shares a rank with a card already on the table; hodUserToTable
     * demands this for every card after the first of a round.
     */
    public boolean proverkaKakojKartojHoditUser(){
        boolean estHod = false;
        for (Card card: arrayCardsStol) {
            if (card.rank == cardMoveToTable.rank){
                estHod = true;
                break;
            }
        }
        return estHod;
    }
    /**
     * The bot's lead: its lowest non-trump card, or its lowest card when it holds only trumps,
     * with the first card in hand order winning a tie. Example: non-trumps of rank 4 and 2 and a
     * trump of rank 1 lead the rank 2 card.
     */
    public void vibiraemPervujuKartuOpponent(){
        int minRankROpponent = 100;
        boolean allKozir = true;
        for (int i = 0; i < arrayCardsOpponent.size(); i++) {
            if (arrayCardsOpponent.get(i).trump == false){
                allKozir = false;
                break;
            }
        }

        if (allKozir == true){
            for (int i = 0; i < arrayCardsOpponent.size(); i++) {
                Card card = arrayCardsOpponent.get(i);
                if (card.rank < minRankROpponent) {
                    minRankROpponent = card.rank;
                }
            }
        for (int i = 0; i < arrayCardsOpponent.size(); i++) {
            if (arrayCardsOpponent.get(i).rank == minRankROpponent){
                cardMoveToTableOpponent = arrayCardsOpponent.get(i);
                break;
            }
        }
        } else {
            for (int i = 0; i < arrayCardsOpponent.size(); i++) {
                Card card = arrayCardsOpponent.get(i);
                if (card.rank < minRankROpponent && card.trump == false) {
                    minRankROpponent = card.rank;
                }
            }
            for (int i = 0; i < arrayCardsOpponent.size(); i++) {
                Card card = arrayCardsOpponent.get(i);
                if (card.rank == minRankROpponent && card.trump == false){
                    cardMoveToTableOpponent = arrayCardsOpponent.get(i);
                    break;
                }
            }
        }
    }
    /**
     * The bot's addition: the first non-trump card in its hand matching the rank of a table card,
     * scanning the table in order; trumps are never added. false when none fits, which ends the
     * attack in hodOpponentToTable.
     */
    public boolean vibiraemVtorujuKartuOpponent(){
        for (Card card: arrayCardsStol){
            for (Card card2: arrayCardsOpponent) {
                if (!card2.trump){
                    if (card.rank == card2.rank){
                        cardMoveToTableOpponent = card2;
                        return true;
                    }
                }
            }
        }

        return false;
    }
    /**
     * Picks an opponent card, trump or not, that matches a table card's rank; as the break leaves
     * only the inner loop, a match for a later table card replaces an earlier one.
     */
    public void vibiraemVtorujuKartuOpponentOLD(){
        boolean allKozir = true;
        for (int i = 0; i < arrayCardsOpponent.size(); i++) {
            if (arrayCardsOpponent.get(i).trump == false){
                allKozir = false;
                break;
            }
        }

        if (allKozir == true){
            for (Card card2: arrayCardsStol){
                for (Card card: arrayCardsOpponent) {
                    if (card2.rank == card.rank){
                        cardMoveToTableOpponent = card;
                        break;
                    }
                }
            }
        } else {
            for (Card card2: arrayCardsStol){
                for (Card card: arrayCardsOpponent) {
                    if (card2.rank == card.rank){
                        cardMoveToTableOpponent = card;
                        break;
                    }
                }
            }
        }
    }
    /**
     * The bot's defence against cardMoveToTable. It first takes the first hand card of the same
     * suit and higher rank; failing that, it covers a non-trump card with its lowest trump.
     * Example: against rank 5 of a plain suit, holding trumps of rank 2 and 7 and no higher card
     * of that suit, it plays the trump 2. A trump led by the user can only fall to the first
     * search.
     */
    public void bietOpponent(){
        if (switchSostoanie != vzalOpponent){
            boolean estRangNaStolOpponent = true;
            for (int i = 0; i < arrayCardsOpponent.size(); i++) {
                Card card = arrayCardsOpponent.get(i);
                if (card.suit == cardMoveToTable.suit && card.rank > cardMoveToTable.rank) {
                    estRangNaStolOpponent = false;
                    arrayCardsOpponent.remove(card);
                    arrayCardsStol.add(card);
                    moveToTableBietOpponent(card);
                    switchPointTableOpponent ++;
                    break;
                }
            }
            if (estRangNaStolOpponent == true){
                int minCozHodka = 100;
                for (int i = 0; i < arrayCardsOpponent.size(); i++) {
                    Card card = arrayCardsOpponent.get(i);
                    if (card.trump == true && card.rank < minCozHodka) {
                        minCozHodka = card.rank;
                    }
                }
                for (int i = 0; i < arrayCardsOpponent.size(); i++) {
                    Card card = arrayCardsOpponent.get(i);
                    if (card.trump == true){
                        if (card.suit == cardMoveToTable.suit && card.rank > cardMoveToTable.rank){
                            estRangNaStolOpponent = false;
                            arrayCardsOpponent.remove(card);
                            arrayCardsStol.add(card);
                            moveToTableBietOpponent(card);
                            switchPointTableOpponent ++;
                            break;
                        } else if (card.suit != cardMoveToTable.suit && card.rank == minCozHodka){
                            estRangNaStolOpponent = false;
                            arrayCardsOpponent.remove(card);
                            arrayCardsStol.add(card);
                            moveToTableBietOpponent(card);
                            switchPointTableOpponent ++;
                            break;
                        }
                    }
                }
            }
            // Nothing fitted: the bot takes, the user may still add cards, and btnUser confirms
            // the take. Otherwise the user may add or discard with the button, unless the game has
            // just ended.
            if (estRangNaStolOpponent || switchSostoanie == vzalOpponent){
                switchSostoanie = vzalOpponent;
                chejHod = hodUser;
                podskazkaText = "Соперник берет";
                btnUser.buttonBeri();
                stageGame.addActor(btnUser);
            }
            else {
                if (!konecIgri) {
                    btnUser.buttonSbros();
                    stageGame.addActor(btnUser);
                    switchSostoanie = bitoUser;
                    podskazkaText = "Ваш ход";
                    chejHod = hodUser;
                    for (Card card:arrayCardsUser){
                        card.setTouchable(Touchable.enabled);
                    }
                } else {
                    konecIgri();
                }
            }
        }
    }
    /**
     * Bot attack step. With nothing laid yet it leads its chosen card, hands the user the beat and
     * shows btnUser with the take face; because chejHod becomes bietUser, the second block does
     * not run in the same call. Later calls, after the user beat a card, add a matching non-trump
     * card while fewer than 6 were laid and the user still holds cards; otherwise the table is
     * discarded, the opponent refills first and the user leads.
     */
    public void hodOpponentToTable(){
        if (skolkoKartPoselOpponent < 1 && chejHod == hodOpponent) {
            vibiraemPervujuKartuOpponent();
            arrayCardsStol.add(cardMoveToTableOpponent);
            arrayCardsOpponent.remove(cardMoveToTableOpponent);
            moveToTableHodOpponent(cardMoveToTableOpponent);
            switchPointTableOpponent ++;
            skolkoKartPoselOpponent ++;
            if (switchPointTableOpponent > 6){
                switchPointTableOpponent = 1;
            }
            chejHod = bietUser;
            switchSostoanie = vzalUser;
            // Pressing the button now takes the table, since switchSostoanie is vzalUser.
            btnUser.buttonTake();
            stageGame.addActor(btnUser);
        }
        if (skolkoKartPoselOpponent >= 1 && chejHod == hodOpponent) {
            boolean estHod = proverkaEstHodOpponent();
            if (estHod && skolkoKartPoselOpponent < 6 && arrayCardsUser.size() > 0) { // проверяем, можно ли подкидывать вообще или уже 6 подкинули
                if (vibiraemVtorujuKartuOpponent()){
                    arrayCardsStol.add(cardMoveToTableOpponent);
                    arrayCardsOpponent.remove(cardMoveToTableOpponent);
                    moveToTableHodOpponent(cardMoveToTableOpponent);
                    poradokOpponent();
                    switchPointTableOpponent ++;
                    skolkoKartPoselOpponent ++;
                    if (switchPointTableOpponent > 6){
                        switchPointTableOpponent = 1;
                    }
                    chejHod = bietUser;
                    switchSostoanie = vzalUser;
                    btnUser.buttonTake();
                    stageGame.addActor(btnUser);
                } else {
                    bito();
                    chejHod = hodUser;
                    podskazkaText = "Ваш ход";
                    moveCardsSkolody(2,arrayCardsOpponent,arrayCardsUser);
                    skolkoKartPoselUser = 0;
                    skolkoKartPoselOpponent = 0;
                    switchPointTableOpponent = 1;
                    switchPointTableUser = 1;
                    for (Card card: arrayCardsUser){
                        card.setTouchable(Touchable.enabled);
                    }
                }
            } else {
                bito();
                chejHod = hodUser;
                podskazkaText = "Ваш ход";
                moveCardsSkolody(2,arrayCardsOpponent,arrayCardsUser);
                skolkoKartPoselUser = 0;
                skolkoKartPoselOpponent = 0;
                switchPointTableOpponent = 1;
                switchPointTableUser = 1;
                for (Card card: arrayCardsUser){
                    card.setTouchable(Touchable.enabled);
                }
            }
        }
    }
    /**
     * Checks the user's card against the bot's last card: a trump only falls to a higher trump, a
     * plain card falls to a higher card of its suit or to any trump. Example: against rank 8 of a
     * plain suit a trump of rank 1 wins. On success the card goes to the table and chejHod becomes
     * hodOpponent so the bot may add; on failure the hand is relaid and the card returns.
     */
    public void bietUser(){
        if (cardMoveToTableOpponent.trump == true) { // козырь соперника бьётся только старшим козырем
            if (cardMoveToTable.suit == cardMoveToTableOpponent.suit && cardMoveToTable.rank > cardMoveToTableOpponent.rank) {
                chejHod = hodOpponent;
                arrayCardsStol.add(cardMoveToTable);
                arrayCardsUser.remove(cardMoveToTable);
                moveToTableBietUser(cardMoveToTable);
            } else {
                for (Card card: arrayCardsUser){
                    card.setTouchable(Touchable.enabled);
                }
                poradokUser();
            }
        }
        else if ((cardMoveToTable.suit == cardMoveToTableOpponent.suit && cardMoveToTable.rank > cardMoveToTableOpponent.rank)||(cardMoveToTable.trump == true)) {
            chejHod = hodOpponent;
            arrayCardsStol.add(cardMoveToTable);
            arrayCardsUser.remove(cardMoveToTable);
            moveToTableBietUser(cardMoveToTable);
        } else{
            for (Card card: arrayCardsUser){
                card.setTouchable(Touchable.enabled);
            }
            poradokUser();
        }
    }
    /**
     * The user's lead or addition. The first card of a round goes down freely; later ones need a
     * rank already on the table and fewer than 6 laid by the user, or the card returns to the
     * hand. Each accepted card advances the slot, wrapping from 6 to 1.
     */
    public void hodUserToTable(){
        if (skolkoKartPoselUser < 1 && chejHod == hodUser){
            podskazkaText = " ";
            arrayCardsStol.add(cardMoveToTable);
            arrayCardsUser.remove(cardMoveToTable);
            moveToTableHodUser(cardMoveToTable);
            poradokUser();
            skolkoKartPoselUser ++;
            switchPointTableUser ++;
            if (switchPointTableUser > 6){
                switchPointTableUser = 1;
            }
        } else if (skolkoKartPoselUser >= 1 && chejHod == hodUser) {
            boolean estHodUser = proverkaKakojKartojHoditUser();
            if (estHodUser && skolkoKartPoselUser < 6) { // проверяем, можно ли подкидывать вообще или уже 6 подкинули


                arrayCardsStol.add(cardMoveToTable);
                arrayCardsUser.remove(cardMoveToTable);
                moveToTableHodUser(cardMoveToTable);
                poradokUser();
                skolkoKartPoselUser ++;
                switchPointTableUser ++;
                if (switchPointTableUser > 6){
                    switchPointTableUser = 1;
                }

            } else {
                for (Card card: arrayCardsUser){
                    card.setTouchable(Touchable.enabled);
                }
                poradokUser();
            }
        }
    }
    /**
     * Flies a bot lead or addition to the slot chosen by switchPointTableOpponent, measured in
     * kvadratSize from pointZero; slot 1 at 1080p is x = 420 + 19 × 16.875 ≈ 741, y = 42 × 16.875
     * ≈ 709. Scale 1.2 shows a 10 by 14 hand card at 12 by 16.8, close to the user's 24 by 34
     * cards at 0.5. On landing the opponent's win is checked, the hand relaid and isMooving
     * released.
     */
    public void moveToTableHodOpponent(final Card card){
        isMooving = true;

        // Stopping first restarts the card sound instead of layering it when cards land in quick
        // succession.
        soundKart.stop();
        if (CardStore.getInstance().getSound() == true){
            soundKart.play();
        }

        switch (switchPointTableOpponent){
            case 1:
                positionX = pointZero+19*kvadratSize;
                positionY = kvadratSize*42;
                break;
            case 2:
                positionX = pointZero + 36* kvadratSize;
                positionY = kvadratSize*42;
                break;
            case 3:
                positionX = pointZero + 18* kvadratSize;
                positionY = kvadratSize*24;
                break;
            case 4:
                positionX = pointZero+36*kvadratSize;
                positionY = kvadratSize*24;
                break;
            case 5:
                positionX = pointZero + 2*kvadratSize;
                positionY = kvadratSize*32;
                break;
            case 6:
                positionX = pointZero+53*kvadratSize;
                positionY = kvadratSize*29;
                break;
        }

        card.setZIndex(arrayCardsStol.size() + 100);
        // Restores the sprite for cardId, replacing the cover look that poradokOpponent set.
        card.createSpriteCard(card.cardId);
        card.addAction(Actions.sequence(Actions.parallel(Actions.moveTo(positionX, positionY, 0.3f), Actions.scaleTo(1.2f,1.2f,0.3f)), Actions.run(new Runnable() {
            @Override
            public void run() {
                if (!konecIgri) {
                    if (proverkaKonecIgri(arrayCardsOpponent)) {
                        konecIgri = true;
                        OpponentWin = true;
                    }
                    poradokOpponent();
                    isMooving = false;
                } else {
                    konecIgri();
                }
            }
        })));
    }

    /**
     * Flies the user's lead or addition to its slot at half scale, so a 24 by 34 card shows at 12
     * by 17. On landing the table cards become untouchable, the user's win is checked, the hand is
     * relaid and the bot's defence is scheduled through botBietOpponentDelay.
     */
    public void moveToTableHodUser(Card card){
        soundKart.stop();
        if (CardStore.getInstance().getSound() == true){
            soundKart.play();
        }
        isMooving = true;
        switch (switchPointTableUser){
            case 1:
                positionX = pointZero+16*kvadratSize;
                positionY = kvadratSize*41;
                break;
            case 2:
                positionX = pointZero + 34* kvadratSize;
                positionY = kvadratSize*41;
                break;
            case 3:
                positionX = pointZero + 16* kvadratSize;
                positionY = kvadratSize*22;
                break;
            case 4:
                positionX = pointZero+34*kvadratSize;
                positionY = kvadratSize*22;
                break;
            case 5:
                positionX = pointZero;
                positionY = kvadratSize*32;
                break;
            case 6:
                positionX = pointZero+52*kvadratSize;
                positionY = kvadratSize*29;
                break;
        }
        card.setOrigin(-1);
        card.setZIndex(arrayCardsStol.size() + 100);
        // The lastCard pair records the card just played; the beforeLastCard pair is written only
        // when the deck is empty and one card remains in the user's hand after this one.
        lastCardRank = card.rank;
        lastCardSuit = card.suit;
        if (arrayCardsCardsDesk.size() <= 0 && arrayCardsUser.size() == 1){
            beforeLastCardRank = card.rank;
            beforeLastCardSuit = card.suit;
        }
        card.addAction(Actions.sequence(Actions.parallel(Actions.moveTo(positionX,positionY,0.3f), Actions.scaleTo(0.5f,0.5f,0.3f)), Actions.run(new Runnable() {
            @Override
            public void run() {
                for (Card card: arrayCardsStol){
                    card.setTouchable(Touchable.disabled);
                }
                if (!konecIgri) {
                    if (proverkaKonecIgri(arrayCardsUser)) {
                        konecIgri = true;
                        userWin = true;
                    }
                    isMooving = false;
                    poradokUser();
                    botBietOpponentDelay();
                } else {
                   konecIgri();
                }
            }
        })));
    }

    /**
     * Flies the user's beating card to its slot, tilted to -15 degrees, at half scale and raised
     * above the other cards. When it lands the slot counter moves on, the hand is relaid and,
     * unless the game has ended, the bot gets its chance to add after 2 s.
     */
    public void moveToTableBietUser(Card card){
        isMooving = true;

        soundKart.stop();
        if (CardStore.getInstance().getSound() == true){
            soundKart.play();
        }
        switch (switchPointTableUser){
            case 1:
                positionX = pointZero+18*kvadratSize;
                positionY = kvadratSize*41;
                break;
            case 2:
                positionX = pointZero + 36* kvadratSize;
                positionY = kvadratSize*41;
                break;
            case 3:
                positionX = pointZero + 18* kvadratSize;
                positionY = kvadratSize*26;
                break;
            case 4:
                positionX = pointZero+36*kvadratSize;
                positionY = kvadratSize*26;
                break;
            case 5:
                positionX = pointZero + 2*kvadratSize;
                positionY = kvadratSize*32;
                break;
            case 6:
                positionX = pointZero+54*kvadratSize;
                positionY = kvadratSize*29;
             break;
        }


        card.setOrigin(-1);
        card.addAction(Actions.rotateTo(-15, 0.3f));
        card.setZIndex(999);
        lastCardRank = card.rank;
        lastCardSuit = card.suit;
        if (arrayCardsCardsDesk.size() <= 0 && arrayCardsUser.size() == 1){
            beforeLastCardRank = card.rank;
            beforeLastCardSuit = card.suit;
        }
        card.addAction(Actions.sequence(Actions.parallel(Actions.moveTo(positionX,positionY,0.3f),Actions.scaleTo(0.5f,0.5f,0.3f)), Actions.run(new Runnable() {
            @Override
            public void run() {
                for (Card card: arrayCardsStol){
                    card.setTouchable(Touchable.disabled);
                }
                if (!konecIgri) {
                    if (proverkaKonecIgri(arrayCardsUser)) {
                        konecIgri = true;
                        userWin = true;
                    }
                } else {
                    konecIgri();
                }
                switchPointTableUser ++;
                isMooving = false;
                poradokUser();

                if (!konecIgri) {
                    botHodOpponentToTableDelay();
                } else {
                    konecIgri();
                }
            }
        })));
        if (switchPointTableUser >= 6){
            switchPointTableUser = 1;
        }
    }

    /**
     * Bot counterpart of moveToTableBietUser: tilted to -15 degrees, shown at 1.2 scale with its
     * own sprite, and on landing the opponent's win is checked and the hand relaid. It schedules
     * nothing further, since bietOpponent has already set the button and the turn.
     */
    public void moveToTableBietOpponent(final Card card){
        isMooving = true;

            soundKart.stop();
            if (CardStore.getInstance().getSound() == true){
                soundKart.play();
            }
            switch (switchPointTableOpponent){
                case 1:
                    positionX = pointZero+19*kvadratSize;
                    positionY = kvadratSize*42;
                    break;
                case 2:
                    positionX = pointZero + 36* kvadratSize;
                    positionY = kvadratSize*42;
                    break;
                case 3:
                    positionX = pointZero + 18* kvadratSize;
                    positionY = kvadratSize*26;
                    break;
                case 4:
                    positionX = pointZero+36*kvadratSize;
                    positionY = kvadratSize*26;
                    break;
                case 5:
                    positionX = pointZero + 2*kvadratSize;
                    positionY = kvadratSize*32;
                    break;
                case 6:
                    positionX = pointZero+53*kvadratSize;
                    positionY = kvadratSize*29;
                    break;

            }


            card.setOrigin(-1);
            card.addAction(Actions.rotateTo(-15, 0.3f));
            card.setZIndex(arrayCardsStol.size() + 100);
            card.createSpriteCard(card.cardId);
            card.addAction(Actions.sequence(Actions.parallel(Actions.moveTo(positionX, positionY, 0.3f), Actions.scaleTo(1.2f,1.2f,0.3f)), Actions.run(new Runnable() {
                @Override
                public void run() {
                    if (!konecIgri) {
                        if (proverkaKonecIgri(arrayCardsOpponent)) {
                            konecIgri = true;
                            OpponentWin = true;
                        }
                        poradokOpponent();
                        isMooving = false;
                    } else {
                        konecIgri();
                    }

                }
            })));
    }

    /**
     * Creates the sound and exit icons next to the menu icon, with the sound icon's face following
     * the stored flag. Each opening makes new actors, and the menu handler removes them on close.
     */
    public void sozdaemSendvic(){
        zvuk = new CardM();
         if (CardStore.getInstance().getSound() == true){
             zvuk.zvukOn();
         } else {
             zvuk.zvukOFF();
         }
        zvuk.setName("zvuk");
        zvuk.setSize(game.square16*1.8f, game.square16*1.8f);
        zvuk.setPosition(game.square16*2.5f, sceneHeight-game.square16*1.9f);
        stageGame.addActor(zvuk);

        vichod = new CardM();
        vichod.vichod();
        vichod.setName("vichod");
        vichod.setSize(game.square16*1.8f, game.square16*1.8f);
        vichod.setPosition(game.square16*4.5f, sceneHeight-game.square16*1.9f);
        stageGame.addActor(vichod);
    }

    @Override
    public void show() {

    }

    /**
     * Updates the viewport with the camera centred; sceneWidth, sceneHeight and the layout units
     * keep the values read in startGame.
     */
    @Override
    public void resize(int width, int height) {
        stageGame.getViewport().update(width, height, true);
    }

    /**
     * Each frame clears the screen, maybe polls the server, advances and draws the stage, which
     * runs every delayed action that drives the game, and then draws the text layer with the batch
     * on top.
     */
    @Override
    public void render(float delta) {
        Gdx.gl.glClearColor(0,0,0,1);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

        // запрос к серверу примерно раз в три секунды
        if (TimeUtils.timeSinceNanos(timeSwitchReq) > 1500000000) {
            countSwitchReq++;
            // Two 1.5 s ticks per request: the first frame only counts to 1, and the call comes on
            // the next tick.
            if (countSwitchReq > 1) {
                countSwitchReq = 0;
                switchReq();
            }
            timeSwitchReq = TimeUtils.nanoTime();
        }

            stageGame.act();
            stageGame.draw();
            game.batch.begin();

            // The deck count is hidden once a single card is left, the one laid beside the deck.
            if (arrayCardsCardsDesk.size() > 1) {
                game.textfont1.draw(game.batch, " " + arrayCardsCardsDesk.size(), game.square16 * 1, game.square16 * 10, 1, Align.center, false);
            }
            if (sendvicOpen == false) {
                game.textfont1.draw(game.batch, podskazkaText, sceneWidth - kvadratSize*2, sceneHeight / 2, 1, Align.right, false);
            }
            // The opponent's name shows only after getOpponentProfile has filled opponent.
            if (avatarOpponent != null && opponent != null && opponent.getName() != null) {
                game.textfont1.draw(game.batch, opponent.getName(), avatarOpponent.getX() - game.square16 * 0.3f,
                        avatarOpponent.getY() + game.square16 * 0.7f, 1, Align.right, false);
            }
            game.batch.end();

    }


    @Override
    public void hide() {
        // Each switch builds a new screen, so this one is released after the frame that left it.
        Gdx.app.postRunnable(this::dispose);
    }

    @Override
    public void pause() {

    }

    @Override
    public void resume() {

    }

    /**
     * Releases the stage and the four sounds loaded in startGame; hide schedules this after the
     * screen is left.
     */
    @Override
    public void dispose() {

        stageGame.dispose();
        soundKart.dispose();
        soundDlaKnopok.dispose();
        soundLost.dispose();
        soundWin.dispose();
    }

    /**
     * Asks the platform layer for an interstitial ad, only when one is attached.
     */
    public void showAd(){
        if (game.cardServiceInterface != null){
            game.cardServiceInterface.showInterstitialAd();
        }
    }

    /**
     * Performs the same steps as moveToTableBietOpponent.
     */
    public void moveToTableBietOpponentTEMP(final Card card){
        isMooving = true;

        soundKart.stop();
        if (CardStore.getInstance().getSound() == true){
            soundKart.play();
        }
        switch (switchPointTableOpponent){
            case 1:
                positionX = pointZero+19*kvadratSize;
                positionY = kvadratSize*42;
                break;
            case 2:
                positionX = pointZero + 36* kvadratSize;
                positionY = kvadratSize*42;
                break;
            case 3:
                positionX = pointZero + 18* kvadratSize;
                positionY = kvadratSize*26;
                break;
            case 4:
                positionX = pointZero+36*kvadratSize;
                positionY = kvadratSize*26;
                break;
            case 5:
                positionX = pointZero + 2*kvadratSize;
                positionY = kvadratSize*32;
                break;
            case 6:
                positionX = pointZero+53*kvadratSize;
                positionY = kvadratSize*29;
                break;

        }


        card.setOrigin(-1);
        card.addAction(Actions.rotateTo(-15, 0.3f));
        card.setZIndex(arrayCardsStol.size() + 100);
        card.createSpriteCard(card.cardId);
        card.addAction(Actions.sequence(Actions.parallel(Actions.moveTo(positionX, positionY, 0.3f), Actions.scaleTo(1.2f,1.2f,0.3f)), Actions.run(new Runnable() {
            @Override
            public void run() {
                if (!konecIgri) {
                    if (proverkaKonecIgri(arrayCardsOpponent)) {
                        konecIgri = true;
                        OpponentWin = true;
                    }
                    poradokOpponent();
                    isMooving = false;
                } else {
                    konecIgri();
                }

            }
        })));
    }

    /**
     * Performs the same steps as bietOpponent.
     */
    public void bietOpponentTEMP(){
        if (switchSostoanie != vzalOpponent){
            boolean estRangNaStolOpponent = true;
            for (int i = 0; i < arrayCardsOpponent.size(); i++) {
                Card card = arrayCardsOpponent.get(i);
                if (card.suit == cardMoveToTable.suit && card.rank > cardMoveToTable.rank) {
                    estRangNaStolOpponent = false;
                    arrayCardsOpponent.remove(card);
                    arrayCardsStol.add(card);
                    moveToTableBietOpponent(card);
                    switchPointTableOpponent ++;
                    break;
                }
            }
            if (estRangNaStolOpponent == true){
                int minCozHodka = 100;
                for (int i = 0; i < arrayCardsOpponent.size(); i++) {
                    Card card = arrayCardsOpponent.get(i);
                    if (card.trump == true && card.rank < minCozHodka) {
                        minCozHodka = card.rank;
                    }
                }
                for (int i = 0; i < arrayCardsOpponent.size(); i++) {
                    Card card = arrayCardsOpponent.get(i);
                    if (card.trump == true){
                        if (card.suit == cardMoveToTable.suit && card.rank > cardMoveToTable.rank){
                            estRangNaStolOpponent = false;
                            arrayCardsOpponent.remove(card);
                            arrayCardsStol.add(card);
                            moveToTableBietOpponent(card);
                            switchPointTableOpponent ++;
                            break;
                        } else if (card.suit != cardMoveToTable.suit && card.rank == minCozHodka){
                            estRangNaStolOpponent = false;
                            arrayCardsOpponent.remove(card);
                            arrayCardsStol.add(card);
                            moveToTableBietOpponent(card);
                            switchPointTableOpponent ++;
                            break;
                        }
                    }
                }
            }
            if (estRangNaStolOpponent || switchSostoanie == vzalOpponent){
                switchSostoanie = vzalOpponent;
                chejHod = hodUser;
                podskazkaText = "Соперник берет";
                btnUser.buttonBeri();
                stageGame.addActor(btnUser);
            }
            else {
                if (!konecIgri) {
                    btnUser.buttonSbros();
                    stageGame.addActor(btnUser);
                    switchSostoanie = bitoUser;
                    podskazkaText = "Ваш ход";
                    chejHod = hodUser;
                    for (Card card:arrayCardsUser){
                        card.setTouchable(Touchable.enabled);
                    }
                } else {
                    konecIgri();
                }
            }
        }
    }

    /**
     * Posts the loss like setPlayerLostBot, but handles the answer directly in the network
     * callback and leaves gameTurn unchanged when the answer is not accepted.
     */
    private void setPlayerLostBotTEMP() {

        Net.HttpRequest postGet = new Net.HttpRequest(Net.HttpMethods.POST);

        postGet.setUrl(CardConst.API.LOST);
        postGet.setHeader("Content-Type", "application/json; charset=utf-8");

        AuthDataObject authDataObject = new AuthDataObject();

        authDataObject.setLogin(CardStore.getInstance().getLogin());
        authDataObject.setPassword(CardStore.getInstance().getPassword());

        Json json = new Json();

        json.setOutputType(JsonWriter.OutputType.json);
        postGet.setContent(json.toJson(authDataObject));

        Gdx.net.sendHttpRequest(postGet, new Net.HttpResponseListener() {

            @Override
            public void handleHttpResponse(Net.HttpResponse httpResponse) {
                if (httpResponse.getStatus().getStatusCode() != 200) {
                    showToast( "Ошибка интернета 400");
                    return;
                }
                Json json = new Json();
                CardStatusRes statusRes = json.fromJson(CardStatusRes.class, httpResponse.getResultAsString());

                boolean status = statusRes.getStatus();

                if (status) {
                    if (labelToast != null) {
                        labelToast.remove();
                    }
                    gameTurn = GameTurn.THE_END;
                    theEnd();

                    return;
                }

                showToast( "Ошибка интернета 500");
            }

            @Override
            public void failed(Throwable t) {
                showToast( "Ошибка интернета 600");
            }

            @Override
            public void cancelled() {
            }
        });
    }


    enum TextType {
        TEXT_EMPTY,
        TEXT_PLAYER_TURN,
        TEXT_OPPONENT_TURN,
        TEXT_NO_POSSIBLE_PLAYER_TURN,
        TEXT_NO_POSSIBLE_OPPONENT_TURN,
        PLAYER_WIN,
        PLAYER_LOST,
        NO_DIAMONDS,
        ADDED_MOVE_PLAYER,
        ADDED_MOVE_OPPONENT,
        PLAYER_BLOCKED,
        OPPONENT_BLOCKED,
        BUSTER_READY,
        FINAL_ROUND,
    }

    /**
     * States read by switchReq: I_MUST_MOVE pings, FINISH sends the result once and passes to
     * GOT_AND_WAIT, and THE_END follows a result the server accepted; the other values have no
     * branch there.
     */
    enum GameTurn {
        DRAW,
        GET_OPPONENT_TURN,
        I_MUST_MOVE,
        SEND_TURN,
        FINISH, // игра завершилась
        GOT_AND_WAIT,
        UPDATE_TIME_BOT,
        THE_END
    }

}
