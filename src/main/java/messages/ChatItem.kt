/*
 * Models every row a chat list can hold as one variant of a sealed hierarchy, so a when over
 * ChatItem can cover all cases without an else branch. Each variant passes its id to the base
 * class. Dividers, typing indicators and load-more rows default it to a fresh random UUID, while
 * message and quick-reply rows must be given one.
 */
package messages

import data.ApiRepository
import java.util.UUID
import zendesk.conversationkit.android.model.Message
import zendesk.conversationkit.android.model.MessageAction

sealed class ChatItem(open val id: String) {

    /**
     * Time and day dividers share this parent so code can match either kind through TimeDivider
     * and read its timestamp string.
     */
    sealed class TimeDivider(override val id: String, open val timestamp: String) : ChatItem(id) {

        data class MessageTimeDivider(
            override val id: String = UUID.randomUUID().toString(),
            override val timestamp: String
        ) : TimeDivider(id, timestamp)

        data class MessageDayDivider(
            override val id: String = UUID.randomUUID().toString(),
            override val timestamp: String
        ) : TimeDivider(id, timestamp)
    }

    /**
     * Wraps an SDK Message with display data; position, shape and size default to standalone,
     * normal values when the message is not grouped.
     */
    data class MessageContainer(
        override val id: String,
        val label: String? = null,

        /**
         * Hyperlink string to an avatar image.
         */
        val avatarUrl: String? = null,

        /**
         * Message direction
         */
        val direction: MessageDirection,

        /**
         * Position of message within a group, if message belongs to a group.
         */
        val position: MessagePosition = MessagePosition.STANDALONE,

        /**
         * Message shape.
         */
        val shape: MessageShape = MessageShape.STANDALONE,

        /**
         * Message size.
         */
        val size: MessageSize = MessageSize.NORMAL,

        /**
         * Message status.
         */
        val status: ApiRepository,

        /**
         * SDK message.
         */
        val message: Message,

        /**
         * Message receipt, if any.
         */
        val receipt: MessageReceipt? = null
    ) : ChatItem(id)

    data class QuickReply(
        override val id: String,
        val replies: List<MessageAction.Reply>
    ) : ChatItem(id)

    /**
     * type is a var, so changing it on a stored instance also changes its equals and hashCode
     * results.
     */
    data class MessagesDivider(
        override val id: String = UUID.randomUUID().toString(),
        val text: String,
        var type: DividerType
    ) : ChatItem(id)

    data class TypingIndicator(
        override val id: String = UUID.randomUUID().toString(),
        val avatarUrl: String
    ) : ChatItem(id)

    data class LoadMore(
        override val id: String = UUID.randomUUID().toString(),
        val failedRetryText: String? = null,
        val status: LoadMoreStatus
    ) : ChatItem(id)
}
