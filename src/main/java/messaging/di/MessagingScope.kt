/*
 * Scope annotation that makes Dagger keep one instance per MessagingComponent.
 */
package messaging.di

import javax.inject.Scope

@Scope
@Retention(AnnotationRetention.RUNTIME)
annotation class MessagingScope
