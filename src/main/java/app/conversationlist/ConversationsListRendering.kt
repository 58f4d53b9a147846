package app.conversationlist

import messages.ConversationEntry.ConversationListEntry
import messages.ConversationEntry.LoadMoreEntry
import messages.ConversationEntry.LoadMoreStatus

/**
 * Global and initial set of rendering parameters for the conversations list.
 *
 * @property onLastItemScrolled callback for last item scrolled
 * @property onRetryItemClick callback for retry item click
 * @property loadMoreStatus LoadMoreStatus Status of the last item in the list
 * @property state state of the conversations list view child. It contains everything needed for the current state to be represented visually.
 */
internal class ConversationsListRendering(builder: ConversationsListRenderingBuilder = ConversationsListRenderingBuilder()) {

    /**
     * Read from the builder once; later builder changes don't affect this instance.
     */
    val onListItemClick = builder.getListItemClick()
    val onRetryItemClick = builder.getRetryItemClick()
    val loadMoreStatus = builder.getLoadMoreStatus()
    val onLastItemScrolled = builder.getLastItemScrolled()
    val state = builder.getState()

    fun toBuilder() = ConversationsListRenderingBuilder(this)

    /**
     * Starts from no-op callbacks, NONE status and an empty state.
     */
    class ConversationsListRenderingBuilder internal constructor() {
        private var onListItemClick: (ConversationListEntry) -> Unit = {}
        private var onRetryItemClick: (LoadMoreEntry) -> Unit = {}
        private var loadMoreStatus: LoadMoreStatus = LoadMoreStatus.NONE
        private var onLastItemScrolled: () -> Unit = {}
        private var state: ConversationsListState = ConversationsListState()

        // A bare ConversationsListRenderingBuilder() resolves to the internal no-argument
        // constructor, since Kotlin prefers the overload needing no defaults, so this default and
        // the rendering's default builder don't recurse.
        constructor(rendering: ConversationsListRendering = ConversationsListRendering()) : this() {
            onListItemClick = rendering.onListItemClick
            onRetryItemClick = rendering.onRetryItemClick
            loadMoreStatus = rendering.loadMoreStatus
            onLastItemScrolled = rendering.onLastItemScrolled
            state = rendering.state
        }

        /**
         * Sets a callback for event when the list of conversation items is scrolled to the last item.
         */
        fun setOnLastItemScrolled(onLastItemScrolled: () -> Unit) = apply {
            this.onLastItemScrolled = onLastItemScrolled
        }

        /**
         * Sets a callback for event when any of the conversation items in the list is clicked.
         */
        fun setOnListItemClick(onListItemClickLambda: (ConversationListEntry) -> Unit) = apply {
            onListItemClick = onListItemClickLambda
        }

        /**
         * Sets callback for click on retry item event.
         */
        fun setOnRetryItemClick(onRetryItemClickLambda: (LoadMoreEntry) -> Unit) = apply {
            onRetryItemClick = onRetryItemClickLambda
        }

        /**
         * Updated the loadMoreStatus
         */
        internal fun setLoadMoreStatus(loadMoreStatus: LoadMoreStatus) {
            // This and the other internal setters return Unit rather than the builder, so they
            // can't be chained.
            this.loadMoreStatus = loadMoreStatus
        }

        /**
         * Sets a callback for event when the list of conversation items is scrolled to the last item.
         */
        internal fun setLastItemScrolledCallback(onLastItemScrolled: () -> Unit) {
            this.onLastItemScrolled = onLastItemScrolled
        }

        internal fun setListItemClickCallback(onListItemClick: (ConversationListEntry) -> Unit) {
            this.onListItemClick = onListItemClick
        }

        /**
         * Sets callback for click on retry item event.
         */
        internal fun setRetryItemClickCallback(onRetryItemClick: (LoadMoreEntry) -> Unit) {
            this.onRetryItemClick = onRetryItemClick
        }

        /**
         * The state representing current conversations list.
         */
        internal fun setState(state: ConversationsListState) {
            this.state = state
        }

        /**
         * Updates the the underlying  state by using the [stateUpdate] lambda expression.
         *
         * @param stateUpdate to be used to convert the current state of the renderer into a whole new [ConversationsListState]
         * @return the [ConversationsListRenderingBuilder] builder in order to chain several calls.
         */
        internal fun updateState(stateUpdate: (ConversationsListState) -> ConversationsListState) = apply {
            // The lambda receives the state as currently held, so successive calls compose, e.g.
            // one adding conversations and a later one setting LOADING.
            state = stateUpdate(state)
        }

        fun getListItemClick() = onListItemClick

        fun getRetryItemClick() = onRetryItemClick

        fun getLoadMoreStatus() = loadMoreStatus

        fun getLastItemScrolled() = onLastItemScrolled

        fun getState() = state

        // Each call creates a new rendering from current values; the builder stays usable.
        fun build(): ConversationsListRendering {
            return ConversationsListRendering(this)
        }
    }
}
