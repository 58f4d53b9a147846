package app.messaging.di

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.savedstate.SavedStateRegistryOwner
import dagger.BindsInstance
import dagger.Component
import zendesk.messaging.android.internal.conversationscreen.ConversationActivity

/**
 * The ConversationComponent is responsible to inject dependencies into instances of
 * [ConversationActivity] at runtime.
 *
 * The scope that wraps it is [ConversationScope].
 *
 * @See Dagger2 as the library for dependency injection management
 */
@ConversationScope
@Component(
    modules = [
        ConversationModule::class,
        ConversationProvidersModule::class,
    ],
)
internal interface ConversationComponent {

    /**
     * Fills the activity's injected members from this graph. The view model comes from
     * ConversationModule, which reads the conversation id from the activity intent extra
     * "CONVERSATION_ID".
     */
    fun inject(activity: ConversationActivity)

    /**
     * The activity, saved-state owner and args are bound instances, so each activity instance
     * needs its own component. defaultArgs may be null.
     */
    @Component.Factory
    interface Factory {

        /**
         * Creates the component. This is the way we "bind" the given activity, saved state registry
         * owner and default arguments to the DI Graph.
         * Please see [ConversationModule.provideConversationViewModel] for more details
         */
        fun create(
            @BindsInstance activity: AppCompatActivity,
            @BindsInstance savedStateRegistryOwner: SavedStateRegistryOwner,
            @BindsInstance defaultArgs: Bundle? = null
        ): ConversationComponent
    }
}
