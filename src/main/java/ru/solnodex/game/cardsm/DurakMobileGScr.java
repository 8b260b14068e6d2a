/*
 * Runs one card game between the user and a computer opponent on a libGDX stage. A shuffled
 * 36-card list fixes a trump suit, and both hands are topped up to six. The user drags cards to
 * attack or defend, and the opponent answers through delayed stage actions. Turn state is shared
 * through whichHod (who acts), switchUserCondition (what the single action button does) and
 * per-round counters, while four lists (desk, user hand, opponent hand, table) hold the cards. A
 * round ends by discarding or taking, then moveKartySkolody refills both hands. Once the desk and
 * a hand are empty, the end sequence records the result and offers a return to the league screen.
 */
package ru.solnodex.game.cardsm;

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
import com.badlogic.gdx.utils.viewport.ScreenViewport;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Random;

import ru.solnodex.game.CardConst;
import ru.solnodex.game.CardGame;
import ru.solnodex.game.cards.Card;
import ru.solnodex.game.cards.Suit;
import ru.solnodex.game.cardsc.ButtonForGame;
import ru.solnodex.game.cardsc.CardAva;
import ru.solnodex.game.cardsc.CardB;
import ru.solnodex.game.cardsc.CardC;
import ru.solnodex.game.cardsc.CardM;
import ru.solnodex.game.cardsc.CardPlaski;
import ru.solnodex.game.cardsmatch.Rectangle;
import ru.solnodex.game.cardsnet.cardsreq.CardProfRequest;
import ru.solnodex.game.cardsnet.cardsreq.CoinsCompRequest;
import ru.solnodex.game.cardsnet.cardsres.CardStatusRes;
import ru.solnodex.game.cardsp.User;
import ru.solnodex.game.cardsu.CardStore;

/**
 * Implements Screen; the constructor does all setup, so show() has nothing to do, and hide()
 * schedules dispose().
 */
public class DurakMobileGScr implements Screen {

    boolean isEnter;

    boolean estRangNaStole;

    /**
     * Set once an end condition is found; many callbacks test it to stop further play and call
     * konecIgri() instead.
     */
    boolean konecIgri;
    String konecIgriText;
    String zadanieText;
    float pointZero;
    float poitToStart;
    float moveN;
    float coofDlaDelenia;
    /**
     * Running rotation angle shared by poradokUser and poradokSopernik; each layout pass reseeds
     * it from the hand size and steps it by 2 per card.
     */
    int rotateCard;
    String nameOfactor;
    Actor actor;
    private Stage stageGame;
    /**
     * Card the opponent last put on the table as attacker; bietUser checks the user's drop against
     * this card only, not against earlier table cards.
     */
    Card cardHodToTableSopernik;

    CardC win_lose;
    CardC flash;

    boolean vibralKartuUser;
    /**
     * Undrawn cards. Index 0 fixes the trump and is shown face-up beside the deck; draws always
     * take the last element, so that card is drawn last.
     */
    ArrayList<Card> arrayCardDesk = new ArrayList<Card>();
    /**
     * Each card move in this class removes a card from one of these four lists and adds it to
     * another, except bito(), which drops table cards from every list while leaving them on the
     * stage.
     */
    ArrayList<Card> arrayCardUser = new ArrayList<Card>();
    ArrayList<Card> arrayCardOpponent = new ArrayList<Card>();
    ArrayList<Card> arrayCardTable = new ArrayList<Card>();

    /**
     * Touch-down point in the card's own coordinates; touchDragged moves the card by the offset
     * from it so the card follows the finger.
     */
    float startDragKartaX, startDragKartaY;

    CardM sendvic;
    CardM sound;
    CardM exit;

    Sound soundKart;
    Sound soundDlaKnopok;
    Sound soundLost;
    Sound soundWin;

    boolean showTextKapusta;
    String podskazkaText;

    /**
     * Layout unit, one sixty-fourth of the screen height; card sizes and table slots are multiples
     * of it. At 1080 px high it is 16.875 px.
     */
    float kvadratSize;
    /**
     * Card the user dropped most recently; set in touchUp before any rule check, and read by
     * bietSopernik, bietUser and hodUserToTable.
     */
    Card cardHodToTable;
    Card cardVibral;

    Card spriteCard;
    Card cover;
    ButtonForGame knopkaUser;
    ButtonForGame knopkaExit;
    ButtonForGame knopkaCancel;

    CardB okKonec;

    Suit suit;
    /**
     * Filled from the profile response; they stay zero until that request returns.
     */
    int coins = 0;
    int diamonds = 0;
    /**
     * Lowest trump rank dealt to either hand; 100 is a start value above every rank 1 to 9, so it
     * stays 100 when nobody holds a trump.
     */
    int minRangKozir;

    CardC kubok;
    CardB okNacalo;
    CardPlaski cardPlaski;
    /**
     * Guards the end sequence so konecIgri() does its work only once, however many callbacks reach
     * it.
     */
    boolean uzeKonec;
    Card coverToMoveFirst;
    int zIndex;
    Label labelToast;
    long time;
    /**
     * Cards the user has put down as attacker this round; the first may be any card, later ones
     * must match a table rank, and hodUserToTable stops at six. Reset whenever the table is
     * cleared or taken.
     */
    int skolkoKartPoselUser;
    long timeSwitchReq = 0;
    int timeCount = 30;
    /**
     * Cleared while a delayed opponent action is pending, so touchUp treats any drop as invalid
     * and re-lays the hand.
     */
    boolean card_moveable = true;
    boolean paused = false;
    /**
     * Set to I_MUST_MOVE at the start and to THE_END when the game finishes or the server confirms
     * the win.
     */
    GameTurn gameTurn;


    float touchDownKartY;
    CardAva avatarUser;
    CardAva avatarOpponent;


    /**
     * Input goes to this screen's stage before setup, and the stage must exist before
     * createPeremen because startGame adds every actor to it.
     */
    public DurakMobileGScr(final CardGame game) {
        this.game = game;
        stageGame = new Stage(new ScreenViewport());
        Gdx.input.setInputProcessor(stageGame);

        createPeremen();
    }

    float sceneWidth;
    float sceneHeight;
    boolean showTextKonecIgri;
    boolean showTextZadanie;
    Rectangle blackKvadrat;
    boolean userWin;
    boolean sopernikWin;
    /**
     * Rank and suit of the last card the user moved to the table; the beforeLast pair is also set
     * when the desk is empty and the user is left holding one card.
     */
    int lastKartRang;
    int lastKartMast;
    int beforeLastKartRang;
    int beforeLastKartMast;
    int lastIndexArrayUser;
    int idKartInUserArray;
    /**
     * Trump suit number, 1 to 4, taken from the first card after shuffling.
     */
    int kozir;
    int countSwitchReq = 0;
    CardGame game;
    boolean chageMatresku;
    boolean alreadyVibral;
    boolean noExit;

    /**
     * Resets turn and round state to a fresh game, then builds it through startGame; the phase
     * codes set here are what whichHod is compared with everywhere else.
     */
    public void createPeremen() {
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
        // whichHod 0 matches no phase code, so touchUp rejects every drop until razdaca picks the
        // first mover.
        whichHod = 0;
        hodUser = 1;
        moveOpponent = 2;
        bietUser = 3;
        bietOpponent = 4;

        konecIgri = false;
        skolkoKartPoselUser = 0;
        estRangNaStole = false;

        vibralKartuUser = false;

        podskazkaText = " ";
        sendvicOpen = false;
        zadanieText = " ";
        konecIgriText = " ";
        userWin = false;
        sopernikWin = false;
        uzeKonec = false;
        lastKartRang = 0;
        lastKartMast = 0;
        chageMatresku = false;
        moveYFirst = 0;
        moveYSecond = 0;
        skolkoKartMoveFirst = 0;
        skolkoKartMoveSecond = 0;
        beforeLastKartRang = 0;
        beforeLastKartMast = 0;
        alreadyVibral = false;
        alreadyDragging=false;
        idKartInUserArray=0;
        lastIndexArrayUser=0;
        noExit = false;

        startGame();
    }

    /**
     * Builds the table: sounds, layout units, decorations, the deck with its trump, the menu
     * button and the touch listener, then schedules the deal. The deck must be shuffled before the
     * trump is read, and the trump flags set before razdaca looks for the lowest trump.
     */
    public void startGame() {
        sortMast = false;
        raskladkaCoof = 8;
        rubaskaId = 1;

        // Loaded here and freed in dispose(); every play call is gated on the stored sound
        // setting.
        soundKart = Gdx.audio.newSound(Gdx.files.internal("card.mp3"));
        soundDlaKnopok = Gdx.audio.newSound(Gdx.files.internal("buttonSound.mp3"));
        soundLost = Gdx.audio.newSound(Gdx.files.internal("lostSound.wav"));
        soundWin = Gdx.audio.newSound(Gdx.files.internal("winSound.mp3"));

        sceneWidth = Gdx.graphics.getWidth();
        sceneHeight = Gdx.graphics.getHeight();
        kvadratSize = Gdx.graphics.getHeight() / 64f;
        // Left edge of a centred square as wide as the screen is high; all table slots are offsets
        // from it. At 1920 by 1080 it is 960 − 540 = 420.
        pointZero = sceneWidth / 2 - sceneHeight / 2;

        CardC backgroundCard = new CardC();
        backgroundCard.setTexture(19);
        // The background is three screen-heights wide and centred horizontally, so it covers
        // screens up to a 3:1 aspect ratio.
        backgroundCard.setSize(game.screenH * 3f, game.screenH);
        backgroundCard.setPosition((game.screenW / 2f) - (game.screenH * 1.5f), 0);
        stageGame.addActor(backgroundCard);

        createPlaskaGold();
        createAvaUser();
        createAvaOpponent();

        // Asynchronous; the avatar and coin counts update only when the response arrives, and the
        // game does not wait for it.
        getPlayerProfile(CardGame.userId);

        // Suit is i / 9 + 1 and rank is i % 9 + 1, so i = 20 gives suit 3, rank 3. cardId keeps i
        // so createSpriteCard can redraw the face when the card reaches the table.
        for (int i = 0; i < 36; i++) {
            int suitCard = (i / 9) + 1;
            int rankCard = (i % 9) + 1;

            spriteCard = new Card(suitCard, rankCard);
            spriteCard.setName("sprite" + i);
            spriteCard.cardname = spriteCard.getName();
            spriteCard.createSpriteCard(i);
            // Every card gets the drag listener, but only touch-enabled cards can be dragged, and
            // only code handling the user's hand enables them.
            viborKartyUserDrag(spriteCard);
            spriteCard.setTouchable(Touchable.disabled);
            arrayCardDesk.add(spriteCard);
            spriteCard.suit = suitCard;
            spriteCard.rank = rankCard;
            spriteCard.cardId = i;
        }

        // Shuffled before the trump is read, so the trump depends on this order.
        game.shuffle(arrayCardDesk);

        whichHod = 0;

        // Trump is the suit of the card at index 0, the one razdaca shows beside the deck.
        kozir = arrayCardDesk.get(0).suit;

        // Marks each card of the trump suit once; the play rules in this class read card.trump
        // rather than comparing with kozir.
        for (int i = 0; i < arrayCardDesk.size(); i++) {
            Card card = arrayCardDesk.get(i);
            if (card.suit == kozir) {
                card.trump = true;
            }
        }


        sendvic = new CardM();
        sendvic.menu();
        sendvic.setName("sendvic");
        sendvic.setSize(game.square16 * 1.8f, game.square16 * 1.8f);
        sendvic.setPosition((game.square16 * 0.5f), (game.screenH - game.square16 * 1.9f));
        stageGame.addActor(sendvic);

        gameTurn = GameTurn.I_MUST_MOVE;

        touchScreen();

        // razdaca deals only after a 1.6 s animation, so both hands are still empty for the next
        // two calls, which therefore do nothing.
        razdaca();
        poradokUser();
        poradokSopernik();

        // The action button is created here but added to the stage only when a game state gives it
        // a face.
        sozdaemKnopkuUser();



    }

    /**
     * Shows the result panel over the dimmed screen: win texture, sound, light and cup for a win,
     * loss texture and sound otherwise. An advert follows after two seconds, and an OK button
     * leads back to the league screen.
     */
    private void theEnd() {
        win_lose = new CardC();
        win_lose.setZIndex(1000);

        win_lose.setSize(game.squareS * 9f, game.squareS * 7.5f);
        win_lose.setPosition((sceneWidth / 2) - (game.squareS * 4.5f), (sceneHeight / 2) - (game.squareS * 2.5f));
        stageGame.addActor(win_lose);
        win_lose.setOrigin(Align.center);
        // userWin is the only switch; any end without it, including one set through sopernikWin,
        // shows the loss panel.
        if (userWin)
        {
            /***** воспроизведение звука ******/
            win_lose.setTexture(12);
            if (CardStore.getInstance().getSound()) {
                soundWin.play();
            }
            flash = new CardC();
            flash.setTexture(5);
            flash.setSize(game.square16 * 8, game.square16 * 8);
            flash.setPosition((sceneWidth / 2) - (game.square16 * 4), win_lose.getY() + win_lose.getHeight() - (game.square16 * 2.5f));
            flash.setName("flash");
            flash.setOrigin(Align.center);

            CardC kubok = new CardC();
            kubok.cup();
            kubok.setSize(game.squareS * 5, game.squareS * 5);
            kubok.setPosition((game.screenW / 2f) - (game.squareS * 2.5f), win_lose.getY() + win_lose.getHeight() - kvadratSize);
            stageGame.addActor(flash);
            stageGame.addActor(kubok);

        } else {
            /**************** по проигрышу ****************/
            win_lose.setTexture(13);
            if (CardStore.getInstance().getSound()) {
                soundLost.play();
            }
        }

        // The advert is requested two seconds after the panel appears, so the result is on screen
        // first.
        stageGame.addAction(Actions.sequence(Actions.delay(2), Actions.run(new Runnable() {
            @Override
            public void run() {
                showAd();
            }
        })));

        CardB okKonec1 = new CardB();
        okKonec1.setknopka(15);
        okKonec1.setSize(game.squareS * 3, game.squareS * 3);
        okKonec1.setPosition((game.screenW / 2f) - (game.squareS * 1.5f), (game.screenH / 2f) - (game.squareS * 5f));
        // Touching OK replaces this screen; hide() then disposes it.
        okKonec1.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                game.setScreen(new CardMobileLeaguaScreen(game));
                return true;
            }
        });
        stageGame.addActor(okKonec1);

    }

    /**
     * Refill timings in seconds from the last moveKartySkolody call. With the first side drawing 2
     * cards and the second 3, delaySecond = 2 × 0.2 + 1.3 = 1.7 and delayHodOpponent = 1.7 + 3 ×
     * 0.2 + 0.5 = 2.8, so the opponent attacks only after both refills finish. Being static, they
     * are shared by every instance of this screen.
     */
    static float delaySecond = 0;
    static float delayHodOpponent = 0;

    /**
     * Schedules the opponent's defence half a second after the user's attacking card lands. It is
     * skipped once the opponent has chosen to take, so cards the user adds then simply stay for
     * the opponent to pick up.
     */
    private void botBietSopernikDelay() {


        if (switchUserCondition != vzalSopernik) {
            podskazkaText = "Бьет соперник";
            // Drops are refused and the button hidden until the delayed defence has run.
            card_moveable = false;
            if (knopkaUser != null)
                knopkaUser.remove();
            stageGame.addAction(Actions.sequence(Actions.delay(0.5f), Actions.run(new Runnable() {
                @Override
                public void run() {
                    podskazkaText = " ";
                    bietSopernik();
                    card_moveable = true;
                }
            })));
        }
    }
    /**
     * Same pattern for the opponent's attack: hint, lock drops, hide the button, then run
     * hodSopernikToTable after 0.5 s.
     */
    private void botHodSopernikToTableDelay() {

        podskazkaText = "Ход соперника";
        card_moveable = false;
        if (knopkaUser != null)
            knopkaUser.remove();
        stageGame.addAction(Actions.sequence(Actions.delay(0.5f), Actions.run(new Runnable() {
            @Override
            public void run() {
                podskazkaText = " ";
                hodSopernikToTable();
                card_moveable = true;
            }
        })));
    }

    /**
     * Runs the end sequence once: it blocks the user's cards, then after 0.1 s dims the screen,
     * records the result and shows theEnd.
     */
    private void konecIgri() {
        if (!uzeKonec) {
            podskazkaText = " ";
            uzeKonec = true;
            noExit = false;
            if (knopkaUser != null)
                knopkaUser.remove();
            for (Card card2 : arrayCardUser) {
                card2.setTouchable(Touchable.disabled);
            }
            stageGame.addAction(Actions.sequence(Actions.delay(0.1f), Actions.run(new Runnable() {
                @Override
                public void run() {
                    // The dim layer is added before theEnd's actors, and a stage draws in add
                    // order, so the panel appears above it.
                    createBlackKvadrat();
                    if (userWin) {
                        // setPlayerWinBot builds its request body synchronously, so it reads the
                        // bet before the next line sets it to zero.
                        setPlayerWinBot();
                        CardStore.getInstance().setBet(0);
                        CardStore.getInstance().setWin(CardStore.getInstance().getWin() + 1);
                    } else {
                        CardStore.getInstance().setLost(CardStore.getInstance().getLost() + 1);
                    }
                    gameTurn = GameTurn.THE_END;
                    theEnd();
                }
            })));
        }
    }

    /**
     * Reports a win to the server as a JSON POST with the stored login and password and a payout
     * of twice the stored bet, so a bet of 50 sends coins_comp 100. Non-200 replies, a false
     * status and transport failures each show a different toast; success removes the toast and
     * marks the game THE_END.
     */
    private void setPlayerWinBot()
    {
        Net.HttpRequest httpRequest = new Net.HttpRequest(Net.HttpMethods.POST);
        httpRequest.setUrl(CardConst.API.POST_SET_WIN_COMP);
        httpRequest.setHeader("Content-Type", "application/json; charset=utf-8");
        CoinsCompRequest coinsCompRequest = new CoinsCompRequest();
        coinsCompRequest.setLogin(CardStore.getInstance().getLogin());
        coinsCompRequest.setPassword(CardStore.getInstance().getPassword());
        coinsCompRequest.setCoins_comp(CardStore.getInstance().getBet() * 2);
        Json json = new Json();
        json.setOutputType(JsonWriter.OutputType.json);
        String coinsCompReqString = json.toJson(coinsCompRequest);
        httpRequest.setContent(coinsCompReqString);
        Gdx.net.sendHttpRequest(httpRequest, new Net.HttpResponseListener() {
            @Override
            public void handleHttpResponse(Net.HttpResponse httpResponse) {
                if (httpResponse.getStatus().getStatusCode() != 200) {
                    showToast("Ошибка интернета 100");
                    return;
                }
                // The body is parsed only after a 200 status, and its boolean status decides
                // between success and the second error toast.
                CardStatusRes statusRes = new Json().fromJson(CardStatusRes.class, httpResponse.getResultAsString());
                Gdx.app.log("MyTag", "nardeStatusResponse.getStatus() " + statusRes.getStatus());
                if (statusRes.getStatus()) {
                    if (labelToast != null) {
                        labelToast.remove();
                    }
                    gameTurn = GameTurn.THE_END;
                } else {
                    showToast("Ошибка интернета 200");
                }
            }

            @Override
            public void failed(Throwable t) {
                Gdx.app.log("MyTag", "Throwable t " + t);
                showToast("Ошибка интернета 300");
            }

            @Override
            public void cancelled() {

            }
        });
    }

    /**
     * Full-screen black layer at half opacity, placed behind the result panel.
     */
    private void createBlackKvadrat() {
        blackKvadrat = new Rectangle(0, 0, sceneWidth, sceneHeight, Color.BLACK);
        blackKvadrat.getColor().a = 0.5f;
        stageGame.addActor(blackKvadrat);
    }

    /**
     * Fetches the user's profile by id. Only a 200 reply is used; other statuses, failures and
     * cancellation leave the default avatar and zero coins. Parsing and actor updates are posted
     * to the render thread because libGDX delivers HTTP responses on a separate thread.
     */
    private void getPlayerProfile(final int user_id)
    {
        CardProfRequest nardeProfileRequest = new CardProfRequest();
        nardeProfileRequest.setUser_id(user_id);
        Net.HttpRequest httpRequest = new Net.HttpRequest(Net.HttpMethods.POST);
        httpRequest.setUrl(CardConst.API.PROFILE);
        httpRequest.setHeader("Content-Type", "application/json; charset=utf-8");
        Json json = new Json();
        json.setOutputType(JsonWriter.OutputType.json);
        String nardeProfileReqString = json.toJson(nardeProfileRequest);
        System.out.println("nardeProfileReqString " + nardeProfileReqString);
        httpRequest.setContent(nardeProfileReqString);
        Gdx.net.sendHttpRequest(httpRequest, new Net.HttpResponseListener() {
            public void handleHttpResponse(Net.HttpResponse httpResponse) {
                int status = httpResponse.getStatus().getStatusCode();
                if (status != 200) {
                    return;
                }
                if(labelToast!=null)
                {
                    labelToast.remove();
                }


                // The body is read inside the callback, and only the resulting string is handed to
                // the render thread.
                final String myResponse = httpResponse.getResultAsString();
                Gdx.app.log("MyTag", "myResponse " + myResponse);
                Gdx.app.postRunnable(new Runnable() {
                    @Override
                    public void run() {
                        Json json = new Json();
                        game.user = json.fromJson(User.class, myResponse);
                        coins = game.user.getCoins();
                        diamonds = game.user.getDiamonds();

                        avatarUser.setAva(game.user.getAvatar());

                    }
                });
            }

            public void failed(Throwable t) {

            }

            public void cancelled() {

            }
        });

    }

    /**
     * Returns a random int from min to max inclusive: (1, 3) calls nextInt(3) and adds 1, giving
     * 1, 2 or 3. Equal bounds are rejected, so a one-value range throws.
     */
    private static int getRandomNumberInRange(int min, int max) {

        if (min >= max) {
            throw new IllegalArgumentException("max must be greater than min");
        }

        Random r = new Random();
        return r.nextInt((max - min) + 1) + min;
    }

    // Показать Тост
    public void showToast(final String message)
    {
        // It is called from the server's answers, off the game's thread, so the label is made
        // and added on the game's thread.
        Gdx.app.postRunnable(new Runnable() {
            // Only one toast exists at a time: the previous label is removed before the new one is
            // added near the bottom centre. It ignores touches, so it never blocks the cards.
            @Override
            public void run() {
                if (labelToast!=null) labelToast.remove();
                labelToast = new Label(message, game.labelS1);
                labelToast.setSize(game.squareS * 1, game.squareS * 1);
                labelToast.setPosition(sceneWidth/2,  game.squareS*0.5f);
                labelToast.setAlignment(Align.center);
                labelToast.setTouchable(Touchable.disabled);
                stageGame.addActor(labelToast);
            }
        });
    }

    /**
     * Only sizes and places the button. Its face and meaning are set later by buttonTake,
     * buttonSbros or buttonBeri together with switchUserCondition, and its name is the key
     * touchScreen matches.
     */
    public void sozdaemKnopkuUser() {
        knopkaUser = new ButtonForGame();
        knopkaUser.setName("knopkaUser");
        knopkaUser.setSize(game.square16 * 6f, game.square16 * 2f);
        knopkaUser.setPosition((sceneWidth - game.square16 * 6.5f), (game.square16 * 3f));
    }

    int raskladkaCoof;
    int rubaskaId;

    /**
     * Fans the opponent's hand along the top edge. The first card's width is read before this pass
     * resizes the cards, so spacing uses their current size.
     */
    public void poradokSopernik() {
        if (arrayCardOpponent.size() > 0) {

            rotateCard = -arrayCardOpponent.size();
            Card card = arrayCardOpponent.get(0);

            coofDlaDelenia = 1f;
            // Grows the divisor in steps of 0.1 until n + 1 card widths divided by it fit in a
            // third of the screen height. On a 1080 px screen with cards 168.75 px wide and six
            // cards, 1181.25 / 3.3 ≈ 358 ≤ 360, so the loop stops at about 3.3.
            while (((arrayCardOpponent.size() * card.getWidth()) + card.getWidth()) / coofDlaDelenia > sceneHeight / 3f) {
                coofDlaDelenia = coofDlaDelenia + 0.1f;
            }
            // Start x centres that divided span: 960 − 358 / 2 ≈ 781 on a 1920 px wide screen.
            poitToStart = (sceneWidth / 2) - ((arrayCardOpponent.size() * card.getWidth() + card.getWidth()) / coofDlaDelenia / 2);
            // Spacing spreads the cards over a third of the height: (360 − 168.75) / 6 ≈ 31.9 px
            // per card in the same example.
            moveN = ((sceneHeight / 3f) - card.getWidth()) / arrayCardOpponent.size();

            for (int i = 0; i < arrayCardOpponent.size(); i++) {
                Card card2 = arrayCardOpponent.get(i);
                // coverOpponent is applied on every pass, so cards whose faces were drawn on the
                // table with createSpriteCard are switched back when the opponent takes them.
                card2.coverOpponent(rubaskaId + 35);
                card2.setSize(kvadratSize * 10, 14 * kvadratSize);
                card2.setPosition(poitToStart + moveN * i, (sceneHeight - kvadratSize * 4));
                card2.setOrigin(Align.center);
                stageGame.addActor(card2);
                // z-index 20 + i keeps later cards over earlier ones within the fan.
                card2.setZIndex(20 + i);
                // Angles start at −n and rise by 2, so six cards tilt −6, −4, −2, 0, 2 and 4
                // degrees.
                card2.addAction(Actions.parallel(Actions.rotateTo(rotateCard), Actions.scaleTo(1, 1)));
                rotateCard = rotateCard + 2;
            }

        }
    }

    /**
     * True only when the desk is empty and the given hand is empty; while the desk still has cards
     * a player refills, so an empty hand alone does not end the game.
     */
    public boolean proverkaKonecIgri(ArrayList arrayUserOrOpponent) {
        if (arrayCardDesk.size() == 0) {
            if (arrayUserOrOpponent.size() == 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Sorts and fans the user's hand along the bottom edge, partly below the screen, and
     * re-enables its cards. Invalid drops call it to snap a card back into place.
     */
    public void poradokUser() {
        if (arrayCardUser.size() > 0) {
            rotateCard = (arrayCardUser.size());
            Card card = arrayCardUser.get(0);
            coofDlaDelenia = 1f;
            // Same divisor search as poradokSopernik, against a span of the screen height plus
            // raskladkaCoof units. At 1080 px with raskladkaCoof 8 the span is 1215 px; six cards
            // 405 px wide give 7 × 405 = 2835, so the divisor stops at 2.4, since 2835 / 2.4 ≈
            // 1181.
            while (((arrayCardUser.size() * card.getWidth()) + card.getWidth()) / coofDlaDelenia > sceneHeight + (kvadratSize * raskladkaCoof)) {
                coofDlaDelenia = coofDlaDelenia + 0.1f;
            }
            poitToStart = (sceneWidth / 2) - (((arrayCardUser.size() * card.getWidth()) + card.getWidth()) / coofDlaDelenia / 2);
            // Spacing is (1215 − 405) / 6 = 135 px per card in the same example.
            moveN = ((sceneHeight + (kvadratSize * raskladkaCoof)) - card.getWidth()) / arrayCardUser.size();
            // Cards use their own compareTo. When sortMast is set, a second sort runs with every
            // card's sortMast flag on, and the flags are then cleared so later sorts use the
            // default order again.
            Collections.sort(arrayCardUser);
            if (sortMast) {
                for (int i = 0; i < arrayCardUser.size(); i++) {
                    Card card2 = arrayCardUser.get(i);
                    card2.sortMast = true;
                }
                Collections.sort(arrayCardUser);
                for (int i = 0; i < arrayCardUser.size(); i++) {
                    Card card2 = arrayCardUser.get(i);
                    card2.sortMast = false;
                }

            }
            for (int i = 0; i < arrayCardUser.size(); i++) {
                Card card2 = arrayCardUser.get(i);
                // y = −12 units leaves the lower part of each card below the screen; touchUp uses
                // y > 0 to tell a deliberate drop from a card still resting here.
                card2.setPosition(poitToStart + moveN * i, (0 - kvadratSize * 12));
                card2.setSize(kvadratSize * 24, 34 * kvadratSize);
                card2.setOrigin(Align.center);
                // z-index 50 + i makes the sorted order the overlap order; the action button is
                // then raised to 1000 to stay on top.
                card2.setZIndex(50 + i);
                // Angles start at +n and fall by 2, mirroring the opponent's fan.
                card2.addAction(Actions.rotateTo(rotateCard));
                rotateCard = rotateCard - 2;
                stageGame.addActor(card2);
            }
            if (knopkaUser != null) {
                knopkaUser.setZIndex(1000);
            }

            for (Card card2 : arrayCardUser) {
                card2.setTouchable(Touchable.enabled);
            }
        }
    }

    boolean sortMast;

    /**
     * One stage-wide listener handles the buttons by the name of the actor under the touch. Names
     * are compared with ==, which matches here because each setName call in this class passes a
     * string literal and equal literals are one interned object.
     */
    public void touchScreen() {

        stageGame.addListener(new InputListener() {

            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                actor = stageGame.hit(x, y, false);
                if (actor != null) {
                    nameOfactor = actor.getName();
                    if (nameOfactor == "okKonec"){
                        okKonec.addAction(Actions.sequence(Actions.scaleTo(0.9f,0.9f,0.05f),Actions.scaleTo(1f,1f,0.05f),
                                Actions.delay(0.2f), Actions.run(new Runnable() {
                            @Override
                            public void run() {
                                game.setScreen(new CardMobileLeaguaScreen(game));
                            }
                        })));
                    }


                    if (nameOfactor == "knopkaUser") {
                        // Ignored while a card is flying to the table, so the button cannot change
                        // state mid-animation.
                        if (!isMooving) {
                            if (CardStore.getInstance().getSound()) {
                                soundDlaKnopok.play();
                            }
                            // The opponent takes the table. The user refills first, then the
                            // opponent, and the user attacks next with all round counters reset.
                            if (switchUserCondition == vzalSopernik) {
                                // vzalSopernik() sets switchUserCondition to 0, so the later
                                // checks in this same touch do not fire too.
                                vzalSopernik();
                                moveKartySkolody(1, arrayCardUser, arrayCardOpponent);
                                podskazkaText = "Ваш ход";
                                whichHod = hodUser;
                                skolkoKartPoselUser = 0;
                                skolkoKartPoselSopernik = 0;
                                switchPointTableOpponent = 1;
                                switchPointTableUser = 1;
                                // With the desk empty, an empty user hand is a win here, since no
                                // refill can follow.
                                if (arrayCardDesk.size() == 0) {
                                    if (arrayCardUser.size() == 0) {
                                        if (!uzeKonec) {
                                            konecIgri = true;
                                            userWin = true;
                                            konecIgri();
                                        }
                                    }
                                }
                            }
                            // Discard: the table is cleared after 0.3 s while the refill starts at
                            // once with the user first. The opponent attacks only after
                            // delayHodOpponent, once both refills are done.
                            if (switchUserCondition == bitoUser) {
                                stageGame.addAction(Actions.sequence(Actions.delay(0.3f), Actions.run(new Runnable() {
                                    @Override
                                    public void run() {
                                        bito();

                                    }
                                })));
                                moveKartySkolody(1, arrayCardUser, arrayCardOpponent);
                                whichHod = moveOpponent;
                                stageGame.addAction(Actions.sequence(Actions.delay(delayHodOpponent), Actions.run(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (!konecIgri) {
                                            botHodSopernikToTableDelay();
                                        } else {
                                            konecIgri();
                                        }
                                    }
                                })));
                            }
                            // The user takes. The opponent refills first and then attacks again
                            // after the refill delay; if the desk is empty and the opponent's hand
                            // is too, the game ends with sopernikWin.
                            if (switchUserCondition == vzalUser) {
                                vzalUser();
                                moveKartySkolody(2, arrayCardOpponent, arrayCardUser);
                                whichHod = moveOpponent;
                                if (!konecIgri && arrayCardDesk.size() == 0) {
                                    if (proverkaKonecIgri(arrayCardOpponent)) {
                                        konecIgri = true;
                                        sopernikWin = true;
                                        konecIgri();
                                    }
                                }
                                stageGame.addAction(Actions.sequence(Actions.delay(delayHodOpponent), Actions.run(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (!konecIgri) {
                                            botHodSopernikToTableDelay();
                                        } else {
                                            konecIgri();
                                        }
                                    }
                                })));
                            }
                        }
                    }
                    if (nameOfactor == "vichod") {
                        game.setScreen(new CardMobileLeaguaScreen(game));
                    }

                    // The menu button toggles the sound and exit buttons; while sendvicOpen is
                    // set, render also hides the hint text.
                    if (nameOfactor == "sendvic") {
                        if (!sendvicOpen) {
                            sozdaemSendvic();
                            sendvicOpen = true;
                        } else {
                            sound.remove();
                            exit.remove();
                            sendvicOpen = false;
                        }
                    }

                    // Flips the stored sound setting that every play call checks, and updates this
                    // button to match.
                    if (nameOfactor == "sound") {
                        if (CardStore.getInstance().getSound()) {
                            sound.zvukOFF();
                            CardStore.getInstance().setSound(false);
                        } else {
                            sound.zvukOn();
                            CardStore.getInstance().setSound(true);
                        }
                    }

                }
                return true;
            }
        });

    }

    boolean alreadyDragging;

    /**
     * Attaches the drag handling used for every card: the card follows the finger above the
     * others, and on release its position decides whether the drop counts as a move.
     */
    public void viborKartyUserDrag(final Card card) {
        card.addListener(new DragListener() {

            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                startDragKartaX = x;
                startDragKartaY = y;
                return true;
            }

            @Override
            public void touchDragged(InputEvent event, float x, float y, int pointer) {

                // 1000 lifts the card above the hand and the table while it is dragged;
                // poradokUser restores the hand order afterwards.
                card.setZIndex(1000);
                card.moveBy((x - startDragKartaX), (y - startDragKartaY));

            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {

                // A drop counts only if the card's bottom edge is above the screen bottom. Hand
                // cards rest at −12 units, so at 16.875 px per unit a card must be lifted more
                // than 202.5 px. Drops after the end, or while the opponent's move is pending, are
                // refused too.
                if ((card.getY() > 0) && (!uzeKonec) && (card_moveable)) {
                    cardHodToTable = card;

                    // Defending is always allowed; attacking needs the opponent to hold at least
                    // one card. Anything else, including whichHod 0 or moveOpponent, returns the
                    // card to the hand.
                    if ((whichHod == bietUser) || (whichHod == hodUser && arrayCardOpponent.size() > 0)) {

                        if (whichHod == bietUser) {
                            bietUser();
                        }
                        if (whichHod == hodUser) {
                            if (!uzeKonec) {
                                hodUserToTable();
                            }
                        }
                    } else {
                        poradokUser();
                    }
                } else {
                    poradokUser();
                }
            }

        });
    }

    /**
     * Tops the opponent's hand up to six from the end of the desk; a hand of six or more draws
     * nothing. Once the desk is empty, the deck image is removed and the suit marker shown
     * instead. An empty opponent hand then ends the game with sopernikWin.
     */
    public void beretKartySkolodySopernik() {
        for (int i = arrayCardOpponent.size(); i < 6; i++) {
            if (arrayCardDesk.size() > 0) {
                spriteCard = arrayCardDesk.get(arrayCardDesk.size() - 1);
                arrayCardOpponent.add(spriteCard);
                arrayCardDesk.remove(spriteCard);
                // Resized to the opponent's card size here; poradokSopernik then sets position,
                // angle and z-order.
                spriteCard.setSize(kvadratSize * 10, 14 * kvadratSize);
                stageGame.addActor(spriteCard);
                spriteCard.setTouchable(Touchable.disabled);
            }
        }
        poradokSopernik();
        if (arrayCardDesk.size() <= 0) {
            cover.remove();
            stageGame.addActor(suit);
        }

        if (!konecIgri) {
            if (proverkaKonecIgri(arrayCardOpponent)) {
                konecIgri = true;
                sopernikWin = true;
                konecIgri();
            }
        }

    }

    /**
     * Creates the trump marker, which appears only when the desk runs out, plus the deck image and
     * a flying card that animates the deal. After 1.6 s it deals six cards to each side, shows the
     * trump card and picks who starts.
     */
    public void razdaca() {
        minRangKozir = 100;

        suit = new Suit();
        suit.setName("suit");
        suit.setPosition(kvadratSize, sceneHeight / 2 + 3 * kvadratSize);
        suit.setSize(5 * kvadratSize, 5 * kvadratSize);
        suit.suit(kozir);

        cover = new Card(0, 0);
        cover.setName("cover");
        cover.setPosition(0 - 9 * kvadratSize, sceneHeight / 2 + 4f * kvadratSize);
        cover.setSize(12 * kvadratSize, 17 * kvadratSize);
        cover.cover();
        stageGame.addActor(cover);
        cover.addAction(Actions.rotateTo(5));

        coverToMoveFirst = new Card(0, 0);
        coverToMoveFirst.setName("coverToMoveFirst");
        coverToMoveFirst.setZIndex(1000);
        coverToMoveFirst.setPosition(0 - kvadratSize * 14, sceneHeight / 2);
        coverToMoveFirst.setSize(12 * kvadratSize, 17 * kvadratSize);
        coverToMoveFirst.cover();
        stageGame.addActor(coverToMoveFirst);
        // Each repeat flies to the bottom centre and the top centre in 0.1 s each, with instant
        // returns, so six repeats take 1.2 s and finish before the deal at 1.6 s.
        coverToMoveFirst.addAction(Actions.repeat(6, Actions.sequence(Actions.moveTo((sceneWidth / 2), 0 - kvadratSize * 14, 0.1f),
                Actions.moveTo(0 - kvadratSize * 14, sceneHeight / 2), Actions.moveTo((sceneWidth / 2), sceneHeight, 0.1f),
                Actions.moveTo(0 - kvadratSize * 14, sceneHeight / 2), Actions.run(new Runnable() {
                    @Override
                    public void run() {
                    }
                }))));

        stageGame.addAction(Actions.sequence(Actions.delay(1.6f), Actions.run(new Runnable() {
            @Override
            public void run() {
                // The user draws first, so the user gets the last six cards of the list and the
                // opponent the six before them.
                beretKartySkolodyUser();
                beretKartySkolodySopernik();
                // Index 0 is the trump card; it stays in the desk list and is drawn only after
                // every other card has gone.
                spriteCard = arrayCardDesk.get(0);
                spriteCard.setPosition(0 - kvadratSize * 7, sceneHeight / 2 + 17 * kvadratSize);
                spriteCard.setSize(kvadratSize * 12, 17 * kvadratSize);
                stageGame.addActor(spriteCard);
                spriteCard.setTouchable(Touchable.disabled);
                spriteCard.addAction(Actions.rotateTo(-70));


                // The deck image is put above the trump card where the two overlap.
                cover.setZIndex(999);


                int matchingTrumpCards = 0;

                // Finds the lowest trump rank across both hands; with no trumps dealt it stays
                // 100.
                for (int i = 0; i < arrayCardUser.size(); i++) {
                    Card card = arrayCardUser.get(i);
                    if (card.trump) {
                        if (card.rank < minRangKozir) {
                            minRangKozir = card.rank;
                        }
                    }
                }
                for (int i = 0; i < arrayCardOpponent.size(); i++) {
                    Card card = arrayCardOpponent.get(i);
                    if (card.trump) {
                        if (card.rank < minRangKozir) {
                            minRangKozir = card.rank;
                        }
                    }
                }


                // the holder of the lowest trump moves first
                for (int i = 0; i < arrayCardUser.size(); i++) {
                    Card card = arrayCardUser.get(i);
                    if (card.trump && card.rank == minRangKozir) {
                        matchingTrumpCards = 1;
                        whichHod = hodUser;
                        podskazkaText = "Ваш ход";
                        break;
                    } else {

                        podskazkaText = "Ход соперника";
                    }
                }
                // No user card matched, which also covers the case where no trump was dealt at
                // all, so the opponent attacks first.
                if (matchingTrumpCards == 0) {
                    whichHod = moveOpponent;
                    botHodSopernikToTableDelay();
                }

            }
        })));

    }

    float moveYFirst;
    float moveYSecond;
    int skolkoKartMoveFirst;
    int skolkoKartMoveSecond;

    /**
     * Refills both hands to six after a round, the komuFirst side first (1 = user, otherwise
     * opponent). Counts are capped by what the desk holds: with 4 cards left, a first hand of 3
     * takes 3 and a second hand of 4 takes only 1. Each card is shown by the flying card, and the
     * real draw happens when that side's animation ends.
     */
    public void moveKartySkolody(final int komuFirst, final ArrayList arrayFirst, ArrayList arraySecond) {
        moveYFirst = 0;
        moveYSecond = 0;
        skolkoKartMoveFirst = 0;
        skolkoKartMoveSecond = 0;

        delaySecond = 0;
        delayHodOpponent = 0;

        skolkoKartMoveFirst = 6 - arrayFirst.size();
        if (arrayFirst.size() >= 6) {
            skolkoKartMoveFirst = 0;
        }
        if (arrayCardDesk.size() < skolkoKartMoveFirst) {
            skolkoKartMoveFirst = arrayCardDesk.size();
        }
        skolkoKartMoveSecond = 6 - arraySecond.size();
        if (arraySecond.size() >= 6) {
            skolkoKartMoveSecond = 0;
        }
        if (arrayCardDesk.size() - skolkoKartMoveFirst < skolkoKartMoveSecond) {
            skolkoKartMoveSecond = arrayCardDesk.size() - skolkoKartMoveFirst;
        }

        delaySecond = (skolkoKartMoveFirst * 0.2f) + 1.3f;
        delayHodOpponent = (skolkoKartMoveFirst * 0.2f) + 1.3f + (skolkoKartMoveSecond * 0.2f) + 0.5f;
        if (komuFirst == 1) {
            // The flying card heads for the receiver's edge: below the screen for the user, the
            // top for the opponent.
            moveYFirst = 0 - kvadratSize * 14;
            moveYSecond = sceneHeight;

        } else {
            moveYFirst = sceneHeight;
            moveYSecond = 0 - kvadratSize * 14;
        }
        // The first side's animation starts after 1 s and runs 0.2 s per card; the second side
        // waits for delaySecond, which falls after the first side's cards.
        if (skolkoKartMoveFirst > 0 && !konecIgri) {
            coverToMoveFirst.setZIndex(1000);
            coverToMoveFirst.addAction(Actions.sequence(Actions.delay(1f), Actions.repeat(skolkoKartMoveFirst, Actions.sequence(Actions.moveTo((sceneWidth / 2), moveYFirst, 0.2f), Actions.moveTo(0 - kvadratSize * 14, sceneHeight / 2))), Actions.run(new Runnable() {
                @Override
                public void run() {
                    if (komuFirst == 1) {
                        beretKartySkolodyUser();

                    } else {
                        beretKartySkolodySopernik();
                    }
                }
            })));
        }
        if (skolkoKartMoveSecond > 0 && !konecIgri) {
            coverToMoveFirst.setZIndex(1000);
            coverToMoveFirst.addAction(Actions.sequence(Actions.delay(delaySecond), Actions.repeat(skolkoKartMoveSecond, Actions.sequence(Actions.moveTo((sceneWidth / 2), moveYSecond, 0.2f), Actions.moveTo(0 - kvadratSize * 14, sceneHeight / 2))), Actions.run(new Runnable() {
                @Override
                public void run() {
                    if (komuFirst == 1) {
                        beretKartySkolodySopernik();
                    } else {
                        beretKartySkolodyUser();
                    }
                }
            })));
        }

        // These checks use the desk before any delayed draw. They can end the game only when the
        // desk is already empty, since otherwise the draw methods run their own checks.
        if (arrayCardDesk.size() == 0) {
            if (arrayCardUser.size() == 0) {
                if (!uzeKonec) {
                    konecIgri = true;
                    userWin = true;
                    konecIgri();
                }
            }
        }
        if (arrayCardDesk.size() == 0) {
            if (arrayCardOpponent.size() == 0) {
                if (!uzeKonec) {
                    konecIgri = true;
                    sopernikWin = true;
                    konecIgri();
                }
            }
        }
    }

    /**
     * User counterpart of beretKartySkolodySopernik: tops up to six from the desk end, enables the
     * new cards, and checks for a user win once desk and hand are both empty.
     */
    public void beretKartySkolodyUser() {


        for (int i = arrayCardUser.size(); i < 6; i++) {
            if (arrayCardDesk.size() > 0) {
                spriteCard = arrayCardDesk.get(arrayCardDesk.size() - 1);
                arrayCardUser.add(spriteCard);
                arrayCardDesk.remove(spriteCard);
                spriteCard.setSize(kvadratSize * 24, 34 * kvadratSize);
                stageGame.addActor(spriteCard);
                spriteCard.setTouchable(Touchable.enabled);
            }
        }
        poradokUser();

        if (arrayCardDesk.size() <= 0) {
            cover.remove();
            stageGame.addActor(suit);
        }
        if (!konecIgri) {
            if (proverkaKonecIgri(arrayCardUser)) {
                konecIgri = true;
                userWin = true;
                konecIgri();
            }
        }

    }

    /**
     * Discards the table: each card slides off to the left after 0.3 s and is dropped from the
     * table list but stays on the stage. The loop runs backwards so removals do not shift
     * unvisited indexes; round counters and slots are then reset.
     */
    public void bito() {
        podskazkaText = " ";
        knopkaUser.remove();
        for (int i = arrayCardTable.size(); i > 0; i--) {
            Card card = arrayCardTable.get(i - 1);
            card.setTouchable(Touchable.disabled);
            card.addAction(Actions.sequence(Actions.delay(0.3f), Actions.moveTo((0 - (kvadratSize * 8)), kvadratSize * 4, 0.3f)));
            arrayCardTable.remove(card);
        }
        skolkoKartPoselUser = 0;
        skolkoKartPoselSopernik = 0;
        switchPointTableOpponent = 1;
        switchPointTableUser = 1;
    }

    /**
     * True if the user holds a card whose rank matches any card on the table. break leaves only
     * the inner loop, so the scan continues but the result stays true.
     */
    public boolean estPodkinutUser() {
        boolean estRang = false;
        for (Card card : arrayCardTable) {
            for (Card card2 : arrayCardUser) {
                if (card.rank == card2.rank) {
                    estRang = true;
                    break;
                }
            }
        }

        if (estRang == true) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Moves every table card into the user's hand with a 0.3 s slide; poradokUser runs after the
     * same 0.3 s, so the layout starts once the slide is over. Also clears the button state and
     * the round counters.
     */
    public void vzalUser() {
        knopkaUser.remove();
        switchUserCondition = 0;
        for (int i = arrayCardTable.size(); i > 0; i--) {
            Card card = arrayCardTable.get(i - 1);
            arrayCardUser.add(card);
            card.addAction(Actions.parallel(Actions.moveTo(sceneWidth / 2, 0, 0.3f), Actions.scaleTo(1, 1, 0.3f)));
            arrayCardTable.remove(card);
        }
        stageGame.addAction(Actions.sequence(Actions.delay(0.3f), Actions.run(new Runnable() {
            @Override
            public void run() {
                poradokUser();
            }
        })));
        skolkoKartPoselUser = 0;
        skolkoKartPoselSopernik = 0;
        switchPointTableOpponent = 1;
        switchPointTableUser = 1;
    }

    /**
     * Moves every table card into the opponent's hand. Each card waits 0.4 s, then moves for 0.4
     * s, so the layout at 0.9 s runs after they arrive. The caller resets the round counters.
     */
    public void vzalSopernik() {

        knopkaUser.remove();
        podskazkaText = " ";
        switchUserCondition = 0;
        for (int i = arrayCardTable.size(); i > 0; i--) {
            Card card = arrayCardTable.get(i - 1);
            arrayCardOpponent.add(card);
            card.addAction(Actions.sequence(Actions.delay(0.4f), Actions.moveTo((sceneWidth / 2), sceneHeight, 0.4f)));
            arrayCardTable.remove(card);

        }
        stageGame.addAction(Actions.sequence(Actions.delay(0.9f), Actions.run(new Runnable() {
            @Override
            public void run() {
                poradokSopernik();
            }
        })));

    }

    /**
     * True if the opponent holds any card, trump or not, matching a table rank.
     * vibiraemVtorujuKartuSopernik skips trumps, so when only trumps match this is true but no
     * card is added, and hodSopernikToTable discards.
     */
    public boolean proverkaEstHodSopernik() {
        boolean estHod = false;
        for (Card card : arrayCardTable) {
            for (Card card2 : arrayCardOpponent) {
                if (card.rank == card2.rank) {
                    estHod = true;
                    break;
                }
            }
        }
        return estHod;
    }

    public boolean proverkaEstHodUser() {
        boolean estHod = false;
        for (Card card : arrayCardTable) {
            for (Card card2 : arrayCardUser) {
                if (card.rank == card2.rank) {
                    estHod = true;
                    break;
                }
            }
        }
        return estHod;
    }

    /**
     * True when the card just dropped matches the rank of a table card, which is the rule for
     * adding to an attack.
     */
    public boolean proverkaKakojKartojHoditUser() {
        boolean estHod = false;
        for (Card card : arrayCardTable) {
            if (card.rank == cardHodToTable.rank) {
                estHod = true;
                break;
            }
        }
        return estHod;
    }

    /**
     * Picks the opponent's opening card into cardHodToTableSopernik: the lowest non-trump, or the
     * lowest card when every card is a trump; ties go to the earliest card in the hand. With ranks
     * 2 (trump), 6 and 4 it picks the 4. With an empty hand nothing is assigned and the previous
     * card stays.
     */
    public void vibiraemPervujuKartuSopernik() {
        boolean allKozir = false;
        for (int i = 0; i < arrayCardOpponent.size(); i++) {
            if (arrayCardOpponent.get(i).trump) {
                allKozir = true;
            } else {
                allKozir = false;
                break;
            }
        }
        if (allKozir == true) {
            int rang = 100;
            for (int i = 0; i < arrayCardOpponent.size(); i++) {
                Card card = arrayCardOpponent.get(i);
                if (card.rank < rang) {
                    rang = card.rank;
                }
            }
            for (int i = 0; i < arrayCardOpponent.size(); i++) {
                if (arrayCardOpponent.get(i).rank == rang) {
                    cardHodToTableSopernik = arrayCardOpponent.get(i);
                    return;
                }
            }
        } else {
            int rang = 100;
            for (int i = 0; i < arrayCardOpponent.size(); i++) {
                Card card = arrayCardOpponent.get(i);
                if (card.rank < rang) {
                    if (card.trump) {
                    } else {
                        rang = card.rank;

                    }
                }
            }

            for (int i = 0; i < arrayCardOpponent.size(); i++) {
                Card card = arrayCardOpponent.get(i);
                if (card.rank == rang) {
                    if (card.trump) {
                    } else {
                        cardHodToTableSopernik = arrayCardOpponent.get(i);
                        break;
                    }
                }
            }
        }
    }

    /**
     * Finds a card to add to the opponent's attack: the first non-trump, in hand order, whose rank
     * matches a table card, with table cards scanned in order. Returns false if there is none, so
     * the opponent never adds a trump.
     */
    public boolean vibiraemVtorujuKartuSopernik() {
        for (Card card : arrayCardTable) {
            for (Card card2 : arrayCardOpponent) {
                if (!card2.trump) {
                    if (card.rank == card2.rank) {
                        cardHodToTableSopernik = card2;
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Both branches run the same scan; because break leaves only the inner loop, a match for a
     * later table card overwrites one found earlier.
     */
    public void vibiraemVtorujuKartuSopernikOLD() {
        boolean allKozir = false;
        for (int i = 0; i < arrayCardOpponent.size(); i++) {
            if (arrayCardOpponent.get(i).trump) {
                allKozir = true;
            } else {
                allKozir = false;
                break;
            }
        }
        if (allKozir == true) {
            for (Card card : arrayCardTable) {
                for (Card card2 : arrayCardOpponent) {
                    if (card.rank == card2.rank) {
                        cardHodToTableSopernik = card2;
                        break;
                    }
                }
            }
        } else {
            for (Card card : arrayCardTable) {
                for (Card card2 : arrayCardOpponent) {
                        if (card.rank == card2.rank) {
                            cardHodToTableSopernik = card2;
                            break;
                        }
                }
            }
        }
    }

    /**
     * What the action button does when pressed, held in switchUserCondition: 1 the opponent takes,
     * 2 discard, 3 the user takes; 0 means no pending choice.
     */
    int vzalSopernik = 1;
    int bitoUser = 2;
    int vzalUser = 3;
    int switchUserCondition;

    /**
     * The opponent defends against cardHodToTable. It first plays the first higher card of the
     * same suit in hand order; failing that, its lowest trump, which beats any non-trump. Example:
     * trump suit 2, attack rank 5 of suit 1, and the hand holds rank 3 of suit 1 plus ranks 2 and
     * 7 of suit 2. The first pass finds nothing, the lowest trump rank is 2, so the rank-2 trump
     * is played.
     */
    public void bietSopernik() {
        if (switchUserCondition == vzalSopernik) {
            return;
        }
        boolean sopernikBeret = true;
        for (int i = 0; i < arrayCardOpponent.size(); i++) {
            Card cardOpponent = arrayCardOpponent.get(i);

            if (cardOpponent.suit == cardHodToTable.suit) {
                if (cardOpponent.rank > cardHodToTable.rank) {
                    arrayCardOpponent.remove(cardOpponent);
                    arrayCardTable.add(cardOpponent);
                    moveToTableBietSopernik(cardOpponent);
                    switchPointTableOpponent = switchPointTableOpponent + 1;
                    sopernikBeret = false;
                    break;
                }
            }
        }
        if (sopernikBeret == true) {

            int rang = 100;
            for (int i = 0; i < arrayCardOpponent.size(); i++) {
                Card card = arrayCardOpponent.get(i);
                if (card.trump) {
                    if (card.rank < rang) {
                        rang = card.rank;
                    }
                }
            }

            for (int i = 0; i < arrayCardOpponent.size(); i++) {
                Card cardOpponent = arrayCardOpponent.get(i);
                // Against a trump attack, every higher trump was already tried in the first pass,
                // so only a non-trump attack can be beaten in this loop.
                if (cardOpponent.trump) {
                    if (cardOpponent.suit == cardHodToTable.suit) {
                        if (cardOpponent.rank > cardHodToTable.rank) {
                            arrayCardOpponent.remove(cardOpponent);
                            arrayCardTable.add(cardOpponent);
                            moveToTableBietSopernik(cardOpponent);
                            switchPointTableOpponent = switchPointTableOpponent + 1;
                            sopernikBeret = false;
                            break;
                        }
                    } else {
                        if (cardOpponent.rank == rang) {
                            arrayCardOpponent.remove(cardOpponent);
                            arrayCardTable.add(cardOpponent);
                            moveToTableBietSopernik(cardOpponent);
                            switchPointTableOpponent = switchPointTableOpponent + 1;
                            sopernikBeret = false;
                            break;
                        }
                    }
                }
            }

        }

        // If the attack was beaten, the user may add a matching card or press the discard button.
        // If not, the button becomes take, and whichHod returns to the user so they can add
        // matching cards before the opponent picks everything up.
        if (!sopernikBeret && switchUserCondition!=vzalSopernik) {
            if (!konecIgri) {
                knopkaUser.buttonSbros();
                stageGame.addActor(knopkaUser);
                switchUserCondition = bitoUser;
                podskazkaText = "Ваш ход";
                whichHod = hodUser;
                for (Card card2 : arrayCardUser) {
                    card2.setTouchable(Touchable.enabled);
                }

            }else{
                konecIgri();
            }
        } else {
            switchUserCondition = vzalSopernik;
            whichHod = hodUser;
            podskazkaText = "Соперник берет";
            knopkaUser.buttonBeri();
            stageGame.addActor(knopkaUser);

        }
    }

    int whichHod;
    int hodUser;
    int moveOpponent;
    int bietUser;
    int bietOpponent;
    int skolkoKartPoselSopernik;

    /**
     * Plays the opponent's attack. With nothing placed yet, it opens with
     * vibiraemPervujuKartuSopernik and waits for the user to defend. After a beaten card, it adds
     * a matching non-trump if it has one, fewer than six are placed and the user still holds
     * cards; otherwise it discards and hands the attack to the user after a refill with the
     * opponent first.
     */
    public void hodSopernikToTable() {
        if (skolkoKartPoselSopernik < 1 && whichHod == moveOpponent) {
            vibiraemPervujuKartuSopernik();
            arrayCardTable.add(cardHodToTableSopernik);
            arrayCardOpponent.remove(cardHodToTableSopernik);
            moveToTableHodSopernik(cardHodToTableSopernik);
            switchPointTableOpponent = switchPointTableOpponent + 1;
            skolkoKartPoselSopernik = skolkoKartPoselSopernik + 1;
            if (switchPointTableOpponent > 6) {
                switchPointTableOpponent = 1;
            }
            // whichHod leaves moveOpponent here, so the second block below does not also run in
            // this call.
            whichHod = bietUser;
            switchUserCondition = vzalUser;
            // The button now offers to take, so the user either beats the card by dragging or
            // presses the button.
            knopkaUser.buttonTake();
            stageGame.addActor(knopkaUser);
            whichHod = bietUser;
        }
        if (skolkoKartPoselSopernik >= 1 && whichHod == moveOpponent) {

            boolean estHodSopernik = proverkaEstHodSopernik();
            boolean sopernikKakHodit;
            // skolkoKartPoselSopernik < 6 caps the opponent's attack at six cards per round, the
            // opening card included.
            if (estHodSopernik && skolkoKartPoselSopernik < 6) {
                if (arrayCardUser.size() > 0) {
                    sopernikKakHodit = vibiraemVtorujuKartuSopernik();

                    if (sopernikKakHodit == true) {
                        arrayCardTable.add(cardHodToTableSopernik);
                        arrayCardOpponent.remove(cardHodToTableSopernik);
                        moveToTableHodSopernik(cardHodToTableSopernik);
                        poradokSopernik();
                        switchPointTableOpponent = switchPointTableOpponent + 1;
                        skolkoKartPoselSopernik = skolkoKartPoselSopernik + 1;
                        if (switchPointTableOpponent > 6) {
                            switchPointTableOpponent = 1;
                        }
                        whichHod = bietUser;
                        switchUserCondition = vzalUser;
                        knopkaUser.buttonTake();
                        stageGame.addActor(knopkaUser);

                    } else {
                        bito();
                        whichHod = hodUser;
                        podskazkaText = "Ваш ход";
                        moveKartySkolody(2, arrayCardOpponent, arrayCardUser);
                        skolkoKartPoselUser = 0;
                        skolkoKartPoselSopernik = 0;
                        switchPointTableOpponent = 1;
                        switchPointTableUser = 1;
                        for (Card card2 : arrayCardUser) {
                            card2.setTouchable(Touchable.enabled);
                        }
                    }
                } else {
                    bito();
                    whichHod = hodUser;
                    podskazkaText = "Ваш ход";
                    moveKartySkolody(2, arrayCardOpponent, arrayCardUser);
                    skolkoKartPoselUser = 0;
                    skolkoKartPoselSopernik = 0;
                    switchPointTableOpponent = 1;
                    switchPointTableUser = 1;
                    for (Card card2 : arrayCardUser) {
                        card2.setTouchable(Touchable.enabled);
                    }
                }
            } else {
                bito();
                whichHod = hodUser;
                podskazkaText = "Ваш ход";
                moveKartySkolody(2, arrayCardOpponent, arrayCardUser);
                skolkoKartPoselUser = 0;
                skolkoKartPoselSopernik = 0;
                switchPointTableOpponent = 1;
                switchPointTableUser = 1;
                for (Card card2 : arrayCardUser) {
                    card2.setTouchable(Touchable.enabled);
                }
            }
        }
    }

    /**
     * Checks the user's drop against cardHodToTableSopernik. A trump attack needs a higher trump;
     * a non-trump needs a higher card of its suit or any trump. Against a rank-4 non-trump, a
     * rank-2 trump beats it and a lower card of the same suit returns to the hand. On success
     * whichHod becomes moveOpponent at once, so further drops are refused until the opponent acts.
     */
    public void bietUser() {
        if (cardHodToTableSopernik.trump) {
            if (cardHodToTable.suit == cardHodToTableSopernik.suit) {
                if (cardHodToTable.rank > cardHodToTableSopernik.rank) {
                    whichHod = moveOpponent;
                    arrayCardTable.add(cardHodToTable);
                    arrayCardUser.remove(cardHodToTable);
                    moveToTableBietUser(cardHodToTable);
                } else {
                    for (Card card2 : arrayCardUser) {
                        card2.setTouchable(Touchable.enabled);
                    }

                    poradokUser();
                }
            } else {
                for (Card card2 : arrayCardUser) {
                    card2.setTouchable(Touchable.enabled);
                }

                poradokUser();
            }
        } else {
            if (cardHodToTable.suit == cardHodToTableSopernik.suit) {
                if (cardHodToTable.rank > cardHodToTableSopernik.rank) {
                    whichHod = moveOpponent;
                    arrayCardTable.add(cardHodToTable);
                    arrayCardUser.remove(cardHodToTable);
                    moveToTableBietUser(cardHodToTable);
                } else {

                    for (Card card2 : arrayCardUser) {
                        card2.setTouchable(Touchable.enabled);
                    }

                    poradokUser();
                }
            } else if (cardHodToTable.trump) {
                whichHod = moveOpponent;
                arrayCardTable.add(cardHodToTable);
                arrayCardUser.remove(cardHodToTable);
                moveToTableBietUser(cardHodToTable);
            } else {
                for (Card card2 : arrayCardUser) {
                    card2.setTouchable(Touchable.enabled);
                }

                poradokUser();
            }
        }
    }

    /**
     * Accepts the user's attacking card. The first card of a round may be anything; later ones
     * need a rank already on the table, defending cards included, with at most six per round.
     * Rejected cards return to the hand.
     */
    public void hodUserToTable() {

        if (skolkoKartPoselUser < 1 && whichHod == hodUser) {
            podskazkaText = " ";
            arrayCardTable.add(cardHodToTable);
            arrayCardUser.remove(cardHodToTable);
            moveToTableHodUser(cardHodToTable);
            poradokUser();
            skolkoKartPoselUser = skolkoKartPoselUser + 1;
            // The slot counter for the user's cards wraps after six, reusing the first position.
            switchPointTableUser = switchPointTableUser + 1;
            if (switchPointTableUser > 6) {
                switchPointTableUser = 1;
            }
        } else if (skolkoKartPoselUser >= 1 && whichHod == hodUser) {
            boolean userKakHodit = proverkaKakojKartojHoditUser();

            if (userKakHodit && skolkoKartPoselUser < 6) {
                arrayCardTable.add(cardHodToTable);
                arrayCardUser.remove(cardHodToTable);
                moveToTableHodUser(cardHodToTable);
                poradokUser();
                skolkoKartPoselUser = skolkoKartPoselUser + 1;
                switchPointTableUser = switchPointTableUser + 1;
                if (switchPointTableUser > 6) {
                    switchPointTableUser = 1;
                }
            } else {

                for (Card card2 : arrayCardUser) {
                    card2.setTouchable(Touchable.enabled);
                }

                poradokUser();
            }
        }
    }

    int switchPointTableOpponent;
    float positionX;
    float positionY;
    boolean isMooving;

    /**
     * Moves an opponent attacking card to its table slot, shows its face with createSpriteCard and
     * scales it to 1.2. On arrival it only sets the end flags; konecIgri() runs when a later
     * callback finds konecIgri set.
     */
    public void moveToTableHodSopernik(Card card) {
        isMooving = true;
        // Stopping first means a new play replaces any instance still sounding, instead of
        // overlapping it when cards are played quickly.
        soundKart.stop();
        if (CardStore.getInstance().getSound()) {
            soundKart.play();
        }
            // Six fixed slots, in table units from pointZero. At 16.875 px per unit on a 1920 by
            // 1080 screen (pointZero 420), slot 2 lands at x = 420 + 36 × 16.875 = 1027.5 and y =
            // 42 × 16.875 = 708.75.
            switch (switchPointTableOpponent) {
                case 1:
                    positionX = (pointZero + (19 * kvadratSize));
                    positionY = 42 * kvadratSize;
                    break;
                case 2:
                    positionX = (pointZero + (36 * kvadratSize));
                    positionY = 42 * kvadratSize;
                    break;
                case 3:
                    positionX = (pointZero + (18 * kvadratSize));
                    positionY = 24 * kvadratSize;
                    break;
                case 4:
                    positionX = (pointZero + (36 * kvadratSize));
                    positionY = 24 * kvadratSize;
                    break;
                case 5:
                    positionX = (pointZero + (2 * kvadratSize));
                    positionY = 32 * kvadratSize;
                    break;
                case 6:
                    positionX = (pointZero + (53 * kvadratSize));
                    positionY = 29 * kvadratSize;
                    break;
            }
            // The card is already in the table list, so z-index 100 + size stacks later table
            // cards over earlier ones.
            card.setZIndex(100 + arrayCardTable.size());
            card.createSpriteCard(card.cardId);
            card.addAction(Actions.sequence(Actions.parallel(Actions.moveTo(positionX, positionY, 0.3f), Actions.scaleTo(1.2f, 1.2f, 0.3f)), Actions.run(new Runnable() {
                @Override
                public void run() {

                    if (!konecIgri) {
                        if (proverkaKonecIgri(arrayCardOpponent)) {
                            konecIgri = true;
                            sopernikWin = true;
                        }
                        poradokSopernik();
                        isMooving = false;
                    } else {
                        konecIgri();
                    }
                }
            })));


    }

    /**
     * Moves the user's attacking card to its slot, scaled to 0.5: a hand card of 24 × 34 units
     * becomes 12 × 17, the deck card size. On arrival it locks the table cards, checks for a user
     * win and schedules the opponent's defence.
     */
    public void moveToTableHodUser(final Card card) {
        soundKart.stop();
        if (CardStore.getInstance().getSound()) {
            soundKart.play();
        }
        isMooving = true;
        switch (switchPointTableUser) {
            case 1:
                positionX = (pointZero + (16 * kvadratSize));
                positionY = 41 * kvadratSize;
                break;
            case 2:
                positionX = (pointZero + (34 * kvadratSize));
                positionY = 41 * kvadratSize;
                break;
            case 3:
                positionX = (pointZero + (16 * kvadratSize));
                positionY = 22 * kvadratSize;
                break;
            case 4:
                positionX = (pointZero + (34 * kvadratSize));
                positionY = 22 * kvadratSize;

                break;
            case 5:
                positionX = (pointZero);
                positionY = 32 * kvadratSize;
                break;
            case 6:
                positionX = (pointZero + (52 * kvadratSize));
                positionY = 29 * kvadratSize;
                break;
        }
        card.setOrigin(-1);
        card.setZIndex(100 + arrayCardTable.size());
        lastKartRang = card.rank;
        lastKartMast = card.suit;
        if (arrayCardDesk.size() <= 0) {
            if (arrayCardUser.size() == 1) {
                beforeLastKartRang = card.rank;
                beforeLastKartMast = card.suit;
            }
        }
        card.addAction(Actions.sequence(Actions.parallel(Actions.moveTo(positionX, positionY, 0.3f), Actions.scaleTo(0.5f, 0.5f, 0.3f)), Actions.run(new Runnable() {
            @Override
            public void run() {

                // Table cards are disabled on arrival so a card just played cannot be dragged back
                // out.
                for (Card card2 : arrayCardTable) {
                    card2.setTouchable(Touchable.disabled);
                }

                if (!konecIgri) {
                    if (proverkaKonecIgri(arrayCardUser)) {
                        konecIgri = true;
                        userWin = true;
                    }
                    isMooving = false;
                    poradokUser();
                    botBietSopernikDelay();
                } else {
                    konecIgri();
                }
            }
        })));
    }


    /**
     * Moves the user's beating card onto the table, tilted −15 and raised to z 999 above the
     * attack it covers. On arrival it advances the slot counter and lets the opponent continue. In
     * slot 1 it sits at 18 units across and 41 up, beside the opponent's attacker at 19 and 42.
     */
    public void moveToTableBietUser(Card card) {
        isMooving=true;
        soundKart.stop();
        if (CardStore.getInstance().getSound()) {
            soundKart.play();
        }

            switch (switchPointTableUser) {
                case 1:
                    positionX = (pointZero + (18 * kvadratSize));
                    positionY = 41 * kvadratSize;
                    break;
                case 2:
                    positionX = (pointZero + (36 * kvadratSize));
                    positionY = 41 * kvadratSize;
                    break;
                case 3:
                    positionX = (pointZero + (18 * kvadratSize));
                    positionY = 26 * kvadratSize;
                    break;
                case 4:
                    positionX = (pointZero + (36 * kvadratSize));
                    positionY = 26 * kvadratSize;
                    break;
                case 5:
                    positionX = (pointZero + (2 * kvadratSize));
                    positionY = 32 * kvadratSize;
                    break;
                case 6:
                    positionX = (pointZero + (54 * kvadratSize));
                    positionY = 29 * kvadratSize;
                    break;
            }
            card.setOrigin(-1);
            card.addAction(Actions.rotateTo(-15,0.3f));
            card.setZIndex(999);
            lastKartRang = card.rank;
            lastKartMast = card.suit;
            if (arrayCardDesk.size() <= 0) {
                if (arrayCardUser.size() == 1) {
                    beforeLastKartRang = card.rank;
                    beforeLastKartMast = card.suit;
                }
            }
            card.addAction(Actions.sequence(Actions.parallel(Actions.moveTo(positionX, positionY, 0.3f), Actions.scaleTo(0.5f, 0.5f, 0.3f)), Actions.run(new Runnable() {

                @Override
                public void run() {
                    for (Card card2 : arrayCardTable) {
                        card2.setTouchable(Touchable.disabled);
                    }
                    if (!konecIgri) {
                        if (proverkaKonecIgri(arrayCardUser)) {
                            konecIgri = true;
                            userWin = true;
                        }
                    } else {
                        // When the game has already ended, this branch and the one below both call
                        // konecIgri(); uzeKonec lets only the first proceed.
                        konecIgri();
                    }
                    switchPointTableUser = switchPointTableUser + 1;
                    isMooving = false;
                    poradokUser();

                    if (!konecIgri) {
                        botHodSopernikToTableDelay();
                    } else {
                        konecIgri();
                    }
                }
            })));
            // This runs at call time, before the arrival callback adds one, so a call at slot 6
            // resets the counter to 1 and the callback then makes it 2.
            if (switchPointTableUser >= 6) {
                switchPointTableUser = 1;
            }


    }

    int switchPointTableUser;

    /**
     * Moves the opponent's beating card onto the table like moveToTableHodSopernik, tilted −15
     * with its face shown. It is placed by switchPointTableOpponent, which bietSopernik raises
     * only after this call.
     */
    public void moveToTableBietSopernik(Card card) {
        isMooving = true;
        soundKart.stop();
        if (CardStore.getInstance().getSound()) {
            soundKart.play();
        }
            switch (switchPointTableOpponent) {
                case 1:
                    positionX = (pointZero + (19 * kvadratSize));
                    positionY = 42 * kvadratSize;
                    break;
                case 2:
                    positionX = (pointZero + (36 * kvadratSize));
                    positionY = 42 * kvadratSize;
                    break;
                case 3:
                    positionX = (pointZero + (18 * kvadratSize));
                    positionY = 26 * kvadratSize;
                    break;
                case 4:
                    positionX = (pointZero + (36 * kvadratSize));
                    positionY = 26 * kvadratSize;
                    break;
                case 5:
                    positionX = (pointZero + (2 * kvadratSize));
                    positionY = 32 * kvadratSize;
                    break;
                case 6:
                    positionX = (pointZero + (53 * kvadratSize));
                    positionY = 29 * kvadratSize;
                    break;
            }
            card.setOrigin(-1);
            card.addAction(Actions.rotateTo(-15,0.3f));
            card.setZIndex(100 + arrayCardTable.size());
            card.createSpriteCard(card.cardId);
            card.addAction(Actions.sequence(Actions.parallel(Actions.moveTo(positionX, positionY, 0.3f), Actions.scaleTo(1.2f, 1.2f, 0.3f)), Actions.run(new Runnable() {
                @Override
                public void run() {
                    if (!konecIgri) {
                        if (proverkaKonecIgri(arrayCardOpponent)) {
                            konecIgri = true;
                            sopernikWin = true;
                        }
                        poradokSopernik();
                        isMooving = false;
                    } else {
                        konecIgri();
                    }
                }
            })));
    }

    /************************************************** SENDVIC ****************************************************************/
    boolean sendvicOpen;

    /**
     * Adds the sound and exit buttons to the right of the menu button; their names are what
     * touchScreen matches, and a second menu touch removes them.
     */
    public void sozdaemSendvic() {
        sound = new CardM();
        if (CardStore.getInstance().getSound()) {
            sound.zvukOn();
        } else {
            sound.zvukOFF();
        }
        sound.setName("sound");
        sound.setSize(game.square16 * 1.8f, game.square16 * 1.8f);
        sound.setPosition((game.square16 * 2.5f), (sceneHeight - game.square16 * 1.9f));
        stageGame.addActor(sound);

        exit = new CardM();
        exit.vichod();
        exit.setName("vichod");
        exit.setSize(game.square16 * 1.8f, game.square16 * 1.8f);
        exit.setPosition((game.square16 * 4.5f), (sceneHeight - game.square16 * 1.9f));
        stageGame.addActor(exit);
    }
    /**
     * Four panels in the corners; the bottom two are flipped vertically so they mirror the top
     * ones.
     */
    public void createPlaskaGold() {
        CardPlaski cardPlaskiBackTop = new CardPlaski();
        cardPlaskiBackTop.setDesk(7);
        cardPlaskiBackTop.setSize((game.square16 * 6), (game.square16 * 2f));
        cardPlaskiBackTop.setPosition(0, game.screenH - (game.square16 * 2.2f));
        stageGame.addActor(cardPlaskiBackTop);

        CardPlaski cardPlaskiFrontTop = new CardPlaski();
        cardPlaskiFrontTop.setDesk(7);
        cardPlaskiFrontTop.setSize((game.square16 * 6), (game.square16 * 2f));
        cardPlaskiFrontTop.setPosition(game.screenW - (game.square16 * 6f), (game.screenH - (game.square16 * 2.2f)));
        stageGame.addActor(cardPlaskiFrontTop);

        CardPlaski cardPlaskiBackBottom = new CardPlaski();
        cardPlaskiBackBottom.setDesk(7);
        cardPlaskiBackBottom.setSize((game.square16 * 6), (game.square16 * 2f));
        cardPlaskiBackBottom.setPosition(0, (game.square16 * 0.1f));
        stageGame.addActor(cardPlaskiBackBottom);
        cardPlaskiBackBottom.getDesk().flip(false,true);


        CardPlaski cardPlaskiFrontBottom = new CardPlaski();
        cardPlaskiFrontBottom.setDesk(7);
        cardPlaskiFrontBottom.setSize((game.square16 * 6), (game.square16 * 2f));
        cardPlaskiFrontBottom.setPosition(game.screenW - (game.square16 * 6f), ( game.square16 * 0.2f));
        stageGame.addActor(cardPlaskiFrontBottom);
        cardPlaskiFrontBottom.getDesk().flip(false,true);


    }
    /**
     * User avatar at the bottom-right, using id 0 until the profile reply sets the real one, with
     * a label to its left.
     */
    public void createAvaUser() {
        avatarUser = new CardAva();
        avatarUser.setAva(0);
        avatarUser.setName("avarUser");
        avatarUser.setSize((game.square16 * 2f), (game.square16 * 2f));
        avatarUser.setPosition((sceneWidth - game.square16 * 2.5f), (game.square16 * 0.0f));
        stageGame.addActor(avatarUser);
        Label textPlayer = new Label("Вы", game.labelS1);
        textPlayer.setSize(game.squareS * 1, game.squareS * 1);
        textPlayer.setPosition((sceneWidth - game.squareS*3.6f), (game.squareS*0.0f));
        textPlayer.setAlignment(Align.right);
        textPlayer.setTouchable(Touchable.disabled);
        stageGame.addActor(textPlayer);
    }
    /**
     * Opponent avatar at the top-right; render draws its caption beside it each frame.
     */
    public void createAvaOpponent() {
        avatarOpponent = new CardAva();
        avatarOpponent.setAva(0);
        avatarOpponent.setName("avarOpponent");
        avatarOpponent.setSize((game.square16 * 2f), (game.square16 * 2f));
        avatarOpponent.setPosition((sceneWidth - game.square16 * 2.5f), (sceneHeight - game.square16 * 2.0f));
        stageGame.addActor(avatarOpponent);
    }


    @Override
    public void resize(int width, int height) {
        // true recentres the camera, so stage coordinates stay in screen pixels with the origin at
        // the bottom-left.
        stageGame.getViewport().update(width, height, true);
    }

    @Override
    public void pause() {

    }

    @Override
    public void resume() {

    }

    /**
     * Clears the screen, advances all stage actions, draws the stage, then draws text over it with
     * the game's batch.
     */
    @Override
    public void render(float delta) {
        Gdx.gl.glClearColor(0, 0, 0, 1);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        stageGame.act(); //обновление любым объектам, которые есть на сцене (stage)
        stageGame.draw(); //отрисовывает сцену

        game.batch.begin();


        // The count is hidden at one card, because the last card left is index 0, the trump
        // already shown face-up.
        if (arrayCardDesk.size() > 1) {
            game.textfont1.draw(game.batch, " " + arrayCardDesk.size(), game.square16 * 1, game.square16 * 10, 1, Align.center, false);
        }

        // The hint text is hidden while the menu is open or task text is shown.
        if (!sendvicOpen) {
            if (!showTextZadanie) {
                game.textfont1.draw(game.batch, podskazkaText, sceneWidth - kvadratSize * 2, sceneHeight / 2, 1, Align.right, false);
            }
        }

         if(avatarOpponent!=null)
            game.textfont1.draw(game.batch, "компик", avatarOpponent.getX()-game.square16*0.3f, avatarOpponent.getY()+game.square16*0.7f, 1, Align.right, false);

        game.batch.end();

    }


    @Override
    public void show() {

    }

    @Override
    public void hide() {
        // Each switch builds a new screen, so this one is released after the frame that left it.
        Gdx.app.postRunnable(this::dispose);
    }

    /**
     * Shows an interstitial through the game's service interface when one exists; without it
     * nothing happens.
     */
    public void showAd()
    {
        if (game.cardServiceInterface != null) {
            game.cardServiceInterface.showInterstitialAd();
        }
    }

    /**
     * Frees the stage and the four sounds; hide() posts this call after the screen has been left.
     */
    @Override
    public void dispose() {
        stageGame.dispose();
        soundKart.dispose();
        soundDlaKnopok.dispose();
        soundLost.dispose();
        soundWin.dispose();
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
        FINAL_ROUND
    }


    // Game turn
    // Игровой процесс
    enum GameTurn {
        DRAW,
        GET_OPPONENT_TURN,
        I_MUST_MOVE,
        SEND_TURN,
        FINISH,
        GOT_AND_WAIT,
        UPDATE_TIME_BOT,
        THE_END
    }


}
