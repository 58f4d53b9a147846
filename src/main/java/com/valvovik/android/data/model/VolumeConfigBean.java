/*
 * Deprecated holder of one Double array per trading symbol. Each field is named exactly like its
 * JSON key, so Gson binds it without annotations. The getters return the stored array itself
 * rather than a copy, so changes made through them alter this object.
 */
package com.valvovik.android.data.model;

@Deprecated
public class VolumeConfigBean {
    /**
     * The elements are boxed Doubles and may be null, so unboxing them needs a check.
     */
    private Double[] BTCUSDT;

    private Double[] EOSUSDT;

    private Double[] ETHUSDT;

    private Double[] LTCUSDT;

    private Double[] XRPUSDT;

    public Double[] getBTCUSDT() {
        return BTCUSDT;
    }

    public Double[] getEOSUSDT() {
        return EOSUSDT;
    }

    public Double[] getETHUSDT() {
        return ETHUSDT;
    }

    public Double[] getLTCUSDT() {
        return LTCUSDT;
    }

    public Double[] getXRPUSDT() {
        return XRPUSDT;
    }

    public void setBTCUSDT(Double[] BTCUSDT) {
        this.BTCUSDT = BTCUSDT;
    }

    public void setEOSUSDT(Double[] EOSUSDT) {
        this.EOSUSDT = EOSUSDT;
    }

    public void setETHUSDT(Double[] ETHUSDT) {
        this.ETHUSDT = ETHUSDT;
    }

    public void setLTCUSDT(Double[] LTCUSDT) {
        this.LTCUSDT = LTCUSDT;
    }

    public void setXRPUSDT(Double[] XRPUSDT) {
        this.XRPUSDT = XRPUSDT;
    }
}
