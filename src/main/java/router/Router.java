package router;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;

import java.util.HashSet;
import java.util.Set;

/**
 * The app's way into ARouter. The route tables are the classes that arouter-compiler generates
 * from the @Route and @Interceptor classes at build time; init hands their names to ARouter
 * through ARouter's own router-map cache, so ARouter never scans the installed APK for them.
 */
public class Router {

    public static final String ROUTES_PACKAGE = "com.alibaba.android.arouter.routes";
    /**
     * Tables of this app (module "app", see pom.xml) and of arouter-api itself (its interceptor
     * and autowired services).
     */
    public static final String[] TABLES = {
            "ARouter$$Root$$app", "ARouter$$Providers$$app", "ARouter$$Interceptors$$app",
            "ARouter$$Root$$arouterapi", "ARouter$$Providers$$arouterapi"};

    public static final Router INSTANCE = new Router();

    public static Router getInstance() {
        return INSTANCE;
    }

    public static void init(Application application) {
        Set<String> tables = new HashSet<>();
        for (String table : TABLES) {
            String name = ROUTES_PACKAGE + "." + table;
            try {
                Class.forName(name);
                tables.add(name);
            } catch (ClassNotFoundException e) {
                // no route of that kind in the build
            }
        }
        // The cache ARouter keeps after its first scan: the table names and the app version they
        // belong to. With the version matching, ARouter loads the names instead of scanning.
        SharedPreferences.Editor cache = application.getSharedPreferences("SP_AROUTER_CACHE", Context.MODE_PRIVATE).edit();
        cache.putStringSet("ROUTER_MAP", tables);
        try {
            PackageInfo info = application.getPackageManager().getPackageInfo(application.getPackageName(), 0);
            cache.putString("LAST_VERSION_NAME", info.versionName);
            cache.putInt("LAST_VERSION_CODE", info.versionCode);
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
        cache.commit();
        ARouter.init(application);
    }

    public Postcard build(String path) {
        return ARouter.getInstance().build(path);
    }

    public <T> T navigation(Class<? extends T> service) {
        return ARouter.getInstance().navigation(service);
    }

    public <T> T getService(Class<? extends T> service) {
        return ARouter.getInstance().navigation(service);
    }

    public void inject(Object target) {
        ARouter.getInstance().inject(target);
    }
}
