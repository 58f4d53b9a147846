/*
 * Bundles the app, base URL, integration and REST retry policy built from a config response,
 * keeping fields private behind read-only getters with suffixed names.
 */
package app.lorlavex.mapping

data class Config(
    private val app: App,
    private val baseUrl: String,
    private val integration: BlendModeConverter,
    private val restRetryPolicy: RestRetryPolicy
) {

    val appData: App
        get() = app

    val integrationValue: BlendModeConverter
        get() = integration

    val baseUrlValue: String
        get() = baseUrl

    val restRetryPolicyValue: RestRetryPolicy
        get() = restRetryPolicy
}
