/*
 * Builds and shows an AlertDialog from the fields set on it, which are read only inside show and
 * so must be set before it. show wraps each button tap in a fresh Positive or Negative and hands
 * it to the listener. That Answer closes whichever dialog alertDialog holds when it is invoked, so
 * the listener decides when, and whether, the dialog goes away.
 */
package dialogs

import android.content.Context
import android.widget.ImageView
import androidx.appcompat.app.AlertDialog
import com.bumptech.glide.Glide

/**
 * A message with a title, an optional image (a URL, loaded with Glide), and a positive and a
 * negative button whose taps go to the listener. The listener dismisses it through the
 * [Positive] or [Negative] it is handed.
 */
class MessageDialog(val context: Context, val listener: Listener) {

    interface Listener {
        fun onPositive(dialog: Positive)
        fun onNegative(dialog: Negative)
    }

    /** What a listener gets for a button tap: invoking it dismisses the dialog. */
    open inner class Answer {
        operator fun invoke() {
            // Before show has run, alertDialog is null and this does nothing.
            alertDialog?.dismiss()
        }
    }

    inner class Positive : Answer()

    inner class Negative : Answer()

    var title: String? = null
    var content: String? = null
    var image: String? = null
    var positiveText: String? = null
    var negativeText: String? = null
    /**
     * Passed to setCancelable: when false, the back key and outside taps do not close the dialog,
     * leaving an Answer as the only way to close it.
     */
    var dismissible = true

    var alertDialog: AlertDialog? = null

    fun show() {
        val builder = AlertDialog.Builder(context)
            .setTitle(title)
            .setMessage(content)
            .setCancelable(dismissible)
        if (!image.isNullOrEmpty()) {
            val imageView = ImageView(context).apply { adjustViewBounds = true }
            Glide.with(context).load(image).into(imageView)
            builder.setView(imageView)
        }
        val dialog = builder.create()
        // The buttons answer through the listener; the dialog stays until the listener dismisses it.
        dialog.setButton(AlertDialog.BUTTON_POSITIVE, positiveText) { _, _ -> }
        dialog.setButton(AlertDialog.BUTTON_NEGATIVE, negativeText) { _, _ -> }
        // Each show builds a new dialog and replaces this reference, so an Answer from an earlier
        // show then dismisses the newest dialog.
        alertDialog = dialog
        dialog.show()
        // The buttons exist only once the dialog is shown, so their listeners can be set only
        // after show; setting them this way replaces the dialog's own handler.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener { listener.onPositive(Positive()) }
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setOnClickListener { listener.onNegative(Negative()) }
    }
}
