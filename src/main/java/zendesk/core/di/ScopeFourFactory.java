/*
 * Supplies the o0_2 value from ScopeModule.provideScopeFour. The core caches it as
 * ioScopeProvider, and subcomponents pass it to the frontend events client and the messaging
 * events store.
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
public final class ScopeFourFactory implements Factory<o0_2> {
    public final ScopeModule module;

    public ScopeFourFactory(ScopeModule scopeModule) {
        this.module = scopeModule;
    }

    public static ScopeFourFactory create(ScopeModule scopeModule) {
        return new ScopeFourFactory(scopeModule);
    }

    /**
     * A null from the module throws NullPointerException, so neither consumer can be built with a
     * null value.
     */
    public static o0_2 provideScope(ScopeModule scopeModule) {
        return Preconditions.checkNotNullFromProvides(scopeModule.provideScopeFour());
    }

    @Override
    public o0_2 get() {
        return provideScope(this.module);
    }
}
