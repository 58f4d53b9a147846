/*
 * Fills a ProfileNewFragment with a MainViewModelFactory. injectMembers reads one value from the
 * stored provider and hands it to the static setter, which writes the fragment field.
 */
package com.valvovik.android.page.main.fragment.profile;

import dagger.MembersInjector;

import com.valvovik.android.ui.main.MainViewModelFactory;

import javax.inject.Provider;

public final class ProfileNewFragmentMembersInjector implements MembersInjector<ProfileNewFragment> {
    public final Provider<MainViewModelFactory> viewModelFactoryProvider;

    public ProfileNewFragmentMembersInjector(Provider<MainViewModelFactory> viewModelFactoryProvider) {
        this.viewModelFactoryProvider = viewModelFactoryProvider;
    }

    public static MembersInjector<ProfileNewFragment> create(Provider<MainViewModelFactory> viewModelFactoryProvider) {
        return new ProfileNewFragmentMembersInjector(viewModelFactoryProvider);
    }

    @Override
    public void injectMembers(ProfileNewFragment instance) {
        injectViewModelFactory(instance, viewModelFactoryProvider.get());
    }

    public static void injectViewModelFactory(ProfileNewFragment instance, MainViewModelFactory viewModelFactory) {
        // Writes to the field named factory, not viewModelFactory.
        instance.factory = viewModelFactory;
    }

}
