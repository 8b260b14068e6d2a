/*
 * Builds a rules screen on a scene2d Stage: a background image, a rules panel and a row of three
 * buttons, all sized from the game's screen height and its square16 unit. The left and right
 * buttons step ruleTextureCount through 0 to 3 with wrap-around and pass it to the panel's
 * setImage. The OK button switches the game to a new CardMScr. The Stage takes input from
 * construction on, and hide posts dispose so the Stage is freed after the switch.
 */
package ru.solnodex;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.viewport.ScreenViewport;

import ru.solnodex.game.CardGame;
import ru.solnodex.game.CardMScr;
import ru.solnodex.game.cardsc.CardB;
import ru.solnodex.game.cardsc.CardC;

public class CardRulesScreen implements Screen{
    NardeRules rule;
    /**
     * Index of the rules page shown. The button handlers keep it in 0 to 3, and it starts at 0
     * without setImage being called here.
     */
    int ruleTextureCount = 0;

    final CardGame game;
    private Stage stage;
    CardB buttonLeft;
    CardB buttonOk;
    CardB buttonRight;


    public CardRulesScreen(final CardGame game) {
        this.game = game;
        stage = new Stage(new ScreenViewport());
        // Input goes to this Stage as soon as the screen is built, before show is called.
        Gdx.input.setInputProcessor(stage);

        CardC manu = new CardC();
        manu.setTexture(19);
        manu.setSize(game.screenH*2 , game.screenH);
        // The background is twice the screen height wide and centred. On a 1920 by 1080 window it
        // is 2160 wide at x = 960 - 1080 = -120, so it overflows each side by 120.
        manu.setPosition(game.screenW/2-game.screenH,0);
        stage.addActor(manu);

        rule = new NardeRules();
        rule.setSize(game.square16 * 20, game.square16 * 13.5f);
        // With square16 at 60 (a 1080 high window) the panel is 1200 by 810. The minus 10 units
        // centre it, and it spans from y 240 up to 1050.
        rule.setPosition(game.screenW/2-game.square16 * 10,game.square16 * 4);
        stage.addActor(rule);

        buttonLeft = new CardB();
        buttonLeft.setknopka(22);
        buttonLeft.setSize(game.square16 * 3,game.square16 * 2.5f);
        // The three 3-unit buttons sit on one row 1 unit up: left from centre - 6.5, OK from
        // centre - 1.5 so it is centred, and right from centre + 3.5, leaving 2 units between
        // each.
        buttonLeft.setPosition(game.screenW/2-game.square16 * 6.5f,game.square16 * 1);
        buttonLeft.addListener(new InputListener() {
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                ruleTextureCount--;
                // Stepping back from page 0 gives -1, which wraps to the last page, 3.
                if (ruleTextureCount < 0){
                    ruleTextureCount = 3;
                }
                rule.setImage(ruleTextureCount);

                return true;
            }
        });
        stage.addActor(buttonLeft);

        buttonOk = new CardB();
        buttonOk.setknopka(15);
        buttonOk.setSize(game.square16 * 3,game.square16 * 2.5f);
        buttonOk.setPosition(game.screenW/2-game.square16 * 1.5f,game.square16 * 1);
        buttonOk.addListener(new InputListener() {
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                // Each press builds a new screen. The switch calls this screen's hide, which then
                // disposes it.
                game.setScreen(new CardMScr(game));
                return true;
            }
        });
        stage.addActor(buttonOk);

        buttonRight = new CardB();
        buttonRight.setknopka(23);
        buttonRight.setSize(game.square16 * 3,game.square16 * 2.5f);
        buttonRight.setPosition(game.screenW/2+game.square16 * 3.5f,game.square16 * 1);
        buttonRight.addListener(new InputListener() {
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {

                ruleTextureCount++;
                // Stepping on from page 3 wraps to page 0.
                if (ruleTextureCount > 3){
                    ruleTextureCount = 0;
                }

                        rule.setImage(ruleTextureCount);
                return true;
            }
        });
        stage.addActor(buttonRight);

    }

    @Override
    public void show() {

    }

    @Override
    public void render(float delta) {

        // Отчищсаем экран (на всякий случай)
        Gdx.gl.glClearColor( 0, 0, 0, 1 );
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

  

        // act runs actor actions with the frame time, then draw renders the result.
        stage.act();
        stage.draw();

    }

    @Override
    public void resize(int width, int height) {
        // Если вдруг поменяли размер окна, то нужно применить новый размер к Stage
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
        // Frees the Stage, including the SpriteBatch it created for itself; the game's shared
        // batch is a separate object.
        stage.dispose();

    }

}
