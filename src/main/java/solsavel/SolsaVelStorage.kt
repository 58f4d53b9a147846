/*
 * Stores proactive messages in a key-value storage, keyed by their id as a string. Each put, get,
 * remove and clear is moved onto one single-thread dispatcher. Callers suspend until that storage
 * call finishes, and the storage calls never overlap.
 */
package solsavel

import localstorage.KeyValueStorage
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.withContext
import java.util.concurrent.Executors
import zendesk.conversationkit.android.model.ProactiveMessage

class SolsaVelStorage(private val storage: KeyValueStorage){

    // All storage access runs on one dedicated thread
    private val scope = Executors.newSingleThreadExecutor().asCoroutineDispatcher()

    suspend fun setProactiveMessage(message: ProactiveMessage) {
        val messageId: String = message.id.toString()
        return withContext(scope) { storage.put(messageId, message, ProactiveMessage::class.java) }
    }

    suspend fun getProactiveMessage(messageId: Int): ProactiveMessage? {
        // The key is the decimal string of the Int id, so id 42 becomes "42". It has to equal the
        // string that setProactiveMessage builds from message.id for a read to find the stored
        // entry.
        val key: String = messageId.toString()
        return withContext(scope) {
            // Boxed primitive types are read through their primitive class
            when (ProactiveMessage::class.java.name) {
                Int::class.javaObjectType.name -> storage.get(key, Int::class.java.kotlin.javaPrimitiveType!!) as ProactiveMessage?
                Float::class.javaObjectType.name -> storage.get(key, Float::class.java.kotlin.javaPrimitiveType!!) as ProactiveMessage?
                Boolean::class.javaObjectType.name -> storage.get(key, Boolean::class.java.kotlin.javaPrimitiveType!!) as ProactiveMessage?
                Long::class.javaObjectType.name -> storage.get(key, Long::class.java.kotlin.javaPrimitiveType!!) as ProactiveMessage?
                else -> storage.get(key, ProactiveMessage::class.java)
            }
        }
    }

    suspend fun clearProactiveMessage(messageId: Int) {
        val key: String = messageId.toString()
        return withContext(scope) { storage.remove(key) }
    }

    /**
     * Runs storage.clear on the same dispatcher, so it cannot overlap a put or get already in
     * progress.
     */
    suspend fun clear() {
        return withContext(scope) { storage.clear() }
    }

}
