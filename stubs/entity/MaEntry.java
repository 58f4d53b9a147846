// Renamed k-chart lib indicator values of a candle (MaEntry)
package entity;

public interface MaEntry {
    float getMA1Price();

    float getMA2Price();

    float getMA3Price();

    float getMA4Price();
}
