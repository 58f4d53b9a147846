/*
 * Exposes an Intent's "CREDENTIALS" extra, through a shared IntentExtra delegate, as an internal
 * string property.
 */
package app.conversation

import android.content.Intent
import extras.IntentExtras

private val credentialsStore = IntentExtras.IntentExtra("CREDENTIALS")
private var Intent.credentials: String? by credentialsStore

internal var Intent.credentialsString: String?
    get() = credentials
    set(value) {
        this.credentials = value
    }
