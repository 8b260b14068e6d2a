/*
 * Builds the Durak menu as a stage holding a background and a row of buttons, then signs the
 * player in over HTTP. The server's reply arrives off the game's thread; the profile parsing and
 * the two play buttons are posted back to it, so the stage is changed only between frames. Each
 * button swaps in a freshly built screen, and hide queues this screen's dispose. All sizes come
 * from a square of one eighteenth of the window height: at 1280 x 720 a square is 40 px, and the
 * bottom row spans 40 to 140 px up.
 */
package ru.solnodex.game;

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

import ru.solnodex.CardRulesScreen;
import ru.solnodex.game.cardsc.CardB;
import ru.solnodex.game.cardsc.CardC;
import ru.solnodex.game.cardsi.CardInternetLeaguaScreen;
import ru.solnodex.game.cardsm.CardMobileLeaguaScreen;
import ru.solnodex.game.cardsp.AuthDataObject;
import ru.solnodex.game.cardsp.User;
import ru.solnodex.game.cardsu.CardStore;
import ru.solnodex.game.solitaire.MainScreen;

/**
 * The Durak menu. It signs the player in when it is built; the two play buttons appear once the
 * server has answered with the player's profile.
 */
public class CardMScr implements Screen {

    final CardGame game;
    private Stage stage;
    /**
     * Both stay null until a 200 reply; the tests read them to tell whether sign-in finished.
     */
    CardB buttonInternet, buttonComp;

    public CardMScr(final CardGame game) {
        this.game = game;
        // The Durak screens, and the text the games draw through game.batch, take their sizes from
        // the window as it is when this menu opens (lying across), not as it was when the game
        // started upright.
        game.screenW = Gdx.graphics.getWidth();
        game.screenH = Gdx.graphics.getHeight();
        // At 720 px high the square is 40 px, and every size and position below is a multiple of
        // it.
        game.square16 = game.squareS = game.screenH / 18f;
        game.batch.getProjectionMatrix().setToOrtho2D(0, 0, game.screenW, game.screenH);
        stage = new Stage(new ScreenViewport());
        Gdx.input.setInputProcessor(stage);

        CardC backsc = new CardC();
        backsc.setTexture(19);
        // The background is three heights wide and centred. At 1280 x 720 it is 2160 px wide from
        // x = -440, so it overflows both sides equally.
        backsc.setSize(3 * game.screenH, game.screenH);
        backsc.setPosition(game.screenW/2 - 1.5f * game.screenH, 0);
        stage.addActor(backsc);

        CardB buttonShop = new CardB();
        buttonShop.setknopka(6);
        buttonShop.setSize(3 * game.square16, 2.5f * game.square16);
        // The bottom row is three buttons 3 squares wide, with one square between them. Their left
        // edges sit at -5.5, -1.5 and +2.5 squares from the centre, which at 1280 wide is 420, 580
        // and 740 px.
        buttonShop.setPosition(game.screenW/2 - 5.5f * game.square16, game.square16);
        buttonShop.addListener(new InputListener() {
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                game.setScreen(new CardShopScr(game));
                return true;
            }
        });
        stage.addActor(buttonShop);

        CardB buttonRules = new CardB();
        buttonRules.setknopka(31);
        buttonRules.setSize(3 * game.square16, 2.5f * game.square16);
        buttonRules.setPosition(game.screenW/2 - 1.5f * game.square16, game.square16);
        buttonRules.addListener(new InputListener() {
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                game.setScreen(new CardRulesScreen(game));
                return true;
            }
        });
        stage.addActor(buttonRules);

        CardB buttonShare = new CardB();
        buttonShare.setknopka(53);
        buttonShare.setSize(3 * game.square16, 2.5f * game.square16);
        buttonShare.setPosition(game.screenW/2 + 2.5f * game.square16, game.square16);
        buttonShare.addListener(new InputListener() {
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                // With no service, as on the desktop build, the tap does nothing and the menu
                // stays.
                if (game.cardServiceInterface != null) game.cardServiceInterface.share();
                return true;
            }
        });
        stage.addActor(buttonShare);

        CardB buttonBack = new CardB();
        buttonBack.setknopka(12);
        buttonBack.setSize(3 * game.square16, 2.5f * game.square16);
        // The back button sits one square in from the left, with its top one square below the
        // window's top edge.
        buttonBack.setPosition(game.square16, game.screenH - 3.5f * game.square16);
        buttonBack.addListener(new InputListener() {
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                game.setScreen(new MainScreen(game));
                return true;
            }
        });
        stage.addActor(buttonBack);

        // Sign-in starts only after the fixed buttons exist, so the menu is usable while the reply
        // is pending.
        enter();
    }

    /**
     * Signs in with the stored login and password. A 200 reply sets game.user and
     * CardGame.userId and adds the play buttons; anything else leaves the menu without them.
     */
    private void enter() {
        AuthDataObject authDataObject = new AuthDataObject();
        authDataObject.setLogin(CardStore.getInstance().getLogin());
        authDataObject.setPassword(CardStore.getInstance().getPassword());

        Net.HttpRequest httpRequest = new Net.HttpRequest(Net.HttpMethods.POST);
        httpRequest.setUrl(CardConst.API.ENT);
        httpRequest.setHeader("Content-Type", "application/json; charset=utf-8");
        Json json = new Json();
        json.setOutputType(JsonWriter.OutputType.json);
        // Json writes the object's fields as a plain JSON object, login and password by name.
        httpRequest.setContent(json.toJson(authDataObject));
        Gdx.net.sendHttpRequest(httpRequest, new Net.HttpResponseListener() {

            @Override
            public void handleHttpResponse(Net.HttpResponse httpResponse) {
                // A refused sign-in shows the message and returns, so no play buttons are made and
                // game.user and userId keep their previous values.
                if (httpResponse.getStatus().getStatusCode() != 200) {
                    game.showMsg("Ошибка связи");
                    return;
                }
                // The body is read here on the reply's thread; only the parsed result and the
                // stage changes go to the game's thread.
                final String myResponse = httpResponse.getResultAsString();
                Gdx.app.postRunnable(new Runnable() {
                    @Override
                    public void run() {
                        game.user = new Json().fromJson(User.class, myResponse);
                        // The id is static, so it outlives this menu and the screens opened from
                        // it.
                        CardGame.userId = game.user.getUser_id();
                        addPlayButtons();
                    }
                });
            }

            @Override
            public void failed(Throwable t) {
                game.showMsg("Ошибка связи");
            }

            // A cancelled request shows nothing and adds no buttons.
            @Override
            public void cancelled() {

            }
        });
    }

    private void addPlayButtons() {
        buttonInternet = new CardB();
        buttonInternet.setknopka(0);
        // The play buttons are 6 x 4 squares, starting 8 squares up. At 1280 x 720 they span x 360
        // to 600 and 680 to 920, and y 320 to 480.
        buttonInternet.setSize(6 * game.square16, 4 * game.square16);
        buttonInternet.setPosition(game.screenW/2 - 7 * game.square16, 8 * game.square16);
        buttonInternet.addListener(new InputListener() {
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                // The service, when there is one, is told of the choice before the screen changes.
                if (game.cardServiceInterface != null) game.cardServiceInterface.openIntDuel();
                game.setScreen(new CardInternetLeaguaScreen(game));
                return true;
            }
        });
        stage.addActor(buttonInternet);

        buttonComp = new CardB();
        buttonComp.setknopka(4);
        buttonComp.setSize(6 * game.square16, 4 * game.square16);
        buttonComp.setPosition(game.screenW/2 + game.square16, 8 * game.square16);
        buttonComp.addListener(new InputListener() {
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                if (game.cardServiceInterface != null) game.cardServiceInterface.openBot();
                game.setScreen(new CardMobileLeaguaScreen(game));
                return true;
            }
        });
        stage.addActor(buttonComp);
    }

    @Override
    public void render(float delta) {
        Gdx.gl.glClearColor(0, 0, 0, 1);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        stage.act();
        stage.draw();
    }

    @Override
    public void resize(int width, int height) {
        // Centring the camera keeps stage coordinates starting at the bottom-left corner after a
        // resize.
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
