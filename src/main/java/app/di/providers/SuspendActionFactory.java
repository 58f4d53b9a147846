/*
 * Assembles a SuspendAction from three provider-supplied parts: a ConsumerAction, an ActionSource,
 * and a two-argument function over ActionInput and a ResultCallback. get() reads the providers in
 * field order and hands the values to newInstance(), which calls the constructor directly. Nothing
 * is cached, so each get() yields a new SuspendAction built from fresh provider results.
 */
package app.di.providers;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import ee.ResultCallback;

import gj.ActionSource;

import li.ActionInput;

import re.TwoArgFunction;

import vd.VoidResult;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class SuspendActionFactory implements Factory<SuspendAction> {
  public final Provider<ConsumerAction> dataProvider;

  public final Provider<ActionSource> sourceProvider;

  /**
   * The wildcards accept any function whose parameters are supertypes of ActionInput and of the
   * callback type; its return type is left open.
   */
  public final Provider<TwoArgFunction<? super ActionInput, ? super ResultCallback<? super VoidResult>, ?>> blockProvider;

  public SuspendActionFactory(Provider<ConsumerAction> dataProvider,
      Provider<ActionSource> sourceProvider,
      Provider<TwoArgFunction<? super ActionInput, ? super ResultCallback<? super VoidResult>, ?>> blockProvider) {
    this.dataProvider = dataProvider;
    this.sourceProvider = sourceProvider;
    this.blockProvider = blockProvider;
  }

  @Override
  public SuspendAction get() {
    return newInstance(dataProvider.get(), sourceProvider.get(), blockProvider.get());
  }

  public static SuspendActionFactory create(Provider<ConsumerAction> dataProvider,
      Provider<ActionSource> sourceProvider,
      Provider<TwoArgFunction<? super ActionInput, ? super ResultCallback<? super VoidResult>, ?>> blockProvider) {
    return new SuspendActionFactory(dataProvider, sourceProvider, blockProvider);
  }

  public static SuspendAction newInstance(ConsumerAction data, ActionSource source,
      TwoArgFunction<? super ActionInput, ? super ResultCallback<? super VoidResult>, ?> block) {
    return new SuspendAction(data, source, block);
  }
}
