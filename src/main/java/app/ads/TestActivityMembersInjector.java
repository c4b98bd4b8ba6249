/*
 * Takes the activity itself, so the implementing component fills the fields of the instance
 * passed.
 */
package app.ads;

import mp3.tubeplay.descargar.TestActivity;

/**
 * The single injection entry point for TestActivity fields.
 */
public interface TestActivityMembersInjector {

    void injectTestActivity(TestActivity activity);
}
