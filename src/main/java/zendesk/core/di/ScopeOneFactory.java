/*
 * Supplies the o0_2 value from ScopeModule.provideScopeOne. Like its sibling factories it holds
 * only the module and calls it again on every get(), so any caching must come from a wrapper such
 * as DoubleCheck.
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
public final class ScopeOneFactory implements Factory<o0_2> {
    public final ScopeModule module;

    public ScopeOneFactory(ScopeModule scopeModule) {
        this.module = scopeModule;
    }

    public static ScopeOneFactory create(ScopeModule scopeModule) {
        return new ScopeOneFactory(scopeModule);
    }

    /**
     * Rejects a null module result with NullPointerException.
     */
    public static o0_2 provideScope(ScopeModule scopeModule) {
        return Preconditions.checkNotNullFromProvides(scopeModule.provideScopeOne());
    }

    @Override
    public o0_2 get() {
        return provideScope(this.module);
    }
}
