/*
 * Checks that ViewModelUtilsKt.launch runs its suspend block each time the activity reaches
 * STARTED, not when the block is registered. The count is zero after create, one after start, and
 * two after a stop and restart. The block is written as a Java lambda taking a scope and a
 * continuation.
 */
package app.viewmodel;

import static org.junit.Assert.assertEquals;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Lifecycle;

import kotlin.Unit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class ViewModelUtilsTest {

    @Test
    public void blockRunsEachTimeTheActivityIsStarted() {
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class);
        controller.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat);
        controller.create();
        int[] runs = new int[1];
        ViewModelUtilsKt.launch(controller.get(), Lifecycle.State.STARTED, (scope, continuation) -> {
            runs[0]++;
            return Unit.INSTANCE;
        });
        assertEquals(0, runs[0]);
        controller.start();
        // Idling the main looper lets work posted by the start run before the count is read.
        ShadowLooper.idleMainLooper();
        assertEquals(1, runs[0]);
        controller.stop().start();
        ShadowLooper.idleMainLooper();
        assertEquals(2, runs[0]);
    }
}
