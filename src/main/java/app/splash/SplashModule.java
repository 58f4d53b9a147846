package app.splash;

import cc.h_2;
import cc.i_2;

import com.valvovik.android.App;

import viewmodels.AppViewModelFactory;

/**
 * Provides the splash screen's view-model factory.
 */
@h_2
public class SplashModule {

    @i_2
    public AppViewModelFactory provideAppViewModelFactory(App app) {
        return new AppViewModelFactory(app);
    }
}
