/*
 * Shows a leaderboard screen. It draws a background and a back button, spins a loading icon, and
 * posts the stored login and password as JSON to the top-players endpoint. When that answer
 * arrives, the work moves to the render thread through Gdx.app.postRunnable: the spinner is
 * removed, six rating rows are built, and the first five players are written into them. Only after
 * those five names and avatars exist is the caller's own rank requested. The rank answer
 * overwrites the matching row or fills the sixth, and a profile request then decides whether a VIP
 * badge goes on the sixth row. Each step starts the next one, so rows, labels and avatars are
 * built before anything writes into them.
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

import java.util.ArrayList;

import ru.solnodex.game.CardConst;
import ru.solnodex.game.CardGame;
import ru.solnodex.game.cardsc.CardAva;
import ru.solnodex.game.cardsc.CardB;
import ru.solnodex.game.cardsc.CardC;
import ru.solnodex.game.cardsc.CardPlaski;
import ru.solnodex.game.cardsmatch.Rectangle;
import ru.solnodex.game.cardsnet.cardsreq.CardProfRequest;
import ru.solnodex.game.cardsnet.cardsres.CardTopRes;
import ru.solnodex.game.cardsp.AuthDataObject;
import ru.solnodex.game.cardsp.User;
import ru.solnodex.game.cardsu.CardStore;

/**
 * Implements Screen directly, so CardGame drives it through show, render, resize and hide; the
 * fields below are filled in stages as the three requests answer.
 */
public class CardIntStatScr implements Screen {

    public CardIntStatScr(CardGame game, final int userId) {
        this.game = game;
        stage = new Stage(new ScreenViewport());
        // Making the stage the input processor is what lets the back button receive touches;
        // whatever processor was set before loses input from here on.
        Gdx.input.setInputProcessor(stage);

        CardC fon = new CardC();
        fon.setTexture(19);
        // The background is three screen heights wide and one tall, centered horizontally: with
        // screenW 900 and screenH 1600 it starts at x = 450 - 2400 = -1950 and is 4800 wide, so it
        // overflows both edges on a portrait screen.
        fon.setSize(game.screenH * 3, game.screenH);
        fon.setPosition(game.screenW / 2 - game.screenH * 1.5f, 0);
        stage.addActor(fon);

        // Starts the request chain before the button exists; the call only sends the request, so
        // the button is still added right away and the answer comes later.
        getTop();

        CardB knopka = new CardB();
        knopka.setknopka(17);
        knopka.setSize(game.square16 * 3, game.square16 * 2.5f);
        // The button is 3 square16 units wide, so x = screenW/2 - 1.5 units centers it; y = 0.5
        // unit leaves a small margin above the bottom edge.
        knopka.setPosition(game.screenW / 2 - game.square16 * 1.5f, game.square16 * .5f);
        knopka.addListener(new InputListener() {
            // Returning true marks the touch as handled; leaving the leaderboard means building a
            // fresh CardIntRatScr.
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                game.setScreen(new CardIntRatScr(game));
                return true;
            }
        });
        stage.addActor(knopka);

    }

    /**
     * Puts a spinner in the center and posts the stored credentials to the top-players endpoint;
     * on success it builds the table and fills it, and on failure or an error status it only shows
     * a message.
     */
    private void getTop() {
        loading = new CardC();
        loading.setTexture(10);
        loading.setSize(game.square16 * 2f, game.square16 * 2f);
        loading.setPosition(game.screenW / 2 - game.square16 * 1f, game.screenH / 2 - game.square16 * 1f);
        // Rotation happens about the origin, so centering it keeps the 2-unit icon spinning in
        // place; rotateBy(-360, 3) gives one full turn every three seconds, repeated until the
        // actor is removed.
        loading.setOrigin(Align.center);
        stage.addActor(loading);
        loading.addAction(Actions.repeat(RepeatAction.FOREVER, Actions
                .rotateBy(-360, 3F)));

        Net.HttpRequest httpRequest = new Net.HttpRequest(Net.HttpMethods.POST);
        httpRequest.setUrl(CardConst.API.TOP);
        httpRequest.setHeader("Content-Type", "application/json; charset=utf-8");
        Json json = new Json();
        // OutputType.json makes the writer emit standard JSON with quoted names, matching the
        // Content-Type header; the libGDX default is a looser minimal format.
        json.setOutputType(JsonWriter.OutputType.json);
        AuthDataObject authDataObject = new AuthDataObject();
        authDataObject.setLogin(CardStore.getInstance().getLogin());
        authDataObject.setPassword(CardStore.getInstance().getPassword());
        String reqStr = json.toJson(authDataObject);
        httpRequest.setContent(reqStr);
        // The listener runs off the render thread, so it only reads the body there and leaves all
        // stage changes to the posted runnable.
        Gdx.net.sendHttpRequest(httpRequest, new Net.HttpResponseListener() {
            public void handleHttpResponse(Net.HttpResponse httpResponse) {
                if (knopkaUpdate != null) knopkaUpdate.remove();

                // Any status other than 200 shows the connection message and ends handling here,
                // and the spinner is left spinning.
                if (httpResponse.getStatus().getStatusCode() != 200) {
                    game.showMsg("Ошибка связи");
                    return;
                }
                final String myResponse = httpResponse.getResultAsString();

                // Scene2d actors must be changed on the render thread, so parsing and building the
                // table are deferred to a runnable that runs at the start of the next frame.
                Gdx.app.postRunnable(new Runnable() {
                    @Override
                    public void run() {
                        Json json = new Json();
                        CardTopRes cardTopRes = json.fromJson(CardTopRes.class, myResponse);

                        if (loading != null) loading.remove();
                        // The table must exist before setRatingText runs, because that method
                        // writes into the labels and reads the desk positions created here.
                        deskRating();
                        setRatingText(cardTopRes.getTop_users());
                    }
                });
            }

            // A transport failure shows the same message as a bad status and leaves the spinner in
            // place.
            public void failed(Throwable t) {
                game.showMsg("Ошибка связи");
            }

            // A cancelled request changes nothing on screen.
            public void cancelled() {
            }
        });
    }

    /**
     * With fewer than five entries nothing is written, no avatars are made and the rank request is
     * never sent, so the rows keep their blank text. Index 0 goes to the top row: a list of seven
     * users fills rows one to five from entries 0 to 4 and ignores the rest.
     */
    private void setRatingText(ArrayList<User> list) {
        if (list.size() >= 5) {
            label1.setText(list.get(0).getName() + " " + generateRatingText(list.get(0).getCoins()));
            label2.setText(list.get(1).getName() + " " + generateRatingText(list.get(1).getCoins()));
            label3.setText(list.get(2).getName() + " " + generateRatingText(list.get(2).getCoins()));
            label4.setText(list.get(3).getName() + " " + generateRatingText(list.get(3).getCoins()));
            label5.setText(list.get(4).getName() + " " + generateRatingText(list.get(4).getCoins()));

            // Avatars are created before the rank request so userRank can replace one of them if
            // the caller is in the top five.
            createavaRating(list);
            getUserRank();
        }
    }

    CardAva ava4Place, ava5Place, ava1Place, ava2Place, ava3Place;

    /**
     * Each avatar sits 2 units right of its row's left edge, past the place-number column, and 0.1
     * unit up, so the 1.8-unit icon is centered in the 2-unit row.
     */
    private void createavaRating(ArrayList<User> list) {
        ava4Place = new CardAva();
        ava4Place.setAva(list.get(3).getAvatar());
        ava4Place.setUserId(list.get(3).getUser_id());
        ava4Place.setSize(game.square16 * 1.8f, game.square16 * 1.8f);
        ava4Place.setPosition(desk4.getX() + game.square16 * 2f, desk4.getY() + game.square16 * 0.1f);
        // Each avatar is added after the rows and labels, which already draws it above its desk;
        // every place uses the same size and offsets.
        ava4Place.setZIndex(1000);
        stage.addActor(ava4Place);


        ava5Place = new CardAva();
        ava5Place.setAva(list.get(4).getAvatar());
        ava5Place.setUserId(list.get(4).getUser_id());
        ava5Place.setSize(game.square16 * 1.8f, game.square16 * 1.8f);
        ava5Place.setPosition(desk5.getX() + game.square16 * 2f, desk5.getY() + game.square16 * 0.1f);
        ava5Place.setZIndex(1000);
        stage.addActor(ava5Place);

        ava1Place = new CardAva();
        ava1Place.setAva(list.get(0).getAvatar());
        ava1Place.setUserId(list.get(0).getUser_id());
        ava1Place.setSize(game.square16 * 1.8f, game.square16 * 1.8f);
        ava1Place.setPosition(desk1.getX() + game.square16 * 2f, desk1.getY() + game.square16 * 0.1f);
        ava1Place.setZIndex(1000);
        stage.addActor(ava1Place);

        ava2Place = new CardAva();
        ava2Place.setAva(list.get(1).getAvatar());
        ava2Place.setUserId(list.get(1).getUser_id());
        ava2Place.setSize(game.square16 * 1.8f, game.square16 * 1.8f);
        ava2Place.setPosition(desk2.getX() + game.square16 * 2f, desk2.getY() + game.square16 * 0.1f);
        ava2Place.setZIndex(1000);
        stage.addActor(ava2Place);

        ava3Place = new CardAva();
        ava3Place.setAva(list.get(2).getAvatar());
        ava3Place.setUserId(list.get(2).getUser_id());
        ava3Place.setSize(game.square16 * 1.8f, game.square16 * 1.8f);
        ava3Place.setPosition(desk3.getX() + game.square16 * 2f, desk3.getY() + game.square16 * 0.1f);
        ava3Place.setZIndex(1000);
        stage.addActor(ava3Place);

    }

    /**
     * Sends the same credential body as getTop to the rank endpoint; the answer is parsed as a
     * single User that carries the caller's rank, coins and avatar.
     */
    private void getUserRank() {
        Net.HttpRequest httpRequest = new Net.HttpRequest(Net.HttpMethods.POST);
        httpRequest.setUrl(CardConst.API.RANK);
        httpRequest.setHeader("Content-Type", "application/json; charset=utf-8");

        Json json = new Json();
        json.setOutputType(JsonWriter.OutputType.json);

        AuthDataObject authDataObject = new AuthDataObject();
        authDataObject.setLogin(CardStore.getInstance().getLogin());
        authDataObject.setPassword(CardStore.getInstance().getPassword());

        String reqStr = json.toJson(authDataObject);
        httpRequest.setContent(reqStr);
        Gdx.net.sendHttpRequest(httpRequest, new Net.HttpResponseListener() {
            public void handleHttpResponse(Net.HttpResponse httpResponse) {
                if (httpResponse.getStatus().getStatusCode() != 200) {
                    game.showMsg("Ошибка связи");
                    return;
                }
                final String myRes = httpResponse.getResultAsString();
                Gdx.app.postRunnable(new Runnable() {
                    @Override
                    public void run() {
                        Json json = new Json();
                        User user = json.fromJson(User.class, myRes);
                        // A null parse result skips the row update, and with it the profile
                        // request that userRank would send.
                        if (user != null) userRank(user);
                    }
                });
            }

            public void failed(Throwable t) {
                game.showMsg("Ошибка связи");
            }

            public void cancelled() {

            }
        });
    }

    /**
     * Ranks 1 to 5 overwrite that row's text and avatar with the caller's own, since the caller
     * already appears there; any other value, including 0 or a negative, fills the sixth row
     * instead. For example, rank 37 with 1500 coins sets label6 to "Вы 1500" and label6Place to
     * "37".
     */
    private void userRank(User user) {
        if (knopkaUpdate != null) knopkaUpdate.remove();

        switch (user.getMy_rank()) {
            case 1:
                label1.setText("Вы " + generateRatingText(user.getCoins()));
                ava1Place.setAva(user.getAvatar());
                break;
            case 2:
                label2.setText("Вы " + generateRatingText(user.getCoins()));
                ava2Place.setAva(user.getAvatar());
                break;
            case 3:
                label3.setText("Вы " + generateRatingText(user.getCoins()));
                ava3Place.setAva(user.getAvatar());
                break;
            case 4:
                label4.setText("Вы " + generateRatingText(user.getCoins()));
                ava4Place.setAva(user.getAvatar());
                break;
            case 5:
                label5.setText("Вы " + generateRatingText(user.getCoins()));
                ava5Place.setAva(user.getAvatar());
                break;
            default:
                label6.setText("Вы " + generateRatingText(user.getCoins()));
                label6Place.setText(user.getMy_rank() + "");
                break;
        }

        // Chained here, so the profile is requested only after a successful rank answer.
        getProf(CardGame.userId);
    }

    /**
     * Holds the last parsed profile; it is assigned on the render thread inside getProf.
     */
    User user;

    /**
     * Unlike the other two requests, this body carries only the user id and not the stored login
     * and password.
     */
    private void getProf(int userId) {
        CardProfRequest cardProfRequest = new CardProfRequest();
        cardProfRequest.setUser_id(userId);

        Net.HttpRequest httpRequest = new Net.HttpRequest(Net.HttpMethods.POST);
        httpRequest.setUrl(CardConst.API.PROFILE);
        httpRequest.setHeader("Content-Type", "application/json; charset=utf-8");

        Json json = new Json();
        json.setOutputType(JsonWriter.OutputType.json);

        String reqStr = json.toJson(cardProfRequest);
        httpRequest.setContent(reqStr);
        Gdx.net.sendHttpRequest(httpRequest, new Net.HttpResponseListener() {
            public void handleHttpResponse(Net.HttpResponse httpResponse) {
                if (httpResponse.getStatus().getStatusCode() != 200) {
                    game.showMsg("Ошибка связи");
                    return;
                }

                final String myResponse = httpResponse.getResultAsString();

                Gdx.app.postRunnable(new Runnable() {
                    @Override
                    public void run() {
                        Json json = new Json();
                        user = json.fromJson(User.class, myResponse);

                        // The badge is built on every answer but added to the stage only when the
                        // profile reports VIP.
                        CardC vip = new CardC();
                        vip.setTexture(18);
                        vip.setSize(game.square16 * 1.9f, game.square16 * 1.9f);
                        // The badge sits 2.1 units left of the sixth row's right edge and is 1.9
                        // units in size, leaving a 0.2-unit margin on the right; it starts 0.05
                        // unit above the row's bottom.
                        vip.setPosition(desk6.getX() + desk6.getWidth() - game.square16 * 2.1f, desk6.getY() + game.square16 * 0.05f);
                        if (user.getVip()) stage.addActor(vip);
                    }
                });
            }

            public void failed(Throwable t) {
                game.showMsg("Ошибка связи");
            }

            public void cancelled() {
            }
        });
    }

    /**
     * Values from 10,000,000 to 2,000,000,000 inclusive are shown in whole millions, truncated by
     * integer division: 12,345,678 becomes "12 млн." and 9,999,999 stays "9999999". Anything
     * outside that range, including negatives and values above two billion, is printed in full.
     */
    private String generateRatingText(int coins){
        if (coins >= 10000000 && coins <= 2000000000) {
            return coins / 1000000 + " млн.";
        } else
            return coins + "";
    }

    /**
     * deskRating is the header bar; desk1 to desk6 are the rows from top to bottom, and desk6 is
     * the row for a caller ranked outside the top five.
     */
    CardPlaski deskRating, desk3, desk6, desk1, desk2, desk4, desk5;

    Label label3, label6, label1, label2, label4, label5, label6Place, labelTime;

    /**
     * Rows are 2 units tall and their bottoms sit at screenH/2 + 5, +3, +1, -1, -3 and -5 units,
     * so they stack with no gap: with screenH 1600 and square16 50, desk1 spans y 1050 to 1150 and
     * desk6 spans 550 to 650.
     */
    private void deskRating() {
        // A black strip two units tall along the top edge; the alpha action, which has no
        // duration, sets it to half opacity on its first act.
        Rectangle rectangle = new Rectangle(0, game.screenH - game.square16 * 2, game.screenW, game.square16 * 2, Color.BLACK);
        rectangle.addAction(Actions.alpha(0.5f));
        rectangle.setName("darkRect");
        stage.addActor(rectangle);

        deskRating = new CardPlaski();
        deskRating.setDesk(0);
        deskRating.setSize(game.square16 * 12, game.square16 * 2);
        // The header is shifted half a unit further left than the rows (6.5 instead of 6) and sits
        // a fixed 16 units above the bottom rather than relative to the screen center.
        deskRating.setPosition(game.screenW / 2 - game.square16 * 6.5f, game.square16 * 16);
        stage.addActor(deskRating);

// * ТАБЛИЦА РЕЙТИНГА *
        desk3 = new CardPlaski();
        desk3.setDesk(3);
        desk3.setSize(game.square16 * 12, game.square16 * 2);
        desk3.setPosition(game.screenW / 2 - game.square16 * 6, game.screenH / 2 + game.square16);
        stage.addActor(desk3);

        label3 = new Label(" ", game.labelS1);
        label3.setSize(game.square16 * 10, game.square16 * 2);
        // Every name label starts 4 units into its row, past the number column and the avatar, and
        // is 10 units wide, so long text can run 2 units past the 12-unit desk.
        label3.setPosition(desk3.getX() + game.square16 * 4, desk3.getY());
        label3.setAlignment(Align.left);
        // Labels ignore touches, so they never block input meant for actors beneath them.
        label3.setTouchable(Touchable.disabled);
        label3.setZIndex(1000);
        stage.addActor(label3);

        desk6 = new CardPlaski();
        desk6.setDesk(3);
        desk6.setSize(game.square16 * 12, game.square16 * 2);
        desk6.setPosition(game.screenW / 2 - game.square16 * 6f, game.screenH / 2 - game.square16 * 5f);
        stage.addActor(desk6);

        label6 = new Label(" ", game.labelS1);
        label6.setSize(game.square16 * 10, game.square16 * 2);
        label6.setPosition(desk6.getX() + game.square16 * 4, desk6.getY());
        label6.setAlignment(Align.left);
        label6.setTouchable(Touchable.disabled);
        label6.setZIndex(1000);
        stage.addActor(label6);

        desk1 = new CardPlaski();
        desk1.setDesk(3);
        desk1.setSize(game.square16 * 12, game.square16 * 2);
        desk1.setPosition(game.screenW / 2 - game.square16 * 6f, game.screenH / 2 + game.square16 * 5);
        stage.addActor(desk1);

        label1 = new Label(" ", game.labelS1);
        label1.setSize(game.square16 * 10, game.square16 * 2);
        label1.setPosition(desk1.getX() + game.square16 * 4, desk1.getY());
        label1.setAlignment(Align.left);
        label1.setTouchable(Touchable.disabled);
        label1.setZIndex(1000);
        stage.addActor(label1);

        desk2 = new CardPlaski();
        desk2.setDesk(3);
        desk2.setSize(game.square16 * 12, game.square16 * 2);
        desk2.setPosition(game.screenW / 2 - game.square16 * 6f, game.screenH / 2 + game.square16 * 3f);
        stage.addActor(desk2);

        label2 = new Label(" ", game.labelS1);
        label2.setSize(game.square16 * 10, game.square16 * 2);
        label2.setPosition(desk2.getX() + game.square16 * 4, desk2.getY());
        label2.setAlignment(Align.left);
        label2.setTouchable(Touchable.disabled);
        label2.setZIndex(1000);
        stage.addActor(label2);

        desk4 = new CardPlaski();
        desk4.setDesk(3);
        desk4.setSize(game.square16 * 12, game.square16 * 2);
        desk4.setPosition(game.screenW / 2 - game.square16 * 6f, game.screenH / 2 - game.square16);
        stage.addActor(desk4);

        label4 = new Label(" ", game.labelS1);
        label4.setSize(game.square16 * 10, game.square16 * 2);
        label4.setPosition(desk4.getX() + game.square16 * 4, desk4.getY());
        label4.setAlignment(Align.left);
        label4.setTouchable(Touchable.disabled);
        label4.setZIndex(1000);
        stage.addActor(label4);

        desk5 = new CardPlaski();
        desk5.setDesk(3);
        desk5.setSize(game.square16 * 12, game.square16 * 2);
        desk5.setPosition(game.screenW / 2 - game.square16 * 6f, game.screenH / 2 - game.square16 * 3f);
        stage.addActor(desk5);

        label5 = new Label(" ", game.labelS1);
        label5.setSize(game.square16 * 10, game.square16 * 2);
        label5.setPosition(desk5.getX() + game.square16 * 4, desk5.getY());
        label5.setAlignment(Align.left);
        label5.setTouchable(Touchable.disabled);
        label5.setZIndex(1000);
        stage.addActor(label5);

        labelRating();
    }

    /**
     * Places 4 and 5 get plain number labels centered in the 2-unit column, while places 1 to 3
     * get cup textures 7, 8 and 9.
     */
    private void labelRating() {
        Label labelRating = new Label("4", game.labelS1);
        labelRating.setSize(game.square16 * 2, game.square16 * 2);
        labelRating.setPosition(desk4.getX(), desk4.getY());
        labelRating.setAlignment(Align.center);
        labelRating.setTouchable(Touchable.disabled);
        labelRating.setZIndex(1000);
        stage.addActor(labelRating);

        Label labelRating2 = new Label("5", game.labelS1);
        labelRating2.setSize(game.square16 * 2, game.square16 * 2);
        labelRating2.setPosition(desk5.getX(), desk5.getY());
        labelRating2.setAlignment(Align.center);
        labelRating2.setTouchable(Touchable.disabled);
        labelRating2.setZIndex(1000);
        stage.addActor(labelRating2);

        label6Place = new Label(" ", game.labelS1);
        label6Place.setSize(game.square16 * 2, game.square16 * 2);
        // The sixth row's number is left-aligned 0.9 unit in, unlike the centered numbers, and
        // stays blank until userRank writes the caller's rank.
        label6Place.setPosition(desk6.getX() + game.square16 * 0.9f, desk6.getY());
        label6Place.setAlignment(Align.left);
        label6Place.setTouchable(Touchable.disabled);
        label6Place.setZIndex(1000);
        stage.addActor(label6Place);

        Label labelRating3 = new Label("1", game.labelS1);
        labelRating3.setSize(game.square16 * 2, game.square16 * 2);
        labelRating3.setPosition(desk1.getX(), desk1.getY());
        labelRating3.setAlignment(Align.center);
        labelRating3.setTouchable(Touchable.disabled);
        labelRating3.setZIndex(1000);

        CardC kubok = new CardC();
        kubok.setTexture(7);
        kubok.setSize(game.square16 * 1.6f, game.square16 * 1.6f);
        // A 1.6-unit cup inset 0.2 unit on each side fills the 2-unit number column exactly.
        kubok.setPosition(desk1.getX() + game.square16 * 0.2f, desk1.getY() + game.square16 * 0.2f);
        stage.addActor(kubok);

        Label labelRating4 = new Label("2", game.labelS1);
        labelRating4.setSize(game.square16 * 2, game.square16 * 2);
        labelRating4.setPosition(desk2.getX(), desk2.getY());
        labelRating4.setAlignment(Align.center);
        labelRating4.setTouchable(Touchable.disabled);
        labelRating4.setZIndex(1000);

        CardC kubok2 = new CardC();
        kubok2.setTexture(8);
        kubok2.setSize(game.square16 * 1.6f, game.square16 * 1.6f);
        kubok2.setPosition(desk2.getX() + game.square16 * 0.2f, desk2.getY() + game.square16 * 0.2f);
        stage.addActor(kubok2);

        Label labelRating5 = new Label("3", game.labelS1);
        labelRating5.setSize(game.square16 * 2, game.square16 * 2);
        labelRating5.setPosition(desk3.getX(), desk3.getY());
        labelRating5.setAlignment(Align.center);
        labelRating5.setTouchable(Touchable.disabled);
        labelRating5.setZIndex(1000);

        CardC kubok3 = new CardC();
        kubok3.setTexture(9);
        kubok3.setSize(game.square16 * 1.6f, game.square16 * 1.6f);
        kubok3.setPosition(desk3.getX() + game.square16 * 0.2f, desk3.getY() + game.square16 * 0.2f);
        stage.addActor(kubok3);
    }

    CardC loading;
    CardB knopkaUpdate;
    CardGame game;

    @Override
    public void show() {

    }

    private Stage stage;

    @Override
    public void render(float delta) {
        // Clears to opaque black each frame before the stage draws, so any area the background
        // leaves uncovered stays black.
        Gdx.gl.glClearColor(0, 0, 0, 1);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

        // The no-argument act reads the frame time itself, capped at 1/30 s; this is what advances
        // the spinner and the strip's alpha action.
        stage.act();
        stage.draw();
    }

    @Override
    public void resize(int width, int height) {
        // ScreenViewport maps one unit to one pixel, so a resize changes the visible area but does
        // not move actors laid out from the size at construction; passing true recenters the
        // camera.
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
        // Disposes the stage; its dark rectangle frees its texture as the stage lets go of it.
        stage.dispose();
    }
}
