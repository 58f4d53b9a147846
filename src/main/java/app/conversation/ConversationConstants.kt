/*
 * Holds shared millisecond delays and field line limits, both set to one.
 */
package app.conversation

internal object ConversationConstants {
    const val SHORT_DELAY_MS = 3000L
    const val ONE_MINUTE_MS = 60000L
    const val FIELD_MIN_LINES = 1
    const val FIELD_MAX_LINES = 1
    const val FIFTEEN_MINUTES_MS = 900000L
}
