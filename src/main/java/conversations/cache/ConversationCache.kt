/*
 * Keeps conversation entries in memory for one activity scope, keyed by entry id, and hands out
 * snapshot copies so readers cannot change the live map.
 */
package conversations.cache

import app.conversations.di.ActivityScope
import messages.ConversationEntry
import javax.inject.Inject

@ActivityScope
internal class ConversationCache @Inject constructor() {
    private val entries = mutableMapOf<String, ConversationEntry>()

    fun getEntry(conversationId: String): ConversationEntry? = entries[conversationId]

    fun addEntries(conversationEntries: List<ConversationEntry>) {
        // An id already present is overwritten, so the last duplicate in the list wins.
        conversationEntries.forEach { conversationEntry ->
            entries[conversationEntry.id] = conversationEntry
        }
    }

    fun clear() {
        entries.clear()
    }

    fun copyEntries(): Map<String, ConversationEntry> = entries.toMap()
}
