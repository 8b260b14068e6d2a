/*
 * Loads the player's profile and sends the player on to another screen based on it, showing only a
 * background until the reply arrives. The constructor posts the user id to the profile API. On a
 * 200 reply the User is parsed on the render thread and stored in game.user and CardGame.vip.
 * Players with no coins_comp go to the shop. Others go to the rating screen, except that non-VIP
 * players sometimes get a VIP offer panel first, as counted by CardStore's open-times counter. A
 * static flag set through callbackRefreshScreenInternet makes render rebuild the whole screen, and
 * with it the profile request.
 */
package ru.solnodex.game.cardsm;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Net;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.JsonWriter;
import com.badlogic.gdx.utils.viewport.ScreenViewport;

import ru.solnodex.game.CardConst;
import ru.solnodex.game.CardGame;
import ru.solnodex.game.CardShopScr;
import ru.solnodex.game.cardsc.CardB;
import ru.solnodex.game.cardsc.CardC;
import ru.solnodex.game.cardsc.CardPlaski;
import ru.solnodex.game.cardsnet.cardsreq.CardProfRequest;
import ru.solnodex.game.cardsp.User;
import ru.solnodex.game.cardsu.CardStore;

public class CardMobileLeaguaScreen implements Screen {

    final CardGame game;
    Stage stage;

    /**
     * Static so that code without a reference to this screen can raise it, and render reads and
     * clears it each frame.
     */
    static boolean mustRefreshScreenInternet;

    User user;
    CardB buttonBuy50, buttonUpdate;
    CardC loading;

    /**
     * The next render replaces this screen with a new instance, whose constructor fetches the
     * profile again.
     */
    public static void callbackRefreshScreenInternet() {
        mustRefreshScreenInternet = true;
    }

    public CardMobileLeaguaScreen(final CardGame gam) {

        game = gam;

        stage = new Stage(new ScreenViewport());
        Gdx.input.setInputProcessor(stage);

        CardC backsc = new CardC();
        backsc.setTexture(19);
        backsc.setSize(3 * game.screenH, game.screenH);
        backsc.setPosition(game.screenW/2 - 1.5f * game.screenH, 0);
        stage.addActor(backsc);

        // The request is sent from the constructor, so each new instance asks for the profile
        // exactly once.
        getProfile(CardGame.userId);
    }

    @Override
    public void render(float delta) {
        // Clear color components are clamped to the 0 to 1 range, so 255f gives white.
        Gdx.gl.glClearColor(255f, 255f, 255f, 1f);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

        // Clearing first keeps the replacement screen from seeing the flag still set and
        // rebuilding again.
        if(mustRefreshScreenInternet) {
            mustRefreshScreenInternet = false;
            game.setScreen(new CardMobileLeaguaScreen(game));
        }

        stage.act();
        stage.draw();
    }

    /**
     * Until a 200 reply arrives, only the background is shown. An error shows the game's message;
     * errors and cancellation leave the screen as it is, and only a refresh callback asks again.
     */
    private void getProfile(int user_id) {

        System.out.println("getProfile");

        CardProfRequest profRequest = new CardProfRequest();
        profRequest.setUser_id(user_id);

        Net.HttpRequest httpRequest = new Net.HttpRequest(Net.HttpMethods.POST);
        httpRequest.setUrl(CardConst.API.PROFILE);
        httpRequest.setHeader("Content-Type", "application/json; charset=utf-8");
        // Uses its own Json instance, so it does not change the shared HttpRequestBuilder.json
        // settings.
        Json json = new Json();
        json.setOutputType(JsonWriter.OutputType.json);
        httpRequest.setContent(json.toJson(profRequest));

        Gdx.net.sendHttpRequest(httpRequest, new Net.HttpResponseListener() {

            public void handleHttpResponse(final Net.HttpResponse httpResponse) {
                int statusCode = httpResponse.getStatus().getStatusCode();
                // Any status other than 200 logs the body and shows the error, and the screen
                // keeps only its background.
                if (statusCode != com.badlogic.gdx.net.HttpStatus.SC_OK) {
                    Gdx.app.log("NetAPITest", "An error ocurred since statusCode is not OK " + httpResponse.getResultAsString());
                    game.showMsg("Ошибка связи");
                    return;
                }

                final String myResponse = httpResponse.getResultAsString();
                Gdx.app.log("MyTag", "myResponse " + myResponse);

                // The body is read on the network thread, then parsing and screen changes move to
                // the render thread.
                Gdx.app.postRunnable(new Runnable() {
                    @Override
                    public void run() {

                        Json json = new Json();
                        User user = json.fromJson(User.class, myResponse);
                        // The user and the VIP flag are stored before routing, so the next screen
                        // can read them.
                        game.user = user;

                        CardGame.vip = user.getVip();

                        // Worked example: with coins_comp 0 the player always goes to the shop,
                        // VIP or not. A non-VIP player with counter 0, 1 or 2 has it raised by one
                        // and goes to the rating screen. At 3 the counter resets to 0 and the
                        // offer appears instead.
                        if(user.getCoins_comp() > 0) {

                            if(!CardGame.vip) {

                                if(CardStore.getInstance().getOpenTimes() > 2) {
                                    // Non-VIP players see the VIP offer on every fourth visit
                                    CardStore.getInstance().setOpenTimes(0);
                                    createVipReklama();
                                } else {
                                    CardStore.getInstance().setOpenTimes(CardStore.getInstance().getOpenTimes() + 1);
                                    game.setScreen(new CardMobileRatScr(game));
                                }

                            } else {
                                game.setScreen(new CardMobileRatScr(game));
                            }

                        } else {
                            // No coins_comp means the shop, whatever the VIP flag says.
                            game.setScreen(new CardShopScr(game));
                        }
                    }
                });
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
     * Draws the offer panel over this screen's background instead of switching screens. Skip goes
     * to the rating screen, and the buy button acts only in a browser build.
     */
    private void createVipReklama() {

        CardPlaski plaski = new CardPlaski();
        plaski.setDesk(12);
        plaski.setSize(22 * game.square16, 17 * game.square16);
        plaski.setPosition(game.screenW/2 - 11 * game.square16, 0.5f * game.square16);
        stage.addActor(plaski);

        CardB buttonSkip = new CardB();
        buttonSkip.setknopka(17);
        buttonSkip.setSize(3 * game.square16, 2.5f * game.square16);
        buttonSkip.setPosition(game.screenW/2 - 5.5f * game.square16, 2.5f * game.square16);
        buttonSkip.addListener(new InputListener() {
            public boolean touchDown (InputEvent event, float x, float y, int pointer, int button) {

                game.setScreen(new CardMobileRatScr(game));
                return true;
            }
        });
        stage.addActor(buttonSkip);

        buttonBuy50 = new CardB();
        buttonBuy50.setknopka(28);
        buttonBuy50.setSize(4 * game.square16, 2.5f * game.square16);
        buttonBuy50.setPosition(game.screenW/2 + 2 * game.square16, 2.5f * game.square16);
        buttonBuy50.addListener(new InputListener() {
            public boolean touchDown (InputEvent event, float x, float y, int pointer, int button) {

                // On other platforms the touch is still consumed, but nothing happens.
                if (Gdx.app.getType().equals(Application.ApplicationType.WebGL)) {
                    CardGame.showBuyVip30();
                }

                return true;
            }
        });
        stage.addActor(buttonBuy50);
        // Added after the button, so it lies on top of it.
        Label labelBuy50 = new Label("20\nголосов", game.labelS1);
        labelBuy50.setSize(3 * game.square16, 2.5f * game.square16);
        labelBuy50.setPosition(game.screenW/2 + 2.5f * game.square16, 2.5f * game.square16);
        labelBuy50.setAlignment(Align.center);
        // With touch disabled, presses on the label reach the buy button under it.
        labelBuy50.setTouchable(Touchable.disabled);
        labelBuy50.setZIndex(1000);
        stage.addActor(labelBuy50);
    }

    @Override
    public void resize(int width, int height) {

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
}
