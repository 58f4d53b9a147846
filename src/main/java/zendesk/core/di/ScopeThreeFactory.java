/*
 * Supplies the o0_2 value from ScopeModule.provideScopeThree. The core caches it as scopeProvider,
 * and MessagingManagerFactory uses it as the input for building the MessagingManager.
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
public final class ScopeThreeFactory implements Factory<o0_2> {
    public final ScopeModule module;

    public ScopeThreeFactory(ScopeModule scopeModule) {
        this.module = scopeModule;
    }

    public static ScopeThreeFactory create(ScopeModule scopeModule) {
        return new ScopeThreeFactory(scopeModule);
    }

    /**
     * Throws NullPointerException on a null module result, so the MessagingManager is never built
     * with a null value.
     */
    public static o0_2 provideScope(ScopeModule scopeModule) {
        return Preconditions.checkNotNullFromProvides(scopeModule.provideScopeThree());
    }

    @Override
    public o0_2 get() {
        return provideScope(this.module);
    }
}
