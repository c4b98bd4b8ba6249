/*
 * Opens the activity's main drawer inside its drawer layout when the menu button is tapped; the
 * tapped view is not used.
 */
package common

import android.view.View
import mp3.tubeplay.descargar.ui.MainActivity

/** The menu button opens the drawer. */
class MenuButtonListener(val activity: MainActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        activity.binding.drawerLayout.openDrawer(activity.binding.mainDrawer)
    }
}
