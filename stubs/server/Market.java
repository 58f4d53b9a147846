// Stand-in for the app's trading server (can't be had): symbols whose prices move by a seeded random walk, k-lines built from it per interval, tickers, order book, trades, and the market paths and commands.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

import javax.imageio.ImageIO;

import static server.Routes.arr;
import static server.Routes.fail;
import static server.Routes.obj;
import static server.Routes.s;

final class Market {
    private Market() {
    }

    /** The coins the app lists (its TradingPairs), each traded against USDT. */
    static final String[] COINS = {
            "BTC", "ETH", "XRP", "BNB", "SOL", "DOGE", "ADA", "TRX", "XLM", "SUI", "LINK", "AVAX", "HBAR", "TON", "BCH",
            "LTC", "DOT", "ONDO", "TAO", "WLD", "UNI", "NEAR", "TRUMP", "ETC", "APT", "AAVE", "POL", "RENDER", "VET", "FIL",
            "ALGO", "ENA", "FET", "TIA", "ENS", "ATOM", "RAY", "ARB", "OP", "S", "JUP", "DEXE", "STX", "BNSOL", "SEI",
            "ICP", "IMX", "INJ", "QNT", "SAND", "GRT", "GALA", "FORM", "JASMY", "NEXO", "PAXG", "XAU", "XAG", "IOTA", "LDO",
            "THETA", "ZRO", "KAIA", "PYTH", "AXS", "CAKE", "LAYER", "MOVE", "MANA", "JTO", "ZEC", "DYDX", "KAVA", "RUNE", "EGLD",
            "OM", "W", "AR", "APE", "STRK", "CFX", "BERA", "CHZ", "AXL", "COMP", "JST", "RONIN", "BEAMX", "SUN", "TWT",
            "FTT", "GNO", "MINA", "DASH", "FLUX", "RVN", "TFUEL", "ROSE", "ASTR", "ALT", "ANKR", "ORDI", "SAGA", "GAS", "VANA",
            "LUNA", "ID", "COW", "YFI", "NXPC", "UMA", "T", "POWR", "YGG", "ONE", "ERA", "STG", "ACX", "KDA", "DGB",
            "WOO", "GMT", "ENJ", "ICX", "AIXBT", "ORCA", "ONT", "RPL", "ZEN", "MASK", "COTI", "SSV", "IO", "SKL", "BABY",
            "G", "LRC", "COOKIE", "SXT", "STORJ", "ILV", "PIXEL", "HIVE", "DIA", "BAND", "LQTY", "METIS", "ANIME", "BIO", "FIDA",
            "TRB"};

    /** Starting prices of the best known coins; the others start from a seeded draw. */
    static final Map<String, Double> START = new HashMap<>();

    static {
        Object[] p = {"BTC", 65000.0, "ETH", 3200.0, "XRP", 0.6, "BNB", 580.0, "SOL", 150.0, "DOGE", 0.15, "ADA", 0.45,
                "TRX", 0.12, "XLM", 0.11, "SUI", 1.2, "LINK", 14.0, "AVAX", 28.0, "HBAR", 0.08, "TON", 5.5, "BCH", 380.0,
                "LTC", 75.0, "DOT", 6.2, "UNI", 8.0, "NEAR", 5.0, "ETC", 22.0, "APT", 7.0, "AAVE", 150.0, "FIL", 4.5,
                "ATOM", 7.0, "ARB", 0.8, "OP", 1.7, "PAXG", 2350.0, "XAU", 2350.0, "XAG", 29.0, "YFI", 6500.0,
                "ZEC", 30.0, "DASH", 28.0, "COMP", 55.0, "GNO", 230.0, "TAO", 350.0};
        for (int i = 0; i < p.length; i += 2) START.put((String) p[i], (Double) p[i + 1]);
    }

    static final String[] INTERVALS = {"1m", "3m", "5m", "15m", "30m", "1h", "2h", "4h", "6h", "12h", "1d", "2d", "3d", "1w", "1M", "3M"};
    static final long[] LENGTHS = {60000L, 180000L, 300000L, 900000L, 1800000L, 3600000L, 7200000L, 14400000L, 21600000L,
            43200000L, 86400000L, 172800000L, 259200000L, 604800000L, 2592000000L, 7776000000L};
    /** Volatility of one second of the walk. */
    static final double SIGMA = 0.0002;
    static final int HISTORY = 1500;
    static final double CNY = 7.2;
    static final String[] VENUES = {"Binance", "OKX", "Coinbase", "Bybit", "Kraken"};
    static final long SEED = 20240501L;
    /** No candle starts before 2017-01-01. */
    static final long EPOCH = 1483228800000L;

    /** One symbol: its walk and its 24h ticker. */
    static final class Sym {
        final String name, coin;
        final int index;
        final Random walk;
        double price, open24, high24, low24, vol24;
        long time;
        final int digits;
        final int volumeMin;
        final long listed;
        final List<double[]> trades = new ArrayList<>();   // {action, price, volume(1/10000), time}

        Sym(String coin, int index, long now) {
            this.coin = coin;
            this.name = coin + "USDT";
            this.index = index;
            this.walk = new Random(SEED + index * 7919L);
            Double start = START.get(coin);
            this.price = start != null ? start : Math.exp(Math.log(0.05) + walk.nextDouble() * (Math.log(50) - Math.log(0.05)));
            this.digits = price >= 1000 ? 2 : price >= 10 ? 3 : price >= 1 ? 4 : price >= 0.1 ? 5 : 6;
            this.price = State.round(price, digits);
            this.open24 = State.round(price * Math.exp(0.03 * walk.nextGaussian()), digits);
            this.high24 = Math.max(open24, price) * (1 + 0.01 * Math.abs(walk.nextGaussian()));
            this.low24 = Math.min(open24, price) * (1 - 0.01 * Math.abs(walk.nextGaussian()));
            this.vol24 = 1e7 / price * (0.2 + walk.nextDouble());
            this.time = now;
            this.volumeMin = Math.max(10, nice(10 / price * 10000));
            this.listed = now - (COINS.length - index) * 86400000L * 7;
        }

        /** Rounds up to 1, 2 or 5 times a power of ten, at least 1. */
        static int nice(double v) {
            if (v <= 1) return 1;
            double p = Math.pow(10, Math.floor(Math.log10(v)));
            for (int m : new int[]{1, 2, 5, 10}) if (m * p >= v) return (int) Math.round(m * p);
            return (int) Math.round(10 * p);
        }

        double change() {
            return price - open24;
        }

        double changePct() {
            return open24 == 0 ? 0 : (price - open24) / open24 * 100;
        }
    }

    /** Candles of one symbol and interval: history made when first asked for, then built from the walk. */
    static final class Series {
        final Sym sym;
        final String interval;
        final long length;
        final List<double[]> candles = new ArrayList<>();   // {t, o, h, l, c, v}

        Series(Sym sym, String interval, long length, long now) {
            this.sym = sym;
            this.interval = interval;
            this.length = length;
            long t0 = now / length * length;
            Random r = new Random(SEED ^ (sym.index * 31L + interval.hashCode()));
            double sigma = SIGMA * Math.sqrt(length / 1000.0);
            double close = sym.price;
            List<double[]> back = new ArrayList<>();
            back.add(new double[]{t0, sym.price, sym.price, sym.price, sym.price, 0});
            for (int k = 1; k < HISTORY && t0 - k * length >= EPOCH; k++) {
                double open = close * Math.exp(-sigma * r.nextGaussian());
                double hi = Math.max(open, close) * (1 + sigma * 0.5 * Math.abs(r.nextGaussian()));
                double lo = Math.min(open, close) * (1 - sigma * 0.5 * Math.abs(r.nextGaussian()));
                double vol = sym.vol24 * length / 86400000.0 * (0.5 + r.nextDouble());
                int dg = sym.digits;
                back.add(new double[]{t0 - k * length, State.round(open, dg), State.round(hi, dg), State.round(lo, dg), State.round(close, dg), State.round(vol, 4)});
                close = open;
            }
            for (int i = back.size() - 1; i >= 0; i--) candles.add(back.get(i));
        }

        double[] last() {
            return candles.get(candles.size() - 1);
        }

        void tick(long now, double price, double volume) {
            double[] c = last();
            if (now >= c[0] + length) {
                long t = now / length * length;
                c = new double[]{t, c[4], Math.max(c[4], price), Math.min(c[4], price), price, 0};
                candles.add(c);
                if (candles.size() > HISTORY * 2) candles.subList(0, HISTORY).clear();
            }
            c[2] = Math.max(c[2], price);
            c[3] = Math.min(c[3], price);
            c[4] = price;
            c[5] = State.round(c[5] + volume, 4);
        }
    }

    static final Map<String, Sym> SYMBOLS = new LinkedHashMap<>();
    static final Map<String, Series> SERIES = new HashMap<>();

    static void init(long now) {
        synchronized (State.LOCK) {
            SYMBOLS.clear();
            SERIES.clear();
            for (int i = 0; i < COINS.length; i++) {
                Sym s = new Sym(COINS[i], i, now);
                SYMBOLS.put(s.name, s);
            }
        }
    }

    static Sym sym(String name) throws Routes.Fail {
        Sym s = name == null ? null : SYMBOLS.get(name.toUpperCase(Locale.US));
        if (s == null) throw fail(Routes.NOT_FOUND, "unknown symbol " + name);
        return s;
    }

    static double price(String symbol) {
        Sym s = SYMBOLS.get(symbol);
        return s == null ? 0 : s.price;
    }

    static int digits(String symbol) {
        Sym s = SYMBOLS.get(symbol);
        return s == null ? 2 : s.digits;
    }

    static int defaultLeverage(String symbol) {
        return 100;
    }

    static int maxLeverage(String symbol) {
        return isSuper(symbol) ? 1000 : 200;
    }

    /** The five symbols of super mode (1000x). */
    static boolean isSuper(String symbol) {
        return Arrays.asList("BTCUSDT", "ETHUSDT", "SOLUSDT", "XRPUSDT", "ADAUSDT").contains(symbol);
    }

    static double commissionRate(String symbol) {
        return 0.0005;
    }

    static long length(String interval) throws Routes.Fail {
        for (int i = 0; i < INTERVALS.length; i++) if (INTERVALS[i].equals(interval)) return LENGTHS[i];
        throw fail(Routes.BAD, "unknown interval " + interval);
    }

    static Series series(String symbol, String interval) throws Routes.Fail {
        Sym s = sym(symbol);
        String key = s.name + "@" + interval;
        Series se = SERIES.get(key);
        if (se == null) {
            se = new Series(s, interval, length(interval), State.now());
            SERIES.put(key, se);
        }
        return se;
    }

    /** One second of the walk for every symbol; the candles that exist follow it. */
    static void step(long now) {
        for (Sym s : SYMBOLS.values()) {
            double z = s.walk.nextGaussian();
            s.price = State.round(s.price * Math.exp(SIGMA * z), s.digits);
            if (s.price <= 0) s.price = Math.pow(10, -s.digits);
            s.high24 = Math.max(s.high24, s.price);
            s.low24 = Math.min(s.low24, s.price);
            double vol = s.vol24 / 86400 * (0.5 + s.walk.nextDouble());
            s.vol24 += vol;
            s.time = now;
            // one or two market trades a second
            int n = 1 + s.walk.nextInt(2);
            for (int i = 0; i < n; i++) trade(s, s.walk.nextInt(2), s.price, Math.max(s.volumeMin, Math.round(vol / n * 10000 * s.walk.nextDouble())), now);
        }
        for (Series se : SERIES.values()) se.tick(now, se.sym.price, se.sym.vol24 / 86400);
    }

    static void trade(Sym s, int action, double price, long volume, long t) {
        s.trades.add(new double[]{action, price, volume, t});
        if (s.trades.size() > 40) s.trades.remove(0);
    }

    // ------------------------------------------------------------------ JSON of the market

    /** KMarketBean (push 580, Symbol.ticker). */
    static JsonObject ticker(Sym s) {
        // chp is a fraction (0.0123 for 1.23%): the app shows it times 100
        return obj("s", s.name, "ch", State.round(s.change(), s.digits), "chp", State.round(s.changePct() / 100, 6),
                "o", s.open24, "c", s.price, "h", State.round(s.high24, s.digits), "l", State.round(s.low24, s.digits),
                "v", State.round(s.vol24, 2), "ct", s.time, "mp", s.price, "cny", State.round(s.price * CNY, s.digits));
    }

    /** Symbol (WS 327, source/getSymbolSort). */
    static JsonObject symbol(Sym s, State.User u) {
        return obj("symbol", s.name, "digits", s.digits, "volumeMax", (long) s.volumeMin * 100000L,
                "volumeMin", s.volumeMin, "volumeStep", s.volumeMin, "stopsLevel", 0,
                "leverage", u == null ? defaultLeverage(s.name) : u.demo.leverage(s.name, 0),
                "maxLeverage", maxLeverage(s.name), "contractSize", 1, "limitUsdt", -1,
                "ticker", ticker(s), "isCollect", false);
    }

    /** KLineItem. */
    static JsonObject candle(Series se, double[] c) {
        return obj("t", (long) c[0], "T", (long) c[0] + se.length - 1, "o", c[1], "h", c[2], "l", c[3], "c", c[4],
                "v", c[5], "it", se.interval, "s", se.sym.name);
    }

    /** OrderBookBase: the book at depth, with the depth steps it offers (depths: step -> its book). */
    static JsonObject book(Sym s, double depth) {
        JsonObject out = levels(s, depth);
        JsonObject steps = new JsonObject();
        for (int i = 1; i <= 4; i++) {
            double step = Math.pow(10, i - s.digits);
            steps.add(java.math.BigDecimal.valueOf(step).stripTrailingZeros().toPlainString(), levels(s, step));
        }
        out.add("depths", steps);
        return out;
    }

    /** Volumes per level from the price outwards; level i is priced price -/+ depth*(i+1). */
    static JsonObject levels(Sym s, double depth) {
        if (depth <= 0) depth = Math.pow(10, -s.digits) * 10;
        Random r = new Random(s.time / 1000 * 31 + s.index);
        double base = 20000 / s.price;
        List<Double> asks = new ArrayList<>(), bids = new ArrayList<>();
        for (int i = 0; i < 20; i++) {
            asks.add(State.round(base * (0.3 + i * 0.15) * (0.5 + r.nextDouble()), 4));
            bids.add(State.round(base * (0.3 + i * 0.15) * (0.5 + r.nextDouble()), 4));
        }
        // resting limit orders of the users, in their levels
        for (State.User u : State.users.values()) {
            for (State.Account a : new State.Account[]{u.demo, u.real, u.copy}) {
                for (State.Pos o : a.orders.values()) {
                    if (!o.symbol.equals(s.name)) continue;
                    int level = (int) Math.floor(Math.abs(o.openPrice - s.price) / depth);
                    if (level >= 20) continue;
                    boolean bid = o.openPrice < s.price;
                    List<Double> side = bid ? bids : asks;
                    side.set(level, State.round(side.get(level) + o.lots(), 4));
                }
            }
        }
        return obj("s", s.name, "d", depth, "a", asks, "b", bids, "c", s.price);
    }

    /** The latest trades of a symbol {s, data: [{a, p, v, t}]} (WS 329, push 583). */
    static JsonObject trades(Sym s) {
        JsonArray list = new JsonArray();
        for (int i = s.trades.size() - 1; i >= 0; i--) {
            double[] t = s.trades.get(i);
            list.add(obj("a", (int) t[0], "p", t[1], "v", (long) t[2], "t", (long) t[3], "symbol", s.name));
        }
        return obj("s", s.name, "symbol", s.name, "data", list);
    }

    /** GlobalMarketModel (push 586): the price on other venues. */
    static JsonObject global(Sym s) {
        Random r = new Random(s.time / 1000 + s.index);
        JsonArray list = new JsonArray();
        for (String v : VENUES) {
            list.add(obj("source", v, "price", State.round(s.price * (1 + 0.0008 * r.nextGaussian()), s.digits),
                    "volume", State.round(s.vol24 * (0.05 + 0.3 * r.nextDouble()), 2)));
        }
        return obj("symbol", s.name, "data", list);
    }

    static Sym topMover() {
        Sym best = null;
        for (Sym s : SYMBOLS.values()) if (best == null || Math.abs(s.changePct()) > Math.abs(best.changePct())) best = s;
        return best;
    }

    // ------------------------------------------------------------------ pushes

    /** The quotes of the subscribed symbols each second, k-lines, books, trades. */
    static void pushAll(long tick) {
        Sym mover = tick % 30 == 0 ? topMover() : null;
        for (Routes.Session s : State.sessions) {
            for (String name : s.quotes) {
                Sym sym = SYMBOLS.get(name);
                if (sym != null) s.push(580, ticker(sym));
            }
            for (String name : s.trades) {
                Sym sym = SYMBOLS.get(name);
                if (sym == null) continue;
                if (!s.quotes.contains(name)) s.push(580, ticker(sym));
                s.push(583, trades(sym));
            }
            for (String key : s.kLines) {
                Series se = SERIES.get(key);
                if (se != null) s.push(581, obj("s", se.sym.name, "i", se.interval, "ca", candle(se, se.last())));
            }
            for (Map.Entry<String, Double> e : s.books.entrySet()) {
                Sym sym = SYMBOLS.get(e.getKey());
                if (sym != null) s.push(582, book(sym, e.getValue()));
            }
            if (tick % 3 == 0) {
                for (String name : s.globals) {
                    Sym sym = SYMBOLS.get(name);
                    if (sym != null) s.push(586, global(sym));
                }
            }
            if (mover != null) s.push(584, obj("symbol", mover.name));
        }
    }

    // ------------------------------------------------------------------ routes

    static String one(JsonObject p) {
        String v = s(p, "data");
        if (v == null) v = s(p, "symbol");
        if (v != null && v.startsWith("[")) v = v.replaceAll("[\\[\\]\"]", "").split(",")[0];
        return v == null ? null : v.trim().toUpperCase(Locale.US);
    }

    static List<String> many(JsonObject p) {
        List<String> out = new ArrayList<>();
        if (p != null && p.has("data") && p.get("data").isJsonArray()) {
            p.getAsJsonArray("data").forEach(e -> out.add(e.getAsString().toUpperCase(Locale.US)));
        } else {
            String v = one(p);
            if (v != null) out.add(v);
        }
        return out;
    }

    static void routes() {
        // symbols: {data: [Symbol]}
        Routes.ws((s, cmd, p) -> {
            JsonArray list = new JsonArray();
            for (Sym sym : SYMBOLS.values()) list.add(symbol(sym, s.user));
            return obj("data", list);
        }, 327);
        // quotes of a list of symbols: the tickers now, then push 580
        Routes.ws((s, cmd, p) -> {
            JsonArray list = new JsonArray();
            for (String name : many(p)) {
                Sym sym = SYMBOLS.get(name);
                if (sym == null) continue;
                s.quotes.add(name);
                list.add(ticker(sym));
                s.push(580, ticker(sym));
            }
            return list;
        }, 381);
        Routes.ws((s, cmd, p) -> {
            s.quotes.removeAll(many(p));
            return null;
        }, 382);
        // one symbol in focus: quote every second and its trades (583)
        Routes.ws((s, cmd, p) -> {
            Sym sym = sym(one(p));
            s.trades.add(sym.name);
            s.push(580, ticker(sym));
            s.push(583, trades(sym));
            return ticker(sym);
        }, 383);
        Routes.ws((s, cmd, p) -> {
            s.trades.remove(one(p));
            return null;
        }, 384);
        // order book with a depth step: the book now, then push 582
        Routes.ws((s, cmd, p) -> {
            Sym sym = sym(one(p));
            double depth = Routes.d(p, "d", 0);
            s.books.clear();
            s.books.put(sym.name, depth);
            return book(sym, depth);
        }, 385);
        Routes.ws((s, cmd, p) -> {
            String name = one(p);
            if (name == null) s.books.clear();
            else s.books.remove(name);
            return null;
        }, 386);
        // k-line of "SYMBOL@interval": the open candle now, then push 581
        Routes.ws((s, cmd, p) -> {
            String key = s(p, "data");
            if (key == null || !key.contains("@")) throw fail(Routes.BAD, "data must be SYMBOL@interval");
            String[] k = key.split("@");
            Series se = series(k[0], k[1]);
            s.kLines.add(se.sym.name + "@" + se.interval);
            return obj("s", se.sym.name, "i", se.interval, "ca", candle(se, se.last()));
        }, 387);
        Routes.ws((s, cmd, p) -> {
            String key = s(p, "data");
            if (key == null) s.kLines.clear();
            else if (key.contains("@")) s.kLines.remove(key.substring(0, key.indexOf('@')).toUpperCase(Locale.US) + key.substring(key.indexOf('@')));
            // the charts send the interval alone: every k-line of it
            else if (Arrays.asList(INTERVALS).contains(key)) s.kLines.removeIf(k -> k.endsWith("@" + key));
            else s.kLines.removeIf(k -> k.startsWith(key.toUpperCase(Locale.US) + "@"));
            return null;
        }, 388);
        // k-line history between beginTime and endTime: {data: [KLineItem]}
        Routes.ws((s, cmd, p) -> {
            Series se = series(s(p, "symbol"), s(p, "interval"));
            long begin = (long) Routes.d(p, "beginTime", 0);
            long end = (long) Routes.d(p, "endTime", Long.MAX_VALUE);
            JsonArray list = new JsonArray();
            for (double[] c : se.candles) if (c[0] >= begin - se.length && c[0] <= end) list.add(candle(se, c));
            return obj("data", list, "symbol", se.sym.name, "interval", se.interval);
        }, 389);
        // the symbol that moved most
        Routes.ws((s, cmd, p) -> obj("symbol", topMover().name), 396);
        // prices on other venues, then push 586
        Routes.ws((s, cmd, p) -> {
            Sym sym = sym(one(p));
            s.globals.add(sym.name);
            s.push(586, global(sym));
            return global(sym);
        }, 397);
        Routes.ws((s, cmd, p) -> {
            s.globals.remove(one(p));
            return null;
        }, 398);
        // latest trades of a symbol
        Routes.ws((s, cmd, p) -> trades(sym(one(p))), 329);

        Routes.http(q -> {
            int type = q.num("type", 0);
            List<Sym> list = new ArrayList<>(SYMBOLS.values());
            if (type == 1) list.sort(Comparator.comparingDouble((Sym x) -> -x.vol24 * x.price));
            else if (type == 2) list.sort(Comparator.comparingDouble((Sym x) -> -x.changePct()));
            else if (type == 3) list.sort(Comparator.comparingDouble(Sym::changePct));
            else if (type == 4) list.sort(Comparator.comparingLong((Sym x) -> -x.listed));
            JsonArray out = new JsonArray();
            for (Sym sym : list) out.add(symbol(sym, q.user()));
            return out;
        }, "source/getSymbolSort");
        Routes.http(q -> {
            Sym sym = sym(q.need("symbol"));
            return obj("symbol", sym.name, "circulation", (long) (sym.vol24 * 365), "introduction",
                    sym.coin + " is a digital asset traded here against USDT.", "issueTime", sym.listed / 1000 - 86400 * 900,
                    "releaseTime", sym.listed / 1000, "website", "", "whitePaper", "");
        }, "source/getSymbolInfo");
        Routes.http(q -> CNY, "qc/getCny");
        Routes.http(q -> {
            JsonObject out = new JsonObject();
            for (Sym sym : SYMBOLS.values()) {
                Series se = series(sym.name, "1h");
                JsonArray list = new JsonArray();
                for (double[] c : se.candles.subList(Math.max(0, se.candles.size() - 24), se.candles.size()))
                    list.add(obj("o", c[1], "h", c[2], "l", c[3], "c", c[4], "v", c[5], "s", sym.name, "t", (long) c[0]));
                out.add(sym.name, list);
            }
            return out;
        }, "qc/historyKline");
        Routes.http(q -> {
            int type = q.num("advertType", 1);
            String base = "http://" + q.header("host") + "/static/banner-";
            JsonArray list = new JsonArray();
            // the app opens jumpUrl as a web page: the server's own page of the banner (page)
            for (int i = 0; i < ADS.length; i++) {
                list.add(obj("id", type * 100 + i + 1, "title", ADS[i][0], "content", ADS[i][0], "imageUrl", base + (i + 1) + ".png",
                        "jumpUrl", base + (i + 1) + ".html", "adType", type, "isDisplay", true, "showTime", 5, "bbc_type", type,
                        "bbc_is_enabled", 1, "bbc_banner_id", String.valueOf(i + 1), "bbc_add_time", State.date(State.now())));
            }
            return obj("list", list);
        }, "ad/getAd");
        Routes.http(q -> obj("volume", 1, "list", arr(Arrays.asList(1, 5, 10, 50, 100))), "user-app/fetch-volume-config");
    }

    /** The home banners: title, the text of their page. */
    static final String[][] ADS = {{"Trade BTC with up to 1000x", "BTC, ETH, SOL, XRP and ADA can be traded at 1000x in super mode."},
            {"Invite friends, earn rebates", "Earn 30% of your friends' trading fees: share your invite code from the profile tab."},
            {"Daily rewards in the benefit center", "Take on a task in the benefit center; its reward is credited once it is done."}};

    /** A plain web page for an .html URL the server hands out: a banner's (/static/banner-N.html) title and text, else the page's name. */
    static String page(String path) {
        String name = path.substring(path.lastIndexOf('/') + 1).replace(".html", "");
        String[] ad = name.matches("banner-[1-" + ADS.length + "]") ? ADS[name.charAt(7) - '1'] : new String[]{name, ""};
        return "<!DOCTYPE html><html><head><meta name=\"viewport\" content=\"width=device-width\"><title>" + ad[0]
                + "</title></head><body><h1>" + ad[0] + "</h1><p>" + ad[1] + "</p></body></html>";
    }

    /** A small plain picture (a colour made from the path, with a lighter band) for the banner and logo URLs the server hands out. */
    static byte[] picture(String path) {
        int n = Math.abs(path.hashCode());
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            BufferedImage img = new BufferedImage(320, 140, BufferedImage.TYPE_INT_RGB);
            Graphics2D g = img.createGraphics();
            Color c = new Color(40 + n % 120, 80 + (n / 7) % 120, 140 + (n / 13) % 100);
            g.setColor(c);
            g.fillRect(0, 0, 320, 140);
            g.setColor(c.brighter());
            g.fillRect(0, 90, 320, 20);
            g.dispose();
            ImageIO.write(img, "png", out);
        } catch (Throwable ignored) {
            // no imaging on this machine: an empty body
        }
        return out.toByteArray();
    }
}
