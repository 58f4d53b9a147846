/*
 * Creates DefaultPageViewEvents from a FrontendEventsRepository, an o0_2 and a SolsaVelManager,
 * each taken from its own provider. get() resolves the three providers in constructor order and
 * passes the values to newInstance(); create() only wraps the constructor. The factory stores no
 * built object, so each get() returns a new DefaultPageViewEvents.
 */
package ui;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import kotlinx.coroutines.o0_2;

import frontendevents.FrontendEventsRepository;
import solsavel.SolsaVelManager;

/**
 * These annotations record a scope name and a Named qualifier as metadata only; nothing in this
 * class checks or applies either of them.
 */
@ScopeMetadata("zendesk.android.internal.di.ZendeskInitializedComponentScope")
@QualifierMetadata("javax.inject.Named")
@DaggerGenerated
public final class ZendeskInitFactory implements Factory<DefaultPageViewEvents> {
  public final Provider<FrontendEventsRepository> scopeProvider;

  public final Provider<o0_2> dispatcherProvider;

  public final Provider<SolsaVelManager> settingsProvider;

  public ZendeskInitFactory(Provider<FrontendEventsRepository> scopeProvider,
      Provider<o0_2> dispatcherProvider,
      Provider<SolsaVelManager> settingsProvider) {
    this.scopeProvider = scopeProvider;
    this.dispatcherProvider = dispatcherProvider;
    this.settingsProvider = settingsProvider;
  }

  @Override
  public DefaultPageViewEvents get() {
    return newInstance(scopeProvider.get(), dispatcherProvider.get(), settingsProvider.get());
  }

  public static ZendeskInitFactory create(Provider<FrontendEventsRepository> scopeProvider,
      Provider<o0_2> dispatcherProvider,
      Provider<SolsaVelManager> settingsProvider) {
    return new ZendeskInitFactory(scopeProvider, dispatcherProvider, settingsProvider);
  }

  public static DefaultPageViewEvents newInstance(FrontendEventsRepository scope,
      o0_2 dispatcher, SolsaVelManager settings) {
    return new DefaultPageViewEvents(scope, dispatcher, settings);
  }
}
