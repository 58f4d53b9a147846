/*
 * Holds everything one conversation list row shows, with a builder that replaces fields through
 * copy and hands back the current immutable snapshot.
 */
package ui.conversation

import ui.avatar.AvatarImageState

internal data class ConversationCellState(
    val participants: String = "",
    val lastMessage: String = "",
    val avatarImageState: AvatarImageState? = null,
    val dateTimeStamp: String = "",
    val unreadMessagesCount: Int = 0,
    val clickListener: () -> Unit = {},
    val unreadMessagesCountColor: Int? = null
) {
    fun toBuilder() = ConversationCellStateBuilder(this)

    class ConversationCellStateBuilder() {
        private var state: ConversationCellState = ConversationCellState()

        // Starts from an existing state, as toBuilder does.
        constructor(state: ConversationCellState) : this() {
            this.state = state
        }

        // Every argument not passed falls back to its default, so update(participants = "A") also
        // resets lastMessage to "" and unreadMessagesCount to 0; pass all fields to keep them.
        // Here unreadMessagesCountColor comes before clickListener, unlike in the constructor.
        fun update(
            participants: String = "",
            lastMessage: String = "",
            avatarImageState: AvatarImageState? = null,
            dateTimeStamp: String = "",
            unreadMessagesCount: Int = 0,
            unreadMessagesCountColor: Int? = null,
            clickListener: () -> Unit = {},
        ): ConversationCellStateBuilder {
            state =
                state.copy(
                    participants = participants,
                    lastMessage = lastMessage,
                    avatarImageState = avatarImageState,
                    dateTimeStamp = dateTimeStamp, unreadMessagesCount = unreadMessagesCount,
                    clickListener = clickListener,
                    unreadMessagesCountColor = unreadMessagesCountColor
                )
            return this
        }

        fun build(): ConversationCellState = state
    }
}
