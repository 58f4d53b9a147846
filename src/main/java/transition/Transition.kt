package transition

import k3.j_2

interface Transition {
    /**
     * Transition a [Drawable] on a [TransitionTarget].
     */
    fun transition()

    /**
     * A factory that creates [Transition] implementations for [TransitionTarget]s.
     *
     * @see [DrawableTransition], [CrossfadeTransition].
     */
    interface Factory {

        fun create(target: TransitionTarget, result: j_2): Transition

        // Shared fallback used by CrossfadeTransitionFactory. @JvmField exposes it to Java as a
        // field.
        companion object TransitionFactoryCompanion {
            @JvmField
            val defaultFactory: Factory = DrawableTransition.DrawableTransitionFactory()
        }
    }
}
