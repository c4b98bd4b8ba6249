/*
 * Keeps a stack of ActivityControllers whose top is the screen on display, and drives it from a
 * single test. The test starts the server and the device, then feeds each action through act,
 * settle and show. settle is where screens change: it pushes the activities the current one
 * starts, records implicit intents instead, and pops finished screens, passing their result down.
 * act looks for its target in the topmost window, a menu over a dialog over the screen. show
 * reports the same layers, then clears the handed-on list and moves the log mark, so each report
 * covers only what happened since the previous one.
 */
package start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.text.Html;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;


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
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import app.api.ApiService;
import app.downloader.DeviceMediaStore;
import app.stream.ClientHolder;
import mp3.tubeplay.descargar.ui.EntryActivity;
import standin.Device;
import standin.StandInServer;
import youtube.VideoService;
import app.ads.SingletonComponent;
import mp3.tubeplay.descargar.MyApplication;
import playback.DeviceMediaSessions;
import playback.MusicServiceConnection;
import org.robolectric.RuntimeEnvironment;

/**
 * The start (README): the stand-in server, then the launcher activity under Robolectric as the
 * device would run it, with the permissions the user would grant, granted, and the music service
 * bound as the system would bind it. It prints what is on screen after the start and after each
 * action of `start.actions`, and writes a screenshot PNG where native graphics draw (x86).
 * The device's media store and scanner take the downloads; what the app asks another app to do (a view
 * intent with no component of the app's) is printed as the device would hand it on.
 * Actions, separated by spaces: `tap:<text>` or `tap:#<id>` (a view, a dialog button, a drawer row or an
 * open menu's entry; `_` for a space in a text), `type:<text>` (into the focused or first text field, `_` for
 * a space, then the search key), `back`, `scroll` (the screen's list to its end, as a swipe does, and on to the
 * rows it loads there), `wait:<seconds>` (the app runs on) and `open:<activity class>` (one of the app's screens,
 * by an explicit intent).
 * `start.server=off` leaves the server stopped, as when the config API cannot be reached.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h731dp", shadows = {DeviceMediaStore.Scanner.class, DeviceMediaSessions.Controls.class,
        DeviceMediaSessions.Session.class})
public final class Start {
    // The top of the stack is the screen on display, and the launcher stays below what it started
    // until it finishes.
    private final Deque<ActivityController<? extends Activity>> screens = new ArrayDeque<>();
    /** What the app asked the system to hand to another app since the screen was last shown. */
    private final List<String> handedOn = new ArrayList<>();
    // Numbers the screenshots as screen-1.png, screen-2.png and so on.
    private int shot;
    // How many ShadowLog entries earlier reports have already covered.
    private int logged;

    @Test
    public void start() throws Exception {
        HttpServer server = StandInServer.start(0);
        String url = "http://" + server.getAddress().getHostString() + ":" + server.getAddress().getPort() + "/";
        // The server starts even in this case, so the URL names a port that nothing answers on
        // once the server is stopped.
        if ("off".equals(System.getProperty("start.server"))) {
            server.stop(0);
            System.out.println("(stand-in server stopped: " + url + " does not answer)");
        } else {
            System.out.println("(stand-in server on " + url + ")");
        }
        // Set before the first screen is built, so the app's first requests already go to this
        // URL.
        System.setProperty(ApiService.BASE_URL_SETTING, url);
        System.setProperty(VideoService.SITE_URL_SETTING, url);
        System.setProperty(api.SuggestionApi.BASE_URL_SETTING, url);
        ClientHolder.client = null;
        try {
            DeviceMediaStore.install();
            Device.prepare();

            // The launcher is built the way the system starts it, and settle then follows it into
            // the screen it opens.
            screens.push(Robolectric.buildActivity(EntryActivity.class).setup());
            settle();
            // The device's media session service links the music service's session and the app's controller.
            MusicServiceConnection connection = ((SingletonComponent) ((MyApplication) RuntimeEnvironment.getApplication())
                    .generatedComponent()).playbackControllerProvider.get();
            // The link is made only when the controller already exists after the first settle.
            if (connection.mediaController != null) {
                DeviceMediaSessions.link(Device.musicService, connection);
            }
            show("start");
            String actions = System.getProperty("start.actions", "").trim();
            // An empty property yields no actions. Splitting an empty string would give one empty
            // action, which act rejects as unknown.
            for (String action : actions.isEmpty() ? new String[0] : actions.split("\\s+")) {
                act(action);
                settle();
                // Back on the last screen empties the stack inside settle, leaving nothing to
                // show.
                if (screens.isEmpty()) {
                    System.out.println("== after " + action + ": the app has closed (no screen of it is left)");
                    break;
                }
                show(action);
            }
        } finally {
            // Runs even when an action throws, so the port is released at the end of the run.
            server.stop(0);
        }
    }

    /** Lets the main thread and the app's background work run, following started and finished screens. */
    private void settle() throws Exception {
        // Runs up to 40 rounds of frames(current, 16), about 40 ms of clock each, or roughly 1.6 s
        // when nothing changes. A new or finished screen restarts the count.
        for (int round = 0; round < 40; round++) {
            Activity current = screens.peek().get();
            Device.frames(current, 16);
            Intent started = shadowOf(current).getNextStartedActivity();
            if (started != null && started.getComponent() == null) {
                // No screen of the app's: on a device another app takes it.
                handedOn.add(started.getAction() + " " + started.getData()
                        + (started.getType() != null ? " (" + started.getType() + ")" : "")
                        + (started.getPackage() != null ? " to " + started.getPackage() : ""));
            } else if (started != null) {
                // The started screen becomes the top of the stack and gets 40 rounds of its own.
                screens.push(Robolectric.buildActivity(classOf(started), started).setup());
                round = 0;
                continue;
            }
            // A finished screen leaves the stack, and the screen under it receives its result.
            if (current.isFinishing()) {
                ActivityController<? extends Activity> finished = screens.pop();
                // Screens under it that finished themselves (the launcher, once it opened the main screen) are gone too.
                while (!screens.isEmpty() && screens.peek().get().isFinishing()) {
                    screens.pop().pause().stop().destroy();
                }
                // An empty stack means the app has closed, and the caller sees this after settle
                // returns.
                if (screens.isEmpty()) {
                    finished.pause().stop().destroy();
                    return;
                }
                Activity previous = screens.peek().get();
                // The request is the finished screen's own intent, and the code and data are what
                // it set before finishing.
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
        // Only intents with a component reach this point, so the class name is loaded directly.
        return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
    }

    private void act(String action) throws Exception {
        // act never changes the stack itself; the settle that follows does.
        Activity activity = screens.peek().get();
        // An open menu is the topmost window: it takes the taps and the back press.
        PopupWindow popup = menu();
        // The topmost dialog still showing takes the taps and the back press.
        Dialog dialog = null;
        // The last dialog in the list that is still showing is taken as the topmost.
        for (Dialog shown : ShadowDialog.getShownDialogs()) {
            if (shown.isShowing()) {
                dialog = shown;
            }
        }
        // A menu takes precedence over a dialog, and a dialog over the screen, so taps search only
        // the topmost window.
        View root = dialog != null ? dialog.getWindow().getDecorView() : activity.getWindow().getDecorView();
        if (popup != null) {
            root = popup.getContentView();
        }
        if (action.equals("back")) {
            if (popup != null) {
                popup.dismiss();
            } else if (dialog != null) {
                dialog.onBackPressed();
            } else {
                activity.onBackPressed();
            }
        } else if (action.startsWith("tap:")) {
            // '#' targets keep their underscores because resource entry names use them. Text
            // targets turn each '_' into a space, so tap:Repeat:_off finds "Repeat: off".
            String target = action.substring(4);
            View view = find(root, target.startsWith("#") ? target : target.replace('_', ' '));
            if (view == null) {
                throw new AssertionError("nothing to tap: " + action);
            }
            // A text often sits in a view that isn't clickable, so the tap climbs to the nearest
            // clickable ancestor.
            while (!view.isClickable() && view.getParent() instanceof View) {
                if (view.getParent() instanceof AdapterView) {
                    // A list's row: the list takes the tap as the row's item click.
                    AdapterView<?> list = (AdapterView<?>) view.getParent();
                    // Position and id come from the adapter, so the item click listener gets the
                    // same arguments a real tap would pass.
                    int position = list.getPositionForView(view);
                    list.performItemClick(view, position, list.getItemIdAtPosition(position));
                    return;
                }
                view = (View) view.getParent();
            }
            view.performClick();
        } else if (action.equals("scroll")) {
            // The largest list on screen, swiped until it can go no further.
            RecyclerView list = null;
            // The list is chosen by visible area, so a 411 by 300 list beats a 411 by 200 one.
            int largest = 0;
            for (RecyclerView candidate : all(root, RecyclerView.class, new ArrayList<>())) {
                Rect shown = new Rect();
                // isShown and getGlobalVisibleRect exclude lists that are hidden or off screen.
                if (candidate.isShown() && candidate.getGlobalVisibleRect(shown) && shown.width() * shown.height() > largest) {
                    list = candidate;
                    largest = shown.width() * shown.height();
                }
            }
            if (list == null) {
                throw new AssertionError("no list to scroll");
            }
            // A list that asks for its next page at its end gets a moment for it, then is swiped on to the new rows.
            swipeToEnd(list);
            // One second of frames lets the next page load and bind before the second swipe.
            Device.frames(activity, 1000);
            swipeToEnd(list);
        } else if (action.startsWith("wait:")) {
            // The seconds may be fractional: wait:1.5 runs frames for 1500 ms.
            Device.frames(activity, (long) (Double.parseDouble(action.substring(5)) * 1000));
        } else if (action.startsWith("open:")) {
            // Takes the full class name. settle then builds and pushes the screen from this
            // explicit intent.
            activity.startActivity(new Intent(activity, Class.forName(action.substring(5))));
        } else if (action.startsWith("type:")) {
            View focused = root.findFocus();
            // When no text field has focus, the first EditText in tree order is used.
            EditText field = focused instanceof EditText ? (EditText) focused : first(root, EditText.class);
            field.setText(action.substring(5).replace('_', ' '));
            // Runs the work the text change posted before the search key is sent.
            shadowOf(Looper.getMainLooper()).idle();
            // The editor action goes straight to the field, as the keyboard's search key would
            // send it.
            field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        } else {
            throw new AssertionError("unknown action: " + action);
        }
    }

    private static void swipeToEnd(RecyclerView list) {
        // At most 20 swipes of one list height each, stopping once the list can't scroll further
        // down.
        for (int swipe = 0; swipe < 20 && list.canScrollVertically(1); swipe++) {
            list.scrollBy(0, list.getHeight());
            // Idling lets the list lay out and bind the rows it scrolled to before the next check.
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static View find(View view, String target) {
        // Views that are INVISIBLE or GONE are skipped together with all their children.
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        // '#name' matches a view whose id has the resource entry name name; other targets match a
        // TextView's exact text. A view is tested before its children, so a matching parent wins.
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
            // Ids with no entry in the resources throw, and the catch keeps the search going.
            return view.getResources().getResourceEntryName(view.getId());
        } catch (RuntimeException e) {
            return "";
        }
    }

    /** The popup menu showing, if one is. */
    private static PopupWindow menu() {
        // Robolectric records the latest popup window, and it counts only while it is still
        // showing.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        return popup != null && popup.isShowing() ? popup : null;
    }

    private static <T extends View> List<T> all(View view, Class<T> type, List<T> into) {
        // A pre-order walk: each view is collected before its children, all into the given list.
        if (type.isInstance(view)) {
            into.add(type.cast(view));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                all(((ViewGroup) view).getChildAt(i), type, into);
            }
        }
        return into;
    }

    private static <T extends View> T first(View view, Class<T> type) {
        // Depth first in child order, unlike find's topmost-first order, so this returns the
        // earliest match in the layout.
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
        // The screen's texts in tree order, with hidden branches skipped.
        texts(activity.getWindow().getDecorView(), texts);
        System.out.println("   " + String.join(" | ", texts));
        WebView page = first(activity.getWindow().getDecorView(), WebView.class);
        if (page != null && shadowOf(page).getLastLoadData() != null) {
            // The page as the WebView shows it: the text of the data it was given.
            String html = shadowOf(page).getLastLoadData().data.replaceFirst("(?s)<head>.*</head>", "");
            // fromHtml drops the tags, and runs of whitespace collapse to a single space.
            System.out.println("   page: " + Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY).toString().replaceAll("\\s+", " ").trim());
        }
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing()) {
                List<String> dialogTexts = new ArrayList<>();
                texts(dialog.getWindow().getDecorView(), dialogTexts);
                System.out.println("   dialog: " + String.join(" | ", dialogTexts));
            }
        }
        PopupWindow popup = menu();
        if (popup != null) {
            List<String> entries = new ArrayList<>();
            texts(popup.getContentView(), entries);
            System.out.println("   menu: " + String.join(" | ", entries));
        }
        // Each intent is printed once, because the list is cleared after every report.
        for (String intent : handedOn) {
            System.out.println("   to another app: " + intent);
        }
        handedOn.clear();
        // The converter's own log lines ("[GLog]"), as a developer reads them in the device's log.
        List<String> converter = new ArrayList<>();
        List<ShadowLog.LogItem> log = ShadowLog.getLogs();
        // Only entries logged since the last report are read. A message "[GLog] done" prints as
        // done, since substring(7) drops the tag and the space after it.
        for (ShadowLog.LogItem item : log.subList(logged, log.size())) {
            if (item.msg.startsWith("[GLog]")) {
                converter.add(item.msg.substring(7));
            }
        }
        logged = log.size();
        if (!converter.isEmpty()) {
            System.out.println("   converter log: " + String.join(" | ", converter));
        }
        // This is the latest toast of the whole run, so once a toast has been shown it is printed
        // after later actions too.
        if (ShadowToast.getTextOfLatestToast() != null) {
            System.out.println("   toast: " + ShadowToast.getTextOfLatestToast());
        }
        // Pixels exist only when the robolectric.graphicsMode property selects native graphics.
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
                    // Centred: a 900 px dialog over a 1080 px screen is drawn from x = 90, and
                    // likewise vertically.
                    canvas.translate((decor.getWidth() - window.getWidth()) / 2f,
                            (decor.getHeight() - window.getHeight()) / 2f);
                    window.draw(canvas);
                    canvas.restore();
                }
            }
            if (popup != null) {
                // A menu is a window of its own, placed where its layout parameters put it.
                View window = popup.getContentView().getRootView();
                // The menu window's layout parameters hold its x and y on the screen.
                WindowManager.LayoutParams at = (WindowManager.LayoutParams) window.getLayoutParams();
                canvas.save();
                canvas.translate(at.x, at.y);
                window.draw(canvas);
                canvas.restore();
            }
            // The path is relative to the working directory, and mkdirs creates target/start the
            // first time.
            File file = new File("target/start/screen-" + (++shot) + ".png");
            file.getParentFile().mkdirs();
            try (FileOutputStream out = new FileOutputStream(file)) {
                // PNG is lossless and ignores the quality value.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("   screenshot: " + file.getPath());
        }
    }

    private static void texts(View view, List<String> into) {
        // Hidden branches add nothing, so the list matches what is on screen.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            // Blank texts are skipped, and multi-line text is joined with spaces so each entry
            // stays on the printed line.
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
