/*
 * Holds one provider of MainViewModelFactory and, in injectMembers, writes a value from it into
 * ProfileRebateFragment.viewModelFactory. This has to happen before onCreateView runs, because
 * that method passes the field straight to ViewModelProviders.
 */
package com.valvovik.android.page.main.fragment.profile;

import dagger.MembersInjector;

import com.valvovik.android.ui.main.MainViewModelFactory;

import javax.inject.Provider;

/**
 * Dagger members injector for ProfileRebateFragment. It supplies the factory that onCreateView
 * uses to obtain MainViewModel.
 */
public final class ProfileRebateFragmentMembersInjector implements MembersInjector<ProfileRebateFragment> {
    public final Provider<MainViewModelFactory> viewModelFactoryProvider;

    public ProfileRebateFragmentMembersInjector(Provider<MainViewModelFactory> viewModelFactoryProvider) {
        this.viewModelFactoryProvider = viewModelFactoryProvider;
    }

    public static MembersInjector<ProfileRebateFragment> create(Provider<MainViewModelFactory> viewModelFactoryProvider) {
        return new ProfileRebateFragmentMembersInjector(viewModelFactoryProvider);
    }

    @Override
    public void injectMembers(ProfileRebateFragment instance) {
        // A fresh get() on each call means re-injecting replaces the factory; the static setter
        // can also be used on its own by code that already has a factory.
        injectViewModelFactory(instance, viewModelFactoryProvider.get());
    }

    public static void injectViewModelFactory(ProfileRebateFragment instance,
            MainViewModelFactory viewModelFactory) {
        instance.viewModelFactory = viewModelFactory;
    }

}
