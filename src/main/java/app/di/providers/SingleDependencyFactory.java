/*
 * Wraps a PositionCalc provider so that each get() call resolves one PositionCalc and constructs a
 * SingleDependency around it; create() and the public constructor build the factory the same way.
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
public final class SingleDependencyFactory implements Factory<SingleDependency> {
  public final Provider<PositionCalc> delegateProvider;

  public SingleDependencyFactory(Provider<PositionCalc> delegateProvider) {
    this.delegateProvider = delegateProvider;
  }

  @Override
  public SingleDependency get() {
    return newInstance(delegateProvider.get());
  }

  public static SingleDependencyFactory create(Provider<PositionCalc> delegateProvider) {
    return new SingleDependencyFactory(delegateProvider);
  }

  /**
   * Static path that bypasses providers, for callers already holding a PositionCalc.
   */
  public static SingleDependency newInstance(PositionCalc delegate) {
    return new SingleDependency(delegate);
  }
}
