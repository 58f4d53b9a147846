package app.common;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

/**
 * Base64 text helpers for AesCipher.
 */
public class Base64Utils {

    /** The UTF-8 text that the Base64 string encodes. */
    public static String decodeBase64(String base64) {
        return new String(Base64.decode(base64, Base64.DEFAULT), StandardCharsets.UTF_8);
    }

    /** The bytes as one line of Base64. */
    public static String encodeBase64(byte[] data) {
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }
}
