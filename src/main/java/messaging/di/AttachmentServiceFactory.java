/*
 * Supplies a KeyValueStorage to the dependency graph by giving a StorageModule a Context and an
 * UploadManager taken from two providers. get reads both providers on each call and hands the
 * values to the static provideAttachmentService. Callers that already hold the values can call
 * that static method directly.
 */
package messaging.di;

import android.content.Context;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import storage.KeyValueStorage;
import storage.UploadManager;

@ScopeMetadata("zendesk.messaging.android.internal.di.MessagingScope")
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class AttachmentServiceFactory implements Factory<KeyValueStorage> {
  public final StorageModule module;

  public final Provider<Context> contextProvider;

  public final Provider<UploadManager> uploadManagerProvider;

  public AttachmentServiceFactory(StorageModule module, Provider<Context> contextProvider,
      Provider<UploadManager> uploadManagerProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.uploadManagerProvider = uploadManagerProvider;
  }

  // Each call reads both providers again, so whether repeated calls share a Context or
  // UploadManager depends on the providers passed in. This factory caches nothing.
  @Override
  public KeyValueStorage get() {
    return provideAttachmentService(module, contextProvider.get(), uploadManagerProvider.get());
  }

  public static AttachmentServiceFactory create(StorageModule module,
      Provider<Context> contextProvider, Provider<UploadManager> uploadManagerProvider) {
    return new AttachmentServiceFactory(module, contextProvider, uploadManagerProvider);
  }

  // The module's provideStorage does the work, and the factory adds no state beyond the module and
  // the two providers it was built with.
  public static KeyValueStorage provideAttachmentService(StorageModule instance, Context context,
      UploadManager uploadManager) {
    return Preconditions.f(instance.provideStorage(context, uploadManager));
  }
}
