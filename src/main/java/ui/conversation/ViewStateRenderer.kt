/*
 * A fun interface, so a lambda can serve as a renderer; contravariant in T.
 */
package ui.conversation

internal fun interface ViewStateRenderer<in T> {
    fun render(viewState: T)
}
