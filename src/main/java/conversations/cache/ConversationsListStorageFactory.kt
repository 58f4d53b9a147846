/*
 * Creates storage named by STORAGE_PACKAGE whose values are turned into strings by a freshly built
 * default Moshi, and returns it wrapped in a cleaner. That cleaner runs its work on the given
 * dispatcher, which defaults to Dispatchers.IO.
 */
package conversations.cache

import android.content.Context
import com.squareup.moshi.Moshi
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import storage.StorageFactory
import storage.StorageType

internal class ConversationsListStorageFactory(
    private val context: Context,
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO
) {
    fun createStorage(): ConversationsListLocalStorageCleaner {
        val moshi = Moshi.Builder().build()
        val stringSerializer = MoshiStorageSerializer(moshi)
        val storage = StorageFactory.create(
            STORAGE_PACKAGE,
            context,
            StorageType.Custom(stringSerializer),
        )

        return ConversationsListLocalStorageCleanerImpl(dispatcher, storage)
    }
}
