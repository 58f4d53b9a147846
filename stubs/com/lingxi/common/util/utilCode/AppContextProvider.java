// Stand-in for the com.lingxi utilCode helpers (not served): holds the Application that App.onCreate hands in
package com.lingxi.common.util.utilCode;

import android.app.Application;
import android.content.Context;

public final class AppContextProvider {
    private static Application app;

    private AppContextProvider() {}

    public static void init(Application application) {
        app = application;
    }

    public static Application getApp() {
        return app;
    }

    public static Context getContext() {
        return app;
    }

    public static Context getAppContext() {
        return app.getApplicationContext();
    }

    public static Context get() {
        return app;
    }
}
