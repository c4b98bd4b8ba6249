package app.ads;

import mp3.tubeplay.descargar.PrivacyPolicyActivity;

/**
 * Injection callback registered by InjectableActivity. The injected flag makes repeated calls a
 * no-op.
 */
public final class PrivacyPolicyActivityInjector implements d.b_2 {
    public final InjectableActivity activity;

    @Override
    public final void a() {
        if (!activity.injected) {
            activity.injected = true;
            // The activity must be a PrivacyPolicyActivity, or the cast throws.
            PrivacyPolicyActivityMembersInjector injector = (PrivacyPolicyActivityMembersInjector) activity.b();
            PrivacyPolicyActivity privacyPolicyActivity = (PrivacyPolicyActivity) activity;
            injector.injectPrivacyPolicyActivity();
        }
    }

    public PrivacyPolicyActivityInjector(InjectableActivity activity) {
        this.activity = activity;
    }
}
