// Stand-in for the app's trading server (can't be had): funds — deposit addresses per coin, deposits, withdrawals (email code), balances per account type, transfers between cash/contract/copy/rebate accounts, and their records.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import static server.Routes.BAD;
import static server.Routes.DENIED;
import static server.Routes.FUNDS;
import static server.Routes.fail;
import static server.Routes.obj;

final class Funds {
    private Funds() {
    }

    /** Account types of the transfer screen. */
    static final int CASH = 1, CONTRACT = 2, REBATE = 3, FOLLOW = 4;

    /** Withdrawal fee and minimum per coin (and USDT per network). */
    static final Object[][] WITHDRAW = {{"BTC", 0.0005, 0.001}, {"ETH", 0.005, 0.01}, {"XRP", 0.25, 20.0},
            {"USDT-TRC20", 1.0, 10.0}, {"USDT-ERC20", 5.0, 20.0}, {"USDT", 1.0, 10.0}, {"BNB", 0.001, 0.01},
            {"SOL", 0.01, 0.1}, {"DOGE", 5.0, 50.0}, {"ADA", 1.0, 10.0}, {"TRX", 1.0, 10.0}, {"LTC", 0.001, 0.01}};

    static Object[] withdrawRule(String token) throws Routes.Fail {
        for (Object[] r : WITHDRAW) if (((String) r[0]).equalsIgnoreCase(token)) return r;
        throw fail(BAD, "withdrawals of " + token + " are not supported");
    }

    static String coin(String token) {
        if (token == null) return "USDT";
        String t = token.toUpperCase(Locale.US);
        return t.contains("-") ? t.substring(0, t.indexOf('-')) : t;
    }

    /** USDT per coin at the current price. */
    static double usdt(String coin) throws Routes.Fail {
        if (coin.equals("USDT")) return 1;
        return Market.sym(coin + "USDT").price;
    }

    /** The user's deposit address for a coin (USDT: per network, "USDT" alone is TRC20): made once, the same every time after. */
    static String address(State.User u, String token) {
        String key = token == null ? "USDT" : token.toUpperCase(Locale.US);
        if (key.equals("USDT")) key = "USDT-TRC20";
        return u.addresses.computeIfAbsent(key, c -> {
            byte[] b = new byte[20];
            State.random.nextBytes(b);
            StringBuilder sb = new StringBuilder(c.equals("BTC") ? "bc1q" : c.equals("TRX") || c.equals("USDT-TRC20") ? "T" : c.equals("XRP") ? "r" : "0x");
            for (byte x : b) sb.append(String.format("%02x", x));
            return sb.toString();
        });
    }

    /** A pending withdrawal (status 0), newest first; null if none. */
    static JsonObject pendingWithdrawal(State.User u) {
        for (JsonObject r : u.walletRecords) if ("withdraw".equals(Routes.s(r, "kind")) && "0".equals(Routes.s(r, "status"))) return r;
        return null;
    }

    static String lastWithdrawAddress(State.User u) {
        for (JsonObject r : u.walletRecords) if ("withdraw".equals(Routes.s(r, "kind"))) return Routes.s(r, "withdrawAddress");
        return "";
    }

    static double cash(State.User u, String coin) {
        Double v = u.cash.get(coin);
        return v == null ? 0 : v;
    }

    static void addCash(State.User u, String coin, double amount) {
        u.cash.put(coin, State.round(cash(u, coin) + amount, 8));
    }

    static JsonObject walletRecord(State.User u, String kind, String coin, double value, int type) {
        JsonObject r = obj("id", String.valueOf(State.nextId()), "kind", kind, "token", coin, "currency", coin,
                "type", type, "value", State.round(value, 8), "time", State.now() / 1000, "addTime", State.now() / 1000,
                "add_time", State.now() / 1000, "createTime", State.date(State.now()));
        u.walletRecords.add(0, r);
        return r;
    }

    /** A deposit arrives in the real cash wallet. */
    static String deposit(String email, String coin, double amount) {
        State.User u = State.byEmail.get(email.toLowerCase(Locale.US));
        if (u == null) return "no such user: " + email;
        if (amount <= 0) return "amount must be positive";
        addCash(u, coin, amount);
        JsonObject r = walletRecord(u, "deposit", coin, amount, 1);
        byte[] h = new byte[32];
        State.random.nextBytes(h);
        StringBuilder tx = new StringBuilder();
        for (byte x : h) tx.append(String.format("%02x", x));
        r.addProperty("txHash", tx.toString());
        r.addProperty("orderno", "D" + State.nextId());
        r.addProperty("confirmations", "12");
        r.addProperty("accountRechargeStatus", "1");
        r.addProperty("address", address(u, coin));
        u.message(2, "Deposit received", amount + " " + coin + " arrived in your cash account.");
        return "deposited " + amount + " " + coin + " to " + email + " (cash " + cash(u, coin) + ")";
    }

    /** Funding fee of a position (longs pay shorts): into the storage of the position and a bill. */
    static void funding(State.Account a, State.Pos p, double fee) {
        a.bills.add(0, obj("id", State.nextId(), "type", "funding", "amount", fee, "balance", State.round(a.balance, 8),
                "symbol", p.symbol, "note", "position " + p.id, "time", State.now(), "createTime", State.date(State.now()),
                "currency", "USDT", "account", a.name, "rate", Trade.FUNDING_RATE));
    }

    static double balanceOf(State.User u, int type, String coin) {
        switch (type) {
            case CASH:
                return cash(u, coin);
            case CONTRACT:
                return coin.equals("USDT") ? Math.max(0, Math.min(u.real.balance, u.real.free())) : 0;
            case REBATE:
                return coin.equals("USDT") ? u.rebate : 0;
            case FOLLOW:
                return coin.equals("USDT") ? Math.max(0, Math.min(u.copy.balance, u.copy.free())) : 0;
            default:
                return 0;
        }
    }

    static void move(State.User u, int type, String coin, double amount, String note) {
        switch (type) {
            case CASH:
                addCash(u, coin, amount);
                break;
            case CONTRACT:
                u.real.record("transfer", amount, null, note);
                break;
            case REBATE:
                u.rebate = State.round(u.rebate + amount, 8);
                break;
            case FOLLOW:
                u.copy.record("transfer", amount, null, note);
                break;
            default:
                break;
        }
    }

    static String accountName(int type) {
        return type == CASH ? "cash" : type == CONTRACT ? "contract" : type == REBATE ? "rebate" : type == FOLLOW ? "copy" : "?";
    }

    /** Record type of a transfer: 4 cash to contract, 6 contract to cash, 7 rebate to cash, 5 cash to copy, 8 copy to cash. */
    static int transferType(int fromType, int toType) {
        if (fromType == CASH) return toType == FOLLOW ? 5 : 4;
        return fromType == CONTRACT ? 6 : fromType == REBATE ? 7 : 8;
    }

    /** A transfer between the user's accounts; coins leave the cash account as USDT at the current price. */
    static JsonObject transfer(State.User u, String fromCoin, int fromType, int toType, double value) throws Routes.Fail {
        if (value <= 0 || Double.isNaN(value)) throw fail(BAD, "enter an amount above 0");
        if (fromType == toType) throw fail(BAD, "choose two different accounts");
        if (fromType != CASH && toType != CASH) throw fail(DENIED, "transfers go through the cash account");
        if (fromType < 1 || fromType > 4 || toType < 1 || toType > 4) throw fail(BAD, "unknown account");
        if (toType == REBATE) throw fail(DENIED, "the rebate account only pays out");
        String coin = fromType == CASH ? coin(fromCoin) : "USDT";
        if (balanceOf(u, fromType, coin) + 1e-9 < value) throw fail(FUNDS, "the amount is above the available balance");
        double rate = usdt(coin);
        double out = State.round(value * rate, 8);
        move(u, fromType, coin, -value, "to " + accountName(toType));
        move(u, toType, "USDT", out, "from " + accountName(fromType));
        JsonObject r = walletRecord(u, "transfer", coin, value, transferType(fromType, toType));
        r.addProperty("from", accountName(fromType));
        r.addProperty("to", accountName(toType));
        r.addProperty("outValueUsdt", out);
        Trade.assets(u.real);
        Trade.assets(u.copy);
        return obj("exchangeRate", rate, "inValue", value, "outValueUsdt", out, "time", State.now() / 1000, "token", coin);
    }

    /** A withdrawal: address, minimum, balance and the email code checked; it completes on its own a few seconds later. */
    static JsonObject withdraw(State.User u, String token, String address, String tag, double amount, String code) throws Routes.Fail {
        if (address == null || address.trim().length() < 10) throw fail(BAD, "enter a valid address");
        Object[] rule = withdrawRule(token);
        String coin = coin(token);
        double fee = (Double) rule[1], min = (Double) rule[2];
        if (amount < min) throw fail(BAD, "the minimum withdrawal is " + min + " " + coin);
        if (cash(u, coin) + 1e-9 < amount) throw fail(FUNDS, "the amount is above the available balance");
        if (address.trim().equalsIgnoreCase(address(u, token))) throw fail(DENIED, "this is your own deposit address");
        Accounts.useCode(u.email, code, 5);
        addCash(u, coin, -amount);
        JsonObject r = walletRecord(u, "withdraw", coin, amount, 2);
        r.addProperty("orderSn", "W" + State.nextId());
        r.addProperty("withdrawAddress", address.trim());
        r.addProperty("addressTag", tag == null ? "" : tag);
        r.addProperty("withdrawType", token);
        r.addProperty("fee", String.valueOf(fee));
        r.addProperty("charges", String.valueOf(fee));
        r.addProperty("currencyNum", amount);
        r.addProperty("practicalNum", String.valueOf(State.round(amount - fee, 8)));
        r.addProperty("status", "0");
        r.addProperty("requestIp", "127.0.0.1");
        r.addProperty("updateTime", State.now() / 1000);
        r.addProperty("due", State.now() + 5000);
        u.message(2, "Withdrawal requested", amount + " " + coin + " to " + address.trim() + " (fee " + fee + ").");
        return r;
    }

    /** Withdrawals pending for five seconds are sent (status 3). */
    static void step(long now) {
        for (State.User u : State.users.values()) {
            for (JsonObject r : u.walletRecords) {
                if ("withdraw".equals(Routes.s(r, "kind")) && "0".equals(Routes.s(r, "status")) && Routes.d(r, "due", 0) <= now) {
                    r.addProperty("status", "3");
                    r.addProperty("passTime", now / 1000);
                    r.addProperty("updateTime", now / 1000);
                    u.message(2, "Withdrawal sent", Routes.s(r, "currencyNum") + " " + Routes.s(r, "currency") + " left for " + Routes.s(r, "withdrawAddress") + ".");
                }
            }
        }
    }

    static JsonObject mentionMoney(State.User u, String coin) {
        JsonObject config = new JsonObject();
        for (Object[] r : WITHDRAW) config.add((String) r[0], obj("fee", String.valueOf(r[1]), "min", String.valueOf(r[2])));
        Object[] btc = WITHDRAW[0];
        JsonObject p = pendingWithdrawal(u);
        if (p != null) {
            // the withdrawal under way: its screen shows amount, time (ms), address, tag and step 1 (submitted)
            return obj("currency_num", Routes.d(p, "value", 0), "usable", cash(u, Routes.s(p, "token")), "currency", Routes.s(p, "token"),
                    "withdraw_address", Routes.s(p, "withdrawAddress"), "is_have", 1, "status", 1, "add_time", (long) Routes.d(p, "time", 0) * 1000,
                    "btc_service_charge", btc[1], "btc_withdraw_min", btc[2], "withdraw_time", "24h", "addr_confirm_time", 0,
                    "tag", Routes.s(p, "addressTag"), "withdrawal_config", config);
        }
        return obj("currency_num", cash(u, coin), "usable", cash(u, coin), "currency", coin, "withdraw_address", lastWithdrawAddress(u),
                "is_have", 0, "status", 0, "add_time", State.now(), "btc_service_charge", btc[1], "btc_withdraw_min", btc[2],
                "withdraw_time", "24h", "addr_confirm_time", 0, "tag", "", "withdrawal_config", config);
    }

    /** Records of one kind, newest first, optionally of one coin and within dateType days (0: all). */
    static List<JsonObject> records(State.User u, String kind, String coin, int days) {
        List<JsonObject> out = new ArrayList<>();
        long since = days > 0 ? State.now() / 1000 - days * 86400L : 0;
        for (JsonObject r : u.walletRecords) {
            if (kind != null && !kind.equals(Routes.s(r, "kind"))) continue;
            if (coin != null && !coin.isEmpty() && !coin.equalsIgnoreCase(Routes.s(r, "token"))) continue;
            if (Routes.d(r, "time", 0) < since) continue;
            out.add(r);
        }
        return out;
    }

    /** dateType of the app's period choices: 0 all, 1 today, 2 since yesterday, 3 a week, 4 a month, 5 three months, 6 half a year. */
    static int days(int dateType) {
        switch (dateType) {
            case 1: return 1;
            case 2: return 2;
            case 3: return 7;
            case 4: return 30;
            case 5: return 90;
            case 6: return 180;
            default: return 0;
        }
    }

    /** A record (seconds in "time") within the screen's startDate/end_date (yyyy-MM-dd, end inclusive); empty: open. */
    static boolean within(Routes.Req q, JsonObject r) {
        long t = (long) Routes.d(r, "time", 0) * 1000;
        long from = TradeRecords.time(q.str("startDate"), 0);
        String endText = q.str("end_date", q.str("endDate", ""));
        long to = TradeRecords.time(endText, Long.MAX_VALUE);
        if (to != Long.MAX_VALUE && endText.length() == 10) to += 86400000L - 1;
        return t >= from && t <= to;
    }

    static void routes() {
        Routes.http(q -> {
            State.User u = q.me();
            String token = q.str("token", "USDT");
            String coin = coin(token);
            boolean tag = coin.equals("XRP") || coin.equals("XLM") || coin.equals("EOS");
            return obj("address", address(u, token), "token", token, "coin", coin, "tag", tag ? u.uid : "",
                    "network", token.contains("-") ? token.substring(token.indexOf('-') + 1) : coin);
        }, "token/getTokenAddress");
        Routes.http(q -> {
            // the cash wallet (coins); the trading accounts are read through asset/getAssets
            State.User u = q.me();
            JsonObject out = new JsonObject();
            for (Map.Entry<String, Double> e : u.cash.entrySet()) out.addProperty(e.getKey(), e.getValue());
            out.addProperty("firstUsdt", 0.0);
            return out;
        }, "token/getTokenBalance");
        Routes.http(q -> q.me().trading(q.num("accountType", 1) == 2).asset(), "asset/getAssets");
        Routes.http(q -> q.me().copy.asset(), "asset/getFollowAssets");
        Routes.http(q -> {
            State.User u = q.me();
            return transfer(u, q.str("from", "USDT"), q.num("fromAccountType", CASH), q.num("toAccountType", CONTRACT),
                    Double.parseDouble(q.need("value")));
        }, "token/tokenTransfer");
        Routes.http(q -> {
            State.User u = q.me();
            int to = q.num("accountType", CONTRACT) == FOLLOW ? FOLLOW : CONTRACT;
            JsonObject r = transfer(u, q.str("token", "USDT"), CASH, to, q.dbl("value", 0));
            JsonObject out = new JsonObject();
            for (String k : r.keySet()) out.addProperty(k, Routes.s(r, k));
            String toCoin = coin(q.str("to", "USDT"));
            out.addProperty("to", toCoin);
            out.addProperty("outValue", String.valueOf(State.round(Routes.d(r, "outValueUsdt", 0) / usdt(toCoin), 8)));
            return out;
        }, "token/tokenToTradeAccount");
        Routes.http(q -> State.round(usdt(coin(q.str("token", "BTC"))) / usdt(coin(q.str("to", "USDT"))), 8), "token/btcExchangeRate");
        Routes.http(q -> {
            State.User u = q.me();
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject r : records(u, "transfer", null, days(q.num("dateType", 0))))
                list.add(obj("token", Routes.s(r, "token"), "type", (int) Routes.d(r, "type", 0), "value", Routes.d(r, "value", 0),
                        "time", (long) Routes.d(r, "time", 0), "from", Routes.s(r, "from"), "to", Routes.s(r, "to")));
            return Routes.items(list, q.num("page", 1), q.num("pageSize", 20));
        }, "token/getTokenTransferRecord");
        Routes.http(q -> {
            State.User u = q.me();
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject r : records(u, null, q.str("token"), days(q.num("dateType", 0)))) {
                String kind = Routes.s(r, "kind");
                list.add(obj("token", Routes.s(r, "token"), "type", "deposit".equals(kind) ? 1 : "withdraw".equals(kind) ? 2 : 3,
                        "value", Routes.d(r, "value", 0), "time", (long) Routes.d(r, "time", 0), "kind", kind));
            }
            return Routes.items(list, q.num("page", 1), q.num("pageSize", 20));
        }, "token/getTokenAssetRecord");
        Routes.http(q -> mentionMoney(q.me(), "USDT"), "token/getWithdraw", "mine/withdrawData");
        Routes.http(q -> {
            State.User u = q.me();
            withdraw(u, q.need("token"), q.str("address"), q.str("addressTag"), q.dbl("tokenNum", 0), q.str("code"));
            return null;
        }, "token/withdraw");
        Routes.http(q -> {
            State.User u = q.me();
            JsonObject r = withdraw(u, "BTC", q.str("withdrawAddress"), "", q.dbl("currencyNum", 0), q.str("code"));
            return obj("id", Routes.s(r, "orderSn"));
        }, "mine/withdraw");
        Routes.http(q -> {
            State.User u = q.me();
            List<JsonObject> list = records(u, "withdraw", coin(q.str("type")), 0);
            if (q.str("type") == null || q.str("type").isEmpty()) list = records(u, "withdraw", null, 0);
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject r : list) {
                if (!within(q, r)) continue;
                // the withdrawal record screen reads its time in epoch ms (the deposit one in seconds)
                JsonObject x = r.deepCopy();
                x.addProperty("addTime", (long) Routes.d(r, "time", 0) * 1000);
                out.add(x);
            }
            return Routes.rows(out, q.num("page", 1), q.num("pageSize", 20));
        }, "asset/withdrawRecord");
        Routes.http(q -> {
            State.User u = q.me();
            List<JsonObject> list = q.str("type") == null || q.str("type").isEmpty() ? records(u, "deposit", null, 0) : records(u, "deposit", coin(q.str("type")), 0);
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject r : list) {
                if (!within(q, r)) continue;
                JsonObject x = r.deepCopy();
                x.addProperty("volume", Routes.s(r, "value"));
                out.add(x);
            }
            return Routes.rows(out, q.num("page", 1), q.num("pageSize", 20));
        }, "asset/depositRecord");
        Routes.http(q -> Routes.rows(new ArrayList<>(), 1, 20), "mine/withdraw-time");
        Routes.http(q -> {
            State.User u = q.me();
            String kind = q.str("ql_type");
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject r : u.walletRecords) {
                String k = Routes.s(r, "kind");
                if (kind != null && !kind.isEmpty() && !kind.equals("0") && !(kind.equals("1") ? "deposit" : "withdraw").equals(k)) continue;
                list.add(obj("Deal", Routes.s(r, "id"), "Profit", Routes.d(r, "value", 0), "Time", Routes.s(r, "createTime"),
                        "type", "deposit".equals(k) ? 1 : 2, "deal_time", (long) Routes.d(r, "time", 0),
                        "top_up_address", address(u, Routes.s(r, "token")), "bring_up_address", Routes.s(r, "withdrawAddress")));
            }
            int page = q.num("page", 1);
            return obj("list", Routes.page(list, page, 20), "page", String.valueOf(page), "total_page", (list.size() + 19) / 20);
        }, "mine/money-list");
        // settings by key: deposit_config (confirmations per coin) is an object, the others are numbers
        Routes.http(q -> {
            String key = q.str("key", "");
            if (key.equals("deposit_config")) {
                JsonObject out = new JsonObject();
                for (String c : State.COINS) out.add(c, obj("cfm1", c.equals("BTC") ? "1" : "12", "cfm2", c.equals("BTC") ? "3" : "30"));
                for (String c : new String[]{"USDT-TRC20", "USDT-ERC20"}) out.add(c, obj("cfm1", "12", "cfm2", "30"));
                return out;
            }
            if (key.contains("rate")) return Market.commissionRate("BTCUSDT");
            if (key.contains("min")) return 10.0;
            return 0.0;
        }, "mine/getConfig");
        // demo funds back to the starting amount
        Routes.http(q -> {
            State.User u = q.me();
            if (!u.demo.positions.isEmpty()) throw fail(DENIED, "close your demo positions first");
            for (State.Pos o : new ArrayList<>(u.demo.orders.values())) Trade.cancel(u.demo, o, "reset");
            u.demo.record("reset", State.DEMO_DEPOSIT - u.demo.balance, null, "demo funds reset");
            Trade.assets(u.demo);
            return null;
        }, "mine/simulationGoldRecover");
        // buy crypto: the providers the app opens in the browser
        Routes.http(q -> {
            JsonArray list = new JsonArray();
            String[] names = {"MoonPay", "Banxa", "Mercuryo"};
            for (int i = 0; i < names.length; i++)
                list.add(obj("id", i + 1, "channel_name", names[i], "pay_coins", "BTC,ETH,USDT", "sort", i,
                        "logo", "http://" + q.header("host") + "/static/" + names[i].toLowerCase(Locale.US) + ".png",
                        "url", "http://" + q.header("host") + "/static/buy-" + names[i].toLowerCase(Locale.US) + ".html"));
            return obj("lists", list);
        }, "buy-btc-channel/list");
        Routes.http(q -> obj("list", Routes.arr(java.util.Arrays.asList("BTC", "ETH", "USDT"))), "buy-btc-channel/pay-coins");
        Routes.http(q -> {
            State.User u = q.user();
            boolean first = u != null && !records(u, "deposit", null, 0).isEmpty();
            return obj("is_first_charge", first ? 1 : 0, "first_recharge_time", 0, "status", 0, "app_charge_url", "",
                    "trans_btc", 0, "withdraw_end_time", 0, "gift_btc", 0, "combo_type", 0);
        }, "h-first-recharge/user-activity-detail");
        // the old wallet screens: the real contract account seen as a wallet
        Routes.http(q -> {
            State.User u = q.me();
            return obj("user_id", String.valueOf(u.id), "group_id", "real", "balance", State.round(u.real.balance, 6),
                    "total", State.round(u.real.equity(), 6), "interest", 0, "interest_total", 0, "interest_amount", 0,
                    "yesterday_amount", 0, "lock", 0, "current_time", State.now() / 1000, "remark", "", "link", "");
        }, "wallet/wallet-account");
        Routes.http(q -> {
            State.User u = q.me();
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject b : u.real.bills)
                list.add(obj("user_id", String.valueOf(u.id), "amount", Routes.d(b, "amount", 0), "add_time", (long) Routes.d(b, "time", 0) / 1000,
                        "type", 1, "balance", Routes.d(b, "balance", 0), "total_balance", Routes.d(b, "balance", 0),
                        "settle_status", 1, "remark", Routes.s(b, "type")));
            return Routes.pageOf(list, q.num("page", 1), q.num("pageSize", 20));
        }, "wallet/history", "wallet/interest-history");
        Routes.http(q -> {
            State.User u = q.me();
            transfer(u, "USDT", CASH, CONTRACT, q.dbl("balance", 0));
            return null;
        }, "wallet/deposit");
        Routes.http(q -> {
            State.User u = q.me();
            transfer(u, "USDT", CONTRACT, CASH, q.dbl("balance", 0));
            return null;
        }, "wallet/withdraw");
    }
}
