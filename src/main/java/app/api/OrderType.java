package app.api;

/**
 * Constants are declared out of value order: BUY_STOP has ordinal() 1 but value 4.
 */
public enum OrderType {

    //buy limit order
    BUY_LIMIT(2),
    //buy stop order
    BUY_STOP(4),
    //sell limit order
    SELL_LIMIT(3),
    //sell stop order
    SELL_STOP(5);

    public int value;

    private OrderType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /**
     * Enum constants are shared singletons, so this changes the value everywhere in the app.
     */
    public void setValue(int value) {
        this.value = value;
    }
}
