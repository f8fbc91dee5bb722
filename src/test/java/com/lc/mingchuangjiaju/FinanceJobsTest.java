package com.lc.mingchuangjiaju;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import cn.bingoogolapple.badgeview.BGABadgeTextView;

import com.google.gson.JsonObject;
import com.hjq.permissions.Permission;
import com.lc.mingchuangjiaju.base.ACT_Main;
import com.lc.mingchuangjiaju.fragment.frt_home.tab.FRT_TAB_project;
import com.orhanobut.hawk.Hawk;

import org.junit.Test;

import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import server.Backend;
import server.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J35–J41: finance review, repayments, change items, introduction fees, their review, salary, fee lists. */
public class FinanceJobsTest extends AppTest {

    @Test
    public void j35FinanceReviewByKindAndStateApproveProofSearch() {
        ACT_Main main = signIn("10", "1");
        tap(main, "财务审核");
        // first payments: project 3's reported repayment waits, projects 4 and 5 are received
        assertShown(main, "首款(1)", "中期款(0)", "尾款(0)", "待收(0)", "待审核(1)", "已收(2)");
        assertEquals("1", badge(main, "待审核(1)"));
        assertEquals("2", badge(main, "已收(2)"));

        tap(main, "待审核(1)");
        View row = row(main, "滨江公寓5幢");
        assertEquals("回款金额：30000", text(row, R.id.tv_back_money));
        assertEquals("回款备注：业主首款微信转账", text(row, R.id.tv_back_des));
        assertEquals("待审核", text(row, R.id.type_tv));
        click(row.findViewById(R.id.tv_0));
        assertEquals(Backend.HOST + "/Uploads/seed_hk5.jpg", shadowOf(main).getNextStartedActivity().getDataString());

        click(row.findViewById(R.id.tv_1));
        assertEquals("确定要通过审核吗？", ((TextView) dialog().findViewById(R.id.content_tv)).getText().toString());
        click(dialog().findViewById(R.id.sure_tv));
        assertEquals(2, Store.num(backend.store.get("backmoney", 5), "status"));
        assertEquals(2, Store.num(backend.store.get("stages", 13), "ishk"));
        assertShown(main, "首款(0)", "待审核(0)", "已收(3)");

        search(main, "银泰");
        tap(main, "已收(1)");
        assertEquals(1, rows(main).size());
        assertEquals("城西银泰9幢", text(rows(main).get(0), R.id.name_tv));
        assertEquals("已收", text(rows(main).get(0), R.id.type_tv));

        search(main, "");
        assertEquals("请输入搜索词", toast());
    }

    @Test
    public void j40SalaryOfChosenMonthAndJumpToMyProjects() {
        ACT_Main main = signIn("2", "1");
        tap(main, "薪资查看");
        String month = new SimpleDateFormat("yyyy-MM").format(new Date());
        assertEquals(month, ((TextView) main.findViewById(R.id.tv_select)).getText().toString());
        assertEquals(month + "暂无薪资记录", toast());

        click(main.findViewById(R.id.tv_select));
        pickMonth(2026, 11);
        assertEquals("2026-11", ((TextView) main.findViewById(R.id.tv_select)).getText().toString());
        // 5000 base + 4500 commission + 500 bonus - 100 fine = 9900; minus 650 deductions paid out
        assertEquals("9900.00元", text(main, R.id.tv_yingfa));
        assertEquals("9250.00", text(main, R.id.money_tv));
        assertEquals("5000", text(main, R.id.salary_tv));
        assertEquals("3", text(main, R.id.num_tv));
        assertEquals("4500元", text(main, R.id.tv_ticheng));
        assertEquals("1天", text(main, R.id.tv_qingjia));
        assertEquals("11月业绩达标", text(main, R.id.tv_remark));

        click(main.findViewById(R.id.ll_num));
        FRT_TAB_project projects = last(main, FRT_TAB_project.class);
        assertEquals("0", Hawk.get("tag"));
        assertEquals(2, ((ViewPager) projects.getView().findViewById(R.id.viewPager)).getCurrentItem());
    }

    @Test
    public void j41WorkerFeesAndForemanReimbursementsByMonth() {
        ACT_Main main = signIn("7", "6");
        tap(main, "工费查看");
        assertEquals(0, rows(main).size());
        click(main.findViewById(R.id.tv_time));
        pickMonth(2026, 11);
        assertEquals("2026年11月", text(main, R.id.tv_time));
        List<View> rows = rows(main);
        assertEquals(2, rows.size());
        assertEquals("成品保护加班工费", text(rows.get(0), R.id.tv_content));
        assertEquals("工长审核中", text(rows.get(0), R.id.tv_state));
        assertEquals("城西银泰9幢成品保护开工准备", text(rows.get(0), R.id.tv_node));
        assertEquals("已通过", text(rows.get(1), R.id.tv_state));
        click(rows.get(1).findViewById(R.id.tv_pic));
        assertEquals(Backend.HOST + "/Uploads/seed_fee200.jpg", shadowOf(main).getNextStartedActivity().getDataString());
        click(main.findViewById(R.id.tv_time));
        pickMonth(2026, 10);
        assertEquals("票据不全，请补交", text(rows(main).get(0), R.id.tv_state));

        main = signIn("6", "5");
        tap(main, "报销查看");
        click(main.findViewById(R.id.tv_time));
        pickMonth(2026, 11);
        assertEquals(1, rows(main).size());
        assertEquals("购买保护膜辅料", text(rows(main).get(0), R.id.tv_content));
        assertEquals("审核中", text(rows(main).get(0), R.id.tv_state));
        assertEquals("260", text(rows(main).get(0), R.id.tv_price));
    }

    @Test
    public void j36RepaymentFromProjectDetailThenFinanceRejectsIt() throws Exception {
        ACT_Main main = signIn("2", "1");
        openStage(main, "城西银泰9幢", "收中期款");
        tap(main, "回款");
        setText(main, R.id.ed_price, "40000元");
        click(main.findViewById(R.id.tv_pay));
        click(byText(dialog().getWindow().getDecorView(), "确定"));
        assertEquals("银行转账", text(main, R.id.tv_pay));
        setText(main, R.id.ed_remark, "业主转账中期款");
        pickPicture(main);
        click(main.findViewById(R.id.tv_submit));
        assertEquals("回款已提交，等待财务审核", toast());
        JsonObject paid = backend.store.first("backmoney", m -> Store.num(m, "stage_id") == 28);
        assertEquals("40000", Store.str(paid, "price"));
        assertEquals("银行转账", Store.str(paid, "fktype"));
        assertTrue(Store.str(paid, "picArr").contains(Backend.HOST + "/Uploads/"));
        assertEquals(1, Store.num(backend.store.get("stages", 28), "ishk"));

        main = signIn("10", "1");
        tap(main, "财务审核");
        tap(main, "中期款(1)");
        tap(main, "待审核(1)");
        View row = row(main, "城西银泰9幢");
        assertEquals("回款金额：40000", text(row, R.id.tv_back_money));
        assertEquals("付款方式：银行转账", text(row, R.id.tv_pay_type));
        click(row.findViewById(R.id.tv_2));
        click(dialog().findViewById(R.id.sure_tv));
        assertEquals(3, Store.num(paid, "status"));
        assertEquals(3, Store.num(backend.store.get("stages", 28), "ishk"));
        assertShown(main, "中期款(0)", "待收(2)", "待审核(0)");
    }

    /** Opens a project's detail from the stage strip of its row in 项目列表 (施工中), at that stage. */
    static void openStage(ACT_Main main, String project, String stage) {
        tap(main, "项目列表");
        tapStarting(main, "施工中");
        tap(main, byText(row(main, project), stage));
        // the detail starts on the first unfinished stage; choose the stage in its strip
        tap(main, byText(main.findViewById(R.id.scroll_rv), stage));
    }

    /** Picks a small picture: storage granted, the picker's intent answered with a file. */
    void pickPicture(Activity a) throws Exception {
        shadowOf(a.getApplication()).grantPermissions(Permission.Group.STORAGE);
        List<RecyclerView> grids = new ArrayList<>();
        collect(a.getWindow().getDecorView(), RecyclerView.class, grids);
        RecyclerView grid = null;
        for (RecyclerView rv : grids) if (rv.getId() == R.id.rv && rv.isShown()) grid = rv;
        click(grid.getChildAt(grid.getChildCount() - 1).findViewById(R.id.fiv));
        Intent pick = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        File f = new File(a.getCacheDir(), "proof" + System.nanoTime() + ".png");
        Files.write(f.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10, 1, 2, 3});
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(f)));
        waitHttp();
    }

    static void setText(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    static void tapStarting(Activity a, String start) {
        List<TextView> all = new ArrayList<>();
        collect(a.getWindow().getDecorView(), TextView.class, all);
        for (TextView tv : all) {
            if (tv.getText().toString().startsWith(start) && shownOnScreen(tv)) {
                tap(a, tv.getText().toString());
                return;
            }
        }
        throw new AssertionError("nothing shows " + start);
    }

    /** Sets the year and month wheels of the time picker on top and confirms. */
    static void pickMonth(int year, int month) {
        List<NumberPicker> wheels = new ArrayList<>();
        collect(dialog().getWindow().getDecorView(), NumberPicker.class, wheels);
        wheels.get(0).setValue(year);
        wheels.get(1).setValue(month);
        click(byText(dialog().getWindow().getDecorView(), "确定"));
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The last added fragment of this class (pager pages join the activity's fragments too). */
    static <T extends Fragment> T last(FragmentActivity a, Class<T> type) {
        T found = null;
        for (Fragment f : a.getSupportFragmentManager().getFragments()) if (type.isInstance(f)) found = type.cast(f);
        if (found == null) throw new AssertionError("no " + type.getSimpleName());
        return found;
    }

    static void search(Activity a, String text) {
        EditText ed = a.findViewById(R.id.search_ed);
        ed.setText(text);
        ed.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitHttp();
    }

    static void assertShown(Activity a, String... texts) {
        for (String t : texts) assertNotNull("nothing shows " + t, byText(a.getWindow().getDecorView(), t));
    }

    /** The badge beside a tab title. */
    static String badge(Activity a, String title) {
        ViewGroup tab = (ViewGroup) byText(a.getWindow().getDecorView(), title).getParent();
        BGABadgeTextView b = tab.findViewById(R.id.badge);
        return b.getVisibility() == View.VISIBLE ? b.getBadgeText() : "";
    }

    /** The shown rows of the list (#rv) of the page on top. */
    static List<View> rows(Activity a) {
        List<RecyclerView> lists = new ArrayList<>();
        collect(a.getWindow().getDecorView(), RecyclerView.class, lists);
        List<View> out = new ArrayList<>();
        for (RecyclerView rv : lists) {
            if (rv.getId() != R.id.rv || !shownOnScreen(rv)) continue;
            for (int i = 0; i < rv.getChildCount(); i++) {
                if (rv.getAdapter().getItemViewType(rv.getChildAdapterPosition(rv.getChildAt(i))) < 0x111) out.add(rv.getChildAt(i));
            }
        }
        return out;
    }

    /** The shown row that holds this text. */
    static View row(Activity a, String text) {
        for (View r : rows(a)) if (byText(r, text) != null) return r;
        throw new AssertionError("no row shows " + text);
    }

    static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /** Shown, and on the page its pagers show (pages beside it are laid out too). */
    static boolean shownOnScreen(View v) {
        if (!v.isShown()) return false;
        for (View c = v; c.getParent() instanceof View; c = (View) c.getParent()) {
            View parent = (View) c.getParent();
            if (parent instanceof ViewPager && c.getLeft() - parent.getScrollX() != 0) return false;
        }
        return true;
    }

    static <T> void collect(View v, Class<T> type, List<T> out) {
        if (type.isInstance(v)) out.add(type.cast(v));
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), type, out);
        }
    }

    /** Taps the shown view with this text (or its nearest clickable parent). */
    static void tap(Activity a, String text) {
        View v = byText(a.getWindow().getDecorView(), text);
        if (v == null) throw new AssertionError("nothing shows " + text);
        tap(a, v);
    }

    static void tap(Activity a, View v) {
        while (!v.isClickable() && v.getParent() instanceof View) v = (View) v.getParent();
        click(v);
        // let pagers finish scrolling to the tapped tab (a drawn frame would do this)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        List<ViewPager> pagers = new ArrayList<>();
        collect(a.getWindow().getDecorView(), ViewPager.class, pagers);
        for (ViewPager p : pagers) {
            p.computeScroll();
            p.computeScroll();
        }
        waitHttp();
    }

    static View byText(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) return null;
        if (v instanceof TextView && ((TextView) v).getText().toString().trim().equals(text) && shownOnScreen(v)) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View t = byText(((ViewGroup) v).getChildAt(i), text);
                if (t != null) return t;
            }
        }
        return null;
    }

    static void dump(View v, String indent) {
        if (v.getVisibility() != View.VISIBLE) return;
        String s = v.getClass().getSimpleName();
        try {
            s += " #" + v.getResources().getResourceEntryName(v.getId());
        } catch (RuntimeException e) {
            // no name
        }
        if (v instanceof TextView) s += " '" + ((TextView) v).getText() + "'";
        System.out.println(indent + s);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) dump(((ViewGroup) v).getChildAt(i), indent + "  ");
        }
    }
}
