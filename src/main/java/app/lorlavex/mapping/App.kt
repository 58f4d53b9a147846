/*
 * Holds an app's id, status, name and multi-conversation flag in private fields, read through
 * renamed public getters.
 */
package app.lorlavex.mapping

data class App(
    private val id: String,
    private val status: String,
    private val name: String,
    private val isMultiConvoEnabled: Boolean
) {

    val appId: String
        get() = id

    val appStatus: String
        get() = status

    val appName: String
        get() = name

    val multiConvoEnabled: Boolean
        get() = isMultiConvoEnabled
}
