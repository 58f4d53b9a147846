/*
 * Tells which kind of divider a MessagesDivider row stands for.
 */
package messages

enum class DividerType {
    NewMessagesDivider,
    TimeStampDivider
}
