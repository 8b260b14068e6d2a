/*
 * Shows the player's coin balance and VIP mark, a carousel of coin-league cards, and a bet slider
 * whose value the Play button passes to CardWaitGScr. The constructor builds the background and
 * the Back, Profile and Statistic buttons, then posts a profile request. On a 200 reply the parsed
 * User drives, in order, the league cards (createPlaskiLevels, createLevels, setDefaultLevels),
 * the bet range and header (setStavka) and the bet row (addBetSettingBar), so nothing that depends
 * on the user exists before that reply. The bet lives in stavka, shared by the slider listener,
 * the minus and plus buttons and Play. The carousel state lives in levelsPlaskaPositionCount and
 * levelsShowArrayList, shared by setDefaultLevels and the arrow taps. render polls two static
 * flags: CardGame.cardRewarded starts a server request, and that request's success sets
 * refreshRewarded, which makes render swap in a fresh copy of this screen that loads the profile
 * again.
 */
package ru.solnodex.game.cardsi;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Net;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Slider;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.JsonWriter;
import com.badlogic.gdx.utils.viewport.ScreenViewport;

import java.util.ArrayList;

import ru.solnodex.game.CardConst;
import ru.solnodex.game.CardGame;
import ru.solnodex.game.CardMScr;
import ru.solnodex.game.cardsc.CardAva;
import ru.solnodex.game.cardsc.CardB;
import ru.solnodex.game.cardsc.CardC;
import ru.solnodex.game.cardsc.CardPlaski;
import ru.solnodex.game.cardsc.CardRating;
import ru.solnodex.game.cardsmatch.Rectangle;
import ru.solnodex.game.cardsnet.cardsreq.CardProfRequest;
import ru.solnodex.game.cardsp.AuthDataObject;
import ru.solnodex.game.cardsp.User;
import ru.solnodex.game.cardsu.CardSkin;
import ru.solnodex.game.cardsu.CardStore;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.alpha;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.moveTo;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.parallel;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.run;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.scaleTo;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence;

public class CardIntRatScr implements Screen {

    CardGame game;
    private Stage stage;
    private Group groupLevels;
    CardB buttonLeftLevels, buttonRightLevels, knopkaLeaderBoard,knopkaMinus,knopkaPlus,knopkaPrize,knopkaShop,knopkaGroupe,cardBPlay,knopkaBack,knopkaShare,knopkaProfile,knopkaAds,knopkaStatistic,knopkaInviteFriends;
    CardAva ava1Place, ava2Place, ava3Place, ava4Place, ava5Place;
    CardC coin,vip,loading;
    CardPlaski deskRating,desk1,desk2,desk3,desk4,desk5,deskdengi,desk6;
    Slider slider;
    Label labelTime,label1,label2,label3,label4,label5,label6,label6Place;
    /**
     * labelBet is assigned only at the end of addBetSettingBar and labeldengi only in setStavka,
     * so both stay null until a profile reply has been handled.
     */
    public Label labelBet,labeldengi;
    /**
     * stavka is the current bet, read by the Play button and changed by the slider and the minus
     * and plus buttons; dengi is the balance from the last profile; the showText fields hold the
     * shortened number last put into a label.
     */
    int stavka,showTextBet,dengi,showTextdengi;

    /**
     * Static, so it is shared across instances: addrewardedreq sets it on a successful reply, and
     * the render of the CardIntRatScr being drawn clears it and opens a fresh one.
     */
    static boolean refreshRewarded;

    /**
     * Starting bounds only; setStavka replaces all three from the coin count, and addBetSettingBar
     * builds the slider from them, so setStavka has to run first.
     */
    int stavkaMin=0, stavkaMax=100, stepSize=10;
    User user;

    int user_coins=0;

    /**
     * Every card group createPlaskiLevels has made, appended in creation order; nothing in this
     * class clears it.
     */
    ArrayList<Group> levelsPlaskaAnimationArrayList = new ArrayList<>();
    /**
     * The four cards in play, in slot order: left, centre (enlarged), right, and the one waiting
     * past the right edge that slides in on the next arrow tap.
     */
    ArrayList<Group> levelsShowArrayList = new ArrayList<>();
    /**
     * Index into levelsPlaskaAnimationArrayList of the centred card; setDefaultLevels sets it from
     * the coin count, each arrow tap adds one, and stepping past the end wraps it to 0.
     */
    int levelsPlaskaPositionCount=0;

    /**
     * Builds only what needs no server data, then sends the profile request; everything that
     * depends on the user is added later from that request's reply. Setting the input processor
     * here lets taps reach this stage as soon as the screen is created.
     */
    public CardIntRatScr(final CardGame game) {
        this.game = game;
        stage = new Stage(new ScreenViewport());
        Gdx.input.setInputProcessor(stage);
        CardC bg = new CardC();
        bg.setTexture(19);
        // The background is three screen heights wide with its centre on the screen's centre: x =
        // screenW/2 - 1.5·screenH, so its middle third covers the middle of the view.
        bg.setSize(game.screenH*3, game.screenH);
        bg.setPosition(game.screenW/2 - game.screenH * 1.5f, 0);
        stage.addActor(bg);

        // Half-transparent black strip, two square16 tall, along the top edge of the screen.
        Rectangle darkrect = new Rectangle(0, game.screenH - game.square16*2, game.screenW, game.square16*2, Color.BLACK);
        darkrect.addAction(alpha(0.5f));
        darkrect.setName("darkRect");
        stage.addActor(darkrect);

        createMainknopkas();

        // The reply is handled asynchronously, and its render-thread callback adds cards into
        // groupLevels, which is assigned on the next line after the request has gone out.
        getProf(game.userId);

        groupLevels = new Group();

        knopkaBack = new CardB();
        knopkaBack.setknopka(12);
        knopkaBack.setSize(game.square16*2.5f, game.square16*2);
        knopkaBack.setPosition(game.screenW - game.square16 * 3, game.square16*16);
        // Returning true claims the touch; switching screens calls hide, which schedules dispose
        // of this stage.
        knopkaBack.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                game.setScreen(new CardMScr(game));
                return true;
            }
        });
        stage.addActor(knopkaBack);
    }

    @Override
    public void resize(int width, int height) {
        // Passing true recentres the camera so stage coordinates keep the bottom-left origin that
        // every square16 position in this class assumes.
        stage.getViewport().update(width, height, true);
    }

    @Override
    public void show() {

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

    @Override
    public void dispose() {
        stage.dispose();
    }

    /**
     * Posts the user id as JSON and, on a 200 reply, builds the user-dependent UI. Parsing and
     * building run inside postRunnable because the HTTP listener is called off the render thread,
     * and scene2d actors must be changed on it.
     */
    private void getProf(int game_user_id) {

        CardProfRequest cardProfRequest = new CardProfRequest();
        cardProfRequest.setUser_id(game_user_id);

        Net.HttpRequest httpRequest = new Net.HttpRequest(Net.HttpMethods.POST);
        httpRequest.setUrl(CardConst.API.PROFILE);
        httpRequest.setHeader("Content-Type", "application/json; charset=utf-8");
        Json json = new Json();
        // Strict JSON output; the default Json output type is minimal, which can leave field names
        // unquoted.
        json.setOutputType(JsonWriter.OutputType.json);
        httpRequest.setContent(json.toJson(cardProfRequest));
        Gdx.net.sendHttpRequest(httpRequest,new Net.HttpResponseListener(){

            @Override
            public void handleHttpResponse(Net.HttpResponse httpResponse) {
                // A non-200 reply shows the connection message. The league cards, bet bar and Play
                // button then never appear, leaving only Back, Profile and Statistic.
                if(httpResponse.getStatus().getStatusCode() != 200) {
                    game.showMsg("Ошибка связи");
                    return;
                }

                // The body is read here, inside the callback, because the response object is only
                // usable while handleHttpResponse runs; only the string is handed on to the render
                // thread.
                final String myResponse = httpResponse.getResultAsString();
                Gdx.app.postRunnable(new Runnable() {
                    @Override
                    public void run() {
                        Json json = new Json();
                        user = json.fromJson(User.class, myResponse);
                        if(user!=null){
                            // Order matters: cards must exist before createLevels and
                            // setDefaultLevels index into them, and setStavka must set the bet
                            // bounds before addBetSettingBar builds the slider. groupLevels joins
                            // the stage only now, so the carousel appears in one frame.
                            createPlaskiLevels();
                            createLevels();
                            setDefaultLevels();
                            stage.addActor(groupLevels);
                            setStavka(user);
                            addBetSettingBar();
                            // setStavka has just created vip, so the null check passes; a VIP user
                            // gets texture 18 at full alpha, while every non-VIP profile load
                            // shows an ad.
                            if(user.getVip())
                            {
                                if(vip!=null){
                                    vip.setTexture(18);
                                    vip.addAction(alpha(1));
                                }
                            }
                            else
                            {
                                showAd();
                            }
                        }
                    }
                });
            }

            @Override
            public void failed(Throwable t) {
                // A transport failure with no reply at all shows the same message; cancellation is
                // ignored.
                game.showMsg("Ошибка связи");
            }

            @Override
            public void cancelled() {

            }
        });
    }

    /**
     * Derives the bet range and starting bet from the user's coins, then adds the balance label,
     * coin icon and VIP icon to the stage as new actors on every call.
     */
    public void setStavka(User user)
    {
        // The maximum is the balance but never under 100, and the starting bet is a third of the
        // balance, never negative, raised to stavkaMin where the balance covers it. For example,
        // 4,500 coins gives max 4,500 and bet 1,500, and the branches below give min 100 and step
        // 100; 250 coins gives bet 100. With fewer than 100 coins the start bet lies below
        // stavkaMin.
        stavkaMax= user.getCoins();
        stavka=user.getCoins()/3;
        dengi=user.getCoins();
        if(stavka<0)stavka=0;
        if(stavkaMax<100)stavkaMax=100;

        // bet minimum and step grow with the coin league
        game.leaguaCoins=user.getCoins();
        // Negative balances are stored as 0 so they fall in the first tier. Min and step stay 100
        // below 10,000 coins and grow tenfold with each further tenfold of coins: 250,000 coins
        // gives min and step 10,000.
        if(game.leaguaCoins<0)game.leaguaCoins=0;
        if(game.leaguaCoins>=0&&game.leaguaCoins<1000){
            stavkaMin=100;
            stepSize=100;
        }
        else if(game.leaguaCoins>=1000&&game.leaguaCoins<10000){
            stavkaMin=100;
            stepSize=100;
        }
        else if(game.leaguaCoins>=10000&&game.leaguaCoins<100000){
            stavkaMin=1000;
            stepSize=1000;
        }
        else if(game.leaguaCoins>=100000&&game.leaguaCoins<1000000){
            stavkaMin=10000;
            stepSize=10000;
        }
        else if(game.leaguaCoins>=1000000&&game.leaguaCoins<10000000) {
            stavkaMin=100000;
            stepSize=100000;
        }
        else if(game.leaguaCoins>=10000000) {
            stavkaMin=1000000;
            stepSize=1000000;
        }
        // Only balances of 100 to 299 coins are raised here; at every higher tier a third of the
        // balance already exceeds the minimum, since 10,000 coins gives 3,333 against 1,000, and
        // 100,000 gives 33,333 against 10,000.
        if(stavka<stavkaMin&&stavkaMin<=dengi)stavka=stavkaMin;

        // The first label is always replaced by one of the branches below. Balances from 10,000 to
        // 999,999 show in whole thousands and from one million to two billion in whole millions,
        // cut by integer division: 45,678 shows as 45 with the thousands suffix, 2,500,000 as 2
        // with the millions suffix. Anything else, including values above two billion, shows as
        // the plain number.
        labeldengi = new Label(dengi+"", game.labelS1);
        if (dengi >= 10000&&dengi<1000000) {
            showTextdengi=dengi/1000;
            labeldengi = new Label(" " + showTextdengi + " тыс.", game.labelS1);
        } else if (dengi >= 1000000&&dengi<=2000000000) {
            showTextdengi=dengi/1000000;
            labeldengi = new Label(" " + showTextdengi + " млн.", game.labelS1);
        } else {
            showTextdengi=dengi;
            labeldengi = new Label(" " + showTextdengi, game.labelS1);
        }

        labeldengi.setSize(game.square16, game.square16*2);
        labeldengi.setPosition(game.screenW/2, game.square16*16.15f);
        labeldengi.setAlignment(Align.left);
        labeldengi.setTouchable(Touchable.disabled);
        labeldengi.setZIndex(1000);
        labeldengi.setColor(Color.WHITE);
        stage.addActor(labeldengi);

        // The coin icon sits just left of the balance text, which starts at the horizontal centre
        // of the screen.
        coin= new CardC();
        coin.setTexture(1);
        coin.setSize(game.square16*1.1f, game.square16*1.1f);
        coin.setPosition(game.screenW/2 - game.square16*1.2f, game.square16*16.6f);
        stage.addActor(coin);

        // For a non-VIP user the icon gets texture 21 and a half-alpha action that takes effect on
        // the next act.
        vip= new CardC();
        if(user!=null&&user.getVip())
        {
            vip.setTexture(18);
        }
        else{
            vip.addAction(alpha(0.5f));
            vip.setTexture(21);
        }
        vip.setSize(game.square16*1.6f, game.square16*1.6f);
        vip.setPosition(game.screenW/2 - game.square16*3.3f, game.square16*16.2f);
        stage.addActor(vip);
    }

    /**
     * Activates and shows Play, then builds the bet slider, the minus and plus buttons and the bet
     * label. All of them share stavka, so the bet Play passes to CardWaitGScr is whatever the last
     * of them set.
     */
    public void addBetSettingBar(){
        if(cardBPlay!=null)
        {
            // The listener and the stage entry are both added here, so Play appears and works only
            // after a profile reply has set stavka.
            cardBPlay.addListener(new InputListener() {
                @Override
                public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                    game.setScreen(new CardWaitGScr(game,stavka));
                    return true;
                }
            });
            stage.addActor(cardBPlay);
        }

        CardSkin skin = new CardSkin();
        Slider.SliderStyle sliderStyle = new Slider.SliderStyle();
        sliderStyle.knob = skin.getDrawable("myKnob");
        sliderStyle.knob.setMinHeight(game.square16*1.5f);
        sliderStyle.knob.setMinWidth(game.square16*1.5f);
        sliderStyle.background = skin.getDrawable("myProgressBar");
        sliderStyle.background.setMinHeight(game.square16*2);
        sliderStyle.background.setMinWidth(game.square16*6f);

        // Range and step come from setStavka. setValue clamps the starting bet into that range and
        // runs before the change listener is attached, so no change event fires yet; that matters
        // because labelBet is created only at the end of this method.
        slider = new Slider(stavkaMin, stavkaMax, stepSize, false, sliderStyle);
        slider.setValue(stavka);
        slider.addListener(new ChangeListener()
        {
            @Override
            public void changed(ChangeEvent event, Actor actor)
            {
                // The field takes the slider's value, so a bet pushed by the minus or plus buttons
                // ends up within the slider's range. The label shows 10,000 to 999,999 in whole
                // thousands and one million to two billion in whole millions: 25,000 shows as 25
                // with the thousands suffix.
                stavka=(int) slider.getValue();
                if(stavka>=10000&&stavka<1000000){
                    showTextBet =stavka/1000;
                    labelBet.setText("ставка "+  showTextBet +" тыс.");
                }
                else if(stavka>=1000000&&stavka<=2000000000){
                    showTextBet =stavka/1000000;
                    labelBet.setText("ставка "+  showTextBet +" млн.");
                }
                else {
                    showTextBet =stavka;
                    labelBet.setText("ставка "+  showTextBet);
                }
            }
        });
        slider.setSize(game.square16*7, game.square16*2);
        slider.setPosition(game.screenW/2 - game.square16*3.5f, game.square16*3.75f);

        stage.addActor(slider);

        knopkaMinus = new CardB();
        knopkaMinus.setknopka(2);
        knopkaMinus.setSize(game.square16*2, game.square16*2);
        knopkaMinus.setPosition(game.screenW/2 - game.square16*6, game.square16*4);
        knopkaMinus.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                // Steps down only while above the minimum; setValue fires the slider's change
                // listener, which copies the slider value back into stavka and updates the label.
                // A bet of 1,500 with step 100 becomes 1,400.
                if(stavka>stavkaMin)
                {
                    stavka-=stepSize;
                    slider.setValue(stavka);
                }
                return super.touchDown(event, x, y, pointer, button);
            }
        });
        stage.addActor(knopkaMinus);

        knopkaPlus = new CardB();
        knopkaPlus.setknopka(1);
        knopkaPlus.setSize(game.square16*2, game.square16*2);
        knopkaPlus.setPosition(game.screenW/2 + game.square16*4, game.square16*4);
        knopkaPlus.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                // Mirror of minus: 1,400 with step 100 becomes 1,500, and at stavkaMax a tap does
                // nothing. The base InputListener.touchDown returns false, so neither button
                // claims the touch.
                if(stavka<stavkaMax)
                {
                    stavka+=stepSize;
                    slider.setValue(stavka);
                }
                return super.touchDown(event, x, y, pointer, button);
            }
        });
        stage.addActor(knopkaPlus);

        // The starting label uses only the millions form, from ten million up, while the slider
        // listener also shortens thousands: a starting bet of 15,000 shows as the plain number
        // until the slider first changes.
        if(stavka>=10000000&&stavka<=2000000000)
        {
            showTextBet =stavka/1000000;
            labelBet = new Label("ставка " +  showTextBet + " млн.", game.labelS1);
        }
        else {
            showTextBet =stavka;
            labelBet = new Label("ставка " + showTextBet, game.labelS1);
        }
        // A two-by-one square16 box, centred text, placed above the slider and the minus and plus
        // buttons.
        labelBet.setSize(game.square16*2,game.square16);
        labelBet.setPosition(game.screenW/2 - game.square16*1, game.square16*5.5f);
        labelBet.setAlignment(Align.center);
        labelBet.setTouchable(Touchable.disabled);
        labelBet.setZIndex(1000);
        stage.addActor(labelBet);
    }

    /**
     * Posts the stored login and password to the CHCK_OPN endpoint. The reply body is never read;
     * only a transport failure shows a message.
     */
    private void checkopengamereq() {

        Net.HttpRequest httpRequest = new Net.HttpRequest(Net.HttpMethods.POST);
        httpRequest.setUrl(CardConst.API.CHCK_OPN);
        httpRequest.setHeader("Content-Type", "application/json; charset=utf-8");
        Json json = new Json();
        json.setOutputType(JsonWriter.OutputType.json);
        AuthDataObject authDataObject=new AuthDataObject();
        authDataObject.setLogin(CardStore.getInstance().getLogin());
        authDataObject.setPassword(CardStore.getInstance().getPassword());

        String authDataObjectString=json.toJson(authDataObject);

        httpRequest.setContent(authDataObjectString);
        Gdx.net.sendHttpRequest(httpRequest,new Net.HttpResponseListener(){

            @Override
            public void handleHttpResponse(Net.HttpResponse httpResponse) {
                if(httpResponse.getStatus().getStatusCode() != 200) {

                    return;
                }
            }

            @Override
            public void failed(Throwable t) {
                game.showMsg("Ошибка связи");
            }

            @Override
            public void cancelled() {

            }
        });
    }

    /**
     * Builds the bottom row: Play in the middle is sized and placed but not added to the stage,
     * since addBetSettingBar does that. Profile sits to its left and Statistic to its right, and
     * each opens its own screen on touch.
     */
    private void createMainknopkas() {
        cardBPlay = new CardB();
        cardBPlay.setknopka(16);
        cardBPlay.setSize(game.square16*7, game.square16*2.5f);
        cardBPlay.setPosition(game.screenW/2 - game.square16*3.5f, game.square16*0.5f);

        knopkaProfile = new CardB();
        knopkaProfile.setknopka(11);
        knopkaProfile.setSize(game.square16*3, game.square16*2.5f);
        knopkaProfile.setPosition(game.screenW/2 - game.square16*7, game.square16*0.5f);
        knopkaProfile.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                game.setScreen(new CardIntProfScr(game));
                return true;
            }
        });
        stage.addActor(knopkaProfile);

        knopkaStatistic = new CardB();
        knopkaStatistic.setknopka(10);
        knopkaStatistic.setSize(game.square16*3, game.square16*2.5f);
        knopkaStatistic.setPosition(game.screenW/2 + game.square16*4, game.square16*0.5f);
        knopkaStatistic.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                // Statistic opens for the current game user's id.
                game.setScreen(new CardIntStatScr(game,game.userId));
                return true;
            }
        });
        stage.addActor(knopkaStatistic);

        // rewarded-ad button is built but never added to the stage
        CardB knopkaRewarded = new CardB();
        knopkaRewarded.setknopka(24);
        knopkaRewarded.setSize(game.square16*3, game.square16*2.5f);
        knopkaRewarded.setPosition(game.screenW/2 + game.square16*4, game.square16*0.5f);
        knopkaRewarded.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                showRewardedAd();
                return true;
            }
        });
    }

    /**
     * Polls two static flags once per frame before drawing. Each flag is cleared before its work
     * runs, so one setting triggers exactly one request or one rebuild.
     */
    @Override
    public void render(float delta) {
        Gdx.gl.glClearColor(0, 0, 0, 1);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

        // The flag is read on the render thread, so the rewarded request starts on the first frame
        // after something sets it.
        if(CardGame.cardRewarded)
        {
            System.out.println("REWARDED DONE");
            CardGame.cardRewarded=false;
            addrewardedreq();

        }
        // Set by addrewardedreq on success; the new screen requests the profile again, so balance
        // and leagues are rebuilt from fresh data. setScreen calls hide, which only schedules
        // dispose, so the act and draw below still use a live stage.
        if(refreshRewarded)
        {
            System.out.println("REWARDED REFRESH");
            refreshRewarded=false;
            game.setScreen(new CardIntRatScr(game));
        }

        stage.act();
        stage.draw();
    }

    /**
     * Posts the stored login and password to GET_REWARDED_CARD. A 200 reply only sets
     * refreshRewarded, from the network thread, and render acts on it in a later frame. Other
     * statuses are dropped without a message, and transport failures show the connection message.
     */
    private void addrewardedreq() {

        Net.HttpRequest httpRequest = new Net.HttpRequest(Net.HttpMethods.POST);
        httpRequest.setUrl(CardConst.API.GET_REWARDED_CARD);
        httpRequest.setHeader("Content-Type", "application/json; charset=utf-8");
        Json json = new Json();
        json.setOutputType(JsonWriter.OutputType.json);
        AuthDataObject authDataObject=new AuthDataObject();
        authDataObject.setLogin(CardStore.getInstance().getLogin());
        authDataObject.setPassword(CardStore.getInstance().getPassword());

        String authDataObjectString=json.toJson(authDataObject);

        httpRequest.setContent(authDataObjectString);
        Gdx.net.sendHttpRequest(httpRequest,new Net.HttpResponseListener(){

            @Override
            public void handleHttpResponse(Net.HttpResponse httpResponse) {
                if(httpResponse.getStatus().getStatusCode() != 200) {

                    return;
                }

                refreshRewarded=true;
            }

            @Override
            public void failed(Throwable t) {
                game.showMsg("Ошибка связи");
            }

            @Override
            public void cancelled() {

            }
        });
    }

    /**
     * Does nothing when no service interface is set.
     */
    public void showRewardedAd()
    {
        if(game.cardServiceInterface!=null){
            game.cardServiceInterface.showRewardedVideoAd();
        }
    }

    /**
     * WebGL builds call CardGame.showMidroll; on other platforms the interstitial goes through
     * cardServiceInterface and is skipped when that is null.
     */
    public void showAd()
    {
        if(Gdx.app.getType().equals(Application.ApplicationType.WebGL)){
            CardGame.showMidroll();
        }
        else if(game.cardServiceInterface!=null){
            game.cardServiceInterface.showInterstitialAd();
        }
    }

    /**
     * Centres the card of the highest league the balance has reached and picks its neighbours.
     * Coins map to the centre index as 0 under 1,000, then 1 from 1,000, 2 from 10,000, 3 from
     * 100,000, 4 from 1,000,000 and 5 from 10,000,000. It reads game.user, not the user field.
     */
    private void setDefaultLevels() {
        levelsPlaskaPositionCount=0;
        levelsShowArrayList.clear();
        if(game.user.getCoins()>=10000000){
            levelsPlaskaPositionCount=5;
        }
        else if(game.user.getCoins()>=1000000){
            levelsPlaskaPositionCount=4;
        }
        else if(game.user.getCoins()>=100000){
            levelsPlaskaPositionCount=3;
        }
        else if(game.user.getCoins()>=10000){
            levelsPlaskaPositionCount=2;
        }
        else if(game.user.getCoins()>=1000){
            levelsPlaskaPositionCount=1;
        }
        else {
            levelsPlaskaPositionCount=0;
        }
        // Every card first goes back to the off-screen right position at normal scale, so cards
        // not chosen below stay hidden. These are instant actions run in the order added, so the
        // 1.2 scale given later to the centre card overrides this reset.
        for (Group group:levelsPlaskaAnimationArrayList) {
            group.setPosition(game.screenW, game.square16*7);
            group.addAction(scaleTo(1,1));
        }

        // visible cards: previous, current, next and the one waiting off-screen, wrapping around the list
        if(levelsPlaskaPositionCount==0){
            // Index 0 wraps left to the last card, giving the set last, 0, 1, 2.
            levelsShowArrayList.add(levelsPlaskaAnimationArrayList.get(levelsPlaskaAnimationArrayList.size()-1));

            levelsShowArrayList.add(levelsPlaskaAnimationArrayList.get(levelsPlaskaPositionCount));
            levelsShowArrayList.add(levelsPlaskaAnimationArrayList.get(levelsPlaskaPositionCount+1));
            levelsShowArrayList.add(levelsPlaskaAnimationArrayList.get(levelsPlaskaPositionCount+2));

        }
        else if(levelsPlaskaPositionCount==levelsPlaskaAnimationArrayList.size()-2){
            levelsShowArrayList.add(levelsPlaskaAnimationArrayList.get(levelsPlaskaPositionCount-1));
            levelsShowArrayList.add(levelsPlaskaAnimationArrayList.get(levelsPlaskaPositionCount));
            levelsShowArrayList.add(levelsPlaskaAnimationArrayList.get(levelsPlaskaPositionCount+1));

            levelsShowArrayList.add(levelsPlaskaAnimationArrayList.get(0));
        }
        else if(levelsPlaskaPositionCount==levelsPlaskaAnimationArrayList.size()-1){
            levelsShowArrayList.add(levelsPlaskaAnimationArrayList.get(levelsPlaskaPositionCount-1));
            levelsShowArrayList.add(levelsPlaskaAnimationArrayList.get(levelsPlaskaPositionCount));

            levelsShowArrayList.add(levelsPlaskaAnimationArrayList.get(0));
            levelsShowArrayList.add(levelsPlaskaAnimationArrayList.get(1));
        }
        else if(levelsPlaskaPositionCount==levelsPlaskaAnimationArrayList.size()){
            levelsShowArrayList.add(levelsPlaskaAnimationArrayList.get(levelsPlaskaPositionCount-1));

            levelsShowArrayList.add(levelsPlaskaAnimationArrayList.get(0));
            levelsShowArrayList.add(levelsPlaskaAnimationArrayList.get(1));
            levelsShowArrayList.add(levelsPlaskaAnimationArrayList.get(2));
            levelsPlaskaPositionCount=0;
        }
        else if(levelsPlaskaPositionCount<=levelsPlaskaAnimationArrayList.size()-3){
            levelsShowArrayList.add(levelsPlaskaAnimationArrayList.get(levelsPlaskaPositionCount-1));
            levelsShowArrayList.add(levelsPlaskaAnimationArrayList.get(levelsPlaskaPositionCount));
            levelsShowArrayList.add(levelsPlaskaAnimationArrayList.get(levelsPlaskaPositionCount+1));
            levelsShowArrayList.add(levelsPlaskaAnimationArrayList.get(levelsPlaskaPositionCount+2));
        }

        // Only three slots are placed: centre enlarged at screenW/2 - 3, right at +3.5 and left at
        // -8.5 square16. The fourth card keeps the off-screen position set in the loop above,
        // ready to slide in on the next tap.
        levelsShowArrayList.get(1).setPosition(game.screenW/2 - game.square16*3, game.square16*7);
        levelsShowArrayList.get(1).addAction(scaleTo(1.2f,1.2f));

        levelsShowArrayList.get(2).setPosition(game.screenW/2 + game.square16*3.5f, game.square16*7);

        levelsShowArrayList.get(0).setPosition(game.screenW/2 - game.square16*8.5f, game.square16*7);
    }

    /**
     * Makes six league cards, each a Group of 5 by 7 square16 units holding one CardRating, and
     * appends each to both groupLevels and levelsPlaskaAnimationArrayList. Card i, for i from 1 to
     * 5, gets texture 10+2i once the balance reaches 10 to the power i+2 coins (1,000 up to
     * 10,000,000) and 11+2i below that; card 0 keeps texture 10 for every user.
     */
    private void createPlaskiLevels() {
        for (int i = 0; i < 6; i++) {
            Group group = new Group();
            group.setSize(game.square16*5, game.square16*7);
            group.setPosition(game.screenW/2 - game.square16*3, game.square16*7);
            CardRating bk = new CardRating();
            bk.setTexture(10);
            bk.setSize(game.square16*5, game.square16*7);
            bk.setPosition(0, 0);
            group.addActor(bk);
            // reached leagues get the unlocked texture, others the locked one
            switch (i){
                case 1:
                    if(game.user.getCoins()>=1000){
                        bk.setTexture(12);
                    }
                    else{
                        bk.setTexture(13);
                    }
                    break;
                case 2:
                    if(game.user.getCoins()>=10000){
                        bk.setTexture(14);
                    }
                    else{
                        bk.setTexture(15);
                    }
                    break;
                case 3:
                    if(game.user.getCoins()>=100000){
                        bk.setTexture(16);
                    }
                    else{
                        bk.setTexture(17);
                    }
                    break;
                case 4:
                    if(game.user.getCoins()>=1000000){
                        bk.setTexture(18);
                    }
                    else{
                        bk.setTexture(19);
                    }
                    break;
                case 5:
                    if(game.user.getCoins()>=10000000){
                        bk.setTexture(20);
                    }
                    else{
                        bk.setTexture(21);
                    }
                    break;
            }
                groupLevels.addActor(group);
            levelsPlaskaAnimationArrayList.add(group);
        }
    }

    /**
     * Creates the two arrows inside groupLevels, then a batch of cards, and fills
     * levelsShowArrayList for index 0. Both arrows run the same forward slide: each tap moves the
     * carousel on by one card.
     */
    private void createLevels() {
        buttonLeftLevels = new CardB();
        buttonLeftLevels.setknopka(22);
        buttonLeftLevels.setSize(game.square16*2, game.square16*2);
        buttonLeftLevels.setPosition(game.screenW/2 - game.square16*11.5f, game.square16*8);
        buttonLeftLevels.addListener(new InputListener(){
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                // Touch on both arrows is disabled for the 0.3 s slide and re-enabled in the run
                // action below. This stops a second tap from rebuilding levelsShowArrayList while
                // the four cards are still moving.
                buttonLeftLevels.setTouchable(Touchable.disabled);
                buttonRightLevels.setTouchable(Touchable.disabled);
                // The left card leaves past the left edge, the centre card shrinks back to scale 1
                // into the left slot, and the right card grows to 1.2 into the centre, all over
                // 0.3 s.
                levelsShowArrayList.get(0).addAction(moveTo(0-game.square16*6 , game.square16*7, 0.3f));
                levelsShowArrayList.get(1).addAction(parallel(scaleTo(1,1, 0.3f), moveTo(game.screenW/2 - game.square16*9, game.square16*7, 0.3f)));
                levelsShowArrayList.get(2).addAction(parallel(scaleTo(1.2f,1.2f, 0.3f), moveTo(game.screenW/2 - game.square16*3 , game.square16*7, 0.3f)));

                final Group group = levelsShowArrayList.get(3);
                group.setSize(game.square16*5, game.square16*7);
                // The waiting card is reset to the right edge before it slides in, because a card
                // that left on an earlier tap is still parked past the left edge.
                group.setPosition(game.screenW, game.square16*7);
                // The run step follows the move in the same sequence, so the index and the
                // four-card list change only after this card has arrived; the other three moves
                // last the same 0.3 s.
                group.addAction(sequence(moveTo(game.screenW/2 + game.square16*4 , game.square16*7, 0.3f), run(new Runnable() {
                    @Override
                    public void run() {
                        buttonLeftLevels.setTouchable(Touchable.enabled);
                        buttonRightLevels.setTouchable(Touchable.enabled);
                        // Rebuilds the four slots from the new index with the same wrap rules as
                        // setDefaultLevels; after the increment the index is at least 1, so there
                        // is no branch for 0. For a list of N cards, index N-1 gives N-2, N-1, 0,
                        // 1, and the next tap reaches N, which picks N-1, 0, 1, 2 and resets the
                        // index to 0.
                        levelsShowArrayList.clear();
                        levelsPlaskaPositionCount++;
                        if(levelsPlaskaPositionCount==levelsPlaskaAnimationArrayList.size()-2){
                            levelsShowArrayList.add(levelsPlaskaAnimationArrayList.get(levelsPlaskaPositionCount-1));
                            levelsShowArrayList.add(levelsPlaskaAnimationArrayList.get(levelsPlaskaPositionCount));
                            levelsShowArrayList.add(levelsPlaskaAnimationArrayList.get(levelsPlaskaPositionCount+1));
                            levelsShowArrayList.add(levelsPlaskaAnimationArrayList.get(0));
                        }
                        else if(levelsPlaskaPositionCount==levelsPlaskaAnimationArrayList.size()-1){
                            levelsShowArrayList.add(levelsPlaskaAnimationArrayList.get(levelsPlaskaPositionCount-1));
                            levelsShowArrayList.add(levelsPlaskaAnimationArrayList.get(levelsPlaskaPositionCount));
                            levelsShowArrayList.add(levelsPlaskaAnimationArrayList.get(0));
                            levelsShowArrayList.add(levelsPlaskaAnimationArrayList.get(1));
                        }
                        else if(levelsPlaskaPositionCount==levelsPlaskaAnimationArrayList.size()-0){
                            levelsShowArrayList.add(levelsPlaskaAnimationArrayList.get(levelsPlaskaPositionCount-1));
                            levelsShowArrayList.add(levelsPlaskaAnimationArrayList.get(0));
                            levelsShowArrayList.add(levelsPlaskaAnimationArrayList.get(1));
                            levelsShowArrayList.add(levelsPlaskaAnimationArrayList.get(2));
                            levelsPlaskaPositionCount=0;
                        }
                        else if(levelsPlaskaPositionCount<=levelsPlaskaAnimationArrayList.size()-3){
                            levelsShowArrayList.add(levelsPlaskaAnimationArrayList.get(levelsPlaskaPositionCount-1));
                            levelsShowArrayList.add(levelsPlaskaAnimationArrayList.get(levelsPlaskaPositionCount));
                            levelsShowArrayList.add(levelsPlaskaAnimationArrayList.get(levelsPlaskaPositionCount+1));
                            levelsShowArrayList.add(levelsPlaskaAnimationArrayList.get(levelsPlaskaPositionCount+2));
                        }
                    }
                })));

                return true;
            }
        });
        groupLevels.addActor(buttonLeftLevels);

        buttonRightLevels = new CardB();
        buttonRightLevels.setknopka(23);
        buttonRightLevels.setSize(game.square16*2, game.square16*2);
        buttonRightLevels.setPosition(game.screenW/2 + game.square16*9.5f, game.square16*8);
        buttonRightLevels.addListener(new InputListener(){
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                // Same slide and index step as buttonLeftLevels, with both arrows disabled during
                // the animation.
                buttonLeftLevels.setTouchable(Touchable.disabled);
                buttonRightLevels.setTouchable(Touchable.disabled);
                levelsShowArrayList.get(0).addAction(moveTo(0-game.square16*6 , game.square16*7, 0.3f));
                levelsShowArrayList.get(1).addAction(parallel(scaleTo(1,1, 0.3f), moveTo(game.screenW/2 - game.square16*9, game.square16*7, 0.3f)));
                levelsShowArrayList.get(2).addAction(parallel(scaleTo(1.2f,1.2f, 0.3f), moveTo(game.screenW/2 - game.square16*3 , game.square16*7, 0.3f)));

                final Group group = levelsShowArrayList.get(3);
                group.setSize(game.square16*5, game.square16*7);
                group.setPosition(game.screenW, game.square16*7);
                group.addAction(sequence(moveTo(game.screenW/2 + game.square16*4 , game.square16*7, 0.3f), run(new Runnable() {
                    @Override
                    public void run() {
                        buttonLeftLevels.setTouchable(Touchable.enabled);
                        buttonRightLevels.setTouchable(Touchable.enabled);
                        levelsShowArrayList.clear();
                        levelsPlaskaPositionCount++;
                        if(levelsPlaskaPositionCount==levelsPlaskaAnimationArrayList.size()-2){
                            levelsShowArrayList.add(levelsPlaskaAnimationArrayList.get(levelsPlaskaPositionCount-1));
                            levelsShowArrayList.add(levelsPlaskaAnimationArrayList.get(levelsPlaskaPositionCount));
                            levelsShowArrayList.add(levelsPlaskaAnimationArrayList.get(levelsPlaskaPositionCount+1));
                            levelsShowArrayList.add(levelsPlaskaAnimationArrayList.get(0));
                        }
                        else if(levelsPlaskaPositionCount==levelsPlaskaAnimationArrayList.size()-1){
                            levelsShowArrayList.add(levelsPlaskaAnimationArrayList.get(levelsPlaskaPositionCount-1));
                            levelsShowArrayList.add(levelsPlaskaAnimationArrayList.get(levelsPlaskaPositionCount));
                            levelsShowArrayList.add(levelsPlaskaAnimationArrayList.get(0));
                            levelsShowArrayList.add(levelsPlaskaAnimationArrayList.get(1));
                        }
                        else if(levelsPlaskaPositionCount==levelsPlaskaAnimationArrayList.size()-0){
                            levelsShowArrayList.add(levelsPlaskaAnimationArrayList.get(levelsPlaskaPositionCount-1));
                            levelsShowArrayList.add(levelsPlaskaAnimationArrayList.get(0));
                            levelsShowArrayList.add(levelsPlaskaAnimationArrayList.get(1));
                            levelsShowArrayList.add(levelsPlaskaAnimationArrayList.get(2));
                            // After the wrap to 0, the next tap makes the index 1 and takes the
                            // general branch with cards 0, 1, 2, 3.
                            levelsPlaskaPositionCount=0;
                        }
                        else if(levelsPlaskaPositionCount<=levelsPlaskaAnimationArrayList.size()-3){
                            levelsShowArrayList.add(levelsPlaskaAnimationArrayList.get(levelsPlaskaPositionCount-1));
                            levelsShowArrayList.add(levelsPlaskaAnimationArrayList.get(levelsPlaskaPositionCount));
                            levelsShowArrayList.add(levelsPlaskaAnimationArrayList.get(levelsPlaskaPositionCount+1));
                            levelsShowArrayList.add(levelsPlaskaAnimationArrayList.get(levelsPlaskaPositionCount+2));
                        }
                    }
                })));

                return true;
            }
        });
        groupLevels.addActor(buttonRightLevels);



        // getProf also calls createPlaskiLevels directly before createLevels; each call appends
        // another six cards to groupLevels and to levelsPlaskaAnimationArrayList.
        createPlaskiLevels();

        // This starting set assumes index 0 and holds the last card, then 0, 1, 2.
        // setDefaultLevels, which getProf runs next, clears it and rebuilds it from the coin
        // count.
        levelsShowArrayList.add(levelsPlaskaAnimationArrayList.get(levelsPlaskaAnimationArrayList.size()-1));

        levelsShowArrayList.add(levelsPlaskaAnimationArrayList.get(levelsPlaskaPositionCount));
        levelsShowArrayList.add(levelsPlaskaAnimationArrayList.get(levelsPlaskaPositionCount+1));
        levelsShowArrayList.add(levelsPlaskaAnimationArrayList.get(levelsPlaskaPositionCount+2));
    }
}
