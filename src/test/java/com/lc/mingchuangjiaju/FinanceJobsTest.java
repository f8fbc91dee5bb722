/*
 * Drives the app's finance screens end to end against an in-memory backend and checks both what is
 * shown and what the backend store holds afterwards. Each test signs a user in, walks the screens
 * with taps, picks, typing and search, then asserts on visible text, badges, toasts, started
 * activities and store rows. The static helpers below find views by id or text among those
 * currently shown, and `openForm` chains them to reach a stage form of one project in
 * construction. The form helpers such as `openForm`, `pickPicture` and `choosePayment` are
 * package-visible, and `loadMore` is borrowed from `ProjectJobsTest`.
 */
package com.lc.mingchuangjiaju;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonObject;
import com.hjq.permissions.Permission;
import com.lc.mingchuangjiaju.base.ACT_Main;
import com.lc.mingchuangjiaju.fragment.frt_home.FRT_finace;
import com.lc.mingchuangjiaju.fragment.frt_home.tab.FRT_TAB_project;
import com.orhanobut.hawk.Hawk;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import cn.bingoogolapple.badgeview.BGABadgeTextView;
import server.Backend;
import server.Fail;
import server.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Finance review, repayments, change items, introduction fees, their review, salary, fee lists. */
public class FinanceJobsTest extends AppTest {

    @Test
    public void j35FinanceReviewByKindAndStateApproveProofSearch() {
        ACT_Main main = signIn("10", "1");
        tap(main, "财务审核");
        // first payments: project 3's reported repayment waits, projects 4 and 5 are received
        assertShown(main, "首款(1)", "中期款(0)", "尾款(0)", "待收(0)", "待审核(1)", "已收(2)");
        // The badges are checked against the seeded data: the 首款 badge reads 3 although its title
        // counts 1, so the title and the badge count different things.
        assertEquals("1", badge(main, "待审核(1)"));
        assertEquals("2", badge(main, "已收(2)"));
        assertEquals("3", badge(main, "首款(1)"));

        tap(main, "待审核(1)");
        View row = row(main, "滨江公寓5幢");
        assertEquals("回款金额：30000", text(row, R.id.tv_back_money));
        assertEquals("回款备注：业主首款微信转账", text(row, R.id.tv_back_des));
        assertEquals("待审核", text(row, R.id.type_tv));
        // A tag icon is visible on a row that is still waiting for review.
        assertEquals(View.VISIBLE, row.findViewById(R.id.tag_iv).getVisibility());
        click(row.findViewById(R.id.tv_0));
        // The first button opens the payment proof, so the next started activity carries the
        // proof's URL on `Backend.HOST`.
        assertEquals(Backend.HOST + "/Uploads/seed_hk5.jpg", shadowOf(main).getNextStartedActivity().getDataString());

        click(row.findViewById(R.id.tv_1));
        assertEquals("确定要通过审核吗？", dialogText());
        confirm();
        // After approval the repayment's status becomes 2 and its stage's ishk becomes 2, and the
        // counts move one row from 待审核 to 已收 (1 to 0, 2 to 3).
        assertEquals(2, Store.num(backend.store.get("backmoney", 5), "status"));
        assertEquals(2, Store.num(backend.store.get("stages", 13), "ishk"));
        assertShown(main, "首款(0)", "待审核(0)", "已收(3)");

        search(main.findViewById(R.id.search_ed), "银泰");
        // The search narrows the counts, so the received tab title now reads 已收(1).
        tap(main, "已收(1)");
        assertEquals(1, rows(main).size());
        assertEquals("城西银泰9幢", text(rows(main).get(0), R.id.name_tv));
        assertEquals("已收", text(rows(main).get(0), R.id.type_tv));

        search(main.findViewById(R.id.search_ed), "");
        // An empty search term is refused with a toast rather than clearing the filter.
        assertEquals("请输入搜索词", toast());

        // twelve first payments to review, both pages loaded: an approval reloads the first page, no row twice
        for (int i = 0; i < 12; i++) {
            // Each pass clones project 3, then a stage cloned from stage 13 linked to that project
            // with ishk 1, then a repayment cloned from repayment 5 linked to that stage with
            // status 1.
            JsonObject p = backend.store.insert("projects", backend.store.get("projects", 3).deepCopy());
            JsonObject st = backend.store.get("stages", 13).deepCopy();
            // The new project's id is read from the object returned by insert.
            st.addProperty("project_id", Store.num(p, "id"));
            st.addProperty("ishk", 1);
            backend.store.insert("stages", st);
            JsonObject m = backend.store.get("backmoney", 5).deepCopy();
            // The stage's id is read from `st` after it was inserted, so the repayment points at
            // the new stage.
            m.addProperty("stage_id", Store.num(st, "id"));
            m.addProperty("status", 1);
            backend.store.insert("backmoney", m);
        }
        // Signing in again reloads the screens so they see the twelve new rows; the seeded one was
        // already approved, so the tab reads 待审核(12).
        main = signIn("10", "1");
        tap(main, "财务审核");
        tap(main, "待审核(12)");
        FRT_finace firsts = find(main, FRT_finace.class);
        // After `loadMore` the adapter holds all 12 rows, so both pages are loaded.
        ProjectJobsTest.loadMore(view(firsts, R.id.pull));
        RecyclerView list = view(firsts, R.id.rv);
        assertEquals(12, list.getAdapter().getItemCount());
        // The list is laid out first so that `getChildAt(0)` returns a bound row.
        layout(list);
        click(list.getChildAt(0).findViewById(R.id.tv_1));
        confirm();
        // Eleven rows still wait, yet the adapter holds 10 afterwards, so the first page replaced
        // the list instead of being appended to the 12 already loaded.
        assertEquals(10, list.getAdapter().getItemCount());
    }

    @Test
    public void j40SalaryOfChosenMonthAndJumpToMyProjects() {
        ACT_Main main = signIn("2", "1");
        tap(main, "薪资查看");
        // The default month is built from today's date, so the check holds whatever day the test
        // runs.
        String month = new SimpleDateFormat("yyyy-MM").format(new Date());
        assertEquals(month, ((TextView) main.findViewById(R.id.tv_select)).getText().toString());
        assertEquals(month + "暂无薪资记录", toast());

        click(shown(main, R.id.tv_select));
        pick(2026, 11);
        assertEquals("2026-11", ((TextView) main.findViewById(R.id.tv_select)).getText().toString());
        // 5000 base + 4500 commission + 500 bonus - 100 fine = 9900; minus 650 deductions paid out
        assertEquals("9900.00元", text(main, R.id.tv_yingfa));
        // The figure 9250.00 comes from 9900 minus the 650 deductions.
        assertEquals("9250.00", text(main, R.id.money_tv));
        assertEquals("5000", text(main, R.id.salary_tv));
        assertEquals("3", text(main, R.id.num_tv));
        assertEquals("4500元", text(main, R.id.tv_ticheng));
        assertEquals("1天", text(main, R.id.tv_qingjia));
        assertEquals("11月业绩达标", text(main, R.id.tv_remark));
        // a month without a record shows none of November's figures
        click(shown(main, R.id.tv_select));
        pick(2026, 9);
        assertEquals("2026-09暂无薪资记录", toast());
        // Concatenating the three texts and comparing with "" checks that each of them is empty.
        assertEquals("", text(main, R.id.money_tv) + text(main, R.id.tv_yingfa) + text(main, R.id.tv_remark));

        click(shown(main, R.id.ll_num));
        FRT_TAB_project projects = last(main, FRT_TAB_project.class);
        assertEquals("0", Hawk.get("tag"));
        // Tapping the order count stores "0" under Hawk's "tag" key and opens the projects page on
        // its third tab (index 2).
        assertEquals(2, ((ViewPager) projects.getView().findViewById(R.id.viewPager)).getCurrentItem());
    }

    @Test
    public void j41WorkerFeesAndForemanReimbursementsByMonth() {
        ACT_Main main = signIn("7", "6");
        tap(main, "工费查看");
        String month = new SimpleDateFormat("yyyy-MM").format(new Date());
        // The expected row count is computed from the store: posts by uid 7 with fbtype 2 whose
        // time starts with the current month.
        assertEquals(backend.store.where("posts", p -> Store.str(p, "uid").equals("7") && Store.num(p, "fbtype") == 2
                && Store.str(p, "time").startsWith(month)).size(), rows(main).size());
        click(shown(main, R.id.tv_time));
        pick(2026, 11);
        assertEquals("2026年11月", text(main, R.id.tv_time));
        List<View> rows = rows(main);
        assertEquals(2, rows.size());
        assertEquals("成品保护加班工费", text(rows.get(0), R.id.tv_content));
        // Rows are matched by position, so the newest-first order of the November fees is part of
        // what is checked.
        assertEquals("工长审核中", text(rows.get(0), R.id.tv_state));
        assertEquals("城西银泰9幢成品保护开工准备", text(rows.get(0), R.id.tv_node));
        assertEquals("已通过", text(rows.get(1), R.id.tv_state));
        click(rows.get(1).findViewById(R.id.tv_pic));
        // The picture link of a fee row opens its bill image.
        assertEquals(Backend.HOST + "/Uploads/seed_fee200.jpg", shadowOf(main).getNextStartedActivity().getDataString());
        click(shown(main, R.id.tv_time));
        pick(2026, 10);
        // A rejected October fee shows the reviewer's note in the state field in place of a status
        // word.
        assertEquals("票据不全，请补交", text(rows(main).get(0), R.id.tv_state));

        main = signIn("6", "5");
        tap(main, "报销查看");
        click(shown(main, R.id.tv_time));
        pick(2026, 11);
        assertEquals(1, rows(main).size());
        assertEquals("购买保护膜辅料", text(rows(main).get(0), R.id.tv_content));
        assertEquals("审核中", text(rows(main).get(0), R.id.tv_state));
        assertEquals("260", text(rows(main).get(0), R.id.tv_price));
        // a refresh that fails drops the rows shown before
        backend.on("Foreman/stage_node_evaluate_list", r -> {
            throw new Fail("网络异常");
        });
        ((SmartRefreshLayout) shown(main, R.id.pull)).autoRefresh();
        waitHttp();
        assertEquals("网络异常", toast());
        // The row text is searched on the whole decor view, so no page may still show it.
        assertNull(shownText(main.getWindow().getDecorView(), "购买保护膜辅料"));
    }

    @Test
    public void j36RepaymentFromProjectDetailThenFinanceRejectsIt() throws Exception {
        ACT_Main main = openForm("收中期款", "回款");
        // The amount is typed with a trailing 元, but the store must hold plain "40000".
        setText(main, R.id.ed_price, "40000元");
        choosePayment(main);
        assertEquals("银行转账", text(main, R.id.tv_pay));
        setText(main, R.id.ed_remark, "业主转账中期款");
        pickPicture(main);
        click(shown(main, R.id.tv_submit));
        assertEquals("回款已提交，等待财务审核", toast());
        // Stage 28 is the stage opened through 收中期款 for 城西银泰9幢.
        JsonObject paid = backend.store.first("backmoney", m -> Store.num(m, "stage_id") == 28);
        assertEquals("40000", Store.str(paid, "price"));
        assertEquals("银行转账", Store.str(paid, "fktype"));
        assertTrue(Store.str(paid, "picArr").contains(Backend.HOST + "/Uploads/"));
        // Submitting a repayment sets the stage's ishk to 1.
        assertEquals(1, Store.num(backend.store.get("stages", 28), "ishk"));

        main = signIn("10", "1");
        tap(main, "财务审核");
        tap(main, "中期款(1)");
        tap(main, "待审核(1)");
        View row = row(main, "城西银泰9幢");
        assertEquals("回款金额：40000", text(row, R.id.tv_back_money));
        assertEquals("付款方式：银行转账", text(row, R.id.tv_pay_type));
        click(row.findViewById(R.id.tv_2));
        confirm();
        // Rejecting sets the repayment's status to 3 and its stage's ishk to 3, which puts the
        // stage back among the 待收 tab.
        assertEquals(3, Store.num(paid, "status"));
        assertEquals(3, Store.num(backend.store.get("stages", 28), "ishk"));
        assertShown(main, "中期款(0)", "待收(2)", "待审核(0)");
    }

    @Test
    public void j37AddChangeItemThenItsRecordList() throws Exception {
        ACT_Main main = openForm("泥水阶段", "增项变更");
        setText(main, R.id.ed_content, "主卧加装吊顶");
        setText(main, R.id.ed_price, "2600");
        choosePayment(main);
        setText(main, R.id.ed_content_des, "业主现场确认");
        pickPicture(main);
        click(shown(main, R.id.tv_submit));

        JsonObject added = backend.store.first("changes", c -> Store.str(c, "cons").equals("主卧加装吊顶"));
        // An added item is stored as type 1 and linked to stage 29 and project 4, the 泥水阶段 of the
        // project that `openForm` opens.
        assertEquals(1, Store.num(added, "type"));
        assertEquals("29", Store.str(added, "stage_id"));
        assertEquals("4", Store.str(added, "project_id"));
        assertEquals("银行转账", Store.str(added, "fktype"));
        assertEquals("业主现场确认", Store.str(added, "remark"));
        // A newly added change is stored with status 3, the value that the edit in j38 also
        // expects after a resubmission.
        assertEquals(3, Store.num(added, "status"));
        // the form opens the project's change records, newest first
        assertShown(main, "待审核(2)", "已审核(1)", "已拒绝(1)");
        View row = rows(main).get(0);
        assertEquals("城西银泰9幢_泥水阶段", text(row, R.id.tv_node));
        assertEquals("增项变更：主卧加装吊顶", text(row, R.id.tv_content));
        assertEquals("增项金额:2600元", text(row, R.id.tv_price));
        assertEquals("支付方式:银行转账", text(row, R.id.tv_pay));
        assertEquals("待审核", text(row, R.id.tv_state));
        click(row.findViewById(R.id.tv_pic));
        assertTrue(shadowOf(main).getNextStartedActivity().getDataString().startsWith(Backend.HOST + "/Uploads/"));
    }

    @Test
    public void j38ApplyIntroductionFeeThenEditARejectedOne() throws Exception {
        ACT_Main main = openForm("水电改造", "介绍费");
        setText(main, R.id.content_ed, "同小区业主介绍");
        // The counter shows the typed length over the limit: the seven characters of 同小区业主介绍 give
        // 7/200.
        assertEquals("7/200", text(main, R.id.num_tv));
        setText(main, R.id.price_ed, "1800");
        pickPicture(main);
        click(shown(main, R.id.sure_tv));
        assertEquals("提交成功，等待审核", toast());
        JsonObject fee = backend.store.first("changes", c -> Store.str(c, "cons").equals("同小区业主介绍"));
        // Introduction fees are stored in the same changes table as added items, told apart by
        // type 6 against type 1.
        assertEquals(6, Store.num(fee, "type"));
        assertEquals("27", Store.str(fee, "stage_id"));
        assertEquals(1, fee.getAsJsonArray("picArr").size());

        // the records of this project's fees, from the form's 申请记录
        tap(main, "介绍费");
        tap(main, "申请记录");
        assertShown(main, "待审核(2)", "已审核(0)", "已拒绝(1)");
        assertEquals("介绍费金额:1800元", text(rows(main).get(0), R.id.tv_price));
        tap(main, "已拒绝(1)");
        View row = row(main, "介绍费说明:老客户转介绍");
        // The button of a rejected row reopens the fee form filled with that record.
        tap(main, row.findViewById(R.id.tv_submit));
        assertEquals("老客户转介绍", text(main, R.id.content_ed));
        setText(main, R.id.price_ed, "1600");
        // 申请记录 from the re-edit still lists this project's fees only
        tap(main, "申请记录");
        // Only 已拒绝(1) is asserted, meaning the list still counts this project's fees only.
        assertShown(main, "已拒绝(1)");
        main.onBackPressed();
        waitHttp();
        click(shown(main, R.id.sure_tv));
        assertEquals("修改成功，等待审核", toast());
        JsonObject edited = backend.store.get("changes", 5);
        assertEquals("1600", Store.str(edited, "price"));
        assertEquals(3, Store.num(edited, "status"));
        // The resubmitted fee keeps the picture of the rejected record, because no new picture was
        // picked.
        assertEquals(Backend.HOST + "/Uploads/seed_jd5.jpg", edited.getAsJsonArray("picArr").get(0).getAsString());
    }

    @Test
    public void j39ReviewChangesAndFeesThenReEditTheRejectedChange() {
        ACT_Main main = signIn("4", "3");
        tap(main, "增项审核");
        assertShown(main, "待审核(1)", "已审核(2)", "已拒绝(1)");
        View row = row(main, "增项变更：卫生间加做墙面防水");
        assertEquals("待审核", text(row, R.id.tv_state));
        tap(main, row.findViewById(R.id.tv_del));
        assertEquals("已拒绝", toast());
        // Refusing sets status 2 on change 1, and the counts move that row from 待审核 to 已拒绝.
        assertEquals(2, Store.num(backend.store.get("changes", 1), "status"));
        assertShown(main, "待审核(0)", "已拒绝(2)");
        tap(main, "已拒绝(2)");
        assertEquals("已拒绝", text(rows(main).get(0), R.id.tv_state));
        // No row in the refused tab shows the review buttons.
        for (View r : rows(main)) assertEquals(View.GONE, r.findViewById(R.id.ll_btn).getVisibility());

        main = signIn("4", "3");
        tap(main, "介绍费审核");
        View fee = row(main, "介绍费说明:朋友介绍业主签约");
        tap(main, fee.findViewById(R.id.tv_submit));
        assertEquals("审核通过", toast());
        // Approving the fee sets status 1 on change 4.
        assertEquals(1, Store.num(backend.store.get("changes", 4), "status"));
        assertShown(main, "待审核(0)", "已审核(1)");

        // the salesman re-edits the refused change from the project's change records
        main = openForm("泥水阶段", "增项变更");
        tap(main, "变更记录");
        tap(main, "已拒绝(2)");
        tap(main, row(main, "增项变更：卫生间加做墙面防水").findViewById(R.id.tv_submit));
        assertEquals("1200", text(main, R.id.ed_price));
        setText(main, R.id.ed_price, "1500");
        click(shown(main, R.id.tv_submit));
        JsonObject change = backend.store.get("changes", 1);
        assertEquals("1500", Store.str(change, "price"));
        // The resubmitted change is checked through its shzt field rather than status.
        assertEquals(3, Store.num(change, "shzt"));
        // the list it opens again holds this project's records only
        assertShown(main, "待审核(1)", "已审核(1)", "已拒绝(1)");
    }

    @Test
    public void formsRefuseMissingFieldsAndASecondRepayment() throws Exception {
        ACT_Main main = openForm("收尾款", "回款");
        click(shown(main, R.id.tv_submit));
        // The amount is checked first, so an empty form reports only the missing amount.
        assertEquals("请填写回款金额", toast());
        setText(main, R.id.ed_price, "30000");
        choosePayment(main);
        setText(main, R.id.ed_remark, "尾款");
        click(shown(main, R.id.tv_submit));
        // With amount, payment and remark filled, the missing proof picture is reported next.
        assertEquals("请上传付款凭据", toast());
        pickPicture(main);
        click(shown(main, R.id.tv_submit));
        assertEquals("回款已提交，等待财务审核", toast());
        // the stage still offers 回款 while finance has not decided; a second record is refused
        tap(main, shownText(shown(main, R.id.scroll_rv), "收尾款"));
        tap(main, "回款");
        setText(main, R.id.ed_price, "30000");
        choosePayment(main);
        setText(main, R.id.ed_remark, "尾款");
        pickPicture(main);
        click(shown(main, R.id.tv_submit));
        assertEquals("该款项已提交回款，等待财务审核", toast());
        // The refused second submit leaves exactly one repayment for stage 30.
        assertEquals(1, backend.store.where("backmoney", m -> Store.num(m, "stage_id") == 30).size());

        main.onBackPressed();
        waitHttp();
        tap(main, shownText(shown(main, R.id.scroll_rv), "泥水阶段"));
        tap(main, "增项变更");
        setText(main, R.id.ed_price, "100");
        click(shown(main, R.id.tv_submit));
        // The change form asks for its content before anything else, even with a price entered.
        assertEquals("请填写增项内容", toast());
        main.onBackPressed();
        waitHttp();
        tap(main, "介绍费");
        setText(main, R.id.content_ed, "介绍");
        setText(main, R.id.price_ed, "100");
        click(shown(main, R.id.sure_tv));
        // The fee form with content and price but no picture is refused with this toast.
        assertEquals("请介绍费付款凭据!", toast());
    }

    /** The last shown view with this id (the page on top is added last). */
    static View shown(Activity a, int id) {
        View found = null;
        // Every view is visited and the last visible match kept; `isShown` also requires all
        // ancestors to be visible, so views on hidden pages are skipped. Returns null when nothing
        // matches.
        for (View v : all(a.getWindow().getDecorView(), View.class)) if (v.getId() == id && v.isShown()) found = v;
        return found;
    }

    /** The salesman opens the project in construction (城西银泰9幢) at this stage of its row's strip, then the stage's form. */
    static ACT_Main openForm(String stage, String form) {
        // The user ids and the seeded project are fixed here, so every test that uses this opens
        // the same project 城西银泰9幢.
        ACT_Main main = signIn("2", "1");
        tap(main, "项目列表");
        // The construction tab is matched by the start of its text only, so any suffix after 施工中
        // is ignored.
        tapStarting(main, "施工中");
        // Tapping the stage in the project's row opens its detail.
        tap(main, shownText(row(main, "城西银泰9幢"), stage));
        // the detail starts on the first unfinished stage; choose the stage in its strip
        tap(main, shownText(shown(main, R.id.scroll_rv), stage));
        tap(main, form);
        return main;
    }

    /** Picks a small picture: storage granted, the add cell of the shown picture grid (#rv) tapped, the picker answered. */
    static void pickPicture(Activity a) throws Exception {
        // Storage permission is granted before the grid is tapped.
        grant(Permission.Group.STORAGE);
        RecyclerView grid = null;
        // As in `shown`, the last visible grid with id `rv` wins, which is the one on the top
        // page.
        for (RecyclerView rv : all(a.getWindow().getDecorView(), RecyclerView.class)) if (rv.getId() == R.id.rv && rv.isShown()) grid = rv;
        addPicture(a, grid, null, picture());
    }

    /** Opens the payment type picker and keeps its first choice (银行转账). */
    static void choosePayment(Activity a) {
        click(shown(a, R.id.tv_pay));
        // `pick()` with no arguments keeps the picker's first entry.
        pick();
    }

    static void setText(Activity a, int id, String text) {
        ((EditText) shown(a, id)).setText(text);
    }

    static void tapStarting(Activity a, String start) {
        // The first `TextView` whose text starts with the prefix and is on screen is tapped by its
        // full text, so that text must also be found again by `tap(a, text)`.
        for (TextView tv : all(a.getWindow().getDecorView(), TextView.class)) {
            if (tv.getText().toString().startsWith(start) && onScreen(tv)) {
                tap(a, tv.getText().toString());
                return;
            }
        }
        // When no view matches, the test fails with the prefix in its message.
        throw new AssertionError("nothing shows " + start);
    }

    static String text(Activity a, int id) {
        // Reads the last shown view with the id, so it fails with `NullPointerException` when none
        // is shown.
        return ((TextView) shown(a, id)).getText().toString();
    }

    static void assertShown(Activity a, String... texts) {
        // Every text is checked, and the first one missing fails with its own message.
        for (String t : texts) assertNotNull("nothing shows " + t, shownText(a.getWindow().getDecorView(), t));
    }

    /** The badge beside a tab title. */
    static String badge(Activity a, String title) {
        // The title's parent is taken as the tab, and the badge is searched within it.
        ViewGroup tab = (ViewGroup) shownText(a.getWindow().getDecorView(), title).getParent();
        BGABadgeTextView b = tab.findViewById(R.id.badge);
        // A hidden badge gives "", so a tab without a count compares equal to the empty string.
        return b.getVisibility() == View.VISIBLE ? b.getBadgeText() : "";
    }

    /** The shown rows of the list (#rv) of the page on top. */
    static List<View> rows(Activity a) {
        List<View> out = new ArrayList<>();
        for (RecyclerView rv : all(a.getWindow().getDecorView(), RecyclerView.class)) {
            // Lists that are not on screen or have another id are skipped; rows from every
            // matching list are collected in view order.
            if (rv.getId() != R.id.rv || !onScreen(rv)) continue;
            for (int i = 0; i < rv.getChildCount(); i++) {
                // Only children whose item view type is below 0x111 are kept as rows; others are
                // left out.
                if (rv.getAdapter().getItemViewType(rv.getChildAdapterPosition(rv.getChildAt(i))) < 0x111) out.add(rv.getChildAt(i));
            }
        }
        return out;
    }

    /** The shown row that holds this text. */
    static View row(Activity a, String text) {
        // Returns the first row, in `rows` order, that shows the text.
        for (View r : rows(a)) if (shownText(r, text) != null) return r;
        throw new AssertionError("no row shows " + text);
    }

    /** Taps the shown view with this text (or its nearest clickable parent). */
    static void tap(Activity a, String text) {
        View v = shownText(a.getWindow().getDecorView(), text);
        // A missing text fails the test at once, before any tap.
        if (v == null) throw new AssertionError("nothing shows " + text);
        tap(a, v);
    }

    static void tap(Activity a, View v) {
        tap(v);
        // Both the text and the view overloads run `finishScrolls` after the tap.
        finishScrolls(a);
    }

    /** The view with this text that is on screen (on the pages the pagers show), or null. */
    static View shownText(View root, String text) {
        // Returns the first match in traversal order, or null when none both shows the text and is
        // on screen.
        return first(root, v -> shows(v, text) && onScreen(v));
    }
}
