/*
 * Drives the app's project screens under Robolectric against an in-memory backend store. Each test
 * edits `backend.store` rows, signs in as a given member, then taps, types and picks through
 * fragments. It asserts both the on-screen text and the JsonObject rows the screens wrote back.
 * Rows are mutated before the matching screen action, so each test sees the new state without
 * restarting. The helpers at the end read tab titles, badges and rows from laid-out RecyclerViews.
 * They also use reflection to fire SmartRefreshLayout paging and to count the window's global
 * layout listeners; paging, map moves and back navigation are followed by `waitHttp`.
 */
package com.lc.mingchuangjiaju;

import android.Manifest;
import android.app.Activity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.google.gson.JsonObject;
import com.lc.mingchuangjiaju.base.ACT_Main;
import com.lc.mingchuangjiaju.fragment.FRT_home;
import com.lc.mingchuangjiaju.fragment.frt_home.FRT_chose_work;
import com.lc.mingchuangjiaju.fragment.frt_home.FRT_contact_book;
import com.lc.mingchuangjiaju.fragment.frt_home.FRT_modify_node;
import com.lc.mingchuangjiaju.fragment.frt_home.FRT_new_project;
import com.lc.mingchuangjiaju.fragment.frt_home.FRT_new_project_1;
import com.lc.mingchuangjiaju.fragment.frt_home.FRT_project;
import com.lc.mingchuangjiaju.fragment.frt_home.FRT_project_det;
import com.lc.mingchuangjiaju.fragment.frt_home.FRT_project_info;
import com.lc.mingchuangjiaju.fragment.frt_home.FRT_select_addr;
import com.lc.mingchuangjiaju.fragment.frt_home.FRT_shehe_project_det;
import com.lc.mingchuangjiaju.fragment.frt_home.tab.FRT_TAB_project;
import com.lc.mingchuangjiaju.fragment.frt_home.tab.FRT_TAB_project_finance;
import com.lc.mingchuangjiaju.fragment.frt_my.FRT_webview;
import com.orhanobut.hawk.Hawk;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import cn.bingoogolapple.badgeview.BGABadgeTextView;
import server.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Home tiles, owner home, the creation wizard, project lists, review, orders, drafts, node edits. */
public class ProjectJobsTest extends AppTest {

    /**
     * Signs in member 4 and reads both home grids as "title=count" strings. It then taps the
     * banner and each tile, checks which fragment opens and with what arguments, and backs out
     * each time so the next tap starts from home. A final sign-in as member 2 checks a different
     * first grid.
     */
    @Test
    public void staffHomeShowsTilesByFlagsAndOpensThem() {
        // a repayment reported on project 2, still in review, is not on the finance screen
        backend.store.first("stages", st -> Store.num(st, "project_id") == 2 && Store.num(st, "type") == 4).addProperty("ishk", 1);
        ACT_Main act = signIn("4", "3");
        FRT_home home = find(act, FRT_home.class);
        // rv_1 holds the main tiles and rv_2 the second grid; both are read through `tiles`, which
        // joins child order as laid out.
        RecyclerView rv1 = view(home, R.id.rv_1), rv2 = view(home, R.id.rv_2);
        // manager 4: no create tile; review (project 2 waits) and finance (project 3's repayment); the second grid by flags
        assertEquals("项目列表=1 审核=1 财务审核=1", tiles(rv1));
        // The two badge counts come from the store through `pending`, which counts `changes` rows
        // of that type with status 3. The expectation therefore follows the seed data instead of a
        // fixed number.
        assertEquals("通讯录=0 薪资查看=0 增项审核=" + pending(1) + " 介绍费审核=" + pending(6), tiles(rv2));

        // The banner's first ImageView is clicked; a FRT_webview on top shows the banner opened a
        // page.
        click(find(view(home, R.id.banner), android.widget.ImageView.class));
        assertTrue(top(act) instanceof FRT_webview);
        back(act);
        tap(rv1, "项目列表");
        // The same FRT_TAB_project hub serves two tiles; its "tag" argument is "0" for the project
        // list and "1" for review.
        assertEquals("0", find(act, FRT_TAB_project.class).getArguments().getString("tag"));
        back(act);
        tap(rv1, "审核");
        assertEquals("1", find(act, FRT_TAB_project.class).getArguments().getString("tag"));
        back(act);
        tap(rv1, "财务审核");
        // The finance hub's tab text carries a count: "首款(1)" is the one repayment left after
        // project 2's is excluded.
        assertNotNull(byText(find(act, FRT_TAB_project_finance.class).getView(), "首款(1)"));
        back(act);
        tap(rv2, "通讯录");
        assertTrue(top(act) instanceof FRT_contact_book);
        back(act);
        tap(rv2, "增项审核");
        // The change-review screen receives type 1, the same type `pending(1)` counted for that
        // tile's badge.
        assertEquals(1, ((Fragment) top(act)).getArguments().getInt("type"));

        // a salesman gets the create tile and no review; his rejected project 6 is new to him
        ACT_Main sales = signIn("2", "1");
        // A second sign-in gives a fresh activity, so the grid read here belongs to member 2 and
        // not to the manager's screen.
        assertEquals("创建项目=0 项目列表=1", tiles(view(find(sales, FRT_home.class), R.id.rv_1)));
    }

    /**
     * Checks the owner's home list paging and the per-row stage strip. It also checks which
     * arguments FRT_project_det gets when a row or a strip entry is tapped.
     */
    @Test
    public void ownerHomeListsOwnProjectsWithStagesAndPages() {
        copies(5, 11); // owner 1 now has 14 projects: 3, 4, 5 and the copies
        ACT_Main act = signIn("1", "0");
        FRT_home home = find(act, FRT_home.class);
        RecyclerView rows = view(home, R.id.rv_3);
        // The first page holds 10 rows; one loadMore adds the other 4, so 14 = 10 + 4.
        assertEquals(10, rows.getAdapter().getItemCount());
        loadMore(view(home, R.id.pull));
        assertEquals(14, rows.getAdapter().getItemCount());
        View row4 = rowShowing(rows, "城西银泰9幢");
        // The row's tag shows the stage currently under way for project 4, and that same title
        // travels to the detail screen as "ingStr".
        assertEquals("水电改造", ((TextView) row4.findViewById(R.id.tag_tv)).getText().toString());
        RecyclerView strip = row4.findViewById(R.id.c_rv);
        // The inner strip lists all six of project 4's stages, not only the running one.
        assertEquals(6, strip.getAdapter().getItemCount());

        // Clicking the row itself opens the detail with the project id as a string.
        click(row4);
        FRT_project_det det = last(act, FRT_project_det.class);
        assertEquals("4", det.getArguments().getString("id"));
        assertEquals("水电改造", det.getArguments().getString("ingStr"));
        back(act);
        click(rowShowing(view(find(act, FRT_home.class), R.id.rv_3), "滨江公寓5幢")); // no stage under way: the first
        // With no stage under way the detail opens at position 0.
        assertEquals(0, last(act, FRT_project_det.class).getArguments().getInt("po"));
        back(act);
        // Tapping one stage in the strip opens the detail on that stage: its id 28 goes in "ingId"
        // and its money type in "ingMoneyType".
        tap(rowShowing(view(find(act, FRT_home.class), R.id.rv_3), "城西银泰9幢").findViewById(R.id.c_rv), "收中期款");
        det = last(act, FRT_project_det.class);
        assertEquals(28, det.getArguments().getInt("ingId"));
        assertEquals("1", det.getArguments().getString("ingMoneyType"));
    }

    /**
     * Walks the three-step creation wizard as salesman 2: the basic form with its address picker,
     * the money form, then the stage list. After each step it checks the project row the backend
     * stored.
     */
    @Test
    public void salesmanCreatesProjectThroughTheWizard() throws Exception {
        // Storage, camera and location permissions are granted before sign-in so the picture
        // pickers and the address picker's location start are allowed.
        grant(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        ACT_Main act = signIn("2", "1");
        tapHome(act, "创建项目");
        FRT_new_project step1 = last(act, FRT_new_project.class);

        click(view(step1, R.id.type_tv));
        pick(0);
        // Typing a known owner phone fills name_tv from the member lookup; an unknown share phone
        // only raises a toast.
        type(step1, R.id.tel_ed, "13800000001");
        assertEquals("张业主", text(step1, R.id.name_tv));
        type(step1, R.id.share_tel_ed, "13800000099");
        assertEquals("该用户不存在", toast());
        type(step1, R.id.share_tel_ed, "13800000003");
        assertEquals("王主管", text(step1, R.id.share_name_tv));
        type(step1, R.id.name_ed, "测试花园8幢");
        type(step1, R.id.fhnum_ed, "2-301");
        // Submitting before a location is picked is refused with a toast and stores nothing for
        // this title yet.
        click(view(step1, R.id.withText));
        assertEquals("请选择项目定位", toast());

        // the address picker shows the places near the fix, searches by keyword, a pick fills the form
        click(view(step1, R.id.loc_tv));
        FRT_select_addr addr = last(act, FRT_select_addr.class);
        RecyclerView places = view(addr, R.id.rv);
        assertEquals("人民广场", ((TextView) rowShowing(places, "人民广场").findViewById(R.id.tv_address)).getText().toString());
        // more pages of the spot on show: around the fix, then from page 1 where a drag stops, and around there only
        loadMore(view(addr, R.id.pull));
        // The first load plus one more page of places around the stored fix gives 21 rows.
        assertEquals(21, places.getAdapter().getItemCount());
        drag(addr, 31.22351, 121.44523);
        // A map move replaces the list with the places around the new centre, restarting at page
        // 1; here only one place is there.
        assertEquals(1, places.getAdapter().getItemCount());
        assertNotNull(rowShowing(places, "静安寺"));
        loadMore(view(addr, R.id.pull));
        // Loading more at that spot adds nothing, so the list stays at its single row.
        assertEquals(1, places.getAdapter().getItemCount());
        // a drag to a spot with no places empties the list; the next search pages again
        drag(addr, 31.3, 121.6);
        // A move to a spot with no places clears the list to zero rows.
        assertEquals(0, places.getAdapter().getItemCount());
        // The search field is looked up from the window's root view rather than the fragment's own
        // view.
        search(addr.getView().getRootView().findViewById(R.id.tv_serch), "博物馆");
        assertEquals(1, places.getAdapter().getItemCount());
        // A new search clears the no-more-data flag, so paging is on again after the empty result.
        assertFalse(noMoreData(view(addr, R.id.pull)));
        click(rowShowing(places, "上海博物馆"));
        // Picking a place fills both the location line and the address field of step 1, then
        // leaves the picker.
        assertEquals("上海市上海市黄浦区", text(step1, R.id.loc_tv));
        assertEquals("上海博物馆人民大道201号", text(step1, R.id.addr_ed));
        // After the pick the picker's location client is stopped.
        assertFalse(addr.mLocationClient.isStarted());
        // no fix stored and location refused: loading more does nothing, a drag lists the places there
        Hawk.delete("lat");
        Hawk.delete("lng");
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        click(view(step1, R.id.loc_tv));
        addr = last(act, FRT_select_addr.class);
        places = view(addr, R.id.rv);
        loadMore(view(addr, R.id.pull));
        // Loading more with no fix leaves the list empty instead of failing.
        assertEquals(0, places.getAdapter().getItemCount());
        drag(addr, 31.22829, 121.47549);
        assertNotNull(rowShowing(places, "上海博物馆"));
        // This second picker is left without a pick, so step 1 keeps the address chosen before.
        back(act);
        // Location is granted again so later steps run as they did before the denial.
        grant(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);

        type(step1, R.id.size_ed, "95");
        click(view(step1, R.id.style_ed));
        pick(1);
        click(view(step1, R.id.house_tv));
        // The three wheel indexes become the house type: 3, 2, 1 is stored as "三室二厅一卫".
        pick(3, 2, 1);
        click(view(step1, R.id.zxbz_tv));
        pick(1);
        click(view(step1, R.id.xmlx_tv));
        pick(0);
        click(view(step1, R.id.sign_time_tv));
        pick(2027, 1, 5);
        click(view(step1, R.id.end_time_tv));
        // The end date picked here is stored as wgtime "2027-04-05".
        pick(2027, 4, 5);
        click(view(step1, R.id.thumb_iv));
        // The thumbnail comes through the picker, answered with a test picture. The one picture
        // added to rv becomes the single picArr entry.
        answerPicker(act, picture());
        addPicture(act, view(step1, R.id.rv), null, picture());
        click(view(step1, R.id.withText));

        // The row is found by fhname because step 1 stores the typed name there.
        JsonObject p = backend.store.first("projects", x -> Store.str(x, "fhname").equals("测试花园8幢"));
        // After step 1 the project exists with status -1; that same status makes the create tile
        // offer to continue an unfinished project.
        assertEquals(-1, Store.num(p, "status"));
        assertEquals("1", Store.str(p, "member_id"));
        // The share phone becomes jtel and the matching member's id becomes jid.
        assertEquals("13800000003", Store.str(p, "jtel"));
        assertEquals("3", Store.str(p, "jid"));
        assertEquals("三室二厅一卫", Store.str(p, "house_type"));
        assertEquals("北欧", Store.str(p, "style"));
        assertEquals("2027-04-05", Store.str(p, "wgtime"));
        assertEquals("31.22829", Store.str(p, "lat"));
        assertTrue(Store.str(p, "picUrl").startsWith("http://"));
        assertEquals(1, p.getAsJsonArray("picArr").size());

        // Step 2 opens on top; its fields write to the same project row p.
        FRT_new_project_1 step2 = last(act, FRT_new_project_1.class);
        click(view(step2, R.id.type_tv));
        pick(1);
        type(step2, R.id.money_ed, "120000");
        type(step2, R.id.money_ed_1, "40000");
        type(step2, R.id.money_ed_2, "50000");
        type(step2, R.id.money_ed_3, "30000");
        addPicture(act, view(step2, R.id.rv), null, picture());
        click(view(step2, R.id.pay_type_tv));
        pick(1);
        click(view(step2, R.id.withText));
        // With pay type 1 a payment voucher is required, so the first submit is refused until rv2
        // has a picture.
        assertEquals("请上传付款凭证", toast());
        addPicture(act, view(step2, R.id.rv2), null, picture());
        click(view(step2, R.id.withText));
        // contract_type follows pick(1), in_price takes the second money field, and fktype stores
        // the pay type's text.
        assertEquals("1", Store.str(p, "contract_type"));
        assertEquals("50000", Store.str(p, "in_price"));
        assertEquals("微信", Store.str(p, "fktype"));
        assertEquals(1, p.getAsJsonArray("fk_picArr").size());

        // step 3: the template's stages; check the mandatory ones and one work stage, edit its nodes
        FRT_project_info step3 = last(act, FRT_project_info.class);
        // Step 3 lists the template's stages; `stage` finds a row by its name_tv after laying the
        // list out.
        RecyclerView stages = view(step3, R.id.rv);
        // The four stages clicked here are the ones asserted later among the stored stages.
        for (String t : new String[]{"首款", "水电改造", "收中期款", "收尾款"}) click(stage(stages, t).findViewById(R.id.name_cb));
        // jiantou_iv opens the stage so its term field and node list are reachable.
        click(stage(stages, "水电改造").findViewById(R.id.jiantou_iv));
        ((EditText) stage(stages, "水电改造").findViewById(R.id.time_ed)).setText("12");
        // btn_tv_1 adds a node, which shows as 子节点4 before it is renamed.
        click(stage(stages, "水电改造").findViewById(R.id.btn_tv_1));
        RecyclerView nodes = stage(stages, "水电改造").findViewById(R.id.crv);
        View added = rowShowing(nodes, "子节点4");
        ((EditText) added.findViewById(R.id.name_ed)).setText("验收");
        ((EditText) added.findViewById(R.id.time_ed)).setText("2");
        // Deleting 子节点3 leaves the stored nodes as 水电开槽, 水电布管 and 验收.
        click(rowShowing(nodes, "子节点3").findViewById(R.id.del_tv));
        // With only this work stage checked, the total equals its term of 12.
        assertEquals("12", text(step3, R.id.total_day_tv));
        // a term below its nodes' 10 days is refused: the total keeps the term in force
        ((EditText) stage(stages, "水电改造").findViewById(R.id.time_ed)).setText("9");
        // A term below its nodes' days is refused, so the total keeps the 12 still in force.
        assertEquals("12", text(step3, R.id.total_day_tv));
        ((EditText) stage(stages, "水电改造").findViewById(R.id.time_ed)).setText("12");
        // closed and opened again, the stage keeps one keyboard listener
        int listeners = layoutListeners(act);
        // Closing and reopening the stage must not add a global layout listener; the count taken
        // before is compared after a relayout.
        click(stage(stages, "水电改造").findViewById(R.id.jiantou_iv));
        click(stage(stages, "水电改造").findViewById(R.id.jiantou_iv));
        layout(stages);
        assertEquals(listeners, layoutListeners(act));
        click(inList(stages, R.id.btn_submit));
        // Submitting without a foreman is refused with a toast.
        assertEquals("请选择工长", toast());

        // foreman and supervisor pickers
        click(inList(stages, R.id.worker_chose_ll));
        // The foreman is chosen from FRT_chose_work, and the chosen name shows in the list's
        // worker row.
        tap(view(last(act, FRT_chose_work.class), R.id.rv), "孙工长");
        assertEquals("孙工长", ((TextView) inList(stages, R.id.worker_name_tv)).getText().toString());
        click(inList(stages, R.id.jianli_chose_ll));
        FRT_chose_work supervisors = last(act, FRT_chose_work.class);
        // The supervisor picker lists no foreman, so the name just chosen is absent there.
        assertNull(byText(view(supervisors, R.id.rv), "孙工长"));
        tap(view(supervisors, R.id.rv), "吴监理");
        // the plumbing stage dragged above the (unchecked) preparation stage keeps its own nodes
        BaseItemDraggableAdapter<?, ?> drag = (BaseItemDraggableAdapter<?, ?>) stages.getAdapter();
        // A full drag is a move followed by drag end; `waitHttp` lets what drag end starts settle
        // before a node of the moved stage is edited.
        drag.onItemDragMoving(stages.getChildViewHolder(stage(stages, "水电改造")), stages.getChildViewHolder(stage(stages, "开工准备")));
        drag.onItemDragEnd(stages.getChildViewHolder(stage(stages, "水电改造")));
        waitHttp();
        ((EditText) rowShowing(stage(stages, "水电改造").findViewById(R.id.crv), "验收").findViewById(R.id.remark_ed)).setText("复查");
        // drag the mid payment above the plumbing stage
        drag.onItemDragMoving(stages.getChildViewHolder(stage(stages, "收中期款")), stages.getChildViewHolder(stage(stages, "水电改造")));
        // Checking 泥水阶段 adds its term to the total once its 18 days are typed.
        click(stage(stages, "泥水阶段").findViewById(R.id.name_cb));
        ((EditText) stage(stages, "泥水阶段").findViewById(R.id.time_ed)).setText("18");
        // the mid payment put on the tiling stage takes it out of the total, put back it counts again
        click(stage(stages, "泥水阶段").findViewById(R.id.btn_tv_2));
        // With the mid payment put on 泥水阶段, that stage leaves the total: 12 from plumbing only.
        assertEquals("12", text(step3, R.id.total_day_tv));
        click(stage(stages, "收中期款").findViewById(R.id.btn_tv_2));
        // Put back on its own row, the mid payment lets 泥水阶段 count again: 12 + 18 = 30.
        assertEquals("30", text(step3, R.id.total_day_tv));
        click(inList(stages, R.id.btn_submit));

        assertEquals("提交成功，等待审核", toast());
        // Submitting moves the project from -1 to 0 with the review text 等待审核.
        assertEquals(0, Store.num(p, "status"));
        assertEquals("等待审核", Store.str(p, "shtext"));
        // The picked foreman and supervisor are stored by member id: 孙工长 as "6" and 吴监理 as "8".
        assertEquals("6", Store.str(p, "foreman_id"));
        assertEquals("8", Store.str(p, "jgmain_id"));
        // The stored term is the screen's total of 30.
        assertEquals("30", Store.str(p, "term"));
        // `stageTitles` orders the stored stages by their sort field, so this checks the drag
        // order was saved.
        assertEquals("首款 收中期款 水电改造 泥水阶段 收尾款", stageTitles(Store.str(p, "id")));
        assertEquals("18", Store.str(backend.store.first("stages", x -> Store.str(x, "project_id").equals(Store.str(p, "id")) && Store.str(x, "title").equals("泥水阶段")), "term"));
        JsonObject water = backend.store.first("stages", x -> Store.str(x, "project_id").equals(Store.str(p, "id")) && Store.str(x, "title").equals("水电改造"));
        assertEquals("水电开槽 水电布管 验收", String.join(" ", nodeTitles(water)));
        assertEquals("复查", Store.str(backend.store.first("nodes", n -> Store.str(n, "stage_id").equals(Store.str(water, "id")) && Store.str(n, "title").equals("验收")), "remarks"));
        // 首款 is stored with type 4. The type 1 stage carries 50000, the in_price from step 2.
        assertEquals(4, Store.num(backend.store.first("stages", x -> Store.str(x, "project_id").equals(Store.str(p, "id")) && Store.str(x, "title").equals("首款")), "type"));
        assertEquals("50000", Store.str(backend.store.first("stages", x -> Store.str(x, "project_id").equals(Store.str(p, "id")) && Store.num(x, "type") == 1), "price"));
        // After submit the wizard is gone and home is back.
        assertNotNull(find(act, FRT_home.class));
        assertNull(find(act, FRT_project_info.class));
    }

    /**
     * Checks the project hub's tabs and counts for several roles, paging and people filters,
     * search, and the regional manager's chained filters.
     */
    @Test
    public void projectListsByRoleStatusFiltersAndSearch() {
        // Eleven copies of project 4 make 12 projects under construction, more than one page of
        // 10.
        copies(4, 11); // 12 projects in construction: two pages
        ACT_Main act = signIn("3", "2");
        tapHome(act, "项目列表");
        FRT_TAB_project hub = find(act, FRT_TAB_project.class);
        // Each tab title carries its count; the same string is rebuilt after filter changes.
        assertEquals("编制中(2) 审核中(1) 待施工(1) 施工中(12) 竣工(1)", tabs(hub));
        assertEquals("紫金港7幢 翠苑小区1幢", rows(page(act, 0)));
        // Tab 3 is the construction tab: 10 rows first, 12 after one loadMore.
        tab(hub, 3);
        assertEquals(10, rowCount(page(act, 3)));
        loadMore(view(page(act, 3), R.id.pull));
        assertEquals(12, rowCount(page(act, 3)));

        // people filters: the supervisor's salespeople, then "my projects" (he has none of his own)
        click(view(hub, R.id.select_ll_1));
        // The people filter lists rows in rv_ll; choosing 冯财务 empties the construction page and
        // 李业务 fills it again.
        click(rowShowing(view(hub, R.id.rv_ll).findViewById(R.id.rv), "冯财务"));
        assertEquals(0, rowCount(page(act, 3)));
        click(view(hub, R.id.select_ll_1));
        click(rowShowing(view(hub, R.id.rv_ll).findViewById(R.id.rv), "李业务"));
        assertEquals(10, rowCount(page(act, 3)));
        // my_ll toggles "my projects": on, every count drops to 0; off, the earlier counts return.
        click(view(hub, R.id.my_ll));
        assertEquals(0, rowCount(page(act, 3)));
        assertEquals("编制中(0) 审核中(0) 待施工(0) 施工中(0) 竣工(0)", tabs(hub));
        click(view(hub, R.id.my_ll));
        assertEquals("编制中(2) 审核中(1) 待施工(1) 施工中(12) 竣工(1)", tabs(hub));

        // The search narrows the construction page to the one matching title.
        search(view(hub, R.id.search_ed), "银泰");
        assertEquals("城西银泰9幢", rows(page(act, 3)));
        // After back no FRT_project page is left, since the pages are child fragments of the hub.
        back(act); // the list's pages leave with it
        assertNull(find(act, FRT_project.class));

        // a regional manager picks a manager, a supervisor, then another manager: salespeople wait for a supervisor
        JsonObject manager = backend.store.get("members", 4).deepCopy();
        manager.addProperty("nickname", "郑经理");
        backend.store.insert("members", manager);
        ACT_Main region = signIn("5", "4");
        tapHome(region, "项目列表");
        FRT_TAB_project filters = find(region, FRT_TAB_project.class);
        RecyclerView choices = view(filters, R.id.rv_ll).findViewById(R.id.rv);
        // Choosing a manager, then a supervisor, then another manager leaves no supervisor. The
        // salesperson filter then asks for a superior first.
        click(view(filters, R.id.select_ll_3));
        click(rowShowing(choices, "赵经理"));
        click(view(filters, R.id.select_ll_2));
        click(rowShowing(choices, "王主管"));
        click(view(filters, R.id.select_ll_3));
        click(rowShowing(choices, "郑经理"));
        click(view(filters, R.id.select_ll_1));
        assertEquals("请选择上级", toast());

        // the other roles get their own tabs
        for (String[] role : new String[][]{{"6", "5", "待施工(1) 施工中(12) 竣工(1)"}, {"9", "6", "待施工(1) 施工中(0) 竣工(0)"},
                {"8", "7", "施工中(12) 竣工(1)"}}) {
            // Each role signs in fresh and gets its own set of tabs, compared as one joined
            // string.
            ACT_Main other = signIn(role[0], role[1]);
            tapHome(other, "项目列表");
            assertEquals(role[2], tabs(find(other, FRT_TAB_project.class)));
        }
    }

    /**
     * Member 3 approves one project from the review list, then rejects another from its detail
     * screen. After each decision it checks the stored status, the tab counts and the badges.
     */
    @Test
    public void reviewerApprovesFromTheListAndRejectsFromTheDetail() {
        // Eleven copies of project 2 make 12 waiting projects, so the pending tab pages as 10 then
        // 12.
        copies(2, 11); // 12 projects waiting for review: two pages
        ACT_Main act = signIn("3", "2");
        tapHome(act, "审核");
        FRT_TAB_project hub = find(act, FRT_TAB_project.class);
        assertEquals("待审核(12) 已审核(3) 已拒绝(1)", tabs(hub));
        assertEquals(10, rowCount(page(act, 0)));
        loadMore(view(page(act, 0), R.id.pull));
        assertEquals(12, rowCount(page(act, 0)));

        // tv_1 on a pending row approves after the confirm dialog, setting status 18.
        click(listRow(act, 0, "西溪花园3幢").findViewById(R.id.tv_1));
        confirm();
        assertEquals(18, Store.num(backend.store.get("projects", 2), "status"));
        // One project moves from pending to reviewed; the badges then read 11, 1 and 1.
        assertEquals("待审核(11) 已审核(4) 已拒绝(1)", tabs(hub));
        assertEquals("11 1 1", badges(hub));

        click(listRow(act, 0, "复制项目10"));
        FRT_shehe_project_det det = last(act, FRT_shehe_project_det.class);
        // The detail shows the copy's submitted fields, including 6 stage rows, one payment
        // picture and the 28-day total.
        assertEquals("13800000001", text(det, R.id.tel_tv));
        assertEquals("复制项目10", text(det, R.id.name_ed));
        assertEquals("整包", text(det, R.id.type_tv));
        assertEquals("40000", text(det, R.id.money_ed_2));
        assertEquals("银行转账", text(det, R.id.pay_type_tv));
        assertEquals(1, ((RecyclerView) view(det, R.id.fukuan_rv)).getAdapter().getItemCount());
        assertEquals(6, ((RecyclerView) view(det, R.id.time_rv)).getAdapter().getItemCount());
        assertEquals("28", text(det, R.id.total_time_tv));
        assertEquals("孙工长", text(det, R.id.work_name_tv));
        click(last(det.getView(), R.id.btn_tv_2)); // the screen's own, after the stage rows' buttons
        confirm();
        JsonObject rejected = backend.store.first("projects", x -> Store.str(x, "title").equals("复制项目10"));
        // Rejecting stores status 2 and moves one more project from pending to rejected.
        assertEquals(2, Store.num(rejected, "status"));
        assertEquals("待审核(10) 已审核(4) 已拒绝(2)", tabs(hub));
        assertEquals("10 1 2", badges(hub));
    }

    /**
     * Foreman 6 takes project 3's order. Then worker 9, given a second pending node, accepts one
     * task and refuses the other.
     */
    @Test
    public void foremanTakesAnOrderAndWorkerAcceptsOrRefuses() {
        ACT_Main act = signIn("6", "5");
        tapHome(act, "项目列表");
        FRT_TAB_project hub = find(act, FRT_TAB_project.class);
        // tv_1 on the pending row takes the order; the dialog asks for confirmation first.
        click(listRow(act, 0, "滨江公寓5幢").findViewById(R.id.tv_1));
        assertEquals("确认要接单吗？", dialogText());
        confirm();
        assertEquals("接单成功", toast());
        JsonObject p3 = backend.store.get("projects", 3);
        assertEquals(1, Store.num(p3, "status"));
        // Taking the order sets status 1 on project 3 and types 1 on its 首款 stage; the project
        // moves from pending to under construction.
        assertEquals(1, Store.num(backend.store.first("stages", st -> Store.num(st, "project_id") == 3 && Store.str(st, "title").equals("首款")), "types"));
        assertEquals("待施工(0) 施工中(2) 竣工(1)", tabs(hub));

        // A second pending task for worker 9 on node 29 gives him two orders on the same project.
        JsonObject second = new JsonObject();
        second.addProperty("node_id", 29);
        second.addProperty("worker_id", "9");
        second.addProperty("worker_status", "0");
        backend.store.insert("node_workers", second);
        backend.store.get("projects", 4).addProperty("new_type", 2); // project 4 has news for its people
        ACT_Main worker = signIn("9", "6");
        tapHome(worker, "项目列表");
        hub = find(worker, FRT_TAB_project.class);
        // Both tasks show on the pending tab as two rows with the same project title.
        assertEquals("待施工(2) 施工中(0) 竣工(0)", tabs(hub));
        RecyclerView orders = view(page(worker, 0), R.id.rv);
        assertEquals("城西银泰9幢 城西银泰9幢", rows(page(worker, 0)));
        View row = orders.getChildAt(0);
        // now_tv names the stage the task belongs to.
        assertEquals("水电改造", ((TextView) row.findViewById(R.id.now_tv)).getText().toString());
        click(row.findViewById(R.id.tv_1));
        confirm();
        // After the accept, listRow finds the remaining pending row, whose tv_2 refuses.
        click(listRow(worker, 0, "城西银泰9幢").findViewById(R.id.tv_2));
        assertEquals("确认要拒绝吗？", dialogText());
        confirm();
        // Accepting stores worker_status "1" and refusing stores "2"; only the accepted task moves
        // to under construction.
        assertEquals("1", Store.str(backend.store.first("node_workers", w -> Store.num(w, "node_id") == 28), "worker_status"));
        assertEquals("2", Store.str(second, "worker_status"));
        assertEquals("待施工(0) 施工中(1) 竣工(0)", tabs(hub));
        assertEquals("0 1 0", badges(hub));
    }

    /**
     * Salesman 2 edits draft 1 through the wizard and saves it. He then submits it, deletes his
     * rejected project 6, and checks that a submit with two pages loaded reloads cleanly.
     */
    @Test
    public void salesmanEditsSubmitsAndDeletesDrafts() throws Exception {
        grant(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        ACT_Main act = signIn("2", "1");
        tapHome(act, "项目列表");
        assertEquals("紫金港7幢 翠苑小区1幢", rows(page(act, 0)));

        // edit draft 1 through the resubmit wizard: the form shows the parties as they were submitted
        click(listRow(act, 0, "翠苑小区1幢").findViewById(R.id.tv_1));
        FRT_new_project step1 = last(act, FRT_new_project.class);
        assertEquals("13800000001", text(step1, R.id.tel_ed));
        assertEquals("张业主", text(step1, R.id.name_tv));
        // Draft 1 was stored without a share phone, so that field starts empty.
        assertEquals("", text(step1, R.id.share_tel_ed));
        type(step1, R.id.name_ed, "翠苑小区1幢B");
        click(view(step1, R.id.thumb_iv));
        answerPicker(act, picture());
        click(view(step1, R.id.withText));
        // A new thumbnail replaces the seeded one; the regex accepts any upload path whose file
        // name does not start with seed_p1.
        assertTrue(Store.str(backend.store.get("projects", 1), "picUrl").matches(".*/Uploads/(?!seed_p1).*"));
        FRT_new_project_1 step2 = last(act, FRT_new_project_1.class);
        assertEquals("100000", text(step2, R.id.money_ed));
        type(step2, R.id.money_ed, "110000");
        click(view(step2, R.id.withText));
        FRT_project_info step3 = last(act, FRT_project_info.class);
        RecyclerView stages = view(step3, R.id.rv);
        assertEquals("孙工长", ((TextView) inList(stages, R.id.worker_name_tv)).getText().toString());
        click(stage(stages, "开工准备").findViewById(R.id.jiantou_iv));
        // The deleted node should be gone from project 1 after the later successful save, even
        // though the first save is refused.
        click(rowShowing(stage(stages, "开工准备").findViewById(R.id.crv), "子节点2").findViewById(R.id.del_tv));
        // a save refused (the draft was submitted meanwhile) and made again still deletes the node
        backend.store.get("projects", 1).addProperty("status", 0);
        click(inList(stages, R.id.btn_save));
        assertEquals("该项目不能修改", toast());
        // Setting 17 back lets the same save go through.
        backend.store.get("projects", 1).addProperty("status", 17);
        click(inList(stages, R.id.btn_save));
        assertEquals("已保存到编制中", toast());
        JsonObject p1 = backend.store.get("projects", 1);
        // Saving keeps the draft status 17 and stores the edited title, price and owner phone.
        assertEquals(17, Store.num(p1, "status"));
        assertEquals("翠苑小区1幢B", Store.str(p1, "title"));
        assertEquals("110000", Store.str(p1, "price"));
        assertEquals("13800000001", Store.str(p1, "member_phone"));
        assertNull(backend.store.first("nodes", n -> Store.num(n, "project_id") == 1 && Store.str(n, "title").equals("成品保护")));

        // submit it for review, delete the rejected one
        tapHome(act, "项目列表");
        // tv_2 submits a draft, setting status 0, so it moves to the review tab.
        click(listRow(act, 0, "翠苑小区1幢B").findViewById(R.id.tv_2));
        assertEquals(0, Store.num(p1, "status"));
        tab(find(act, FRT_TAB_project.class), 1);
        assertEquals("等待审核", text(listRow(act, 1, "翠苑小区1幢B"), R.id.type_tv));
        tab(find(act, FRT_TAB_project.class), 0);
        View rejected = listRow(act, 0, "紫金港7幢");
        // The rejected project shows no submit button, only delete.
        assertEquals(View.GONE, rejected.findViewById(R.id.tv_2).getVisibility());
        // Deleting removes the project row and every stage row of project 6.
        click(rejected.findViewById(R.id.tv_0));
        confirm();
        assertNull(backend.store.get("projects", 6));
        assertTrue(backend.store.where("stages", st -> Store.num(st, "project_id") == 6).isEmpty());
        assertEquals(0, rowCount(page(act, 0)));

        // two pages of drafts loaded: a submit reloads the first page, no row twice
        copies(1, 12);
        for (JsonObject p : backend.store.where("projects", x -> Store.str(x, "title").startsWith("复制项目"))) p.addProperty("status", 17);
        tapHome(act, "项目列表");
        loadMore(view(page(act, 0), R.id.pull));
        assertEquals(12, rowCount(page(act, 0)));
        click(listRow(act, 0, "复制项目0").findViewById(R.id.tv_2));
        // The submit reloads from the first page, giving 10 rows rather than 11 or duplicated
        // rows.
        assertEquals(10, rowCount(page(act, 0)));
    }

    /**
     * Salesman 2 edits project 4 under construction: terms, nodes and supervisor. A second edit
     * checks the refused term, the total with the mid payment moved, a refused save and a drag.
     */
    @Test
    public void salesmanEditsTheNodesAndSupervisorOfARunningProject() throws Exception {
        // A copy of member 8 with its own nickname and phone adds a second supervisor to pick.
        JsonObject other = backend.store.get("members", 8).deepCopy();
        other.addProperty("nickname", "何监理");
        other.addProperty("phone", "13800000011");
        backend.store.insert("members", other);
        ACT_Main act = signIn("2", "1");
        tapHome(act, "项目列表");
        tab(find(act, FRT_TAB_project.class), 3);
        click(listRow(act, 3, "城西银泰9幢").findViewById(R.id.tv_1));
        FRT_modify_node edit = last(act, FRT_modify_node.class);
        RecyclerView stages = view(edit, R.id.rv);
        assertEquals("吴监理", ((TextView) inList(stages, R.id.jianli_name_tv)).getText().toString());

        // the stage not yet started gets a longer term and one more node; then another supervisor
        ((EditText) stage(stages, "泥水阶段").findViewById(R.id.time_ed)).setText("17");
        // 泥水阶段 opens after its term is typed; btn_tv_1 adds a node shown as 子节点3.
        click(stage(stages, "泥水阶段").findViewById(R.id.jiantou_iv));
        click(stage(stages, "泥水阶段").findViewById(R.id.btn_tv_1));
        View added = rowShowing(stage(stages, "泥水阶段").findViewById(R.id.crv), "子节点3");
        ((EditText) added.findViewById(R.id.name_ed)).setText("美缝");
        ((EditText) added.findViewById(R.id.time_ed)).setText("2");
        // closed and opened again, the stage keeps one keyboard listener
        layout(stages);
        // The listener count is taken after a layout so the opened stage's listener is already in
        // it.
        int listeners = layoutListeners(act);
        // total_ll on a stage row toggles it closed and open.
        click(stage(stages, "泥水阶段").findViewById(R.id.total_ll));
        click(stage(stages, "泥水阶段").findViewById(R.id.total_ll));
        layout(stages);
        assertEquals(listeners, layoutListeners(act));
        click(inList(stages, R.id.jianli_chose_ll));
        tap(view(last(act, FRT_chose_work.class), R.id.rv), "何监理");
        click(last(edit.getView(), R.id.total_ll)); // the save bar (the stage rows have their own total_ll)

        assertEquals("修改成功", toast());
        JsonObject p4 = backend.store.get("projects", 4);
        // The new supervisor is stored by the inserted copy's id.
        assertEquals(Store.str(other, "id"), Store.str(p4, "jgmain_id"));
        // The project term becomes 30 and stage 29, 泥水阶段, takes the typed 17 days.
        assertEquals("30", Store.str(p4, "term"));
        assertEquals("17", Store.str(backend.store.get("stages", 29), "term"));
        // The added node 美缝 is stored after the stage's existing nodes.
        assertEquals("防水施工 墙地砖铺贴 美缝", String.join(" ", nodeTitles(backend.store.get("stages", 29))));
        assertEquals(1, Store.num(backend.store.get("stages", 27), "types"));
        assertEquals("1", Store.str(backend.store.get("nodes", 27), "types"));

        // edited again: a term below its nodes' days is refused; the mid payment put on a stage takes it out of
        // the total, put back it counts again (the first payment stays one)
        act = signIn("2", "1");
        tapHome(act, "项目列表");
        tab(find(act, FRT_TAB_project.class), 3);
        click(listRow(act, 3, "城西银泰9幢").findViewById(R.id.tv_1));
        edit = last(act, FRT_modify_node.class);
        stages = view(edit, R.id.rv);
        ((EditText) stage(stages, "泥水阶段").findViewById(R.id.time_ed)).setText("9");
        // The term 9 is refused, so the total stays 30.
        assertEquals("30", text(edit, R.id.total_day_tv));
        ((EditText) stage(stages, "泥水阶段").findViewById(R.id.time_ed)).setText("17");
        click(stage(stages, "泥水阶段").findViewById(R.id.btn_tv_2));
        // With the mid payment put on 泥水阶段 its 17 days leave the total: 30 - 17 = 13.
        assertEquals("13", text(edit, R.id.total_day_tv));
        click(stage(stages, "收中期款").findViewById(R.id.btn_tv_2));
        assertEquals("30", text(edit, R.id.total_day_tv));
        // a save refused (the project was closed meanwhile) and made again deletes every node taken out;
        // the mid payment dragged above the unchecked final payment lands below it, on screen as in the data
        click(stage(stages, "泥水阶段").findViewById(R.id.total_ll));
        click(rowShowing(stage(stages, "泥水阶段").findViewById(R.id.crv), "防水施工").findViewById(R.id.del_tv));
        click(stage(stages, "收尾款").findViewById(R.id.name_cb));
        // Status 3 makes the save refuse; status 1 restores the under-construction state.
        p4.addProperty("status", 3);
        click(last(edit.getView(), R.id.total_ll));
        assertEquals("只能修改施工中的项目", toast());
        p4.addProperty("status", 1);
        BaseItemDraggableAdapter<?, ?> drag = (BaseItemDraggableAdapter<?, ?>) stages.getAdapter();
        // The mid payment dragged onto 泥水阶段 is checked after a layout: position 4 still shows 收尾款.
        drag.onItemDragMoving(stages.getChildViewHolder(stage(stages, "收中期款")), stages.getChildViewHolder(stage(stages, "泥水阶段")));
        layout(stages);
        assertEquals("收尾款", text(stages.findViewHolderForLayoutPosition(4).itemView, R.id.name_tv));
        drag.onItemDragEnd(stages.getChildViewHolder(stage(stages, "收中期款")));
        waitHttp();
        // The second save also deletes 美缝. Checking 收尾款 again undoes the earlier uncheck.
        click(rowShowing(stage(stages, "泥水阶段").findViewById(R.id.crv), "美缝").findViewById(R.id.del_tv));
        click(stage(stages, "收尾款").findViewById(R.id.name_cb));
        click(last(edit.getView(), R.id.total_ll));
        assertEquals("修改成功", toast());
        // Both deleted nodes are gone, so only 墙地砖铺贴 remains under stage 29.
        assertEquals("墙地砖铺贴", String.join(" ", nodeTitles(backend.store.get("stages", 29))));
        // Stage 25 keeps type 4 after the edits.
        assertEquals(4, Store.num(backend.store.get("stages", 25), "type"));
    }

    /**
     * An inserted status -1 copy of project 1 makes the create tile ask whether to continue.
     * Confirming opens the form filled from it; cancelling deletes it.
     */
    @Test
    public void createTileOffersToContinueOrDiscardTheUnfinishedProject() {
        // A deep copy keeps project 1's fields, such as its owner phone, that the continued form
        // shows.
        JsonObject draft = backend.store.get("projects", 1).deepCopy();
        draft.addProperty("status", -1);
        draft.addProperty("title", "未完成项目");
        draft.addProperty("fhname", "未完成项目");
        backend.store.insert("projects", draft);
        ACT_Main act = signIn("2", "1");
        RecyclerView tiles = view(find(act, FRT_home.class), R.id.rv_1);
        tap(tiles, "创建项目");
        assertEquals("您还有未完善的项目，是否继续填写", dialogText());
        confirm();
        FRT_new_project form = last(act, FRT_new_project.class);
        assertEquals("未完成项目", text(form, R.id.name_ed));
        assertEquals("13800000001", text(form, R.id.tel_ed));
        back(act);

        tap(tiles, "创建项目");
        // cancel_tv in the dialog deletes the unfinished project and toasts 删除成功.
        click(dialog().findViewById(R.id.cancel_tv));
        assertEquals("删除成功", toast());
        assertNull(backend.store.get("projects", Store.num(draft, "id")));
        tap(tiles, "创建项目");
        // With no unfinished project left, the tile opens an empty form.
        assertEquals("", text(last(act, FRT_new_project.class), R.id.name_ed));
    }

    /**
     * Each action is made after the store has already changed under the screen. The backend
     * refuses it with a message and the stored state stays as it was.
     */
    @Test
    public void staleActionsAreRefusedWithAMessage() {
        // a review already decided by someone else
        ACT_Main act = signIn("3", "2");
        tapHome(act, "审核");
        // The row is taken while project 2 still shows as pending; only then is its status changed
        // to 2.
        View row = listRow(act, 0, "西溪花园3幢");
        backend.store.get("projects", 2).addProperty("status", 2);
        click(row.findViewById(R.id.tv_1));
        confirm();
        assertEquals("该项目已审核", toast());
        // The refused approval leaves the status at the 2 set by the other reviewer.
        assertEquals(2, Store.num(backend.store.get("projects", 2), "status"));

        // a draft deleted after it was submitted elsewhere; a submit of a draft with no stages
        act = signIn("2", "1");
        tapHome(act, "项目列表");
        // A draft moved to status 0 can no longer be deleted, and the row remains.
        backend.store.get("projects", 6).addProperty("status", 0);
        click(listRow(act, 0, "紫金港7幢").findViewById(R.id.tv_0));
        confirm();
        assertEquals("该项目不能删除", toast());
        assertNotNull(backend.store.get("projects", 6));
        // With all of project 1's stages removed, the submit is refused and the draft keeps status
        // 17.
        backend.store.table("stages").removeIf(st -> Store.num(st, "project_id") == 1);
        click(listRow(act, 0, "翠苑小区1幢").findViewById(R.id.tv_2));
        assertEquals("请先完善项目阶段", toast());
        assertEquals(17, Store.num(backend.store.get("projects", 1), "status"));

        // an order taken twice, an answer given twice
        act = signIn("6", "5");
        tapHome(act, "项目列表");
        row = listRow(act, 0, "滨江公寓5幢");
        // The order is marked taken after the row was read, so the second take is refused.
        backend.store.get("projects", 3).addProperty("status", 1);
        click(row.findViewById(R.id.tv_1));
        confirm();
        assertEquals("该项目已接单", toast());
        act = signIn("9", "6");
        tapHome(act, "项目列表");
        row = listRow(act, 0, "城西银泰9幢");
        // Worker 9's task already has worker_status "2", so accepting it again is refused.
        backend.store.first("node_workers", w -> Store.str(w, "worker_id").equals("9")).addProperty("worker_status", "2");
        click(row.findViewById(R.id.tv_1));
        confirm();
        assertEquals("您已处理过该任务", toast());
    }

    // ---- helpers ----

    /** The tab titles of a project hub. */
    static String tabs(FRT_TAB_project hub) {
        // Joins the tab titles in tree order with single spaces, for example "待审核(12) 已审核(3)
        // 已拒绝(1)".
        List<String> out = new ArrayList<>();
        for (TextView v : tabTitles(hub)) out.add(v.getText().toString());
        return String.join(" ", out);
    }

    static void tab(FRT_TAB_project hub, int index) {
        // The index counts the name_tv views found under the hub's magic view, in tree order.
        tap(tabTitles(hub).get(index));
    }

    /** Each tab's badge ("0" when none shows). */
    static String badges(FRT_TAB_project hub) {
        // A hidden badge is reported as "0", so every tab adds one entry and the string lines up
        // with `tabs`.
        List<String> out = new ArrayList<>();
        for (TextView v : tabTitles(hub)) {
            // The badge is looked up in the same parent as the tab's title.
            BGABadgeTextView b = ((View) v.getParent()).findViewById(R.id.badge);
            out.add(b.getVisibility() == View.VISIBLE ? b.getBadgeText() : "0");
        }
        return String.join(" ", out);
    }

    private static List<TextView> tabTitles(FRT_TAB_project hub) {
        List<TextView> out = new ArrayList<>();
        // Only TextViews with id name_tv count as titles, which skips any other text inside the
        // tab strip.
        for (TextView v : all(view(hub, R.id.magic), TextView.class)) if (v.getId() == R.id.name_tv) out.add(v);
        return out;
    }

    /** The list page of this tab in the project hub shown last (the page added last). */
    static FRT_project page(FragmentActivity a, int state) {
        // Searches the child fragments of the last FRT_TAB_project, since pages from an earlier
        // hub may still be held elsewhere.
        List<Fragment> all = last(a, FRT_TAB_project.class).getChildFragmentManager().getFragments();
        // Walks from the end so the page added last for this state wins; with none, the test fails
        // with an AssertionError.
        for (int i = all.size() - 1; i >= 0; i--) {
            if (all.get(i) instanceof FRT_project && all.get(i).getArguments().getInt("state") == state) return (FRT_project) all.get(i);
        }
        throw new AssertionError("no list page " + state);
    }

    static int rowCount(FRT_project page) {
        String rows = rows(page);
        // Counts the space-joined titles from `rows`; an empty string means no rows, because
        // splitting it would give one empty entry.
        return rows.isEmpty() ? 0 : rows.split(" ").length;
    }

    /** The titles of a list page's rows. */
    static String rows(FRT_project page) {
        RecyclerView rv = view(page, R.id.rv);
        // Lays the list out first so all its rows are bound; children without a name_tv, such as a
        // footer, are skipped.
        layout(rv);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < rv.getChildCount(); i++) {
            TextView name = rv.getChildAt(i).findViewById(R.id.name_tv);
            if (name != null) out.add(name.getText().toString());
        }
        return String.join(" ", out);
    }

    String stageTitles(String projectId) {
        List<String> out = new ArrayList<>();
        List<JsonObject> rows = backend.store.where("stages", x -> Store.str(x, "project_id").equals(projectId));
        // Sorts ascending by the sort field, so the string shows the saved order rather than
        // insertion order.
        rows.sort((a, b) -> Store.num(a, "sort") - Store.num(b, "sort"));
        for (JsonObject st : rows) out.add(Store.str(st, "title"));
        return String.join(" ", out);
    }

    List<String> nodeTitles(JsonObject stage) {
        List<String> out = new ArrayList<>();
        // Keeps the store's order of the nodes whose stage_id matches the stage's id, compared as
        // strings.
        for (JsonObject n : backend.store.where("nodes", x -> Store.str(x, "stage_id").equals(Store.str(stage, "id")))) out.add(Store.str(n, "title"));
        return out;
    }

    /** Adds n copies of a project (with its stages) for paging. */
    void copies(int projectId, int n) {
        // Each copy takes the source row's fields with a new title and fhname, and each of the
        // source's stages is copied with it.
        Store s = backend.store;
        for (int i = 0; i < n; i++) {
            JsonObject p = s.get("projects", projectId).deepCopy();
            p.addProperty("title", "复制项目" + i);
            p.addProperty("fhname", "复制项目" + i);
            // The copy's id is read only after insert, so the copied stages point at whatever id
            // the store leaves on the inserted row.
            s.insert("projects", p);
            // The query uses the source projectId, so stages copied in earlier rounds are never
            // copied again.
            for (JsonObject st : s.where("stages", x -> Store.num(x, "project_id") == projectId)) {
                JsonObject c = st.deepCopy();
                c.addProperty("project_id", Store.num(p, "id"));
                s.insert("stages", c);
            }
        }
    }

    /** Scrolls a refresh layout's content to its end, as a user asking for more. */
    static void loadMore(SmartRefreshLayout pull) {
        try {
            // Reads the private listener field and calls it directly, bypassing any scroll. A
            // missing field becomes a RuntimeException, and `waitHttp` follows so the new page is
            // in place.
            java.lang.reflect.Field f = SmartRefreshLayout.class.getDeclaredField("mLoadMoreListener");
            f.setAccessible(true);
            ((OnLoadMoreListener) f.get(pull)).onLoadMore(pull);
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
        waitHttp();
    }

    /** Whether the refresh layout was told there is no more data (loading more is then off). */
    static boolean noMoreData(SmartRefreshLayout pull) {
        try {
            // Reads the private mNoMoreData flag by reflection; true means the list reported its
            // end.
            java.lang.reflect.Field f = SmartRefreshLayout.class.getDeclaredField("mNoMoreData");
            f.setAccessible(true);
            return f.getBoolean(pull);
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }

    /** Drags the address picker's map until it stops with this centre. */
    static void drag(FRT_select_addr addr, double lat, double lng) {
        ((MapView) view(addr, R.id.map)).getMap().moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(lat, lng), 16f));
        // Moves the map camera to this centre at zoom 16, then waits for the places request it
        // sets off.
        waitHttp();
    }

    /** The stage row whose name is this title. */
    static View stage(RecyclerView rv, String title) {
        // Lays the list out, then returns the first child whose name_tv equals the title; only
        // attached children are searched.
        layout(rv);
        for (int i = 0; i < rv.getChildCount(); i++) {
            TextView name = rv.getChildAt(i).findViewById(R.id.name_tv);
            if (name != null && name.getText().toString().equals(title)) return rv.getChildAt(i);
        }
        throw new AssertionError("no stage " + title);
    }

    /** A view of a list's rows or footer, after laying the whole list out. */
    static <T extends View> T inList(RecyclerView rv, int id) {
        layout(rv);
        // findViewById on the RecyclerView searches every attached row and footer and returns the
        // first match.
        T v = rv.findViewById(id);
        if (v == null) throw new AssertionError("no view " + rv.getResources().getResourceEntryName(id) + " in the list");
        return v;
    }

    /** The list row showing this text, after laying the whole list out. */
    static View rowShowing(RecyclerView rv, String text) {
        layout(rv);
        // The list is laid out first so rows scrolled off before are bound when `row` looks for
        // the text.
        return row(rv, text);
    }

    /** The row showing this text on the list page of this tab. */
    static View listRow(FragmentActivity a, int state, String text) {
        // Combines `page` and `rowShowing`, so it searches the newest list page for this state.
        return rowShowing(view(page(a, state), R.id.rv), text);
    }

    /** The tiles of a home grid as "title=count …". */
    static String tiles(RecyclerView rv) {
        StringBuilder out = new StringBuilder();
        // Reads only the children already attached, with no layout call. Each tile adds
        // "title=count", where a hidden badge counts as 0.
        for (int i = 0; i < rv.getChildCount(); i++) {
            View tile = rv.getChildAt(i);
            BGABadgeTextView badge = tile.findViewById(R.id.badge);
            out.append(out.length() == 0 ? "" : " ").append(((TextView) tile.findViewById(R.id.name_tv)).getText())
                    .append('=').append(badge.getVisibility() == View.VISIBLE ? badge.getBadgeText() : "0");
        }
        return out.toString();
    }

    int pending(int type) {
        // Counts `changes` rows of this type with status 3, the number the home tile's badge is
        // compared against.
        return backend.store.where("changes", c -> Store.num(c, "type") == type && Store.num(c, "status") == 3).size();
    }

    static void back(FragmentActivity a) {
        // Pops at once, so the next lookup sees the screen underneath; `waitHttp` lets that
        // screen's reload finish.
        a.getSupportFragmentManager().popBackStackImmediate();
        waitHttp();
    }

    /** How many layout listeners the activity's window holds (the keyboard listeners among them). */
    static int layoutListeners(Activity a) throws ReflectiveOperationException {
        // Reads ViewTreeObserver's private listener collection on the decor view; a null
        // collection means none is registered.
        Field f = ViewTreeObserver.class.getDeclaredField("mOnGlobalLayoutListeners");
        f.setAccessible(true);
        Object listeners = f.get(a.getWindow().getDecorView().getViewTreeObserver());
        if (listeners == null) return 0;
        // The collection's size method is found on its runtime class and made accessible before it
        // is called.
        java.lang.reflect.Method size = listeners.getClass().getDeclaredMethod("size");
        size.setAccessible(true);
        return (int) size.invoke(listeners);
    }

    /** The last view with this id in the tree. */
    static View last(View root, int id) {
        // Collects all views under root in tree order and walks back from the end, so a later
        // duplicate id wins. This is how a screen's own button is reached past the rows' buttons
        // with the same id.
        List<View> all = all(root, View.class);
        for (int i = all.size() - 1; i >= 0; i--) if (all.get(i).getId() == id) return all.get(i);
        throw new AssertionError("no view " + root.getResources().getResourceEntryName(id));
    }
}
