/*
 * Conversation kinds, named personal and sdkGroup in Moshi JSON.
 */
package app.lorlavex.mapping

import com.squareup.moshi.Json

enum class ConversationKind {
    @Json(name = "personal")
    PERSONAL,
    @Json(name = "sdkGroup")
    GROUP
}
