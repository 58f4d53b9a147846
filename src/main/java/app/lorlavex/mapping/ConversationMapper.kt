/*
 * Turns REST conversation DTOs into the Conversation model. toConversationResponse merges the
 * response's app users with its own appUser, then passes the response's messages, paging flag and
 * metadata to toConversation. toConversation replaces null lists with empty ones and maps the type
 * and status strings onto enums. withResolvedMessages runs on an already built Conversation and
 * resolves each message against it.
 */
package app.lorlavex.mapping

import internal.parseDateTime
import zendesk.conversationkit.android.internal.rest.model.AppUserDto
import zendesk.conversationkit.android.internal.rest.model.ConversationDto
import zendesk.conversationkit.android.internal.rest.model.ConversationResponseDto
import zendesk.conversationkit.android.internal.rest.model.MessageDto
import zendesk.conversationkit.android.model.Conversation

internal fun Conversation.withResolvedMessages(): Conversation {
    return this.copy(
        messages = this.messages.map { it.resolve(this) }
    )
}

internal fun ConversationResponseDto.toConversationResponse(currentUserId: String): Conversation {
    return this.conversation.toConversation(
        currentUserId = currentUserId,
        appUsers = appUsers + Pair(
            appUser.id,
            appUser
        ),
        hasPrevious = hasPrevious ?: false,
        altMessages = messages,
        metadata = conversation.metadata
    )
}

internal fun ConversationDto.toConversation(
    currentUserId: String,
    appUsers: Map<String, AppUserDto>? = emptyMap(),
    altMessages: List<MessageDto>? = messages,
    hasPrevious: Boolean = false,
    metadata: Map<String, Any>? = null
): Conversation {
    return Conversation(
        id = this.id,
        displayName = this.displayName,
        description = this.description,
        iconUrl = this.iconUrl,
        kind = if (this.type == "personal") ConversationKind.PERSONAL else ConversationKind.GROUP,
        isReadOnly = this.isReadOnly,
        tags = this.tags ?: emptyList(),
        lastUpdated = parseDateTime(this.lastUpdated),
        score = this.score,
        currentUser = this.participants?.find { it.appUserId == currentUserId }?.toParticipant(),
        participants = (this.participants ?: emptyList()).map {
            it.toParticipant()
        },
        messages = altMessages?.map {
            it.toMessage()
        } ?: emptyList(),
        hasEventsBefore = hasPrevious,
        status = if (this.status == "active") ConversationStatus.ACTIVE else ConversationStatus.IDLE,
        metadata = metadata
    )
}
