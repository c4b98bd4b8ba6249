package app.ads;

import mp3.tubeplay.descargar.TestActivity;

/**
 * The single injection entry point for TestActivity fields.
 */
public interface TestActivityInjector2 {

    void injectTestActivity(TestActivity activity);
}
