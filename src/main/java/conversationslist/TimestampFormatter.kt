/*
 * Turns a message's LocalDateTime into a conversation-list timestamp relative to a supplied
 * current time. formatRelative chooses by year gap, whole-day gap, calendar month and day, then
 * elapsed milliseconds, and returns either one of three formatters' output or the localized "just
 * now" string. The locale and 24-hour flag are injected once, so the formatters are built at
 * construction and reused.
 */
package conversationslist

import android.content.Context
import datetime.toEpochMillis
import app.conversations.di.ActivityScope
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import java.time.temporal.ChronoUnit
import java.util.Locale
import javax.inject.Inject
import javax.inject.Named
import zendesk.messaging.R

@ActivityScope
internal class TimestampFormatter @Inject constructor(
    private val appContext: Context,
    @Named(NamedKeys.localeName) locale: Locale,
    @Named(NamedKeys.format24hName) is24HourFormat: Boolean
) {
    /**
     * The 24-hour pattern gives e.g. "9:05"; otherwise "9:05 AM" with a locale-specific marker.
     */
    private val timeOnlyFormat: DateTimeFormatter =
        DateTimeFormatter.ofPattern(
            if (is24HourFormat) "H:mm" else "h:mm a",
            locale
        )

    /**
     * Gives month and day only, e.g. "Mar 05", with no time.
     */
    private val dayAndTimeFormat: DateTimeFormatter = DateTimeFormatter.ofPattern("MMM dd", locale)
    private val monthDayAndYearFormat: DateTimeFormatter = DateTimeFormatter.ofPattern("MMM dd, yyyy", locale)

    /**
     * A message later than currentDateTime fails every check and yields "just now".
     */
    fun formatRelative(localDateTimeFromMessage: LocalDateTime, currentDateTime: LocalDateTime): String {
        // Only year numbers are compared, so Dec 31 versus Jan 1 already shows the year.
        return if (currentDateTime.year - localDateTimeFromMessage.year >= 1) {
            formatMonthDayAndYear(localDateTimeFromMessage)
        } else {
            when {
                // Counts whole 24-hour spans, so 23:00 yesterday versus 01:00 today gives 0. The
                // next two checks catch that calendar-day change.
                ChronoUnit.DAYS.between(localDateTimeFromMessage, currentDateTime) >= 1 -> formatDayAndTime(localDateTimeFromMessage)
                both(currentDateTime.monthValue > localDateTimeFromMessage.monthValue, currentDateTime.dayOfMonth != localDateTimeFromMessage.dayOfMonth) -> formatDayAndTime(localDateTimeFromMessage)
                both(currentDateTime.monthValue == localDateTimeFromMessage.monthValue, currentDateTime.dayOfMonth > localDateTimeFromMessage.dayOfMonth) -> formatDayAndTime(localDateTimeFromMessage)
                // At least one minute (60000 ms) old: show the time of day
                currentDateTime.toEpochMillis() - localDateTimeFromMessage.toEpochMillis() >= 60000L -> formatTimeOnly(localDateTimeFromMessage)
                else -> appContext.getString(R.string.zma_conversation_list_item_timestamp_just_now)
            }
        }
    }

    fun both(firstPrecondition: Boolean, secondPrecondition: Boolean): Boolean = firstPrecondition && secondPrecondition

    fun formatDayAndTime(timestamp: LocalDateTime): String {
        return dayAndTimeFormat.format(timestamp)
    }

    fun formatMonthDayAndYear(timestamp: LocalDateTime): String {
        return monthDayAndYearFormat.format(timestamp)
    }

    fun formatTimeOnly(timestamp: LocalDateTime): String {
        return timeOnlyFormat.format(timestamp)
    }
}
