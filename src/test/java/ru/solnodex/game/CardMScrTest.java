package ru.solnodex.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static ru.solnodex.game.GameHarness.*;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Net;
import com.badlogic.gdx.net.ServerSocket;
import com.badlogic.gdx.net.ServerSocketHints;
import com.badlogic.gdx.net.Socket;
import com.badlogic.gdx.net.SocketHints;
import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.JsonWriter;

import org.junit.Before;
import org.junit.Test;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import ru.solnodex.CardRulesScreen;
import ru.solnodex.game.cardsc.CardB;
import ru.solnodex.game.cardsp.AuthDataObject;
import ru.solnodex.game.cardsp.User;
import ru.solnodex.game.cardsu.CardStore;
import ru.solnodex.game.solitaire.MainScreen;

/**
 * The Durak menu, lying across at 1280 x 720 (a square is 40 px, the centre x is 640). Its helpers
 * sign a player in the way the menu does and read the server over HTTP the way the game does; the
 * other Durak tests use them.
 */
public class CardMScrTest {

    public static final String PASSWORD = "secret";

    @Before
    public void setUp() throws Exception {
        start();
    }

    /** Stores the login and password as the game keeps them and opens the menu, which signs in. */
    public static CardMScr signIn(String login) throws Exception {
        run(() -> {
            CardStore.getInstance().setLogin(login);
            CardStore.getInstance().setPassword(PASSWORD);
        });
        return menu();
    }

    /** Opens the menu and waits until the server's answer has added the play buttons. */
    public static CardMScr menu() throws Exception {
        CardMScr menu = open(1280, 720, () -> new CardMScr(game));
        waitFor(() -> set(menu, "buttonComp"));
        return menu;
    }

    public static boolean set(Object owner, String name) {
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

    public static String text(Object label) throws Exception {
        return onGame(() -> ((com.badlogic.gdx.scenes.scene2d.ui.Label) label).getText().toString());
    }

    @Test
    public void theMenuSignsThePlayerInAndAddsThePlayButtons() throws Exception {
        String login = "menu-" + System.nanoTime();
        CardMScr menu = signIn(login);

        User held = post(CardConst.API.RANK, auth(new AuthDataObject(), login), User.class);
        assertEquals(held.getUser_id(), CardGame.userId);
        assertEquals(held.getUser_id(), game.user.getUser_id());
        assertEquals(held.getName(), game.user.getName());
        CardB online = field(menu, "buttonInternet");
        CardB computer = field(menu, "buttonComp");
        assertSame(stage(menu), online.getStage());
        assertSame(stage(menu), computer.getStage());
    }

    @Test
    public void shopRulesAndBackOpenTheirScreensAndShareNeedsTheService() throws Exception {
        CardMScr menu = signIn("buttons-" + System.nanoTime());
        tap(800, 630);
        assertSame(menu, screen());

        tap(480, 630);
        waitFor(() -> screen() instanceof CardShopScr);

        menu();
        tap(640, 630);
        waitFor(() -> screen() instanceof CardRulesScreen);

        menu();
        tap(100, 90);
        waitFor(() -> screen() instanceof MainScreen);
    }

    @Test
    public void aSignInTheServerRefusesAddsNoPlayButtons() throws Exception {
        String login = "refused-" + System.nanoTime();
        signIn(login);
        int signedIn = CardGame.userId;
        run(() -> CardStore.getInstance().setPassword("wrong"));

        Net net = Gdx.net;
        int[] status = new int[1];
        CountDownLatch answered = new CountDownLatch(1);
        run(() -> Gdx.net = watching(net, status, answered));
        try {
            CardMScr menu = open(1280, 720, () -> new CardMScr(game));
            assertTrue(answered.await(20, TimeUnit.SECONDS));
            run(() -> { }); // after anything the answer posted to the game's thread
            assertEquals(403, status[0]);
            assertNull(field(menu, "buttonInternet"));
            assertNull(field(menu, "buttonComp"));
            assertEquals(signedIn, CardGame.userId);
        } finally {
            run(() -> Gdx.net = net);
        }
    }

    /** The game's Net, noting the status of each answer once the game's own listener has had it. */
    private static Net watching(Net net, int[] status, CountDownLatch answered) {
        return new Net() {
            @Override
            public void sendHttpRequest(HttpRequest request, HttpResponseListener listener) {
                net.sendHttpRequest(request, new HttpResponseListener() {
                    @Override
                    public void handleHttpResponse(HttpResponse response) {
                        status[0] = response.getStatus().getStatusCode();
                        listener.handleHttpResponse(response);
                        answered.countDown();
                    }

                    @Override
                    public void failed(Throwable t) {
                        listener.failed(t);
                        answered.countDown();
                    }

                    @Override
                    public void cancelled() {
                        listener.cancelled();
                        answered.countDown();
                    }
                });
            }

            @Override
            public void cancelHttpRequest(HttpRequest request) {
                net.cancelHttpRequest(request);
            }

            @Override
            public ServerSocket newServerSocket(Protocol protocol, String host, int port, ServerSocketHints hints) {
                return net.newServerSocket(protocol, host, port, hints);
            }

            @Override
            public ServerSocket newServerSocket(Protocol protocol, int port, ServerSocketHints hints) {
                return net.newServerSocket(protocol, port, hints);
            }

            @Override
            public Socket newClientSocket(Protocol protocol, String host, int port, SocketHints hints) {
                return net.newClientSocket(protocol, host, port, hints);
            }

            @Override
            public boolean openURI(String URI) {
                return net.openURI(URI);
            }
        };
    }
}
