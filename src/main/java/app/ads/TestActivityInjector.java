/*
 * Context-available listener that injects an InjectableTestActivity at most once through its
 * activity component.
 */
package app.ads;

import android.content.Context;
import androidx.activity.contextaware.OnContextAvailableListener;
import mp3.tubeplay.descargar.TestActivity;

public final class TestActivityInjector implements OnContextAvailableListener {

    public final InjectableTestActivity activity;

    @Override
    public final void onContextAvailable(Context context) {
        if (!activity.injected) {
            // Set before injecting, so a repeat callback skips the cast and the injection.
            activity.injected = true;
            ((TestActivityMembersInjector) activity.generatedComponent()).injectTestActivity((TestActivity) activity);
        }
    }

    public TestActivityInjector(InjectableTestActivity activity) {
        this.activity = activity;
    }
}
