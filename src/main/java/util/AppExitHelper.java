package util;

import android.content.Context;
import android.content.pm.PackageManager;

import app.activity.ActivityStack;

import com.lingxi.common.util.utilCode.AppContextProvider;

/**
 * Reads the installed version name once at start and ends the app by finishing every activity.
 */
public class AppExitHelper {
    public static String versionName = "";

    /**
     * Needs AppContextProvider to hold the application already.
     */
    public static void init() {
        Context context = AppContextProvider.getContext();
        try {
            versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            versionName = "";
        }
    }

    public static String getVersionName() {
        return versionName;
    }

    public static void exitApp() {
        ActivityStack.finishAll();
    }
}
