/*
 * Supplies one OrderType, created once per MessagingScope component.
 */
package messaging.di

import core.OrderType
import dagger.Module
import dagger.Provides

@Module
class ConfigModule {

    @Provides
    @MessagingScope
    fun provideConfig(): OrderType {
        return OrderType.create()
    }
}
