/*
 * Holds numeric response codes as compile-time constants. SUCCESS is 0, the same value as
 * AppConstants.ResponseCode.codeOk.
 */
package app.api;

public class ResponseCodes {

    public static final int SUCCESS = 0;
    public static final int CODE_105 = 105;
    public static final int CODE_24047 = 24047;
    public static final int CODE_24039 = 24039;
    public static final int CODE_24031 = 24031;
    public static final int CODE_22013 = 22013;
    public static final int CODE_127001 = 127001;
    public static final int CODE_127002 = 127002;
    public static final int CODE_101 = 101;
}
