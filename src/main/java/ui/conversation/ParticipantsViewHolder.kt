/*
 * Puts the participants' names string into the row's participants text view exactly as given.
 */
package ui.conversation

import android.view.View
import android.widget.TextView
import zendesk.ui.android.R

internal class ParticipantsViewHolder(
    view: View
) {
    private val participantsView: TextView = (view.findViewById(R.id.zuia_conversation_participants))

    fun setParticipants(participantsNames: String) {
        participantsView.text = participantsNames
    }
}
