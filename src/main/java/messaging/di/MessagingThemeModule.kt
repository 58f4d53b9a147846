/*
 * Builds the MessagingTheme from the context, the settings and the user's light and dark palettes
 * bound in MessagingComponent.
 */
package messaging.di

import android.content.Context
import dagger.Module
import dagger.Provides
import settings.ColorSet
import settings.MessagingSettings
import javax.inject.Named
import messages.MessagingTheme
import theme.MessagingThemeBuilder

@Module
class MessagingThemeModule {

    /**
     * Unscoped, so every injection builds a new theme. The builder takes light before dark, which
     * is the reverse of the parameter order here.
     */
    @Provides
    fun provideTheme(
        context: Context,
        messagingSettings: MessagingSettings,
        @Named(ColorQualifiers.USER_DARK_COLORS)
        userDarkColors: ColorSet,
        @Named(ColorQualifiers.USER_LIGHT_COLORS)
        userLightColors: ColorSet,
    ): MessagingTheme = MessagingThemeBuilder.create(context, messagingSettings, userLightColors, userDarkColors)
}
