package app.conversation

import zendesk.conversationkit.android.model.Author
import zendesk.conversationkit.android.model.Conversation

/**
 * Gets the author of the most recent message in the conversation's message log
 * that is not authored by the participant returned by `B()`.
 */
internal fun Conversation?.getLastAuthor(): Author? = this?.let { conversation ->
    conversation
        .z()
        ?.lastOrNull { !it.D(conversation.B()) }
        ?.q()
}
