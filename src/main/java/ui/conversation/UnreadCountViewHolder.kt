/*
 * Shows or hides a conversation row's unread badge. A positive count is formatted and capped by
 * UnreadIndicatorFormatter, and the badge background is tinted with the given color or the default
 * unread color.
 */
package ui.conversation

import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import zendesk.ui.android.R

internal class UnreadCountViewHolder(
    val itemView: View
) {

    private val unreadCountView: TextView = itemView.findViewById(R.id.zuia_conversation_unread_count)

    fun bind(
        unreadConversationsCount: Int,
        unreadMessagesCountColor: Int?
    ) {
        // A count of zero or below hides the badge with GONE, so it takes no layout space.
        if (unreadConversationsCount > 0) {
            val context = unreadCountView.context
            unreadCountView.text = UnreadIndicatorFormatter.format(unreadConversationsCount, context)
            val dr = unreadCountView.background
            // A null color falls back to colorUnreadMessages from resources.
            if (unreadMessagesCountColor != null) {
                DrawableCompat.setTint(
                    DrawableCompat.wrap(dr),
                    unreadMessagesCountColor
                );
            } else {
                DrawableCompat.setTint(
                    DrawableCompat.wrap(dr),
                    ContextCompat.getColor(
                        itemView.context,
                        R.color.colorUnreadMessages
                    )
                );
            }
            unreadCountView.visibility = View.VISIBLE
        } else {
            unreadCountView.visibility = View.GONE
        }
    }
}
