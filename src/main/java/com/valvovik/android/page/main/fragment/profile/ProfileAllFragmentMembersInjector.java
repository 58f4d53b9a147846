/*
 * Sets the two factory fields of a ProfileAllFragment from two stored Providers. injectMembers
 * pulls one value from each provider and hands it to the matching static setter, which assigns the
 * fragment field directly. The setters are static, so a caller that already holds a factory can
 * use them without building an injector.
 */
package com.valvovik.android.page.main.fragment.profile;

import dagger.MembersInjector;

import com.valvovik.android.ui.main.MainViewModelFactory;

import app.di3.ViewModelFactory;

import javax.inject.Provider;

public final class ProfileAllFragmentMembersInjector implements MembersInjector<ProfileAllFragment> {
    public final Provider<MainViewModelFactory> viewModelFactoryProvider;

    /**
     * The value from this provider ends up in the fragment's field named dependency.
     */
    public final Provider<ViewModelFactory> historyViewModelFactoryProvider;

    public ProfileAllFragmentMembersInjector(
            Provider<MainViewModelFactory> viewModelFactoryProvider,
            Provider<ViewModelFactory> historyViewModelFactoryProvider) {
        this.viewModelFactoryProvider = viewModelFactoryProvider;
        this.historyViewModelFactoryProvider = historyViewModelFactoryProvider;
    }

    public static MembersInjector<ProfileAllFragment> create(
            Provider<MainViewModelFactory> viewModelFactoryProvider,
            Provider<ViewModelFactory> historyViewModelFactoryProvider) {
        return new ProfileAllFragmentMembersInjector(viewModelFactoryProvider, historyViewModelFactoryProvider);
    }

    public static void injectDependency(ProfileAllFragment instance, ViewModelFactory dependency) {
        instance.dependency = dependency;
    }

    public static void injectViewModelFactory(ProfileAllFragment instance,
            MainViewModelFactory viewModelFactory) {
        instance.viewModelFactory = viewModelFactory;
    }

    @Override
    public void injectMembers(ProfileAllFragment instance) {
        // Each call asks both providers again, so injecting the same fragment twice fetches fresh
        // values and overwrites both fields.
        injectViewModelFactory(instance, viewModelFactoryProvider.get());
        injectDependency(instance, historyViewModelFactoryProvider.get());
    }
}
