/*
 * Only the nested PlainAction and LinkAction can extend this class, because its constructor is
 * private.
 */
package app.ui.carousel

/**
 * Action that can be attached to a carousel item.
 */
abstract class CarouselAction private constructor(
    val id: String,
    val text: String,
    val clickListener: (CarouselAction) -> Unit = {}
) {
    class PlainAction(
        id: String,
        text: String,
        clickListener: (CarouselAction) -> Unit
    ) : CarouselAction(id, text, clickListener)

    // Only link actions carry a url.
    class LinkAction(
        id: String,
        text: String,
        clickListener: (CarouselAction) -> Unit,
        val url: String
    ) : CarouselAction(id, text, clickListener)
}
