/*
 * Holds a retry error's click callback and RetryErrorState, copied from a Builder when
 * constructed. toBuilder copies both values into a fresh Builder, so a caller can change one field
 * and build a new rendering while the old one keeps its values.
 */
package app.messaging.retry

import app.logger.Logger

internal class RetryErrorRendering constructor(builder: Builder) {

    companion object {
        private const val TAG = "RetryErrorRendering"
    }

    val onButtonClicked = builder.onButtonClicked
    val state = builder.state

    constructor() : this(Builder())

    fun toBuilder(): Builder = Builder(this)

    internal class Builder() {

        // A call without an argument picks the primary no-arg constructor, so building the default
        // rendering here does not recurse.
        constructor(rendering: RetryErrorRendering = RetryErrorRendering()) : this() {
            onButtonClicked = rendering.onButtonClicked
            state = rendering.state
        }

        // Until a handler is set, clicks only log through the fallback below.
        var onButtonClicked: (() -> Unit) = MissingOnButtonClickedCallback

        var state = RetryErrorState()

        fun onButtonClicked(onButtonClicked: () -> Unit) = apply { this.onButtonClicked = onButtonClicked }
        fun updateState(stateUpdate: (RetryErrorState) -> RetryErrorState) = apply { this.state = stateUpdate(state) }

        fun build(): RetryErrorRendering = RetryErrorRendering(this)

        // Default click handler that only logs that no handler was set.
        private object MissingOnButtonClickedCallback : () -> Unit {
            override fun invoke() = logMissingCallback()

            private fun logMissingCallback() {
                Logger.log(TAG, "RetryErrorRendering#onButtonClicked == null")
            }
        }
    }
}
