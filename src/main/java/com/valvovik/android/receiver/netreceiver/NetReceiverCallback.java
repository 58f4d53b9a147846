package com.valvovik.android.receiver.netreceiver;

/**
 * Pairs a network-change hook with a setter for a NetStateReceiver.Listener.
 */
public interface NetReceiverCallback {
    /**
     * net change callback
     */
    void onNetChanged();

    /**
     * set net change listener
     * @param listener listener
     */
    void setListener(NetStateReceiver.Listener listener);
}
