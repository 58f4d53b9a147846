package app.di2;

import com.valvovik.android.page.benefit.BenefitModule;
import com.valvovik.android.page.benefit.BenefitWithdrawActivity;

import inject.Binds;
import inject.Module;
import injector.Injector;
import multibind.ClassKey;
import multibind.IntoMap;

/**
 * Registers the subcomponent so its Builder can be bound below.
 */
@Module(subcomponents = BenefitWithdrawModule.Subcomponent.class)
public abstract class BenefitWithdrawModule {

    /**
     * Adds the builder to the injector-factory map under BenefitWithdrawActivity.class.
     */
    @Binds
    @IntoMap
    @ClassKey(BenefitWithdrawActivity.class)
    public abstract Injector.Factory<?> bindInjectorFactory(BenefitWithdrawModule.Subcomponent.Builder builder);

    /**
     * BenefitModule bindings are visible only inside this subcomponent, for
     * BenefitWithdrawActivity.
     */
    @app.di2.Subcomponent(modules = {BenefitModule.class})
    public interface Subcomponent extends Injector<BenefitWithdrawActivity> {

        @app.di2.Subcomponent.Builder
        abstract class Builder extends Injector.Builder<BenefitWithdrawActivity> {
        }
    }
}
