package app.di2;

import com.valvovik.android.page.follow.fragment.FollowTraderIndexFragment;
import com.valvovik.android.ui.main.MainModule;

import inject.Binds;
import inject.Module;
import injector.Injector;
import multibind.ClassKey;
import multibind.IntoMap;

/**
 * Registers the subcomponent so its Builder can be bound below.
 */
@Module(subcomponents = FollowTraderIndexModule.Subcomponent.class)
public abstract class FollowTraderIndexModule {

    /**
     * Adds the builder to the injector-factory map under FollowTraderIndexFragment.class.
     */
    @Binds
    @IntoMap
    @ClassKey(FollowTraderIndexFragment.class)
    public abstract Injector.Factory<?> bindInjectorFactory(Subcomponent.Builder builder);

    /**
     * MainModule bindings are visible only inside this subcomponent.
     */
    @app.di2.Subcomponent(modules = {MainModule.class})
    public interface Subcomponent extends Injector<FollowTraderIndexFragment> {

        @app.di2.Subcomponent.Builder
        abstract class Builder extends Injector.Builder<FollowTraderIndexFragment> {
        }
    }
}
