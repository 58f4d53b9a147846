/*
 * Holds string constants, nearly all of them route paths of the form /group/name. They are
 * compile-time constants, and Java copies such values into the classes that use them, so a changed
 * value takes effect only after those classes are rebuilt.
 */
package app.api;

public class RoutePaths {
    /**
     * Has the same last segment as BENEFIT_WITHDRAW; the two paths differ only in the group, user
     * versus benefit.
     */
    public static final String USER_WITHDRAW = "/user/withdraw";
    public static final String BENEFIT_WITHDRAW = "/benefit/withdraw";
    public static final String USER_WITHDRAW_FLOW = "/user/withdraw_flow";
    /**
     * Uses a hyphen in its last segment, as do ID_COUNTRY_REGION, ACCOUNT_DELETE, BENEFIT_CENTER,
     * SETTING_BIOMETRIC_PROMPT and SETTING_SECURITY_ANTI_PHISHING. Most other paths use
     * underscores, so the exact character matters wherever a path is compared.
     */
    public static final String ID_AUTH = "/id/id-auth";
    public static final String USER_ASSET = "/user/asset";
    public static final String ID_COUNTRY_REGION = "/id/country-region";
    public static final String PROFILE_CALCULATOR = "/profile/calculator";
    public static final String ORDER_CURRENT_DETAIL = "/order/current_order_detail";
    public static final String PROFILE_SETTING = "/profile/setting";
    public static final String FOLLOW_TRADER_FOLLOW = "/follow/follow_trader_follow";
    /**
     * PROFILE_FUNCTION and SETTING_FUNCTION both end in function but are different strings. The
     * same holds for the two FEEDBACK constants and for FOLLOW_MESSAGE and PROFILE_MESSAGE.
     */
    public static final String PROFILE_FUNCTION = "/profile/function";
    public static final String FOLLOW_TRADER = "/follow/follow_trader";
    public static final String PROFILE_UPDATE_VERSION = "/profile/update_version";
    public static final String FOLLOW_MESSAGE = "/follow/message";
    public static final String PROFILE_MESSAGE = "/profile/message";
    public static final String PROFILE_FEEDBACK = "/profile/feedback";
    public static final String PROFILE_BILL_HISTORY = "/profile/bill_history";
    public static final String PROFILE_ORDER_HISTORY = "/profile/order_history";
    public static final String PROFILE_ORDER_DETAIL = "/profile/order_detail";
    public static final String PROFILE_FUNDS_RECORDS = "/profile/funds_records";
    public static final String PROFILE_TRANSACTION_RECORDS = "/profile/transaction_records";
    public static final String PROFILE_DEPOSIT_RECORDS = "/profile/deposit_records";
    public static final String PROFILE_WITHDRAWAL_RECORDS = "/profile/withdrawal_records";
    public static final String PROFILE_SECURITY_CENTER = "/profile/security_center";
    public static final String PROFILE_SECURITY_BIOMETRIC = "/profile/security_biometric";
    public static final String PROFILE_GOOGLE_BIND = "/profile/google_bind";
    public static final String PROFILE_GOOGLE_UNBIND = "/profile/google_unbind";
    public static final String PROFILE_GOOGLE_AUTH = "/profile/google_auth";
    public static final String SYSTEM_SPLASH = "/system/splash";
    public static final String SYSTEM_WEBVIEW = "/system/webview";
    /**
     * Has three segments and begins with the full SYSTEM_WEBVIEW value, so a prefix test against
     * SYSTEM_WEBVIEW also matches this path. SETTING_SECURITY_DEVICE and
     * SETTING_SECURITY_ANTI_PHISHING likewise have three segments, both under /setting/security.
     */
    public static final String SYSTEM_WEBVIEW_INTENT = "/system/webview/intent";
    public static final String TRADE_SELECT_SYMBOL = "/trade/select_symbol";
    public static final String TRADE_KLINE_CHART = "/trade/kline_chart";
    public static final String HOME_MAIN = "/home/main";
    public static final String TRADE_HISTORY = "/trade/history";
    public static final String HOME_BEXMAIN = "/home/bexmain";
    public static final String PAGE_MAIN = "/page/main";
    public static final String HOME_CAPITAL = "/home/capital";
    public static final String PAGE_SETTING = "/page/setting";
    public static final String MINE_WALLET_CAPITAL = "/mine/wallet_capital";
    public static final String PAGE_SEARCH = "/page/search";
    public static final String MINE_WALLET_HISTORY = "/mine/wallet_history";
    public static final String PAGE_DEPOSIT = "/page/deposit";
    public static final String MINE_WALLET_INTEREST = "/mine/wallet_interest";
    public static final String PAGE_VIEW_SYMBOL = "/page/view_symbol";
    public static final String HOME_KMARKET = "/home/kmarket";
    public static final String PAGE_K_CHART = "/page/k_chart";
    public static final String HOME_RANK_LIST = "/home/rank_list";
    public static final String REBATE_USER_MANAGE = "/rebate/user_manage";
    public static final String USER_GESTURE_LOGIN = "/user/gesture_login";
    public static final String REBATE_EARN_RECORD = "/rebate/earn_record";
    public static final String USER_GOOGLE_BACKUP = "/user/google_backup";
    public static final String REBATE_GET_RECORD = "/rebate/get_record";
    public static final String USER_GOOGLE_OPEN = "/user/google_open";
    public static final String REBATE_USER_DETAIL = "/rebate/user_detail";
    public static final String USER_GOOGLE_VERIFY = "/user/google_verify";
    public static final String SETTING_FUNCTION = "/setting/function";
    public static final String USER_LOGIN = "/user/login";
    public static final String SETTING_FEEDBACK = "/setting/feedback";
    /**
     * Not a path: it has no leading slash and only one word, unlike every other value here.
     */
    public static final String CAN_BACK_KEY = "can_back";
    public static final String SETTING_LANGUAGE = "/setting/language";
    public static final String USER_BALANCE = "/user/balance";
    public static final String SETTING_THEME_MODE = "/setting/theme_mode";
    public static final String USER_WALLET = "/user/wallet";
    public static final String SETTING_USER_CENTER = "/setting/user_center";
    public static final String USER_RECHARGE = "/user/recharge";
    public static final String SETTING_PAPER_TRADING = "/setting/paper_trading";
    public static final String USER_RECHARGE_RECORD = "/user/recharge_record";
    /**
     * The words in the name are in the reverse order of the path: HISTORY_TRADE is
     * /history/trade_history.
     */
    public static final String HISTORY_TRADE = "/history/trade_history";
    public static final String USER_REGISTER = "/user/register";
    public static final String HISTORY_DEPOSIT_DRAW_RECORD = "/history/deposit_draw_record";
    public static final String USER_FORGET_PASSWORD = "/user/forget_password";
    public static final String PROFIT_PROFIT = "/profit/profit";
    public static final String USER_CHANGE_PASSWORD = "/user/change_password";
    public static final String SHARE_DEFAULT = "/share/default";
    /**
     * Uses an underscore and the user group, so it is a different string from ACCOUNT_DELETE,
     * which is /account/delete-account.
     */
    public static final String USER_DELETE_ACCOUNT = "/user/delete_account";
    public static final String SETTING_SECURITY_DEVICE = "/setting/security/device";
    public static final String USER_TRADE_DETAIL = "/user/trade_detail";
    public static final String SETTING_SECURITY_ANTI_PHISHING = "/setting/security/anti-phishing";
    public static final String USER_AVATAR = "/user/avatar";
    public static final String ACCOUNT_DELETE = "/account/delete-account";
    public static final String USER_DEPOSIT = "/user/deposit";
    public static final String SETTING_BIOMETRIC_PROMPT = "/setting/biometric-prompt";
    public static final String USER_BUY = "/user/buy";
    public static final String BENEFIT_CENTER = "/benefit/benefit-center";
}
