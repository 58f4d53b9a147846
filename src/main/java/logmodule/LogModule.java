package logmodule;

import android.app.Application;

import bootstrap.BootstrapModule;

import util.LogUtils;

/**
 * Turns the app's debug log on for debug runs only.
 */
public class LogModule implements BootstrapModule {

    @Override
    public void init(Application application, boolean debug) {
        LogUtils.getInstance().setDebug(debug);
    }
}
