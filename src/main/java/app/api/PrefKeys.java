/*
 * Holds preference key strings plus a few default numbers used around settings, guides and gesture
 * passwords.
 */
package app.api;

public class PrefKeys {
    public static final String guideVersionKey = "guideVersion";
    public static final String signalParamsSetKey = "signalParamsSet";
    public static final String advertisementHomeLoginKey = "advertisementHomeLogin";
    public static final String bigKLineDialogKey = "bigKLineDialog";

    public static final String langTypeKey = "sp_lang_type";
    public static final String langIdKey = "lang_id";
    public static final String gesturePasswordKey = "gesture_password";
    public static final String gesturePasswordGuideOpenedKey = "gesture_password_guide_opened";
    /**
     * UserSession adds "with" and the current date to this key, so each day has its own error
     * counter.
     */
    public static final String gesturePasswordErrorTimeKey = "gesture_password_error_time";
    public static final String gesturePasswordGuideNeedShowKey = "gesture_password_guide_need_show";


    /**
     * This is a fully qualified class name stored as a string.
     */
    public static final String normalReceiverClass = "com.valvovik.android.receiver.NormalReceiver";

    /**
     * The first page index is 1, not 0.
     */
    public static final int defaultPageIndex = 1;
    public static final int refreshIntervalSeconds = 60;
    public static final int defaultMode = 1;

    /**
     * UserSession keeps a JSON-serialized MentionMoney under this key.
     */
    public static final String mentionMoneyKey = "mention_money";
}
