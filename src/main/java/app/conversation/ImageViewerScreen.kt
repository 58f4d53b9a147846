/*
 * Forwards conversation state to an image viewer renderer, redrawing it each time the state
 * changes. Each redraw combines the fixed image URI and toolbar color with a status bar color read
 * from the current theme.
 */
package app.conversation

import androidx.annotation.ColorInt
import imageviewer.ImageViewerRendering
import ui.ViewRenderer

internal class ImageViewerScreen(
    private val imageUri: String,
    @ColorInt private val toolbarColor: Int?,
    private val onBackButtonClicked: () -> Unit,
    private val imageViewerRenderer: ViewRenderer<ImageViewerRendering>,
    private val conversationScreenViewModel: LanguageManager
) {

    /**
     * Suspends for as long as the state flow runs, so call it from a coroutine scoped to the
     * screen.
     */
    internal suspend fun collectState() {
        conversationScreenViewModel.conversationScreenState().collect { conversationScreenState ->
            imageViewerRenderer.render {
                // The status bar color becomes null whenever the state has no color theme.
                it
                    .sdkAttachment
                    .state { state ->
                        state
                            .copy(
                                imageUri,
                                toolbarColor = toolbarColor,
                                statusBarColor = conversationScreenState
                                    .colorTheme()
                                    ?.primaryColor()
                            )
                    }
                    .onBackButtonClicked {
                        // Runs the screen's own callback on each back click.
                        onBackButtonClicked.invoke()
                    }
                    .build()
            }
        }
    }
}
