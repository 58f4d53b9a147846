package app.conversations.di

import androidx.appcompat.app.AppCompatActivity
import dagger.BindsInstance
import dagger.Component
import zendesk.messaging.android.internal.conversationslistscreen.ConversationsListActivity

/**
 * Dagger component that injects dependencies to be used within the scope of the
 * ConversationsListActivity lifecycle.
 */
@ActivityScope
@Component(
    modules = [
        ConversationsModule::class,
        RealtimeModule::class
    ]
)
/**
 * ActivityScope providers yield one instance per component, so each component created by the
 * Activity gets its own set.
 */
internal interface ConversationsListComponent {
    /**
     * Reference to the Activity, so that it's part of the dependency graph.
     */
    @Component.Factory
    interface Factory {
        /**
         * Binds the activity as AppCompatActivity so module providers, such as the controller's
         * context, can receive it.
         */
        fun create(@BindsInstance activity: AppCompatActivity): ConversationsListComponent
    }

    /**
     * Function used to inject dependencies declared in this component into the Activity
     */
    fun inject(activity: ConversationsListActivity)
}
