package app.messaging.di

import javax.inject.Scope

/**
 * The Dagger scope for the [ImageViewerActivity][zendesk.messaging.android.internal.conversationscreen.ImageViewerActivity].
 */
@Scope
@Retention(AnnotationRetention.RUNTIME)
internal annotation class ImageViewerScope
