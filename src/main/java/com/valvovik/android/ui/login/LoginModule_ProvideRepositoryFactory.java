/*
 * Supplies LoginRepository objects through LoginModule.provideRepository. get passes the stored
 * module and registry provider to provideInstance, which takes a SubDataRegistry from the provider
 * on every call and hands it to proxyProvideRepository.
 */
package com.valvovik.android.ui.login;

import dagger.internal.Factory;

import dagger.internal.Preconditions;

import javax.inject.Provider;

import app.subdata.SubDataRegistry;

public final class LoginModule_ProvideRepositoryFactory implements Factory<LoginRepository> {
	public final LoginModule module;

	public final Provider<SubDataRegistry> apiProvider;

	public LoginModule_ProvideRepositoryFactory(LoginModule module, Provider<SubDataRegistry> apiProvider) {
		this.module = module;
		this.apiProvider = apiProvider;
	}

	@Override
	public LoginRepository get() {
		return provideInstance(module, apiProvider);
	}

	public static LoginModule_ProvideRepositoryFactory create(LoginModule module, Provider<SubDataRegistry> apiProvider) {
		return new LoginModule_ProvideRepositoryFactory(module, apiProvider);
	}

	public static LoginRepository provideInstance(LoginModule module, Provider<SubDataRegistry> apiProvider) {
		return proxyProvideRepository(module, apiProvider.get());
	}

	public static LoginRepository proxyProvideRepository(LoginModule instance, SubDataRegistry api) {
		// A null from the module method throws a NullPointerException with the message shown,
		// instead of being handed to the object that asked for it.
		return Preconditions.checkNotNull(instance.provideRepository(api), "Cannot return null from a non-@Nullable @Provides method");
	}
}
