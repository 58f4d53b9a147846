/*
 * Qualifier names pairing injected locale and 24-hour flag with their consumers.
 */
package conversationslist

internal object NamedKeys {
    internal const val format24hName = "Format_24h"
    internal const val localeName = "Locale"
}
