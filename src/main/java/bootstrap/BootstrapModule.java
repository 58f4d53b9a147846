package bootstrap;

import android.app.Application;

/**
 * One piece of start-up work run by AppBootstrap.
 */
public interface BootstrapModule {
    void init(Application application, boolean debug);
}
