// Renamed dagger.android.AndroidInjector: injects the members of one instance.
package injection;

import dagger.android.AndroidInjector;

public interface Injector<T> extends AndroidInjector<T> {
}
