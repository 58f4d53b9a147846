package app.conversations.di

/**
 * Class implementation to reference the dispatcher names.
 */
object DispatcherNames {
    /**
     * These strings must match the Named qualifiers at every injection site.
     */
    const val IO_DISPATCHER_NAME = "IODispatcher"
    const val COMPUTATION_DISPATCHER_NAME = "ComputationDispatcher"
}
