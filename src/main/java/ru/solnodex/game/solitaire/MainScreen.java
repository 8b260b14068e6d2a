/*
 * Builds the start menu on its own stage: a background, a play button, a row of three small
 * buttons, a Durak button and a title, all laid out in units of one eighteenth of the screen width
 * measured at construction. Touching a button switches the game to the solitaire, settings or
 * Durak screen, or on WebGL calls the platform hooks for inviting friends and opening the group.
 * The stage becomes the input processor as soon as the screen is built and is disposed one frame
 * after the screen is hidden.
 */
package ru.solnodex.game.solitaire;

import com.badlogic.gdx.Application;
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

public class MainScreen implements Screen {
    float sceneWidth = Gdx.graphics.getWidth();
    float sceneHeight = Gdx.graphics.getHeight();
    // общие размеры
    float square = Gdx.graphics.getWidth() / 18f;
    CardGame game;

    private Stage stage; // создаю сцену

    public MainScreen(final CardGame game) {
        this.game = game;
        stage = new Stage(new ScreenViewport()); //создаем экземпляр сцены
        // Each new screen takes input over, so the previous screen's stage stops receiving events.
        Gdx.input.setInputProcessor(stage); // задаем его как процессор событий

        // Only the browser build requests the user data; other platforms skip it.
        if (Gdx.app.getType().equals(Application.ApplicationType.WebGL)) CardGame.getUserData();

        CommonActor background = new CommonActor();
        background.setMyTexture(6);
        // The background is one width wide and three widths tall, centred on the screen's middle:
        // for 720×1280 it is 720×2160 at y = 640 − 1080 = −440.
        background.setSize(sceneWidth, sceneWidth * 3);
        background.setPosition(0, sceneHeight / 2 - (sceneWidth * 1.5f));
        // Actors draw in the order they are added, so the background goes first and stays behind
        // the buttons.
        stage.addActor(background);

        addButtonsToScreen();

        CommonActor mainName = new CommonActor();
        mainName.setMyTexture(2);
        // With square = 40 and height 1280 the title is 720×400 at y = 640 + 120 = 760; it is
        // added last, so it draws above everything else.
        mainName.setSize(18 * square, square * 10);
        mainName.setPosition(0, sceneHeight / 2 + (square * 3));
        stage.addActor(mainName);
    }

    public void addButtonsToScreen() {
        ButtonActor buttonPlay = new ButtonActor();
        buttonPlay.setMyTexture(1);
        buttonPlay.setSize(square * 10, square * 3);
        // Centred horizontally: for 720×1280, a 400×120 button at (160, 520).
        buttonPlay.setPosition(sceneWidth / 2 - (square * 5), sceneHeight / 2 - (square * 3));
        stage.addActor(buttonPlay);
        buttonPlay.addListener(new InputListener(){
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button){
                // The switch happens on touch down; returning true makes the stage send the rest
                // of this touch to this listener.
                game.setScreen(new SolitaireScreen(game));
                return true;
            }
        });

        ButtonActor buttonInviteFriends = new ButtonActor();
        buttonInviteFriends.setMyTexture(7);
        buttonInviteFriends.setSize(square * 3, square * 2.5f);
        // The small buttons sit 7 squares below the centre; x offsets of −5.5, −1.5 and +2.5
        // squares give 120-wide buttons at 140, 300 and 460 on a 720 screen, one square apart.
        buttonInviteFriends.setPosition(sceneWidth / 2 - (square * 5.5f), sceneHeight / 2 - (square * 7));
        stage.addActor(buttonInviteFriends);
        buttonInviteFriends.addListener(new InputListener(){ // слушатель
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button){
                // Off WebGL the touch is still consumed, but nothing happens.
                if (Gdx.app.getType().equals(Application.ApplicationType.WebGL)) {
                    CardGame.showConsoleTel("iviteFriends");
                    CardGame.iviteFriends();
                }
                return true;
            }
        });

        ButtonActor buttonGroup = new ButtonActor();
        buttonGroup.setMyTexture(3);
        buttonGroup.setSize(square * 3, square * 2.5f);
        buttonGroup.setPosition(sceneWidth / 2 - (square * 1.5f), sceneHeight / 2 - (square * 7));
        stage.addActor(buttonGroup);
        buttonGroup.addListener(new InputListener(){
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button){
                if (Gdx.app.getType().equals(Application.ApplicationType.WebGL)) {
                    CardGame.showConsoleTel("openGroupe");
                    CardGame.openGroupe();
                }
                return true;
            }
        });

        ButtonActor buttonSettings = new ButtonActor();
        buttonSettings.setMyTexture(13);
        buttonSettings.setSize(square * 3f, square * 2.5f);
        buttonSettings.setPosition(sceneWidth / 2 + (square * 2.5f), sceneHeight / 2 - (square * 7));
        stage.addActor(buttonSettings);
        buttonSettings.addListener(new InputListener(){ // на кнопку настроек
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button){
                game.setScreen(new SettingsScreen(game));
                return true;
            }
        });

        CardB buttonDurak = new CardB();
        buttonDurak.setknopka(18);
        buttonDurak.setSize(square * 10, square * 3);
        // The Durak button is as wide as Play, centred, 4 squares below the row of small buttons.
        buttonDurak.setPosition(sceneWidth / 2 - (square * 5), sceneHeight / 2 - (square * 11.5f));
        stage.addActor(buttonDurak);
        buttonDurak.addListener(new InputListener(){
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button){
                game.setScreen(new CardMScr(game));
                return true;
            }
        });
    }

    @Override
    public void render(float delta) {
        // Clear colour components are clamped to 0..1, so this clears to white.
        Gdx.gl.glClearColor(255f, 255f, 255f, 1); // стандартная прорисовка сцены
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        // act runs the actors' actions before draw renders the frame.
        stage.act(); // стандартные методы
        stage.draw();

    }

    @Override// стандартные методы для Screen
    public void show() {
    }

    @Override
    public void resize(int width, int height) {
        // ScreenViewport maps one world unit to one pixel and the camera is re-centred; actor
        // positions were fixed at construction and are not recomputed here.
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

    /**
     * This is reached through the runnable posted in hide, so the stage is not disposed while it
     * is still dispatching the touch whose listener called setScreen.
     */
    @Override
    public void dispose() { // стандартные методы для Screen
        stage.dispose();
    }

}
