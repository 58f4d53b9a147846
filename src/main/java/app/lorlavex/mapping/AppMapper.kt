/*
 * Converts a REST AppDto into the App model, reading the multi-conversation flag from its nested
 * settings.
 */
package app.lorlavex.mapping

import zendesk.conversationkit.android.internal.rest.model.AppDto

internal fun AppDto.toApp(): App {
    return App(
        id = id,
        status = status,
        name = name,
        isMultiConvoEnabled = settings.isMultiConvoEnabled
    )
}
