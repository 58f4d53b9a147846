/*
 * Wires the messaging persistence chain. A Serialized StorageType wraps the
 * MessagingStorageSerializer, StorageFactory opens a named KeyValueStorage with that type, and
 * MessagingStorage runs over the storage on the IO dispatcher. Every provider is MessagingScope,
 * so each component holds one of each.
 */
package messaging.di

import localstorage.KeyValueStorage
import localstorage.StorageFactory
import localstorage.StorageType
import android.content.Context
import core.DispatcherProvider
import dagger.Module
import dagger.Provides
import persistence.MessagingStorage
import persistence.MessagingStorageSerializer
import javax.inject.Named
import com.squareup.moshi.Moshi

@Module
class StorageModule {

    @MessagingScope
    @Provides
    fun provideMessagingStorage(
        dispatchers: DispatcherProvider,
        storage: KeyValueStorage
    ): MessagingStorage {
        return MessagingStorage(dispatchers.io(), storage)
    }

    @MessagingScope
    @Provides
    fun provideStorage(
        context: Context,
        storageType: StorageType
    ): KeyValueStorage {
        // The storage name is a fixed literal, so it is the same for every component built.
        return StorageFactory.create(
            name = "zendesk.messaging.android",
            context = context,
            storageType = storageType
        )
    }

    @MessagingScope
    @Provides
    fun provideStorageType(
        messagingStorageSerializer: MessagingStorageSerializer
    ): StorageType {
        return StorageType.Serialized(messagingStorageSerializer)
    }

    @MessagingScope
    @Provides
    @Named("MoshiStorageSerializer")
    fun provideMoshiSerializer(): Moshi {
        return Moshi.Builder().build()
    }
}
