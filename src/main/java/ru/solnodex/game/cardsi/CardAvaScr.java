/*
 * Shows a grid of avatar images over a wide background panel and lets the player pick one. The
 * constructor builds the panel, then ava() adds one touchable actor per region of the avatars
 * atlas. Touching an actor calls updateAvatar, which POSTs the chosen id with the stored login and
 * password as JSON. A 200 reply switches the game to a new CardIntProfScr on the render thread,
 * and hide then queues this screen's disposal.
 */
package ru.solnodex.game.cardsi;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Net;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.JsonWriter;
import com.badlogic.gdx.utils.viewport.ScreenViewport;

import java.util.ArrayList;

import ru.solnodex.game.CardConst;
import ru.solnodex.game.CardGame;
import ru.solnodex.game.CardLoadTexture;
import ru.solnodex.game.cardsc.CardAva;
import ru.solnodex.game.cardsc.CardC;
import ru.solnodex.game.cardsnet.cardsreq.CardSetProfRequest;
import ru.solnodex.game.cardsu.CardStore;

public class CardAvaScr implements Screen {
    CardGame game;
    private Stage stage;
    CardIntProfScr internetProfileScreen;
    ArrayList<CardAva> avatarArray = new ArrayList<>();
    public CardAvaScr(CardGame cardGame, CardIntProfScr cardIntProfScr) {
        this.game = cardGame;
        stage = new Stage(new ScreenViewport());
        // Input goes to this stage from the moment of construction, before the game shows the
        // screen.
        Gdx.input.setInputProcessor(stage);
        internetProfileScreen = cardIntProfScr;

        final CardC table = new CardC();
        table.setTexture(19);
        table.setSize(game.screenH *3, game.screenH);
        // The panel is three screen-heights wide and centred. With a 1920 by 1080 screen it is
        // 3240 wide and sits at x = 960 - 1620 = -660, so it overflows both sides.
        table.setPosition( game.screenW /2 - (game.screenH * 3)/2 ,0);
        stage.addActor(table);
        ava();
    }

    private void ava() {
        int ax = 0;
        int ay = 0;
        for(int i = 0;i < CardLoadTexture.avatars.getRegions().size;i++){
            // Each row holds eight avatars. The row counter steps before the first avatar, so rows
            // start at 1: i = 0 gives row 1 column 0, i = 7 gives column 7, and i = 8 gives row 2
            // column 0.
            if(i % 8 == 0){
                ay++;
                ax = 0;
            }else ax++;
            final CardAva cardAva= new CardAva();
            cardAva.set_ava_id(i);
            cardAva.setAva(i);
            cardAva.setSize(game.square16 * 2,game.square16 * 2);
            // Each cell is 2 square16 wide, so eight columns span 16 square16, centred on the
            // screen. Row 1's bottom edge lands 6.5 square16 above centre (8.5 minus 2), and each
            // later row drops by 2.
            cardAva.setPosition( game.screenW /2 - (game.square16 * 16)/2 + (game.square16 * 2)* ax,game.screenH /2 + (game.square16 * 17)/2 - (game.square16 * 2) * ay);
            cardAva.setZIndex(1000);
            stage.addActor(cardAva);
            avatarArray.add(cardAva);
            cardAva.addListener(
                    new InputListener(){
                        @Override
                        public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                            // Returning true claims the touch for this listener; the id read here
                            // equals the loop index i.
                            updateAvatar(cardAva.get_ava_id());
                            return true;
                        }
                    }
            );
        }
    }

    public void updateAvatar(int avatarId){

        System.out.println("avatar");
        final CardSetProfRequest cardSetProfRequest = new CardSetProfRequest();
        cardSetProfRequest.setAvatar_id(avatarId);
        cardSetProfRequest.setLogin(CardStore.getInstance().getLogin());
        cardSetProfRequest.setPassword(CardStore.getInstance().getPassword());

        Net.HttpRequest httpRequest = new Net.HttpRequest(Net.HttpMethods.POST);
        httpRequest.setUrl(CardConst.API.AVATAR);
        httpRequest.setHeader("Content-Type", "application/json; charset=utf-8");

        Json json = new Json();
        json.setOutputType(JsonWriter.OutputType.json);
        httpRequest.setContent(json.toJson(cardSetProfRequest));

        Gdx.net.sendHttpRequest(httpRequest, new Net.HttpResponseListener() {
            @Override
            public void handleHttpResponse(Net.HttpResponse httpResponse) {
                // This callback runs on the network thread. Any status other than 200 is dropped,
                // and failed or cancelled requests also leave the screen unchanged.
                if(httpResponse.getStatus().getStatusCode() != 200) return;
                // setScreen has to run on the render thread, so the switch is posted there.
                Gdx.app.postRunnable(new Runnable() {
                    @Override
                    public void run() {
                        game.setScreen(new CardIntProfScr(game));
                    }
                });

            }

            @Override
            public void failed(Throwable t) {

            }

            @Override
            public void cancelled() {

            }
        });
    }

    @Override
    public void show() {
    }

    @Override
    public void render(float delta) {
        Gdx.gl.glClearColor(0f,0f,0f,1);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        // The no-argument act uses the stage's own frame delta, not the delta passed in to render.
        stage.act();
        stage.draw();
    }

    @Override
    public void resize(int width, int height) {
        stage.getViewport().update(width,height,true);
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
