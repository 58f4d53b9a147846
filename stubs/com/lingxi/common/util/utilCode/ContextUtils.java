// Stand-in for the com.lingxi utilCode helpers (not served): the Application held by AppContextProvider
package com.lingxi.common.util.utilCode;

import android.app.Application;

public final class ContextUtils {
    private ContextUtils() {}

    public static Application getApp() {
        return AppContextProvider.getApp();
    }
}
