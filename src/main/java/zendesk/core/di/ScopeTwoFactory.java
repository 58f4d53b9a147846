/*
 * Supplies the o0_2 value from ScopeModule.provideScopeTwo. The core caches it as
 * mainScopeProvider, and each subcomponent passes it to DefaultPageViewEventsFactory.
 */
package zendesk.core.di;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import kotlinx.coroutines.o0_2;

@DaggerGenerated
@QualifierMetadata("javax.inject.Named")
@ScopeMetadata("javax.inject.Singleton")
public final class ScopeTwoFactory implements Factory<o0_2> {
    public final ScopeModule module;

    public ScopeTwoFactory(ScopeModule scopeModule) {
        this.module = scopeModule;
    }

    public static ScopeTwoFactory create(ScopeModule scopeModule) {
        return new ScopeTwoFactory(scopeModule);
    }

    /**
     * A null from the module throws NullPointerException before DefaultPageViewEvents can receive
     * it.
     */
    public static o0_2 provideScope(ScopeModule scopeModule) {
        return Preconditions.checkNotNullFromProvides(scopeModule.provideScopeTwo());
    }

    @Override
    public o0_2 get() {
        return provideScope(this.module);
    }
}
