package com.lc.mingchuangjiaju;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.lc.mingchuangjiaju.base.ACT_Main;
import com.lc.mingchuangjiaju.fragment.FRT_home;
import cn.bingoogolapple.badgeview.BGABadgeTextView;
import com.lc.mingchuangjiaju.fragment.frt_home.FRT_contact_book;
import com.lc.mingchuangjiaju.fragment.frt_home.FRT_chose_work;
import com.lc.mingchuangjiaju.fragment.frt_home.FRT_new_project;
import com.lc.mingchuangjiaju.fragment.frt_home.FRT_new_project_1;
import com.lc.mingchuangjiaju.fragment.frt_home.FRT_project_det;
import com.lc.mingchuangjiaju.fragment.frt_home.FRT_project_info;
import com.lc.mingchuangjiaju.fragment.frt_home.FRT_select_addr;
import com.lc.mingchuangjiaju.fragment.frt_my.FRT_webview;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.lc.mingchuangjiaju.fragment.frt_home.tab.FRT_TAB_project;
import com.lc.mingchuangjiaju.fragment.frt_home.tab.FRT_TAB_project_finance;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

import java.util.ArrayList;
import java.util.List;

import server.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J13–J24: home tiles, owner home, the creation wizard, project lists, review, orders, drafts, node edits. */
public class ProjectJobsTest extends AppTest {

    @Test
    public void staffHomeShowsTilesByFlagsAndOpensThem() {
        ACT_Main act = signIn("4", "3");
        FRT_home home = find(act, FRT_home.class);
        RecyclerView rv1 = view(home, R.id.rv_1), rv2 = view(home, R.id.rv_2);
        // manager 4: no create tile; review (project 2 waits) and finance; the second grid by flags
        long paid = backend.store.where("stages", st -> Store.num(st, "ishk") == 1).size();
        assertEquals("项目列表=1 审核=1 财务审核=" + paid, tiles(rv1));
        assertEquals("通讯录=0 薪资查看=0 增项审核=" + pending(1) + " 介绍费审核=" + pending(6), tiles(rv2));

        click(find(view(home, R.id.banner), android.widget.ImageView.class));
        assertTrue(top(act) instanceof FRT_webview);
        back(act);
        tap(rv1, "项目列表");
        assertEquals("0", find(act, FRT_TAB_project.class).getArguments().getString("tag"));
        back(act);
        tap(rv1, "审核");
        assertEquals("1", find(act, FRT_TAB_project.class).getArguments().getString("tag"));
        back(act);
        tap(rv1, "财务审核");
        assertNotNull(find(act, FRT_TAB_project_finance.class));
        back(act);
        tap(rv2, "通讯录");
        assertTrue(top(act) instanceof FRT_contact_book);
        back(act);
        tap(rv2, "增项审核");
        assertEquals(1, ((Fragment) top(act)).getArguments().getInt("type"));

        // a salesman gets the create tile and no review; his rejected project 6 is new to him
        ACT_Main sales = signIn("2", "1");
        assertEquals("创建项目=0 项目列表=1", tiles(view(find(sales, FRT_home.class), R.id.rv_1)));
    }

    @Test
    public void ownerHomeListsOwnProjectsWithStagesAndPages() {
        copies(5, 11); // owner 1 now has 14 projects: 3, 4, 5 and the copies
        ACT_Main act = signIn("1", "0");
        FRT_home home = find(act, FRT_home.class);
        RecyclerView rows = view(home, R.id.rv_3);
        assertEquals(10, rows.getAdapter().getItemCount());
        loadMore(view(home, R.id.pull));
        assertEquals(14, rows.getAdapter().getItemCount());
        View row4 = rowShowing(rows, "城西银泰9幢");
        assertEquals("水电改造", ((TextView) row4.findViewById(R.id.tag_tv)).getText().toString());
        RecyclerView strip = row4.findViewById(R.id.c_rv);
        assertEquals(6, strip.getAdapter().getItemCount());

        click(row4);
        FRT_project_det det = shown(act, FRT_project_det.class);
        assertEquals("4", det.getArguments().getString("id"));
        assertEquals("水电改造", det.getArguments().getString("ingStr"));
        back(act);
        tap(rowShowing(view(find(act, FRT_home.class), R.id.rv_3), "城西银泰9幢").findViewById(R.id.c_rv), "收中期款");
        det = shown(act, FRT_project_det.class);
        assertEquals(28, det.getArguments().getInt("ingId"));
        assertEquals("1", det.getArguments().getString("ingMoneyType"));
    }

    @Test
    public void salesmanCreatesProjectThroughTheWizard() throws Exception {
        grant();
        ACT_Main act = signIn("2", "1");
        tap(view(find(act, FRT_home.class), R.id.rv_1), "创建项目");
        FRT_new_project step1 = shown(act, FRT_new_project.class);

        click(view(step1, R.id.type_tv));
        pick(0);
        type(step1, R.id.tel_ed, "13800000001");
        assertEquals("张业主", text(step1, R.id.name_tv));
        type(step1, R.id.share_tel_ed, "13800000099");
        assertEquals("该用户不存在", toast());
        type(step1, R.id.share_tel_ed, "13800000003");
        assertEquals("王主管", text(step1, R.id.share_name_tv));
        type(step1, R.id.name_ed, "测试花园8幢");
        type(step1, R.id.fhnum_ed, "2-301");
        click(view(step1, R.id.withText));
        assertEquals("请选择项目定位", toast());

        // J16: the address picker shows the places near the fix, searches by keyword, a pick fills the form
        click(view(step1, R.id.loc_tv));
        FRT_select_addr addr = shown(act, FRT_select_addr.class);
        RecyclerView places = view(addr, R.id.rv);
        assertEquals("人民广场", ((TextView) rowShowing(places, "人民广场").findViewById(R.id.tv_address)).getText().toString());
        EditText search = addr.getView().getRootView().findViewById(R.id.tv_serch);
        search.setText("博物馆");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitHttp();
        assertEquals(1, places.getAdapter().getItemCount());
        click(rowShowing(places, "上海博物馆"));
        assertEquals("上海市上海市黄浦区", text(step1, R.id.loc_tv));
        assertEquals("上海博物馆人民大道201号", text(step1, R.id.addr_ed));

        type(step1, R.id.size_ed, "95");
        click(view(step1, R.id.style_ed));
        pick(1);
        click(view(step1, R.id.house_tv));
        pick(3, 2, 1);
        click(view(step1, R.id.zxbz_tv));
        pick(1);
        click(view(step1, R.id.xmlx_tv));
        pick(0);
        click(view(step1, R.id.sign_time_tv));
        pick(2027, 1, 5);
        click(view(step1, R.id.end_time_tv));
        pick(2027, 4, 5);
        click(view(step1, R.id.thumb_iv));
        choosePicture(act);
        addPicture(act, view(step1, R.id.rv));
        click(view(step1, R.id.withText));

        JsonObject p = backend.store.first("projects", x -> Store.str(x, "fhname").equals("测试花园8幢"));
        assertEquals(-1, Store.num(p, "status"));
        assertEquals("1", Store.str(p, "member_id"));
        assertEquals("13800000003", Store.str(p, "jtel"));
        assertEquals("3", Store.str(p, "jid"));
        assertEquals("三室二厅一卫", Store.str(p, "house_type"));
        assertEquals("北欧", Store.str(p, "style"));
        assertEquals("2027-04-05", Store.str(p, "wgtime"));
        assertEquals("31.22829", Store.str(p, "lat"));
        assertTrue(Store.str(p, "picUrl").startsWith("http://"));
        assertEquals(1, p.getAsJsonArray("picArr").size());

        FRT_new_project_1 step2 = shown(act, FRT_new_project_1.class);
        click(view(step2, R.id.type_tv));
        pick(1);
        type(step2, R.id.money_ed, "120000");
        type(step2, R.id.money_ed_1, "40000");
        type(step2, R.id.money_ed_2, "50000");
        type(step2, R.id.money_ed_3, "30000");
        addPicture(act, view(step2, R.id.rv));
        click(view(step2, R.id.pay_type_tv));
        pick(1);
        click(view(step2, R.id.withText));
        assertEquals("请上传付款凭证", toast());
        addPicture(act, view(step2, R.id.rv2));
        click(view(step2, R.id.withText));
        assertEquals("1", Store.str(p, "contract_type"));
        assertEquals("50000", Store.str(p, "in_price"));
        assertEquals("微信", Store.str(p, "fktype"));
        assertEquals(1, p.getAsJsonArray("fk_picArr").size());

        // step 3: the template's stages; check the mandatory ones and one work stage, edit its nodes
        FRT_project_info step3 = shown(act, FRT_project_info.class);
        RecyclerView stages = view(step3, R.id.rv);
        for (String t : new String[]{"首款", "水电改造", "收中期款", "收尾款"}) click(stage(stages, t).findViewById(R.id.name_cb));
        click(stage(stages, "水电改造").findViewById(R.id.jiantou_iv));
        ((EditText) stage(stages, "水电改造").findViewById(R.id.time_ed)).setText("12");
        click(stage(stages, "水电改造").findViewById(R.id.btn_tv_1));
        RecyclerView nodes = stage(stages, "水电改造").findViewById(R.id.crv);
        View added = rowShowing(nodes, "子节点4");
        ((EditText) added.findViewById(R.id.name_ed)).setText("验收");
        ((EditText) added.findViewById(R.id.time_ed)).setText("2");
        click(rowShowing(nodes, "子节点3").findViewById(R.id.del_tv));
        assertEquals("12", text(step3, R.id.total_day_tv));
        click(inList(stages, R.id.btn_submit));
        assertEquals("请选择工长", toast());

        // J19: foreman and supervisor pickers
        click(inList(stages, R.id.worker_chose_ll));
        tap(view(shown(act, FRT_chose_work.class), R.id.rv), "孙工长");
        assertEquals("孙工长", ((TextView) inList(stages, R.id.worker_name_tv)).getText().toString());
        click(inList(stages, R.id.jianli_chose_ll));
        FRT_chose_work supervisors = shown(act, FRT_chose_work.class);
        assertNull(byText(view(supervisors, R.id.rv), "孙工长"));
        tap(view(supervisors, R.id.rv), "吴监理");
        click(inList(stages, R.id.btn_submit));

        assertEquals("提交成功，等待审核", toast());
        assertEquals(0, Store.num(p, "status"));
        assertEquals("6", Store.str(p, "foreman_id"));
        assertEquals("8", Store.str(p, "jgmain_id"));
        assertEquals("12", Store.str(p, "term"));
        assertEquals("首款 水电改造 收中期款 收尾款", stageTitles(Store.str(p, "id")));
        JsonObject water = backend.store.first("stages", x -> Store.str(x, "project_id").equals(Store.str(p, "id")) && Store.str(x, "title").equals("水电改造"));
        assertEquals("水电开槽 水电布管 验收", String.join(" ", Projects_nodes(water)));
        assertEquals("50000", Store.str(backend.store.first("stages", x -> Store.str(x, "project_id").equals(Store.str(p, "id")) && Store.num(x, "type") == 1), "price"));
        assertNotNull(find(act, FRT_home.class));
        assertNull(find(act, FRT_project_info.class));
    }

    // ---- helpers ----

    String stageTitles(String projectId) {
        List<String> out = new ArrayList<>();
        List<JsonObject> rows = backend.store.where("stages", x -> Store.str(x, "project_id").equals(projectId));
        rows.sort((a, b) -> Store.num(a, "sort") - Store.num(b, "sort"));
        for (JsonObject st : rows) out.add(Store.str(st, "title"));
        return String.join(" ", out);
    }

    List<String> Projects_nodes(JsonObject stage) {
        List<String> out = new ArrayList<>();
        for (JsonObject n : backend.store.where("nodes", x -> Store.str(x, "stage_id").equals(Store.str(stage, "id")))) out.add(Store.str(n, "title"));
        return out;
    }

    static void grant() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    static String text(Fragment f, int id) {
        return ((TextView) view(f, id)).getText().toString();
    }

    static void type(Fragment f, int id, String text) {
        ((TextView) view(f, id)).setText(text);
        waitHttp();
    }

    /** Answers the picture picker the app started with one small JPEG. */
    static void choosePicture(FragmentActivity act) throws Exception {
        Intent pick = shadowOf(act).getNextStartedActivityForResult().intent;
        File jpeg = File.createTempFile("pic", ".jpg", RuntimeEnvironment.getApplication().getCacheDir());
        try (FileOutputStream out = new FileOutputStream(jpeg)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 80, out);
        }
        shadowOf(act).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(jpeg)));
        waitHttp();
    }

    /** Taps a picture grid's add cell and picks one picture. */
    static void addPicture(FragmentActivity act, RecyclerView grid) throws Exception {
        rowShowing(grid, null);
        click(grid.getChildAt(grid.getChildCount() - 1).findViewById(R.id.fiv));
        choosePicture(act);
    }

    /** Turns the open picker's wheels to these values and presses 确定. */
    static void pick(int... values) {
        List<View> all = new ArrayList<>();
        collect(dialog().getWindow().getDecorView(), all);
        int w = 0;
        for (View v : all) if (v instanceof NumberPicker) ((NumberPicker) v).setValue(values[w++]);
        for (View v : all) if (v instanceof Button && "确定".equals(((Button) v).getText().toString())) click(v);
    }

    static void collect(View v, List<View> into) {
        into.add(v);
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), into);
    }

    /** The screen of this class added last to the activity. */
    static <T extends Fragment> T shown(FragmentActivity a, Class<T> type) {
        List<Fragment> all = a.getSupportFragmentManager().getFragments();
        for (int i = all.size() - 1; i >= 0; i--) if (type.isInstance(all.get(i))) return type.cast(all.get(i));
        throw new AssertionError("no " + type.getSimpleName() + " shown");
    }

    /** Adds n copies of a project (with its stages) for paging. */
    void copies(int projectId, int n) {
        Store s = backend.store;
        for (int i = 0; i < n; i++) {
            JsonObject p = s.get("projects", projectId).deepCopy();
            p.addProperty("title", "复制项目" + i);
            s.insert("projects", p);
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
            java.lang.reflect.Field f = SmartRefreshLayout.class.getDeclaredField("mLoadMoreListener");
            f.setAccessible(true);
            ((OnLoadMoreListener) f.get(pull)).onLoadMore(pull);
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
        waitHttp();
    }

    /** The stage row whose name is this title. */
    static View stage(RecyclerView rv, String title) {
        rowShowing(rv, null);
        for (int i = 0; i < rv.getChildCount(); i++) {
            TextView name = rv.getChildAt(i).findViewById(R.id.name_tv);
            if (name != null && name.getText().toString().equals(title)) return rv.getChildAt(i);
        }
        throw new AssertionError("no stage " + title);
    }

    /** A view of a list's rows or footer, after laying the whole list out. */
    static <T extends View> T inList(RecyclerView rv, int id) {
        rowShowing(rv, null);
        T v = rv.findViewById(id);
        if (v == null) throw new AssertionError("no view " + rv.getResources().getResourceEntryName(id) + " in the list");
        return v;
    }

    /** The list row (a direct child of the list) showing this text. */
    static View rowShowing(RecyclerView rv, String text) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(100000, View.MeasureSpec.AT_MOST));
        rv.layout(0, 0, 1080, rv.getMeasuredHeight());
        if (text == null) return null;
        for (int i = 0; i < rv.getChildCount(); i++) {
            if (byText(rv.getChildAt(i), text) != null) return rv.getChildAt(i);
        }
        throw new AssertionError("no row shows " + text);
    }

    /** The tiles of a home grid as "title=count …". */
    static String tiles(RecyclerView rv) {
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < rv.getChildCount(); i++) {
            View tile = rv.getChildAt(i);
            BGABadgeTextView badge = tile.findViewById(R.id.badge);
            out.append(out.length() == 0 ? "" : " ").append(((TextView) tile.findViewById(R.id.name_tv)).getText())
                    .append('=').append(badge.getVisibility() == View.VISIBLE ? badge.getBadgeText() : "0");
        }
        return out.toString();
    }

    int pending(int type) {
        return backend.store.where("changes", c -> Store.num(c, "type") == type && Store.num(c, "status") == 3).size();
    }

    static void back(FragmentActivity a) {
        a.getSupportFragmentManager().popBackStackImmediate();
        waitHttp();
    }

    static <T extends Fragment> T find(FragmentActivity a, Class<T> type) {
        List<Fragment> todo = new ArrayList<>(a.getSupportFragmentManager().getFragments());
        while (!todo.isEmpty()) {
            Fragment f = todo.remove(0);
            if (type.isInstance(f)) return type.cast(f);
            todo.addAll(f.getChildFragmentManager().getFragments());
        }
        return null;
    }

    static <T> T find(View v, Class<T> type) {
        if (type.isInstance(v)) return type.cast(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                T t = find(((ViewGroup) v).getChildAt(i), type);
                if (t != null) return t;
            }
        }
        return null;
    }

    /** The shown view whose text is exactly this (trimmed), or null. */
    static View byText(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) return null;
        if (v instanceof TextView && ((TextView) v).getText().toString().trim().equals(text)) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View t = byText(((ViewGroup) v).getChildAt(i), text);
                if (t != null) return t;
            }
        }
        return null;
    }

    /** Taps the view showing this text (or its nearest clickable parent). */
    static void tap(View root, String text) {
        View v = byText(root, text);
        if (v == null) throw new AssertionError("nothing shows " + text);
        while (!v.isClickable() && v.getParent() instanceof View) v = (View) v.getParent();
        click(v);
    }

    static void dump(View v, String indent) {
        String text = v instanceof TextView ? " \"" + ((TextView) v).getText() + "\"" : "";
        String id = "";
        try {
            if (v.getId() > 0) id = " #" + v.getResources().getResourceEntryName(v.getId());
        } catch (RuntimeException e) {
            id = "";
        }
        System.out.println(indent + v.getClass().getSimpleName() + id + text + (v.getVisibility() != View.VISIBLE ? " (hidden)" : ""));
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) dump(((ViewGroup) v).getChildAt(i), indent + "  ");
    }
}
