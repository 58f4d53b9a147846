/*
 * Dagger component that builds the messaging object graph from the storage, theme, config, chat
 * and feature modules, scoped to MessagingScope so that bindings marked with it give one instance
 * per component. Runtime values come in through the factory and are bound as instances. The
 * getters hand the theme factory, the subcomponent factories and the OrderType to code outside the
 * graph, which is how the rest of the program reaches this graph.
 */
package messaging.di

import android.content.Context
import app.conversations.di.ConversationsListComponent
import app.di.providers.ThemeFactory
import core.OrderType
import dagger.BindsInstance
import dagger.Component
import settings.ColorSet
import settings.MessagingSettings
import lorlavex.LorlaVex
import screens.AttachmentComponent
import screens.SettingsComponent
import javax.inject.Named
import credentials.Credentials
import kotlinx.coroutines.CoroutineScope
import events.MessagingEvent
import chat.ChatModule
import featureflags.FeatureFlagManager
import features.FeatureModule

@MessagingScope
@Component(
    modules = [
        StorageModule::class,
        MessagingThemeModule::class,
        ConfigModule::class,
        ChatModule::class,
        FeatureModule::class
    ]
)
internal interface MessagingComponent {

    fun getThemeFactory(): ThemeFactory
    fun getChatFactory(): ConversationsListComponent.Factory
    fun getAttachmentFactory(): AttachmentComponent.Factory
    fun getSettingsFactory(): SettingsComponent.Factory
    fun getConfig(): OrderType

    @Component.Factory
    fun interface Factory {
        fun create(
            @BindsInstance context: Context,
            @BindsInstance zendeskCredentials: Credentials,
            @BindsInstance @Named("baseUrl") baseUrl: String,
            @BindsInstance messagingSettings: MessagingSettings,
            @BindsInstance lorlaVex: LorlaVex,
            @BindsInstance dispatchEvent: suspend (event: MessagingEvent) -> Unit,
            @BindsInstance coroutineScope: CoroutineScope,
            @BindsInstance @Named(ColorQualifiers.USER_LIGHT_COLORS) userLightColors: ColorSet,
            @BindsInstance @Named(ColorQualifiers.USER_DARK_COLORS) userDarkColors: ColorSet,
            @BindsInstance featureFlagManager: FeatureFlagManager
        ): MessagingComponent
    }
}
