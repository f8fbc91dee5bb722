/*
 * Robolectric tests that drive the account screens of the main activity against the backend's
 * in-memory store. Each test starts from a state, either logged out through loggedOut or signed in
 * as a given member and grade. It then taps and types into views, and checks the toasts, the Hawk
 * keys uid and grade, the JPush alias and badge, and the rows the store keeps. After building or
 * resuming an activity the tests call waitHttp before asserting. The code helpers read SMS codes
 * straight from the store's sms table.
 */
package com.lc.mingchuangjiaju;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.gson.JsonObject;
import com.lc.mingchuangjiaju.JPush.MyReceiver;
import com.lc.mingchuangjiaju.base.ACT_Main;
import com.lc.mingchuangjiaju.base.ACT_web;
import com.lc.mingchuangjiaju.base.BaseApplication;
import com.lc.mingchuangjiaju.base.FRT_Main;
import com.lc.mingchuangjiaju.base.LauncherActivity;
import com.lc.mingchuangjiaju.dialog.UpdateDialog;
import com.lc.mingchuangjiaju.fragment.FRT_Login;
import com.lc.mingchuangjiaju.fragment.FRT_info;
import com.lc.mingchuangjiaju.fragment.FRT_my;
import com.lc.mingchuangjiaju.fragment.frt_home.FRT_change_list;
import com.lc.mingchuangjiaju.fragment.frt_home.FRT_contact_book;
import com.lc.mingchuangjiaju.fragment.frt_home.FRT_project_det;
import com.lc.mingchuangjiaju.fragment.frt_home.FRT_publish_list;
import com.lc.mingchuangjiaju.fragment.frt_home.FRT_salary;
import com.lc.mingchuangjiaju.fragment.frt_home.tab.FRT_TAB_project;
import com.lc.mingchuangjiaju.fragment.frt_home.tab.FRT_TAB_project_finance;
import com.lc.mingchuangjiaju.fragment.frt_my.FRT_change_tel_1;
import com.lc.mingchuangjiaju.fragment.frt_my.FRT_change_tel_2;
import com.lc.mingchuangjiaju.fragment.frt_my.FRT_modify_pwd_1;
import com.lc.mingchuangjiaju.fragment.frt_my.FRT_modify_pwd_2;
import com.lc.mingchuangjiaju.fragment.frt_my.FRT_webview;
import com.orhanobut.hawk.Hawk;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.NotificationMessage;
import server.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Login, first profile, web pages, my page, phone, password, logout, update check, push. */
public class AccountJobsTest extends AppTest {

    /**
     * Checks the order of the staff form checks: the agreement box first, then the account, then
     * the password, and finally the backend's password comparison.
     */
    @Test
    public void staffLogsInWithAccountAndPassword() {
        ACT_Main act = loggedOut();
        FRT_Login login = top(act);
        View go = view(login, R.id.login_tv);
        click(go);
        assertEquals("请先同意协议", toast());
        ((CheckBox) view(login, R.id.check)).setChecked(true);
        click(go);
        assertEquals("请填写账号信息", toast());
        type(login, R.id.account_ed, "13800000002");
        click(go);
        assertEquals("请填写账号密码", toast());
        type(login, R.id.pwd_ed, "654321");
        click(go);
        assertEquals("密码错误", toast());
        // A wrong password leaves the login screen on top.
        assertTrue(top(act) instanceof FRT_Login);

        // With the right password, uid, grade and the JPush alias are stored as 2, 1 and 2.
        type(login, R.id.pwd_ed, "123456");
        click(go);
        assertEquals("2", Hawk.get("uid"));
        assertEquals("1", Hawk.get("grade"));
        assertEquals("2", JPushInterface.getAlias());
        FRT_Main main = find(act, FRT_Main.class);
        // A grade 1 member's main pager holds two pages, and the login fragment is gone.
        assertEquals(2, main.viewPager.getAdapter().getCount());
        assertEquals(null, find(act, FRT_Login.class));
    }

    @Test
    public void ownerLogsInWithSmsCode() {
        ACT_Main act = loggedOut();
        FRT_Login login = top(act);
        // switch_ll swaps the account-and-password form for the phone-and-code form.
        click(view(login, R.id.switch_ll));
        assertEquals(View.VISIBLE, view(login, R.id.yezhu_ll).getVisibility());
        assertEquals(View.GONE, view(login, R.id.yewuyuan_ll).getVisibility());
        ((CheckBox) view(login, R.id.check)).setChecked(true);
        // 13800000002 belongs to a staff member, so the code login is refused with a hint to use
        // the password form.
        withCode(login, "13800000002", "3", R.id.login_tv);
        assertEquals("该手机号不是业主账号，请用账号密码登录", toast());

        type(login, R.id.tel_ed, "13800000001");
        click(view(login, R.id.yzm_tv));
        assertEquals("短信验证码正在发送，请注意查收", toast());
        // A wrong code ("12") is refused before the correct one, purpose 3, logs member 1 in with
        // grade 0.
        type(login, R.id.yzm_ed, "12");
        click(view(login, R.id.login_tv));
        assertEquals("请输入正确的验证码", toast());
        type(login, R.id.yzm_ed, code("13800000001", "3"));
        click(view(login, R.id.login_tv));

        assertEquals("1", Hawk.get("uid"));
        assertEquals("0", Hawk.get("grade"));
        assertNotNull(find(act, FRT_Main.class));
        // After the successful login the store's sms table holds no codes.
        assertTrue(backend.store.table("sms").isEmpty());
    }

    @Test
    public void newOwnerFillsFirstProfile() throws Exception {
        ACT_Main act = loggedOut();
        FRT_Login login = top(act);
        click(view(login, R.id.switch_ll));
        ((CheckBox) view(login, R.id.check)).setChecked(true);
        // An unknown phone gets a new member row with grade_id 0 and type 2, but uid stays empty
        // and the first-profile form opens.
        withCode(login, "13900000099", "3", R.id.login_tv);

        JsonObject m = backend.store.first("members", x -> Store.str(x, "phone").equals("13900000099"));
        assertEquals("0", Store.str(m, "grade_id"));
        assertEquals("2", Store.str(m, "type"));
        assertEquals("", Hawk.get("uid"));
        FRT_info info = top(act);

        // Without an avatar the form fails first. The avatar picker needs storage and camera
        // permissions, so they are granted before the tap.
        click(view(info, R.id.sure_tv));
        assertEquals("请选择头像", toast());
        grant(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        click(view(info, R.id.header_iv));
        answerPicker(act, picture());

        type(info, R.id.name_ed, "陈业主");
        click(view(info, R.id.sex_tv));
        // The picker's option 1 shows 女 and is stored as sex "2".
        pick(1);
        assertEquals("女", ((TextView) view(info, R.id.sex_tv)).getText().toString());
        click(view(info, R.id.birth_tv));
        pick(1990, 5, 3);
        assertEquals("1990-05-03", ((TextView) view(info, R.id.birth_tv)).getText().toString());
        click(view(info, R.id.sure_tv));

        // On submit, uid becomes the new member's id, type turns from 2 to 1, and the profile
        // fields are stored.
        assertEquals(Store.str(m, "id"), Hawk.get("uid"));
        assertEquals("1", Store.str(m, "type"));
        assertEquals("陈业主", Store.str(m, "nickname"));
        assertEquals("2", Store.str(m, "sex"));
        assertEquals("1990-05-03", Store.str(m, "birthday"));
        assertTrue(Store.str(m, "avatar").startsWith("http://"));
        assertNotNull(find(act, FRT_Main.class));
        // the login screen is gone too: back leaves the app, as after a known member's login
        act.onBackPressed();
        assertTrue(act.isFinishing());
    }

    @Test
    public void agreementPagesOpenFromConsentLoginAndMy() {
        // With give stored as false, the launcher shows the consent dialog, whose second clickable
        // span opens the web activity on the 用户协议 page.
        Hawk.put("give", false);
        LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        TextView content = dialog().findViewById(R.id.content_tv);
        Spanned text = (Spanned) content.getText();
        text.getSpans(0, text.length(), ClickableSpan.class)[1].onClick(content);
        ACT_web web = Robolectric.buildActivity(ACT_web.class, shadowOf(launcher).getNextStartedActivity()).setup().get();
        assertPage(web.getWindow().getDecorView(), R.id.web, "用户协议");

        ACT_Main act = loggedOut();
        // The same pages open inside the fragment web view, from private_tv on the login screen
        // and from user_tv on the my tab.
        click(view(top(act), R.id.private_tv));
        assertPage(top(act).getView(), R.id.webview, "隐私政策");

        FRT_my my = myTab(signIn("2", "1"));
        click(view(my, R.id.user_tv));
        FRT_webview page = top(my.getActivity());
        assertPage(page.getView(), R.id.webview, "用户协议");
    }

    @Test
    public void myPageShowsProfileRoleDepartmentAndService() {
        // Member 3 has grade 2. The my tab shows the role 主管, the department row and the staff
        // block, hides change phone, and tints the home icon black.
        ACT_Main act = signIn("3", "2");
        FRT_my my = myTab(act);
        assertEquals("王主管", text(my, R.id.name_tv));
        assertEquals("主管", text(my, R.id.type_tv));
        assertEquals(View.VISIBLE, view(my, R.id.ll_bumen).getVisibility());
        assertEquals(View.GONE, view(my, R.id.change_tel_tv).getVisibility());
        assertEquals(View.VISIBLE, view(my, R.id.yewuyuan_ll).getVisibility());
        ImageView home = view(find(act, FRT_Main.class), R.id.iv_home);
        assertEquals(new PorterDuffColorFilter(act.getResources().getColor(R.color.black), PorterDuff.Mode.SRC_ATOP), home.getColorFilter());

        // kefu_tv dials the service_phone of settings row 1.
        click(view(my, R.id.kefu_tv));
        assertDials(act, Store.str(backend.store.get("settings", 1), "service_phone"));

        // The department row opens the contact book with tag 2.
        click(view(my, R.id.ll_bumen));
        Fragment book = top(act);
        assertTrue(book instanceof FRT_contact_book);
        assertEquals(2, book.getArguments().getInt("tag"));
    }

    @Test
    public void ownerChangesPhoneInTwoSteps() {
        ACT_Main act = signIn("1", "0");
        FRT_my my = myTab(act);
        assertEquals(View.VISIBLE, view(my, R.id.yezhu_ll).getVisibility());
        click(view(my, R.id.change_tel_tv));
        FRT_change_tel_1 one = top(act);
        // Step one checks the current number with a purpose 2 code.
        withCode(one, "13800000001", "2", R.id.sure_tv);

        FRT_change_tel_2 two = top(act);
        type(two, R.id.tel_ed, "13800000002");
        // Step two refuses 13800000002 because member 2 already uses it. It accepts a free number
        // with a purpose 1 code, stores it on member 1 and closes.
        click(view(two, R.id.yzm_tv));
        assertEquals("该手机号已被使用", toast());
        withCode(two, "13900000001", "1", R.id.sure_tv);
        assertEquals("手机号修改成功", toast());
        assertEquals("13900000001", Store.str(backend.store.get("members", 1), "phone"));
        assertFalse(top(act) instanceof FRT_change_tel_2);
    }

    @Test
    public void passwordChangeChecksOldAndNewThenSignsOut() {
        ACT_Main act = signIn("2", "1");
        click(view(myTab(act), R.id.mod_pwd_tv));
        FRT_modify_pwd_1 one = top(act);
        // The old password is checked first. The new one is checked for length and then for a
        // match, with the messages of RuleCheckUtils. Success stores the new password and signs
        // out.
        type(one, R.id.old_pwd_ed, "000000");
        click(view(one, R.id.sure_tv));
        assertEquals("原密码不正确", toast());
        type(one, R.id.old_pwd_ed, "123456");
        click(view(one, R.id.sure_tv));

        FRT_modify_pwd_2 two = top(act);
        type(two, R.id.new_pwd_ed, "12");
        click(view(two, R.id.sure_tv));
        assertEquals("密码长度不能少于4位", toast());
        type(two, R.id.new_pwd_ed, "654321");
        type(two, R.id.again_pwd_ed, "654320");
        click(view(two, R.id.sure_tv));
        assertEquals("两次输入的密码不一致", toast());
        type(two, R.id.again_pwd_ed, "654321");
        click(view(two, R.id.sure_tv));

        assertEquals("654321", Store.str(backend.store.get("members", 2), "password"));
        assertSignedOut(act);
    }

    @Test
    public void logoutClearsUidAliasAndBadge() {
        ACT_Main act = signIn("6", "5");
        // The alias is set by hand so that its clearing can be seen. Logout asks for confirmation,
        // then clears the badge to 0 and signs out.
        JPushInterface.setAlias(act, "6", null);
        FRT_my my = myTab(act);
        click(view(my, R.id.exit_tv));
        assertEquals("您确定要退出登录吗？", dialogText());
        confirm();
        assertEquals(0, JPushInterface.getBadgeNumber());
        assertSignedOut(act);
    }

    @Test
    public void updateCheckAtStartOffersOptionalAndForcedUpdates() {
        // The stored version is not newer at first, so no update dialog shows.
        ActivityController<ACT_Main> c = Robolectric.buildActivity(ACT_Main.class).setup();
        waitHttp();
        assertFalse(dialog() instanceof UpdateDialog);

        JsonObject version = backend.store.get("versions", 1);
        version.addProperty("version_code", 2);
        // Each pause and resume runs a new update check. With version_code raised to 2, the
        // optional prompt appears and sure opens the version url.
        c.pause().resume();
        waitHttp();
        Dialog update = dialog();
        assertTrue(update instanceof UpdateDialog && update.isShowing());
        assertEquals("有版本更新了", dialogText());
        click(update.findViewById(R.id.sure_tv));
        Intent open = shadowOf(c.get()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals(Store.str(version, "url"), open.getDataString());
        // Lowering version_code back to 1 hides the same dialog on the next check.
        version.addProperty("version_code", 1);
        c.pause().resume();
        waitHttp();
        assertFalse(update.isShowing());

        version.addProperty("version_code", 2);
        // With force 1 the dialog cannot be cancelled. Sure keeps it showing and cancel finishes
        // the activity.
        version.addProperty("force", 1);
        c.pause().resume();
        waitHttp();
        assertTrue(update.isShowing());
        assertFalse(shadowOf(update).isCancelable());
        click(update.findViewById(R.id.sure_tv));
        assertTrue(update.isShowing());
        click(update.findViewById(R.id.cancel_tv));
        assertTrue(c.get().isFinishing());
    }

    @Test
    public void tappedPushOpensTheScreenOfItsType() {
        // Each row holds the uid to sign in as, the tapped push extras, the fragment expected on
        // top, an argument key to check (or null) and its value. Example: type 7 opens project
        // detail with nodeId -1, and type 5 opens the finance tab at loc 1.
        Object[][] cases = {
                {"1", "{type:6,project_id:4}", FRT_project_det.class, "id", "4"},
                {"8", "{type:7,project_id:4}", FRT_project_det.class, "nodeId", "-1"},
                {"5", "{type:8,project_id:4,stage_node_id:3}", FRT_project_det.class, "j_nodeId", "3"},
                {"10", "{type:5,status:1,price_type:'1'}", FRT_TAB_project_finance.class, "loc", 1},
                {"2", "{type:11}", FRT_salary.class, null, null},
                {"5", "{type:12,title:3,stage_node_id:3}", FRT_publish_list.class, "id", "3"},
                {"2", "{type:17}", FRT_publish_list.class, null, null},
                {"2", "{type:15,project_id:4}", FRT_change_list.class, "type", 6},
                {"3", "{type:1,status:1}", FRT_TAB_project.class, "po", 1},
                {"2", "{type:3,status:2}", FRT_TAB_project.class, "tag", "0"},
        };
        Application app = RuntimeEnvironment.getApplication();
        for (Object[] k : cases) {
            String uid = (String) k[0];
            Hawk.put("uid", uid);
            // grade is taken from the member row, so uid and grade always describe the same
            // member.
            Hawk.put("grade", Store.str(backend.store.get("members", uid), "grade_id"));
            NotificationMessage tapped = new NotificationMessage();
            tapped.notificationExtras = (String) k[1];
            new MyReceiver().onNotifyMessageOpened(app, tapped);
            Intent open = shadowOf(app).getNextStartedActivity();
            // The intent the receiver started is fed to a new main activity, and the screen it
            // ends on is checked.
            ACT_Main act = Robolectric.buildActivity(ACT_Main.class, open).setup().get();
            waitHttp();
            Fragment shown = screen(act);
            assertEquals((String) k[1], k[2], shown.getClass());
            if (k[3] != null) assertEquals((String) k[1], k[4], shown.getArguments().get((String) k[3]));
            // For the project tab, the tag argument must also match the tag stored in Hawk.
            if (shown instanceof FRT_TAB_project) assertEquals(shown.getArguments().getString("tag"), Hawk.get("tag"));
        }
    }

    @Test
    public void arrivedPushIsClearedWhenHomeShowsAndRecountsTheBadge() {
        ACT_Main act = signIn("6", "5");
        // Foreman 6's badge starts as the count of projects with status 18 and foreman_id 6.
        int awaiting = backend.store.where("projects", p -> Store.num(p, "status") == 18 && Store.str(p, "foreman_id").equals("6")).size();
        assertEquals(awaiting, JPushInterface.getBadgeNumber());

        Application app = RuntimeEnvironment.getApplication();
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // A real notification 77 is posted so that its removal can be seen. Project 1 then becomes
        // one more awaiting project before the arrival callback runs.
        nm.notify(77, new Notification.Builder(app, "push").setSmallIcon(R.mipmap.app_logo).build());
        JsonObject draft = backend.store.get("projects", 1);
        draft.addProperty("status", 18);
        draft.addProperty("foreman_id", "6");
        NotificationMessage arrived = new NotificationMessage();
        arrived.notificationId = 77;
        new MyReceiver().onNotifyMessageArrived(app, arrived);
        waitHttp();
        // On arrival, id 77 is recorded and the badge is counted again, now including project 1.
        assertTrue(BaseApplication.getInstance().NotificationsList.contains(77));
        assertEquals(awaiting + 1, JPushInterface.getBadgeNumber());

        // Showing the main screen again removes the recorded notification 77.
        Robolectric.buildActivity(ACT_Main.class).setup();
        waitHttp();
        assertEquals(null, shadowOf(nm).getNotification(77));
    }

    // ---- helpers

    private static ACT_Main loggedOut() {
        // An empty uid counts as logged out, so the main activity opens on login.
        Hawk.put("uid", "");
        ACT_Main act = Robolectric.buildActivity(ACT_Main.class).setup().get();
        waitHttp();
        return act;
    }

    /** Opens the my tab of the main screen and waits for its profile. */
    private static FRT_my myTab(ACT_Main act) {
        // bt_my on the main screen switches to the my tab.
        click(view(find(act, FRT_Main.class), R.id.bt_my));
        return find(act, FRT_my.class);
    }

    /** The page shows this title in its top bar and loads (in its web view) the agreement page of the backend with the same title. */
    private void assertPage(View page, int web, String title) {
        // The title in the top bar must match. The store page id is the text after id= in the
        // loaded url, and that page's title must match as well.
        assertEquals(title, ((QMUITopBarLayout) page.findViewById(R.id.topbar)).getTopBar().getTitle().toString());
        String url = shadowOf((WebView) page.findViewById(web)).getLastLoadedUrl();
        assertTrue(url, url.contains("/api/member/single?id="));
        assertEquals(title, Store.str(backend.store.get("pages", url.substring(url.indexOf("id=") + 3)), "title"));
    }

    /** The activity is closed, uid and alias emptied, and a new main screen opens on login. */
    private static void assertSignedOut(ACT_Main act) {
        // Signing out closes the activity, empties uid and alias, and starts a new main activity
        // that opens on login.
        assertTrue(act.isFinishing());
        assertEquals("", Hawk.get("uid"));
        assertEquals("", JPushInterface.getAlias());
        Intent next = shadowOf(act).getNextStartedActivity();
        assertEquals(ACT_Main.class.getName(), next.getComponent().getClassName());
        ACT_Main again = Robolectric.buildActivity(ACT_Main.class, next).setup().get();
        waitHttp();
        assertTrue(top(again) instanceof FRT_Login);
    }

    /** Types the mobile, asks for a code (purpose: 1 new phone, 2 old phone, 3 login), types the code sent and presses submit. */
    private void withCode(Fragment f, String mobile, String purpose, int submit) {
        // The code is requested through yzm_tv so that the backend creates it, then read back by
        // code.
        type(f, R.id.tel_ed, mobile);
        click(view(f, R.id.yzm_tv));
        type(f, R.id.yzm_ed, code(mobile, purpose));
        click(view(f, submit));
    }

    /** The SMS code the backend keeps for this mobile and purpose. */
    private String code(String mobile, String type) {
        // Returns the code of the first sms row matching both mobile and purpose.
        return Store.str(backend.store.first("sms", c -> Store.str(c, "mobile").equals(mobile) && Store.str(c, "type").equals(type)), "code");
    }
}
