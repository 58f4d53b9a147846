/*
 * Supplies the ProcessLifecycleObserver from CoreModule. The core graph caches it with DoubleCheck
 * and hands the provider to subcomponents, which pass it to ProactiveMessagingManagerFactory.
 */
package zendesk.core.di;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import zendesk.core.android.internal.app.ProcessLifecycleObserver;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata("javax.inject.Singleton")
public final class ProcessLifecycleObserverFactory implements Factory<ProcessLifecycleObserver> {
    public final CoreModule module;

    public ProcessLifecycleObserverFactory(CoreModule coreModule) {
        this.module = coreModule;
    }

    public static ProcessLifecycleObserverFactory create(CoreModule coreModule) {
        return new ProcessLifecycleObserverFactory(coreModule);
    }

    /**
     * A null from the module raises NullPointerException here. Nothing else is passed in, so the
     * observer's creation depends solely on CoreModule.
     */
    public static ProcessLifecycleObserver provideProcessLifecycleObserver(CoreModule coreModule) {
        return Preconditions.checkNotNullFromProvides(coreModule.provideProcessLifecycleObserver());
    }

    @Override
    public ProcessLifecycleObserver get() {
        return provideProcessLifecycleObserver(this.module);
    }
}
