/*
 * Builds a Config from a ConfigResponseDto by unwrapping its nested config and handing each part
 * to its own converter.
 */
package app.lorlavex.mapping

import app.lorlavex.integration.toBlendModeConverter
import zendesk.conversationkit.android.internal.rest.model.ConfigResponseDto

internal fun ConfigResponseDto.toConfig(): Config {
    // The base URL is taken from its holder's value, while app, integration and retry policy each
    // go through their extension converters.
    return this.config.let { configDto ->
        Config(
            app = configDto.app.toApp(),
            baseUrl = configDto.baseUrl.value,
            integration =  configDto.integration.toBlendModeConverter(),
            restRetryPolicy = configDto.restRetryPolicy.toRetryPolicy()
        )
    }
}
