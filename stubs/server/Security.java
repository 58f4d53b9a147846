// Stand-in for the app's trading server (can't be had): Google 2FA (TOTP per RFC 6238 with javax.crypto, against the secret it issued), anti-phishing code, devices and KYC status.
package server;

import com.google.gson.JsonObject;

import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import static server.Routes.BAD;
import static server.Routes.DENIED;
import static server.Routes.fail;
import static server.Routes.obj;

final class Security {
    private Security() {
    }

    static final String ALPHABET = "ABCDEFGHIJKLMNOPQRSTUVWXYZ234567";
    /** The key bytes behind each base32 secret the server issued (kept, so nothing is decoded). */
    static final Map<String, byte[]> KEYS = new HashMap<>();

    /** The otpauth link behind each issued secret, drawn as a QR code by qrPng. */
    static final Map<String, String> QR = new HashMap<>();

    /** /static/qr/SECRET.png: the secret's otpauth link as a QR code (ZXing), PNG bytes. */
    static byte[] qrPng(String path) {
        String name = path.substring(path.lastIndexOf('/') + 1).replace(".png", "");
        String text = QR.getOrDefault(name, name);
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        try {
            com.google.zxing.common.BitMatrix m = new com.google.zxing.qrcode.QRCodeWriter()
                    .encode(text, com.google.zxing.BarcodeFormat.QR_CODE, 240, 240);
            java.awt.image.BufferedImage img = new java.awt.image.BufferedImage(m.getWidth(), m.getHeight(), java.awt.image.BufferedImage.TYPE_INT_RGB);
            for (int x = 0; x < m.getWidth(); x++)
                for (int y = 0; y < m.getHeight(); y++) img.setRGB(x, y, m.get(x, y) ? 0x000000 : 0xffffff);
            javax.imageio.ImageIO.write(img, "png", out);
        } catch (Throwable ignored) {
            // no imaging on this machine: an empty body
        }
        return out.toByteArray();
    }

    /** A new random 160-bit secret, in base32 as authenticator apps take it. */
    static String newSecret() {
        byte[] key = new byte[20];
        State.random.nextBytes(key);
        StringBuilder sb = new StringBuilder();
        int buffer = 0, bits = 0;
        for (byte b : key) {
            buffer = (buffer << 8) | (b & 0xff);
            bits += 8;
            while (bits >= 5) {
                sb.append(ALPHABET.charAt((buffer >> (bits - 5)) & 31));
                bits -= 5;
            }
        }
        if (bits > 0) sb.append(ALPHABET.charAt((buffer << (5 - bits)) & 31));
        KEYS.put(sb.toString(), key);
        return sb.toString();
    }

    /** RFC 6238: HMAC-SHA1 of the 30-second step counter, dynamically truncated to 6 digits. */
    static int totp(byte[] key, long step) {
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(key, "HmacSHA1"));
            byte[] h = mac.doFinal(ByteBuffer.allocate(8).putLong(step).array());
            int o = h[h.length - 1] & 0xf;
            int bin = ((h[o] & 0x7f) << 24) | ((h[o + 1] & 0xff) << 16) | ((h[o + 2] & 0xff) << 8) | (h[o + 3] & 0xff);
            return bin % 1000000;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** The code of now, one step before or one after (clock drift). The code is compared as a number, so a lost leading 0 still matches. */
    static boolean totpOk(String secret, String code) {
        byte[] key = secret == null ? null : KEYS.get(secret);
        if (key == null || code == null) return false;
        int given;
        try {
            given = Integer.parseInt(code.trim());
        } catch (NumberFormatException e) {
            return false;
        }
        long step = State.now() / 30000;
        for (long s = step - 1; s <= step + 1; s++) if (totp(key, s) == given) return true;
        return false;
    }

    /** The code an authenticator shows now for a secret this server issued (for the console and tests). */
    static String currentCode(String secret) {
        byte[] key = secret == null ? null : KEYS.get(secret);
        return key == null ? null : String.format("%06d", totp(key, State.now() / 30000));
    }

    static JsonObject googleCode(State.User u) {
        return obj("id", String.valueOf(u.id), "bu_email", u.email, "bu_nickname", u.nickname, "bu_avatars", u.avatar,
                "bu_google_auth", u.googleSecret != null ? 1 : 0, "bu_status", "1", "user_name", u.nickname,
                "mt5_id", String.valueOf(u.id), "demo_mt5_id", String.valueOf(u.id));
    }

    static void password(State.User u, Routes.Req q) throws Routes.Fail {
        String pw = q.str("password");
        if (pw == null || !pw.equals(u.password)) throw fail(1002, "the password is wrong");
    }

    static void routes() {
        // Google authenticator
        Routes.http(q -> {
            State.User u = q.user();
            if (u == null) u = Accounts.byEmail(q.str("email"));
            return u.googleSecret != null ? 1 : 0;
        }, "safe/googleInfo");
        Routes.http(q -> {
            State.User u = q.me();
            if (u.googleSecret != null) throw fail(DENIED, "Google Authenticator is already bound");
            u.pendingSecret = newSecret();
            String label = "Exchange:" + u.email;
            // the app loads qrStr as an image: a picture of the otpauth link, served under /static/qr/
            QR.put(u.pendingSecret, "otpauth://totp/" + label.replace("@", "%40") + "?secret="
                    + u.pendingSecret + "&issuer=Exchange&algorithm=SHA1&digits=6&period=30");
            return obj("key", u.pendingSecret, "qrStr", "http://" + q.header("host") + "/static/qr/" + u.pendingSecret + ".png");
        }, "safe/googleSecret");
        Routes.http(q -> {
            State.User u = q.me();
            password(u, q);
            String secret = q.str("secret", u.pendingSecret);
            if (secret == null || !secret.equals(u.pendingSecret)) throw fail(BAD, "get a new key first");
            if (!totpOk(secret, q.str("code"))) throw fail(1012, "wrong Google Authenticator code");
            u.googleSecret = secret;
            u.pendingSecret = null;
            u.message(2, "Security", "Google Authenticator was bound to your account.");
            TradingServer.log("Google Authenticator bound for " + u.email);
            return googleCode(u);
        }, "safe/googleBind");
        Routes.http(q -> {
            State.User u = q.me();
            if (u.googleSecret == null) throw fail(DENIED, "Google Authenticator is not bound");
            password(u, q);
            if (!totpOk(u.googleSecret, q.str("code"))) throw fail(1012, "wrong Google Authenticator code");
            u.googleSecret = null;
            u.message(2, "Security", "Google Authenticator was removed from your account.");
            TradingServer.log("Google Authenticator removed for " + u.email);
            return googleCode(u);
        }, "safe/googleRemove");
        Routes.http(q -> {
            State.User u = null;
            try {
                u = State.users.get(Integer.parseInt(q.need("id")));
            } catch (NumberFormatException ignored) {
            }
            if (u == null) u = q.me();
            if (u.googleSecret == null || !totpOk(u.googleSecret, q.str("code"))) throw fail(1012, "wrong Google Authenticator code");
            return googleCode(u);
        }, "safe/google-check");

        // anti-phishing code: shown in every email the server sends
        Routes.http(q -> q.me().apCode, "mine/getApCode");
        Routes.http(q -> {
            State.User u = q.me();
            String ap = q.need("apCode");
            if (ap.length() < 4 || ap.length() > 20) throw fail(BAD, "the code must be 4 to 20 characters");
            Accounts.useCode(u.email, q.str("code"), 4);
            u.apCode = ap;
            TradingServer.log("anti-phishing code set for " + u.email);
            return ap;
        }, "mine/editApCode");

        // devices the account signed in from
        Routes.http(q -> {
            State.User u = q.me();
            return Routes.items(u.devices, q.num("page", 1), q.num("pageSize", 20));
        }, "mine/getUserDevice");

        // identity check: the documents are stored; the review passes a few seconds later (Social.step)
        Routes.http(q -> {
            State.User u = q.me();
            if (u.kycStatus == 1 || u.kycStatus == 2) throw fail(DENIED, u.kycStatus == 2 ? "identity already verified" : "identity check under review");
            if (q.files.isEmpty()) throw fail(BAD, "the document photos are required");
            JsonObject k = new JsonObject();
            for (Map.Entry<String, String> e : q.params.entrySet()) k.addProperty(e.getKey(), e.getValue());
            k.addProperty("files", q.files.size());
            k.addProperty("submitted", State.now());
            for (Map.Entry<String, byte[]> f : q.files.entrySet()) Social.FILES.put("kyc/" + u.id + "/" + f.getKey(), f.getValue());
            u.kyc = k;
            u.kycStatus = 1;
            TradingServer.log("identity check from " + u.email + ": document type " + Routes.s(k, "docType") + ", " + q.files.size() + " pictures, under review");
            return "submitted";
        }, "mine/kycAuth");
        Routes.http(q -> {
            State.User u = q.me();
            // the app reads status 0 as verified and any other value as not yet: -1 none, 1 under review, 3 rejected
            int status = u.kycStatus == 2 ? 0 : u.kycStatus == 0 ? -1 : u.kycStatus;
            return obj("status", status, "name", u.kyc == null ? null : Routes.s(u.kyc, "name"),
                    "country", u.kyc == null ? null : Routes.s(u.kyc, "country"));
        }, "mine/getKycInfo");
    }
}
