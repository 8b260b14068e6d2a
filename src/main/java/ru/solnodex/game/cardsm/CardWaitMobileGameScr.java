/*
 * Shows a short countdown with the bet and a fee of half the bet, then starts the mobile game
 * screen. No request is made here. The constructor stores the bet in CardStore and builds a
 * background, the bet label and a spinning logo. render runs a one-second tick that lowers count
 * and rewrites the label. Once count drops below zero, startG switches to DurakMobileGScr.
 */
package ru.solnodex.game.cardsm;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.RepeatAction;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.TimeUtils;
import com.badlogic.gdx.utils.viewport.ScreenViewport;

import ru.solnodex.game.CardGame;
import ru.solnodex.game.cardsc.CardC;
import ru.solnodex.game.cardsu.CardStore;

public class CardWaitMobileGameScr implements Screen {

    long startTime = 0;
    /**
     * The seconds left to show: each tick lowers it by one, and the tick that takes it below zero
     * starts the game.
     */
    int count = 3;
    CardGame game;
    int bet;
    private Stage stage;
    Label labelInfo;
    Label labelBet;

    public CardWaitMobileGameScr(CardGame game, int bet) {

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

        // Starts out saying 3, the same as count's initial value.
        labelBet = new Label(" ставка \n" + bet + "\n взнос за игру \n- " + (bet / 2) +
                "\n\nИгра начнется через\n3 секунд", game.labelS1);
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
        imageLogo.setOrigin(Align.center);
        stage.addActor(imageLogo);

        imageLogo.addAction(Actions.repeat(RepeatAction.FOREVER, Actions.rotateBy(-360f, 3)));
    }

    @Override
    public void render(float delta) {
        Gdx.gl.glClearColor(0f, 0f, 0f, 1f);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

        if(TimeUtils.timeSinceNanos(startTime) > 1000000000L) {

            // Worked example from 3: the ticks give 2, 1 and 0. The fourth tick gives -1, so count
            // resets to 0 and the game starts.
            if (--count < 0) {
                count = 0;
                startG();
            }

            // Still runs on the tick that switched screens and shows 0 there. This is harmless
            // because hide only posts dispose for later.
            if(labelBet != null) labelBet.setText(" ставка \n" + bet + "\n взнос за игру \n- " + (bet / 2) +
                    "\n\nИгра начнется через\n" + count + " секунд");

            startTime = TimeUtils.nanoTime();
        }

        stage.act();
        stage.draw();
    }

    /**
     * Switches straight to the game screen, and the screen change calls hide, which queues this
     * screen's dispose.
     */
    private void startG() {

        game.setScreen(new DurakMobileGScr(game));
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

    @Override
    public void dispose() {
        stage.dispose();
    }
}
