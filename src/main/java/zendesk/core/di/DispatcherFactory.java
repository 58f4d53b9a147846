/*
 * Supplies the u0_2 value from CoreModule.provideDispatcher for the core graph. The component
 * caches it with DoubleCheck and hands the same instance to many consumers, including fileUtil().
 */
package zendesk.core.di;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import kotlinx.coroutines.u0_2;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata("javax.inject.Singleton")
public final class DispatcherFactory implements Factory<u0_2> {
    public final CoreModule module;

    public DispatcherFactory(CoreModule coreModule) {
        this.module = coreModule;
    }

    public static DispatcherFactory create(CoreModule coreModule) {
        return new DispatcherFactory(coreModule);
    }

    /**
     * A null from the module throws NullPointerException here, so consumers never receive null.
     */
    public static u0_2 provideDispatcher(CoreModule coreModule) {
        return Preconditions.checkNotNullFromProvides(coreModule.provideDispatcher());
    }

    @Override
    public u0_2 get() {
        return provideDispatcher(this.module);
    }
}
