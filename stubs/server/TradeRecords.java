// Stand-in for the app's trading server (can't be had): the records of trading — orders, transactions, position history, bills, funding fees, profit and its calendar — all computed from what the accounts did.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import static server.Routes.d;
import static server.Routes.obj;
import static server.Routes.s;

final class TradeRecords {
    private TradeRecords() {
    }

    /** accountType of the records: 2 real, anything else demo; 4 (or copy=1) the copy account. */
    static State.Account account(State.User u, Routes.Req q) {
        int t = q.num("accountType", q.num("account_type", 1));
        if (t == 4 || "1".equals(q.str("copy"))) return u.copy;
        return u.trading(t == 2);
    }

    /** A date field as millis: epoch seconds, epoch millis or "yyyy-MM-dd"; 0 or empty: none. */
    static long time(String v, long def) {
        if (v == null || v.isEmpty() || v.equals("0")) return def;
        try {
            long n = Long.parseLong(v);
            return n < 100000000000L ? n * 1000 : n;
        } catch (NumberFormatException e) {
            try {
                return new SimpleDateFormat(v.length() > 10 ? "yyyy-MM-dd HH:mm:ss" : "yyyy-MM-dd", Locale.US).parse(v).getTime();
            } catch (ParseException ex) {
                return def;
            }
        }
    }

    static boolean keep(Routes.Req q, String symbol, int marginMode, int action, long when) {
        String sym = q.str("symbol");
        // "0" (the records screens' transactions) asks for every symbol
        if (sym != null && !sym.isEmpty() && !sym.equals("0") && !sym.equalsIgnoreCase(symbol)) return false;
        String mm = q.str("marginMode");
        if (mm != null && !mm.isEmpty() && q.num("marginMode", -1) >= 0 && q.num("marginMode", -1) != marginMode) return false;
        String ac = q.str("action");
        if (ac != null && !ac.isEmpty() && q.num("action", -1) >= 0 && q.num("action", -1) != action) return false;
        long from = time(q.str("startDate"), 0);
        long to = time(q.str("end_date", q.str("endDate")), Long.MAX_VALUE);
        if (to != Long.MAX_VALUE && q.str("end_date", q.str("endDate", "")).length() == 10) to += 86400000L - 1;
        return when >= from && when <= to;
    }

    /** OrderHistory rows: every filled order (from the transactions), pending orders and cancelled ones. */
    static List<JsonObject> orders(State.Account a, Routes.Req q) {
        List<JsonObject> out = new ArrayList<>();
        for (State.Pos o : a.orders.values()) out.add(orderRow(o, 1, 0, 0));
        for (State.Pos o : a.cancelled) out.add(orderRow(o, o.state == 2 ? 2 : 4, o.closePrice, 0));
        for (JsonObject dl : a.deals) {
            boolean close = "1".equals(s(dl, "entry"));
            out.add(obj("id", (int) d(dl, "id", 0), "symbol", s(dl, "symbol"), "type", (int) d(dl, "type", 0) > 1 ? (int) d(dl, "type", 0) : (int) d(dl, "action", 0),
                    "state", 4, "marginMode", (int) d(dl, "marginMode", 0), "leverage", (int) d(dl, "leverage", 0),
                    "onlyClose", close ? 1 : 0, "startTime", (long) d(dl, "time", 0), "endTime", (long) d(dl, "time", 0),
                    "profit", d(dl, "profit", 0), "profitRate", d(dl, "profitRate", 0), "commission", d(dl, "commission", 0),
                    "volumeInitial", (long) d(dl, "volume", 0), "volumeDeal", (long) d(dl, "volume", 0),
                    "priceOrder", d(dl, "price", 0), "priceDeal", d(dl, "price", 0), "priceTp", d(dl, "priceTp", 0),
                    "priceSl", d(dl, "priceSl", 0), "positionId", (int) d(dl, "positionId", 0), "action", (int) d(dl, "action", 0)));
        }
        out.removeIf(r -> !keep(q, s(r, "symbol"), (int) d(r, "marginMode", 0), side(r), (long) d(r, "startTime", 0)));
        String oc = q.str("onlyClose");
        if (oc != null && !oc.isEmpty()) out.removeIf(r -> (int) d(r, "onlyClose", 0) != q.num("onlyClose", 0));
        String ot = q.str("orderType");
        if (ot != null && !ot.isEmpty() && q.num("orderType", -1) >= 0) {
            int want = q.num("orderType", 0);
            out.removeIf(r -> want == 0 ? (int) d(r, "type", 0) > 1 : (int) d(r, "type", 0) <= 1);
        }
        out.sort(Comparator.comparingLong((JsonObject r) -> -(long) d(r, "startTime", 0)));
        return out;
    }

    static int side(JsonObject r) {
        int t = (int) d(r, "type", 0);
        return t == 0 || t == 2 || t == 4 ? 0 : 1;
    }

    static JsonObject orderRow(State.Pos o, int state, double dealPrice, double profit) {
        return obj("id", o.id, "symbol", o.symbol, "type", o.type, "state", state, "marginMode", o.marginMode,
                "leverage", o.leverage, "onlyClose", o.onlyClose || o.closesId != 0 ? 1 : 0, "startTime", o.setup,
                "endTime", o.updated, "profit", profit, "profitRate", 0, "commission", 0, "volumeInitial", o.volume,
                "volumeDeal", state == 4 ? o.volume : 0, "priceOrder", o.openPrice, "priceDeal", dealPrice,
                "priceTp", o.tp, "priceSl", o.sl, "positionId", o.closesId, "comment", o.reason);
    }

    /** history.PositionHistory rows: each close (partial or full) of a position. */
    static List<JsonObject> positions(State.Account a, Routes.Req q) {
        List<JsonObject> out = new ArrayList<>();
        for (State.Pos p : a.closed) {
            if (!keep(q, p.symbol, p.marginMode, p.action, p.updated)) continue;
            double margin = p.margin();
            out.add(obj("id", p.id, "symbol", p.symbol, "action", p.action, "leverage", p.leverage, "marginMode", p.marginMode,
                    "volume", p.volume, "volumeMax", p.volume, "volumeClose", p.volume, "priceOpen", p.openPrice,
                    "priceClose", p.closePrice, "priceCurrent", p.closePrice, "profitClose", State.round(p.realized, 6),
                    "profitRate", margin > 0 ? State.round(p.realized / margin, 6) : 0, "timeCreate", p.created,
                    "timeUpdate", p.updated, "commission", State.round(p.commission, 6), "storage", State.round(p.storage, 6),
                    "reason", Trade.reasonCode(p.reason), "comment", p.reason));
        }
        return out;
    }

    /**
     * model.PositionHistory rows: the transactions (the app's chart marks ask with type 2); type 1
     * is the bill: the transactions (the app splits them into profit, fee and funding rows) and the
     * deposits, transfers and bonuses, newest first, whatever the action asked.
     */
    static List<JsonObject> deals(State.Account a, Routes.Req q) {
        boolean bill = q.num("type", 0) == 1;
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject dl : a.deals) {
            // the bill ignores the action asked
            int action = bill ? q.num("action", 0) : (int) d(dl, "action", 0);
            if (!keep(q, s(dl, "symbol"), (int) d(dl, "marginMode", 0), action, (long) d(dl, "time", 0))) continue;
            out.add(dl);
        }
        if (!bill) return out;
        for (JsonObject b : a.bills) {
            String type = s(b, "type");
            int action = "reward".equals(type) ? 3 : "transfer".equals(type) || "deposit".equals(type) || "reset".equals(type) ? 2 : -1;
            if (action < 0) continue;
            long t = (long) d(b, "time", 0);
            if (!keep(q, s(b, "symbol") == null ? q.str("symbol") : s(b, "symbol"), 0, q.num("action", 0), t)) continue;
            out.add(obj("id", (int) d(b, "id", 0), "symbol", s(b, "symbol"), "balance", d(b, "amount", 0),
                    "profit", d(b, "amount", 0), "time", t, "closeTime", t, "create_time", t, "comment", s(b, "note"),
                    "recordType", type, "action", action, "entry", "2", "login", a.user.id, "is_real", a.real ? 1 : 0));
        }
        out.sort(Comparator.comparingLong((JsonObject r) -> -(long) d(r, "time", 0)));
        return out;
    }

    static int page(Routes.Req q) {
        return q.num("page", q.num("pageNum", 1));
    }

    static int size(Routes.Req q) {
        return q.num("pageSize", q.num("count", 20));
    }

    // ------------------------------------------------------------------ profit

    static long dayStart(long t) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(t);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();
    }

    /** Realized profit (and fees) per day, from the transactions. */
    static Map<Long, Double> dailyProfit(State.Account a, long from) {
        Map<Long, Double> out = new LinkedHashMap<>();
        for (int i = a.deals.size() - 1; i >= 0; i--) {
            JsonObject dl = a.deals.get(i);
            long t = (long) d(dl, "time", 0);
            if (t < from) continue;
            double v = d(dl, "profit", 0) + d(dl, "commission", 0);
            out.merge(dayStart(t), v, Double::sum);
        }
        return out;
    }

    /** Balance at the end of each of the last n days, from the bills. */
    static JsonArray balances(State.Account a, int n) {
        JsonArray list = new JsonArray();
        long today = dayStart(State.now());
        for (int k = n - 1; k >= 0; k--) {
            long end = today - k * 86400000L + 86400000L;
            double bal = 0;
            for (JsonObject b : a.bills) {
                if (d(b, "time", 0) < end) {
                    bal = d(b, "balance", 0);
                    break;
                }
            }
            if (k == 0) bal = a.equity();
            JsonArray pt = new JsonArray();
            pt.add(today - k * 86400000L);
            pt.add(State.round(bal, 6));
            list.add(pt);
        }
        return list;
    }

    static double flows(State.Account a, long from, String type, double sign) {
        double v = 0;
        for (JsonObject b : a.bills) if (d(b, "time", 0) >= from && type.equals(s(b, "type")) && d(b, "amount", 0) * sign > 0) v += d(b, "amount", 0);
        return Math.abs(v);
    }

    static JsonObject period(State.Account a, int days) {
        long from = dayStart(State.now()) - (days - 1) * 86400000L;
        return obj("list", balances(a, days), "transfer", State.round(flows(a, from, "transfer", 1), 6),
                "withdraw", State.round(flows(a, from, "transfer", -1), 6));
    }

    /** Start of the trading day (GMT+8, as the app counts "today") that t falls in. */
    static long tradingDayStart(long t) {
        long offset = 8 * 3600000L;
        return Math.floorDiv(t + offset, 86400000L) * 86400000L - offset;
    }

    /**
     * The "day" of getProfitDaily: for each of the last n trading days, its start (GMT+8 midnight) and the
     * assets then: the account's balance plus (real account) the cash wallet at today's prices, moves
     * between wallet and account since then undone. The wallet's deposits and withdrawals since then are
     * left in, so today's profit (now less today's point) leaves them out; transfer and withdraw, the
     * flows the points leave out, are 0.
     */
    static JsonObject tradingDays(State.Account a, int n) throws Routes.Fail {
        long today = tradingDayStart(State.now());
        JsonArray list = new JsonArray();
        for (int k = n - 1; k >= 0; k--) {
            long start = today - k * 86400000L;
            double bal = 0;
            for (JsonObject b : a.bills) {
                if (d(b, "time", 0) < start) {
                    bal = d(b, "balance", 0);
                    break;
                }
            }
            JsonArray pt = new JsonArray();
            pt.add(start);
            pt.add(State.round(bal + (a.real && a == a.user.real ? walletAt(a.user, start) : 0), 6));
            list.add(pt);
        }
        return obj("list", list, "transfer", 0.0, "withdraw", 0.0);
    }

    /** The cash wallet in USDT at today's prices as it stood at time t (its later transfers undone). */
    static double walletAt(State.User u, long t) throws Routes.Fail {
        double v = 0;
        for (Map.Entry<String, Double> e : u.cash.entrySet()) if (e.getValue() != 0) v += e.getValue() * Funds.usdt(e.getKey());
        for (JsonObject r : u.walletRecords) {
            if (d(r, "time", 0) * 1000 < t) break;
            if (!"transfer".equals(s(r, "kind"))) continue;
            v += "cash".equals(s(r, "from")) ? d(r, "value", 0) * Funds.usdt(Funds.coin(s(r, "token"))) : -d(r, "outValueUsdt", 0);
        }
        return v;
    }

    static JsonObject profitLoss(State.Account a, int days) {
        long from = days > 0 ? dayStart(State.now()) - (days - 1) * 86400000L : 0;
        Map<Long, Double> daily = dailyProfit(a, from);
        JsonArray list = new JsonArray();
        double cum = 0;
        long start = days > 0 ? from : (daily.isEmpty() ? dayStart(State.now()) : daily.keySet().iterator().next());
        for (long t = start; t <= dayStart(State.now()); t += 86400000L) {
            cum += daily.getOrDefault(t, 0.0);
            JsonArray pt = new JsonArray();
            pt.add(t);
            pt.add(State.round(cum, 6));
            list.add(pt);
        }
        int count = 0, wins = 0;
        double gain = 0, loss = 0, total = 0;
        long held = 0;
        for (State.Pos p : a.closed) {
            if (p.updated < from) continue;
            count++;
            total += p.realized;
            held += p.updated - p.created;
            if (p.realized > 0) {
                wins++;
                gain += p.realized;
            } else {
                loss -= p.realized;
            }
        }
        int losses = count - wins;
        double avgWin = wins == 0 ? 0 : gain / wins, avgLoss = losses == 0 ? 0 : loss / losses;
        return obj("list", list, "totalProfit", State.round(cum, 6), "winRate", count == 0 ? 0 : State.round((double) wins / count, 4),
                "positionCount", count, "profitAvg", count == 0 ? 0 : State.round(total / count, 6),
                "profitLossRatio", avgLoss == 0 ? 0 : State.round(avgWin / avgLoss, 4),
                "riskRewardRatio", loss == 0 ? 0 : State.round(gain / loss, 4),
                "positionTimeAvg", count == 0 ? 0 : held / count,
                "profitLossRatioFraction", wins + ":" + losses, "riskRewardRatioFraction", State.round(gain, 2) + ":" + State.round(loss, 2));
    }

    static JsonObject fundingFees(State.Account a, int days, String symbol) {
        long from = days > 0 ? dayStart(State.now()) - (days - 1) * 86400000L : 0;
        Map<Long, double[]> perDay = new LinkedHashMap<>();
        double collected = 0, paid = 0;
        for (int i = a.bills.size() - 1; i >= 0; i--) {
            JsonObject b = a.bills.get(i);
            if (!"funding".equals(s(b, "type")) || d(b, "time", 0) < from) continue;
            if (symbol != null && !symbol.isEmpty() && !symbol.equalsIgnoreCase(s(b, "symbol"))) continue;
            double v = d(b, "amount", 0);
            double[] day = perDay.computeIfAbsent(dayStart((long) d(b, "time", 0)), k -> new double[2]);
            if (v >= 0) {
                collected += v;
                day[0] += v;
            } else {
                paid -= v;
                day[1] -= v;
            }
        }
        JsonArray list = new JsonArray(), c = new JsonArray(), pd = new JsonArray();
        for (Map.Entry<Long, double[]> e : perDay.entrySet()) {
            list.add(pair(e.getKey(), e.getValue()[0] - e.getValue()[1]));
            c.add(pair(e.getKey(), e.getValue()[0]));
            pd.add(pair(e.getKey(), e.getValue()[1]));
        }
        return obj("list", list, "totalFee", State.round(collected - paid, 8), "collectedFee", State.round(collected, 8),
                "paidFee", State.round(paid, 8), "collectedFeeList", c, "paidFeeList", pd);
    }

    static JsonArray pair(long t, double v) {
        JsonArray a = new JsonArray();
        a.add(t);
        a.add(State.round(v, 8));
        return a;
    }

    static void routes() {
        Routes.http(q -> {
            State.Account a = account(q.me(), q);
            return Routes.rows(orders(a, q), page(q), size(q));
        }, "deals/getOrderHistory");
        Routes.http(q -> {
            State.Account a = account(q.me(), q);
            return Routes.rows(positions(a, q), page(q), size(q));
        }, "deals/getPositionHistory");
        Routes.http(q -> {
            State.Account a = account(q.me(), q);
            List<JsonObject> closes = new ArrayList<>();
            for (JsonObject dl : deals(a, q)) if ("1".equals(s(dl, "entry"))) closes.add(dl);
            return Routes.rows(closes, page(q), size(q));
        }, "deals/getClosedHistory");
        Routes.http(q -> {
            State.Account a = account(q.me(), q);
            return Routes.rows(deals(a, q), page(q), size(q));
        }, "deals/deal-history");
        Routes.http(q -> {
            State.User u = q.me();
            State.Account a = u.trading("2".equals(q.str("account_type")) || "real".equals(q.str("account_type")));
            List<JsonObject> list = new ArrayList<>();
            for (State.Pos p : a.closed) {
                long t = p.updated;
                if (t < time(q.str("from"), 0) || t > time(q.str("to"), Long.MAX_VALUE)) continue;
                String sym = q.str("symbol");
                if (sym != null && !sym.isEmpty() && !sym.equalsIgnoreCase(p.symbol)) continue;
                list.add(p.json(a));
            }
            int page = q.num("page", 1);
            return obj("page", page, "list", Routes.page(list, page, q.num("count", 20)));
        }, "mt5/deals");

        Routes.http(q -> {
            State.Account a = account(q.me(), q);
            return profitLoss(a, Funds.days(q.num("dateType", 1)));
        }, "asset/getProfitLoss");
        Routes.http(q -> {
            State.Account a = account(q.me(), q);
            int days = Funds.days(q.num("dateType", 1));
            long from = days > 0 ? dayStart(State.now()) - (days - 1) * 86400000L : 0;
            // profitType: 0 all positions, 1 long positions, 2 short positions; symbols by profit, highest first
            int profitType = q.num("profitType", 0);
            Map<String, Double> per = new LinkedHashMap<>();
            for (State.Pos p : a.closed) {
                if (p.updated < from || profitType == 1 && p.action != 0 || profitType == 2 && p.action != 1) continue;
                per.merge(p.symbol, State.round(p.realized, 6), Double::sum);
            }
            List<Map.Entry<String, Double>> list = new ArrayList<>(per.entrySet());
            list.sort(Comparator.comparingDouble(e -> -e.getValue()));
            JsonObject out = new JsonObject();
            for (Map.Entry<String, Double> e : list) out.addProperty(e.getKey(), State.round(e.getValue(), 6));
            return out;
        }, "asset/getProfitLossSort");
        Routes.http(q -> {
            State.Account a = account(q.me(), q);
            long from = time(q.str("startDate"), dayStart(State.now()) - 30 * 86400000L);
            long to = time(q.str("endDate"), State.now());
            JsonArray list = new JsonArray();
            for (Map.Entry<Long, Double> e : dailyProfit(a, from).entrySet()) if (e.getKey() <= to) list.add(pair(e.getKey(), e.getValue()));
            return obj("list", list);
        }, "asset/getProfitLossCalendar");
        Routes.http(q -> {
            State.Account a = account(q.me(), q);
            return fundingFees(a, Funds.days(q.num("dateType", 1)), q.str("symbol"));
        }, "asset/getStorageFee");
        Routes.http(q -> {
            State.User u = q.me();
            State.Account a = q.num("accountType", 0) > 2 || q.str("accountType") == null && q.str("followTraderId") != null ? u.copy : account(u, q);
            return obj("day", tradingDays(a, 7), "week", period(a, 7), "month", period(a, 30), "halfYear", period(a, 180));
        }, "asset/getProfitDaily");
        Routes.http(q -> {
            State.Account a = account(q.me(), q);
            long from = dayStart(State.now());
            double realized = 0;
            for (Double v : dailyProfit(a, from).values()) realized += v;
            return obj("usdt", State.round(realized + a.floating(), 6), "transfer", State.round(flows(a, from, "transfer", 1), 6),
                    "withdraw", State.round(flows(a, from, "transfer", -1), 6));
        }, "asset/getProfitToday");
        // profit ranking of the real accounts over the last 30 days
        Routes.http(q -> {
            List<JsonObject> ranks = ranking();
            return obj("date", State.day(State.now()), "lists", ranks);
        }, "profit-ranking/list");
        Routes.http(q -> {
            State.User u = q.me();
            for (JsonObject r : ranking()) if (String.valueOf(u.id).equals(s(r, "user_id"))) return r;
            return obj("user_id", String.valueOf(u.id), "nick_name", u.nickname, "avatar", u.avatar, "ranking_num", 0, "profit", 0, "profit_rate", 0);
        }, "profit-ranking/my-ranking");
    }

    static List<JsonObject> ranking() {
        List<Object[]> rows = new ArrayList<>();
        long from = State.now() - 30 * 86400000L;
        for (State.User u : State.users.values()) {
            if (u.deleted) continue;
            double p = 0;
            for (State.Pos x : u.real.closed) if (x.updated >= from) p += x.realized;
            rows.add(new Object[]{u, p});
        }
        rows.sort(Comparator.comparingDouble(r -> -(Double) r[1]));
        List<JsonObject> out = new ArrayList<>();
        for (int i = 0; i < rows.size() && i < 50; i++) {
            State.User u = (State.User) rows.get(i)[0];
            double p = (Double) rows.get(i)[1];
            double base = Math.max(1, u.real.equity() - p);
            out.add(obj("user_id", String.valueOf(u.id), "nick_name", u.nickname, "avatar", u.avatar, "ranking_num", i + 1,
                    "profit", State.round(p, 4), "profit_rate", State.round(p / base, 4)));
        }
        return out;
    }
}
