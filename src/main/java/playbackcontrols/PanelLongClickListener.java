package playbackcontrols;

import android.view.View;

public final class PanelLongClickListener implements View.OnLongClickListener {
    /**
     * Returning true reports the long press as handled, so no other long-click handling runs.
     */
    @Override
    public final boolean onLongClick(View view) {
        // The long click is consumed without any action.
        return true;
    }
}
