package messaging.di;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import settings.Settings;

@ScopeMetadata("zendesk.messaging.android.internal.di.MessagingScope")
@QualifierMetadata("javax.inject.Named")
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class SettingsFactory implements Factory<Settings> {
  public final StorageModule module;

  public SettingsFactory(StorageModule module) {
    this.module = module;
  }

  @Override
  public Settings get() {
    return provideSettings(module);
  }

  public static SettingsFactory create(StorageModule module) {
    return new SettingsFactory(module);
  }

  // The Settings value is whatever provideMoshiSerializer returns, passed through Preconditions.f.
  public static Settings provideSettings(StorageModule instance) {
    return Preconditions.f(instance.provideMoshiSerializer());
  }
}
