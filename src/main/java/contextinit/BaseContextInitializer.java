package contextinit;

import android.app.Application;

import androidx.multidex.MultiDex;

/**
 * Work that needs the application's base context before onCreate: installs the secondary dex
 * files (a no-op on runtimes that load them natively).
 */
public class BaseContextInitializer {

    public static void attachContext(Application application) {
        MultiDex.install(application);
    }
}
