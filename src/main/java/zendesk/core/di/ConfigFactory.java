/*
 * Supplies the graph's Config by asking CoreModule for it on each get(). The component wraps this
 * factory in DoubleCheck, so the module is consulted once per component.
 */
package zendesk.core.di;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata("javax.inject.Singleton")
public final class ConfigFactory implements Factory<Config> {
    public final CoreModule module;

    public ConfigFactory(CoreModule coreModule) {
        this.module = coreModule;
    }

    public static ConfigFactory create(CoreModule coreModule) {
        return new ConfigFactory(coreModule);
    }

    /**
     * Throws NullPointerException if the module returns null, so a null Config never enters the
     * graph.
     */
    public static Config provideConfig(CoreModule coreModule) {
        return Preconditions.checkNotNullFromProvides(coreModule.provideConfig());
    }

    @Override
    public Config get() {
        return provideConfig(this.module);
    }
}
