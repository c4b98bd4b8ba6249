/*
 * Sets up a Robolectric application the way a phone would around a test. prepare grants
 * permissions, places the public folders under external storage, and registers a created
 * MusicService so that bindService receives its binder. settle and frames are the time loops: they
 * move the main looper's clock in 20 ms steps and sleep the same real time, so work on other
 * threads can post back. launchMain chains these steps: prepare, the EntryActivity, the
 * MainActivity built from the intent the entry started, then 300 ms of settling.
 */
package standin;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.os.Looper;
import android.view.View;

import java.time.Duration;

import androidx.media.MediaBrowserServiceCompat;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;

import mp3.tubeplay.descargar.player.MusicService;
import mp3.tubeplay.descargar.ui.EntryActivity;
import mp3.tubeplay.descargar.ui.MainActivity;

/**
 * What the device does around the app in tests and the start: the permissions the user grants,
 * the music service bound when the playback connection asks for it, and the launch of the main
 * screen through the launcher.
 */
public final class Device {
    private Device() {
    }

    /** The music service that the last prepare bound. */
    public static MusicService musicService;

    /** Grants the storage and notification permissions and binds the music service. */
    public static MusicService prepare() {
        Application app = RuntimeEnvironment.getApplication();
        // the device's public folders (Download, Music...) lie under its external storage, as on a device
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath());
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.POST_NOTIFICATIONS);
        // create() runs the service's onCreate before onBind is asked for a binder.
        MusicService service = Robolectric.buildService(MusicService.class).create().get();
        // Robolectric hands this binder to every bindService call for the MusicService component.
        // The intent carries the media browser action, so onBind answers as a
        // MediaBrowserServiceCompat does for a browser.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, MusicService.class),
                service.onBind(new Intent(MediaBrowserServiceCompat.SERVICE_INTERFACE)));
        // Each prepare replaces this static, so it names the service of the current launch.
        musicService = service;
        return service;
    }

    /** Runs the main thread, its clock going on, and lets background work land, for about the given time. */
    public static void settle(long millis) {
        long end = System.currentTimeMillis() + millis;
        // As a do-while loop, even settle(0) runs one 20 ms step. settle(300) runs about 15
        // rounds, moving the clock roughly 300 ms while about the same real time passes.
        do {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        } while (System.currentTimeMillis() < end);
        // A last idle runs whatever the final sleep let other threads post, without moving the
        // clock.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Lets the screen run for about the given time as the device would: each frame the main thread
     * runs, its clock goes on, and the window is drawn (drawing moves what a settling drawer or a
     * scroller moves).
     */
    public static void frames(Activity activity, long millis) {
        View decor = activity.getWindow().getDecorView();
        // At least 1 by 1, because the decor has no size before its first layout and a bitmap with
        // a zero side cannot be created.
        Canvas canvas = new Canvas(Bitmap.createBitmap(Math.max(1, decor.getWidth()), Math.max(1, decor.getHeight()),
                Bitmap.Config.ARGB_8888));
        // Each settle(16) takes one 20 ms step, so frames(activity, 1000) draws 63 times and, with
        // the final settle, moves the clock about 1280 ms.
        for (long time = 0; time < millis; time += 16) {
            settle(16);
            decor.draw(canvas);
        }
        settle(16);
    }

    /** The activity that the given one started, waited for up to five seconds. */
    public static Intent nextStarted(Activity activity) {
        // 250 tries with settle(20) between them come to about five seconds.
        // getNextStartedActivity removes the intent it returns, so each intent is seen only once.
        for (int i = 0; i < 250; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent started = shadowOf(activity).getNextStartedActivity();
            if (started != null) {
                return started;
            }
            settle(20);
        }
        throw new AssertionError("nothing was started from " + activity);
    }

    /** Prepares the device, runs the launcher and opens the main screen it starts. */
    public static ActivityController<MainActivity> launchMain() {
        prepare();
        EntryActivity entry = Robolectric.buildActivity(EntryActivity.class).setup().get();
        // The MainActivity is built from the very intent the entry started, extras included.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, nextStarted(entry)).setup();
        // Gives the main screen's first loads time to land before the caller inspects it.
        settle(300);
        return main;
    }
}
