package com.lc.mingchuangjiaju;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.lc.mingchuangjiaju.base.ACT_Main;
import com.lc.mingchuangjiaju.base.BaseApplication;
import com.orhanobut.hawk.Hawk;
import com.zcx.helper.http.Asy;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import server.Backend;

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
    public void stopBackend() {
        waitHttp();
        backend.stop();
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

    /** The fragment on top of the activity's container. */
    @SuppressWarnings("unchecked")
    protected static <T extends Fragment> T top(FragmentActivity a) {
        FragmentManager fm = a.getSupportFragmentManager();
        List<Fragment> all = fm.getFragments();
        return (T) all.get(all.size() - 1);
    }

    protected static <T extends View> T view(Fragment f, int id) {
        T v = f.getView().findViewById(id);
        if (v == null) throw new AssertionError("no view " + f.getResources().getResourceEntryName(id));
        return v;
    }

    protected static <T extends View> T view(Activity a, int id) {
        return a.findViewById(id);
    }
}
