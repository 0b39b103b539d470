/*
 * Part of the start (stubs/run): hosts the app's activities under Robolectric the way the device
 * does. It launches the manifest's launcher activity, starts the activities the app asks for
 * (singleTask brings the existing one back through onNewIntent; an intent no activity of the app
 * takes is printed, as the device hands it to another app), drops finished ones, presses
 * back, and waits for network answers (Robolectric's main looper is PAUSED: callbacks from okhttp
 * run only when it is idled). Shared by the start and the tests.
 */
package com.jaltatec.run;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.jaltatec.okhttp.OkHttpUtils;
import com.jaltatec.publicview.wheelview.WheelView;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Dispatcher;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWindowManagerImpl;

public final class Host {
    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    /** Request codes of startActivityForResult calls, by the intent started and then by the activity. */
    private final Map<Intent, Integer> codes = new IdentityHashMap<>();
    private final Map<Activity, Integer> requestCodes = new HashMap<>();

    /** Starts the launcher activity named in the manifest. */
    public static Host launch() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Host host = new Host();
        host.start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        host.settle();
        return host;
    }

    /** The activity in front, or null once the last one has finished. */
    public Activity top() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1).get();
    }

    /** The dialog in front of the top activity, if one is showing. */
    public static Dialog dialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        return d != null && d.isShowing() ? d : null;
    }

    private void start(Intent intent) throws Exception {
        ComponentName name = intent.resolveActivity(RuntimeEnvironment.getApplication().getPackageManager());
        if (name == null) { // no activity of the app handles it: a device hands it to another app
            System.out.println("[intent] " + intent.getAction() + " " + intent.getDataString());
            return;
        }
        ActivityInfo info = RuntimeEnvironment.getApplication().getPackageManager().getActivityInfo(name, 0);
        if (info.launchMode == ActivityInfo.LAUNCH_SINGLE_TASK) {
            for (int i = 0; i < stack.size(); i++) {
                if (stack.get(i).get().getClass().getName().equals(name.getClassName())) {
                    while (stack.size() > i + 1) {
                        stack.get(stack.size() - 1).get().finish();
                        drop(stack.size() - 1);
                    }
                    stack.get(i).newIntent(intent).restart().resume();
                    return;
                }
            }
        }
        Class<? extends Activity> type = Class.forName(name.getClassName()).asSubclass(Activity.class);
        if (!stack.isEmpty()) {
            stack.get(stack.size() - 1).pause();
        }
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
        if (!stack.isEmpty() && !controller.get().isFinishing()) {
            stack.get(stack.size() - 1).stop();
        }
        stack.add(controller);
        requestCodes.put(controller.get(), codes.containsKey(intent) ? codes.remove(intent) : -1);
    }

    private void drop(int index) {
        ActivityController<? extends Activity> c = stack.remove(index);
        if (!c.get().isDestroyed()) {
            c.pause().stop().destroy();
        }
    }

    /** Runs what is posted now, then follows the activities started and finished meanwhile. */
    public void settle() throws Exception {
        shadowOf(Looper.getMainLooper()).idle();
        boolean changed = true;
        while (changed && !stack.isEmpty()) {
            changed = false;
            List<Intent> started = new ArrayList<>();
            for (ActivityController<? extends Activity> c : new ArrayList<>(stack)) {
                Intent next;
                while ((next = shadowOf(c.get()).getNextStartedActivity()) != null) {
                    started.add(0, next); // most recent first: keep the order they were started in
                }
                for (IntentForResult r; (r = shadowOf(c.get()).getNextStartedActivityForResult()) != null; ) {
                    codes.put(r.intent, r.requestCode);
                }
            }
            for (int i = stack.size() - 1; i >= 0; i--) {
                if (stack.get(i).get().isFinishing()) {
                    boolean wasTop = i == stack.size() - 1;
                    Activity done = stack.get(i).get();
                    drop(i);
                    Integer code = requestCodes.remove(done);
                    if (wasTop && !stack.isEmpty() && code != null && code >= 0) {
                        // as the device does: the caller gets the result before it resumes
                        shadowOf(top()).callOnActivityResult(code, shadowOf(done).getResultCode(), shadowOf(done).getResultIntent());
                    }
                    changed = true;
                    if (wasTop && started.isEmpty() && !stack.isEmpty()) {
                        stack.get(stack.size() - 1).restart().resume();
                    }
                }
            }
            for (Intent intent : started) {
                start(intent);
                changed = true;
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * Waits until the network calls in flight have answered, the app's own worker threads (a heat
     * map being built, a picture being saved) have finished, and what they started has run,
     * including the app's delayed steps (re-login waits 1 s), at most 20 s.
     */
    public void waitNet() throws Exception {
        long deadline = System.currentTimeMillis() + 20000;
        do {
            while (busy() && System.currentTimeMillis() < deadline) {
                Thread.sleep(10);
                shadowOf(Looper.getMainLooper()).idle();
            }
            settle();
            shadowOf(Looper.getMainLooper()).idleFor(1100, TimeUnit.MILLISECONDS);
            settle();
        } while (busy() && System.currentTimeMillis() < deadline);
    }

    /** Back key, as the device sends it. */
    public void back() throws Exception {
        Activity a = top();
        if (!a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))) {
            a.onBackPressed();
        }
        settle();
    }

    /** The pop-up windows shown over the top activity or its dialog, the latest first. */
    public List<View> popups() {
        List<View> roots = new ArrayList<>();
        for (View v : ((ShadowWindowManagerImpl) Shadow.extract(top().getWindowManager())).getViews()) {
            Object owner = ((WindowManager.LayoutParams) v.getLayoutParams()).token;
            boolean ours = owner == top().getWindow().getDecorView().getWindowToken()
                    || dialog() != null && owner == dialog().getWindow().getDecorView().getWindowToken();
            if (ours && v.getClass().getEnclosingClass() == PopupWindow.class) {
                roots.add(0, v);
            }
        }
        return roots;
    }

    /** The windows in front first: the pop-ups, the dialog, the top activity's. */
    public List<View> windows() {
        List<View> roots = popups();
        if (dialog() != null) {
            roots.add(dialog().getWindow().getDecorView());
        }
        roots.add(top().getWindow().getDecorView());
        return roots;
    }

    /**
     * The shown view with this id name (front window first), else a hidden one, or else the shown
     * view showing this text.
     */
    public View find(String idOrText) {
        Activity a = top();
        int id = a.getResources().getIdentifier(idOrText, "id", a.getPackageName());
        List<View> roots = windows();
        View v = null;
        for (View root : roots) {
            v = v != null ? v : shown(root, id, null);
        }
        for (View root : roots) {
            v = v != null || id == 0 ? v : root.findViewById(id);
        }
        for (View root : roots) {
            v = v != null ? v : shown(root, 0, idOrText);
        }
        if (v == null) {
            throw new IllegalArgumentException("no view with id or text: " + idOrText);
        }
        return v;
    }

    private static View shown(View v, int id, String text) {
        if (!v.isShown()) {
            return null;
        }
        if (id != 0 && v.getId() == id || v instanceof TextView && ((TextView) v).getText().toString().equals(text)) {
            return v;
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                View found = shown(g.getChildAt(i), id, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    public void click(String idOrText) throws Exception {
        View v = find(idOrText);
        while (!v.isClickable() && v.getParent() instanceof View) {
            if (v.getParent() instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) v.getParent();
                int position = list.getPositionForView(v);
                list.performItemClick(v, position, list.getItemIdAtPosition(position));
                settle();
                return;
            }
            v = (View) v.getParent();
        }
        v.performClick();
        settle();
    }

    /** A long press on the view (or the nearest one around it that takes long presses). */
    public void press(String idOrText) throws Exception {
        View v = find(idOrText);
        while (!v.isLongClickable() && v.getParent() instanceof View) {
            v = (View) v.getParent();
        }
        v.performLongClick();
        settle();
    }

    /**
     * Types into a text field; on a number picker (a date picker's year/month/day) sets its number;
     * on a wheel (the app's year/month/day wheels) turns it to that position.
     */
    public void type(String id, String text) {
        View v = find(id);
        if (v instanceof NumberPicker) {
            ((NumberPicker) v).setValue(Integer.parseInt(text));
        } else if (v instanceof WheelView) {
            ((WheelView) v).setCurrentItem(Integer.parseInt(text));
        } else {
            ((TextView) v).setText(text);
        }
    }

    /**
     * A finger drawn over a view by dy pixels (down when positive): pulls a list to refresh, or
     * pushes it up to its end (where a list loads more).
     */
    public void swipe(String id, int dy) throws Exception {
        View v = find(id);
        long t = android.os.SystemClock.uptimeMillis();
        float x = v.getWidth() / 2f;
        float y = dy > 0 ? 1 : v.getHeight() - 1;
        v.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 20; i++) {
            v.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + i * 20, android.view.MotionEvent.ACTION_MOVE, x, y + dy * i / 20f, 0));
        }
        v.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 500, android.view.MotionEvent.ACTION_UP, x, y + dy, 0));
        settle();
    }

    /** The keyboard's action key (search, done, …) on a text field, as its imeOptions say. */
    public void submit(String id) throws Exception {
        TextView t = (TextView) find(id);
        t.onEditorAction(t.getImeOptions() & android.view.inputmethod.EditorInfo.IME_MASK_ACTION);
        settle();
    }

    /**
     * Idles the main looper for about ms of real time, moving its clock on as much: for what
     * arrives over the IM socket, which waitNet does not see.
     */
    public void idleFor(long ms) throws Exception {
        for (long end = System.currentTimeMillis() + ms; System.currentTimeMillis() < end; ) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(10, TimeUnit.MILLISECONDS);
        }
        settle();
    }

    /** Sets the stars of a rating bar (a visit's score). */
    public void rate(String id, String stars) {
        ((android.widget.RatingBar) find(id)).setRating(Float.parseFloat(stars));
    }

    /** Network calls in flight, or a thread the app started still running the app's code. */
    private static boolean busy() {
        Dispatcher dispatcher = OkHttpUtils.getInstance().getOkHttpClient().dispatcher();
        if (dispatcher.runningCallsCount() + dispatcher.queuedCallsCount() > 0) {
            return true;
        }
        ClassLoader app = Host.class.getClassLoader();
        for (Map.Entry<Thread, StackTraceElement[]> e : Thread.getAllStackTraces().entrySet()) {
            Thread t = e.getKey();
            // threads made by the app's code carry its (Robolectric's) class loader
            if (t == Thread.currentThread() || t.getContextClassLoader() != app) {
                continue;
            }
            if (e.getValue().length == 0 && t.getState() == Thread.State.RUNNABLE) {
                return true; // started, not yet in its run()
            }
            for (StackTraceElement frame : e.getValue()) {
                String c = frame.getClassName();
                if (c.startsWith("com.jaltatec.") && !c.startsWith("com.jaltatec.run.") && !c.startsWith("com.jaltatec.server.")) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Before each test (AppRunner): the app's process-wide state as a new start of the app has it.
     * Robolectric keeps the app's classes, and so their statics, from one test to the next: the
     * double-tap guard and the 3.5 s throttles hold times of the app's clock, which Robolectric
     * starts over in each test; the forced log-out flags and the queue of requests waiting for a
     * re-login; the signed-in user; the EventBus with the screens of earlier tests still on it.
     */
    public static void freshStart() throws Exception {
        setStatic("com.jaltatec.http.EBCallback", "BACK_TO_LOGIN", false);
        setStatic("com.jaltatec.http.EBCallback", "ALREADY_REQUEST_LOGIN", false);
        clearStatic("com.jaltatec.http.EBCallback", "AUTO_REQUEST_QUEUE_BY_SESSION");
        clearStatic("com.jaltatec.http.EBCallback", "map");
        clearStatic("com.jaltatec.base.BaseActivity", "map");
        setStatic("com.jaltatec.utils.Utils", "lastClick", -1000L);
        setStatic("com.jaltatec.role.AccessManager", "mAccessManager", null);
        setStatic("com.jaltatec.role.AccessManager", "spUtil", null);
        setStatic("com.jaltatec.base.MyApplication", "activeActivityList", null);
        setStatic("com.jaltatec.base.MyApplication", "mCurrentActivity", null);
        setStatic("com.jaltatec.base.MyApplication", "loginActivity", null);
        setStatic("com.jaltatec.base.Constants", "token", "");
        setStatic("com.jaltatec.message.MessageBean", "hasMsg", false);
        setStatic("com.jaltatec.main.view.HomeAdapter", "tag", 0);
        setStatic("com.jaltatec.main.fragment.CalendarFragment", "list", null);
        clearStatic("com.jaltatec.main.fragment.CalendarFragment", "mlist");
        setStatic("com.jaltatec.customer.CustomerOrderActivity", "CHANGE", false);
        setStatic("com.jaltatec.customer.fragment.BaseInfoFragment", "mbeans", null);
        setStatic("com.jaltatec.service_message.bean.UpLoadParms", "upLoadParms", null);
        setStatic("com.jaltatec.view.CToast", "sShowing", null);
        closeSocket();
        setStatic("org.greenrobot.eventbus.EventBus", "defaultInstance", null);
    }

    /**
     * After each test (AppRunner): the calls still in flight and the app's workers end before
     * Robolectric clears the main thread (their answers are dropped with it), so none lands in
     * the next test; the IM connection closes.
     */
    public static void quiesce() throws Exception {
        long deadline = System.currentTimeMillis() + 10000;
        while (busy() && System.currentTimeMillis() < deadline) {
            Thread.sleep(10);
        }
        closeSocket();
    }

    private static void closeSocket() throws Exception {
        Field f = field("com.jaltatec.main.fragment.HomeFragment", "webSocket");
        if (f.get(null) != null) {
            ((okhttp3.WebSocket) f.get(null)).cancel();
            f.set(null, null);
        }
    }

    private static Field field(String type, String name) throws Exception {
        Field f = Class.forName(type, true, Host.class.getClassLoader()).getDeclaredField(name);
        f.setAccessible(true);
        return f;
    }

    private static void setStatic(String type, String name, Object value) throws Exception {
        field(type, name).set(null, value);
    }

    /** Empties a static list, or the app's SimpleDelayMap (its entries are in its field "map"). */
    private static void clearStatic(String type, String name) throws Exception {
        Object value = field(type, name).get(null);
        if (value instanceof java.util.Collection) {
            ((java.util.Collection<?>) value).clear();
        } else if (value != null) {
            Field entries = value.getClass().getDeclaredField("map");
            entries.setAccessible(true);
            ((Map<?, ?>) entries.get(value)).clear();
        }
    }
}
