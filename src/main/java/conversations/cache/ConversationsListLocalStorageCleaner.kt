/*
 * Declares a suspend clear hook whose default body and companion implementation both do nothing.
 */
package conversations.cache

interface ConversationsListLocalStorageCleaner {
    suspend fun clear() {
        NoOpCleaner.clear()
    }

    companion object NoOpCleaner : ConversationsListLocalStorageCleaner {
        override suspend fun clear() {
            // no-op
        }
    }
}
