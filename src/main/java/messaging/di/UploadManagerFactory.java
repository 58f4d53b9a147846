/*
 * Builds an UploadManager by passing a NetworkClient to a StorageModule's provideStorageType. get
 * reads networkClientProvider on each call and delegates to the static provideUploadManager. In
 * the root component, it sits between the NetworkClient provider and AttachmentServiceFactory,
 * whose KeyValueStorage is made from the UploadManager this factory supplies.
 */
package messaging.di;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import data.NetworkClient;

import javax.inject.Provider;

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
public final class UploadManagerFactory implements Factory<UploadManager> {
  public final StorageModule module;

  public final Provider<NetworkClient> networkClientProvider;

  public UploadManagerFactory(StorageModule module,
      Provider<NetworkClient> networkClientProvider) {
    this.module = module;
    this.networkClientProvider = networkClientProvider;
  }

  // Nothing is cached here. Whether repeated calls share a NetworkClient depends on the provider
  // passed in, which in the root component is not passed to DoubleCheck.b.
  @Override
  public UploadManager get() {
    return provideUploadManager(module, networkClientProvider.get());
  }

  public static UploadManagerFactory create(StorageModule module,
      Provider<NetworkClient> networkClientProvider) {
    return new UploadManagerFactory(module, networkClientProvider);
  }

  public static UploadManager provideUploadManager(StorageModule instance,
      NetworkClient networkClient) {
    return Preconditions.f(instance.provideStorageType(networkClient));
  }
}
