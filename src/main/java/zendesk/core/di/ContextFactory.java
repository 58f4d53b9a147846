/*
 * Supplies the Android Context from CoreModule, and each get() calls the module again.
 * Single-instance behaviour comes from the DoubleCheck wrapper that the component puts around this
 * factory.
 */
package zendesk.core.di;

import android.content.Context;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata("javax.inject.Singleton")
public final class ContextFactory implements Factory<Context> {
    public final CoreModule module;

    public ContextFactory(CoreModule coreModule) {
        this.module = coreModule;
    }

    /**
     * A null Context from the module fails here with NullPointerException, before it can reach the
     * storage, cache-directory or store factories that take it.
     */
    public static Context provideContext(CoreModule coreModule) {
        return Preconditions.checkNotNullFromProvides(coreModule.provideContext());
    }

    public static ContextFactory create(CoreModule coreModule) {
        return new ContextFactory(coreModule);
    }

    @Override
    public Context get() {
        return provideContext(this.module);
    }
}
