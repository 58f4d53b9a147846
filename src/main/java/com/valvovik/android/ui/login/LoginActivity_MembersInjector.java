/*
 * Fills LoginActivity's viewModelFactory field from a provider. create builds the injector, and
 * each injectMembers call takes a fresh value from the provider and hands it to the static
 * injectViewModelFactory, which writes the public field directly. This must happen before onCreate
 * builds the view model.
 */
package com.valvovik.android.ui.login;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LoginActivity_MembersInjector implements MembersInjector<LoginActivity> {

    public final Provider<LoginViewModelFactory> viewModelFactoryProvider;

    public LoginActivity_MembersInjector(Provider<LoginViewModelFactory> viewModelFactoryProvider) {
        this.viewModelFactoryProvider = viewModelFactoryProvider;
    }

    public static MembersInjector<LoginActivity> create(Provider<LoginViewModelFactory> viewModelFactoryProvider) {
        return new LoginActivity_MembersInjector(viewModelFactoryProvider);
    }

    @Override
    public void injectMembers(LoginActivity instance) {
        injectViewModelFactory(instance, viewModelFactoryProvider.get());
    }

    public static void injectViewModelFactory(LoginActivity instance, LoginViewModelFactory viewModelFactory) {
        instance.viewModelFactory = viewModelFactory;
    }
}
