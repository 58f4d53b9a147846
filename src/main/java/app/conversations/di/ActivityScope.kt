package app.conversations.di

import javax.inject.Scope

/**
 * Used to denote the lifecycle of the scoped objects within the ConversationsListActivity component
 * that persist for the duration of its Activity instance. See [ConversationsListComponent].
 */
@Scope
@Retention(AnnotationRetention.RUNTIME)
internal annotation class ActivityScope
