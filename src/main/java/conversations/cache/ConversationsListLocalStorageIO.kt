/*
 * Declares suspend writes and reads of per-conversation UI persistence items. The default methods
 * delegate to the companion NoOpStorageIO, which discards every write and returns null on every
 * read, so an implementer that overrides nothing behaves as permanently empty storage.
 */
package conversations.cache

import zendesk.messaging.android.internal.conversationslistscreen.conversation.cache.ConversationsListUIPersistenceItem

interface ConversationsListLocalStorageIO {
    suspend fun setPersistence(conversationUIPersistence: ConversationsListUIPersistenceItem) {
        NoOpStorageIO.setPersistence(conversationUIPersistence)
    }

    suspend fun getPersistence(conversationId: String): ConversationsListUIPersistenceItem? {
        return NoOpStorageIO.getPersistence(conversationId)
    }

    companion object NoOpStorageIO : ConversationsListLocalStorageIO {
        override suspend fun setPersistence(conversationUIPersistence: ConversationsListUIPersistenceItem) {
            // no-op
        }

        override suspend fun getPersistence(conversationId: String): ConversationsListUIPersistenceItem? {
            return null
        }
    }
}
