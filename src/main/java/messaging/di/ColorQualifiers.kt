/*
 * Qualifier names that separate the user's light and dark ColorSet bindings.
 */
package messaging.di

object ColorQualifiers {
    const val USER_DARK_COLORS = "userDarkColors"
    const val USER_LIGHT_COLORS = "userLightColors"
}
