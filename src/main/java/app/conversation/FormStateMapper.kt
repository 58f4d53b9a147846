/*
 * Turns a list of conversationkit Field values into state-update functions for the form UI.
 * createFormState yields a FormState with one input per Text, Email or Select field, plus the
 * given callbacks, form id, colours and status flags. createFormFieldsState yields a read-only
 * list of name and value pairs. Both returned functions ignore the state passed in and rebuild
 * everything from the fields captured when they were created.
 */
package app.conversation

import androidx.annotation.ColorInt
import ui.input.FieldInputState
import ui.input.FieldListState
import ui.input.FieldListValue
import ui.input.FieldState
import ui.input.FormDisplayState
import ui.input.FormState
import ui.input.SelectOption
import zendesk.conversationkit.android.model.Field
import zendesk.ui.android.conversation.form.DisplayedField

/**
 * Maps LorlaVex form fields to the form UI state.
 */
internal object FormStateMapper {
    /**
     * Creates a FormState for the conversation's form input.
     * Maps all field types (Text, Email, Select) to the matching field builders.
     */
    fun createFormState(
        fields: List<Field>,
        onFormCompleted: (List<Field>) -> Unit,
        onFormFocusChanged: (Boolean) -> Unit,
        @ColorInt colorAccent: Int?,
        pending: Boolean,
        onFormDisplayedFieldsChanged: (field: DisplayedField, conversationId: String) -> Unit,
        mapOfDisplayedForm: Map<String, FormDisplayState>,
        formId: String,
        @ColorInt onActionColor: Int?,
        @ColorInt focusedFieldBorderColor: Int?,
        @ColorInt fieldBorderColor: Int?,
        hasFailed: Boolean
    ): (FormState<Field>) -> FormState<Field> {
        // The incoming FormState is never read: each call rebuilds the whole form from the
        // captured fields and arguments, so anything held only in the earlier state is replaced.
        return {
            // A field of any type other than Text, Email or Select becomes null, and mapNotNull
            // drops it, so the form can hold fewer inputs than there are fields.
            FormState.FormStateBuilder<Field>()
                .setFormStyle {
                    // Here it is the builder's current style; the six colour and status arguments
                    // are passed in this order, and any null colour is handed on as null.
                    it.withStyle(
                        colorAccent,
                        focusedFieldBorderColor,
                        fieldBorderColor,
                        onActionColor,
                        pending,
                        hasFailed
                    )
                }
                .setFields(
                    fields.mapNotNull { field ->
                        when (field) {
                            is Field.Text ->
                                FieldState.Text.Builder<Field> { state ->
                                    field.copy(text = state.text ?: "")
                                }.setState {
                                    // The update lambda above copies the field with the entered
                                    // text, turning a null text into an empty string; this input
                                    // state takes its length limits, placeholder, label and
                                    // current text from the field.
                                    FieldInputState.Text.Builder()
                                        .setMinLength(field.p())
                                        .setMaxLength(field.o())
                                        .setPlaceholder(field.d())
                                        .setLabel(field.b())
                                        .setText(field.q())
                                        .build()
                                }.build()
                            is Field.Email ->
                                FieldState.Email.Builder<Field> { state ->
                                    field.copy(email = state.email ?: "")
                                }.setState {
                                    // As for Text, a null email from the UI becomes an empty
                                    // string in the copied field; only label, placeholder and
                                    // current email are set here, with no length limits.
                                    FieldInputState.Email.Builder()
                                        .setLabel(field.b())
                                        .setPlaceholder(field.d())
                                        .setEmail(field.m())
                                        .build()
                                }.build()
                            is Field.Select ->
                                FieldState.Select.Builder<Field> { state ->
                                    // Keep only the options whose id is in the current selection
                                    field.copy(
                                        select = field.o().filter { option ->
                                            state.select.map { selected -> selected.id }.contains(option.f())
                                        }
                                    )
                                }.setState {
                                    // The update lambda above rebuilds the chosen options by
                                    // matching each selected SelectOption.id against f(): with
                                    // options a, b and c and a UI selection holding c, the copy
                                    // keeps only c, and ids that are not among the options are
                                    // dropped.
                                    FieldInputState.Select.Builder()
                                        .setLabel(field.b())
                                        .setPlaceholder(field.d())
                                        .setOptions(field.o().map { option -> SelectOption(option.f(), option.e()) })
                                        .setSelect(field.p().map { option -> SelectOption(option.f(), option.e()) })
                                        .build()
                                }.build()
                            else -> null
                        }
                    }
                ).setOnFormCompleted(onFormCompleted)
                .setOnFormFocusChanged(onFormFocusChanged)
                .setOnFormDisplayedFieldsChanged(onFormDisplayedFieldsChanged)
                .setMapOfDisplayedForm(mapOfDisplayedForm)
                .setFormId(formId)
                .build()
        }
    }

    /**
     * Creates a FieldListState that shows each field with its value.
     */
    fun createFormFieldsState(fields: List<Field>): (FieldListState) -> FieldListState {
        // As above, the incoming FieldListState is ignored; the list is rebuilt from the captured
        // fields in their original order, with one entry per field.
        return {
            FieldListState
                .FieldListStateBuilder()
                .setFieldListValue {
                    // toFieldValue gives a Select field with nothing chosen an empty string, while
                    // Text and Email fields pass their current values through as they are.
                    FieldListValue
                        .FieldListValueBuilder()
                        .setFields(fields.map { it.toFieldValue() })
                        .build()
                }.build()
        }
    }
}
