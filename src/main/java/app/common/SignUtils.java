package app.common;

/**
 * The "sign" parameter of the common request parameters (AppUtils.buildCommonParams).
 */
public class SignUtils {

    /** The MD5 hex of the user id, the time in seconds and the user's token, in that order. */
    public static String buildSignatureFromParts(String userId, String time, String token) {
        return Md5Utils.md5Hex(userId + time + token);
    }
}
