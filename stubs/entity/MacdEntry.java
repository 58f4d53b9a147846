// Renamed k-chart lib indicator values of a candle (MacdEntry)
package entity;

public interface MacdEntry {
    float getDea();

    float getDif();

    float getMacd();
}
