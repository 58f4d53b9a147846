/*
 * Supplies the PushRegistrationProvider from InitializedScopeModule within the
 * initialized-component scope. It depends on nothing else, and the subcomponent caches it once per
 * instance and exposes it through pushRegistration().
 */
package zendesk.core.di;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import push.PushRegistrationProvider;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata("zendesk.android.internal.di.ZendeskInitializedComponentScope")
public final class InitializedScopeFactoryB implements Factory<PushRegistrationProvider> {
    public final InitializedScopeModule module;

    public InitializedScopeFactoryB(InitializedScopeModule initializedScopeModule) {
        this.module = initializedScopeModule;
    }

    public static InitializedScopeFactoryB create(InitializedScopeModule initializedScopeModule) {
        return new InitializedScopeFactoryB(initializedScopeModule);
    }

    /**
     * Rejects a null from the module with NullPointerException. get() calls the module on every
     * invocation, so caching relies entirely on the subcomponent's DoubleCheck wrapper.
     */
    public static PushRegistrationProvider providePushRegistrationProvider(InitializedScopeModule initializedScopeModule) {
        return Preconditions.checkNotNullFromProvides(initializedScopeModule.providePushRegistrationProvider());
    }

    @Override
    public PushRegistrationProvider get() {
        return providePushRegistrationProvider(this.module);
    }
}
