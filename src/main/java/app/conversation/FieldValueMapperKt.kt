package app.conversation

import ui.input.FieldValuePair
import zendesk.conversationkit.android.model.Field

// Converts a field and its current value to a FieldValuePair

internal fun Field.toFieldValue(): FieldValuePair {
    val fieldName = b()
    // Only the first selected option's value is used. A Select with nothing selected yields "".
    val value = when (this) {
        is Field.Text -> q()
        is Field.Email -> m()
        is Field.Select -> p().firstOrNull()?.e() ?: ""
    }
    return FieldValuePair(fieldName, value)
}
