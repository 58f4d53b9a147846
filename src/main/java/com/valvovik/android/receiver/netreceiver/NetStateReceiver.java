/*
 * Turns network changes into calls on a static list of NetReceiverCallback listeners. Both the
 * connectivity broadcast (onReceive) and the default-network callback set up by register read the
 * current state with getNetType and pass it to dispatch. dispatch calls onNetChanged when there is
 * no usable network, and setListener with the type otherwise.
 */
package com.valvovik.android.receiver.netreceiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;

import java.util.ArrayList;

/**
 * Tells its static listeners about network changes: onNetChanged when the network is gone,
 * setListener with the new type when one is connected.
 */
public class NetStateReceiver extends BroadcastReceiver {

    public enum NetType {
        NONE, WIFI, MOBILE, OTHER
    }

    /**
     * Shared by every receiver instance and callback; adds and copies go through the class lock.
     */
    public static ArrayList<NetReceiverCallback> listeners = new ArrayList<>();

    public static void addListener(NetReceiverCallback listener) {
        synchronized (NetStateReceiver.class) {
            listeners.add(listener);
        }
    }

    /**
     * Also follows the default network through ConnectivityManager, which keeps reporting where
     * the connectivity broadcast no longer arrives.
     */
    public static void register(Context context) {
        // The application context keeps the long-lived callback from holding on to an activity.
        final Context app = context.getApplicationContext();
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        cm.registerDefaultNetworkCallback(new ConnectivityManager.NetworkCallback() {
            @Override
            public void onAvailable(Network network) {
                dispatch(getNetType(app));
            }

            @Override
            public void onLost(Network network) {
                // On loss the active network is read again. If another network has taken over,
                // listeners get its type instead of NONE.
                dispatch(getNetType(app));
            }
        });
    }

    public static NetType getNetType(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        Network network = cm.getActiveNetwork();
        NetworkCapabilities caps = network == null ? null : cm.getNetworkCapabilities(network);
        // No active network, or one without capabilities, counts as NONE.
        if (caps == null) {
            return NetType.NONE;
        }
        // Wi-Fi is tested first, so a network with both Wi-Fi and cellular transports reports
        // WIFI.
        if (caps.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
            return NetType.WIFI;
        }
        if (caps.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
            return NetType.MOBILE;
        }
        return NetType.OTHER;
    }

    public static void dispatch(NetType type) {
        final ArrayList<NetReceiverCallback> snapshot;
        synchronized (NetStateReceiver.class) {
            // Listeners are called on a copy, outside the lock. A listener that adds another one
            // during dispatch does not disturb the loop, and the new listener is first called on
            // the next change.
            snapshot = new ArrayList<>(listeners);
        }
        for (NetReceiverCallback listener : snapshot) {
            if (type == NetType.NONE) {
                listener.onNetChanged();
            } else {
                listener.setListener(type);
            }
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Any other broadcast action is ignored.
        if (intent != null && ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
            dispatch(getNetType(context));
        }
    }
}
