package playbackcontrols;

import android.view.View;

/**
 * An empty handler; what matters is attaching it, not the callback body.
 */
public final class PanelNoOpClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View view) {
        // The click is consumed without any action.
    }
}
