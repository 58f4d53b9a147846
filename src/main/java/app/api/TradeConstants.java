/*
 * Holds order-type and trade-direction codes plus the display labels for buy and sell.
 */
package app.api;

public class TradeConstants {
    public static final int orderTypeLimit = 0;
    public static final int orderTypeMarket = 1;

    /**
     * Buy is 0 and sell is 1, the same as AppConstants.OrderSide.
     */
    public static final int DIRECTION_BUY_CODE  = 0;
    public static final int DIRECTION_SELL_CODE = 1;

    // Buy & Sell label
    public static final String BUY_LABEL  = "Buy";
    public static final String SELL_LABEL = "Sell";
}
