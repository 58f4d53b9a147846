/*
 * Fills the viewModelFactory field of a ProfileContractFragment. injectMembers takes one
 * MainViewModelFactory from the stored provider and passes it to the static
 * injectViewModelFactory, which assigns the field directly.
 */
package com.valvovik.android.page.main.fragment.profile;

import dagger.MembersInjector;

import com.valvovik.android.ui.main.MainViewModelFactory;

import javax.inject.Provider;

public final class ProfileContractFragmentMembersInjector implements MembersInjector<ProfileContractFragment> {
    public final Provider<MainViewModelFactory> viewModelFactoryProvider;

    public ProfileContractFragmentMembersInjector(Provider<MainViewModelFactory> viewModelFactoryProvider) {
        this.viewModelFactoryProvider = viewModelFactoryProvider;
    }

    /**
     * A static shorthand for the constructor that returns the injector as a MembersInjector.
     */
    public static MembersInjector<ProfileContractFragment> create(Provider<MainViewModelFactory> viewModelFactoryProvider) {
        return new ProfileContractFragmentMembersInjector(viewModelFactoryProvider);
    }

    @Override
    public void injectMembers(ProfileContractFragment instance) {
        // get() runs on every call, so a second injection fetches the factory again and replaces
        // the field.
        injectViewModelFactory(instance, viewModelFactoryProvider.get());
    }

    public static void injectViewModelFactory(ProfileContractFragment instance,
            MainViewModelFactory viewModelFactory) {
        instance.viewModelFactory = viewModelFactory;
    }

}
