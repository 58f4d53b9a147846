/*
 * Passes the result's a() value straight to the target with no animation, to target.a for q_2
 * results and to target.f for e_2 results. Its stateless factory serves as the shared default.
 */
package transition

import k3.e_2
import k3.j_2
import k3.q_2

class DrawableTransition(
    private val target: TransitionTarget,
    private val result: j_2
) : Transition {
    /** @see Transition.transition */
    override fun transition() {
        when (result) {
            is q_2 -> target.a(result.a())
            is e_2 -> target.f(result.a())
        }
    }

    class DrawableTransitionFactory : Transition.Factory {
        override fun create(target: TransitionTarget, result: j_2): Transition {
            return DrawableTransition(target, result)
        }

        /**
         * All instances are equal because the factory has no fields.
         */
        override fun equals(other: Any?): Boolean = other is DrawableTransitionFactory

        override fun hashCode(): Int = DrawableTransitionFactory::class.java.hashCode()
    }
}
