package dialogs

import android.app.Activity
import mp3.tubeplay.descargar.api.responses.ApiConfigurationDialog

/** The config's dialogs and the activity that shows them. */
class DialogBuilder(@JvmField val activity: Activity, @JvmField val dialogs: List<ApiConfigurationDialog>)
