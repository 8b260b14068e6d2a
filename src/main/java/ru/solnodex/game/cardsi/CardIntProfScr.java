/*
 * A libGDX screen that loads the player's profile from the server and lets the player open the
 * avatar screen or change their name. The constructor builds a background, a spinning loader and a
 * back button, then calls getP. When getP gets status 200, it parses the reply on the render
 * thread, removes the loader and calls setUser to build the id, avatar and name rows. upd posts a
 * new name and, on any response, swaps in a fresh instance, which loads the profile again. The
 * stage is disposed one frame after hide.
 */
package ru.solnodex.game.cardsi;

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
import com.badlogic.gdx.scenes.scene2d.actions.RepeatAction;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.JsonWriter;
import com.badlogic.gdx.utils.viewport.ScreenViewport;

import ru.solnodex.game.CardConst;
import ru.solnodex.game.CardGame;
import ru.solnodex.game.cardsc.CardAva;
import ru.solnodex.game.cardsc.CardB;
import ru.solnodex.game.cardsc.CardC;
import ru.solnodex.game.cardsc.CardPlaski;
import ru.solnodex.game.cardsmatch.Rectangle;
import ru.solnodex.game.cardsnet.cardsreq.CardProfRequest;
import ru.solnodex.game.cardsnet.cardsreq.CardSetProfRequest;
import ru.solnodex.game.cardsp.User;
import ru.solnodex.game.cardsu.CardStore;
import ru.solnodex.game.cardsu.CardTextListener;

public class CardIntProfScr implements Screen {
    /**
     * Holds the default until setUser overwrites it with the name from the server.
     */
    public String name="гость";
    CardGame game;
    private Stage stage;
    /**
     * Inside the anonymous listeners, this means the listener, so they use this field to pass the
     * outer screen.
     */
    CardIntProfScr internetProfileScreen;
    /**
     * Removed only when a 200 response arrives; after a failure or another status it keeps
     * spinning.
     */
    CardC zagruzka;
    Label labelId, labelName;
    CardPlaski deskProfile, desk1, desk2, desk3;
    CardAva ava1;

    public CardIntProfScr(CardGame g) {
        this.game = g;
        this.stage = new Stage(new ScreenViewport());
        // Input goes to this stage as soon as the instance is built, before the game switches to
        // it.
        Gdx.input.setInputProcessor(stage);
        internetProfileScreen = this;

        CardC fon=new CardC();
        fon.setTexture(19);
        // Actors are drawn in the order they are added, so the background goes first and sits
        // under everything else.
        fon.setSize(game.screenH*3,game.screenH);
        // Centres a band three screen-heights wide: with screenW 1080 and screenH 1920, the width
        // is 5760 and x = 540 − 2880 = −2340, so it spans −2340 to 3420.
        fon.setPosition(game.screenW/2-game.screenH*1.5f,0);
        stage.addActor(fon);

        zagruzka=new CardC();//круг загрузки
        zagruzka.setTexture(10);
        zagruzka.setSize(game.square16*2,game.square16*2);
        // The offset of one square is half the two-square size, so the loader is centred on the
        // screen.
        zagruzka.setPosition(game.screenW/2-game.square16*1,game.screenH/2-game.square16*1);
        // The origin must be the centre so the rotation below turns the loader in place rather
        // than around its corner.
        zagruzka.setOrigin(Align.center);
        stage.addActor(zagruzka);
        zagruzka.addAction(Actions.repeat(RepeatAction.FOREVER, Actions.rotateBy(-360, 3)));

        CardB knbck=new CardB();
        knbck.setknopka(17);
        knbck.setSize(game.square16*3,game.square16*2.5f);
        // The offset of 1.5 squares is half the three-square width, so the button is centred
        // horizontally, half a square above the bottom.
        knbck.setPosition(game.screenW/2-game.square16*1.5f,game.square16*0.5f);
        knbck.addListener(new InputListener() {
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                // The screen being left is disposed through hide.
                game.setScreen(new CardIntRatScr(game));
                return true;
            }
        });
        stage.addActor(knbck);
        // The request goes out last so that the loader already exists when its response removes
        // it.
        getP(game.userId);
    }

    @Override
    public void show() {
    }

    @Override
    public void render(float delta) {
        Gdx.gl.glClearColor(0, 0, 0, 1);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        // Uses the frame delta, which drives the loader's repeating rotation.
        stage.act();
        stage.draw();
    }

    @Override
    public void resize(int width, int height) {
        // Passing true recentres the camera, so stage units stay equal to pixels with the origin
        // at the bottom left.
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
     * Called from getP's runnable on the render thread; each call adds a new set of actors and
     * removes none.
     */
    private void setUser(User user){
        // A strip two squares tall across the top edge, faded to half opacity.
        Rectangle topBack=new Rectangle(0,game.screenH-game.square16*2,game.screenW,game.square16*2,Color.BLACK);
        topBack.addAction(Actions.alpha(0.5f));
        topBack.setName("darkRect");
        stage.addActor(topBack);

        deskProfile=new CardPlaski();
        deskProfile.setDesk(2);deskProfile.setSize(game.square16*12,game.square16*2);
        // Offset 6.5 squares instead of 6, so this desk sits half a square left of the rows below.
        deskProfile.setPosition(game.screenW/2-game.square16*6.5f,game.square16*16);
        stage.addActor(deskProfile);

        desk1=new CardPlaski();
        desk1.setDesk(3);desk1.setSize(game.square16*12,game.square16*2);
        // The rows sit at centre+3, +1 and −1 squares, and each is two squares tall, so they stack
        // with no gaps (+3..+5, +1..+3, −1..+1).
        desk1.setPosition(game.screenW/2-game.square16*6.0f,game.screenH/2+game.square16*3.0f);
        stage.addActor(desk1);

        Label labelIdCaption=new Label("ВАШ ID", game.labelS1);
        labelIdCaption.setTouchable(Touchable.disabled);
        labelIdCaption.setSize(game.square16*12,game.square16*2);
        // Each caption is indented one square and left-aligned, while its value label covers the
        // same desk centred; both ignore touches, so taps reach the desk.
        labelIdCaption.setPosition(desk1.getX()+game.square16*1,desk1.getY());
        labelIdCaption.setAlignment(Align.left);
        labelIdCaption.setZIndex(1000);
        stage.addActor(labelIdCaption);

        labelId=new Label(user.getUser_id()+"", game.labelS1);
        labelId.setSize(game.square16*12,game.square16*2);
        labelId.setZIndex(1000);
        labelId.setAlignment(Align.center);
        labelId.setPosition(desk1.getX(),desk1.getY());
        labelId.setTouchable(Touchable.disabled);
        stage.addActor(labelId);

        desk2=new CardPlaski();
        desk2.setDesk(3);
        desk2.setPosition(game.screenW/2-game.square16*6.0f,game.screenH/2+game.square16*1.0f);
        desk2.setSize(game.square16*12,game.square16*2);
        desk2.addListener(new InputListener() {
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                // Hands this instance, not a new one, to the avatar screen.
                game.setScreen(new CardAvaScr(game,internetProfileScreen));
                return true;
            }
        });
        stage.addActor(desk2);

        Label labelAvatarCaption=new Label("АВАТАР", game.labelS1);
        labelAvatarCaption.setTouchable(Touchable.disabled);
        labelAvatarCaption.setSize(game.square16*12,game.square16*2);
        labelAvatarCaption.setPosition(desk2.getX()+game.square16*1,desk2.getY());
        labelAvatarCaption.setAlignment(Align.left);
        labelAvatarCaption.setZIndex(1000);
        stage.addActor(labelAvatarCaption);

        ava1=new CardAva();
        ava1.setAva((user.getAvatar()));
        ava1.setZIndex(1000);
        ava1.setSize(game.square16*1.8f,game.square16*1.8f);
        // At 1.8 squares in a 2-square row, the 0.1 offset leaves equal margins above and below; x
        // is five squares into the row.
        ava1.setPosition((desk2.getX()+game.square16*5),desk2.getY()+game.square16*0.1f);
        ava1.setTouchable(Touchable.disabled);
        stage.addActor(ava1);

        desk3=new CardPlaski();
        desk3.setDesk(3);
        desk3.setPosition(game.screenW/2-game.square16*6.0f,game.screenH/2-game.square16*1.0f);
        desk3.setSize(game.square16*12,game.square16*2);
        desk3.addListener(new InputListener() {
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                CardTextListener textListener=new CardTextListener(internetProfileScreen);
                // The prompt mentions eight letters, but nothing here checks the length.
                Gdx.input.getTextInput(textListener, "Введите Имя 8 букв","","");
                return true;
            }
        });
        stage.addActor(desk3);

        Label label3=new Label("ИМЯ",game.labelS1);
        label3.setAlignment(Align.left);
        label3.setSize(game.square16*12,game.square16*2);
        label3.setPosition(desk3.getX()+game.square16*1,desk3.getY());
        label3.setTouchable(Touchable.disabled);
        label3.setZIndex(1000);
        stage.addActor(label3);

        name=user.getName();
        labelName=new Label(name, game.labelS1);
        labelName.setSize(game.square16*12,game.square16*2);
        labelName.setPosition(desk3.getX(),desk3.getY());
        labelName.setAlignment(Align.center);
        labelName.setTouchable(Touchable.disabled);
        labelName.setZIndex(1000);
        stage.addActor(labelName);

    }

    /**
     * Sends the name together with the login and password stored in CardStore as a JSON POST to
     * the name endpoint.
     */
    public void  upd(String nam){
        CardSetProfRequest setProf=new CardSetProfRequest();
        setProf.setName(nam);
        setProf.setLogin(CardStore.getInstance().getLogin());
        setProf.setPassword(CardStore.getInstance().getPassword());

        Net.HttpRequest httpRequest = new Net.HttpRequest(Net.HttpMethods.POST);
        httpRequest.setUrl(CardConst.API.NAME);
        httpRequest.setHeader("Content-Type", "application/json; charset=utf-8");
        Json json= new Json();
        // Makes libGDX write standard JSON with quoted keys, not its relaxed default format.
        json.setOutputType(JsonWriter.OutputType.json);
        String myJsonString=json.toJson(setProf);
        httpRequest.setContent(myJsonString);

        // Any HTTP response, whatever its status, replaces this screen with a new instance. The
        // new instance requests the profile again, so the name shown comes from the server.
        // A failure shows the connection message; it and cancellation leave the current screen
        // unchanged.
        Gdx.net.sendHttpRequest (httpRequest, new Net.HttpResponseListener() {
            @Override
            public void handleHttpResponse(Net.HttpResponse httpResponse) {
                // The response arrives on a network thread; postRunnable runs the screen switch on
                // the render thread.
                Gdx.app.postRunnable(new Runnable() {
                    @Override
                    public void run() {
                        // Смена экрана
                        game.setScreen(new CardIntProfScr(game));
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
     * Asks the profile endpoint for the given id; only a 200 reply leads to setUser.
     */
    private void getP(int userid){
        System.out.println("getP");
        CardProfRequest prof=new CardProfRequest();
        prof.setUser_id(userid);

        Net.HttpRequest httpRequest = new Net.HttpRequest(Net.HttpMethods.POST);
        httpRequest.setUrl(CardConst.API.PROFILE);
        httpRequest.setHeader("Content-Type", "application/json; charset=utf-8");
        Json json= new Json();
        json.setOutputType(JsonWriter.OutputType.json);
        String myJsonString=json.toJson(prof);
        httpRequest.setContent(myJsonString);

        Gdx.net.sendHttpRequest (httpRequest, new Net.HttpResponseListener() {
            @Override
            public void handleHttpResponse(Net.HttpResponse httpResponse) {
                final String myRes;
                // Any other status returns without posting work, so no rows appear and the loader
                // stays.
                if (httpResponse.getStatus().getStatusCode() == 200) {
                    myRes = httpResponse.getResultAsString();
                } else {
                    return;
                }
                Gdx.app.postRunnable(new Runnable() {
                    @Override
                    public void run() {
                        // Parsing and actor changes both run inside the runnable, on the render
                        // thread.
                        User u=new Json().fromJson(User.class, myRes);
                        if(zagruzka!=null)
                        {
                            zagruzka.remove();
                        }
                        setUser(u);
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


}
