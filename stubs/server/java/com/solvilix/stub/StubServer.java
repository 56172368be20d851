// Stand-in for the app's API server, for runs and tests on this machine.
package com.solvilix.stub;

import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.solvilix.stub.StubData.User;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A small in-memory API server on the JDK's HttpServer. Every route is one line in
 * {@link #addRoutes()}: a handler takes the parsed {@link Request} and returns the envelope's
 * data, or throws {@link ApiError} (HTTP 200, non-zero status_code) or {@link Unauthorized}
 * (HTTP 401). The state ({@link StubData}) is seeded from data.json at each start.
 */
public class StubServer {

    static final String SESSION_COOKIE = "sessionid";
    /** The placeholder pictures: files of PICTURES_DIR, served under PICTURES_PATH. */
    static final String PICTURES_DIR = "stubs/server/pictures";
    static final String PICTURES_PATH = "/media/placeholder/";

    private final HttpServer server;
    private final List<Route> routes = new ArrayList<>();
    /** Uploaded pictures by their path under the base URL (e.g. "media/image/1.jpg"). */
    private final Map<String, byte[]> uploads = new HashMap<>();
    private final SecureRandom random = new SecureRandom();

    // State: the seed plus what requests change. Guarded by this (see dispatch).
    private final StubData data;
    private final Map<String, Long> sessions = new HashMap<>();
    // "provider:account" of a WeChat or Weibo account -> the user made for it.
    private final Map<String, Long> thirdPartyUsers = new HashMap<>();
    private long nextUserId = 1;

    // ---- routes ----

    private void addRoutes() {
        route("POST", "/api/v1/account/signup/", this::signup);
        route("POST", "/api/v1/account/login/", this::login);
        route("POST", "/api/v1/account/logout/", this::logout);
        route("GET", "/api/v1/account/", this::account);
        route("GET", "/account/{provider}/login/", this::thirdPartyLogin);
        route("GET", PICTURES_PATH + "{name}", this::placeholder);
        // Each part of the app has its routes and its seed (stubs/server/<part>.json) in a module.
        new ReaderRoutes(this);
        new ReadingRoutes(this);
        ForumRoutes forum = new ForumRoutes(this);
        new ProfileRoutes(this);
        new CheckinRoutes(this);
        new InsuranceRoutes(this);
        new GroupRoutes(this, forum);
        // Last, so that the parts' own media paths (placeholders, audio) answer first.
        route("GET", "/media/{kind}/{name}", this::upload);
    }

    // ---- account ----

    private Object signup(Request req) {
        String username = req.param("username").trim();
        String email = req.param("email").trim();
        String password = req.param("password");
        if (username.isEmpty() || email.isEmpty() || password.isEmpty()) {
            throw new ApiError(1, "请填写完整的注册信息");
        }
        if (findUser(username) != null) {
            throw new ApiError(1, "用户名已被注册");
        }
        if (!email.contains("@")) {
            throw new ApiError(1, "邮箱格式不正确");
        }
        User user = addUser(username, email);
        user.password = password;
        startSession(req, user);
        return userJson(user);
    }

    private Object login(Request req) {
        User user = findUser(req.param("username").trim());
        if (user == null || !req.param("password").equals(user.password)) {
            throw new ApiError(1, "用户名或密码错误");
        }
        startSession(req, user);
        return userJson(user);
    }

    private Object logout(Request req) {
        String token = req.cookies.get(SESSION_COOKIE);
        if (token != null && sessions.remove(token) != null) {
            req.addHeader("Set-Cookie", SESSION_COOKIE + "=; Path=/; Max-Age=0");
        }
        return new JsonObject();
    }

    private Object account(Request req) {
        return userJson(currentUser(req));
    }

    /**
     * The page that trades a WeChat or Weibo token for a session (the app opens it in a WebView).
     * The account is the Weibo uid, or for WeChat the token itself; the first time it comes a
     * user is made for it, flagged to complete the account. The page sets the session and the
     * csrftoken cookie and sends the browser on to the callback page.
     */
    private Object thirdPartyLogin(Request req) {
        String provider = req.path("provider");
        if (!provider.equals("weixin") && !provider.equals("weibo")) {
            throw new NotFound();
        }
        String token = req.param("access_token");
        if (token.isEmpty()) {
            throw new ApiError(1, "授权失败");
        }
        String key = provider + ":" + (req.param("uid").isEmpty() ? token : req.param("uid"));
        Long id = thirdPartyUsers.get(key);
        User user = id == null ? null : findUser(id);
        if (user == null) {
            String username;
            do {
                username = provider + "_" + Integer.toHexString(0x1000 + random.nextInt(0xf000));
            } while (findUser(username) != null);
            user = addUser(username, "");
            user.changeNeeded = true;
            thirdPartyUsers.put(key, user.userId);
        }
        startSession(req, user);
        req.addHeader("Set-Cookie", "csrftoken=" + Long.toHexString(random.nextLong()) + "; Path=/");
        return new Redirect("/account/thirdparty/callback/");
    }

    // ---- pictures ----

    /** A placeholder picture (cover, banner, avatar, badge, emblem or icon .png). */
    private Object placeholder(Request req) throws IOException {
        String name = req.path("name");
        Path file = Paths.get(PICTURES_DIR, name);
        if (!name.matches("\\w+\\.png") || !Files.isRegularFile(file)) {
            throw new NotFound();
        }
        return new Raw("image/png", Files.readAllBytes(file));
    }

    /** Keeps an uploaded picture, served as it came at path; answers its address. */
    String keepUpload(String path, byte[] bytes) {
        uploads.put(path, bytes);
        return getBaseUrl() + path;
    }

    private Object upload(Request req) {
        byte[] bytes = uploads.get("media/" + req.path("kind") + "/" + req.path("name"));
        if (bytes == null) {
            throw new NotFound();
        }
        return new Raw("image/jpeg", bytes);
    }

    /** The address of the placeholder picture that a seed names (e.g. "badge.png"); "" stays "". */
    String picture(String name) {
        return name.isEmpty() ? "" : getBaseUrl() + PICTURES_PATH.substring(1) + name;
    }

    // ---- state helpers ----

    /** The signed-in user, or HTTP 401. */
    User currentUser(Request req) {
        Long id = sessions.get(req.cookies.get(SESSION_COOKIE));
        if (id != null) {
            for (User user : data.users) {
                if (user.userId == id) {
                    return user;
                }
            }
        }
        throw new Unauthorized();
    }

    /** The user with this id, or null. */
    User findUser(long userId) {
        for (User user : data.users) {
            if (user.userId == userId) {
                return user;
            }
        }
        return null;
    }

    private User findUser(String username) {
        for (User user : data.users) {
            if (user.username.equals(username)) {
                return user;
            }
        }
        return null;
    }

    /** A new user under the next id, named by the user name until it sets a nickname. */
    private User addUser(String username, String email) {
        User user = new User();
        user.userId = nextUserId++;
        user.username = username;
        user.nickname = username;
        user.email = email;
        user.avatar = picture("avatar.png");
        data.users.add(user);
        return user;
    }

    private void startSession(Request req, User user) {
        byte[] bytes = new byte[16];
        random.nextBytes(bytes);
        StringBuilder token = new StringBuilder();
        for (byte b : bytes) {
            token.append(String.format("%02x", b));
        }
        sessions.put(token.toString(), user.userId);
        req.addHeader("Set-Cookie", SESSION_COOKIE + "=" + token + "; Path=/");
    }

    /** The user as the app sees it: no password. */
    private static JsonObject userJson(User user) {
        JsonObject json = StubData.GSON.toJsonTree(user).getAsJsonObject();
        json.remove("password");
        json.remove("coins");
        return json;
    }

    // ---- helpers of the route modules ----

    /** text as a number, or fallback when it is empty or no number. */
    static int parseInt(String text, int fallback) {
        try {
            return Integer.parseInt(text.trim());
        } catch (RuntimeException e) {
            return fallback;
        }
    }

    /** The 1-based page of ipp items; empty past the end or when ipp is not above 0. */
    static <T> List<T> slice(List<T> list, int page, int ipp) {
        int from = Math.max(0, (page - 1) * ipp);
        if (ipp <= 0 || from >= list.size()) {
            return new ArrayList<>();
        }
        return new ArrayList<>(list.subList(from, Math.min(list.size(), from + ipp)));
    }

    // ---- life cycle ----

    private StubServer(int port) throws IOException {
        // Bound first: the picture addresses of the seeds are made on its port.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        data = StubData.load();
        for (User user : data.users) {
            nextUserId = Math.max(nextUserId, user.userId + 1);
            user.avatar = picture(user.avatar);
        }
        addRoutes();
        server.createContext("/", this::dispatch);
        server.start();
    }

    /** Starts a server on 127.0.0.1; port 0 takes any free port. */
    public static StubServer start(int port) {
        try {
            return new StubServer(port);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    /** "http://127.0.0.1:<port>/", for ApiModel.BASE_URL. */
    public String getBaseUrl() {
        return "http://127.0.0.1:" + getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    /** Runs the server on the port given (default 8000) until the process is killed. */
    public static void main(String[] args) throws InterruptedException {
        StubServer stub = start(args.length > 0 ? Integer.parseInt(args[0]) : 8000);
        System.out.println("Stub API server at " + stub.getBaseUrl());
        new CountDownLatch(1).await();
    }

    // ---- routing and HTTP ----

    interface Handler {
        /** Returns the envelope's data (turned into JSON by Gson). */
        Object handle(Request req) throws IOException;
    }

    /** An app-level error: HTTP 200 with a non-zero status_code and msg shown to the user. */
    static class ApiError extends RuntimeException {
        final int statusCode;

        ApiError(int statusCode, String msg) {
            super(msg);
            this.statusCode = statusCode;
        }
    }

    /** A body sent as it is (e.g. audio), not in the JSON envelope. */
    static final class Raw {
        final String type;
        final byte[] body;

        Raw(String type, byte[] body) {
            this.type = type;
            this.body = body;
        }
    }

    /** Sends the browser on to another page: HTTP 302. */
    static final class Redirect {
        final String location;

        Redirect(String location) {
            this.location = location;
        }
    }

    /** Nothing under this path: HTTP 404. */
    static class NotFound extends RuntimeException {
    }

    /** Thrown by a handler whose path is shared: the next route on the same path answers. */
    static class Pass extends RuntimeException {
    }

    /** No session: HTTP 401, which the app reads as "log in again". */
    static class Unauthorized extends RuntimeException {
    }

    /** Method plus path template; "{name}" matches one path segment. */
    private static final class Route {
        final String method;
        final Pattern pattern;
        final List<String> names = new ArrayList<>();
        final Handler handler;

        Route(String method, String template, Handler handler) {
            this.method = method;
            this.handler = handler;
            StringBuilder regex = new StringBuilder();
            Matcher m = Pattern.compile("\\{(\\w+)\\}").matcher(template);
            int last = 0;
            while (m.find()) {
                regex.append(Pattern.quote(template.substring(last, m.start()))).append("([^/]+)");
                names.add(m.group(1));
                last = m.end();
            }
            regex.append(Pattern.quote(template.substring(last)));
            pattern = Pattern.compile(regex.toString());
        }
    }

    void route(String method, String template, Handler handler) {
        routes.add(new Route(method, template, handler));
    }

    private synchronized void dispatch(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            boolean pathKnown = false;
            Request req = null;
            for (Route route : routes) {
                Matcher m = route.pattern.matcher(path);
                if (!m.matches()) {
                    continue;
                }
                pathKnown = true;
                if (route.method.equals(exchange.getRequestMethod())) {
                    if (req == null) {
                        req = new Request(exchange);
                    }
                    req.pathParams.clear();
                    for (int i = 0; i < route.names.size(); i++) {
                        req.pathParams.put(route.names.get(i), m.group(i + 1));
                    }
                    try {
                        answer(exchange, route.handler, req);
                        return;
                    } catch (Pass pass) {
                        // Another module's route on the same path answers this request.
                    }
                }
            }
            send(exchange, pathKnown ? 405 : 404, "text/plain", pathKnown ? "Method Not Allowed" : "Not Found");
        } catch (RuntimeException | IOException e) {
            e.printStackTrace();
            send(exchange, 500, "text/plain", "Server Error: " + e);
        } finally {
            exchange.close();
        }
    }

    private void answer(HttpExchange exchange, Handler handler, Request req) throws IOException {
        JsonObject envelope = new JsonObject();
        try {
            Object result = handler.handle(req);
            if (result instanceof Raw) {
                Raw raw = (Raw) result;
                exchange.getResponseHeaders().set("Content-Type", raw.type);
                exchange.sendResponseHeaders(200, raw.body.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(raw.body);
                }
                return;
            }
            if (result instanceof Redirect) {
                exchange.getResponseHeaders().set("Location", ((Redirect) result).location);
                exchange.sendResponseHeaders(302, -1);
                return;
            }
            envelope.addProperty("status_code", 0);
            envelope.addProperty("msg", "");
            envelope.add("data", StubData.GSON.toJsonTree(result));
        } catch (ApiError e) {
            envelope.addProperty("status_code", e.statusCode);
            envelope.addProperty("msg", e.getMessage());
            envelope.add("data", JsonNull.INSTANCE);
        } catch (Unauthorized e) {
            send(exchange, 401, "text/plain", "Unauthorized");
            return;
        } catch (NotFound e) {
            send(exchange, 404, "text/plain", "Not Found");
            return;
        }
        send(exchange, 200, "application/json", StubData.GSON.toJson(envelope));
    }

    private static void send(HttpExchange exchange, int code, String type, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type + "; charset=utf-8");
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
