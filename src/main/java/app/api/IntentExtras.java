/*
 * Holds intent extra key strings as compile-time constants, so the sender and the receiver of an
 * extra use the same name.
 */
package app.api;

public class IntentExtras {
    //URL
    public static final String urlExtra = "url";
    //RECORD
    public static final String recordExtra = "record";
    //TITLE
    public static final String titleExtra = "title";
    //NEED_SHARE
    public static final String needShareExtra = "needShare";
    //COUNTRY
    public static final String countryExtra = "country";
    //SKIP
    public static final String skipFromExtra = "skipFrom";

    public static final String skipFromGuidePageExtra = "skipFromGuidePage";

    /**
     * The start and end time keys are snake_case, while the other keys are camelCase.
     */
    public static final String startTimeExtra = "start_time";

    public static final String endTimeExtra = "end_time";

    /**
     * This has the same value as AppConstants.IntentKeys.symbolExtra, so either constant reads the
     * same extra.
     */
    public static final String symbolExtra = "symbol";

    public static final String dealsStateExtra = "deals_state";

    public static final String stopLossPriceExtra = "stopLossPrice";

    public static final String takeProfitExtra = "takeProfit";

    public static final String moneyCheckExtra = "moneyCheck";

    public static final String tickerBeanExtra = "tickerBean";

}
