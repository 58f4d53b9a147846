// Stand-in for the app's trading server (can't be had): accounts — email codes (printed on the console), register, login (password compared as it comes), sessions, user info, password, profile, and the WebSocket login 302 / logout 303 / ping 307.
package server;

import com.google.gson.JsonObject;

import java.util.Locale;
import java.util.Map;
import java.util.regex.Pattern;

import static server.Routes.BAD;
import static server.Routes.DENIED;
import static server.Routes.NOT_FOUND;
import static server.Routes.fail;
import static server.Routes.obj;
import static server.Routes.s;

final class Accounts {
    private Accounts() {
    }

    static final Pattern EMAIL = Pattern.compile("^[^@\\s]+@[^@\\s]+\\.[^@\\s]+$");
    static final long CODE_LIFE = 10 * 60 * 1000L;
    /** Sign-in id tokens bound to accounts. */
    static final Map<String, State.User> ID_TOKENS = new java.util.HashMap<>();

    static String email(String raw) throws Routes.Fail {
        if (raw == null || !EMAIL.matcher(raw.trim()).matches()) throw fail(BAD, "invalid email address");
        return raw.trim().toLowerCase(Locale.US);
    }

    static State.User byEmail(String email) throws Routes.Fail {
        State.User u = State.byEmail.get(email(email));
        if (u == null || u.deleted) throw fail(NOT_FOUND, "this email is not registered");
        return u;
    }

    /** Issues a 6-digit code for email and type and prints it on the console. */
    static String issueCode(String email, int type) {
        String code = String.format("%06d", State.random.nextInt(1000000));
        State.codes.put(email + "|" + type, new String[]{code, String.valueOf(State.now() + CODE_LIFE)});
        System.out.println("[server] email code for " + email + " (type " + type + "): " + code);
        return code;
    }

    /** Codes compare as the text issued: one that lost its leading zeros is a wrong code. */
    static boolean same(String issued, String given) {
        return issued.equals(given);
    }

    /** Checks and uses up a code sent to email: the one of this type, else any live one sent to email. */
    static void useCode(String email, String code, int type) throws Routes.Fail {
        if (code == null || code.trim().isEmpty()) throw fail(BAD, "verification code is required");
        String key = email + "|" + type;
        String[] c = State.codes.get(key);
        if (c == null || !same(c[0], code.trim())) {
            key = null;
            for (Map.Entry<String, String[]> e : State.codes.entrySet()) {
                if (e.getKey().startsWith(email + "|") && same(e.getValue()[0], code.trim())) {
                    key = e.getKey();
                    c = e.getValue();
                }
            }
        }
        if (key == null || c == null) throw fail(1010, "wrong verification code");
        State.codes.remove(key);
        if (Long.parseLong(c[1]) < State.now()) throw fail(1011, "verification code expired");
    }

    /** The user map the login reply carries (read by AppUtils.toUserInfo and by Gson into UserInfo). */
    static JsonObject userInfo(State.User u, String jwt) {
        return obj("id", u.id, "uid", u.uid, "jwt", jwt, "buEmail", u.email, "buNickname", u.nickname,
                "buAvatars", u.avatar, "userName", u.nickname, "depositAddress", Funds.address(u, "BTC"),
                "lastWithdrawAddress", Funds.lastWithdrawAddress(u), "buGoogleAuth", u.googleSecret != null ? 1 : 0,
                "inviteCode", u.inviteCode, "official", 0, "inviteByBex", u.inviterId != null,
                "registerDeviceType", 1, "google", "", "facebook", "", "languageId", 1,
                "kycStatus", u.kycStatus, "apCode", u.apCode);
    }

    /** Login reply: both the keys of AppUtils.toLoginResult (user, mine_info) and of LoginResultMo (userInfo, accountInfo). */
    static JsonObject loginResult(State.User u, String jwt, boolean real) {
        JsonObject user = userInfo(u, jwt);
        JsonObject mine = u.trading(real).mine();
        return obj("user", user, "mine_info", mine, "userInfo", user, "accountInfo", mine,
                "analytics_info", obj("uid", u.uid, "register_time", u.created / 1000));
    }

    static void device(State.User u, Routes.Req q) {
        String agent = q.header("user-agent");
        JsonObject d = obj("device", agent == null ? "Android" : agent, "deviceType", q.num("deviceType", 1),
                "ip", "127.0.0.1", "address", "loopback", "time", State.now());
        u.devices.add(0, d);
        if (u.devices.size() > 50) u.devices.remove(u.devices.size() - 1);
    }

    static void routes() {
        Routes.http(q -> "ok", "login/health");
        Routes.http(q -> {
            String host = "http://" + q.header("host") + "/";
            return obj("apiAndroid", host, "wsAndroid", "ws://" + q.header("host") + "/ws", "kapiAndroid", host);
        }, "login/healthApi");

        // code/send: email, codeType (1 register, 2 forgotten password, others for signed-in actions)
        Routes.http(q -> {
            int type = q.num("codeType", q.num("type", 1));
            String raw = q.str("email");
            State.User me = q.user();
            if ((raw == null || raw.isEmpty()) && me != null) raw = me.email;
            String email = email(raw);
            State.User u = State.byEmail.get(email);
            if (type == 1 && u != null && !u.deleted) throw fail(1006, "this email is already registered");
            if (type != 1 && (u == null || u.deleted)) throw fail(NOT_FOUND, "this email is not registered");
            issueCode(email, type);
            return "sent";
        }, "code/send", "login-app/login-email");

        // login/register: email, code, password, confirmPassword, inviteCode
        Routes.http(q -> {
            String email = email(q.str("email"));
            State.User old = State.byEmail.get(email);
            if (old != null && !old.deleted) throw fail(1006, "this email is already registered");
            String password = q.need("password");
            String confirm = q.str("confirmPassword", password);
            if (!password.equals(confirm)) throw fail(BAD, "the passwords do not match");
            String invite = q.str("inviteCode");
            State.User inviter = null;
            if (invite != null && !invite.isEmpty()) {
                for (State.User x : State.users.values()) if (x.inviteCode.equalsIgnoreCase(invite.trim())) inviter = x;
                if (inviter == null) throw fail(1007, "unknown invitation code");
            }
            useCode(email, q.str("code"), 1);
            State.User u = new State.User(email, password);
            if (inviter != null) {
                u.inviterId = inviter.id;
                inviter.message(2, "New referral", email + " joined with your invitation code.");
            }
            State.users.put(u.id, u);
            State.byEmail.put(email, u);
            u.message(2, "Welcome", "Your account is ready. A demo account with " + (long) State.DEMO_DEPOSIT + " USDT is waiting.");
            device(u, q);
            TradingServer.log("registered " + email + " as user " + u.id);
            q.setJwt = u.issueJwt();
            return loginResult(u, q.setJwt, false);
        }, "login/register");

        // login/login: email, password (as the app hashed it), code (Google code when bound)
        Routes.http(q -> {
            String email = email(q.str("email"));
            State.User u = State.byEmail.get(email);
            String password = q.str("password");
            if (u == null || u.deleted || password == null || !password.equals(u.password))
                throw fail(1002, "wrong email or password");
            if (u.googleSecret != null) {
                String code = q.str("code");
                if (code == null || code.isEmpty() || code.equals("0")) throw fail(201, "enter the Google Authenticator code");
                if (!Security.totpOk(u.googleSecret, code)) throw fail(1012, "wrong Google Authenticator code");
            }
            device(u, q);
            q.setJwt = u.issueJwt();
            return loginResult(u, q.setJwt, false);
        }, "login/login");

        // login/forgetPassword: email, code (type 2), password, confirmPassword
        Routes.http(q -> {
            State.User u = byEmail(q.str("email"));
            String password = q.need("password");
            if (!password.equals(q.str("confirmPassword", password))) throw fail(BAD, "the passwords do not match");
            useCode(u.email, q.str("code"), 2);
            u.password = password;
            u.endAllSessions(null, "password reset");
            return null;
        }, "login/forgetPassword");

        // mine/editPassword: password (old), newPassword, newPasswordConfirm
        Routes.http(q -> {
            State.User u = q.me();
            if (!u.password.equals(q.str("password"))) throw fail(1002, "the current password is wrong");
            String np = q.need("newPassword");
            if (!np.equals(q.str("newPasswordConfirm", np))) throw fail(BAD, "the passwords do not match");
            u.password = np;
            u.endAllSessions(State.jwtOf(q), "password changed");
            return null;
        }, "mine/editPassword");

        // user-app/detail: userId, accountType (1 demo, 2 real) -> LoginResultMo
        Routes.http(q -> {
            State.User u = q.me();
            String jwt = State.jwtOf(q);
            if (jwt == null || !u.jwts.contains(jwt)) jwt = u.jwts.get(u.jwts.size() - 1);
            return loginResult(u, jwt, q.num("accountType", 1) == 2);
        }, "user-app/detail");

        // sign-in with a Google/Facebook id token: the token is opaque here (nothing is decoded); it is
        // bound to an account by auth/bind, or by auth/login with an email and its code
        Routes.http(q -> {
            State.User u = q.me();
            String token = q.need("id_token");
            State.User other = ID_TOKENS.get(token);
            if (other != null && other != u) throw fail(DENIED, "this sign-in is bound to another account");
            ID_TOKENS.put(token, u);
            return loginResult(u, State.jwtOf(q) != null && u.jwts.contains(State.jwtOf(q)) ? State.jwtOf(q) : u.jwts.get(u.jwts.size() - 1), false);
        }, "auth/bind");
        Routes.http(q -> {
            String token = q.need("id_token");
            State.User u = ID_TOKENS.get(token);
            if (u == null || u.deleted) {
                String raw = q.str("email");
                if (raw == null || raw.isEmpty()) throw fail(1013, "enter your email to finish signing in");
                String email = email(raw);
                useCode(email, q.str("verify_code"), 1);
                u = State.byEmail.get(email);
                if (u == null || u.deleted) {
                    u = new State.User(email, "id-token-" + State.random.nextLong());
                    State.users.put(u.id, u);
                    State.byEmail.put(email, u);
                    u.message(2, "Welcome", "Your account is ready.");
                }
                ID_TOKENS.put(token, u);
            }
            if (u.googleSecret != null && !Security.totpOk(u.googleSecret, q.str("code"))) throw fail(201, "enter the Google Authenticator code");
            device(u, q);
            q.setJwt = u.issueJwt();
            return loginResult(u, q.setJwt, false);
        }, "auth/login");

        Routes.http(q -> {
            State.User u = q.me();
            String jwt = State.jwtOf(q);
            if (jwt != null && u.jwts.contains(jwt)) u.endSession(jwt);
            else u.endAllSessions(null, null);
            u.pushTokens.clear();
            TradingServer.log("signed out " + u.email + ": session ended, push tokens removed");
            return null;
        }, "user-app/remove-token");
        Routes.http(q -> {
            State.User u = q.me();
            String t = q.str("token");
            if (t != null && !u.pushTokens.contains(t)) u.pushTokens.add(t);
            TradingServer.log("push token added for " + u.email);
            return null;
        }, "user-app/add-token");
        Routes.http(q -> obj("version", State.latestVersion, "link", "http://" + q.header("host") + "/static/app.apk",
                "content", "Bug fixes and improvements", "force", 0), "user-app/get-app-version");
        Routes.http(q -> null, "push-ack/ack", "report/set-device-info");
        Routes.http(q -> obj("uid", q.me().uid, "btc", 0), "user-app/get-user-btc");

        // profile
        Routes.http(q -> {
            State.User u = q.me();
            String nick = q.str("nickname");
            String avatar = q.str("avatars");
            if (nick != null) {
                if (nick.trim().isEmpty() || nick.length() > 30) throw fail(BAD, "nickname must be 1 to 30 characters");
                u.nickname = nick.trim();
                TradingServer.log("nickname of " + u.email + ": " + u.nickname);
            }
            // the app sends avatars "" when only the nickname changes (the upload set the avatar)
            if (avatar != null && !avatar.isEmpty()) u.avatar = avatar;
            return null;
        }, "mine/editNickname");
        Routes.http(q -> {
            State.User u = q.me();
            if (q.files.isEmpty()) throw fail(BAD, "no picture");
            String name = "avatar/" + u.id + "-" + State.nextId() + ".png";
            Social.FILES.put(name, q.files.values().iterator().next());
            // the picture's address on this host, which serves it under /static/
            String url = "http://" + q.header("host") + "/static/" + name;
            u.avatar = url;
            TradingServer.log("avatar of " + u.email + ": " + url + " (" + q.files.values().iterator().next().length + " bytes)");
            return obj("imageUrl", url, "this_img_url", url, "url", url);
        }, "mine/uploadAvatar");
        Routes.http(q -> {
            if (q.files.isEmpty()) throw fail(BAD, "no file");
            StringBuilder names = new StringBuilder();
            for (byte[] b : q.files.values()) {
                String name = "upload/" + State.nextId() + ".png";
                Social.FILES.put(name, b);
                if (names.length() > 0) names.append(',');
                names.append(name);
            }
            return names.toString();
        }, "upload/upload");

        // close the account: check, then password + code (type 6)
        Routes.http(q -> {
            State.User u = q.me();
            boolean asset = false;
            for (double v : u.cash.values()) asset |= v > 0;
            boolean contract = u.real.balance > 0 || u.copy.balance > 0;
            boolean deal = !u.real.positions.isEmpty() || !u.real.orders.isEmpty() || !u.copy.positions.isEmpty();
            return obj("hasAsset", asset, "hasContractAsset", contract, "hasDeal", deal);
        }, "mine/deleteAccountCheck");
        Routes.http(q -> {
            State.User u = q.me();
            if (!u.password.equals(q.str("password"))) throw fail(1002, "the password is wrong");
            if (q.str("code") != null) useCode(u.email, q.str("code"), 6);
            if (!u.real.positions.isEmpty() || !u.copy.positions.isEmpty()) throw fail(DENIED, "close your positions first");
            u.deleted = true;
            u.endAllSessions(State.jwtOf(q), "account closed");
            State.byEmail.remove(u.email);
            TradingServer.log("account closed: " + u.email);
            return "deleted";
        }, "mine/deleteAccount");
        Routes.http(q -> {
            State.User u = q.me();
            if (!u.password.equals(q.str("password"))) throw fail(1002, "the password is wrong");
            return null;
        }, "safe/confirm-user");

        // ---------------------------------------------------------------- WebSocket session
        // 302 log in: {token: jwt, accountType: "real" | anything else (demo)}
        Routes.ws((s, cmd, p) -> {
            String jwt = s(p, "token");
            State.User u = jwt == null ? null : State.byJwt.get(jwt);
            if (u == null || u.deleted) throw fail(105, "session expired, please log in again");
            s.user = u;
            s.jwt = jwt;
            String type = s(p, "accountType");
            s.real = "real".equalsIgnoreCase(type) || "2".equals(type);
            TradingServer.log("socket login " + u.email + ": " + (s.real ? "real" : "demo") + " account");
            s.push(520, u.trading(s.real).asset());
            s.push(1520, u.copy.asset());
            return obj("id", u.id, "accountType", s.real ? "real" : "demo");
        }, 302);
        // 303 log out of the socket
        Routes.ws((s, cmd, p) -> {
            if (s.user != null) TradingServer.log("socket logout " + s.user.email);
            s.user = null;
            s.jwt = null;
            return null;
        }, 303);
        // 307 ping
        Routes.ws((s, cmd, p) -> obj("time", State.now()), 307);
        // 392: keep-alive with no payload
        Routes.ws((s, cmd, p) -> obj("time", State.now()), 392);
    }
}
