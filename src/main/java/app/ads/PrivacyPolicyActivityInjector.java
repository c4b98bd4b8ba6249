/*
 * Context-available listener that injects an InjectableActivity once. It casts the activity's
 * component to PrivacyPolicyActivityMembersInjector and calls injectPrivacyPolicyActivity().
 */
package app.ads;

import android.content.Context;
import androidx.activity.contextaware.OnContextAvailableListener;
import mp3.tubeplay.descargar.PrivacyPolicyActivity;

public final class PrivacyPolicyActivityInjector implements OnContextAvailableListener {
    public final InjectableActivity activity;

    @Override
    public final void onContextAvailable(Context context) {
        if (!activity.injected) {
            // Set before the component is built, so a repeat callback does nothing.
            activity.injected = true;
            // On the first call this builds the component through generatedComponent()'s locked
            // path.
            PrivacyPolicyActivityMembersInjector injector = (PrivacyPolicyActivityMembersInjector) activity.generatedComponent();
            PrivacyPolicyActivity privacyPolicyActivity = (PrivacyPolicyActivity) activity;
            injector.injectPrivacyPolicyActivity();
        }
    }

    public PrivacyPolicyActivityInjector(InjectableActivity activity) {
        this.activity = activity;
    }
}
