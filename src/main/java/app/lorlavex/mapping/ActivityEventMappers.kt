package app.lorlavex.mapping

import internal.DateUtils
import zendesk.conversationkit.android.internal.faye.WsActivityEventDto

/**
 * Type and role strings with no matching constant become null rather than failing.
 */
internal fun WsActivityEventDto.toActivityEvent(conversationId: String, appMakerLastRead: Double?) =
    ActivityEvent(
        conversationId,
        ConversationEventType.values().firstOrNull { it.type == j() },
        g(),
        h().h(),
        h().f(),
        AppUserType.values().firstOrNull { it.value == i() },
        // Business events use the app maker's last read time instead of the user's
        (AppUserType.BUSINESS.value == i()).let {
            // For business events a null appMakerLastRead is handed to DateUtils unchanged.
            if (it) DateUtils.toLocalDateTime(appMakerLastRead) else DateUtils.toLocalDateTime(h().g())
        }
    )
