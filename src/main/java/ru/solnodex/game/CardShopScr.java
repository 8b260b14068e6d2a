/*
 * Builds the shop screen as a scene2d stage: a background, a dark top bar, a close button back to
 * the main menu, a VIP badge, four purchase panels, two currency counters with coin icons and vote
 * captions. The constructor lays everything out from the game's screen and square16 sizes, then
 * asks the server for the player's profile. The reply is parsed on the render thread, where it
 * fills the counters and lights up the VIP badge. Another part of the program can request a
 * rebuild through the static callback, which render turns into a fresh screen that fetches the
 * profile again.
 */
package ru.solnodex.game;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Net;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.JsonWriter;
import com.badlogic.gdx.utils.viewport.ScreenViewport;

import ru.solnodex.game.cardsc.CardB;
import ru.solnodex.game.cardsc.CardC;
import ru.solnodex.game.cardsc.CardPlaski;
import ru.solnodex.game.cardsmatch.Rectangle;
import ru.solnodex.game.cardsnet.cardsreq.CardProfRequest;
import ru.solnodex.game.cardsp.User;

public class CardShopScr implements Screen {

    /**
     * Static, so it is shared by every instance: set by callbackRefreshShopScreen and consumed by
     * whichever shop screen renders next. If no shop screen is showing, it stays set until one
     * renders, which then rebuilds itself once.
     */
    static boolean refreshShop;
    /**
     * Raw balances copied from the profile: dengi from coins, dengi2 from coins_comp. Both are
     * zero until the profile reply arrives.
     */
    int dengi, dengi2;
    User user;
    CardGame game;
    private Stage stage;
    CardC vip;
    public Label labeldengi;
    /**
     * The scaled number shown in labeldengi, e.g. 25430 coins gives 25 with the thousands suffix.
     */
    int showTextdengi;
    CardC coin;
    public Label labeldengi2;
    int showTextdengi2;
    CardC coin2;

    @Override
    public void show() {

    }

    @Override
    public void resize(int width, int height) {
        // Passing true re-centres the camera. The actor positions were computed once from
        // game.screenW and screenH in the constructor and are not recomputed here.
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
        stage.dispose();
    }




    /**
     * The order matters: the actors are built first and the profile request is sent last, so the
     * reply always finds labeldengi, labeldengi2 and vip already created.
     */
    public CardShopScr(final CardGame game) {
        this.game=game;
        stage = new Stage(new ScreenViewport());

        // Every new instance takes over input, so a rebuilt shop screen receives touches instead
        // of the old stage.
        Gdx.input.setInputProcessor(stage);

        CardC back = new CardC();
        back.setTexture(19);
        back.setSize(game.screenH*3,game.screenH);
        // The background is three screen-heights wide and centred, e.g. screenW 800 and screenH
        // 480 give width 1440 at x = 400 - 720 = -320, so it overflows both sides.
        back.setPosition(game.screenW/2-game.screenH*1.5f, 0);
        stage.addActor(back);


        // верхняя тёмная полоса
        final Rectangle rect = new Rectangle(0 , game.screenH-game.square16*2, game.screenW , game.square16*2, Color.BLACK);
        // The bar is half transparent, so the background shows through behind the counters drawn
        // on top of it.
        rect.addAction(Actions.alpha(0.5f));
        rect.setName("darkRect");
        stage.addActor(rect);


        // крестик для возврата в главное меню
        CardB close = new CardB();
        close.setknopka(12);
        close.setSize(game.square16*2.5f,game.square16*2);
        close.setPosition(game.screenW-game.square16*3, game.square16*16);
        close.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                // Switching screens triggers hide on this instance, so its stage is released after
                // the switch.
                game.setScreen(new CardMScr(game));
                return true;
            }
        });
        stage.addActor(close);


        // Vip
        vip = new CardC();
        // user is still null here because the profile is requested later in the constructor, so
        // the badge always starts dimmed, and getProf brightens it if the reply says VIP.
        if (user != null && user.getVip()) {
            vip.setTexture(18);
        } else {
            vip.addAction(Actions.alpha(0.5f));
            vip.setTexture(21);
        }

        vip.setSize(game.square16 * 1.6f, game.square16*1.6f);
        vip.setPosition(game.screenW/2 - game.square16*9, game.square16*16.2f);
        stage.addActor(vip);


        // Покупка: showPayment1tis
        CardPlaski p050 = new CardPlaski();
        p050.setDesk(8);
        p050.setSize(game.square16*19,game.square16*3);
        p050.setPosition(game.screenW/2 - game.square16*9, game.square16*1);
        p050.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                // Each payment hook is called only on the WebGL backend. On other backends the
                // touch is still consumed (true) but nothing happens.
                if (Gdx.app.getType().equals(Application.ApplicationType.WebGL))
                    CardGame.showPayment1tis();
                return true;
            }
        });
        stage.addActor(p050);


        // Покупка: showPayment10tis
        CardPlaski p500 = new CardPlaski();
        p500.setDesk(9);
        p500.setSize(game.square16*19,game.square16*3);
        p500.setPosition(game.screenW/2 - game.square16*9, game.square16*4);
        p500.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                if (Gdx.app.getType().equals(Application.ApplicationType.WebGL))
                    CardGame.showPayment10tis();
                return true;
            }
        });
        stage.addActor(p500);


        // Покупка: showPayment100tis
        CardPlaski p5000 = new CardPlaski();
        p5000.setDesk(10);
        p5000.setSize(game.square16*19,game.square16*3);
        p5000.setPosition(game.screenW/2 - game.square16*9, game.square16*7);
        p5000.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                if (Gdx.app.getType().equals(Application.ApplicationType.WebGL))
                    CardGame.showPayment100tis();
                return true;
            }
        });
        stage.addActor(p5000);


        // Vip 30 дней
        CardPlaski p30 = new CardPlaski();
        p30.setDesk(11);
        p30.setSize(game.square16*19,game.square16*6);
        p30.setPosition(game.screenW/2 - game.square16*9, game.square16*10);
        p30.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                if (Gdx.app.getType().equals(Application.ApplicationType.WebGL))
                    CardGame.showBuyVip30();
                return true;
            }
        });
        stage.addActor(p30);


        // Золото - label
        labeldengi = new Label(dengi+"",game.labelS1);
        // Compact formatting: 10000 to 999999 is shown in thousands, 1000000 to 2000000000 in
        // millions, and everything else, including negatives and values above two billion, as the
        // raw number. For example, 3500000 becomes 3 million, since integer division drops the
        // fraction.
        if (dengi>=10000 && dengi<1000000) {
            showTextdengi = dengi/1000;
            labeldengi = new Label(" "+showTextdengi+" тыс."+"",game.labelS1);
        } else
        if (dengi>=1000000 && dengi<=2000000000) {
            showTextdengi = dengi/1000000;
            labeldengi = new Label(" "+showTextdengi+" млн."+"",game.labelS1);
        } else {
            showTextdengi = dengi;
            labeldengi = new Label(" "+showTextdengi+"",game.labelS1);
        }
        labeldengi.setSize(game.square16*1,game.square16*2);
        labeldengi.setPosition(game.screenW/2 - game.square16*5.5f, game.square16*16.15f);
        labeldengi.setAlignment(Align.left);
        labeldengi.setTouchable(Touchable.disabled);
        labeldengi.setZIndex(1000);
        labeldengi.setColor(Color.WHITE);
        stage.addActor(labeldengi);

        coin = new CardC();
        coin.setTexture(1);
        coin.setSize(game.square16*1.1f,game.square16*1.1f);
        coin.setPosition(game.screenW/2 - game.square16*6.8f, game.square16*16.6f);
        stage.addActor(coin);


        // The second currency uses the same thresholds as dengi. It also starts at zero until
        // setMoney runs.
        labeldengi2 = new Label(dengi2+"",game.labelS1);
        if (dengi2>=10000 && dengi2<1000000) {
            showTextdengi2 = dengi2/1000;
            labeldengi2 = new Label(" "+showTextdengi2+" тыс."+"",game.labelS1);
        } else
        if (dengi2>=1000000 && dengi2<=2000000000) {
            showTextdengi2 = dengi2/1000000;
            labeldengi2 = new Label(" "+showTextdengi2+" млн."+"",game.labelS1);
        } else {
            showTextdengi2 = dengi2;
            labeldengi2 = new Label(" "+showTextdengi2+"",game.labelS1);
        }
        labeldengi2.setSize(game.square16*1,game.square16*2);
        labeldengi2.setPosition(game.screenW/2 + game.square16*4, game.square16*16.15f);
        labeldengi2.setAlignment(Align.left);
        labeldengi2.setTouchable(Touchable.disabled);
        labeldengi2.setZIndex(1000);
        labeldengi2.setColor(Color.WHITE);
        stage.addActor(labeldengi2);

        coin2 = new CardC();
        coin2.setTexture(17);
        coin2.setSize(game.square16*1.8f,game.square16*1.8f);
        coin2.setPosition(game.screenW/2 + game.square16*2, game.square16*16.15f);
        stage.addActor(coin2);



        // The request is asynchronous, so the constructor returns and the screen renders with zero
        // balances until the reply is handled.
        getProf(CardGame.userId);

        setLabels();


    }





    // Заполнение label
    private void setLabels() {

        // 10 Голосов
        Label label1 = new Label("10\nголосов", game.labelS1);
        // Each caption sits about 5.7 units right of centre and about 0.4 units above the bottom
        // of the purchase panel in the same row (y 1, 4, 7 and 10).
        label1.setSize(game.square16*3,game.square16*2.5f);
        label1.setPosition(game.screenW/2 + game.square16*5.7f, game.square16*1.4f);
        label1.setAlignment(Align.center);
        label1.setTouchable(Touchable.disabled);
        label1.setZIndex(1000);
        stage.addActor(label1);


        // 49 Голосов
        Label label2 = new Label("49\nголосов", game.labelS1);
        label2.setSize(game.square16*3,game.square16*2.5f);
        label2.setPosition(game.screenW/2 + game.square16*5.7f, game.square16*4.4f);
        label2.setAlignment(Align.center);
        label2.setTouchable(Touchable.disabled);
        label2.setZIndex(1000);
        stage.addActor(label2);


        // 99 Голосов
        Label label3 = new Label("99\nголосов", game.labelS1);
        label3.setSize(game.square16*3,game.square16*2.5f);
        label3.setPosition(game.screenW/2 + game.square16*5.7f, game.square16*7.4f);
        label3.setAlignment(Align.center);
        label3.setTouchable(Touchable.disabled);
        label3.setZIndex(1000);
        stage.addActor(label3);


        // 20 Голосов
        Label label4 = new Label("20\nголосов", game.labelS1);
        label4.setSize(game.square16*3,game.square16*2.5f);
        label4.setPosition(game.screenW/2 + game.square16*5.7f, game.square16*11.1f);
        label4.setAlignment(Align.center);
        label4.setTouchable(Touchable.disabled);
        label4.setZIndex(1000);
        stage.addActor(label4);


    }







    /**
     * Posts a JSON body holding only the user id to the profile endpoint. Non-200 replies are
     * dropped silently, and transport failures show a message.
     */
    private void getProf(int userId) {

        CardProfRequest body = new CardProfRequest();
        body.setUser_id(userId);

        Net.HttpRequest httpRequest = new Net.HttpRequest(Net.HttpMethods.POST);
        httpRequest.setUrl(CardConst.API.PROFILE);
        httpRequest.setHeader("Content-Type", "application/json; charset=utf-8");
        Json json = new Json();
        json.setOutputType(JsonWriter.OutputType.json);
        httpRequest.setContent(json.toJson(body));
        Gdx.net.sendHttpRequest(httpRequest, new Net.HttpResponseListener() {
            public void handleHttpResponse(Net.HttpResponse httpResponse) {
                // Any non-200 status leaves the screen with its zero balances and the dimmed
                // badge.
                if (httpResponse.getStatus().getStatusCode() != 200) {
                    return;
                }
                // The body is read inside the listener, before control is handed to the render
                // thread.
                final String myResponse = httpResponse.getResultAsString();

                // The HTTP listener runs off the render thread, so parsing and all actor changes
                // are posted to run on the render thread.
                Gdx.app.postRunnable(new Runnable() {
                    @Override
                    public void run() {
                        // The parse result replaces the user field. The badge and the counters
                        // change only when it is non-null.
                        user = new Json().fromJson(User.class, myResponse);

                        if (user != null) {
                            setMoney();
                            // The badge only ever switches on here; a non-VIP reply leaves the
                            // dimmed state from the constructor.
                            if (user.getVip() && vip != null) {
                                vip.setTexture(18);
                                vip.addAction(Actions.alpha(1f));
                            }
                        }
                    }

                });
            }

            // No retry follows, so the counters stay at zero for the life of this screen.
            public void failed(Throwable t) {
                game.showMsg("Ошибка связи");
            }

            public void cancelled () {

            }

        });

    }



    // Обновление надписей с деньгами
    public void setMoney() {
        // The caller must have set user first; setMoney reads it without a null check and updates
        // the existing labels in place instead of recreating them.
        dengi = user.getCoins();
        dengi2 = user.getCoins_comp();

        // The same thresholds as in the constructor, so a refreshed value is formatted the same
        // way as the first one.
        if (dengi>=10000 && dengi<1000000) {
            showTextdengi = dengi/1000;
            labeldengi.setText(" "+showTextdengi+" тыс."+"");
        } else
        if (dengi>=1000000 && dengi<=2000000000) {
            showTextdengi = dengi/1000000;
            labeldengi.setText(" "+showTextdengi+" млн."+"");
        } else {
            showTextdengi = dengi;
            labeldengi.setText(" "+showTextdengi+"");
        }

        if (dengi2>=10000 && dengi2<1000000) {
            showTextdengi2 = dengi2/1000;
            labeldengi2.setText(" "+showTextdengi2+" тыс."+"");
        } else
        if (dengi2>=1000000 && dengi2<=2000000000) {
            showTextdengi2 = dengi2/1000000;
            labeldengi2.setText(" "+showTextdengi2+" млн."+"");
        } else {
            showTextdengi2 = dengi2;
            labeldengi2.setText(" "+showTextdengi2+"");
        }

    }

    // Callback на экран обновления бабок
    public static void callbackRefreshShopScreen() {
        // Only sets the flag; the rebuild itself happens in the next render call of a shop screen.
        refreshShop=true;
    }







    @Override
    public void render(float delta) {

        Gdx.gl.glClearColor(0, 0, 0, 1);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

        // The flag is cleared before the new screen is created, so the replacement does not
        // rebuild itself again on its first frame.
        if (refreshShop) {
            System.out.println("SHOP REFRESH");
            refreshShop=false;
            game.setScreen(new CardShopScr(game));
        }


        // This instance still acts and draws for the rest of the frame in which it was replaced.
        stage.act();
        stage.draw();
    }

}
