// Stand-in for the game's HTTP server, which can't be had. It answers the client's
// "<cards.server>post/<action>" requests (see CardConst.API) and keeps every player in memory,
// so all of them are gone when it stops. Run the client with
// -Dcards.server=http://127.0.0.1:<port>/ to use it.
package ru.solnodex.stubs;

import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.JsonWriter;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;

import ru.solnodex.game.cardsnet.cardsreq.CardCrtGmRequest;
import ru.solnodex.game.cardsnet.cardsreq.CardProfRequest;
import ru.solnodex.game.cardsnet.cardsreq.CardSetProfRequest;
import ru.solnodex.game.cardsnet.cardsreq.CoinsCompRequest;
import ru.solnodex.game.cardsnet.cardsreq.DiamondsRequest;
import ru.solnodex.game.cardsnet.cardsres.CardStatusRes;
import ru.solnodex.game.cardsnet.cardsres.CardTopRes;
import ru.solnodex.game.cardsp.AuthDataObject;
import ru.solnodex.game.cardsp.User;

public class CardServerStub {

    private static final String[] NAMES = {"Алексей", "Марина", "Олег", "Светлана", "Игорь", "Наталья",
            "Дмитрий", "Ольга"};
    /** Real players get ids from here up, above the made-up ids 10..1000 of the online duel. */
    private static final int FIRST_ID = 2000;
    private static final int START_COINS = 5000;
    private static final int REWARD = 100;
    /** Most coins first; equal coins go by the lower id. */
    private static final Comparator<User> BY_COINS = Comparator.comparingInt(User::getCoins).reversed()
            .thenComparingInt(User::getUser_id);

    /** An answer other than 200, carrying its HTTP status code. */
    private static class Fail extends RuntimeException {
        final int code;

        Fail(int code) {
            this.code = code;
        }
    }

    private final HttpServer server;
    private final Json json = new Json();
    private final Map<Integer, User> byId = new HashMap<>();
    private final Map<String, User> byLogin = new HashMap<>();
    private final Map<String, String> passwords = new HashMap<>();
    private int nextId = FIRST_ID;

    private CardServerStub(HttpServer server) {
        this.server = server;
        json.setOutputType(JsonWriter.OutputType.json);
        json.setIgnoreUnknownFields(true);
        // Write every field, so a false status shows as "status":false rather than as {}.
        json.setUsePrototypes(false);
        // The league starts with made-up players, so a newcomer has someone to rank against.
        for (int id = 11; id <= 15; id++) {
            madeUp(id);
        }
    }

    /** Starts the server on 127.0.0.1 at the given port; 0 picks a free port. */
    public static CardServerStub start(int port) {
        try {
            HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
            CardServerStub stub = new CardServerStub(server);
            server.createContext("/", stub::handle);
            server.setExecutor(null);
            server.start();
            return stub;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** Serves on the port in args[0] until the process is stopped. */
    public static void main(String[] args) {
        CardServerStub stub = start(Integer.parseInt(args[0]));
        System.out.println("CardServerStub listening on http://127.0.0.1:" + stub.getPort() + "/");
    }

    private void handle(HttpExchange exchange) throws IOException {
        int code = 200;
        byte[] body = null;
        try {
            String path = exchange.getRequestURI().getPath();
            String text = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            synchronized (this) {
                Object reply = answer(path.substring(path.lastIndexOf('/') + 1), text);
                body = json.toJson(reply).getBytes(StandardCharsets.UTF_8);
            }
        } catch (Fail e) {
            code = e.code;
        } catch (RuntimeException e) {
            e.printStackTrace();
            code = 500;
        }
        if (body == null) {
            exchange.sendResponseHeaders(code, -1);
        } else {
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            exchange.sendResponseHeaders(code, body.length);
            exchange.getResponseBody().write(body);
        }
        exchange.close();
    }

    /** Does the bookkeeping for one action and returns the object to send back. */
    private Object answer(String action, String text) {
        switch (action) {
            case "enter":
                return ranked(enter(read(text, AuthDataObject.class)));
            case "getProfile":
                return ranked(profile(read(text, CardProfRequest.class).getUser_id()));
            case "setName": {
                CardSetProfRequest req = read(text, CardSetProfRequest.class);
                auth(req).setName(req.getName());
                return status(true);
            }
            case "setAvatar": {
                CardSetProfRequest req = read(text, CardSetProfRequest.class);
                auth(req).setAvatar(req.getAvatar_id());
                return status(true);
            }
            case "getTopLeague":
                auth(read(text, AuthDataObject.class));
                return top();
            case "getUserRankLeague":
                return ranked(auth(read(text, AuthDataObject.class)));
            case "createGameRoom": {
                CardCrtGmRequest req = read(text, CardCrtGmRequest.class);
                User user = auth(req);
                boolean ok = user.getCoins() >= req.getUser_bet();
                if (ok) user.setCoins(user.getCoins() - req.getUser_bet() / 2);
                return status(ok);
            }
            case "checkOpenGame":
            case "ping":
                auth(read(text, AuthDataObject.class));
                return status(true);
            case "setPlayerWinBot": {
                DiamondsRequest req = read(text, DiamondsRequest.class);
                User user = auth(req);
                user.setCoins(user.getCoins() + req.getDiamonds());
                user.setWin(user.getWin() + 1);
                return status(true);
            }
            case "setPlayerLostBot": {
                User user = auth(read(text, AuthDataObject.class));
                user.setLost(user.getLost() + 1);
                return status(true);
            }
            case "setBetComp": {
                CoinsCompRequest req = read(text, CoinsCompRequest.class);
                User user = auth(req);
                boolean ok = user.getCoins_comp() >= req.getCoins_comp();
                if (ok) user.setCoins_comp(user.getCoins_comp() - req.getCoins_comp());
                return status(ok);
            }
            case "setWinComp": {
                CoinsCompRequest req = read(text, CoinsCompRequest.class);
                User user = auth(req);
                user.setCoins_comp(user.getCoins_comp() + req.getCoins_comp());
                user.setWin_comp(user.getWin_comp() + 1);
                return status(true);
            }
            case "getRewarded": {
                User user = auth(read(text, AuthDataObject.class));
                user.setCoins(user.getCoins() + REWARD);
                return ranked(user);
            }
            default:
                throw new Fail(404);
        }
    }

    /** Reads a request body into the client's own request class. */
    private <T> T read(String text, Class<T> type) {
        return json.fromJson(type, text);
    }

    /** The player the login and password name, or a 403. */
    private User auth(AuthDataObject req) {
        User user = byLogin.get(req.getLogin());
        if (user == null || !passwords.get(req.getLogin()).equals(req.getPassword())) throw new Fail(403);
        return user;
    }

    /** The player with this login, made on first sight; a wrong password is a 403. */
    private User enter(AuthDataObject req) {
        if (byLogin.containsKey(req.getLogin())) return auth(req);
        while (byId.containsKey(nextId)) nextId++;
        User user = new User();
        user.setUser_id(nextId++);
        user.setName("Игрок");
        user.setCoins(START_COINS);
        user.setCoins_comp(START_COINS);
        byId.put(user.getUser_id(), user);
        byLogin.put(req.getLogin(), user);
        passwords.put(req.getLogin(), req.getPassword());
        return user;
    }

    /** The player with this id; an id never seen becomes a made-up player kept under it. */
    private User profile(int id) {
        User user = byId.get(id);
        return user != null ? user : madeUp(id);
    }

    /** A player without a login whose name, avatar and coins follow from its id. */
    private User madeUp(int id) {
        User user = new User();
        user.setUser_id(id);
        user.setName(NAMES[id % NAMES.length]);
        user.setAvatar(id % 12);
        user.setCoins(1000 + (int) (id * 7919L % 12000));
        byId.put(id, user);
        return user;
    }

    /** Sets my_rank to the player's place by coins among all players, counting from 1. */
    private User ranked(User user) {
        int rank = 1;
        for (User other : byId.values()) {
            if (BY_COINS.compare(other, user) < 0) rank++;
        }
        user.setMy_rank(rank);
        return user;
    }

    /** The five players with the most coins, best first. */
    private CardTopRes top() {
        ArrayList<User> top = new ArrayList<>();
        byId.values().stream().sorted(BY_COINS).limit(5).forEach(top::add);
        for (int i = 0; i < top.size(); i++) {
            top.get(i).setMy_rank(i + 1);
        }
        CardTopRes res = new CardTopRes();
        res.setTop_users(top);
        return res;
    }

    private static CardStatusRes status(boolean ok) {
        CardStatusRes res = new CardStatusRes();
        res.setStatus(ok);
        return res;
    }
}
