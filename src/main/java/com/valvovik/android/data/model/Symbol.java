package com.valvovik.android.data.model;

import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;
import java.math.RoundingMode;

import app.common.NumberFormatter;

public class Symbol {
    public KMarketBean ticker;
    @SerializedName("symbol")
    public String Symbol;
    @SerializedName("digits")
    public int Digits;
    /**
     * 最大值
     */
    @SerializedName("volumeMax")
    public long VolumeMax;
    /**
     * 最小值
     */
    @SerializedName("volumeMin")
    public int VolumeMin;
    /**
     * 委托价格(现价+-本值= 委托价)
     */
    @SerializedName("stopsLevel")
    public int StopsLevel;
    public int leverage;
    /**
     * 开仓手数步长
     */
    public int VolumeStep;
    /**
     * 1手等于多少个币
     */
    @SerializedName("contractSize")
    public double ContractSize;

    public double limitUsdt;

    public Boolean isCollect;

    public String getCoin() {
        return Symbol.replace("USDT", "");
    }

    public String getSymbolShow() {
        return NumberFormatter.formatSymbol(Symbol);
    }
    
    public String getVolumeDigitsFormat() {
        return "%." + getVolumeDigits() + "f";
    }
    
    /**
     * 此币对的开仓手数要多少位小数
     */
    public int getVolumeDigits() {
        // 不能直接做整数除法 例如 volumeMin = 100  100 / 10000 = 0
        BigDecimal bigDecimal = BigDecimal.valueOf(VolumeMin).divide(BigDecimal.valueOf(10000));
        int digits = bigDecimal.stripTrailingZeros().scale();
        return Math.max(0, digits);
    }
    
    /**
     * 根据规则,重新计算"手数"的最新值,符合规则
     */
    public String formatVolume(double openLots) {
        if (VolumeMin > 0) {
            BigDecimal bigDecimal = BigDecimal.valueOf(VolumeMin).divide(BigDecimal.valueOf(10000));
            BigDecimal temp = BigDecimal.valueOf(openLots).divide(bigDecimal, 0, RoundingMode.DOWN);
            return temp.multiply(bigDecimal).toPlainString();
        } else {
            return String.format(getVolumeDigitsFormat(), openLots);
        }
    }
    
    public double getVolume_step() {
        return VolumeMin;
    }
}
