/*
 * Shared function values that take the argument types of message, form, carousel and field
 * callbacks and discard them, for use wherever a handler must be supplied but no reaction is
 * wanted.
 */
package app.ui.callbacks

import app.ui.carousel.CarouselAction
import messages.ChatItem
import zendesk.conversationkit.android.model.Field
import zendesk.conversationkit.android.model.MessageAction
import zendesk.ui.android.conversation.form.DisplayedField

// Default callbacks that ignore their arguments.

val onReply: (MessageAction.Reply) -> Unit =
    { _ -> }
val onParticipant: (ChatItem.MessageContainer) -> Unit =
    { _ -> }
val onFieldsChanged: (List<Field>, ChatItem.MessageContainer) -> Unit =
    { _, _ -> }
/**
 * The single argument binds to the implicit it parameter and goes unused.
 */
val onItem: (CarouselAction) -> Unit =
    { }
val onEmpty: () -> Unit =
    { }
val onBoolean: (Boolean) -> Unit =
    { }
val onDisplayedField: (DisplayedField, String) -> Unit =
    { _, _ -> }
