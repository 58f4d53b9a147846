/*
 * Supplies a Moshi instance from a StorageModule; get delegates to the static provideSettings. In
 * the root component, it heads the storage chain, feeding the NetworkClient provider and the list
 * screen's serializer provider.
 */
package messaging.di;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import com.squareup.moshi.Moshi;

/**
 * Unlike its sibling factories, this one lists javax.inject.Named as qualifier metadata, so this
 * Moshi binding is a qualified one.
 */
@ScopeMetadata("zendesk.messaging.android.internal.di.MessagingScope")
@QualifierMetadata("javax.inject.Named")
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class SettingsFactory implements Factory<Moshi> {
  public final StorageModule module;

  public SettingsFactory(StorageModule module) {
    this.module = module;
  }

  @Override
  public Moshi get() {
    return provideSettings(module);
  }

  public static SettingsFactory create(StorageModule module) {
    return new SettingsFactory(module);
  }

  // The Moshi is whatever provideMoshiSerializer returns, passed through Preconditions.f.
  public static Moshi provideSettings(StorageModule instance) {
    return Preconditions.f(instance.provideMoshiSerializer());
  }
}
