/*
 * Builds a ConsumerAction from a Payload and a SingleDependency. get() pulls one value from each
 * stored provider, first then second, and passes both to newInstance(), which calls the
 * constructor directly.
 */
package app.di.providers;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class PairFactory implements Factory<ConsumerAction> {
  public final Provider<Payload> firstProvider;

  public final Provider<SingleDependency> secondProvider;

  public PairFactory(Provider<Payload> firstProvider,
      Provider<SingleDependency> secondProvider) {
    this.firstProvider = firstProvider;
    this.secondProvider = secondProvider;
  }

  @Override
  public ConsumerAction get() {
    // No built object is kept, so every call asks both providers again and returns a new
    // ConsumerAction.
    return newInstance(firstProvider.get(), secondProvider.get());
  }

  public static PairFactory create(Provider<Payload> firstProvider,
      Provider<SingleDependency> secondProvider) {
    return new PairFactory(firstProvider, secondProvider);
  }

  public static ConsumerAction newInstance(Payload first, SingleDependency second) {
    return new ConsumerAction(first, second);
  }
}
