package transition

import android.graphics.drawable.Drawable
import android.view.View
import m3.a_2

/**
 * getDrawable may return null when the target holds no drawable yet.
 */
interface TransitionTarget : a_2 {

    /** Get the current [Drawable] for this target. */
    fun getDrawable(): Drawable?

    /** Get the view associated with this [TransitionTarget]. */
    fun getView(): View
}
