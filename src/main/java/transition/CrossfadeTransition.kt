/*
 * Builds a crossfade transition and a factory that decides when to use it. The factory returns a
 * CrossfadeTransition only for a q_2 result whose e() is not f_2.MEMORY_CACHE, and sends every
 * other result to Transition.Factory.defaultFactory. transition() packs the target's current
 * drawable, values read from the result, the duration and the size flag into one b_2 and passes it
 * to the target.
 */
package transition

import b3.f_2
import d3.b_2
import k3.e_2
import k3.j_2
import k3.q_2

/**
 * A transition that crossfades from the previous to the new drawable over [durationMillis]
 * milliseconds.
 *
 * @param durationMillis The number of milliseconds to transition between drawables.
 */
class CrossfadeTransition @JvmOverloads constructor(
    private val target: TransitionTarget,
    private val result: j_2,
    val durationMillis: Int = 100,
    val preferExactIntrinsicSize: Boolean = false
) : Transition {

    init {
        // A zero or negative duration throws IllegalArgumentException when the object is built,
        // before any transition can run.
        require(durationMillis > 0) { "durationMillis must be > 0." }
    }

    override fun transition() {
        // The fifth argument is true for any result that is not a q_2, and true for a q_2 only
        // when h() returns false.
        val parameters = b_2(
            target.getDrawable(),
            result.a(),
            result.b().J(),
            durationMillis,
            result !is q_2 || !result.h(),
            preferExactIntrinsicSize
        )
        // A result that is neither q_2 nor e_2 matches no branch, so the parameters are dropped
        // and the target is not touched.
        when (result) {
            is q_2 -> target.a(parameters)
            is e_2 -> target.f(parameters)
        }
    }

    class CrossfadeTransitionFactory @JvmOverloads constructor(
        val durationMillis: Int = 100,
        val preferExactIntrinsicSize: Boolean = false
    ) : Transition.Factory {

        init {
            require(durationMillis > 0) { "durationMillis must be > 0." }
        }

        override fun create(target: TransitionTarget, result: j_2): Transition {
            // For example, a q_2 whose e() is MEMORY_CACHE and an e_2 both get the default
            // transition.
            return if (result is q_2 && result.e() == f_2.MEMORY_CACHE) {
                Transition.Factory.defaultFactory.create(target, result)
            } else if (result !is q_2) {
                Transition.Factory.defaultFactory.create(target, result)
            } else {
                CrossfadeTransition(target, result, durationMillis, preferExactIntrinsicSize)
            }
        }

        override fun equals(other: Any?): Boolean {
            return this === other || other is CrossfadeTransitionFactory &&
                    durationMillis == other.durationMillis &&
                    preferExactIntrinsicSize == other.preferExactIntrinsicSize
        }

        override fun hashCode(): Int {
            var result = durationMillis
            result = 31 * result + preferExactIntrinsicSize.hashCode()
            return result
        }
    }
}
