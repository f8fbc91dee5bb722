/*
 * Checks the first-run path under Robolectric. LauncherActivity shows a consent dialog: its
 * privacy link opens ACT_web, and its agree button stores the Hawk flag "give" and moves on to
 * GuideActivity. The guide's last page stores "isGuide" and opens ACT_Main, whose top fragment is
 * FRT_Login. With both flags stored, a new launcher goes straight to ACT_Main. Each test builds
 * its activities itself and reads the intents they start from the activity shadow rather than
 * running them.
 */
package com.lc.mingchuangjiaju;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.lc.mingchuangjiaju.base.ACT_Main;
import com.lc.mingchuangjiaju.base.ACT_web;
import com.lc.mingchuangjiaju.base.GuideActivity;
import com.lc.mingchuangjiaju.base.LauncherActivity;
import com.lc.mingchuangjiaju.fragment.FRT_Login;
import com.orhanobut.hawk.Hawk;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The consent gate and the guide. */
public class StartTest extends AppTest {

    @Test
    public void consentAgreeOpensGuideAndLinksOpenWebPages() {
        LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        Dialog consent = dialog();
        assertTrue(consent.isShowing());
        TextView content = consent.findViewById(R.id.content_tv);
        assertTrue(content.getText().toString().contains("隐私政策"));

        // the privacy link opens the web page and keeps the dialog open
        android.text.Spanned text = (android.text.Spanned) content.getText();
        // The first ClickableSpan is taken as the privacy link, and calling its onClick directly
        // stands in for a tap on that text.
        android.text.style.ClickableSpan[] links = text.getSpans(0, text.length(), android.text.style.ClickableSpan.class);
        links[0].onClick(content);
        // getNextStartedActivity removes the intent it returns, so the check after the agree
        // button sees only the activity that button started.
        Intent web = shadowOf(launcher).getNextStartedActivity();
        assertEquals(ACT_web.class.getName(), web.getComponent().getClassName());
        assertEquals("隐私政策", web.getStringExtra("title"));
        assertTrue(consent.isShowing());

        click(consent.findViewById(R.id.sure_tv));
        assertTrue(Hawk.get("give", false));
        assertEquals(GuideActivity.class.getName(), shadowOf(launcher).getNextStartedActivity().getComponent().getClassName());
        assertTrue(launcher.isFinishing());
    }

    @Test
    public void guideEndsInMainWithLoginAndIsSkippedNextTime() {
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
        ViewPager pager = guide.findViewById(R.id.guide);
        assertEquals(3, pager.getAdapter().getCount());
        // Index 2 is the third and last of the three pages, and the click goes to the pager's last
        // child view as that page.
        pager.setCurrentItem(2);
        click(pager.getChildAt(pager.getChildCount() - 1));
        assertTrue(Hawk.get("isGuide", false));
        Intent main = shadowOf(guide).getNextStartedActivity();
        assertEquals(ACT_Main.class.getName(), main.getComponent().getClassName());

        ACT_Main act = Robolectric.buildActivity(ACT_Main.class, main).setup().get();
        waitHttp();
        assertTrue(top(act) instanceof FRT_Login);

        // "isGuide" was already stored earlier in this test, so with "give" set too the launcher
        // skips both the consent dialog and the guide.
        Hawk.put("give", true);
        LauncherActivity again = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        assertEquals(ACT_Main.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }
}
