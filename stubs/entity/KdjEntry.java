// Renamed k-chart lib indicator values of a candle (KdjEntry)
package entity;

public interface KdjEntry {
    float getK();

    float getD();

    float getJ();
}
