package app.di2;

import com.valvovik.android.page.setting.safe.BiometricActivity;

import inject.Binds;
import inject.Module;
import injector.Injector;
import multibind.ClassKey;
import multibind.IntoMap;

/**
 * Registers the subcomponent so its Builder can be bound below.
 */
@Module(subcomponents = BiometricModule.Subcomponent.class)
public abstract class BiometricModule {

    /**
     * Adds the builder to the injector-factory map under BiometricActivity.class; each class key
     * may map to one builder only.
     */
    @Binds
    @IntoMap
    @ClassKey(BiometricActivity.class)
    public abstract Injector.Factory<?> bindInjectorFactory(Subcomponent.Builder builder);

    @app.di2.Subcomponent
    public interface Subcomponent extends Injector<BiometricActivity> {

        @app.di2.Subcomponent.Builder
        abstract class Builder extends Injector.Builder<BiometricActivity> {
        }
    }
}
