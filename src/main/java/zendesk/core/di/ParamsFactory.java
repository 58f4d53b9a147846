/*
 * Builds Params by passing an ApiClient to CoreModule.provideParams. Unlike the module-only
 * factories it holds a provider, so the ApiClient is resolved at get() time rather than at
 * construction.
 */
package zendesk.core.di;

import javax.inject.Provider;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import history.Params;
import api.ApiClient;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata("javax.inject.Singleton")
public final class ParamsFactory implements Factory<Params> {
    public final Provider<ApiClient> apiClientProvider;
    public final CoreModule module;

    public ParamsFactory(CoreModule coreModule, Provider<ApiClient> provider) {
        this.module = coreModule;
        this.apiClientProvider = provider;
    }

    public static ParamsFactory create(CoreModule coreModule, Provider<ApiClient> provider) {
        return new ParamsFactory(coreModule, provider);
    }

    public static Params provideParams(CoreModule coreModule, ApiClient apiClient) {
        return Preconditions.checkNotNullFromProvides(coreModule.provideParams(apiClient));
    }

    @Override
    public Params get() {
        // Each get() pulls from the ApiClient provider and calls the module again. The component's
        // DoubleCheck wrapper makes this happen once, reusing the cached ApiClient.
        return provideParams(this.module, this.apiClientProvider.get());
    }
}
