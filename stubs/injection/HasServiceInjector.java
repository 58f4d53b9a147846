// Renamed dagger.android.HasServiceInjector: hands its service injector to AndroidInjection.inject(Service).
package injection;

import android.app.Service;

import dagger.android.AndroidInjector;

public interface HasServiceInjector extends dagger.android.HasServiceInjector {
    Injector<Service> getServiceInjector();

    @Override
    default AndroidInjector<Service> serviceInjector() {
        return getServiceInjector();
    }
}
