/*
 * Loads a conversation avatar into its image view through Coil. A default drawable serves as
 * placeholder, error and fallback image, and the image is circle-cropped when the state asks for
 * it. Each bind cancels the previous load first, and clear cancels without starting another.
 */
package ui.conversation

import android.content.res.Resources
import android.view.View
import androidx.core.content.res.ResourcesCompat
import coil.request.Disposable
import coil.request.ImageRequest
import coil.transform.CircleCropTransformation
import com.google.android.material.imageview.ShapeableImageView
import ui.avatar.AvatarImageState
import ui.avatar.AvatarShape
import ui.image.ImageLoaderFactory
import zendesk.ui.android.R

internal class AvatarViewHolder(view: View) {
    private var imageRequest: Disposable? = null
    private val avatarView: ShapeableImageView = view.findViewById(R.id.zuia_conversation_avatar_image_view)

    private fun ShapeableImageView.defaultDrawable(
        resources: Resources
    ) = ResourcesCompat.getDrawable(resources, R.drawable.zuia_conversation_avatar_default, context.theme)

    fun bind(avatarImageState: AvatarImageState?) {
        val resources = avatarView.context.resources
        // Cancelling the earlier load keeps a slow, older image from landing on a reused row.
        imageRequest?.dispose()

        val uri = avatarImageState?.uri
        // With no URI, Coil shows the fallback drawable, and the background is removed so nothing
        // shows behind it.
        if (uri == null) {
            avatarView.background = null
        }

        val loader = ImageLoaderFactory.getImageLoader(avatarView.context)
        val request = ImageRequest.Builder(avatarView.context)
            .data(uri)
            .placeholder(avatarView.defaultDrawable(resources))
            .error(avatarView.defaultDrawable(resources))
            .fallback(avatarView.defaultDrawable(resources))
            .target(avatarView)

        // A null state or any other shape leaves the image uncropped.
        if (avatarImageState?.shape == AvatarShape.CIRCLE) {
            request.transformations(CircleCropTransformation())
        }

        imageRequest = loader.enqueue(request.build())
    }

    fun clear() {
        imageRequest?.dispose()
    }
}
