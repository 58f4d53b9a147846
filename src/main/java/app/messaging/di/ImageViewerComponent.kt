package app.messaging.di

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.savedstate.SavedStateRegistryOwner
import dagger.BindsInstance
import dagger.Component
import zendesk.messaging.android.internal.conversationscreen.ImageViewerActivity

/**
 * The ImageViewerComponent is responsible to inject dependencies into instances of
 * [ImageViewerActivity] at runtime.
 *
 * The scope that wraps it is [ImageViewerScope].
 *
 * @See Dagger2 as the library for dependency injection management
 */
@ImageViewerScope
@Component(
    modules = [
        ConversationModule::class,
        ConversationProvidersModule::class,
    ],
)
/**
 * Reuses the conversation modules, so this graph can also build a ConversationViewModel. Its
 * conversation id is read from this activity's "CONVERSATION_ID" extra.
 */
internal interface ImageViewerComponent {

    fun inject(activity: ImageViewerActivity)

    /**
     * The activity and saved-state owner are bound instances, so each activity instance needs its
     * own component. defaultArgs may be null.
     */
    @Component.Factory
    interface Factory {

        /**
         * Creates the component. This is the way we "bind" the given activity, saved state registry
         * owner and default arguments to the DI Graph.
         */
        fun create(
            @BindsInstance activity: AppCompatActivity,
            @BindsInstance savedStateRegistryOwner: SavedStateRegistryOwner,
            @BindsInstance defaultArgs: Bundle? = null
        ): ImageViewerComponent
    }
}
