/*
 * Supplies the Sdk object from InitializedScopeModule, within the scope named in its scope
 * metadata. Each subcomponent caches the result with DoubleCheck, so it is fetched once per
 * subcomponent.
 */
package zendesk.core.di;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import sdk.Sdk;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata("zendesk.android.internal.di.ZendeskInitializedComponentScope")
public final class InitializedScopeFactoryA implements Factory<Sdk> {
    public final InitializedScopeModule module;

    public InitializedScopeFactoryA(InitializedScopeModule initializedScopeModule) {
        this.module = initializedScopeModule;
    }

    public static InitializedScopeFactoryA create(InitializedScopeModule initializedScopeModule) {
        return new InitializedScopeFactoryA(initializedScopeModule);
    }

    /**
     * Throws NullPointerException if the module yields null. Many subcomponent providers take this
     * Sdk, so failing here stops a null from spreading.
     */
    public static Sdk provideSdk(InitializedScopeModule initializedScopeModule) {
        return Preconditions.checkNotNullFromProvides(initializedScopeModule.provideSdk());
    }

    @Override
    public Sdk get() {
        return provideSdk(this.module);
    }
}
