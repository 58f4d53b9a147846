/*
 * Inflates the avatar cell of the carousel and, on each bind, either shows the avatar with the
 * item's image state or hides it.
 */
package app.ui.carousel

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import zendesk.ui.android.R
import zendesk.ui.android.conversation.avatar.AvatarImageView

/**
 * View Holder used for showing an avatar in the carousel.
 */
internal class AvatarViewHolder private constructor(view: View) :
    CarouselViewHolder(view) {

    val avatarView: AvatarImageView = view.findViewById(R.id.zuia_carousel_list_item_avatar)

    fun bind(
        rendering: AvatarRendering,
        cellData: CarouselItem.Avatar
    ) {
        // Both the rendering flag and a non-null image state are needed, and if either fails the
        // view is hidden.
        if (rendering.shouldShowAvatar() && cellData.avatarImageState != null) {
            // The lambda copies the incoming rendering through its builder and replaces only the
            // image state.
            avatarView.a { avatarViewRendering ->
                avatarViewRendering
                    .toBuilder()
                    .withAvatarImageState { cellData.avatarImageState }
                    .build()
            }
            // Visibility is set on every bind because a reused holder may still be GONE from an
            // earlier item.
            avatarView.visibility = View.VISIBLE
        } else {
            avatarView.visibility = View.GONE
        }
    }

    companion object {
        /**
         * With attachToRoot false the parent only supplies layout parameters, and the view is not
         * added to it here.
         */
        fun create(layoutInflater: LayoutInflater, parent: ViewGroup): AvatarViewHolder {
            val viewHolder = AvatarViewHolder(
                layoutInflater.inflate(
                    R.layout.zuia_view_carousel_item_avatar,
                    parent,
                    false
                )
            )

            return viewHolder
        }
    }
}
