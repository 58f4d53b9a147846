// Obfuscated dagger.android.DispatchingAndroidInjector: injects an instance through the factory keyed by its class.
package dc;

import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;

import injection.Injector;

import java.util.Collections;
import java.util.Map;

import javax.inject.Provider;

public final class k_2<T> implements Injector<T> {
    private final DispatchingAndroidInjector<T> delegate;

    public k_2(Map<Class<?>, Provider<AndroidInjector.Factory<?>>> injectorFactories) {
        this.delegate = DispatchingAndroidInjector_Factory.newInstance(injectorFactories, Collections.emptyMap());
    }

    @Override
    public void inject(T instance) {
        delegate.inject(instance);
    }
}
