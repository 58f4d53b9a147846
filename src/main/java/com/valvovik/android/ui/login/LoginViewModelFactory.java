/*
 * Holds the app, repository and user repository so ViewModelProviders can build the view model
 * when the activity first asks for it.
 */
package com.valvovik.android.ui.login;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.valvovik.android.App;

import app.api2.UserRepository;

/**
 * ViewModel provider factory to instantiate LoginViewModel.
 * Required given LoginViewModel has a non-empty constructor
 */
public class LoginViewModelFactory implements ViewModelProvider.Factory {

    public final App app;
    public final LoginRepository repository;
    public final UserRepository sessionManager;

    public LoginViewModelFactory(App app, LoginRepository repository, UserRepository sessionManager) {
        this.app = app;
        this.repository = repository;
        this.sessionManager = sessionManager;
    }

    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) {
        // A request for LoginViewModel, or for a supertype such as ViewModel, gets a new
        // LoginViewModel. Any other class, including a subclass, throws IllegalArgumentException.
        if (modelClass.isAssignableFrom(LoginViewModel.class)) {
            return (T) new LoginViewModel(app, repository, sessionManager);
        } else {
            throw new IllegalArgumentException("Unknown ViewModel class");
        }
    }
}
