// Renamed dagger.android.AndroidInjector: injects one instance; Factory/Builder make its subcomponent.
package injector;

import dagger.android.AndroidInjector;

public interface Injector<T> extends AndroidInjector<T> {
    interface Factory<T> extends AndroidInjector.Factory<T> {
    }

    abstract class Builder<T> extends AndroidInjector.Builder<T> implements Factory<T> {
    }
}
