/*
 * Shows the last message text of a conversation row, in bold while the row has unread messages.
 */
package ui.conversation

import android.graphics.Typeface
import android.view.View
import android.widget.TextView
import zendesk.ui.android.R

internal class LatestMessageViewHolder(
    view: View
) {
    private val latestMessageView: TextView = (view.findViewById(R.id.zuia_conversation_latest_message))

    fun bind(
        lastMessage: String,
        unreadMessagesCount: Int
    ) {
        // A count of zero or below uses the normal weight.
        if (unreadMessagesCount > 0)
            latestMessageView.setTypeface(null, Typeface.BOLD)
        else
            latestMessageView.setTypeface(null, Typeface.NORMAL)

        latestMessageView.text = lastMessage
    }
}
