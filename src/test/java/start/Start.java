package start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;


import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.api.ApiService;
import app.stream.ClientHolder;
import mp3.tubeplay.descargar.ui.EntryActivity;
import standin.Device;
import standin.StandInServer;
import youtube.VideoService;
import app.ads.SingletonComponent;
import mp3.tubeplay.descargar.MyApplication;
import playback.DeviceMediaSessions;
import playback.PlaybackViewModel2;
import org.robolectric.RuntimeEnvironment;

/**
 * The start (README): the stand-in server, then the launcher activity under Robolectric as the
 * device would run it, with the permissions the user would grant, granted, and the music service
 * bound as the system would bind it. It prints what is on screen after the start and after each
 * action of `start.actions`, and writes a screenshot PNG where native graphics draw (x86).
 * Actions, separated by spaces: `tap:<text>` or `tap:#<id>` (a view, a dialog button or a menu
 * row), `type:<text>` (into the focused or first text field, `_` for a space, then the search key), `back`.
 * `start.server=off` leaves the server stopped, as when the config API cannot be reached.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h731dp", shadows = {DeviceMediaSessions.Controls.class, DeviceMediaSessions.Session.class})
public final class Start {
    private final Deque<ActivityController<? extends Activity>> screens = new ArrayDeque<>();
    private int shot;

    @Test
    public void start() throws Exception {
        HttpServer server = StandInServer.start(0);
        String url = "http://" + server.getAddress().getHostString() + ":" + server.getAddress().getPort() + "/";
        if ("off".equals(System.getProperty("start.server"))) {
            server.stop(0);
            System.out.println("(stand-in server stopped: " + url + " does not answer)");
        } else {
            System.out.println("(stand-in server on " + url + ")");
        }
        System.setProperty(ApiService.BASE_URL_SETTING, url);
        System.setProperty(VideoService.SITE_URL_SETTING, url);
        System.setProperty(api.SuggestionApi.BASE_URL_SETTING, url);
        ClientHolder.client = null;
        try {
            Device.prepare();

            screens.push(Robolectric.buildActivity(EntryActivity.class).setup());
            settle();
            // The device's media session service links the music service's session and the app's controller.
            PlaybackViewModel2 connection = ((SingletonComponent) ((MyApplication) RuntimeEnvironment.getApplication())
                    .generatedComponent()).playbackControllerProvider.get();
            if (connection.mediaController != null) {
                DeviceMediaSessions.link(Device.musicService, connection);
            }
            show("start");
            String actions = System.getProperty("start.actions", "").trim();
            for (String action : actions.isEmpty() ? new String[0] : actions.split("\\s+")) {
                act(action);
                settle();
                show(action);
            }
        } finally {
            server.stop(0);
        }
    }

    /** Lets the main thread and the app's background work run, following started and finished screens. */
    private void settle() throws Exception {
        for (int round = 0; round < 40; round++) {
            Activity current = screens.peek().get();
            Device.frames(current, 16);
            Intent started = shadowOf(current).getNextStartedActivity();
            if (started != null) {
                screens.push(Robolectric.buildActivity(classOf(started), started).setup());
                round = 0;
                continue;
            }
            if (current.isFinishing() && screens.size() > 1) {
                ActivityController<? extends Activity> finished = screens.pop();
                Activity previous = screens.peek().get();
                shadowOf(previous).receiveResult(finished.getIntent(), shadowOf(current).getResultCode(),
                        shadowOf(current).getResultIntent());
                finished.pause().stop().destroy();
                round = 0;
                continue;
            }
        }
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> classOf(Intent intent) throws ClassNotFoundException {
        return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
    }

    private void act(String action) {
        Activity activity = screens.peek().get();
        // The topmost dialog still showing takes the taps and the back press.
        Dialog dialog = null;
        for (Dialog shown : ShadowDialog.getShownDialogs()) {
            if (shown.isShowing()) {
                dialog = shown;
            }
        }
        View root = dialog != null ? dialog.getWindow().getDecorView() : activity.getWindow().getDecorView();
        if (action.equals("back")) {
            if (dialog != null) {
                dialog.onBackPressed();
            } else {
                activity.onBackPressed();
            }
        } else if (action.startsWith("tap:")) {
            View view = find(root, action.substring(4));
            if (view == null) {
                throw new AssertionError("nothing to tap: " + action);
            }
            while (!view.isClickable() && view.getParent() instanceof View) {
                view = (View) view.getParent();
            }
            view.performClick();
        } else if (action.startsWith("type:")) {
            View focused = root.findFocus();
            EditText field = focused instanceof EditText ? (EditText) focused : first(root, EditText.class);
            field.setText(action.substring(5).replace('_', ' '));
            shadowOf(Looper.getMainLooper()).idle();
            field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        } else {
            throw new AssertionError("unknown action: " + action);
        }
    }

    private static View find(View view, String target) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (target.startsWith("#") ? view.getId() != View.NO_ID && view.getId() > 0
                && target.substring(1).equals(entryName(view))
                : view instanceof TextView && target.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            // Later children are drawn over earlier ones: the topmost match is the one a tap reaches.
            ViewGroup group = (ViewGroup) view;
            for (int i = group.getChildCount() - 1; i >= 0; i--) {
                View found = find(group.getChildAt(i), target);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static String entryName(View view) {
        try {
            return view.getResources().getResourceEntryName(view.getId());
        } catch (RuntimeException e) {
            return "";
        }
    }

    private static <T extends View> T first(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = first(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Prints the visible texts of the screen and of the dialogs over it, then the screenshot. */
    private void show(String after) throws Exception {
        Activity activity = screens.peek().get();
        System.out.println("== after " + after + ": " + activity.getClass().getSimpleName());
        List<String> texts = new ArrayList<>();
        texts(activity.getWindow().getDecorView(), texts);
        System.out.println("   " + String.join(" | ", texts));
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing()) {
                List<String> dialogTexts = new ArrayList<>();
                texts(dialog.getWindow().getDecorView(), dialogTexts);
                System.out.println("   dialog: " + String.join(" | ", dialogTexts));
            }
        }
        if (ShadowToast.getTextOfLatestToast() != null) {
            System.out.println("   toast: " + ShadowToast.getTextOfLatestToast());
        }
        if ("NATIVE".equals(System.getProperty("robolectric.graphicsMode"))) {
            View decor = activity.getWindow().getDecorView();
            Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            decor.draw(canvas);
            // Dialogs are windows of their own, drawn over the screen's middle.
            for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                View window = dialog.isShowing() ? dialog.getWindow().getDecorView() : null;
                if (window != null && window.getWidth() > 0) {
                    canvas.save();
                    canvas.translate((decor.getWidth() - window.getWidth()) / 2f,
                            (decor.getHeight() - window.getHeight()) / 2f);
                    window.draw(canvas);
                    canvas.restore();
                }
            }
            File file = new File("target/start/screen-" + (++shot) + ".png");
            file.getParentFile().mkdirs();
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("   screenshot: " + file.getPath());
        }
    }

    private static void texts(View view, List<String> into) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.toString().trim().length() > 0) {
                into.add(text.toString().trim().replace('\n', ' '));
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), into);
            }
        }
    }
}
