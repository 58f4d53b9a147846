// Renamed k-chart lib indicator values of a candle (EmaEntry)
package entity;

public interface EmaEntry {
    float getEMA1();

    float getEMA2();

    float getEMA3();

    float getEMA4();
}
