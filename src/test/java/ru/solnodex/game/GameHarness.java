package ru.solnodex.game;

import static org.junit.Assert.assertEquals;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.anyInt;
import static org.mockito.Mockito.doAnswer;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.backends.headless.HeadlessApplicationConfiguration;
import com.badlogic.gdx.backends.headless.mock.graphics.MockGraphics;
import com.badlogic.gdx.backends.headless.mock.input.MockInput;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.JsonWriter;

import org.mockito.stubbing.Answer;

import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.IntBuffer;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import ru.solnodex.game.cardsnet.cardsreq.CardProfRequest;
import ru.solnodex.game.cardsp.AuthDataObject;
import ru.solnodex.game.cardsp.User;
import ru.solnodex.game.cardsu.CardStore;
import ru.solnodex.stubs.CardServerStub;

/**
 * Runs CardGame on libGDX's headless backend with a GL stand-in (a mock that reports every shader
 * compiled and linked), a screen of a fixed size and an input that keeps the screen's processor,
 * against the stand-in server on loopback. One game and one server serve every test of the JVM.
 * The screen's clock stands still, so actions with a delay or a duration run only when a test
 * lets them (stage.act), and each step of a test is exactly where the test puts it.
 */
public final class GameHarness {

    public static int width = 720, height = 1280;
    public static CardServerStub server;
    public static CardGame game;
    public static final String PASSWORD = "secret";

    private GameHarness() {
    }

    public static synchronized CardGame start() throws Exception {
        if (game != null) return game;
        server = CardServerStub.start(0);
        System.setProperty("cards.server", "http://127.0.0.1:" + server.getPort() + "/");
        GL20 gl = mock(GL20.class);
        when(gl.glCreateShader(anyInt())).thenReturn(1);
        when(gl.glCreateProgram()).thenReturn(1);
        // Textures get a handle, so a released one reads 0 again.
        when(gl.glGenTexture()).thenReturn(1);
        // Every shader compiles and links, with no uniforms or attributes to list.
        Answer<Void> status = inv -> {
            int pname = inv.getArgument(1);
            boolean count = pname == GL20.GL_ACTIVE_UNIFORMS || pname == GL20.GL_ACTIVE_ATTRIBUTES;
            ((IntBuffer) inv.getArgument(2)).put(0, count ? 0 : 1);
            return null;
        };
        doAnswer(status).when(gl).glGetShaderiv(anyInt(), anyInt(), any(IntBuffer.class));
        doAnswer(status).when(gl).glGetProgramiv(anyInt(), anyInt(), any(IntBuffer.class));
        Gdx.gl = Gdx.gl20 = gl;
        HeadlessApplicationConfiguration config = new HeadlessApplicationConfiguration();
        config.preferencesDirectory = "target/prefs-" + ProcessHandle.current().pid() + "/";
        final CardGame[] made = new CardGame[1];
        made[0] = new CardGame(null) {
            @Override
            public void create() {
                Gdx.graphics = new MockGraphics() {
                    @Override
                    public int getWidth() {
                        return width;
                    }

                    @Override
                    public int getHeight() {
                        return height;
                    }
                };
                Gdx.input = new MockInput() {
                    InputProcessor processor;

                    @Override
                    public void setInputProcessor(InputProcessor processor) {
                        this.processor = processor;
                    }

                    @Override
                    public InputProcessor getInputProcessor() {
                        return processor;
                    }
                };
                super.create();
            }
        };
        new HeadlessApplication(made[0], config);
        waitFor(() -> made[0].getScreen() != null);
        game = made[0];
        return game;
    }

    /** Runs the task on the game's thread and returns its result. */
    public static <T> T onGame(Callable<T> task) throws Exception {
        FutureTask<T> future = new FutureTask<>(task);
        Gdx.app.postRunnable(future);
        return future.get(20, TimeUnit.SECONDS);
    }

    public static void run(Runnable task) throws Exception {
        onGame(() -> {
            task.run();
            return null;
        });
    }

    /** Sets the window's size and opens a screen built on the game's thread at that size. */
    public static <S extends Screen> S open(int w, int h, Callable<S> screen) throws Exception {
        width = w;
        height = h;
        return onGame(() -> {
            S s = screen.call();
            game.setScreen(s);
            return s;
        });
    }

    /** A tap as a player makes it, at screen coordinates (y from the top). */
    public static void tap(float x, float y) throws Exception {
        run(() -> {
            Gdx.input.getInputProcessor().touchDown((int) x, (int) y, 0, 0);
            Gdx.input.getInputProcessor().touchUp((int) x, (int) y, 0, 0);
        });
    }

    /** Taps the middle of an actor of the current stage. */
    public static void tap(Actor actor) throws Exception {
        float[] p = onGame(() -> {
            com.badlogic.gdx.math.Vector2 v = actor.localToStageCoordinates(
                    new com.badlogic.gdx.math.Vector2(actor.getWidth() / 2, actor.getHeight() / 2));
            actor.getStage().stageToScreenCoordinates(v);
            return new float[]{v.x, v.y};
        });
        tap(p[0], p[1]);
    }

    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            Thread.sleep(20);
        }
    }

    /** Waits for a condition checked on the game's thread. */
    public static void until(Callable<Boolean> condition) throws InterruptedException {
        waitFor(() -> {
            try {
                return onGame(condition);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
    }

    public static Screen screen() {
        return game.getScreen();
    }

    /** Reads a field of a screen or actor, whatever its access. */
    @SuppressWarnings("unchecked")
    public static <T> T field(Object owner, String name) throws Exception {
        Class<?> c = owner.getClass();
        while (c != null) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return (T) f.get(owner);
            } catch (NoSuchFieldException e) {
                c = c.getSuperclass();
            }
        }
        throw new NoSuchFieldException(name);
    }

    public static Stage stage(Screen screen) throws Exception {
        return field(screen, "stage");
    }

    /** Stores the login and password as the game keeps them and opens the menu, which signs in. */
    public static CardMScr signIn(String login) throws Exception {
        run(() -> {
            CardStore.getInstance().setLogin(login);
            CardStore.getInstance().setPassword(PASSWORD);
        });
        return menu();
    }

    /** Opens the Durak menu and waits until the server's answer has added the play buttons. */
    public static CardMScr menu() throws Exception {
        CardMScr menu = open(1280, 720, () -> new CardMScr(game));
        waitFor(() -> has(menu, "buttonComp"));
        return menu;
    }

    public static boolean has(Object owner, String name) {
        try {
            return field(owner, name) != null;
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    public static AuthDataObject auth(AuthDataObject request, String login) {
        request.setLogin(login);
        request.setPassword(PASSWORD);
        return request;
    }

    /** Posts a request object as JSON to one of CardConst.API's addresses and reads the answer. */
    public static <T> T post(String url, Object request, Class<T> answer) throws Exception {
        Json json = new Json();
        json.setOutputType(JsonWriter.OutputType.json);
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
        try (OutputStream out = connection.getOutputStream()) {
            out.write(json.toJson(request).getBytes(StandardCharsets.UTF_8));
        }
        assertEquals(url, 200, connection.getResponseCode());
        try (InputStream in = connection.getInputStream()) {
            return new Json().fromJson(answer, new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
    }

    /** The player with this id as the server holds them. */
    public static User profile(int id) throws Exception {
        CardProfRequest request = new CardProfRequest();
        request.setUser_id(id);
        return post(CardConst.API.PROFILE, request, User.class);
    }

    /** Whether an avatar actor shows the avatar with this id. */
    public static boolean shows(Object avatar, int id) throws Exception {
        Sprite sprite = field(avatar, "ava");
        TextureRegion region = CardLoadTexture.avatars.findRegion("" + id);
        return sprite.getRegionX() == region.getRegionX() && sprite.getRegionY() == region.getRegionY();
    }

    public static String text(Object label) throws Exception {
        return onGame(() -> ((Label) label).getText().toString());
    }
}
