/*
 * Captures a message's core fields, including author, status, timestamps, content, metadata and
 * both ids, in private fields exposed through read-only getters.
 */
package app.lorlavex.mapping

import java.time.LocalDateTime
import zendesk.conversationkit.android.model.Author
import zendesk.conversationkit.android.model.Message
import zendesk.conversationkit.android.model.MessageContent

data class EssentialMessageData(
    private val id: String,
    private val author: Author,
    private val status: MessageStatus,
    private val received: LocalDateTime,
    private val created: LocalDateTime?,
    private val content: MessageContent,
    private val metadata: Map<String, Any>?,
    private val sourceId: String?,
    private val localId: String
) {
    /**
     * Takes each field from a Message in the primary constructor's order.
     */
    constructor(message: Message) : this(
        message.id,
        message.author,
        message.status,
        message.received,
        message.created,
        message.content,
        message.metadata,
        message.sourceId,
        message.localId
    )

    val idValue: String
        get() = id

    val authorInfo: Author
        get() = author

    val statusValue: MessageStatus
        get() = status

    val receivedValue: LocalDateTime
        get() = received

    /**
     * Creation time may be absent, unlike the non-null received time.
     */
    val createdValue: LocalDateTime?
        get() = created

    val contentValue: MessageContent
        get() = content

    val metadataValue: Map<String, Any>?
        get() = metadata

    /**
     * sourceId may be null, while localId is always required.
     */
    val sourceIdValue: String?
        get() = sourceId

    val localIdValue: String
        get() = localId
}
