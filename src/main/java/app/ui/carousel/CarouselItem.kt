/*
 * The private constructor means each nested subclass fixes its own carouselViewType, so the type
 * always matches the item kind.
 */
package app.ui.carousel

import avatar.AvatarImageState

/**
 * Abstract class for carousel items
 */
internal abstract class CarouselItem private constructor(val carouselViewType: SearchViewModel) {

    /**
     * A null image state makes AvatarViewHolder hide the avatar.
     */
    data class Avatar(val avatarImageState: AvatarImageState?) : CarouselItem(SearchViewModel.AVATAR)

    /**
     * Only title is required, and actions default to an empty list.
     */
    data class Item(
        val title: String,
        val description: String? = null,
        val mediaUrl: String? = null,
        val mediaType: String? = null,
        val actions: List<CarouselAction> = emptyList()
    ) : CarouselItem(SearchViewModel.ITEM)
}
