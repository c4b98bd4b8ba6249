package app.ads;

import mp3.tubeplay.descargar.TestActivity;

/**
 * Same one-time pattern as the privacy policy injector, here for TestActivity. The cast fails for
 * any other activity.
 */
public final class TestActivityInjector implements d.b_2 {

    public final InjectableTestActivity activity;

    @Override
    public final void a() {
        if (!activity.injected) {
            activity.injected = true;
            ((TestActivityMembersInjector) activity.b()).injectTestActivity((TestActivity) activity);
        }
    }

    public TestActivityInjector(InjectableTestActivity activity) {
        this.activity = activity;
    }
}
