/*
 * Immutable bottom-sheet settings, plus a builder that starts from defaults or from an existing
 * state. Each setter swaps the held state for a copy with one field changed and returns the
 * builder for chaining, and build returns the current copy. Null colors make BottomSheetView fall
 * back to theme attributes.
 */
package bottomsheet

import androidx.annotation.ColorInt

/**
 * Input for updating [BottomSheetView].
 */
data class BottomSheetState(
    val messageText: String = "",
    val actionText: String = "",
    val duration: Long = 5_000L,
    val showBottomSheet: Boolean = false,
    @ColorInt val backgroundColor: Int? = null,
    @ColorInt val messageTextColor: Int? = null,
    @ColorInt val actionTextColor: Int? = null
) {
    /**
     * Seeds the builder with this state, so later setters change only the fields they name and
     * keep the rest.
     */
    fun toBuilder() = BottomSheetStateBuilder(this)

    /**
     * State Builder for [BottomSheetState]
     */
    class BottomSheetStateBuilder {
        // Starts from the defaults: empty texts, a 5000 ms duration, hidden, and theme colors.
        private var state: BottomSheetState = BottomSheetState()

        constructor()

        constructor(fromState: BottomSheetState) {
            state = fromState
        }

        fun setMessageText(text: String) = apply { state = state.copy(messageText = text) }

        fun setActionText(text: String) = apply { state = state.copy(actionText = text) }

        fun setBackgroundColor(@ColorInt color: Int) = apply { state = state.copy(backgroundColor = color) }

        fun setMessageTextColor(@ColorInt color: Int) = apply { state = state.copy(messageTextColor = color) }

        fun setDuration(duration: Long) = apply { state = state.copy(duration = duration) }

        fun setActionTextColor(@ColorInt color: Int) = apply { state = state.copy(actionTextColor = color) }

        fun setShowBottomSheet(showBottomSheet: Boolean) = apply { state = state.copy(showBottomSheet = showBottomSheet) }

        // Returns the held instance itself, so further setter calls do not change an already built
        // state.
        fun build() = state
    }
}
