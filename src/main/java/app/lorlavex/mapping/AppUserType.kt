/*
 * Maps wire strings onto the user or business app-user kind.
 */
package app.lorlavex.mapping

enum class AppUserType(
    internal val value: String
) {
    USER("appUser"),
    BUSINESS("appMaker");

    companion object {

        fun fromValue(value: String): AppUserType {
            // Any unrecognised string falls back to USER instead of failing.
            return values().find { it.value == value } ?: USER
        }
    }
}
