package com.valvovik.android.ui.teade;

import viewmodel.AppViewModelFactory;

import inject.ConsumerAction;

import javax.inject.Provider;

/**
 * Sets the AppViewModelFactory field on a SelectSymbolActivity. The field is written directly, so
 * it must remain visible inside this package.
 */
public final class SelectSymbolActivity_MembersInjector implements ConsumerAction<SelectSymbolActivity> {
  public final Provider<AppViewModelFactory> factoryProvider;

  public SelectSymbolActivity_MembersInjector(Provider<AppViewModelFactory> factoryProvider) {
    this.factoryProvider = factoryProvider;
  }

  public static ConsumerAction<SelectSymbolActivity> create(
      Provider<AppViewModelFactory> factoryProvider) {
    return new SelectSymbolActivity_MembersInjector(factoryProvider);
  }

  @Override
  public void injectMembers(SelectSymbolActivity instance) {
    injectViewModelFactory(instance, factoryProvider.get());
  }

  public static void injectViewModelFactory(SelectSymbolActivity instance,
      AppViewModelFactory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
