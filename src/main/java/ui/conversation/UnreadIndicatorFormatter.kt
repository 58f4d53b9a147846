/*
 * Turns an unread count into badge text: 99 shows as "99", while 100 or more shows the
 * maximum-indicator string resource.
 */
package ui.conversation

import android.content.Context
import zendesk.ui.android.R

internal object UnreadIndicatorFormatter {
    private const val MAX_UNREAD_COUNT = 99

    fun format(toRender: Int, context: Context): String {
        return if (toRender > MAX_UNREAD_COUNT) context.getString(R.string.zuia_conversation_list_item_unread_indicator_maximum) else toRender.toString()
    }
}
