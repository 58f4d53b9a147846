package com.valvovik.android.receiver.netreceiver;

/**
 * Pairs a network-change hook with a hook for the network type now connected.
 */
public interface NetReceiverCallback {
    /**
     * net change callback
     */
    void onNetChanged();

    /**
     * net connected callback
     * @param type the network type now connected
     */
    void setListener(NetStateReceiver.NetType type);
}
