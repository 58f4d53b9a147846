package app.messaging.di

import javax.inject.Scope

/**
 * The Dagger scope for the [ConversationActivity][zendesk.messaging.android.internal.conversationscreen.ConversationActivity].
 */
@Scope
@Retention(AnnotationRetention.RUNTIME)
internal annotation class ConversationScope
