// Stand-in for the app's trading server (can't be had): the one registry of HTTP paths and WebSocket commands, and the request, session and reply types they share.
package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import okhttp3.WebSocket;

final class Routes {
    private Routes() {
    }

    static final Gson GSON = new GsonBuilder().serializeNulls().create();

    /** An HTTP path: gives the reply's data, or throws Fail for a reply with another code. */
    interface Http {
        Object handle(Req q) throws Fail;
    }

    /** A WebSocket command: gives the reply's content, or throws Fail. */
    interface Ws {
        Object handle(Session s, int cmd, JsonObject p) throws Fail;
    }

    /** Paths without their leading slash, e.g. "login/login". */
    static final Map<String, Http> HTTP = new LinkedHashMap<>();
    static final Map<Integer, Ws> WS = new HashMap<>();

    static void http(Http h, String... paths) {
        for (String p : paths) HTTP.put(p, h);
    }

    static void ws(Ws h, int... cmds) {
        for (int c : cmds) WS.put(c, h);
    }

    private static boolean loaded;

    /** Each area adds its routes once. */
    static synchronized void load() {
        if (loaded) return;
        loaded = true;
        Accounts.routes();
        Market.routes();
        Trade.routes();
        Funds.routes();
        Security.routes();
        Social.routes();
    }

    /** The handler for a path; a base URL with its own path segments is tolerated by dropping them. */
    static Http find(String path) {
        String p = path.startsWith("/") ? path.substring(1) : path;
        while (true) {
            Http h = HTTP.get(p);
            if (h != null) return h;
            int slash = p.indexOf('/');
            if (slash < 0) return null;
            p = p.substring(slash + 1);
        }
    }

    /** A reply with a code other than 0. */
    static final class Fail extends Exception {
        final int code;

        Fail(int code, String msg) {
            super(msg, null, false, false);
            this.code = code;
        }
    }

    static Fail fail(int code, String msg) {
        return new Fail(code, msg);
    }

    static final int BAD = 1001;        // a field is missing or wrong
    static final int EXPIRED = 101;     // the app logs out on this one
    static final int NOT_FOUND = 1004;
    static final int DENIED = 1003;
    static final int FUNDS = 1005;      // not enough balance or margin

    /** One HTTP request: its path, its form/query/multipart fields, the files it carries and its headers. */
    static final class Req {
        final String path;
        final Map<String, String> params = new HashMap<>();
        final Map<String, byte[]> files = new LinkedHashMap<>();
        final Map<String, String> headers = new HashMap<>();
        String body = "";
        /** A session token to hand back as the "jwt" cookie (the app's RemoteService keeps cookies). */
        String setJwt;

        Req(String path) {
            this.path = path;
        }

        String str(String k) {
            String v = params.get(k);
            return v == null || v.equals("null") ? null : v;
        }

        String str(String k, String def) {
            String v = str(k);
            return v == null || v.isEmpty() ? def : v;
        }

        String need(String k) throws Fail {
            String v = str(k);
            if (v == null || v.trim().isEmpty()) throw fail(BAD, k + " is required");
            return v.trim();
        }

        int num(String k, int def) {
            try {
                String v = str(k);
                return v == null || v.isEmpty() ? def : (int) Double.parseDouble(v);
            } catch (NumberFormatException e) {
                return def;
            }
        }

        double dbl(String k, double def) {
            try {
                String v = str(k);
                return v == null || v.isEmpty() ? def : Double.parseDouble(v);
            } catch (NumberFormatException e) {
                return def;
            }
        }

        String header(String k) {
            return headers.get(k.toLowerCase());
        }

        /** The signed-in user, or null. */
        State.User user() {
            return State.userOf(this);
        }

        /** The signed-in user; a missing or ended session answers code 101. */
        State.User me() throws Fail {
            State.User u = user();
            if (u == null) throw fail(EXPIRED, "login expired, please log in again");
            return u;
        }
    }

    /** One WebSocket connection: who is logged in on it, which account, and what it subscribed to. */
    static final class Session {
        final WebSocket socket;
        State.User user;
        String jwt;
        boolean real;
        final Set<String> quotes = new HashSet<>();     // 580
        final Set<String> kLines = new HashSet<>();     // 581, "SYMBOL@interval"
        final Map<String, Double> books = new HashMap<>(); // 582, symbol -> depth step
        final Set<String> trades = new HashSet<>();     // 583
        final Set<String> globals = new HashSet<>();    // 586
        long lastSeen = System.currentTimeMillis();

        Session(WebSocket socket) {
            this.socket = socket;
        }

        State.User me() throws Fail {
            if (user == null || user.deleted || !State.byJwt.containsKey(jwt)) throw fail(EXPIRED, "not logged in");
            return user;
        }

        /** The trading account: the copy account for the 13xx commands, else the one chosen at 302. */
        State.Account account(int cmd) throws Fail {
            State.User u = me();
            return cmd >= 1000 ? u.copy : u.trading(real);
        }

        /** Queued, and sent after the reply of the command that caused it (see flush). */
        void push(int cmd, Object content) {
            OUTBOX.add(new Object[]{this, frame(0, 0, cmd, content, "success")});
        }
    }

    static final List<Object[]> OUTBOX = new ArrayList<>();

    /** Sends the queued pushes. */
    static void flush() {
        for (Object[] o : OUTBOX) ((Session) o[0]).socket.send((String) o[1]);
        OUTBOX.clear();
    }

    // ------------------------------------------------------------------ JSON helpers

    static String frame(int code, int rid, int cmd, Object content, String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("rid", rid);
        o.addProperty("cmd", cmd);
        o.add("content", json(content));
        o.addProperty("msg", msg);
        return o.toString();
    }

    static String httpReply(int code, String message, Object data) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("message", message);
        o.addProperty("hint_code", code);
        o.add("data", json(data));
        return o.toString();
    }

    static JsonElement json(Object v) {
        if (v == null) return JsonNull.INSTANCE;
        if (v instanceof JsonElement) return (JsonElement) v;
        if (v instanceof Number) return new JsonPrimitive((Number) v);
        if (v instanceof String) return new JsonPrimitive((String) v);
        if (v instanceof Boolean) return new JsonPrimitive((Boolean) v);
        if (v instanceof Collection) {
            JsonArray a = new JsonArray();
            for (Object x : (Collection<?>) v) a.add(json(x));
            return a;
        }
        if (v instanceof Map) {
            JsonObject o = new JsonObject();
            for (Map.Entry<?, ?> e : ((Map<?, ?>) v).entrySet()) o.add(String.valueOf(e.getKey()), json(e.getValue()));
            return o;
        }
        return GSON.toJsonTree(v);
    }

    /** obj("a", 1, "b", "x") gives {"a":1,"b":"x"}. */
    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i + 1 < kv.length; i += 2) o.add((String) kv[i], json(kv[i + 1]));
        return o;
    }

    static JsonArray arr(Collection<?> items) {
        return (JsonArray) json(items);
    }

    static String s(JsonObject p, String k) {
        JsonElement e = p == null ? null : p.get(k);
        if (e == null || e.isJsonNull()) return null;
        return e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static double d(JsonObject p, String k, double def) {
        try {
            String v = s(p, k);
            if (v == null || v.isEmpty()) return def;
            if (v.equals("true")) return 1;
            if (v.equals("false")) return 0;
            return Double.parseDouble(v);
        } catch (NumberFormatException e) {
            return def;
        }
    }

    static boolean has(JsonObject p, String k) {
        return p != null && p.has(k) && !p.get(k).isJsonNull();
    }

    /** A page of a list, 1-based. */
    static <T> List<T> page(List<T> all, int page, int size) {
        if (size <= 0) size = 20;
        if (page <= 0) page = 1;
        int from = Math.min(all.size(), (page - 1) * size);
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + size)));
    }

    /** HttpBaseListModel data: {totalPage, totalRows (text), rows}. */
    static JsonObject rows(List<?> all, int page, int size) {
        if (size <= 0) size = 20;
        return obj("totalPage", (all.size() + size - 1) / size, "page", Math.max(page, 1),
                "totalRows", String.valueOf(all.size()), "rows", page(all, page, size));
    }

    /** Page data: {totalPage, page, totalRows (number), rows}. */
    static JsonObject pageOf(List<?> all, int page, int size) {
        if (size <= 0) size = 20;
        return obj("totalPage", (all.size() + size - 1) / size, "page", Math.max(page, 1),
                "totalRows", all.size(), "rows", page(all, page, size));
    }

    /** RecordDataArray data: {count, item}. */
    static JsonObject items(List<?> all, int page, int size) {
        return obj("count", all.size(), "item", page(all, page, size));
    }
}
