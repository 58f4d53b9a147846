package app.conversation

import android.content.Context
import android.content.Intent
import auth.Credentials
import extras.IntentExtras
import zendesk.messaging.android.internal.conversationscreen.ConversationActivity

/**
 * Builds the Intent that opens ConversationActivity.
 * Takes Credentials and an optional conversationId, sets the credentials extra (encoded),
 * optionally sets the CONVERSATION_ID extra, and allows setting intent flags.
 */
class ConversationIntent(
    context: Context,
    credentials: Credentials,
    conversationId: String? = null
) {
    private val intent = Intent(context, ConversationActivity::class.java)

    private var Intent.conversationId: String? by IntentExtras.IntentExtra(CONVERSATION_ID_EXTRA)

    init {
        // The credentials extra is always set. The conversation id extra is set only when
        // non-null, so a missing extra means no id was given.
        intent.credentialsString = Credentials.encode(credentials)
        if (conversationId != null) {
            intent.conversationId = conversationId
        }
    }

    /**
     * Returns the same Intent instance, so a later setFlags call still changes it.
     */
    val generatedIntent: Intent
        get() = intent

    /**
     * Replaces every flag already on the Intent rather than adding to them. Returns this builder
     * so calls can be chained.
     */
    fun setFlags(flags: Int): ConversationIntent = apply {
        intent.flags = flags
    }

    companion object {
        private const val CONVERSATION_ID_EXTRA = "CONVERSATION_ID"
    }
}
