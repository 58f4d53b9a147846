/*
 * Material bottom-sheet dialog that shows message and action text taken from a
 * BottomSheetRendering, whose state field holds a BottomSheetState. render applies an update
 * function to the stored rendering and pushes texts and colors into the views. When
 * showBottomSheet is true and the dialog is hidden, it shows the dialog and starts a main-thread
 * coroutine that cancels it after the duration. Tapping the action runs actionUpdate and then
 * dismisses. Cancelling runs alternativeUpdate. Dismissal and window detach stop the timer.
 */
package bottomsheet

import android.content.Context
import android.content.DialogInterface
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.google.android.material.bottomsheet.BottomSheetDialog
import am.ThemeUtil
import cl.Renderer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import zendesk.ui.android.R

internal class BottomSheetView(context: Context) : BottomSheetDialog(context), Renderer<BottomSheetRendering> {

    private val container: LinearLayout?
    private val messageTextView: TextView?
    private val actionsTextView: TextView?
    private var hideScope: CoroutineScope? = null
    private var state: BottomSheetRendering = BottomSheetRendering()

    init {
        // The overlay is applied before setContentView so the inflated layout resolves the
        // overlay's attributes.
        context.theme.applyStyle(R.style.ThemeOverlay_ZendeskComponents_BottomSheetStyle, false)
        setContentView(R.layout.zuia_bottom_sheet_view)
        container = findViewById(R.id.zuia_bottom_sheet_container)
        messageTextView = findViewById(R.id.zuia_bottom_sheet_message_text)
        actionsTextView = findViewById(R.id.zuia_bottom_sheet_actions_text)
        // The identity update pushes the initial rendering into the views and registers the
        // listeners.
        render { it }
        setCancelable(true)
    }

    override fun render(renderingUpdate: (BottomSheetRendering) -> BottomSheetRendering) {
        state = renderingUpdate(state)
        val builder = state.state
        // A null color falls back to the theme attribute, so the theme decides unless the state
        // sets a color.
        val bkgColor = builder.backgroundColor ?: ThemeUtil.resolveColor(context, R.attr.colorPrimary)
        val messageTextColor = builder.messageTextColor
            ?: ThemeUtil.resolveColor(context, R.attr.bottomSheetMessageTextColor)
        val actionTextColor = builder.actionTextColor
            ?: ThemeUtil.resolveColor(context, R.attr.bottomSheetActionTextColor)

        container?.setBackgroundColor(bkgColor)
        messageTextView?.text = builder.messageText
        messageTextView?.setTextColor(messageTextColor)
        actionsTextView?.text = builder.actionText
        actionsTextView?.setTextColor(actionTextColor)
        actionsTextView?.setOnClickListener(::onActionClick)
        setOnCancelListener(::onCancel)
        // Shows the dialog and starts the timer only when the state asks for it; a false value
        // does not hide an open sheet.
        if (builder.showBottomSheet) scheduleAutoDismiss()
    }

    override fun dismiss() {
        super.dismiss()
        cancelHideScope()
    }

    private fun cancelHideScope() {
        hideScope?.let { scope ->
            scope.cancel()
            // Clearing the field makes later dismiss or detach calls do nothing here.
            hideScope = null
        }
    }

    private fun scheduleAutoDismiss() {
        // The guard keeps a render that arrives while the sheet is open from starting a second
        // timer, so a new duration applies only the next time the sheet is shown.
        if (!this.isShowing) {
            show()

            val scope = CoroutineScope(Dispatchers.Main)

            scope.launch {
                // With the default 5000 ms, the sheet closes about five seconds after show.
                delay(state.state.duration)
                if (this@BottomSheetView.isShowing) {
                    // Uses cancel, not dismiss, so the cancel listener fires and alternativeUpdate
                    // runs on timeout.
                    this@BottomSheetView.cancel()
                }
            }

            hideScope = scope
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Stops the pending timer so it cannot fire after the window is gone.
        cancelHideScope()
    }

    private fun onActionClick(v: View) {
        state.actionUpdate()
        // Dismissing does not trigger the cancel listener, so an action tap runs only
        // actionUpdate.
        dismiss()
    }

    private fun onCancel(dialogInterface: DialogInterface) {
        state.alternativeUpdate()
    }
}
