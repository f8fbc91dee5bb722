package com.lc.mingchuangjiaju;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.lc.mingchuangjiaju.base.LauncherActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app as a person would: the backend replacement on loopback, then LauncherActivity under
 * Robolectric, printing what each screen shows. -Dtaps="同意;next;…" taps views by their text in turn
 * (a check box by its text too; "hint=text" types into the field with that hint, "next" pages a pager on,
 * "back" goes back, "restart" starts the app again with what it has stored). The permissions that the
 * manifest asks for are granted, as by a user who allows them. Not part of the test run; README gives the command.
 */
public class RunApp extends AppTest {
    private Activity current;

    @Test
    public void run() throws Exception {
        android.app.Application app = org.robolectric.RuntimeEnvironment.getApplication();
        grant(app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions);
        start(new Intent(app, LauncherActivity.class));
        String taps = System.getProperty("taps", "");
        for (String tap : taps.split(";")) {
            if (tap.trim().isEmpty()) continue;
            System.out.println("\n>> " + tap.trim());
            if (!tap(tap.trim()) && !follow()) print();
        }
    }

    private void start(Intent intent) {
        try {
            Class<? extends Activity> c = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            current = Robolectric.buildActivity(c, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new RuntimeException(e);
        }
        waitHttp();
        if (!follow()) print();
    }

    /** Opens the activity the current one started, as the system would. */
    private boolean follow() {
        Intent next = shadowOf(current).getNextStartedActivity();
        if (next == null || next.getComponent() == null) return false;
        start(next);
        return true;
    }

    /** Taps; true when that already printed the screen. */
    private boolean tap(String what) {
        Dialog d = ShadowDialog.getLatestDialog();
        View root = d != null && d.isShowing() ? d.getWindow().getDecorView() : current.getWindow().getDecorView();
        if (what.equals("back")) {
            current.onBackPressed();
        } else if (what.equals("restart")) {
            if (d != null) d.dismiss();
            start(new Intent(current, LauncherActivity.class));
            return true;
        } else if (what.equals("next")) {
            ViewPager pager = find(root, ViewPager.class);
            if (pager.getCurrentItem() + 1 < pager.getAdapter().getCount()) pager.setCurrentItem(pager.getCurrentItem() + 1, false);
            else shown(pager).performClick();
        } else if (what.contains("=")) {
            String hint = what.substring(0, what.indexOf('='));
            View field = first(root, v -> v instanceof EditText && hint.equals(String.valueOf(((EditText) v).getHint())));
            if (field == null) throw new AssertionError("no field " + hint);
            ((EditText) field).setText(what.substring(what.indexOf('=') + 1));
        } else {
            tap(root, what);
        }
        waitHttp();
        return false;
    }

    /** The page a pager shows. */
    private static View shown(ViewPager p) {
        for (int i = 0; i < p.getChildCount(); i++) {
            if (p.getChildAt(i).getLeft() - p.getScrollX() == 0) return p.getChildAt(i);
        }
        return null;
    }

    private void print() {
        System.out.println("== " + current.getClass().getSimpleName() + (current.isFinishing() ? " (finishing)" : ""));
        dump(current.getWindow().getDecorView(), "  ");
        Dialog d = ShadowDialog.getLatestDialog();
        if (d != null && d.isShowing()) {
            System.out.println("== dialog");
            dump(d.getWindow().getDecorView(), "  ");
        }
        if (toast() != null) System.out.println("== toast: " + toast());
    }

    private static void dump(View v, String indent) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof ViewPager) {
            ViewPager p = (ViewPager) v;
            System.out.println(indent + "[page " + (p.getCurrentItem() + 1) + " of " + (p.getAdapter() == null ? 0 : p.getAdapter().getCount()) + "]");
        }
        if (v instanceof WebView) System.out.println(indent + "[web page " + shadowOf((WebView) v).getLastLoadedUrl() + "]");
        if (v instanceof EditText) {
            EditText e = (EditText) v;
            System.out.println(indent + "[" + e.getHint() + ": " + e.getText() + "]");
        } else if (v instanceof CompoundButton) {
            System.out.println(indent + (((CompoundButton) v).isChecked() ? "[x] " : "[ ] ") + ((CompoundButton) v).getText());
        } else if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            System.out.println(indent + ((TextView) v).getText());
        }
        if (v instanceof ViewPager) {
            ViewPager p = (ViewPager) v;
            if (shown(p) != null) dump(shown(p), indent + "  ");
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) dump(((ViewGroup) v).getChildAt(i), indent + "  ");
        }
    }
}
