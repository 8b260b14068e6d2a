/*
 * Builds a settings screen for choosing between a one-card and a three-card option, stored as the
 * boolean "oneCard" in the "MyData" preferences. The constructor draws a backdrop, a top bar and a
 * board, then the option pair that matches the stored value, then the accept and cancel buttons.
 * Tapping the pair's active tile draws the opposite pair on top and writes and flushes the
 * preference at once. Accept therefore only returns to MainScreen, while cancel writes back the
 * value read when the screen opened.
 */
package ru.solnodex.game.solitaire;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.viewport.ScreenViewport;

import ru.solnodex.game.CardGame;

public class SettingsScreen implements Screen {
    /**
     * Read once at construction, so later resizes do not move any actor.
     */
    float sceneWidth = Gdx.graphics.getWidth(); // ширина сцены
    float sceneHeight = Gdx.graphics.getHeight(); // высота сцены
    /**
     * With a 1080-pixel width a square is 60 pixels, so each option tile is 360 by 180.
     */
    float square = Gdx.graphics.getWidth() / 18f; // единица разметки (1/18 ширины экрана)

    boolean OneCardOffScreen = false;
    boolean ThreeCardsOffScreen = false;

    /**
     * Declared above oneCardOnOpen so it is assigned before that initializer reads it; a missing
     * key reads as false.
     */
    Preferences prefs = Gdx.app.getPreferences("MyData");
    // The choice as the screen opened; cancel stores it back.
    boolean oneCardOnOpen = prefs.getBoolean("oneCard");

    /**
     * Nothing here assigns it, so while it stays false the one-card tap stores true and the
     * three-card tap stores false.
     */
    public boolean oneCard = false;

    CardGame game;
    private Stage stage;


    public SettingsScreen(CardGame game) {
        this.game = game;

        stage = new Stage(new ScreenViewport()); // Сцена
        // Routes touches to this stage so the button listeners fire.
        Gdx.input.setInputProcessor(stage);

       settingsScreen();
       addSettingsButtons();


    }


    public void settingsScreen() {

        CommonActor backdrop = new CommonActor();
        backdrop.setMyTexture(6);
        // Three widths tall and centred vertically: for a 1080 by 1920 screen it spans y from -660
        // to 2580.
        backdrop.setSize(sceneWidth, sceneWidth * 3f);
        backdrop.setPosition(0, sceneHeight / 2f - sceneWidth * 1.5f);
        stage.addActor(backdrop);
        SettingActor menu = new SettingActor();
        menu.setMyTexture(8);
        menu.setSize(18 * square, square * 3f);
        menu.setPosition(0, sceneHeight - square * 3f);
        stage.addActor(menu);

        SettingActor backboard = new SettingActor();
        backboard.setMyTexture(7);
        backboard.setSize(16 * square, square * 11f);
        // Sixteen squares wide, leaving one square each side, and reaching from four squares below
        // the centre to seven above.
        backboard.setPosition(sceneWidth / 2f - 8 * square, sceneHeight / 2f - square * 4f);
        stage.addActor(backboard);
        // A false or missing value draws the one-card pair; true draws the three-card pair.
        if (!prefs.getBoolean("oneCard")) {
            oneCardOffScreen();
        } else {
            threeCardsOffScreen();
        }


    }

    public void addSettingsButtons() {

        SettingActor accept = new SettingActor();
        accept.setMyTexture(4);   // галочка
        accept.setSize(square * 3f, square * 2.5f);
        // Accept and cancel sit symmetric about the centre line with three squares between them,
        // below the option tiles.
        accept.setPosition(sceneWidth / 2f - 4.5f * square, sceneHeight / 2f - square * 3f);
        stage.addActor(accept);
        accept.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                // The choice was flushed when tapped, so accepting only leaves the screen.
                game.setScreen(new MainScreen(game));
                // Returning true claims the touch, so the stage sends this pointer's later events
                // here.
                return true;
            }
        });
        SettingActor cancel = new SettingActor();
        cancel.setMyTexture(9);   //крестик
        cancel.setSize(square * 3f, square * 2.5f);
        cancel.setPosition(sceneWidth / 2f + 1.5f * square, sceneHeight / 2f - square * 3f);
        stage.addActor(cancel);
        cancel.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                // A choice is stored as it is tapped, so cancel stores back the one it replaced.
                prefs.putBoolean("oneCard", oneCardOnOpen);
                prefs.flush();
                game.setScreen(new MainScreen(game));
                return true;
            }
        });


    }

    /**
     * Puts a tappable tile in the left slot and a plain one in the right; each call adds new
     * actors above those already on the stage.
     */
    public void oneCardOffScreen() {

        SettingActor oneCardButton = new SettingActor();
        oneCardButton.setMyTexture(0);
        oneCardButton.setSize(square * 6f, square * 3f);
        oneCardButton.setPosition(sceneWidth / 2f - square * 6f, sceneHeight / 2f + square * 1f);
        stage.addActor(oneCardButton);

        oneCardButton.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                // Acts only while the stored value is false, so it can switch the value only from
                // false to true.
                if (!prefs.getBoolean("oneCard")) {
                    // The three-card pair is drawn over these tiles before the new value is
                    // written.
                    threeCardsOffScreen();
                    System.out.println("one");
                    prefs.putBoolean("oneCard", !oneCard);
                    System.out.println("prefs " + prefs.getBoolean("oneCard"));
                    // Writes the choice to storage right away, which is why cancel must restore
                    // it.
                    prefs.flush();
                }


                return true;
            }
        });

        SettingActor oneCardPlue = new SettingActor();
        oneCardPlue.setMyTexture(3);
        oneCardPlue.setSize(6f * square, square * 3f);
        oneCardPlue.setPosition(sceneWidth / 2f, sceneHeight / 2f + square * 1f);
        stage.addActor(oneCardPlue);


    }


    /**
     * Mirrors oneCardOffScreen: the tappable tile goes in the right slot and a plain tile in the
     * left.
     */
    public void threeCardsOffScreen() {
        SettingActor threeCardsButton = new SettingActor();
        threeCardsButton.setMyTexture(2);
        threeCardsButton.setSize(square * 6f, square * 3f);
        threeCardsButton.setPosition(sceneWidth / 2f, sceneHeight / 2f + square * 1f);
        stage.addActor(threeCardsButton);


        threeCardsButton.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                // Acts only while the stored value is true, switching it back to false.
                if (prefs.getBoolean("oneCard")) {
                    oneCardOffScreen();
                    System.out.println("three");
                    prefs.putBoolean("oneCard", oneCard);
                    prefs.flush();

                }

                return true;
            }
        });


        SettingActor threeCardsPlue = new SettingActor();
        threeCardsPlue.setMyTexture(1);
        threeCardsPlue.setSize(square * 6f, square * 3f);
        threeCardsPlue.setPosition(sceneWidth / 2f - 6f * square, sceneHeight / 2f + square * 1f);
        stage.addActor(threeCardsPlue);

    }


    @Override
    public void show() {

    }

    @Override
    public void render(float delta) {

        // Clears to white before the stage draws.
        Gdx.gl.glClearColor(255F, 255F, 255F, 1);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);


        stage.act();
        stage.draw();
    }

    @Override
    public void resize(int width, int height) {
        // Passing true centres the camera, so world coordinates match pixels from the bottom-left
        // corner.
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
        // Frees the stage's resources; the stage must not be used afterwards.
        stage.dispose();
    }
}
