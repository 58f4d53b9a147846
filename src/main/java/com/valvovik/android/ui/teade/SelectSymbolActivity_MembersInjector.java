package com.valvovik.android.ui.teade;

import app.di3.ViewModelFactory;

import inject.ConsumerAction;

import javax.inject.Provider;

/**
 * Sets the ViewModelFactory field on a SelectSymbolActivity. The field is written directly, so
 * it must remain visible inside this package.
 */
public final class SelectSymbolActivity_MembersInjector implements ConsumerAction<SelectSymbolActivity> {
  public final Provider<ViewModelFactory> factoryProvider;

  public SelectSymbolActivity_MembersInjector(Provider<ViewModelFactory> factoryProvider) {
    this.factoryProvider = factoryProvider;
  }

  public static ConsumerAction<SelectSymbolActivity> create(
      Provider<ViewModelFactory> factoryProvider) {
    return new SelectSymbolActivity_MembersInjector(factoryProvider);
  }

  @Override
  public void injectMembers(SelectSymbolActivity instance) {
    injectViewModelFactory(instance, factoryProvider.get());
  }

  public static void injectViewModelFactory(SelectSymbolActivity instance,
      ViewModelFactory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
