/*
 * Conversation activity states, named active and idle in Moshi JSON.
 */
package app.lorlavex.mapping

import com.squareup.moshi.Json

enum class ConversationStatus {
    @Json(name = "active")
    ACTIVE,
    @Json(name = "idle")
    IDLE
}
