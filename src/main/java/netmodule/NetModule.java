package netmodule;

import android.app.Application;

import app.common.HostUrls;
import app.common.SettingsPrefs;

import bootstrap.BootstrapModule;

/**
 * Requests carry the language id from HostUrls; this sets it from the saved language before any
 * request can run.
 */
public class NetModule implements BootstrapModule {

    @Override
    public void init(Application application, boolean debug) {
        HostUrls.setLanguage(SettingsPrefs.getLanguage());
    }
}
