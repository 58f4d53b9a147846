// Renamed dagger.android.HasActivityInjector: hands its activity injector to AndroidInjection.inject(Activity).
package injectsupport;

import android.app.Activity;

import dagger.android.AndroidInjector;

import injection.Injector;

public interface HasActivityInjector extends dagger.android.HasActivityInjector {
    Injector<Activity> getActivityInjector();

    @Override
    default AndroidInjector<Activity> activityInjector() {
        return getActivityInjector();
    }
}
