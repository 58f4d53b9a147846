/*
 * Groups the app's shared constants as static fields and nested interfaces, with no behaviour of
 * its own. It covers request codes, coin symbols, order, trade and position codes, preference,
 * intent and push keys, and socket names. Interface fields are implicitly public static final, so
 * each group is read as AppConstants.Group.name. Several groups reuse the same small integers, so
 * a value only has meaning together with the group it came from.
 */
package app.api;

public class AppConstants {
    // =====================================
    // Navigation & Activity Request Codes
    // =====================================
    public static final String loginPackage = "com.valvovik.android.login";
    /**
     * The two request codes differ (100 and 101), so one result handler can tell a login result
     * from a permission result.
     */
    public static final int requestCodeLogin = 100;

    /**
     * Any new request code must not reuse 100 or 101, or its results would be mixed up with these.
     */
    public static final int requestCodePermission = 101;

    // =====================================
    // Networking
    // =====================================
    public static final int timeoutSeconds = 60;

    // =====================================
    // Trading & Market Identifiers
    // =====================================
    public static final String btcSymbol = "BTC";
    /**
     * Coin symbols are upper-case strings, so string comparisons against them are case-sensitive.
     */
    public static final String usdtSymbol = "USDT";
    public static final String ethSymbol = "ETH";
    public static final String ltcSymbol = "LTC";
    public static final String eosSymbol = "EOS";
    public static final String xrpSymbol = "XRP";
    public static final String dogeSymbol = "DOGE";

    // =====================================
    // Platform Identifiers
    // =====================================
    public static final String platformAndroid = "Android";

    // =====================================
    // Numeric Controls & Formatting
    // =====================================
    public static final int maxDigits = 8;
    /**
     * 1e-4 is 0.0001, which is four decimal places, while maxDigits allows eight.
     */
    public static final double minPrecision = 1e-4;

    // =====================================
    // Pagination
    // =====================================
    public static final int maxRecords = 10000;

    // =====================================
    // Order Types (Buy / Sell)
    // =====================================
    public static final Integer typeBuy = 1;
    /**
     * typeDefault is the same boxed Integer as typeBuy (1). Because autoboxing caches values from
     * -128 to 127, == on these two works, but equals is the rule for Integers in general.
     */
    public static final Integer typeDefault = typeBuy;
    /**
     * typeSell is 2, while OrderSide.sideSell and TradeConstants.DIRECTION_SELL_CODE are 1, so
     * codes from the different groups must not be mixed.
     */
    public static final Integer typeSell = 2;

    // =====================================
    // Sort Order Options
    // =====================================
    public interface SortType {
        /**
         * All five sort options share one range from 0 to 4, so one int holds exactly one of them.
         */
        int sortNone = 0;
        int sortAsc = 1;
        int sortDesc = 2;
        int sortByName = 3;
        int sortByPrice = 4;
    }

    // =====================================
    // Response Status Codes
    // =====================================
    public interface ResponseCode {
        /**
         * codeOk is 0, the same as ResponseCodes.SUCCESS, so either constant matches a success
         * code.
         */
        int codeOk = 0;
        int codeOne = 1;
        int codeTwo = 2;
        int codeThree = 3;
        /**
         * codeThreeAlias has the same value as codeThree (3), so a switch cannot use both as case
         * labels without a duplicate-case compile error.
         */
        int codeThreeAlias = 3;
    }

    // =====================================
    // HTTP Request Parameter Keys
    // =====================================
    public interface RequestParams {
        /**
         * Parameter names are lower-case and snake_case, and they are matched exactly as written.
         */
        String typeKey = "type";
        String userIdKey = "user_id";
        String deviceTypeKey = "device_type";
        String timeKey = "time";
        String signKey = "sign";
    }

    // =====================================
    // Trading Order Sides
    // =====================================
    public interface OrderSide {
        /**
         * Buy is 0 and sell is 1 here, the same as TradeConstants.DIRECTION_BUY_CODE and
         * DIRECTION_SELL_CODE, but not the same as typeBuy (1) and typeSell (2).
         */
        int sideBuy = 0;
        int sideSell = 1;
    }

    /**
     * This field is neither final nor an interface constant, so any code can assign it. Readers
     * see the last value assigned, starting from 7.19.
     */
    public static double exchangeRate = 7.19;

    // =====================================
    // Trade Status (Standard)
    // =====================================
    public interface TradeStatus {
        /**
         * The status values are 1 to 5 and then 11, with no 6 to 10, so a range check from 1 to 5
         * misses tradeStatusEleven.
         */
        int tradeStatusOne = 1;
        int tradeStatusTwo = 2;
        int tradeStatusThree = 3;
        int tradeStatusFour = 4;
        int tradeStatusFive = 5;
        int tradeStatusEleven = 11;
    }

    // =====================================
    // Upload Types
    // =====================================
    public interface UploadType {
        String avatarUpload = "avatar";
        String feedbackUpload = "feedback";
    }

    // =====================================
    // Module Names
    // =====================================
    public interface ModuleName {
        String tradeModule = "trade";
        String walletModule = "wallet";
    }

    // =====================================
    // Trade Response Error Codes
    // =====================================
    public interface TradeErrorCode {
        /**
         * The fields are declared out of numeric order (203 before 201). errorNone is 0, which is
         * also the value of ResponseCode.codeOk.
         */
        int errorNone = 0;
        int error203 = 203;
        int error201 = 201;
        int error204 = 204;
    }

    // =====================================
    // Position Types
    // =====================================
    public interface PositionType {
        /**
         * positionNone (0) is the default value of an int field, so a position that was never set
         * reads as none.
         */
        int positionNone = 0;
        int positionLong = 1;
        int positionShort = 2;
    }

    // =====================================
    // Order Status (Standard)
    // =====================================
    public interface OrderStatus {
        /**
         * The values run from 0 to 5, then jump to 9 and 10. Code that treats a status as an array
         * index or a contiguous range must allow for this gap.
         */
        int statusNew = 0;
        int statusPartial = 1;
        int statusFilled = 2;
        int statusCanceled = 3;
        int statusRejected = 4;
        int statusExpired = 5;
        int statusPending = 9;
        int statusClosed = 10;
    }

    // =====================================
    // Market Categories
    // =====================================
    public interface MarketCategory {
        /**
         * Categories start at 1, so 0 matches none of them.
         */
        int categoryOne = 1;
        int categoryTwo = 2;
        int categoryThree = 3;
    }

    // =====================================
    // Shared Preferences Keys
    // =====================================
    public interface SpKeys {
        /**
         * The keys mix PascalCase, camelCase and snake_case. A lookup must use the exact string
         * stored, because keys are compared case by case.
         */
        String setCookieKey = "SetCookie";
        String darkModeKey = "DarkMode";
        String redRiseGreenFallKey = "RedRiseGreenFall";
        String tokenKey = "Token";
        /**
         * UserSession reads and removes this flag through PreferenceStore, and
         * getTouchIdErrorCount builds its key from touchIdErrorNumberKey.
         */
        String isOpenTouchIdKey = "IsOpenTouchId";
        String touchIdErrorNumberKey = "TouchIdErrorNumber";
        String symbolMapKey = "SymbolMap";
        String profitDailyKey = "ProfitDaily";
        String symbolCollectKey = "symbolCollect";
        String preferenceKChartTimeTypeKey = "preferenceKChartTimeType";
        String firstKChartTimeTypeKey = "first_k_chart_time_type";
        String selectedKChartTimeTypeKey = "selected_k_chart_time_type";
        String reverseNotShowTipKey = "ReverseNotShowTip";
    }

    // =====================================
    // View Modes
    // =====================================
    public interface ViewMode {
        int modeOne = 1;
        int modeTwo = 2;
    }

    // =====================================
    // Toggle Switch States
    // =====================================
    public interface ToggleFlag {
        /**
         * toggleOff is 0 and toggleOn is 1, so the flag maps directly to false and true.
         */
        int toggleOff = 0;
        int toggleOn = 1;
    }

    // =====================================
    // Tab Indexes
    // =====================================
    public interface TabIndex {
        /**
         * Tab indexes start at 1, not 0, so using one as a zero-based position would be off by
         * one.
         */
        int tabFirst = 1;
        int tabSecond = 2;
        int tabThird = 3;
        int tabFourth = 4;
    }

    // =====================================
    // Socket Event Types
    // =====================================
    public interface SocketEvents {
        /**
         * Event names and channel names share one string prefix. No event value equals a channel
         * value, so the two sets cannot be confused.
         */
        String eventBalanceChange = "bex_balance_change";
        String eventPendingOrder = "bex_pending_order";
        String eventCloseOrder = "bex_close_order";
        String eventQuotesFluctuation = "bex_quotes_fluctuation";
    }

    // =====================================
    // Socket Channels
    // =====================================
    public interface SocketChannels {
        /**
         * Six channel names live in this group, kept apart from the four event names above.
         */
        String channelIndex = "bex_index";
        String channelTrade = "bex_trade";
        String channelOrder = "bex_order";
        String channelExchange = "bex_exchange";
        String channelWallet = "bex_wallet";
        String channelCharge = "bex_charge";
    }

    // =====================================
    // Intent Extras
    // =====================================
    public interface IntentKeys {
        /**
         * Most extra keys are PascalCase, but symbolExtra and dataExtra are lower case.
         * symbolExtra has the same value, "symbol", as IntentExtras.symbolExtra, so an extra put
         * with one can be read with the other.
         */
        String webViewUrlExtra = "WebViewUrl";
        String webViewTitleExtra = "WebViewTitle";
        String emailExtra = "Email";
        String passwordExtra = "Password";
        String positionHistoryExtra = "PositionHistory";
        String switchAccountExtra = "SwitchAccount";
        String switchAccountMExtra = "SwitchAccountM";
        String switchOrderTypeExtra = "SwitchOrderType";
        String switchLeverageExtra = "SwitchLeverage";
        String switchBaseQuoteExtra = "SwitchBaseQuote";
        String symbolExtra = "symbol";
        String dataExtra = "data";
    }

    // =====================================
    // Notification Push Keys
    // =====================================
    public interface PushKeys {
        /**
         * The push payload keys are lower case, with msgTypeKey in snake_case.
         */
        String linkKey = "link";
        String msgTypeKey = "msg_type";
        String idKey = "id";
    }

    // =====================================
    // Risk Level Indicators
    // =====================================
    public interface RiskLevel {
        /**
         * Risk grows with the number, from 1 (low) to 3 (high), so values can be compared with <
         * and >.
         */
        int riskLow = 1;
        int riskMedium = 2;
        int riskHigh = 3;
    }

    // =====================================
    // Period Types
    // =====================================
    public interface PeriodType {
        /**
         * PeriodType and KLinePeriod both hold the values 1 to 5, so an int alone does not show
         * which group it belongs to.
         */
        int period1 = 1;
        int period2 = 2;
        int period3 = 3;
        int period4 = 4;
        int period5 = 5;
    }

    // =====================================
    // K-Line Period Types
    // =====================================
    public interface KLinePeriod {
        int kLine1 = 1;
        int kLine2 = 2;
        int kLine3 = 3;
        int kLine4 = 4;
        int kLine5 = 5;
    }

    // =====================================
    // Chart Types
    // =====================================
    public interface ChartType {
        /**
         * Chart types use 10 to 12, which keeps them out of the 1 to 5 range used by the period
         * groups.
         */
        int chartTypeLine = 10;
        int chartTypeCandle = 11;
        int chartTypeDepth = 12;
    }

    // =====================================
    // Trade List Keys
    // =====================================
    public interface FilterKeys {
        /**
         * The value of isUsdtMarket is "isUsdtM", not its field name, so stored entries must use
         * this exact string.
         */
        String isUsdtMarket = "isUsdtM";
        String isBaseCurrency = "isBase";
        String isOrderByCost = "isOrderByCost";
    }
}
