/*
 * Receipt attached to a message, by default without icon or animation.
 */
package messages

data class MessageReceipt(
    val label: String,
    val icon: ReceiptIcon = ReceiptIcon.NO_ICON,
    val shouldAnimateReceipt: Boolean = false,
)
