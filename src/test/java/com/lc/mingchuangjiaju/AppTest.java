package com.lc.mingchuangjiaju;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.lc.mingchuangjiaju.base.ACT_Main;
import com.lc.mingchuangjiaju.base.BaseApplication;
import com.lc.mingchuangjiaju.fragment.FRT_home;
import com.orhanobut.hawk.Hawk;
import com.zcx.helper.http.Asy;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import server.Backend;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Base of the job tests: the backend replacement in-process on a free loopback port, and screen helpers. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected Backend backend;

    @Before
    public void startBackend() throws Exception {
        backend = Backend.start(0);
        backend.useAsProxy();
    }

    @After
    public void stopBackend() throws Exception {
        waitHttp();
        backend.stop();
        // the event bus outlives the test (Robolectric resets Android's statics only): forget this test's screens,
        // or their subscriptions pile up and every later event sends their requests too
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
    }

    /** Signs in as a member, as FRT_Login leaves it, and opens the main screen. */
    protected static ACT_Main signIn(String uid, String grade) {
        Hawk.put("uid", uid);
        Hawk.put("grade", grade);
        BaseApplication.getInstance().PERSONBEAN.uid = uid;
        BaseApplication.getInstance().PERSONBEAN.grade_id = grade;
        ACT_Main main = Robolectric.buildActivity(ACT_Main.class).setup().get();
        waitHttp();
        return main;
    }

    /** Runs the main looper until every request has delivered its callbacks. */
    protected static void waitHttp() {
        long end = System.currentTimeMillis() + 20000;
        do {
            shadowOf(Looper.getMainLooper()).idle();
            if (Asy.running() == 0) {
                shadowOf(Looper.getMainLooper()).idle();
                if (Asy.running() == 0) return;
            }
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        } while (System.currentTimeMillis() < end);
        throw new AssertionError("requests still running");
    }

    /** Clicks the view and lets the app answer, requests included. */
    protected static void click(View v) {
        v.performClick();
        waitHttp();
    }

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    protected static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    /** The message of the dialog on top. */
    protected static String dialogText() {
        return ((TextView) dialog().findViewById(R.id.content_tv)).getText().toString();
    }

    /** Presses 确定 of the dialog on top. */
    protected static void confirm() {
        click(dialog().findViewById(R.id.sure_tv));
    }

    /** The fragment on top of the activity's container. */
    @SuppressWarnings("unchecked")
    protected static <T extends Fragment> T top(FragmentActivity a) {
        FragmentManager fm = a.getSupportFragmentManager();
        List<Fragment> all = fm.getFragments();
        return (T) all.get(all.size() - 1);
    }

    /** The app's screen on top (Glide's helper fragments left out). */
    protected static Fragment screen(FragmentActivity a) {
        List<Fragment> all = a.getSupportFragmentManager().getFragments();
        for (int i = all.size() - 1; i >= 0; i--) {
            if (all.get(i).getId() == R.id.main_aty && all.get(i).getView() != null) return all.get(i);
        }
        throw new AssertionError("no screen");
    }

    /** The first fragment of this class, the activity's own before their children's, or null. */
    protected static <T extends Fragment> T find(FragmentActivity a, Class<T> type) {
        List<Fragment> todo = new ArrayList<>(a.getSupportFragmentManager().getFragments());
        while (!todo.isEmpty()) {
            Fragment f = todo.remove(0);
            if (type.isInstance(f)) return type.cast(f);
            todo.addAll(f.getChildFragmentManager().getFragments());
        }
        return null;
    }

    /** The fragment of this class added last to the activity (pager pages are their screen's children). */
    protected static <T extends Fragment> T last(FragmentActivity a, Class<T> type) {
        List<Fragment> all = a.getSupportFragmentManager().getFragments();
        for (int i = all.size() - 1; i >= 0; i--) if (type.isInstance(all.get(i))) return type.cast(all.get(i));
        throw new AssertionError("no " + type.getSimpleName());
    }

    protected static <T extends View> T view(Fragment f, int id) {
        T v = f.getView().findViewById(id);
        if (v == null) throw new AssertionError("no view " + f.getResources().getResourceEntryName(id));
        return v;
    }

    protected static <T extends View> T view(Activity a, int id) {
        return a.findViewById(id);
    }

    protected static String text(Fragment f, int id) {
        return ((TextView) view(f, id)).getText().toString();
    }

    protected static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /** Types into the field and lets the app answer (some fields look up what is typed). */
    protected static void type(Fragment f, int id, String text) {
        ((TextView) view(f, id)).setText(text);
        waitHttp();
    }

    /** Types into a search field and presses the keyboard's search key. */
    protected static void search(EditText field, String text) {
        field.setText(text);
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitHttp();
    }

    // ---- finding views

    /** Every view of the tree (the root included) of this type, depth first. */
    protected static <T> List<T> all(View root, Class<T> type) {
        List<T> out = new ArrayList<>();
        if (type.isInstance(root)) out.add(type.cast(root));
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) out.addAll(all(((ViewGroup) root).getChildAt(i), type));
        }
        return out;
    }

    /** The first view of the tree of this type, or null. */
    protected static <T> T find(View root, Class<T> type) {
        List<T> found = all(root, type);
        return found.isEmpty() ? null : found.get(0);
    }

    /** The first view of the tree that passes the test, looking into visible views only, or null. */
    protected static View first(View v, Predicate<View> test) {
        if (v.getVisibility() != View.VISIBLE) return null;
        if (test.test(v)) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View t = first(((ViewGroup) v).getChildAt(i), test);
                if (t != null) return t;
            }
        }
        return null;
    }

    protected static boolean shows(View v, String text) {
        return v instanceof TextView && ((TextView) v).getText().toString().trim().equals(text);
    }

    /** The shown view whose text is exactly this (trimmed), or null. */
    protected static View byText(View root, String text) {
        return first(root, v -> shows(v, text));
    }

    /** Shown, and on the page each pager around it shows (pages beside it are laid out too). */
    protected static boolean onScreen(View v) {
        if (!v.isShown()) return false;
        for (View c = v; c.getParent() instanceof View; c = (View) c.getParent()) {
            View parent = (View) c.getParent();
            if (parent instanceof ViewPager && c.getLeft() - parent.getScrollX() != 0) return false;
        }
        return true;
    }

    /** Taps the view, or its nearest clickable parent. */
    protected static void tap(View v) {
        while (!v.isClickable() && v.getParent() instanceof View) v = (View) v.getParent();
        click(v);
    }

    /** Taps the view showing this text (or its nearest clickable parent). */
    protected static void tap(View root, String text) {
        View v = byText(root, text);
        if (v == null) throw new AssertionError("nothing shows " + text);
        tap(v);
    }

    /** Taps a tile (or anything else) of the home page showing this text. */
    protected static void tapHome(FragmentActivity a, String text) {
        tap(find(a, FRT_home.class).getView(), text);
    }

    /** Lets the pagers of the activity finish scrolling to the page chosen (a drawn frame would do this). */
    protected static void finishScrolls(Activity a) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        for (ViewPager p : all(a.getWindow().getDecorView(), ViewPager.class)) {
            p.computeScroll();
            p.computeScroll();
        }
        waitHttp();
    }

    // ---- lists

    /** Lays the whole list out, every row, as on a tall screen. */
    protected static void layout(RecyclerView rv) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(100000, View.MeasureSpec.AT_MOST));
        rv.layout(0, 0, 1080, rv.getMeasuredHeight());
    }

    /** The list row (the child of the nearest list around it) of the shown view with this text. */
    protected static View row(View root, String text) {
        View v = byText(root, text);
        if (v == null) throw new AssertionError("no row shows " + text);
        while (!(v.getParent() instanceof RecyclerView)) v = (View) v.getParent();
        return v;
    }

    protected static View row(Fragment f, String text) {
        return row(f.getView(), text);
    }

    // ---- pickers, pictures, permissions, other apps

    /** Turns the open picker's wheels to these values (the first ones, in order) and presses 确定. */
    protected static void pick(int... values) {
        View root = dialog().getWindow().getDecorView();
        List<NumberPicker> wheels = all(root, NumberPicker.class);
        for (int w = 0; w < values.length; w++) wheels.get(w).setValue(values[w]);
        for (Button b : all(root, Button.class)) if ("确定".equals(b.getText().toString())) click(b);
    }

    protected static void grant(String... permissions) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permissions);
    }

    /** A file of these bytes in the app's cache. */
    protected static File file(String name, byte[] bytes) throws IOException {
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        Files.write(f.toPath(), bytes);
        return f;
    }

    /** A new small JPEG picture in the app's cache. */
    protected static File picture() throws IOException {
        File jpeg = File.createTempFile("pic", ".jpg", RuntimeEnvironment.getApplication().getCacheDir());
        try (FileOutputStream out = new FileOutputStream(jpeg)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 80, out);
        }
        return jpeg;
    }

    /** Answers the picture picker the screen has just started with the file. */
    protected static void answerPicker(Activity a, File file) {
        ShadowActivity.IntentForResult asked = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, asked.intent.getAction());
        shadowOf(a).receiveResult(asked.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        waitHttp();
    }

    /** Taps a picture grid's add cell (its last), chooses on the sheet that opens (when choice is not null), answers the picker with the file. */
    protected static void addPicture(Activity a, RecyclerView grid, String choice, File file) {
        layout(grid);
        click(grid.getChildAt(grid.getChildCount() - 1).findViewById(R.id.fiv));
        if (choice != null) tap(dialog().getWindow().getDecorView(), choice);
        answerPicker(a, file);
    }

    /** The activity has started the dialer on this number. */
    protected static void assertDials(Activity a, String phone) {
        Intent dial = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:" + phone, dial.getDataString());
    }
}
