/*
 * Asks NetStateReceiver on each call, so the answer is never cached; every network type other than
 * NONE counts as connected.
 */
package app.common;

import com.lingxi.common.util.utilCode.AppContextProvider;
import com.valvovik.android.receiver.netreceiver.NetStateReceiver;

/**
 * Whether the phone has a network now (what NetStateReceiver sees).
 */
public class NetworkState {

    private static final NetworkState instance = new NetworkState();

    public static NetworkState getInstance() {
        return instance;
    }

    public boolean isConnected() {
        return NetStateReceiver.getNetType(AppContextProvider.getContext()) != NetStateReceiver.NetType.NONE;
    }
}
