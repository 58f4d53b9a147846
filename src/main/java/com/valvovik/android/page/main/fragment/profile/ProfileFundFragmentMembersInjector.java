/*
 * Fills a ProfileFundFragment with a MainViewModelFactory. injectMembers reads one value from the
 * stored provider and hands it to the static injectViewModelFactory, which writes it into the
 * fragment.
 */
package com.valvovik.android.page.main.fragment.profile;

import dagger.MembersInjector;

import com.valvovik.android.ui.main.MainViewModelFactory;

import javax.inject.Provider;

public final class ProfileFundFragmentMembersInjector implements MembersInjector<ProfileFundFragment> {
    public final Provider<MainViewModelFactory> viewModelFactoryProvider;

    public ProfileFundFragmentMembersInjector(Provider<MainViewModelFactory> viewModelFactoryProvider) {
        this.viewModelFactoryProvider = viewModelFactoryProvider;
    }

    public static MembersInjector<ProfileFundFragment> create(Provider<MainViewModelFactory> viewModelFactoryProvider) {
        return new ProfileFundFragmentMembersInjector(viewModelFactoryProvider);
    }

    @Override
    public void injectMembers(ProfileFundFragment instance) {
        injectViewModelFactory(instance, viewModelFactoryProvider.get());
    }

    public static void injectViewModelFactory(ProfileFundFragment instance,
            MainViewModelFactory viewModelFactory) {
        // The target field is named factory, even though the parameter and method say
        // viewModelFactory.
        instance.factory = viewModelFactory;
    }

}
