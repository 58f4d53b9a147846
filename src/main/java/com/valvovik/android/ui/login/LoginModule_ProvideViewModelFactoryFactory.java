/*
 * Supplies LoginViewModelFactory objects through LoginModule.provideViewModelFactory. The module
 * and three providers are stored at construction. On each get, provideInstance reads the app,
 * repository and user repository providers in that order, then calls proxyProvideViewModelFactory,
 * which calls the module and rejects a null result with a NullPointerException.
 */
package com.valvovik.android.ui.login;

import com.valvovik.android.App;

import dagger.internal.Factory;

import dagger.internal.Preconditions;

import javax.inject.Provider;

import app.api2.UserRepository;

public final class LoginModule_ProvideViewModelFactoryFactory implements Factory<LoginViewModelFactory> {

	public final LoginModule module;

	public final Provider<App> appProvider;

	public final Provider<LoginRepository> repositoryProvider;

	public final Provider<UserRepository> dataSourceProvider;

	public LoginModule_ProvideViewModelFactoryFactory(LoginModule module, Provider<App> appProvider, Provider<LoginRepository> repositoryProvider, Provider<UserRepository> dataSourceProvider) {
		this.module = module;

		this.appProvider = appProvider;

		this.repositoryProvider = repositoryProvider;

		this.dataSourceProvider = dataSourceProvider;

	}

	@Override
	public LoginViewModelFactory get() {
		return provideInstance(module, appProvider, repositoryProvider, dataSourceProvider);
	}

	public static LoginViewModelFactory provideInstance(LoginModule module, Provider<App> appProvider, Provider<LoginRepository> repositoryProvider, Provider<UserRepository> dataSourceProvider) {
		// The providers are read again on every call, so a repository provider that isn't scoped
		// gives a new LoginRepository each time.
		return proxyProvideViewModelFactory(module, appProvider.get(), repositoryProvider.get(), dataSourceProvider.get());
	}

	public static LoginModule_ProvideViewModelFactoryFactory create(LoginModule module, Provider<App> appProvider, Provider<LoginRepository> repositoryProvider, Provider<UserRepository> dataSourceProvider) {
		return new LoginModule_ProvideViewModelFactoryFactory(module, appProvider, repositoryProvider, dataSourceProvider);
	}

	/**
	 * The repository comes in as Object and is cast back to LoginRepository, so passing any other
	 * type throws ClassCastException before the module is called.
	 */
	public static LoginViewModelFactory proxyProvideViewModelFactory(LoginModule instance, App app, Object repository, UserRepository dataSourceProvider1) {
		return Preconditions.checkNotNull(instance.provideViewModelFactory(app, (LoginRepository) repository, dataSourceProvider1), "Cannot return null from a non-@Nullable @Provides method");
	}
}
