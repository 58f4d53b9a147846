// Renamed k-chart lib IKLine: one candle with all its indicator values
package entity;

public interface KLineEntry extends MaEntry, EmaEntry, MacdEntry, KdjEntry, WilliamsREntry {
    float getOpenPrice();

    float getHighPrice();

    float getLowPrice();

    float getClosePrice();

    float getVolume();
}
