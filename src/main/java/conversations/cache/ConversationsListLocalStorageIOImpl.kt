/*
 * Stores and loads ConversationsListUIPersistenceItem values in a key-value storage, one entry per
 * conversation id. Each read and write is wrapped in withContext on the injected dispatcher, so
 * callers can suspend from any context.
 */
package conversations.cache

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import storage.KeyValueStorage

import zendesk.messaging.android.internal.conversationslistscreen.conversation.cache.ConversationsListUIPersistenceItem

internal class ConversationsListLocalStorageIOImpl(
    private val ioDispatcher: CoroutineDispatcher,
    private val storage: KeyValueStorage
) : ConversationsListLocalStorageIO {
    override suspend fun setPersistence(item: ConversationsListUIPersistenceItem) {
        withContext(ioDispatcher) {
            // The item's own conversationId is the storage key, so getPersistence only finds an
            // item when it is given that same id.
            storage.set(item.conversationId, item, ConversationsListUIPersistenceItem::class.java)
        }
    }

    override suspend fun getPersistence(conversationId: String): ConversationsListUIPersistenceItem? {
        // The storage result, null included, is handed straight back to the caller after the
        // dispatcher switch.
        return withContext(ioDispatcher) {
            // Boxed primitive types are read through their primitive class
            when (ConversationsListUIPersistenceItem::class.java.name) {
                "java.lang.Integer" -> storage.get(conversationId, Int::class.java) as ConversationsListUIPersistenceItem?
                "java.lang.Float" -> storage.get(conversationId, Float::class.java) as ConversationsListUIPersistenceItem?
                "java.lang.Boolean" -> storage.get(conversationId, Boolean::class.java) as ConversationsListUIPersistenceItem?
                "java.lang.Long" -> storage.get(conversationId, Long::class.java) as ConversationsListUIPersistenceItem?
                else -> storage.get(conversationId, ConversationsListUIPersistenceItem::class.java)
            }
        }
    }
}
