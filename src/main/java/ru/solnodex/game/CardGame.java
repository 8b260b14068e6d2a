/*
 * Root libGDX Game. create loads and sizes two fonts, creates the shared SpriteBatch, measures the
 * window, loads the texture atlases and opens MainScreen. Each frame, render draws the current
 * screen and then, while one is pending, a centred message set through showMsg. Static fields hold
 * user and ad state that platform callbacks write, and the static native methods reach the host
 * platform. The optional CardServiceInterface from the launcher gives access to the Android-side
 * services.
 */
package ru.solnodex.game;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Random;

import ru.solnodex.game.cardsp.User;
import ru.solnodex.game.cardsu.CardServiceInterface;
import ru.solnodex.game.cardsu.CardStore;
import ru.solnodex.game.solitaire.GetTextures;
import ru.solnodex.game.solitaire.MainScreen;

// Корень проекта
public class CardGame extends Game {

    // Переменная хранит ссылку на начальный класс вашей игры
    public CardGame game;
    CardLoadTexture loadTexture;
    public static String userName = "Игрок";
    public static String userLastName = "Ivanov";
    /**
     * String id from callbackGetUserDataMenu; the same callback sets the int userId to -1.
     */
    static String userID = "12345";
    public static String html5_ios = "default";
    public static int userId;
    public static boolean vip = false;
    /**
     * Set to true by callbackShowButtonAds; nothing here sets it back.
     */
    public static boolean adsReady = false;
    /**
     * Set to true by the Android rewarded-ad listener when a video pays out.
     */
    public static boolean cardRewarded = false;

    float scaleFont;
    GlyphLayout lay1;
    GlyphLayout lay2;

    Random random;

    public Label.LabelStyle labelS1;
    public Label.LabelStyle labelS2;


    // spritebatch используют для отрисовки изображений, здесь мы создаем его один раз, а используем во всех классах, что экономит ресурсы
    public SpriteBatch batch;

    //шрифты
    public BitmapFont textfont1;
    public BitmapFont textfont2;
    //размеры окна
    public float screenW;
    public float screenH;
    /**
     * square16 and squareS are both one eighteenth of the window height, for example 60 on a 1080
     * high window. Screens size their layout in these units.
     */
    public float square16;
    public float squareS;

    public User user;
    public int leaguaCoins;
    public CardServiceInterface cardServiceInterface;

    /**
     * A null argument leaves cardServiceInterface null, so callers must check it before use.
     */
    public CardGame(CardServiceInterface cardServiceInterface){
        random = new Random();
        if (cardServiceInterface != null){
            this.cardServiceInterface = cardServiceInterface;
        }

    }
    // The message shown over the open screen, and the seconds it has left.
    String msg;
    float msgTime;

    // Callers are often on the network thread, so the message is taken over on the game's thread.
    public void showMsg(final String s) {
        // The runnable runs on the render thread before the next frame. A new call replaces any
        // message and restarts its 3 seconds.
        Gdx.app.postRunnable(new Runnable() {
            @Override
            public void run() {
                msg = s;
                msgTime = 3;
            }
        });
    }

    @Override
    public void create() {
        // With back not caught here, the Android back key reaches the activity's onBackPressed.
        Gdx.input.setCatchBackKey(false);
        // Mipmaps are generated because the loops below shrink the fonts, and the mipmap min
        // filter samples them.
        Texture texture = new Texture(Gdx.files.internal("font/taurusFont.png"), true);
        //вот так из локального шрифта
        texture.setFilter(Texture.TextureFilter.MipMapLinearNearest, Texture.TextureFilter.Linear);
        textfont1 = new BitmapFont(Gdx.files.internal("font/taurusFont.fnt"), new TextureRegion(texture), false);
        textfont2 = new BitmapFont(Gdx.files.internal("font/taurusFont.fnt"), new TextureRegion(texture), false);
        labelS1 = new Label.LabelStyle();
        labelS2 = new Label.LabelStyle();
        //создаем SpriteBatch в create(), и используем в дальнейшем во всех наших экранах.
        batch = new SpriteBatch();


        screenW = Gdx.graphics.getWidth();
        screenH = Gdx.graphics.getHeight();

        square16 = Gdx.graphics.getHeight() / 18f;
        squareS = screenH / 18f;

        scaleFont = 1;
        lay1 = new GlyphLayout();
        lay1.setText(textfont1, "123456789");
        // Shrinks textfont1 in 0.01 steps until the nine digits fit in 4 units. If they measure
        // 300 at scale 1 and 4 units is 240, the loop stops near scale 0.80.
        while (lay1.width > square16 * 4) {
            scaleFont -= 0.01f;
            textfont1.getData().setScale(scaleFont);
            lay1.setText(textfont1, "123456789");
        }
        lay1.setText(textfont1, "123456789");
        labelS1.font = textfont1;

        scaleFont = 1;
        lay2 = new GlyphLayout();
        lay2.setText(textfont2, "12345678910");
        // textfont2 is fitted to eleven characters in the same width, so it ends no larger than
        // textfont1.
        while (lay2.width > square16 * 4) {
            scaleFont -= 0.01f;
            textfont2.getData().setScale(scaleFont);
            lay2.setText(textfont2, "12345678910");
        }
        lay2.setText(textfont2, "123456");
        labelS2.font = textfont2;


        // Both texture loads finish before MainScreen is built; CardLoadTexture blocks until its
        // atlases are ready.
        new GetTextures().loadTextures();
        loadTexture = new CardLoadTexture();
        loadTexture.loadMenuCard();

        // Устанавливаем на экран главный экран MainScreen.
        this.setScreen(new MainScreen(this));
    }

    /**
     * Shuffles in place and returns the same list. Each of the three passes swaps position i with
     * a random index from i to the end. For size 3, i=0 picks 0 to 2, i=1 picks 1 or 2, and i=2
     * picks only 2. An empty list is returned unchanged.
     */
    public ArrayList shuffle(ArrayList arrayList) {
        for (int i = 0; i < arrayList.size(); i++) {
            Collections.swap(arrayList, i, random.nextInt(arrayList.size() - i) + i);
        }
        for (int i = 0; i < arrayList.size(); i++) {
            Collections.swap(arrayList, i, random.nextInt(arrayList.size() - i) + i);
        }
        for (int i = 0; i < arrayList.size(); i++) {
            Collections.swap(arrayList, i, random.nextInt(arrayList.size() - i) + i);
        }
        return arrayList;
    }

    @Override
    public void dispose() {
        // The fonts were built on a region of the font texture, so the texture is freed here.
        batch.dispose();
        textfont1.dispose();
        textfont2.dispose();
        textfont1.getRegion().getTexture().dispose();
    }

    @Override
    public void render() {

        // The screen draws first, so the message lands on top of it.
        super.render();
        if (msg != null) {
            msgTime -= Gdx.graphics.getDeltaTime();
            // Once the time runs out, the message is dropped and nothing is drawn this frame.
            if (msgTime <= 0) {
                msg = null;
                return;
            }
            // Drawn in window coordinates, dark under light, then the screen's projection is back.
            Matrix4 projection = batch.getProjectionMatrix().cpy();
            // The copy keeps the screen's projection, since the batch is shared and the screen
            // expects its projection back on the next frame.
            batch.setProjectionMatrix(new Matrix4().setToOrtho2D(0, 0, Gdx.graphics.getWidth(), Gdx.graphics.getHeight()));
            batch.begin();
            textfont1.setColor(Color.BLACK);
            // The black copy is offset 2 pixels right and down as a shadow. Both copies wrap
            // within the window width and are centred.
            textfont1.draw(batch, msg, 2, Gdx.graphics.getHeight() / 2f - 2, Gdx.graphics.getWidth(), Align.center, true);
            textfont1.setColor(Color.WHITE);
            textfont1.draw(batch, msg, 0, Gdx.graphics.getHeight() / 2f, Gdx.graphics.getWidth(), Align.center, true);
            batch.end();
            batch.setProjectionMatrix(projection);
        }
    }

    /**
     * Native with no Java body, so a call works only where the running platform binds an
     * implementation.
     */
    public static native void prepareMidroll();

    public static native void showBuyVip30();

    public static native void getDevicePixelRatio();

    public static native void showConsoleMain(String data);

    /**
     * Empty body, so calls do nothing.
     */
    public static void showConsoleTel(String data) {
    }

    public static native void openGroupe();

    public static native void iviteFriends();

    public static native void getUserData();

    public static native void setLeaderScore(int data);

    public static native void showLeaderboardBox(int data);

    public static native void showMidroll();

    public static native void shareBonus();

    public static native void showPayment10tis();

    public static native void showPayment100tis();

    public static native void showPayment1mln();

    public static native void showPayment1tis();

    public static native void test();

    /**
     * Stores the user's id and names in the statics. It then writes the id as the CardStore login
     * and the last name as its password.
     */
    public static void callbackGetUserDataMenu(String _idU, String _nameU, String _lastNameU) {
        userID = _idU;
        userId = -1;
        userName = _nameU;
        userLastName = _lastNameU;
        // The last name is the password, so it stays out of the console.
        showConsoleMain("callbackGetUserDataMenu " + userID + " " + userName);
        CardStore.getInstance().setLogin(userID);
        CardStore.getInstance().setPassword(userLastName);
        showConsoleMain("REWRITED setLogin " + userID);
    }

    public static void callbackShowButtonAds() {
        adsReady = true;
    }

    public static native void showMidrollShop();

}
