/*
 * Connects a MessageDialog's two buttons to the server dialog they belong to. Each button callback
 * looks up its own action's target on the configured dialog and lets answer record it and act on
 * it. Only after that does it invoke the Answer it was handed, which dismisses the dialog. builder
 * supplies the activity for both the preferences and the started intent.
 */
package dialogs

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import mp3.tubeplay.descargar.api.responses.ApiConfigurationDialog
import mp3.tubeplay.descargar.api.responses.ApiConfigurationDialogActionsTarget
import timber.log.Timber

/**
 * Answers a server dialog's buttons: records in the "dialogs" preferences that the dialog was
 * shown ("dialog:<id>", what MainActivity reads to skip a "once" dialog), runs the button's target
 * ("url" opens the value in a browser, "app" opens the value's store page; "none" and any other
 * type only close) and closes the dialog.
 */
class DialogActionListener(val builder: DialogBuilder, val dialog: ApiConfigurationDialog) : MessageDialog.Listener {

    override fun onPositive(dialog: MessageDialog.Positive) {
        answer(this.dialog.actions.positive.target)
        // Here dialog is the Positive parameter, which shadows the ApiConfigurationDialog field;
        // invoking it dismisses the MessageDialog, and it runs even when answer returned early or
        // no app could open the link.
        dialog()
    }

    override fun onNegative(dialog: MessageDialog.Negative) {
        answer(this.dialog.actions.negative.target)
        dialog()
    }

    private fun answer(target: ApiConfigurationDialogActionsTarget) {
        val activity = builder.activity
        // The shown flag is written before the target type is checked, so a "none" button records
        // it too; apply saves it in the background.
        activity.getSharedPreferences("dialogs", Context.MODE_PRIVATE).edit()
            .putBoolean("dialog:" + dialog.id, true).apply()
        val uri = when (target.type) {
            "url" -> Uri.parse(target.value)
            "app" -> Uri.parse("market://details?id=" + target.value)
            else -> return
        }
        try {
            activity.startActivity(Intent(Intent.ACTION_VIEW, uri))
        } catch (e: ActivityNotFoundException) {
            // A device with no app for the URI only logs this, and the dialog still closes.
            Timber.tag("DialogBuilder").e(e)
        }
    }
}
