package app.realtime

import zendesk.conversationkit.android.model.Message

/**
 * An interface representing the Realtime Connection.
 */
interface RealtimeConnection {
    /**
     * This tells the Realtime Connection to connect.
     */
    fun connect()

    /**
     * This tells the Realtime Connection to disconnect.
     */
    fun disconnect()

    /**
     * This returns a Message for a given message ID if it exists, otherwise null.
     */
    suspend fun getMessage(messageId: String): Message?
}
