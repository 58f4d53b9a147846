/*
 * Empties the whole key-value storage, switching to the injected dispatcher so the storage work
 * runs there instead of on the caller's context.
 */
package conversations.cache

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import storage.KeyValueStorage

internal class ConversationsListLocalStorageCleanerImpl(
    private val ioDispatcher: CoroutineDispatcher,
    private val storage: KeyValueStorage
) : ConversationsListLocalStorageCleaner {
    override suspend fun clear() {
        withContext(ioDispatcher) {
            storage.clear()
        }
    }
}
