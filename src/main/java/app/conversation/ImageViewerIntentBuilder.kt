/*
 * Builds an Intent aimed at ImageViewerActivity, passing it to putCredentials on construction and
 * to putImageUri or flag setting through chained calls, then hands the same instance back from
 * getIntent.
 */
package app.conversation

import android.content.Context
import android.content.Intent
import zendesk.messaging.android.internal.conversationscreen.ImageViewerActivity

class ImageViewerIntentBuilder(context: Context, credentials: String) {

    private val intent = Intent(context, ImageViewerActivity::class.java)

    init {
        putCredentials(intent, credentials)
    }

    fun withImageUri(uri: String): ImageViewerIntentBuilder {
        putImageUri(intent, uri)

        return this
    }

    /**
     * Returns the live instance rather than a copy, so later builder calls still change it.
     */
    fun getIntent(): Intent {
        return intent
    }

    fun withFlags(flags: Int): ImageViewerIntentBuilder {
        // Replaces every previously set flag rather than adding to them.
        intent.flags = flags

        return this
    }
}
