package chart;

/**
 * A closed position drawn on its candle: the price it closed at and whether it was a buy
 * (position action 0) or a sell.
 */
public class BuySellPoint {

    public double price;

    public boolean isBuy;
}
