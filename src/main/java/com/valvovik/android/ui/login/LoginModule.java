/*
 * Provides a LoginRepository built on the SubDataRegistry, and a LoginViewModelFactory built from
 * the app, that repository and a UserRepository. With no scope annotation, each request gets a new
 * object.
 */
package com.valvovik.android.ui.login;

import dagger.Module;
import dagger.Provides;

import com.valvovik.android.App;

import app.subdata.SubDataRegistry;

import app.api2.UserRepository;

@Module
public class LoginModule {

	@Provides
	public LoginRepository provideRepository(SubDataRegistry api) {
		return new LoginRepository(api);
	}

	@Provides
	public LoginViewModelFactory provideViewModelFactory(App app, LoginRepository repository, UserRepository dataSource) {
		return new LoginViewModelFactory(app, repository, dataSource);
	}

}
