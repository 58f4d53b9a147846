// Stand-in for the app's trading server (can't be had): orders and positions — open, pending orders, close (full/partial/limit/all), reverse, margin, TP/SL, leverage, liquidation — their 5xx pushes and their records.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import static server.Routes.BAD;
import static server.Routes.DENIED;
import static server.Routes.FUNDS;
import static server.Routes.NOT_FOUND;
import static server.Routes.d;
import static server.Routes.fail;
import static server.Routes.has;
import static server.Routes.obj;
import static server.Routes.s;

/**
 * The WebSocket trade commands, by number; a number at or above 1000 (13xx) addresses the
 * copy-trading account, the others the account chosen at 302:
 * <ul>
 * <li>310 {symbol, type 0|1, volume, price, marginMode, isSuper, onlyClose, priceTp, priceSl}: market order (push 500);
 * 310 {positionId}: reverse the position (push 502 + 500)</li>
 * <li>311 {symbol, type 2..5, price, volume, priceTp, priceSl}: pending order (push 501); 311 {positionId, type 9|10,
 * priceTp, priceSl, volume}: a TP/SL order on the entire position (9) or on a part of it (10)</li>
 * <li>312 {id, priceTp, priceSl, volume}: change that TP/SL order (id of a type 9/10 order, or a position);
 * 322 the same for a pending order (push 513 + 501 / 501)</li>
 * <li>320 {id}: cancel that pending order (push 512), or drop that TP/SL order</li>
 * <li>321 {positionId, volume, price, priceLimit}: close, partly or fully; priceLimit > 0 places a close order
 * (push 502); 321 {positionId, addMargin}: add (or, negative, reduce) isolated margin (push 513)</li>
 * <li>330 {symbol, leverage, marginMode}: set the leverage (push 523); 331 {marginMode}: leverage per symbol</li>
 * <li>332 {isSuper}: close all positions; 333 {isSuper}: cancel all pending orders</li>
 * <li>334, 335, 336 {positionId|id}: that position or order as it is</li>
 * </ul>
 * Lists: 323/1323 assets, 324/1324 positions {data}, 325/1325 pending orders {data}, 328 group config.
 * <p>A position's TP/SL is listed by 325 as an order of type 9 (entire position) or 10 (a part) in state 1,
 * with positionId naming the position: the trade tab reads a position's TP/SL from those orders.
 */
final class Trade {
    private Trade() {
    }

    static final int[] TRADE_CMDS = {310, 311, 312, 320, 321, 322, 330, 331, 332, 333, 334, 335, 336,
            1310, 1311, 1312, 1320, 1321, 1322, 1330, 1331, 1332, 1333, 1334, 1335, 1336};
    static final double STOP_OUT = 0.5;         // cross: stop out below this margin level (ratio: 50%)
    static final double FUNDING_RATE = 0.0001;  // paid by longs to shorts every 8 hours
    static final long FUNDING_PERIOD = 8 * 3600 * 1000L;

    // ------------------------------------------------------------------ pushes

    /** Sends an account event to the user's sockets on that account: 5xx for the own account, 15xx for the copy account. */
    static void event(State.Account a, int cmd, Object content) {
        for (Routes.Session s : State.sessions) {
            if (s.user != a.user || !State.byJwt.containsKey(s.jwt)) continue;
            if (a == a.user.copy) s.push(cmd + 1000, content);
            else if (s.real == a.real) s.push(cmd, content);
        }
    }

    static void assets(State.Account a) {
        event(a, 520, a.asset());
    }

    /** Every two seconds the accounts with open positions get their assets (floating PnL moves with the price). */
    static void pushAssets(long tick) {
        if (tick % 2 != 0) return;
        for (Routes.Session s : State.sessions) {
            if (s.user == null || !State.byJwt.containsKey(s.jwt)) continue;
            State.Account a = s.user.trading(s.real);
            if (!a.positions.isEmpty()) s.push(520, a.asset());
            if (!s.user.copy.positions.isEmpty()) s.push(1520, s.user.copy.asset());
        }
    }

    // ------------------------------------------------------------------ records

    static JsonObject deal(State.Account a, State.Pos p, int entry, long volume, double price, double profit, double commission) {
        // profitRate: percent of the dealt volume's margin (the records rows show it as it is)
        double margin = p.openPrice * volume / 10000.0 / Math.max(1, p.leverage);
        JsonObject d = obj("id", State.nextId(), "order", String.valueOf(p.id), "positionId", p.id, "symbol", p.symbol,
                "action", entry == 0 ? p.action : 1 - p.action, "direction", p.action, "entry", String.valueOf(entry),
                "volume", volume, "price", price, "pricePosition", p.openPrice, "profit", State.round(profit, 6),
                "commission", State.round(-commission, 6), "storage", State.round(p.storage, 6),
                "balance", State.round(a.balance, 6), "leverage", p.leverage, "marginMode", p.marginMode,
                "priceTp", p.tp, "priceSl", p.sl, "reason", reasonCode(p.reason), "comment", p.reason,
                "login", a.user.id, "is_real", a.real ? 1 : 0, "contractSize", 1, "rateMargin", p.openPrice,
                "openTime", p.created, "closeTime", State.now(), "time", State.now(), "create_time", State.now(),
                "update_time", State.now(), "onlyClose", p.onlyClose ? 1 : 0, "type", p.type,
                "margin", (long) p.margin(), "profitRate", margin > 0 ? State.round(profit / margin * 100, 4) : 0,
                "recordType", entry == 0 ? "open" : "close");
        a.deals.add(0, d);
        return d;
    }

    static int reasonCode(String reason) {
        switch (reason) {
            case "tp":
                return 1;
            case "sl":
                return 2;
            case "stop-out":
                return 3;
            case "reverse":
                return 4;
            default:
                return 0;
        }
    }

    /** Charges the commission, and pays the inviter's rebate on a real account. */
    static void charge(State.Account a, State.Pos p, double commission) {
        if (commission <= 0) return;
        a.record("commission", -commission, p.symbol, "position " + p.id);
        a.commissionPaid += commission;
        p.commission += commission;
        if (a.real && a.user.inviterId != null) {
            State.User inviter = State.users.get(a.user.inviterId);
            if (inviter != null && !inviter.deleted) {
                double r = State.round(commission * (a.user.rebateRate - a.user.rebateShare), 8);
                inviter.rebate += r;
                a.user.rebate = State.round(a.user.rebate + commission * a.user.rebateShare, 8);
                inviter.rebateRecords.add(0, obj("id", State.nextId(), "uid", a.user.uid, "email", a.user.email,
                        "symbol", p.symbol, "commission", State.round(commission, 8), "amount", r, "gold", r,
                        "rate", a.user.rebateRate, "type", 6, "time", State.now() / 1000, "createTime", State.date(State.now())));
            }
        }
    }

    // ------------------------------------------------------------------ rules

    static int side(int type) {
        return type == 0 || type == 2 || type == 4 ? 0 : 1;
    }

    static void checkTpSl(int action, double ref, double tp, double sl) throws Routes.Fail {
        if (action == 0) {
            if (tp > 0 && tp <= ref) throw fail(BAD, "take profit must be above the price for a buy");
            if (sl > 0 && sl >= ref) throw fail(BAD, "stop loss must be below the price for a buy");
        } else {
            if (tp > 0 && tp >= ref) throw fail(BAD, "take profit must be below the price for a sell");
            if (sl > 0 && sl <= ref) throw fail(BAD, "stop loss must be above the price for a sell");
        }
    }

    static long volume(JsonObject p, Market.Sym sym) throws Routes.Fail {
        long v = Math.round(d(p, "volume", 0));
        if (v <= 0) throw fail(BAD, "enter an amount");
        if (v < sym.volumeMin) throw fail(BAD, "the amount is below the minimum of " + sym.volumeMin / 10000.0 + " " + sym.coin);
        if (v > (long) sym.volumeMin * 100000L) throw fail(BAD, "the amount is above the maximum");
        return v;
    }

    static int leverageFor(State.Account a, String symbol, int marginMode, boolean superMode) throws Routes.Fail {
        if (superMode) {
            if (!Market.isSuper(symbol)) throw fail(BAD, symbol + " is not traded in super mode");
            return 1000;
        }
        return a.leverage(symbol, marginMode);
    }

    /** A market order: fills at the current price. With onlyClose it only reduces opposite positions. */
    static State.Pos open(State.Account a, JsonObject p) throws Routes.Fail {
        Market.Sym sym = Market.sym(s(p, "symbol"));
        int action = side((int) d(p, "type", 0));
        long volume = volume(p, sym);
        if (d(p, "onlyClose", 0) > 0) {
            State.Pos last = null;
            long left = volume;
            for (State.Pos x : new ArrayList<>(a.positions.values())) {
                if (left <= 0) break;
                if (!x.symbol.equals(sym.name) || x.action == action) continue;
                long v = Math.min(left, x.volume);
                last = close(a, x, v, "user");
                left -= v;
            }
            if (last == null) throw fail(DENIED, "no position to reduce");
            return last;
        }
        State.Pos pos = new State.Pos();
        pos.symbol = sym.name;
        pos.action = action;
        pos.type = action;
        pos.volume = volume;
        pos.marginMode = (int) d(p, "marginMode", 0) == 1 ? 1 : 0;
        pos.superMode = d(p, "isSuper", 0) > 0;
        pos.leverage = leverageFor(a, sym.name, pos.marginMode, pos.superMode);
        pos.openPrice = sym.price;
        pos.tp = d(p, "priceTp", 0);
        pos.sl = d(p, "priceSl", 0);
        checkTpSl(action, sym.price, pos.tp, pos.sl);
        fill(a, pos);
        return pos;
    }

    /** Puts a new position on the account: margin and commission checked, both charged, records and pushes. */
    static void fill(State.Account a, State.Pos pos) throws Routes.Fail {
        double commission = State.round(pos.openPrice * pos.lots() * Market.commissionRate(pos.symbol), 8);
        if (a.free() < pos.margin() + commission) throw fail(FUNDS, "insufficient margin: "
                + State.round(pos.margin() + commission, 2) + " USDT needed, " + State.round(Math.max(0, a.free()), 2) + " available");
        pos.state = 0;
        pos.created = pos.updated = State.now();
        a.positions.put(pos.id, pos);
        charge(a, pos, commission);
        deal(a, pos, 0, pos.volume, pos.openPrice, 0, commission);
        Market.Sym sym = Market.SYMBOLS.get(pos.symbol);
        Market.trade(sym, pos.action, pos.openPrice, pos.volume, State.now());
        event(a, 500, pos.json(a));
        assets(a);
        Social.copyOpen(a, pos);
    }

    /** A pending order (limit or stop); its margin is held until it fills or is cancelled. */
    static State.Pos order(State.Account a, JsonObject p) throws Routes.Fail {
        Market.Sym sym = Market.sym(s(p, "symbol"));
        int type = (int) d(p, "type", 0);
        double price = d(p, "price", 0);
        if (price <= 0) throw fail(BAD, "enter a price");
        double px = sym.price;
        if ((type == 2 && price >= px) || (type == 5 && price >= px)) throw fail(BAD, "the price must be below the last price");
        if ((type == 3 && price <= px) || (type == 4 && price <= px)) throw fail(BAD, "the price must be above the last price");
        State.Pos o = new State.Pos();
        o.symbol = sym.name;
        o.type = type;
        o.action = side(type);
        o.volume = volume(p, sym);
        o.openPrice = State.round(price, sym.digits);
        o.marginMode = (int) d(p, "marginMode", 0) == 1 ? 1 : 0;
        o.superMode = d(p, "isSuper", 0) > 0;
        o.leverage = leverageFor(a, sym.name, o.marginMode, o.superMode);
        o.onlyClose = d(p, "onlyClose", 0) > 0;
        o.tp = d(p, "priceTp", 0);
        o.sl = d(p, "priceSl", 0);
        checkTpSl(o.action, o.openPrice, o.tp, o.sl);
        if (!o.onlyClose && a.free() < o.margin()) throw fail(FUNDS, "insufficient margin for this order");
        if (a.orders.size() >= 50) throw fail(DENIED, "too many pending orders");
        a.orders.put(o.id, o);
        event(a, 501, o.json(a));
        assets(a);
        return o;
    }

    /** Closes volume of a position at the market price; the rest stays open. Returns the closed part. */
    static State.Pos close(State.Account a, State.Pos p, long volume, String reason) throws Routes.Fail {
        if (volume <= 0 || volume > p.volume) volume = p.volume;
        double price = Market.price(p.symbol);
        double share = (double) volume / p.volume;
        double profit = (p.action == 0 ? price - p.openPrice : p.openPrice - price) * volume / 10000.0;
        double storage = p.storage * share;
        double commission = State.round(price * volume / 10000.0 * Market.commissionRate(p.symbol), 8);
        // isolated: the loss is capped by the position's margin
        if (p.marginMode == 1) profit = Math.max(profit, -p.margin() * share);
        State.Pos part = new State.Pos();
        part.symbol = p.symbol;
        part.action = p.action;
        part.type = p.type;
        part.volume = volume;
        part.openPrice = p.openPrice;
        part.leverage = p.leverage;
        part.marginMode = p.marginMode;
        part.tp = p.tp;
        part.sl = p.sl;
        part.created = p.created;
        part.superMode = p.superMode;
        part.traderPos = p.traderPos;
        part.traderId = p.traderId;
        part.commission = p.commission * share;
        part.storage = storage;
        part.state = 1;
        part.closePrice = price;
        part.realized = profit;
        part.reason = reason;
        part.updated = State.now();
        part.closesId = 0;
        a.record("profit", profit, p.symbol, "close " + p.id + (reason.isEmpty() ? "" : " (" + reason + ")"));
        if (storage != 0) a.record("funding-settled", storage, p.symbol, "funding fees of position " + p.id);
        p.storage -= storage;
        p.commission -= part.commission;
        p.volume -= volume;
        if (p.partVolume > p.volume) p.partVolume = p.volume;
        p.extraMargin *= 1 - share;
        p.updated = State.now();
        charge(a, part, commission);
        JsonObject d = deal(a, p, 1, volume, price, profit, commission);
        d.addProperty("positionId", p.id);
        Market.trade(Market.SYMBOLS.get(p.symbol), 1 - p.action, price, volume, State.now());
        JsonObject closed = part.json(a);
        closed.addProperty("id", p.id);
        closed.addProperty("positionId", p.id);
        p.realized += profit;
        a.closed.add(0, part);
        if (p.volume <= 0) {
            a.positions.remove(p.id);
            p.state = 1;
            p.closePrice = price;
            p.reason = reason;
            p.volume = volume;
            // close orders waiting on this position go with it
            for (State.Pos o : new ArrayList<>(a.orders.values())) if (o.closesId == p.id) cancel(a, o, "position closed");
        } else {
            event(a, 513, p.json(a));
        }
        event(a, 502, closed);
        if (!reason.equals("user") && !reason.equals("reverse")) {
            event(a, 510, closed);
            a.user.message(2, "Position closed (" + reason + ")", p.symbol + " " + (p.action == 0 ? "long" : "short")
                    + " closed at " + price + ", profit " + State.round(profit, 2) + " USDT.");
        }
        assets(a);
        Social.copyClose(a, p, share);
        return part;
    }

    static State.Pos cancel(State.Account a, State.Pos o, String reason) {
        a.orders.remove(o.id);
        o.state = 2;
        o.reason = reason;
        o.updated = State.now();
        a.cancelled.add(0, o);
        event(a, 512, o.json(a));
        assets(a);
        return o;
    }

    /** A triggered order becomes a position (or closes its position); without margin it is cancelled. */
    static void trigger(State.Account a, State.Pos o) {
        a.orders.remove(o.id);
        try {
            if (o.closesId != 0) {
                State.Pos p = a.positions.get(o.closesId);
                if (p != null) close(a, p, Math.min(o.volume, p.volume), "limit");
            } else if (o.onlyClose) {
                JsonObject req = obj("symbol", o.symbol, "type", o.action, "volume", o.volume, "onlyClose", 1);
                open(a, req);
            } else {
                State.Pos pos = new State.Pos();
                pos.symbol = o.symbol;
                pos.action = o.action;
                pos.type = o.action;
                pos.volume = o.volume;
                pos.leverage = o.leverage;
                pos.marginMode = o.marginMode;
                pos.superMode = o.superMode;
                pos.openPrice = Market.price(o.symbol);
                pos.tp = o.tp;
                pos.sl = o.sl;
                pos.setup = o.setup;
                fill(a, pos);
                a.deals.get(0).addProperty("type", o.type);
            }
            o.state = 1;
            o.updated = State.now();
            o.closePrice = Market.price(o.symbol);
            a.cancelled.add(0, o);
            event(a, 512, o.json(a));
        } catch (Routes.Fail f) {
            cancel(a, o, f.getMessage());
        }
    }

    static boolean reached(State.Pos o, double px) {
        switch (o.type) {
            case 2:
                return px <= o.openPrice;
            case 3:
                return px >= o.openPrice;
            case 4:
                return px >= o.openPrice;
            case 5:
                return px <= o.openPrice;
            default:
                return false;
        }
    }

    /** Each second: orders trigger, TP/SL and liquidations close, funding is paid. */
    static void check(long now) {
        for (State.User u : new ArrayList<>(State.users.values())) {
            for (State.Account a : new State.Account[]{u.demo, u.real, u.copy}) {
                try {
                    checkAccount(a, now);
                } catch (Routes.Fail f) {
                    TradingServer.log("check " + a.name + " of " + u.email + ": " + f.getMessage());
                }
            }
        }
    }

    static void checkAccount(State.Account a, long now) throws Routes.Fail {
        for (State.Pos o : new ArrayList<>(a.orders.values())) if (reached(o, Market.price(o.symbol))) trigger(a, o);
        for (State.Pos p : new ArrayList<>(a.positions.values())) {
            if (!a.positions.containsKey(p.id)) continue;
            double px = Market.price(p.symbol);
            boolean buy = p.action == 0;
            if (p.partId != 0 && p.partVolume > 0) {
                if ((p.partTp > 0 && (buy ? px >= p.partTp : px <= p.partTp)) || (p.partSl > 0 && (buy ? px <= p.partSl : px >= p.partSl))) {
                    String why = p.partTp > 0 && (buy ? px >= p.partTp : px <= p.partTp) ? "tp" : "sl";
                    long v = Math.min(p.partVolume, p.volume);
                    p.partId = 0;
                    p.partVolume = 0;
                    close(a, p, v, why);
                    continue;
                }
            }
            if (p.tp > 0 && (buy ? px >= p.tp : px <= p.tp)) close(a, p, p.volume, "tp");
            else if (p.sl > 0 && (buy ? px <= p.sl : px >= p.sl)) close(a, p, p.volume, "sl");
            else if (p.marginMode == 1 && p.floating() + p.storage <= -p.margin() * 0.9) close(a, p, p.volume, "stop-out");
            else if (p.funded / FUNDING_PERIOD < now / FUNDING_PERIOD) {
                double fee = State.round(p.lots() * px * FUNDING_RATE, 8) * (buy ? -1 : 1);
                p.storage += fee;
                p.funded = now;
                Funds.funding(a, p, fee);
            }
        }
        // cross: below the stop-out level the worst position goes first
        while (a.crossMargin() > 0 && a.marginLevel() < STOP_OUT) {
            State.Pos worst = null;
            for (State.Pos p : a.positions.values()) if (p.marginMode == 0 && (worst == null || p.floating() < worst.floating())) worst = p;
            if (worst == null) break;
            close(a, worst, worst.volume, "stop-out");
        }
    }

    static State.Pos find(State.Account a, JsonObject p) throws Routes.Fail {
        int id = (int) d(p, "positionId", d(p, "id", 0));
        State.Pos x = a.positions.get(id);
        if (x == null) x = a.orders.get(id);
        if (x == null) x = byTpsl(a, id);
        if (x == null) throw fail(NOT_FOUND, "no such position or order: " + id);
        return x;
    }

    /** The position whose TP/SL order (type 9 or 10) has this id, or null. */
    static State.Pos byTpsl(State.Account a, int id) {
        if (id == 0) return null;
        for (State.Pos x : a.positions.values()) if (x.tpslId == id || x.partId == id) return x;
        return null;
    }

    static boolean hasTpsl(State.Pos x) {
        return x.tp > 0 || x.sl > 0;
    }

    static JsonObject list(State.Account a, java.util.Collection<State.Pos> items) {
        JsonArray list = new JsonArray();
        for (State.Pos p : items) list.add(p.json(a));
        return obj("data", list);
    }

    /** The pending orders, then the TP/SL orders of the positions (types 9 and 10). */
    static JsonObject orders(State.Account a) {
        JsonObject out = list(a, a.orders.values());
        JsonArray list = out.getAsJsonArray("data");
        for (State.Pos x : a.positions.values()) {
            if (hasTpsl(x)) {
                if (x.tpslId == 0) x.tpslId = State.nextId();
                list.add(x.tpslJson(a, false));
            }
            if (x.partId != 0) list.add(x.tpslJson(a, true));
        }
        return out;
    }

    /** Pushes a position's change (513) and its TP/SL order (501), which makes the app reload the orders. */
    static void tpslChanged(State.Account a, State.Pos x, boolean part) {
        event(a, 513, x.json(a));
        event(a, 501, x.tpslJson(a, part));
    }

    /** One trade request, by its command number (see the class comment); 13xx is the copy account. */
    static Object handle(Routes.Session s, int cmd, JsonObject p) throws Routes.Fail {
        State.Account a = s.account(cmd);
        switch (cmd % 1000) {
            case 310: {
                State.Pos x = has(p, "positionId") && !has(p, "symbol") ? reverse(a, p) : open(a, p);
                JsonObject reply = x.json(a);
                // the reply to a market order names its type (the trade tab reads the direction from it)
                reply.addProperty("type", x.type);
                return reply;
            }
            case 311:
                if (has(p, "positionId")) return tpSl(a, p);
                return order(a, p).json(a);
            case 312:
            case 322:
                return tpSl(a, p);
            case 320: {
                int id = (int) d(p, "id", d(p, "positionId", 0));
                State.Pos x = find(a, p);
                if (a.orders.containsKey(x.id)) return cancel(a, x, "cancelled").json(a);
                boolean part = id != x.id && id == x.partId;
                JsonObject was = x.tpslJson(a, part);
                was.addProperty("state", 2);
                if (part || id == x.id) {
                    x.partId = 0;
                    x.partVolume = 0;
                    x.partTp = x.partSl = 0;
                }
                if (!part) {
                    x.tp = x.sl = 0;
                    x.tpslId = 0;
                }
                x.updated = State.now();
                event(a, 513, x.json(a));
                event(a, 501, was);
                return was;
            }
            case 321: {
                if (has(p, "addMargin")) return margin(a, p);
                State.Pos pos = a.positions.get((int) d(p, "positionId", 0));
                if (pos == null) throw fail(NOT_FOUND, "the position is already closed");
                long volume = Math.round(d(p, "volume", pos.volume));
                double limit = d(p, "priceLimit", 0);
                if (limit > 0) return closeOrder(a, pos, volume, limit).json(a);
                JsonObject closed = close(a, pos, volume, "user").json(a);
                closed.addProperty("id", pos.id);
                closed.addProperty("positionId", pos.id);
                return closed;
            }
            case 330:
                return leverage(a, p);
            case 331: {
                JsonObject out = new JsonObject();
                for (String sym : Market.SYMBOLS.keySet()) out.addProperty(sym, a.leverage(sym, (int) d(p, "marginMode", 0)));
                return out;
            }
            case 332:
            case 333: {
                boolean superOnly = d(p, "isSuper", 0) > 0;
                int count = 0;
                double profit = 0;
                if (cmd % 1000 == 333) {
                    for (State.Pos o : new ArrayList<>(a.orders.values())) {
                        if (has(p, "isSuper") && o.superMode != superOnly) continue;
                        cancel(a, o, "cancelled");
                        count++;
                    }
                } else {
                    for (State.Pos x : new ArrayList<>(a.positions.values())) {
                        if (has(p, "isSuper") && x.superMode != superOnly) continue;
                        profit += close(a, x, x.volume, "user").realized;
                        count++;
                    }
                }
                return obj("count", count, "profit", State.round(profit, 6));
            }
            case 334:
            case 335:
            case 336:
                return find(a, p).json(a);
            default:
                throw fail(BAD, "unknown trade command " + cmd);
        }
    }

    /** A limit/stop order that closes volume of the position when the price reaches limit. */
    static State.Pos closeOrder(State.Account a, State.Pos pos, long volume, double limit) throws Routes.Fail {
        if (volume <= 0 || volume > pos.volume) volume = pos.volume;
        double px = Market.price(pos.symbol);
        State.Pos o = new State.Pos();
        o.symbol = pos.symbol;
        o.closesId = pos.id;
        o.action = 1 - pos.action;
        o.type = o.action == 1 ? (limit > px ? 3 : 5) : (limit < px ? 2 : 4);
        o.volume = volume;
        o.openPrice = State.round(limit, Market.digits(pos.symbol));
        o.leverage = pos.leverage;
        o.marginMode = pos.marginMode;
        o.onlyClose = true;
        a.orders.put(o.id, o);
        event(a, 501, o.json(a));
        return o;
    }

    /**
     * Sets a TP/SL: of a pending order (its own prices), or of a position as its type 9 order (entire position)
     * or type 10 order (a part: 311 with type 10, 312 naming the part's order id, or a volume below the position's).
     * The reply is the TP/SL order (or the pending order).
     */
    static Object tpSl(State.Account a, JsonObject p) throws Routes.Fail {
        int id = (int) d(p, "id", d(p, "positionId", 0));
        State.Pos x = find(a, p);
        double tp = d(p, "priceTp", 0), sl = d(p, "priceSl", 0);
        boolean order = a.orders.containsKey(x.id);
        double ref = order ? x.openPrice : Market.price(x.symbol);
        checkTpSl(x.action, ref, tp, sl);
        if (tp <= 0 && sl <= 0) throw fail(BAD, "enter a take-profit or stop-loss price");
        x.updated = State.now();
        if (order) {
            x.tp = tp;
            x.sl = sl;
            event(a, 501, x.json(a));
            return x.json(a);
        }
        long volume = Math.round(d(p, "volume", 0));
        int type = (int) d(p, "type", 0);
        boolean part = type == 10 || (id != x.id && id == x.partId)
                || (type != 9 && id != x.tpslId && volume > 0 && volume < x.volume);
        if (part) {
            if (volume <= 0 || volume > x.volume) throw fail(BAD, "the volume must be above 0 and at most the position's");
            if (x.partId == 0) x.partId = State.nextId();
            x.partVolume = volume;
            x.partTp = tp;
            x.partSl = sl;
        } else {
            if (x.tpslId == 0) x.tpslId = State.nextId();
            x.tp = tp;
            x.sl = sl;
        }
        tpslChanged(a, x, part);
        return x.tpslJson(a, part);
    }

    static Object margin(State.Account a, JsonObject p) throws Routes.Fail {
        State.Pos x = a.positions.get((int) d(p, "positionId", 0));
        if (x == null) throw fail(NOT_FOUND, "no such position");
        if (x.marginMode != 1) throw fail(DENIED, "margin can only be changed on an isolated position");
        double add = d(p, "addMargin", 0);
        if (add == 0) throw fail(BAD, "enter an amount");
        if (add > 0 && a.free() < add) throw fail(FUNDS, "insufficient available balance");
        if (add < 0) {
            double base = x.openPrice * x.lots() / Math.max(1, x.leverage);
            double after = x.margin() + add;
            if (after < base || after + x.floating() <= 0) throw fail(DENIED, "at most " + State.round(Math.max(0, x.margin() - base), 4) + " can be removed");
        }
        x.extraMargin += add;
        x.updated = State.now();
        a.bills.add(0, obj("id", State.nextId(), "type", add > 0 ? "margin-add" : "margin-reduce", "amount", add,
                "balance", State.round(a.balance, 8), "symbol", x.symbol, "note", "position " + x.id, "time", State.now(),
                "createTime", State.date(State.now()), "currency", "USDT", "account", a.name));
        event(a, 513, x.json(a));
        assets(a);
        return x.json(a);
    }

    static State.Pos reverse(State.Account a, JsonObject p) throws Routes.Fail {
        State.Pos x = a.positions.get((int) d(p, "positionId", 0));
        if (x == null) throw fail(NOT_FOUND, "no such position");
        long volume = x.volume;
        JsonObject req = obj("symbol", x.symbol, "type", 1 - x.action, "volume", volume, "marginMode", x.marginMode,
                "isSuper", x.superMode ? 1 : 0);
        // the new side must fit before the old one goes
        double px = Market.price(x.symbol);
        double need = px * volume / 10000.0 / Math.max(1, x.leverage) + px * volume / 10000.0 * Market.commissionRate(x.symbol) * 2;
        if (a.free() + x.margin() + x.floating() < need) throw fail(FUNDS, "insufficient margin to reverse");
        close(a, x, volume, "reverse");
        return open(a, req);
    }

    static JsonObject leverage(State.Account a, JsonObject p) throws Routes.Fail {
        Market.Sym sym = Market.sym(s(p, "symbol"));
        int lev = (int) d(p, "leverage", 0);
        int mode = (int) d(p, "marginMode", 0) == 1 ? 1 : 0;
        if (lev < 1 || lev > Market.maxLeverage(sym.name)) throw fail(BAD, "leverage must be 1 to " + Market.maxLeverage(sym.name));
        for (State.Pos x : a.positions.values()) {
            if (x.symbol.equals(sym.name) && x.marginMode == mode && !x.superMode) {
                double base = x.openPrice * x.lots() / lev;
                if (base > x.margin() + a.free()) throw fail(FUNDS, "insufficient margin for this leverage");
            }
        }
        a.setLeverage(sym.name, mode, lev);
        // open positions of this symbol and mode take the new leverage
        for (State.Pos x : a.positions.values()) if (x.symbol.equals(sym.name) && x.marginMode == mode && !x.superMode) x.leverage = lev;
        JsonObject out = obj("symbol", sym.name, "leverage", lev, "marginMode", mode);
        event(a, 523, out);
        assets(a);
        return out;
    }

    static JsonObject groupConfig(boolean real) {
        Map<String, Double> rates = new HashMap<>();
        Map<String, Double> commissions = new HashMap<>();
        for (String sym : Market.SYMBOLS.keySet()) {
            rates.put(sym, 1.0);
            commissions.put(sym, Market.commissionRate(sym));
        }
        return obj("id", real ? 2 : 1, "group", real ? "real\\usdt" : "demo\\usdt", "timestamp", State.now(),
                "type", real ? 2 : 1, "symbolRateMap", rates, "commissions", commissions, "leverage", 100,
                "marginCall", 80, "marginStopOut", (int) (STOP_OUT * 100), "limitOrders", 50, "limitHistory", 1000,
                "demoDeposit", (int) State.DEMO_DEPOSIT, "currency", "USDT", "currencyDigits", 2);
    }

    static void routes() {
        Routes.ws(Trade::handle, TRADE_CMDS);
        Routes.ws((s, cmd, p) -> s.account(cmd).asset(), 323, 1323);
        Routes.ws((s, cmd, p) -> {
            State.Account a = s.account(cmd);
            return list(a, a.positions.values());
        }, 324, 1324);
        Routes.ws((s, cmd, p) -> {
            State.Account a = s.account(cmd);
            return orders(a);
        }, 325, 1325);
        Routes.ws((s, cmd, p) -> groupConfig(s.real), 328);
        TradeRecords.routes();
    }
}
