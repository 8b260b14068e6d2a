/*
 * Shows the online-league entry screen, which asks the server for the player's profile and routes
 * on the reply to the rating screen, the shop or a VIP offer panel. The constructor draws a
 * background and fires the request. The network callback hands parsing and screen switching to the
 * render thread. A static flag lets outside code force the screen to be rebuilt, which sends the
 * request again.
 */
package ru.solnodex.game.cardsi;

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

public class CardInternetLeaguaScreen implements Screen {
    /**
     * Static so that callbackRefreshScreenInternet can set it without a reference to the screen;
     * render consumes it once.
     */
    static boolean mustRefreshScreenInternet;
    final CardGame game;
    CardC loading;
    Stage stage;
    CardB buttonUpdate;
    CardB buttonBuy50;
    User user;

    public CardInternetLeaguaScreen(CardGame gam) {
        game = gam;

        stage = new Stage(new ScreenViewport());
        // Input goes to this stage from construction, so the VIP panel's buttons receive touches
        // once they are added.
        Gdx.input.setInputProcessor(stage);

        CardC background = new CardC();
        background.setTexture(19);
        // The background is three screen heights wide and centred on the screen, e.g. screenH 720
        // and screenW 1280 give a width of 2160 at x = 640 − 1080 = −440, overhanging both sides
        // equally.
        background.setSize(game.screenH*3, game.screenH);
        background.setPosition(game.screenW/2-game.screenH*1.5f, 0);
        stage.addActor(background);

        getProfile(CardGame.userId);
    }


    public static void callbackRefreshScreenInternet(){
        mustRefreshScreenInternet =true;
    }



    @Override
    public void show() {
    }

    @Override
    public void render(float delta) {
        // OpenGL clamps clear components to the range 0..1, so the 255s act as 1 and the clear
        // colour is white.
        Gdx.gl.glClearColor(255, 255, 255, 1);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

        if (mustRefreshScreenInternet){
            // The flag is cleared before the replacement is built; otherwise the new screen would
            // see it still set and rebuild itself again on its next frame.
            mustRefreshScreenInternet =false;
            game.setScreen(new CardInternetLeaguaScreen(game));
        }




        stage.act();
        stage.draw();
    }


    /**
     * Sends a POST with a JSON body holding only the user id. Success and failure are both handled
     * asynchronously; nothing here blocks.
     */
    private void getProfile(int user_id){
        System.out.println("getProfile");
        CardProfRequest nardeProfileReqItem = new CardProfRequest();
        nardeProfileReqItem.setUser_id(user_id);

        Net.HttpRequest request = new Net.HttpRequest(Net.HttpMethods.POST);
        request.setUrl(CardConst.API.PROFILE);

        request.setHeader("Content-Type", "application/json; charset=utf-8");

        Json json = new Json();
        // Plain JSON output type makes libGDX quote field names, so the body is standard JSON
        // rather than its relaxed default form.
        json.setOutputType(JsonWriter.OutputType.json);
        String nardeProfileReqString = json.toJson(nardeProfileReqItem);
        System.out.println("nardeProfileReqString "+ nardeProfileReqString);

        request.setContent(nardeProfileReqString);

        Gdx.net.sendHttpRequest(request, new Net.HttpResponseListener() {
            public void handleHttpResponse(Net.HttpResponse httpResponse) {

                // Any status other than 200 is logged and shown as the game's message, as a failed
                // request is. The screen then keeps just the background, with no retry.
                if(httpResponse.getStatus().getStatusCode() != 200) {
                    Gdx.app.log("NetAPITest", "An error ocurred since statusCode is not OK " + httpResponse.getResultAsString());
                    game.showMsg("Ошибка связи");
                    return;
                }

                final String myResponse = httpResponse.getResultAsString();

                Gdx.app.log("MyTag", "myResponse " + myResponse);

                // The response arrives on a network thread, so parsing and screen changes are
                // posted to the render thread, where scene2d and setScreen must run.
                Gdx.app.postRunnable (new Runnable() {
                    @Override
                    public void run () {

                        Json json = new Json();
                        User userProfileItem = json.fromJson(User.class, myResponse);
                        game.user = userProfileItem;

                        // The static VIP flag is refreshed from every fetched profile and read by
                        // the branch just below.
                        CardGame.vip = userProfileItem.getVip();


                        int userCoins = userProfileItem.getCoins();
                        // Zero or negative coins always leads to the shop, whatever the VIP
                        // status.
                        if (userCoins > 0) {
                            // non-VIP users get the VIP offer on every fourth visit
                            if (!CardGame.vip){
                                // The stored counter steps 0→1→2→3 on successive visits, going to
                                // ratings each time. When it reads 3 it is reset to 0 and the
                                // offer panel is shown instead, and this screen stays active.
                                if (CardStore.getInstance().getOpenTimes() > 2){
                                    CardStore.getInstance().setOpenTimes(0);
                                    createVipReklama();
                                } else {
                                    CardStore.getInstance().setOpenTimes(CardStore.getInstance().getOpenTimes()+1);
                                    game.setScreen(new CardIntRatScr(game));
                                }
                            } else {
                                game.setScreen(new CardIntRatScr(game));
                            }
                        } else {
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
     * Builds the offer over the background. Coordinates are in square16 units: the panel is 22
     * wide and starts 11 left of centre, so it is centred horizontally.
     */
    private void createVipReklama() {
        CardPlaski panel = new CardPlaski();
        panel.setDesk(12);
        panel.setSize(game.square16*22, game.square16*17);
        panel.setPosition(game.screenW/2-game.square16*11, game.square16*0.5f);
        stage.addActor(panel);

        CardB buttonRating = new CardB();
        buttonRating.setknopka(17);
        buttonRating.setSize(game.square16*3, game.square16*2.5f);
        buttonRating.setPosition(game.screenW/2-game.square16*5.5f, game.square16*2.5f);
        // Declining the offer moves on to the rating screen, the same place the other profile
        // paths lead.
        buttonRating.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                game.setScreen(new CardIntRatScr(game));
                return true;
            }
        });
        stage.addActor(buttonRating);

        buttonBuy50 = new CardB();
        buttonBuy50.setknopka(28);
        buttonBuy50.setSize(game.square16*4, game.square16*2.5f);
        buttonBuy50.setPosition(game.screenW/2+game.square16*2, game.square16*2.5f);
        buttonBuy50.addListener(new InputListener() {     // buy VIP
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                // The purchase call is made only on WebGL; on other platforms the touch is
                // consumed and nothing happens.
                if (Gdx.app.getType().equals(Application.ApplicationType.WebGL)){
                    CardGame.showBuyVip30();
                }
                return true;
            }
        });
        stage.addActor(buttonBuy50);


        Label labelD = new Label("20\nголосов", game.labelS1);
        labelD.setSize(game.square16*3, game.square16*2.5f);
        labelD.setPosition(game.screenW/2+game.square16*2.5f, game.square16*2.5f);
        labelD.setAlignment(Align.center);
        // The label sits over the buy button; disabling its touches lets taps on the text reach
        // the button beneath.
        labelD.setTouchable(Touchable.disabled);
        labelD.setZIndex(1000);
        stage.addActor(labelD);
    }

    @Override
    public void resize(int width, int height) {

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
        stage.dispose();
    }
}
