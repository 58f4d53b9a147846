/*
 * Shows an already formatted date string in the row's timestamp view and does no formatting of its
 * own.
 */
package ui.conversation

import android.view.View
import android.widget.TextView
import zendesk.ui.android.R

internal class DateTimestampViewHolder(
    view: View
) {
    private val dateTimestampView: TextView = view.findViewById(R.id.zuia_conversation_date_timestamp)

    fun setDate(formattedDate: String) {
        dateTimestampView.text = formattedDate
    }
}
