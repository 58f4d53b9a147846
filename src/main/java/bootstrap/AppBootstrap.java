package bootstrap;

import android.app.Application;

import java.util.ArrayList;
import java.util.List;

/**
 * Runs the app's start-up modules, in the order they were added.
 */
public class AppBootstrap {
    public final Application application;
    public final List<BootstrapModule> modules = new ArrayList<>();

    public AppBootstrap(Application application) {
        this.application = application;
    }

    public static AppBootstrap create(Application application) {
        return new AppBootstrap(application);
    }

    public AppBootstrap addModule(BootstrapModule module) {
        modules.add(module);
        return this;
    }

    /**
     * @param debug whether this is a debug run; each module gets it
     */
    public void start(boolean debug) {
        for (BootstrapModule module : modules) {
            module.init(application, debug);
        }
    }
}
