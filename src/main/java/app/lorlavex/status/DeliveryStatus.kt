package app.lorlavex.status

import lb.g_2

/**
 * Annotation names are lowercase and differ from the constant names; renaming a constant leaves
 * them unchanged.
 */
public enum class DeliveryStatus {
    @g_2(name = "sent") SENT,
    @g_2(name = "opened") OPENED,
    @g_2(name = "replied_to") REPLIED_TO
}
