/*
 * Launches the query screen through the activity's result launcher, so the chosen query comes back
 * to that launcher's callback, not here; the tapped view is ignored.
 */
package common

import android.content.Intent
import android.view.View
import mp3.tubeplay.descargar.ui.MainActivity
import mp3.tubeplay.descargar.ui.fragments.query.QueryActivity

/** The search button opens the query screen for a result: the query that MainActivity searches. */
class SearchButtonListener(val activity: MainActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        activity.activityResultLauncher.launch(Intent(activity, QueryActivity::class.java))
    }
}
