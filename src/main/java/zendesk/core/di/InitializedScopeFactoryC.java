/*
 * Supplies Settings from InitializedScopeModule. The subcomponent wraps this factory in
 * DoubleCheck, returns its value from settings() and passes the same provider to
 * ChatSettingsFactory.
 */
package zendesk.core.di;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import settings.Settings;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata("zendesk.android.internal.di.ZendeskInitializedComponentScope")
public final class InitializedScopeFactoryC implements Factory<Settings> {
    public final InitializedScopeModule module;

    public InitializedScopeFactoryC(InitializedScopeModule initializedScopeModule) {
        this.module = initializedScopeModule;
    }

    public static InitializedScopeFactoryC create(InitializedScopeModule initializedScopeModule) {
        return new InitializedScopeFactoryC(initializedScopeModule);
    }

    /**
     * A null Settings from the module throws NullPointerException here, rather than reaching
     * ChatSettingsFactory.
     */
    public static Settings provideSettings(InitializedScopeModule initializedScopeModule) {
        return Preconditions.checkNotNullFromProvides(initializedScopeModule.provideSettings());
    }

    @Override
    public Settings get() {
        return provideSettings(this.module);
    }
}
