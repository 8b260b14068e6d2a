/*
 * Shows a waiting screen with the bet, a fee of half the bet and a spinning logo while it keeps
 * asking the server to create a game for that bet. render runs a one-second tick that updates a
 * cycling counter label and, on every sixth tick, calls startG unless a request is still open.
 * startG posts the bet, login and password as JSON, and the reply is parsed on the render thread.
 * A true status there replaces this screen with CardIntGScr. The volatile asking flag is the only
 * state that render and the network callbacks share.
 */
package ru.solnodex.game.cardsi;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Net;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.net.HttpRequestBuilder;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.RepeatAction;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.JsonWriter;
import com.badlogic.gdx.utils.TimeUtils;
import com.badlogic.gdx.utils.viewport.ScreenViewport;

import ru.solnodex.game.CardConst;
import ru.solnodex.game.CardGame;
import ru.solnodex.game.cardsc.CardC;
import ru.solnodex.game.cardsnet.cardsreq.CardCrtGmRequest;
import ru.solnodex.game.cardsnet.cardsres.CardStatusRes;
import ru.solnodex.game.cardsu.CardStore;

public class CardWaitGScr implements Screen {

    /**
     * Holds the nanoTime of the last one-second tick, and render measures elapsed time against it.
     */
    long startTime = 0;
    /**
     * Counts ticks since the last poll: with waiting_time 5, the test ++count > 5 first passes
     * when count reaches 6, and count then goes back to 0.
     */
    int count = 0;
    int waiting_time = 5;
    /**
     * Only a display counter, not tied to requests: each tick lowers it, and reaching 0 sets it
     * back to 60, so the label shows 59 down to 1, then 60 again.
     */
    int timeLabelCount = 60;
    /**
     * True while a create-room request awaits its answer; the polls skip sending until then.
     */
    volatile boolean asking;

    CardGame game;

    int bet;
    private Stage stage;

    Label labelInfo;

    /**
     * Saves the bet in CardStore before building the stage, and points input at this stage.
     */
    public CardWaitGScr(CardGame game, int bet) {

        this.game = game;
        this.bet = bet;

        CardStore.getInstance().setBet(bet);

        stage = new Stage(new ScreenViewport());
        Gdx.input.setInputProcessor(stage);

        CardC backsc = new CardC();
        backsc.setTexture(19);
        backsc.setSize(3 * game.screenH, game.screenH);
        backsc.setPosition(game.screenW/2 - 1.5f * game.screenH, 0);
        stage.addActor(backsc);

        labelInfo = new Label("ИЩЕМ СОПЕРНИКА "+timeLabelCount, game.labelS1);
        labelInfo.setSize(2 * game.square16, 2 * game.square16);
        labelInfo.setPosition(game.screenW/2 - game.square16, game.screenH/2);
        labelInfo.setAlignment(Align.center);
        labelInfo.setTouchable(Touchable.disabled);
        labelInfo.setZIndex(1000);
        stage.addActor(labelInfo);

        // The fee uses integer division, so a bet of 25 shows 12.
        Label labelBet = new Label(" ставка \n" + bet + "\n взнос за игру \n- " + (bet / 2) +
                "\n\nПри побеге соперника игра\nпродолжится с ботом", game.labelS1);
        labelBet.setSize(4 * game.square16, 2 * game.square16);
        labelBet.setPosition(game.screenW/2 - 2 *game.square16, game.screenH/2 - 4 * game.square16);
        labelBet.setAlignment(Align.center);
        labelBet.setTouchable(Touchable.disabled);
        labelBet.setZIndex(1000);
        stage.addActor(labelBet);

        CardC imageLogo = new CardC();
        imageLogo.setTexture(10);
        imageLogo.setSize(2 * game.squareS, 2 * game.squareS);
        imageLogo.setPosition(game.screenW/2 - game.squareS, game.screenH/2 + 4 * game.squareS);
        // A centered origin makes the logo turn around its middle instead of its bottom-left
        // corner.
        imageLogo.setOrigin(Align.center);
        stage.addActor(imageLogo);

        // One full turn every 3 seconds, repeated until the stage is disposed.
        imageLogo.addAction(Actions.repeat(RepeatAction.FOREVER, Actions.rotateBy(-360f, 3)));
    }

    @Override
    public void render(float delta) {
        Gdx.gl.glClearColor(0f, 0f, 0f, 1f);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

        // Ticks are at least one second apart, because startTime is set again only after a tick
        // has run.
        if(TimeUtils.timeSinceNanos(startTime) > 1000000000L) {

            if (++count > waiting_time) {
                count = 0;
                // count has already been reset, so a poll skipped while asking is true waits
                // another full six ticks.
                if (!asking) startG();
            }

            if (--timeLabelCount <= 0) timeLabelCount = 60;

            labelInfo.setText("ИЩЕМ СОПЕРНИКА\n" + timeLabelCount);

            // Resetting from the current time lets each tick's lateness past one second build up
            // instead of being made up later.
            startTime = TimeUtils.nanoTime();
        }

        // act must run before draw so actions such as the logo rotation move on each frame.
        stage.act();
        stage.draw();
    }

    private void startG() {
        CardCrtGmRequest crtGmRequest = new CardCrtGmRequest();
        crtGmRequest.setUser_bet(bet);
        crtGmRequest.setLogin(CardStore.getInstance().getLogin());
        crtGmRequest.setPassword(CardStore.getInstance().getPassword());

        Net.HttpRequest httpRequest = new Net.HttpRequest(Net.HttpMethods.POST);
        httpRequest.setUrl(CardConst.API.CRT_GAME);
        httpRequest.setHeader("Content-Type", "application/json; charset=utf-8");
        // This sets the output type on the shared static Json instance, so every later use of that
        // instance also writes plain JSON with quoted names.
        HttpRequestBuilder.json.setOutputType(JsonWriter.OutputType.json);
        httpRequest.setContent(HttpRequestBuilder.json.toJson(crtGmRequest));

        // A new request goes out every six ticks once the earlier one has answered. A non-200
        // reply is dropped, and the next poll tries again.
        asking = true;
        Gdx.net.sendHttpRequest(httpRequest, new Net.HttpResponseListener() {

            public void handleHttpResponse(final Net.HttpResponse httpResponse) {
                // This runs on the network thread, so it only clears the flag here and touches no
                // screen state.
                int statusCode = httpResponse.getStatus().getStatusCode();
                if (statusCode != com.badlogic.gdx.net.HttpStatus.SC_OK) {
                    asking = false;
                    return;
                }

                // The body is read inside the callback, where the response is still readable, and
                // only the string goes on to the render thread.
                final String myResponse = httpResponse.getResultAsString();

                // Parsing and the screen switch are posted to the render thread, where scene and
                // screen changes belong.
                Gdx.app.postRunnable(new Runnable() {
                    @Override
                    public void run() {

                        CardStatusRes cardStatusRes = HttpRequestBuilder.json.fromJson(CardStatusRes.class, myResponse);
                        // A false status leaves this screen waiting, and clearing asking below
                        // lets the next sixth tick poll again.
                        if(cardStatusRes.getStatus()) {
                            game.setScreen(new CardIntGScr(game));
                        }
                        // Cleared even after a switch, and harmless then, because this screen no
                        // longer renders.
                        asking = false;
                    }
                });
            }

            @Override
            public void failed(Throwable t) {
                // A transport failure shows the message and also frees the next poll to retry.
                asking = false;
                game.showMsg("Ошибка связи");
            }

            @Override
            public void cancelled() {

            }
        });
    }

    @Override
    public void resize(int width, int height) {
        // Passing true centers the camera, so the viewport origin stays at the bottom-left for the
        // absolute actor positions.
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

    /**
     * Releases the stage and its batch, which the actors drew through.
     */
    @Override
    public void dispose() {
        stage.dispose();
    }
}
