// Stand-in for the app's trading server (can't be had): HTTP and WebSocket on one loopback port (OkHttp's mockwebserver with a dispatcher), and the clock that moves prices and sends pushes.
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import okhttp3.Headers;
import okhttp3.MultipartReader;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

/**
 * Starts with {@link #start(int)} (0 takes a free port) and gives the base URL, e.g.
 * "http://127.0.0.1:34567/"; the WebSocket is any path of the same host with "ws://"
 * ({@link #wsUrl()}). Each email code it issues is printed on standard output.
 */
public final class TradingServer {
    private TradingServer() {
    }

    private static MockWebServer web;
    private static ScheduledExecutorService clock;
    private static String baseUrl;
    static boolean quiet;

    /** Starts the server on 127.0.0.1 (port 0: a free one) and returns its base URL. */
    public static synchronized String start(int port) throws IOException {
        if (web != null) return baseUrl;
        Routes.load();
        Market.init(System.currentTimeMillis());
        synchronized (State.LOCK) {
            Social.seed();
        }
        web = new MockWebServer();
        web.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return TradingServer.dispatch(request);
            }
        });
        web.start(InetAddress.getByName("127.0.0.1"), port);
        baseUrl = "http://127.0.0.1:" + web.getPort() + "/";
        clock = Executors.newSingleThreadScheduledExecutor(r -> {
            Thread t = new Thread(r, "trading-server-clock");
            t.setDaemon(true);
            return t;
        });
        clock.scheduleAtFixedRate(TradingServer::tick, 1, 1, TimeUnit.SECONDS);
        return baseUrl;
    }

    /** Stops the server and forgets its state. */
    public static synchronized void stop() {
        if (web == null) return;
        clock.shutdownNow();
        synchronized (State.LOCK) {
            for (Routes.Session s : new ArrayList<>(State.sessions)) s.socket.close(1001, "server stopped");
            State.clear();
            Social.clear();
            Accounts.ID_TOKENS.clear();
            Routes.OUTBOX.clear();
            Security.KEYS.clear();
        }
        try {
            web.shutdown();
        } catch (IOException ignored) {
        }
        web = null;
        clock = null;
        baseUrl = null;
    }

    public static synchronized String baseUrl() {
        return baseUrl;
    }

    /** The WebSocket address: the same host and port. */
    public static synchronized String wsUrl() {
        return baseUrl == null ? null : "ws" + baseUrl.substring(4) + "ws";
    }

    /** The newest app version the server announces (the main screen offers an update when it is newer). */
    public static void setLatestVersion(String version) {
        synchronized (State.LOCK) {
            State.latestVersion = version;
        }
    }

    /** Credits a deposit of coin to the user's cash wallet, as an arrived chain transfer would. */
    public static String deposit(String email, String coin, double amount) {
        synchronized (State.LOCK) {
            return Funds.deposit(email, coin, amount);
        }
    }

    /**
     * One of the seeded traders (by nickname) opens a long position on the symbol now, as it does
     * on its own from time to time; its followers' copy accounts copy it. Gives the position id.
     */
    public static String traderOpens(String nickname, String symbol) {
        synchronized (State.LOCK) {
            Social.seed();
            for (State.User u : State.users.values()) {
                if (u.trader && u.nickname.equalsIgnoreCase(nickname)) {
                    try {
                        Market.Sym sym = Market.sym(symbol.toUpperCase(java.util.Locale.US));
                        u.real.setLeverage(sym.name, 0, 20);
                        State.Pos p = Trade.open(u.real, Routes.obj("symbol", sym.name, "type", 0, "volume", sym.volumeMin * 10, "marginMode", 0));
                        return String.valueOf(p.id);
                    } catch (Routes.Fail f) {
                        return f.getMessage();
                    }
                }
            }
            return "no trader " + nickname;
        }
    }

    /** The last email code issued to an address (null: to any address), any type, not yet used, as printed on the console; null if none. */
    public static String lastCode(String email) {
        synchronized (State.LOCK) {
            String code = null;
            long best = 0;
            for (java.util.Map.Entry<String, String[]> e : State.codes.entrySet()) {
                if ((email == null || e.getKey().startsWith(email.toLowerCase(java.util.Locale.US) + "|")) && Long.parseLong(e.getValue()[1]) > best) {
                    best = Long.parseLong(e.getValue()[1]);
                    code = e.getValue()[0];
                }
            }
            return code;
        }
    }

    /** The code an authenticator app would show now for the user's Google secret (bound, else just issued); null if none. */
    public static String totp(String email) {
        synchronized (State.LOCK) {
            State.User u = State.byEmail.get(email.toLowerCase(java.util.Locale.US));
            if (u == null) return null;
            return Security.currentCode(u.googleSecret != null ? u.googleSecret : u.pendingSecret);
        }
    }

    /**
     * Starts the server on the port given (default 0: a free one), prints the base URL, then reads
     * console commands from standard input (see command), "quit" ends.
     */
    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 0;
        String url = start(port);
        System.out.println("trading server: " + url + "  websocket: " + wsUrl());
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        String line;
        while ((line = in.readLine()) != null) {
            if (line.trim().equals("quit")) break;
            if (!line.trim().isEmpty()) System.out.println(command(line));
        }
        stop();
    }

    /**
     * One console command, its answer: "deposit EMAIL COIN AMOUNT", "totp EMAIL" (the authenticator
     * code of the user's Google secret), "code [EMAIL]" (the last email code issued, to anyone if no
     * address), "logout EMAIL" (ends the user's sessions, push 521), "traderopens NICKNAME SYMBOL",
     * "version X.Y.Z", "users".
     */
    public static String command(String line) {
        String[] w = line.trim().split("\\s+");
        if (w[0].equals("version") && w.length == 2) {
            setLatestVersion(w[1]);
            return "latest version: " + w[1];
        } else if (w[0].equals("deposit") && w.length == 4) {
            return deposit(w[1], w[2].toUpperCase(), Double.parseDouble(w[3]));
        } else if (w[0].equals("traderopens") && w.length == 3) {
            return traderOpens(w[1], w[2]);
        } else if (w[0].equals("totp") && w.length == 2) {
            return "authenticator code for " + w[1] + ": " + totp(w[1]);
        } else if (w[0].equals("code") && w.length <= 2) {
            return "email code" + (w.length == 2 ? " for " + w[1] : "") + ": " + lastCode(w.length == 2 ? w[1] : null);
        } else if (w[0].equals("logout") && w.length == 2) {
            synchronized (State.LOCK) {
                State.User u = State.byEmail.get(w[1].toLowerCase(java.util.Locale.US));
                if (u == null) return "no user " + w[1];
                u.endAllSessions(null, "signed out by the server");
            }
            return "sessions of " + w[1] + " ended (push 521)";
        } else if (w[0].equals("users")) {
            StringBuilder out = new StringBuilder();
            synchronized (State.LOCK) {
                for (State.User u : State.users.values())
                    out.append(u.id + " " + u.email + " demo=" + State.round(u.demo.equity(), 2)
                            + " real=" + State.round(u.real.equity(), 2) + " cash=" + u.cash).append('\n');
            }
            return out.toString().trim();
        }
        return "commands: deposit EMAIL COIN AMOUNT | totp EMAIL | code [EMAIL] | logout EMAIL | traderopens NICKNAME SYMBOL | version X.Y.Z | users | quit";
    }

    static void log(String line) {
        if (!quiet) System.out.println("[server] " + line);
    }

    // ------------------------------------------------------------------ HTTP

    static MockResponse dispatch(RecordedRequest r) {
        if ("websocket".equalsIgnoreCase(r.getHeader("Upgrade"))) {
            return new MockResponse().withWebSocketUpgrade(new Socket());
        }
        String path = r.getRequestUrl() == null ? "/" : r.getRequestUrl().encodedPath();
        if (path.startsWith("/static/qr/")) {
            return new MockResponse().setHeader("Content-Type", "image/png").setBody(new Buffer().write(Security.qrPng(path)));
        }
        if (path.startsWith("/static/") && path.endsWith(".html")) {
            return new MockResponse().setHeader("Content-Type", "text/html; charset=utf-8").setBody(Market.page(path));
        }
        if (path.startsWith("/static/")) {
            byte[] sent;
            synchronized (State.LOCK) {
                sent = Social.FILES.get(path.substring(8));   // an uploaded picture (avatar/...) as it was sent
            }
            return new MockResponse().setHeader("Content-Type", "image/png").setBody(new Buffer().write(sent != null ? sent : Market.picture(path)));
        }
        Routes.Req q = new Routes.Req(path);
        try {
            read(r, q);
        } catch (IOException e) {
            return json(Routes.httpReply(Routes.BAD, "bad request: " + e.getMessage(), null));
        }
        Routes.Http h = Routes.find(path);
        if (h == null) {
            log("no route " + r.getMethod() + " " + path);
            return new MockResponse().setResponseCode(404)
                    .setHeader("Content-Type", "application/json; charset=utf-8")
                    .setBody(Routes.httpReply(404, "no such path: " + path, null));
        }
        String reply;
        synchronized (State.LOCK) {
            try {
                reply = Routes.httpReply(0, "success", h.handle(q));
                if (q.setJwt != null) return json(reply).addHeader("Set-Cookie", "jwt=" + q.setJwt + "; Path=/; HttpOnly");
            } catch (Routes.Fail f) {
                reply = Routes.httpReply(f.code, f.getMessage(), null);
            } catch (RuntimeException e) {
                e.printStackTrace();
                reply = Routes.httpReply(500, "server error: " + e, null);
            }
        }
        return json(reply);
    }

    private static MockResponse json(String body) {
        return new MockResponse().setHeader("Content-Type", "application/json; charset=utf-8").setBody(body);
    }

    /** Query fields, then the body: form fields, multipart parts (files by field name) or a JSON object. */
    private static void read(RecordedRequest r, Routes.Req q) throws IOException {
        Headers hs = r.getHeaders();
        for (int i = 0; i < hs.size(); i++) q.headers.put(hs.name(i).toLowerCase(), hs.value(i));
        if (r.getRequestUrl() != null) {
            for (String n : r.getRequestUrl().queryParameterNames()) q.params.put(n, r.getRequestUrl().queryParameter(n));
        }
        String type = r.getHeader("Content-Type");
        Buffer body = r.getBody();
        if (type != null && type.toLowerCase().startsWith("multipart/")) {
            String boundary = null;
            for (String part : type.split(";")) {
                part = part.trim();
                if (part.startsWith("boundary=")) boundary = part.substring(9).replace("\"", "");
            }
            if (boundary == null) return;
            try (MultipartReader reader = new MultipartReader(body, boundary)) {
                MultipartReader.Part part;
                while ((part = reader.nextPart()) != null) {
                    String disposition = part.headers().get("Content-Disposition");
                    String name = attr(disposition, "name");
                    String file = attr(disposition, "filename");
                    byte[] bytes = part.body().readByteArray();
                    if (name == null) name = "part" + q.files.size();
                    if (file != null) {
                        String key = name;
                        for (int i = 1; q.files.containsKey(key); i++) key = name + i;
                        q.files.put(key, bytes);
                    }
                    else q.params.put(name, new String(bytes, StandardCharsets.UTF_8));
                }
            }
            return;
        }
        q.body = body.readUtf8();
        String text = q.body.trim();
        if (text.startsWith("{")) {
            try {
                JsonObject o = JsonParser.parseString(text).getAsJsonObject();
                for (String k : o.keySet()) {
                    JsonElement e = o.get(k);
                    q.params.put(k, e.isJsonPrimitive() ? e.getAsString() : e.toString());
                }
            } catch (RuntimeException ignored) {
            }
        } else if (!text.isEmpty()) {
            for (String pair : text.split("&")) {
                int eq = pair.indexOf('=');
                String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
                String v = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
                q.params.put(k, v);
            }
        }
    }

    private static String attr(String header, String name) {
        if (header == null) return null;
        for (String part : header.split(";")) {
            part = part.trim();
            if (part.startsWith(name + "=")) return part.substring(name.length() + 1).replace("\"", "");
        }
        return null;
    }

    // ------------------------------------------------------------------ WebSocket

    /** One connection: each text frame is a request {cmd, rid, content}; the reply carries the same rid and cmd. */
    static final class Socket extends WebSocketListener {
        Routes.Session session;

        @Override
        public void onOpen(WebSocket webSocket, Response response) {
            synchronized (State.LOCK) {
                session = new Routes.Session(webSocket);
                State.sessions.add(session);
            }
        }

        @Override
        public void onMessage(WebSocket webSocket, String text) {
            int cmd = 0, rid = 0;
            JsonObject params = new JsonObject();
            try {
                JsonObject req = JsonParser.parseString(text).getAsJsonObject();
                cmd = req.has("cmd") ? req.get("cmd").getAsInt() : 0;
                rid = req.has("rid") && !req.get("rid").isJsonNull() ? req.get("rid").getAsInt() : 0;
                for (String k : new String[]{"content", "params", "param", "data"}) {
                    if (req.has(k) && req.get(k).isJsonObject()) {
                        params = req.getAsJsonObject(k);
                        break;
                    }
                }
            } catch (RuntimeException e) {
                webSocket.send(Routes.frame(Routes.BAD, rid, cmd, null, "bad request"));
                return;
            }
            String reply;
            synchronized (State.LOCK) {
                if (session == null) {
                    session = new Routes.Session(webSocket);
                    State.sessions.add(session);
                }
                session.lastSeen = System.currentTimeMillis();
                Routes.Ws h = Routes.WS.get(cmd);
                if (h == null) {
                    reply = Routes.frame(404, rid, cmd, null, "unknown command " + cmd);
                    log("unknown command " + cmd + " " + params);
                } else {
                    try {
                        reply = Routes.frame(0, rid, cmd, h.handle(session, cmd, params), "success");
                    } catch (Routes.Fail f) {
                        reply = Routes.frame(f.code, rid, cmd, null, f.getMessage());
                    } catch (RuntimeException e) {
                        e.printStackTrace();
                        reply = Routes.frame(500, rid, cmd, null, "server error: " + e);
                    }
                }
                // The reply goes out before any push the command caused (they were queued after it).
                webSocket.send(reply);
                Routes.flush();
            }
        }

        @Override
        public void onClosing(WebSocket webSocket, int code, String reason) {
            webSocket.close(1000, null);
            drop();
        }

        @Override
        public void onClosed(WebSocket webSocket, int code, String reason) {
            drop();
        }

        @Override
        public void onFailure(WebSocket webSocket, Throwable t, Response response) {
            drop();
        }

        private void drop() {
            synchronized (State.LOCK) {
                State.sessions.remove(session);
            }
        }
    }

    // ------------------------------------------------------------------ the clock

    private static long ticks;

    /** Once a second: the prices walk, orders and TP/SL trigger, and the pushes go out. */
    static void tick() {
        try {
            synchronized (State.LOCK) {
                long now = System.currentTimeMillis();
                ticks++;
                Market.step(now);
                Trade.check(now);
                Social.step(now);
                Market.pushAll(ticks);
                Trade.pushAssets(ticks);
                Routes.flush();
            }
            // mockwebserver keeps every request it served for takeRequest(); nobody takes them here.
            MockWebServer w = web;
            while (w != null && w.takeRequest(0, TimeUnit.MILLISECONDS) != null) {
                // drained
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    /** Sessions of a user (all accounts), for pushes. */
    static List<Routes.Session> sessionsOf(State.User u) {
        List<Routes.Session> out = new ArrayList<>();
        for (Routes.Session s : State.sessions) if (s.user == u) out.add(s);
        return out;
    }
}
