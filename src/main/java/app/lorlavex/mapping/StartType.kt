/*
 * Two start kinds, new or repeat, with no attached data.
 */
package app.lorlavex.mapping

enum class StartType {
    NEW,
    REPEAT;
}
