// Renamed k-chart lib indicator values of a candle (WilliamsREntry)
package entity;

public interface WilliamsREntry {
    float getLwr1();

    float getLwr2();
}
