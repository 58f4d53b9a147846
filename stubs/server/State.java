// Stand-in for the app's trading server (can't be had): the in-memory state (users, sessions, accounts, positions, orders, records) and the money rules they share.
package server;

import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

final class State {
    private State() {
    }

    /** Every read and change of the state holds this lock. */
    static final Object LOCK = new Object();

    static final Map<Integer, User> users = new LinkedHashMap<>();
    static final Map<String, User> byEmail = new HashMap<>();
    static final Map<String, User> byJwt = new HashMap<>();
    /** Issued email codes: "email|type" -> {code, expiry millis}. */
    static final Map<String, String[]> codes = new HashMap<>();
    static final List<Routes.Session> sessions = new ArrayList<>();
    static final SecureRandom random = new SecureRandom();
    static int nextUser = 10001;
    static int nextId = 100001;
    /** The newest app version the server announces (J02 update check). */
    static String latestVersion = "5.3.8";
    static final double DEMO_DEPOSIT = 100000;
    static final String[] COINS = {"USDT", "BTC", "ETH", "XRP", "BNB", "SOL", "DOGE", "ADA", "TRX", "LTC"};

    static int nextId() {
        return nextId++;
    }

    static long now() {
        return System.currentTimeMillis();
    }

    static String date(long millis) {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        f.setTimeZone(TimeZone.getDefault());
        return f.format(new Date(millis));
    }

    static String day(long millis) {
        return date(millis).substring(0, 10);
    }

    static double round(double v, int digits) {
        double f = Math.pow(10, digits);
        return Math.round(v * f) / f;
    }

    static void clear() {
        users.clear();
        byEmail.clear();
        byJwt.clear();
        codes.clear();
        sessions.clear();
        nextUser = 10001;
        nextId = 100001;
        latestVersion = "5.3.8";
    }

    /** The session token the caller sent: the "jwt" cookie, a header (token, jwt, Authorization) or a jwt field. */
    static String jwtOf(Routes.Req q) {
        String cookie = q.header("cookie");
        if (cookie != null) {
            for (String part : cookie.split(";")) {
                part = part.trim();
                if (part.startsWith("jwt=")) return part.substring(4);
            }
        }
        for (String k : new String[]{"token", "jwt", "authorization", "x-token", "access-token"}) {
            String v = q.header(k);
            if (v != null) return v.startsWith("Bearer ") ? v.substring(7).trim() : v.trim();
        }
        return q.str("jwt");
    }

    /**
     * The HTTP caller: the user of the session token it sent (a token that was ended gives none),
     * else, without a token, the user named by user_id while that user has a live session.
     */
    static User userOf(Routes.Req q) {
        String jwt = jwtOf(q);
        if (jwt != null && !jwt.isEmpty()) {
            User u = byJwt.get(jwt);
            return u != null && !u.deleted ? u : null;
        }
        String id = q.header("user_id");
        if (id == null) id = q.str("user_id");
        if (id == null) id = q.header("userid");
        try {
            User u = id == null ? null : users.get(Integer.parseInt(id.trim()));
            if (u != null && !u.deleted && !u.jwts.isEmpty()) return u;
        } catch (NumberFormatException ignored) {
        }
        return null;
    }

    // ------------------------------------------------------------------ users

    static final class User {
        final int id;
        final String uid;
        final String email;
        String password;            // as the app sent it; compared as stored
        String nickname;
        String avatar = "";
        final String inviteCode;
        Integer inviterId;
        double rebateRate = 0.3;    // share of the commission paid to the inviter
        double rebateShare = 0;     // part of rebateRate the inviter hands back to this user
        String googleSecret;        // bound secret, or null
        String pendingSecret;       // issued by safe/googleSecret, not yet bound
        String apCode = "";         // anti-phishing code
        int kycStatus;              // 0 none, 1 under review, 2 passed, 3 rejected
        JsonObject kyc;
        final long created = now();
        boolean deleted;
        boolean trader;             // copy trading: a trader others can follow
        final List<String> jwts = new ArrayList<>();
        final List<JsonObject> devices = new ArrayList<>();
        final List<String> pushTokens = new ArrayList<>();
        final Account demo = new Account(this, "demo", false);
        final Account real = new Account(this, "real", true);
        final Account copy = new Account(this, "copy", true);
        final Map<String, Double> cash = new LinkedHashMap<>();   // real cash (spot) wallet, per coin
        double rebate;              // rebate account (USDT)
        double weal;                // reward balance (USDT)
        final Map<String, String> addresses = new HashMap<>();   // deposit address per coin
        final List<JsonObject> walletRecords = new ArrayList<>(); // deposits, withdrawals, transfers
        final List<JsonObject> messages = new ArrayList<>();
        final Map<Integer, Integer> readMaxId = new HashMap<>();
        final List<JsonObject> feedback = new ArrayList<>();
        final Map<Long, Integer> wealDone = new HashMap<>();     // task id -> 1 taken on, 2 done and paid
        final List<JsonObject> rebateRecords = new ArrayList<>();

        User(String email, String password) {
            this.id = nextUser++;
            this.uid = String.valueOf(80000000 + id);
            this.email = email;
            this.password = password;
            this.nickname = email.contains("@") ? email.substring(0, email.indexOf('@')) : email;
            this.inviteCode = Integer.toString(id * 7919 % 1000000 + 1000000, 36).toUpperCase(Locale.US);
            demo.record("deposit", DEMO_DEPOSIT, null, "demo funds");
            for (String c : COINS) cash.put(c, 0.0);
        }

        Account trading(boolean realAccount) {
            return realAccount ? real : demo;
        }

        Account account(int type, boolean realEnv) {
            return type == 4 ? copy : trading(realEnv);
        }

        String issueJwt() {
            byte[] b = new byte[24];
            random.nextBytes(b);
            StringBuilder sb = new StringBuilder("jwt.");
            for (byte x : b) sb.append(String.format("%02x", x));
            String jwt = sb.toString();
            jwts.add(jwt);
            byJwt.put(jwt, this);
            return jwt;
        }

        void endSession(String jwt) {
            jwts.remove(jwt);
            byJwt.remove(jwt);
        }

        /** Ends every session; with a reason, the sockets other than the caller's (jwt) get push 521, which logs the app out. */
        void endAllSessions(String caller, String reason) {
            for (Routes.Session s : sessions) {
                if (s.user != this) continue;
                if (reason != null && s.jwt != null && !s.jwt.equals(caller)) s.push(521, Routes.obj("reason", reason, "event", 11));
                s.user = null;
                s.jwt = null;
            }
            for (String j : jwts) byJwt.remove(j);
            jwts.clear();
        }

        /** A message to the user (MessageBean): type 2 notices, 4 copy-trading notices; unread (readStatus 1) until read. */
        void message(int type, String title, String content) {
            messages.add(0, Routes.obj("id", String.valueOf(nextId()), "message_type", type, "title", title, "content", content,
                    "summary", content.length() > 60 ? content.substring(0, 60) + "..." : content, "createTime", String.valueOf(now() / 1000),
                    "readStatus", 1, "link", "", "extendType", "", "extend", "", "time", now()));
        }
    }

    // ------------------------------------------------------------------ trading accounts

    static final class Account {
        final User user;
        final String name;
        final boolean real;
        double balance;
        double credit;
        double commissionPaid;
        final Map<Integer, Pos> positions = new LinkedHashMap<>();
        final Map<Integer, Pos> orders = new LinkedHashMap<>();
        final List<Pos> closed = new ArrayList<>();           // position history
        final List<Pos> cancelled = new ArrayList<>();        // order history (filled/cancelled orders)
        final List<JsonObject> deals = new ArrayList<>();     // every fill: open, close, partial close
        final List<JsonObject> bills = new ArrayList<>();     // every balance change
        /** symbol -> {cross leverage, isolated leverage} */
        final Map<String, int[]> leverage = new HashMap<>();

        Account(User user, String name, boolean real) {
            this.user = user;
            this.name = name;
            this.real = real;
        }

        int leverage(String symbol, int marginMode) {
            int[] l = leverage.get(symbol);
            return l == null ? Market.defaultLeverage(symbol) : l[marginMode == 1 ? 1 : 0];
        }

        void setLeverage(String symbol, int marginMode, int value) {
            int[] l = leverage.computeIfAbsent(symbol, k -> new int[]{Market.defaultLeverage(k), Market.defaultLeverage(k)});
            l[marginMode == 1 ? 1 : 0] = value;
        }

        /** Adds amount to the balance and writes a bill. */
        JsonObject record(String type, double amount, String symbol, String note) {
            balance += amount;
            JsonObject b = Routes.obj("id", nextId(), "type", type, "amount", round(amount, 8),
                    "balance", round(balance, 8), "symbol", symbol, "note", note, "account", name,
                    "time", now(), "createTime", date(now()), "currency", "USDT");
            bills.add(0, b);
            return b;
        }

        double floating() {
            double f = 0;
            for (Pos p : positions.values()) f += p.floating();
            return f;
        }

        double storage() {
            double f = 0;
            for (Pos p : positions.values()) f += p.storage;
            return f;
        }

        double margin() {
            double m = 0;
            for (Pos p : positions.values()) m += p.margin();
            return m;
        }

        double crossMargin() {
            double m = 0;
            for (Pos p : positions.values()) if (p.marginMode == 0) m += p.margin();
            return m;
        }

        double isolatedMargin() {
            double m = 0;
            for (Pos p : positions.values()) if (p.marginMode == 1) m += p.margin();
            return m;
        }

        /** Margin held by pending orders (not yet filled). */
        double orderMargin() {
            double m = 0;
            for (Pos o : orders.values()) if (o.closesId == 0) m += o.margin();
            return m;
        }

        /** Equity: balance + credit + floating PnL of cross positions + isolated positions' margin and PnL. */
        double equity() {
            return balance + credit + floating() + storage();
        }

        double free() {
            return equity() - margin() - orderMargin();
        }

        /** Equity over margin as a ratio (the app shows it times 100); -1 while no margin is used (the app shows "- - -"). */
        double marginLevel() {
            double m = margin();
            return m <= 0 ? -1 : equity() / m;
        }

        /** UserInfoAsset (WS 323/520) and UserAsset (HTTP asset/getAssets). */
        JsonObject asset() {
            double eq = equity();
            double margin = margin();
            return Routes.obj("id", user.id, "email", user.email, "groupsId", real ? 2 : 1, "is_real", real ? 1 : 0,
                    "balance", round(balance, 6), "credit", round(credit, 6), "equity", round(eq, 6),
                    "margin", round(margin, 6), "marginIsolated", round(isolatedMargin(), 6),
                    "marginFree", round(free(), 6), "balanceAble", round(Math.max(0, free()), 6),
                    "marginLevel", round(marginLevel(), 4), "floating", round(floating(), 6),
                    "profit", round(floating() + storage(), 6), "storage", round(storage(), 6),
                    "commission", round(commissionPaid, 6), "liabilities", 0, "locked", 0, "bonus_limit", 0,
                    "currentLever", margin <= 0 ? 0 : round(notional() / Math.max(eq, 1e-9), 2),
                    "create_time", user.created / 1000, "parent_id", user.inviterId == null ? 0 : user.inviterId,
                    "account", name);
        }

        double notional() {
            double n = 0;
            for (Pos p : positions.values()) n += p.lots() * Market.price(p.symbol);
            return n;
        }

        /** The Mt5UserInfo map of the login reply. */
        JsonObject mine() {
            return Routes.obj("Login", user.id, "Balance", round(balance, 6), "Credit", round(credit, 6),
                    "Margin", round(margin(), 6), "MarginLevel", round(marginLevel(), 4),
                    "Profit", round(floating() + storage(), 6), "Floating", round(floating(), 6),
                    "Storage", round(storage(), 6), "MarginLeverage", 100, "Equity", round(equity(), 6));
        }
    }

    /** A position (type 0 buy / 1 sell) or a pending order (type 2..5, or a close order when closesId != 0). */
    static final class Pos {
        final int id = nextId();
        final String orderno = "P" + now() + id;
        String symbol;
        int action;             // 0 buy, 1 sell
        int type;               // 0/1 market, 2 buy limit, 3 sell limit, 4 buy stop, 5 sell stop
        long volume;            // 1/10000 coin
        double openPrice;       // fill price; for an order, its trigger price
        double tp, sl;
        int leverage;
        int marginMode;         // 0 cross, 1 isolated
        double extraMargin;     // isolated margin added (negative: reduced)
        double commission;
        double storage;
        boolean onlyClose;
        boolean superMode;
        int closesId;           // a close order: the position it closes
        long created = now(), updated = now(), setup = now(), funded = now();
        double closePrice;      // when closed
        double realized;        // profit taken when closed
        int state;              // 0 open/pending, 1 closed/filled, 2 cancelled
        String reason = "";     // how it closed: user, tp, sl, stop-out, reverse
        int tpslId;             // the TP/SL order on the entire position (listed as order type 9)
        int partId;             // partial TP/SL set on a part of the position (listed as order type 10)
        long partVolume;
        double partTp, partSl;
        int traderPos;          // copy trading: the trader's position this one copies
        int traderId;

        double lots() {
            return volume / 10000.0;
        }

        double margin() {
            double base = openPrice * lots() / Math.max(1, leverage);
            return Math.max(0, base + extraMargin);
        }

        double floating() {
            if (type > 1) return 0;
            double px = Market.price(symbol);
            return (action == 0 ? px - openPrice : openPrice - px) * lots();
        }

        /** Liquidation price: where the isolated margin (or, for cross, margin plus the account's free margin) is lost. */
        double liquidation(Account a) {
            double lots = lots();
            if (lots <= 0) return 0;
            double cushion = marginMode == 1 ? margin() : margin() + Math.max(0, a.free());
            double px = action == 0 ? openPrice - cushion / lots : openPrice + cushion / lots;
            return round(Math.max(0, px), Market.digits(symbol));
        }

        /** The Position model of the app (WS pushes and replies, position lists). */
        JsonObject json(Account a) {
            boolean order = type > 1 || state == 2 || (closesId != 0);
            double px = state == 1 ? closePrice : Market.price(symbol);
            double fl = state == 1 ? realized : floating();
            double margin = margin();
            JsonObject o = Routes.obj("id", id, "positionId", closesId != 0 ? closesId : id, "orderId", id,
                    "orderno", orderno, "symbol", symbol, "action", action, "type", type,
                    "volumeInitial", volume, "volumeCurrent", volume, "priceOpen", openPrice, "priceCurrent", px,
                    "priceSl", sl, "priceTp", tp, "priceLiq", order || state != 0 ? 0 : liquidation(a),
                    "leverage", leverage, "marginMode", marginMode, "margin", round(margin, 6),
                    "rateMargin", openPrice, "contractSize", 1, "floating", round(fl, 6),
                    "profit", round(fl + storage, 6), "storage", round(storage, 6),
                    "commission", round(commission, 6), "profitRate", margin > 0 ? round((fl + storage) / margin, 6) : 0,
                    "rateProfit", 1, "timeCreate", created, "timeUpdate", updated, "timeSetup", setup,
                    "update_time", updated, "state", state, "onlyClose", onlyClose ? 1 : 0,
                    "login", a.user.id, "is_real", a.real ? 1 : 0, "comment", reason,
                    "pending_price", order ? openPrice : 0, "isSuper", superMode ? 1 : 0,
                    "closePrice", closePrice, "account", a.name);
            // an open position carries no order type (the app tells positions from pending orders by it)
            if (!order) o.remove("type");
            if (partId != 0) {
                o.addProperty("partOrderId", partId);
                o.addProperty("partVolume", partVolume);
                o.addProperty("partPriceTP", partTp);
                o.addProperty("partPriceSL", partSl);
            }
            return o;
        }

        /**
         * A position's TP/SL as the app lists it among the pending orders: type 9 for the entire
         * position, 10 for a part; positionId names the position, state 1 marks it active.
         */
        JsonObject tpslJson(Account a, boolean part) {
            JsonObject o = json(a);
            int oid = part ? partId : tpslId;
            o.addProperty("id", oid);
            o.addProperty("orderId", oid);
            o.addProperty("positionId", id);
            o.addProperty("type", part ? 10 : 9);
            o.addProperty("state", 1);
            o.addProperty("volumeInitial", part ? partVolume : volume);
            o.addProperty("volumeCurrent", part ? partVolume : volume);
            o.addProperty("priceTp", part ? partTp : tp);
            o.addProperty("priceSl", part ? partSl : sl);
            o.addProperty("priceLiq", 0);
            o.addProperty("onlyClose", 1);
            o.remove("partOrderId");
            o.remove("partVolume");
            o.remove("partPriceTP");
            o.remove("partPriceSL");
            return o;
        }
    }
}
