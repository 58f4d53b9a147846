package app.di2;

import com.valvovik.android.ui.splash.SplashActivity;

import inject.Binds;
import inject.Module;
import injector.Injector;
import multibind.ClassKey;
import multibind.IntoMap;

/**
 * Registers the subcomponent so its Builder can be bound below.
 */
@Module(subcomponents = SplashActivityModule.Subcomponent.class)
public abstract class SplashActivityModule {

    /**
     * Adds the builder to the injector-factory map under SplashActivity.class.
     */
    @Binds
    @IntoMap
    @ClassKey(SplashActivity.class)
    public abstract Injector.Factory<?> bindInjectorFactory(Subcomponent.Builder builder);

    /**
     * SplashModule bindings are visible only inside this subcomponent.
     */
    @app.di2.Subcomponent(modules = {app.splash.SplashModule.class})
    public interface Subcomponent extends Injector<SplashActivity> {

        @app.di2.Subcomponent.Builder
        abstract class Builder extends Injector.Builder<SplashActivity> {
        }
    }
}
