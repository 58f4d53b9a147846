/*
 * Models the authentication state as a session token, a JWT, or no token; the two token kinds
 * expose their raw string read-only.
 */
package app.lorlavex.mapping

sealed class AuthToken {
    data class SessionToken(private val value: String) : AuthToken() {
        val tokenValue: String
            get() = value
    }

    data class Jwt(private val value: String) : AuthToken() {

        val jwtValue: String
            get() = value
    }

    object NoToken : AuthToken()
}
