/*
 * Builds a ConversationRepository from a StorageModule, a MessagingConfig provider and a
 * KeyValueStorage provider. get reads both providers on every call and forwards the values to the
 * static provideConversationRepository, which calls the module's provideMessagingStorage. In the
 * root messaging component, the KeyValueStorage provider is the one built from
 * AttachmentServiceFactory, so this factory sits one step downstream of it.
 */
package messaging.di;

import core.MessagingConfig;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import data.ConversationRepository;

import javax.inject.Provider;

import storage.KeyValueStorage;

@ScopeMetadata("zendesk.messaging.android.internal.di.MessagingScope")
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class ConversationRepositoryFactory implements Factory<ConversationRepository> {
  public final StorageModule module;

  public final Provider<MessagingConfig> configProvider;

  public final Provider<KeyValueStorage> attachmentServiceProvider;

  public ConversationRepositoryFactory(StorageModule module,
      Provider<MessagingConfig> configProvider,
      Provider<KeyValueStorage> attachmentServiceProvider) {
    this.module = module;
    this.configProvider = configProvider;
    this.attachmentServiceProvider = attachmentServiceProvider;
  }

  // The config provider is read before the storage provider, following argument order, and neither
  // value is kept between calls.
  @Override
  public ConversationRepository get() {
    return provideConversationRepository(module, configProvider.get(), attachmentServiceProvider.get());
  }

  public static ConversationRepositoryFactory create(StorageModule module,
      Provider<MessagingConfig> configProvider,
      Provider<KeyValueStorage> attachmentServiceProvider) {
    return new ConversationRepositoryFactory(module, configProvider, attachmentServiceProvider);
  }

  // Callers that already hold a config and a storage can use this without a factory instance; the
  // module is passed explicitly as instance.
  public static ConversationRepository provideConversationRepository(StorageModule instance,
      MessagingConfig config, KeyValueStorage attachmentService) {
    return Preconditions.f(instance.provideMessagingStorage(config, attachmentService));
  }
}
