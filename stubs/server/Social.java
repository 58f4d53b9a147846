// Stand-in for the app's trading server (can't be had): messages, announcements and notices, feedback, copy trading (traders, follows, copied positions), rewards, rebate and invitations.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

import static server.Routes.BAD;
import static server.Routes.DENIED;
import static server.Routes.FUNDS;
import static server.Routes.NOT_FOUND;
import static server.Routes.d;
import static server.Routes.fail;
import static server.Routes.obj;
import static server.Routes.s;

final class Social {
    private Social() {
    }

    /** Files the server was sent (avatars, feedback pictures, KYC documents), by name. */
    static final Map<String, byte[]> FILES = new HashMap<>();
    /** Announcements for everyone (message type 1). */
    static final List<JsonObject> ANNOUNCEMENTS = new ArrayList<>();
    /** Copy trading: follower id -> (trader id -> follow settings). */
    static final Map<Integer, Map<Integer, JsonObject>> FOLLOWS = new HashMap<>();
    static final Random BOTS = new Random(Market.SEED + 99);
    static final double SHARE_RATE = 0.1;   // share of a follower's profit paid to the trader
    static boolean seeded;

    static void clear() {
        FILES.clear();
        ANNOUNCEMENTS.clear();
        FOLLOWS.clear();
        seeded = false;
    }

    /** Announcements and the bot traders, made once per start. */
    static void seed() {
        if (seeded) return;
        seeded = true;
        String[][] news = {{"Welcome to the exchange", "Trade perpetual contracts on more than a hundred coins with up to 200x leverage."},
                {"Super mode", "BTC, ETH, SOL, XRP and ADA can be traded at 1000x in super mode."},
                {"Copy trading", "Follow a trader and copy each of their positions into your copy account."},
                {"Funding fees", "Every 8 hours longs pay shorts 0.01% of the position value."}};
        long t = State.now() - news.length * 86400000L;
        for (int i = 0; i < news.length; i++) {
            ANNOUNCEMENTS.add(0, obj("id", String.valueOf(900 + i), "message_type", 1, "title", news[i][0], "content", news[i][1],
                    "summary", news[i][1], "createTime", String.valueOf((t + i * 86400000L) / 1000), "readStatus", 1, "link", "",
                    "extendType", "", "extend", "", "time", t + i * 86400000L));
        }
        String[] names = {"AlphaWhale", "SteadyHands", "MomentumMax", "NightOwl", "TrendRider", "QuietCompounder"};
        for (String n : names) {
            State.User bot = new State.User(n.toLowerCase(Locale.US) + "@traders.local", "bot-" + State.random.nextLong());
            bot.nickname = n;
            bot.trader = true;
            bot.real.record("deposit", 20000 + BOTS.nextInt(80000), null, "trader funds");
            State.users.put(bot.id, bot);
            State.byEmail.put(bot.email, bot);
        }
    }

    /** Each second: the KYC review, the withdrawals, and the bot traders open and close positions. */
    static void step(long now) {
        seed();
        Funds.step(now);
        for (State.User u : State.users.values()) {
            if (u.kycStatus == 1 && u.kyc != null && d(u.kyc, "submitted", now) + 5000 <= now) {
                u.kycStatus = 2;
                u.message(2, "Identity verified", "Your identity check has passed.");
            }
            if (!u.trader || !u.email.endsWith("@traders.local")) continue;
            if (BOTS.nextInt(40) != 0) continue;
            try {
                if (u.real.positions.size() < 3 && BOTS.nextBoolean()) {
                    String[] syms = {"BTCUSDT", "ETHUSDT", "SOLUSDT", "XRPUSDT", "BNBUSDT", "DOGEUSDT"};
                    Market.Sym sym = Market.sym(syms[BOTS.nextInt(syms.length)]);
                    long volume = Math.max(sym.volumeMin, Math.round(u.real.equity() * 0.05 * 20 / sym.price * 10000 / sym.volumeMin) * sym.volumeMin);
                    u.real.setLeverage(sym.name, 0, 20);
                    Trade.open(u.real, obj("symbol", sym.name, "type", BOTS.nextInt(2), "volume", volume, "marginMode", 0));
                } else if (!u.real.positions.isEmpty()) {
                    List<State.Pos> open = new ArrayList<>(u.real.positions.values());
                    State.Pos p = open.get(BOTS.nextInt(open.size()));
                    Trade.close(u.real, p, p.volume, "user");
                }
            } catch (Routes.Fail f) {
                TradingServer.log("trader " + u.nickname + ": " + f.getMessage());
            }
        }
    }

    // ------------------------------------------------------------------ copy trading

    static Map<Integer, JsonObject> follows(State.User u) {
        return FOLLOWS.computeIfAbsent(u.id, k -> new LinkedHashMap<>());
    }

    static List<State.User> followersOf(State.User trader) {
        List<State.User> out = new ArrayList<>();
        for (Map.Entry<Integer, Map<Integer, JsonObject>> e : FOLLOWS.entrySet()) {
            if (e.getValue().containsKey(trader.id)) {
                State.User f = State.users.get(e.getKey());
                if (f != null && !f.deleted) out.add(f);
            }
        }
        return out;
    }

    /** A trader opened a position on the real account: each follower's copy account opens its own, sized by the follow settings. */
    static void copyOpen(State.Account a, State.Pos p) {
        if (a != a.user.real || !a.user.trader) return;
        for (State.User f : followersOf(a.user)) {
            JsonObject cfg = follows(f).get(a.user.id);
            String symbols = s(cfg, "symbols");
            if (symbols != null && !symbols.isEmpty() && !Arrays.asList(symbols.toUpperCase(Locale.US).split(",")).contains(p.symbol)
                    && !Arrays.asList(symbols.toUpperCase(Locale.US).split(",")).contains(p.symbol.replace("USDT", ""))) continue;
            // leverage 0: the trader's own
            int leverage = (int) d(cfg, "leverage", 0) > 0 ? (int) d(cfg, "leverage", 0) : p.leverage;
            double price = Market.price(p.symbol);
            // type 1: a fixed margin per order; otherwise a multiple of the trader's size
            long volume = (int) d(cfg, "type", 1) == 1
                    ? Math.round(d(cfg, "fixedValue", 10) * leverage / price * 10000)
                    : Math.round(p.volume * d(cfg, "fixedValue", 1));
            Market.Sym sym = Market.SYMBOLS.get(p.symbol);
            volume = Math.max(sym.volumeMin, volume / sym.volumeMin * sym.volumeMin);
            double used = 0;
            for (State.Pos x : f.copy.positions.values()) if (x.traderId == a.user.id) used += x.margin();
            double maxMargin = d(cfg, "maxMargin", 0);
            if (maxMargin > 0 && used + price * volume / 10000.0 / leverage > maxMargin) {
                f.message(4, "Copy skipped", "The position of " + a.user.nickname + " on " + p.symbol + " would pass your margin limit.");
                continue;
            }
            // the stop loss comes as a negative percent (-1000 to -1)
            double tpPct = d(cfg, "tp", 0) / 100.0, slPct = Math.abs(d(cfg, "sl", 0)) / 100.0;
            double move = price / leverage;
            double tp = tpPct > 0 ? (p.action == 0 ? price + move * tpPct : price - move * tpPct) : 0;
            double sl = slPct > 0 ? (p.action == 0 ? price - move * slPct : price + move * slPct) : 0;
            State.Pos c = new State.Pos();
            c.symbol = p.symbol;
            c.action = p.action;
            c.type = p.action;
            c.volume = volume;
            c.leverage = leverage;
            c.openPrice = price;
            c.tp = State.round(Math.max(0, tp), sym.digits);
            c.sl = State.round(Math.max(0, sl), sym.digits);
            c.traderPos = p.id;
            c.traderId = a.user.id;
            try {
                Trade.fill(f.copy, c);
                f.message(4, "Copied a position", a.user.nickname + " opened " + (p.action == 0 ? "long " : "short ") + p.symbol + "; copied " + volume / 10000.0);
            } catch (Routes.Fail e) {
                f.message(4, "Copy failed", a.user.nickname + " opened " + p.symbol + ": " + e.getMessage());
            }
        }
    }

    /** A trader closed (part of) a position: the copies close the same share; a follower's profit pays the trader's share. */
    static void copyClose(State.Account a, State.Pos p, double share) {
        if (a == a.user.copy) {
            // a follower's copy closed: the trader gets a share of the profit
            if (p.traderId != 0 && p.realized > 0 && p.state == 1) {
                State.User t = State.users.get(p.traderId);
                double fee = State.round(p.realized * SHARE_RATE, 8);
                if (t != null && fee > 0) {
                    a.record("profit-share", -fee, p.symbol, "to trader " + t.nickname);
                    t.rebate += fee;
                    t.rebateRecords.add(0, obj("id", State.nextId(), "uid", a.user.uid, "symbol", p.symbol, "amount", fee, "type", 5,
                            "time", State.now() / 1000, "createTime", State.date(State.now())));
                }
            }
            return;
        }
        if (a != a.user.real || !a.user.trader) return;
        for (State.User f : followersOf(a.user)) {
            for (State.Pos c : new ArrayList<>(f.copy.positions.values())) {
                if (c.traderPos != p.id) continue;
                try {
                    long v = p.state == 1 ? c.volume : Math.max(1, Math.round(c.volume * share));
                    Trade.close(f.copy, c, v, "copy");
                    f.message(4, "Copy closed", a.user.nickname + " closed " + p.symbol + ".");
                } catch (Routes.Fail e) {
                    TradingServer.log("copy close: " + e.getMessage());
                }
            }
        }
    }

    static JsonObject traderStats(State.User t, State.User viewer) {
        int wins = 0, count = 0;
        double profit = 0, vol = 0;
        for (State.Pos p : t.real.closed) {
            count++;
            profit += p.realized;
            vol += p.lots() * p.openPrice;
            if (p.realized > 0) wins++;
        }
        double followProfit = 0, followVol = 0;
        int followCount = 0;
        for (State.User f : followersOf(t)) {
            for (State.Pos p : f.copy.closed) {
                if (p.traderId != t.id) continue;
                followProfit += p.realized;
                followVol += p.lots() * p.openPrice;
                followCount++;
            }
        }
        double base = Math.max(1, t.real.equity() - profit);
        return obj("id", t.id, "traderId", t.id, "buNickname", t.nickname, "buAvatars", t.avatar, "followCount", followersOf(t).size(),
                "followLimit", 100, "totalFollowProfit", State.round(followProfit, 4), "profitRate", State.round(profit / base, 4),
                "totalFollowVol", State.round(followVol, 2), "totalFollowCount", followCount, "winRate", count == 0 ? 0 : State.round((double) wins / count, 4),
                "isFollowing", viewer != null && follows(viewer).containsKey(t.id) ? 1 : 0, "shareRate", SHARE_RATE * 100,
                "totalDealVol", State.round(vol, 2), "totalDealCount", count, "totalWin", wins, "balance", State.round(t.real.equity(), 2),
                "days", (int) ((State.now() - t.created) / 86400000L) + 1, "totalDealDays", (int) ((State.now() - t.created) / 86400000L) + 1,
                "lv", 1 + Math.min(4, count / 5), "status", 1, "desc", t.nickname + " trades the majors.", "maxReRate", 0);
    }

    static State.User trader(int id) throws Routes.Fail {
        State.User t = State.users.get(id);
        if (t == null || !t.trader || t.deleted) throw fail(NOT_FOUND, "no such trader");
        return t;
    }

    static JsonObject followForm(Routes.Req q) throws Routes.Fail {
        int type = q.num("type", 1);
        int fixed = q.num("fixedValue", 0);
        int leverage = q.num("leverage", 0);
        int tp = q.num("tp", 0), sl = q.num("sl", 0), max = q.num("maxMargin", 0);
        if (type != 1 && type != 2) throw fail(BAD, "choose fixed amount or ratio");
        if (fixed <= 0) throw fail(BAD, type == 1 ? "enter the margin per order" : "enter the ratio");
        // the app's ranges: leverage 0 (the trader's) or 1 to 200, margin 10 to 10000 or ratio 1 to 20,
        // take profit 0 or 1 to 1000 (%), stop loss 0 or -1000 to -1 (%)
        if (leverage < 0 || leverage > 200) throw fail(BAD, "leverage must be 1 to 200");
        if (type == 1 && (fixed < 10 || fixed > 10000) || type == 2 && fixed > 20) throw fail(BAD, type == 1 ? "the margin must be 10 to 10000" : "the ratio must be 1 to 20");
        if (tp < 0 || tp > 1000 || sl > 0 || sl < -1000) throw fail(BAD, "take profit must be 0 to 1000% and stop loss -1000 to 0%");
        if (max < 0 || (max > 0 && type == 1 && max < fixed)) throw fail(BAD, "the margin limit is below the margin per order");
        return obj("symbols", q.str("symbols", ""), "type", type, "fixedValue", fixed, "leverage", leverage, "tp", tp, "sl", sl, "maxMargin", max,
                "time", State.now());
    }

    static JsonObject closedRow(State.Pos p) {
        double margin = p.margin();
        return obj("id", p.id, "symbol", p.symbol, "action", p.action, "leverage", p.leverage, "marginMode", p.marginMode,
                "volume", p.volume, "volumeMax", p.volume, "volumeClose", p.state == 1 ? p.volume : 0, "priceOpen", p.openPrice,
                "priceClose", p.closePrice, "priceCurrent", p.state == 1 ? p.closePrice : Market.price(p.symbol),
                "profitClose", State.round(p.state == 1 ? p.realized : p.floating(), 6),
                "profitRate", margin > 0 ? State.round((p.state == 1 ? p.realized : p.floating()) / margin, 6) : 0,
                "timeCreate", p.created, "timeUpdate", p.updated);
    }

    // ------------------------------------------------------------------ rewards

    /**
     * The reward tasks as the app reads them: type 1 identity check, 2 deposit, 3 trading volume,
     * 4 deposit and volume; endTime -1 for the beginner tasks, a date for the timed ones; status 1
     * open, 2 expired; taskStatus null until the user takes the task on (weal/addWeal), then 0 in
     * progress, 1 done (its reward is credited to the reward balance once, the moment it is seen
     * done), 3 expired unfinished; percent 0..100. Progress is read off the records.
     */
    static List<JsonObject> tasks(State.User u) {
        double deposited = 0;
        for (JsonObject r : Funds.records(u, "deposit", null, 0)) {
            try {
                deposited += d(r, "value", 0) * Funds.usdt(s(r, "token"));
            } catch (Routes.Fail ignored) {
            }
        }
        double traded = 0;
        for (JsonObject dl : u.real.deals) traded += d(dl, "volume", 0) / 10000.0 * d(dl, "price", 0);
        long start = u.created, end = u.created + 30 * 86400000L;
        // id, type, deposit, deal, reward, timed
        Object[][] defs = {{1L, 1, 0.0, 0.0, 5.0, false}, {2L, 2, 100.0, 0.0, 10.0, false}, {3L, 3, 0.0, 10000.0, 20.0, false},
                {4L, 4, 1000.0, 100000.0, 100.0, true}, {5L, 2, 500.0, 0.0, 30.0, true}};
        List<JsonObject> out = new ArrayList<>();
        for (Object[] t : defs) {
            long id = (Long) t[0];
            int type = (Integer) t[1];
            double deposit = (Double) t[2], deal = (Double) t[3], reward = (Double) t[4];
            boolean timed = (Boolean) t[5];
            double pct = type == 1 ? (u.kycStatus == 2 ? 1 : 0) : type == 2 ? deposited / deposit : type == 3 ? traded / deal
                    : Math.min(deposited / deposit, traded / deal);
            pct = Math.min(1, pct);
            int status = timed && State.now() > end ? 2 : 1;
            Integer taken = u.wealDone.get(id);
            Integer taskStatus = null;
            if (taken != null) {
                if (taken == 1 && pct >= 1) {
                    u.wealDone.put(id, 2);
                    u.weal = State.round(u.weal + reward, 8);
                    u.message(2, "Reward credited", reward + " USDT added to your reward balance.");
                    taken = 2;
                }
                taskStatus = taken == 2 ? 1 : status == 2 ? 3 : 0;
            }
            JsonObject o = obj("id", id, "type", type, "deposit", deposit, "deal", deal, "reward", reward, "status", status,
                    "time", State.now(), "startTime", timed ? start : -1, "endTime", timed ? end : -1, "percent", State.round(pct * 100, 2));
            if (taskStatus != null) o.addProperty("taskStatus", taskStatus);
            out.add(o);
        }
        return out;
    }

    // ------------------------------------------------------------------ rebate

    static List<State.User> children(State.User u) {
        List<State.User> out = new ArrayList<>();
        for (State.User c : State.users.values()) if (c.inviterId != null && c.inviterId == u.id && !c.deleted) out.add(c);
        return out;
    }

    static double earnedFrom(State.User u, State.User child) {
        double v = 0;
        for (JsonObject r : u.rebateRecords) if (child.uid.equals(s(r, "uid")) && (int) d(r, "type", 6) == 6) v += d(r, "amount", 0);
        return v;
    }

    static JsonObject childRow(State.User u, State.User c) {
        double deposit = 0, deal = 0;
        for (JsonObject r : Funds.records(c, "deposit", null, 0)) deposit += d(r, "value", 0);
        for (JsonObject dl : c.real.deals) deal += d(dl, "volume", 0) / 10000.0 * d(dl, "price", 0);
        long last = c.real.deals.isEmpty() ? c.created : (long) d(c.real.deals.get(0), "time", 0);
        return obj("uid", c.uid, "buNickname", c.nickname, "buAvatars", c.avatar, "createTime", c.created / 1000,
                "deposit", State.round(deposit, 4), "deal", State.round(deal, 2), "free", State.round(c.real.commissionPaid, 6),
                "tradeGold", c.rebateShare, "vipTradeGold", c.rebateRate, "agentGold", State.round(earnedFrom(u, c), 6),
                "agentGoldStatus", 1, "agentStatus", 1, "lastActiveTime", last / 1000, "status", c.real.deals.isEmpty() ? 0 : 1,
                "payStatus", 1, "deviceType", 1, "latestTradeTime", State.date(last));
    }

    static JsonObject overview(State.User u, long from, long to) {
        int total = 0, deposited = 0, traded = 0;
        double fees = 0, gold = 0;
        for (State.User c : children(u)) {
            if (c.created < from || c.created > to) continue;
            total++;
            if (!Funds.records(c, "deposit", null, 0).isEmpty()) deposited++;
            if (!c.real.deals.isEmpty()) traded++;
            fees += c.real.commissionPaid;
        }
        for (JsonObject r : u.rebateRecords) if ((int) d(r, "type", 6) == 6) gold += d(r, "amount", 0);
        return obj("registerTotal", total, "register1", deposited, "register2", traded, "dealFeeTotal", State.round(fees, 6),
                "tradeGoldTotal", State.round(gold, 6), "agentGoldTotal", State.round(gold, 6));
    }

    // ------------------------------------------------------------------ routes

    static int unread(List<JsonObject> list, int readMax) {
        int n = 0;
        for (JsonObject m : list) if ((int) d(m, "readStatus", 0) == 1 && Integer.parseInt(s(m, "id")) > readMax) n++;
        return n;
    }

    static List<JsonObject> messages(State.User u, int type) {
        List<JsonObject> out = new ArrayList<>();
        if (type == 1) {
            int max = u == null ? 0 : u.readMaxId.getOrDefault(1, 0);
            for (JsonObject a : ANNOUNCEMENTS) {
                JsonObject m = a.deepCopy();
                if (Integer.parseInt(s(m, "id")) <= max) m.addProperty("readStatus", 0);
                out.add(m);
            }
            return out;
        }
        if (u == null) return out;
        int max = u.readMaxId.getOrDefault(type, 0);
        for (JsonObject m : u.messages) {
            if ((int) d(m, "message_type", 2) != type && !(type == 2 && (int) d(m, "message_type", 2) != 4)) continue;
            if (Integer.parseInt(s(m, "id")) <= max) m.addProperty("readStatus", 0);
            out.add(m);
        }
        return out;
    }

    static void routes() {
        // messages: type 1 announcements (everyone), 2 notices (own), 4 copy-trading notices
        Routes.http(q -> {
            State.User u = q.me();
            List<JsonObject> ann = messages(u, 1), notes = messages(u, 2);
            return obj("announcement", obj("count", unread(ann, 0), "time", ann.isEmpty() ? "" : s(ann.get(0), "createTime")),
                    "notice", obj("count", unread(notes, 0), "time", notes.isEmpty() ? "" : s(notes.get(0), "createTime")),
                    "activity", obj("count", 0, "time", ""));
        }, "userMsg/getUnReadMessageCount");
        Routes.http(q -> Routes.pageOf(messages(q.user(), 1), q.num("page", 1), q.num("pageSize", 20)), "userMsg/announcementList");
        Routes.http(q -> Routes.pageOf(messages(q.me(), q.num("message_type", 2)), q.num("page", 1), q.num("pageSize", 20)), "userMsg/noticeList");
        Routes.http(q -> Routes.rows(messages(q.me(), 4), q.num("page", 1), q.num("pageSize", 20)), "userMsg/noticeListFollow");
        Routes.http(q -> {
            State.User u = q.me();
            int type = q.num("msgType", 2);
            int id = q.num("msgId", 0);
            u.readMaxId.merge(type, id, Math::max);
            for (JsonObject m : messages(u, type)) if (Integer.parseInt(s(m, "id")) <= id) m.addProperty("readStatus", 0);
            return null;
        }, "userMsg/updateReadMaxId");
        Routes.http(q -> {
            State.User u = q.me();
            int type = q.num("msgType", 2);
            int max = 0;
            for (JsonObject m : messages(u, type)) max = Math.max(max, Integer.parseInt(s(m, "id")));
            u.readMaxId.merge(type, max, Math::max);
            for (JsonObject m : messages(u, type)) m.addProperty("readStatus", 0);
            return null;
        }, "inbox-msg/click-tab");
        // notices of the help pages
        Routes.http(q -> {
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject a : ANNOUNCEMENTS) list.add(obj("id", Integer.parseInt(s(a, "id")), "ba_cate_list_id", 1, "title", s(a, "title")));
            return Routes.pageOf(list, 1, 20);
        }, "notice-app/newest");
        Routes.http(q -> {
            List<JsonObject> list = new ArrayList<>();
            String kw = q.str("keyword");
            for (JsonObject a : ANNOUNCEMENTS) {
                if (kw != null && !kw.isEmpty() && !(s(a, "title") + s(a, "content")).toLowerCase(Locale.US).contains(kw.toLowerCase(Locale.US))) continue;
                long t = (long) d(a, "time", 0);
                list.add(obj("id", Integer.parseInt(s(a, "id")), "title", s(a, "title"), "content", s(a, "content"), "abstract", s(a, "summary"),
                        "create_time", State.date(t), "ba_created_at", t / 1000, "link", ""));
            }
            return Routes.pageOf(list, q.num("page", 1), q.num("page_size", 20));
        }, "notice-app/lists", "notice-app/search");
        Routes.http(q -> {
            String id = q.str("id", "");
            for (JsonObject a : ANNOUNCEMENTS) if (id.equals(s(a, "id"))) return obj("title", s(a, "title"), "text_content", s(a, "content"));
            return obj("title", "Terms", "text_content", "Trading contracts carries risk. Only trade with funds you can afford to lose.");
        }, "article/pro-detail");
        Routes.http(q -> {
            State.User u = q.me();
            List<JsonObject> list = new ArrayList<>();
            for (String k : new String[]{"trade", "deposit", "withdraw", "copy", "news"}) {
                list.add(obj("event_key", k, "event_val", u.pushTokens.contains("off:" + k) ? "0" : "1"));
            }
            return Routes.pageOf(list, 1, 20);
        }, "push-setting/list");
        Routes.http(q -> {
            State.User u = q.me();
            String k = q.need("event_key");
            u.pushTokens.remove("off:" + k);
            if (q.num("switch", 1) == 0) u.pushTokens.add("off:" + k);
            return null;
        }, "push-setting/switch");

        // feedback with up to 3 pictures
        Routes.http(q -> {
            State.User u = q.me();
            String text = q.str("content", q.str("feedback", q.str("desc", q.str("text"))));
            if ((text == null || text.trim().isEmpty()) && q.files.isEmpty()) throw fail(BAD, "describe the problem");
            if (q.files.size() > 3) throw fail(BAD, "at most 3 pictures");
            JsonArray pics = new JsonArray();
            for (Map.Entry<String, byte[]> f : q.files.entrySet()) {
                String name = "feedback/" + u.id + "-" + State.nextId() + ".png";
                FILES.put(name, f.getValue());
                pics.add(name);
            }
            JsonObject fb = obj("id", String.valueOf(State.nextId()), "content", text, "pictures", pics, "fields", Routes.json(q.params),
                    "time", State.date(State.now()));
            u.feedback.add(0, fb);
            u.message(2, "Feedback received", "Thank you, we read every message.");
            TradingServer.log("feedback from " + u.email + ": " + text + " (" + pics.size() + " pictures)");
            return null;
        }, "feedback/add");

        // invitations
        Routes.http(q -> obj("award_money", 10, "config_type", 1, "title", "Invite friends", "sub_title",
                "Earn 30% of your friends' trading fees", "details_url", "", "invite_show", 1, "group_show", 0), "invite/find-invite");
        Routes.http(q -> {
            List<JsonObject> list = new ArrayList<>();
            list.add(obj("award_money", 10, "config_type", 1, "title", "Friend registers", "sub_title", "10 USDT when a friend deposits 100", "invite_show", 1));
            list.add(obj("award_money", 0.3, "config_type", 2, "title", "Friend trades", "sub_title", "30% of the trading fee", "invite_show", 1));
            return Routes.pageOf(list, 1, 20);
        }, "invite/find-invite-item-config");

        // ---------------------------------------------------------------- copy trading
        Routes.http(q -> {
            State.User me = q.user();
            List<JsonObject> list = new ArrayList<>();
            String search = q.str("searchName");
            for (State.User t : State.users.values()) {
                if (!t.trader || t.deleted || t == me) continue;
                if (search != null && !search.isEmpty() && !t.nickname.toLowerCase(Locale.US).contains(search.toLowerCase(Locale.US))) continue;
                if (q.num("isFollowing", 0) == 1 && (me == null || !follows(me).containsKey(t.id))) continue;
                list.add(traderStats(t, me));
            }
            int sort = q.num("sort", 0);
            // the tabs: 0 overall (profit rate times win rate), 1 profit rate, 2 win rate, 3 copiers' profit, 4 copiers
            String key = sort == 1 ? "profitRate" : sort == 2 ? "winRate" : sort == 3 ? "totalFollowProfit" : sort == 4 ? "followCount" : null;
            list.sort(Comparator.comparingDouble((JsonObject r) -> key == null ? -d(r, "profitRate", 0) * d(r, "winRate", 0) : -d(r, key, 0)));
            return Routes.items(list, q.num("page", 1), q.num("pageSize", 20));
        }, "follow/getTraderList");
        Routes.http(q -> {
            State.User t = trader(q.num("id", 0));
            JsonObject out = traderStats(t, q.user());
            int days = Math.max(7, Funds.days(q.num("dateType", 1)));
            JsonArray daily = new JsonArray();
            double base = Math.max(1, t.real.equity());
            for (Map.Entry<Long, Double> e : TradeRecords.dailyProfit(t.real, TradeRecords.dayStart(State.now()) - (days - 1) * 86400000L).entrySet()) {
                JsonArray pt = new JsonArray();
                pt.add(e.getKey());
                pt.add(State.round(e.getValue() / base, 6));
                daily.add(pt);
            }
            out.add("dailyProfitRateList", daily);
            return out;
        }, "follow/getTraderDetail");
        Routes.http(q -> {
            State.User t = trader(q.num("id", q.num("traderId", 0)));
            List<JsonObject> list = new ArrayList<>();
            for (State.Pos p : t.real.closed) list.add(closedRow(p));
            return Routes.items(list, q.num("page", 1), q.num("pageSize", 20));
        }, "follow/getTraderPositionHistoryList");
        Routes.http(q -> {
            State.User t = trader(q.num("id", q.num("traderId", 0)));
            List<JsonObject> list = new ArrayList<>();
            for (State.Pos p : t.real.positions.values()) list.add(closedRow(p));
            return list;
        }, "follow/getTraderPositionList");
        Routes.http(q -> {
            State.User u = q.me();
            int trader = q.num("id", q.num("traderId", 0));
            List<JsonObject> list = new ArrayList<>();
            for (State.Pos p : u.copy.closed) if (trader == 0 || p.traderId == trader) list.add(closedRow(p));
            return Routes.rows(list, q.num("page", 1), q.num("pageSize", 20));
        }, "follow/getFollowPositionHistory");
        Routes.http(q -> {
            State.User u = q.me();
            List<JsonObject> list = new ArrayList<>();
            for (Map.Entry<Integer, JsonObject> e : follows(u).entrySet()) {
                State.User t = State.users.get(e.getKey());
                if (t == null) continue;
                double profit = 0, vol = 0;
                for (State.Pos p : u.copy.closed) if (p.traderId == t.id) {
                    profit += p.realized;
                    vol += p.lots() * p.openPrice;
                }
                for (State.Pos p : u.copy.positions.values()) if (p.traderId == t.id) profit += p.floating();
                list.add(obj("id", t.id, "traderId", t.id, "buNickname", t.nickname, "buAvatars", t.avatar,
                        "totalDealVol", State.round(vol, 2), "profit", State.round(profit, 6)));
            }
            return list;
        }, "follow/getMyTraderList");
        Routes.http(q -> {
            State.User u = q.me();
            State.User t = trader(q.num("id", 0));
            if (t == u) throw fail(DENIED, "you cannot follow yourself");
            if (follows(u).containsKey(t.id)) throw fail(DENIED, "you already follow " + t.nickname);
            if (followersOf(t).size() >= 100) throw fail(DENIED, t.nickname + " has no free places");
            JsonObject form = followForm(q);
            if (u.copy.free() < d(form, "fixedValue", 0) && (int) d(form, "type", 1) == 1)
                throw fail(FUNDS, "transfer at least " + (int) d(form, "fixedValue", 0) + " USDT to the copy account first");
            follows(u).put(t.id, form);
            u.message(4, "Following " + t.nickname, "New positions of " + t.nickname + " will be copied into your copy account.");
            return "followed";
        }, "follow/follow");
        Routes.http(q -> {
            State.User u = q.me();
            State.User t = trader(q.num("id", 0));
            if (!follows(u).containsKey(t.id)) throw fail(DENIED, "you do not follow " + t.nickname);
            follows(u).put(t.id, followForm(q));
            return "saved";
        }, "follow/editFollow");
        Routes.http(q -> {
            State.User u = q.me();
            State.User t = trader(q.num("id", 0));
            JsonObject cfg = follows(u).get(t.id);
            // no settings (data null) while the user does not follow this trader
            if (cfg == null) return null;
            JsonObject out = cfg.deepCopy();
            out.addProperty("traderId", t.id);
            out.addProperty("buNickName", t.nickname);
            out.addProperty("buAvatars", t.avatar);
            out.addProperty("shareRate", SHARE_RATE * 100);   // the app shows it as a percent
            return out;
        }, "follow/getFollow");
        Routes.http(q -> {
            State.User u = q.me();
            State.User t = trader(q.num("id", 0));
            if (follows(u).remove(t.id) == null) throw fail(DENIED, "you do not follow " + t.nickname);
            u.message(4, "Unfollowed " + t.nickname, "Open copied positions stay open until you close them.");
            return "cancelled";
        }, "follow/cancelFollow");
        Routes.http(q -> {
            State.User u = q.me();
            return obj("isTrader", u.trader ? 1 : 0, "status", u.trader ? 1 : 0, "followCount", followersOf(u).size(), "traderId", u.trader ? u.id : 0);
        }, "follow/getIfTrader");
        Routes.http(q -> {
            State.User u = q.me();
            if (u.trader) throw fail(DENIED, "you are already a trader");
            if (u.kycStatus != 2) throw fail(DENIED, "verify your identity first");
            u.trader = true;
            return obj("isTrader", 1, "status", 1);
        }, "follow/toTrader");

        // ---------------------------------------------------------------- rewards
        Routes.http(q -> tasks(q.me()), "weal/getWealList");
        Routes.http(q -> {
            State.User u = q.me();
            long id = (long) q.dbl("id", 0);
            for (JsonObject t : tasks(u)) {
                if ((long) d(t, "id", 0) != id) continue;
                if ((int) d(t, "status", 0) == 2) throw fail(DENIED, "the task has expired");
                if (t.has("taskStatus")) throw fail(DENIED, "you have already taken this task");
                u.wealDone.put(id, 1);
                tasks(u);   // a task that is already done pays out at once
                return null;
            }
            throw fail(NOT_FOUND, "no such task");
        }, "weal/addWeal");
        Routes.http(q -> obj("balance", q.me().weal), "weal/getWealBalance");
        Routes.http(q -> {
            State.User u = q.me();
            if (u.weal < 100) throw fail(DENIED, "the reward balance can be withdrawn from 100 USDT");
            double v = u.weal;
            u.weal = 0;
            u.real.record("reward", v, null, "reward balance");
            Trade.assets(u.real);
            return null;
        }, "weal/extractWeal");

        // ---------------------------------------------------------------- rebate
        Routes.http(q -> {
            State.User u = q.me();
            return overview(u, TradeRecords.time(q.str("startDate"), 0), TradeRecords.time(q.str("endDate"), Long.MAX_VALUE - 86400000L) + 86400000L);
        }, "aff/getOverview");
        Routes.http(q -> {
            State.User u = q.me();
            // an agent once someone signed up with the user's code; before that the profile shows the invite page
            return obj("isAgent", !children(u).isEmpty(), "balance", State.round(u.rebate, 8), "rebateRate", u.rebateRate);
        }, "aff/getRebateBalance");
        Routes.http(q -> {
            State.User u = q.me();
            int days = Funds.days(q.num("dateType", 0));
            long since = days > 0 ? State.now() / 1000 - days * 86400L : 0;
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject r : u.rebateRecords) {
                if (d(r, "time", 0) < since || (q.num("type", 0) != 0 && (int) d(r, "type", 6) != q.num("type", 0))) continue;
                State.User c = null;
                for (State.User x : State.users.values()) if (x.uid.equals(s(r, "uid"))) c = x;
                list.add(obj("uid", s(r, "uid"), "buNickname", c == null ? "" : c.nickname, "buAvatars", c == null ? "" : c.avatar,
                        "payStatus", 1, "time", (long) d(r, "time", 0), "tradeAmount", d(r, "commission", 0), "tradeGold", d(r, "amount", 0),
                        "tradeVol", d(r, "commission", 0) / Market.commissionRate(s(r, "symbol"))));
            }
            return Routes.items(list, q.num("page", 1), q.num("pageSize", 20));
        }, "aff/getGoldRecord");
        Routes.http(q -> {
            State.User u = q.me();
            long from = TradeRecords.time(q.str("startDate"), 0), to = TradeRecords.time(q.str("endDate"), Long.MAX_VALUE - 86400000L) + 86400000L;
            List<JsonObject> list = new ArrayList<>();
            for (State.User c : children(u)) if (c.created >= from && c.created <= to) list.add(childRow(u, c));
            return Routes.items(list, q.num("page", 1), q.num("pageSize", 20));
        }, "aff/getRegistration");
        Routes.http(q -> {
            State.User u = q.me();
            String search = q.str("searchName");
            List<JsonObject> list = new ArrayList<>();
            for (State.User c : children(u)) {
                if (search != null && !search.isEmpty() && !c.uid.contains(search) && !c.nickname.toLowerCase(Locale.US).contains(search.toLowerCase(Locale.US))
                        && !c.email.toLowerCase(Locale.US).contains(search.toLowerCase(Locale.US))) continue;
                list.add(childRow(u, c));
            }
            return Routes.items(list, q.num("page", 1), q.num("pageSize", 20));
        }, "aff/getAgentUser");
        Routes.http(q -> {
            State.User u = q.me();
            String uid = q.need("uid");
            // the app sends the referral's share in whole percent of the commission
            double rate = q.dbl("tradeGold", -1) / 100;
            for (State.User c : children(u)) {
                if (c.uid.equals(uid)) {
                    if (rate < 0 || rate > c.rebateRate) throw fail(BAD, "the rate must be 0 to " + Math.round(c.rebateRate * 100) + "%");
                    c.rebateShare = rate;
                    return null;
                }
            }
            throw fail(NOT_FOUND, "not one of your referrals");
        }, "aff/editTradeGold");
        Routes.http(q -> {
            State.User u = q.me();
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject r : Funds.records(u, "transfer", null, Funds.days(q.num("dateType", 0)))) {
                if (!"rebate".equals(s(r, "from"))) continue;
                list.add(obj("balance", d(r, "value", 0), "createTime", (long) d(r, "time", 0), "income", String.valueOf(d(r, "value", 0)), "symbol", "USDT"));
            }
            return Routes.items(list, q.num("page", 1), q.num("pageSize", 20));
        }, "aff/getRebateTransferRecord");
    }
}
