package app.messaging.retry

import androidx.annotation.ColorInt

/**
 * Representation of the state of a retry error.
 *
 * @property retryMessageText text of the retry message
 * @property retryMessageTextColor color of the retry message text
 * @property retryButtonText text of the retry button
 * @property retryButtonTextColor color of the retry button text
 */
internal data class RetryErrorState(
    val retryMessageText: String = "",
    @ColorInt val retryMessageTextColor: Int? = null,
    val retryButtonText: String = "",
    @ColorInt val retryButtonTextColor: Int? = null
) {

    /**
     * Starts from this state, so fields that are never set keep their current values.
     */
    fun toBuilder(): RetryErrorStateBuilder = RetryErrorStateBuilder(this)

    class RetryErrorStateBuilder() {

        constructor(state: RetryErrorState) : this() {
            this.state = state
        }

        // Setters replace the state with a copy and never modify a state passed in or already
        // built.
        private var state = RetryErrorState()

        fun setRetryButtonText(text: String) = apply { state = state.copy(retryButtonText = text) }
        fun setRetryMessageText(text: String) = apply { state = state.copy(retryMessageText = text) }
        // Colors default to null. The setters take only non-null values, so a builder cannot clear
        // a color back to null.
        fun setRetryButtonTextColor(@ColorInt color: Int) = apply { state = state.copy(retryButtonTextColor = color) }
        fun setRetryMessageTextColor(@ColorInt color: Int) = apply { state = state.copy(retryMessageTextColor = color) }

        fun build() = state
    }
}
