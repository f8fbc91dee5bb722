package com.lc.mingchuangjiaju;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.lc.mingchuangjiaju.base.ACT_Main;
import com.lc.mingchuangjiaju.base.BaseFrt;

import org.junit.Test;

import android.widget.CheckBox;

import com.google.gson.JsonObject;
import com.lc.mingchuangjiaju.dialog.TipsDialog;
import com.lc.mingchuangjiaju.fragment.frt_home.FRT_contact_book;

import server.Store;

import static org.junit.Assert.assertFalse;

import android.Manifest;
import android.content.Intent;

import com.lc.mingchuangjiaju.dialog.VideoDialog;
import com.lc.mingchuangjiaju.fragment.FRT_home;
import com.lc.mingchuangjiaju.fragment.frt_home.FRT_project_det;
import com.lc.mingchuangjiaju.fragment.frt_my.FRT_webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.List;

/** J25–J34: the project detail by role and the construction jobs on its stages and nodes. */
public class ConstructionJobsTest extends AppTest {

    @org.junit.Ignore @Test
    public void ownerAndSalesmanSeeTheProjectItsStagesRecordsAndPayments() {
        ACT_Main act = signIn("1", "0");
        tap(find(act, FRT_home.class).getView(), "城西银泰9幢");
        Fragment det = screen(act);
        assertTrue(det instanceof FRT_project_det);
        assertEquals("城西银泰9幢", text(det, R.id.house_name_tv));
        assertEquals("水电改造:施工中", text(det, R.id.tag_tv_1));
        assertEquals("孙工长", text(det, R.id.name_tv_2));
        assertEquals("查看消息（3）", text(det, R.id.msg_tv));
        assertNotNull(byText(det.getView(), "水电开槽完成，线槽已清理"));

        // call the salesman, navigate from a located fix, a picture and the video
        click(view(det, R.id.tel_ll_1));
        Intent dial = shadowOf(act).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13800000002", dial.getDataString());
        shadowOf(act.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        click(view(det, R.id.loc_tv));
        Fragment web = screen(act);
        assertTrue(web instanceof FRT_webview);
        assertTrue(web.getArguments().getString("url").contains("&to=120.13,30.27,"));
        back(act);
        click(cell(det, "水电开槽完成，线槽已清理", 1));
        assertEquals("http://www.app-server.example/Uploads/seed_e100b.jpg", shadowOf(act).getNextStartedActivity().getDataString());
        click(cell(det, "开槽现场视频", 0));
        assertTrue(dialog() instanceof VideoDialog);
        dialog().dismiss();

        // another stage: a payment stage shows what the owner has to pay, a finished one its posts
        tap(det.getView(), "收中期款");
        assertEquals(View.VISIBLE, view(det, R.id.finace_ll_2).getVisibility());
        assertEquals("您需支付", text(det, R.id.finace_tv_type1));
        assertEquals("40000元", text(det, R.id.finace_tv_2));
        tap(det.getView(), "开工准备");
        assertNotNull(byText(det.getView(), "现场交底完成，业主已签字"));
        assertNull(byText(det.getView(), "水电开槽完成，线槽已清理"));

        // the salesman sees the owner, the actions of the stage and whether the owner has paid
        act = signIn("2", "1");
        tap(find(act, FRT_home.class).getView(), "项目列表");
        tap(screen(act).getView(), "施工中(1)");
        tap(screen(act).getView(), "城西银泰9幢");
        det = screen(act);
        assertEquals("张业主", text(det, R.id.name_tv_1));
        assertEquals(View.VISIBLE, view(det, R.id.tv_jieshao).getVisibility());
        click(view(det, R.id.tel_ll_1));
        assertEquals("tel:13800000001", shadowOf(act).getNextStartedActivity().getDataString());
        RecyclerView strip = view(det, R.id.scroll_rv);
        strip.scrollToPosition(0);
        waitHttp();
        tap(det.getView(), "首款");
        assertEquals("业主已支付", text(det, R.id.finace_tv_type1));
        assertEquals("30000元", text(det, R.id.finace_tv_2));
        assertEquals(View.GONE, view(det, R.id.tv_back_money).getVisibility());
    }

    @org.junit.Ignore @Test
    public void foremanSupervisorAndWorkerSeeTheNodes() {
        ACT_Main act = signIn("6", "5");
        Fragment det = openRunning(act);
        assertEquals("城西银泰9幢", text(det, R.id.title_tv));
        assertEquals("水电开槽", text(row(det, "水电开槽"), R.id.name_tv));
        assertEquals("已完成", text(row(det, "水电开槽"), R.id.type_tv));
        assertEquals("工人：周工人", text(row(det, "水电开槽"), R.id.worker_tv));
        assertEquals(View.VISIBLE, row(det, "水电开槽").findViewById(R.id.btn_tv_0).getVisibility());
        assertEquals("未开工", text(row(det, "水电布管"), R.id.type_tv));
        assertEquals(View.GONE, row(det, "水电布管").findViewById(R.id.btn_tv_0).getVisibility());
        // all stages, each folded open by its header
        click(view(det, R.id.all_node_tv));
        RecyclerView stages = view(det, R.id.node_rv);
        assertEquals(6, stages.getAdapter().getItemCount());
        assertNull(byText(det.getView(), "防水施工"));
        tap(det.getView(), "泥水阶段");
        assertNotNull(byText(det.getView(), "防水施工"));

        // the site supervisor sees the same project and nodes
        act = signIn("8", "7");
        det = openRunning(act);
        assertEquals("城西银泰9幢", text(det, R.id.title_tv));
        assertEquals("工人：郑工人", text(row(det, "水电布管"), R.id.worker_tv));

        // the worker sees only the node he works on, without the foreman's buttons
        act = signIn("7", "6");
        tap(find(act, FRT_home.class).getView(), "项目列表");
        tap(screen(act).getView(), "施工中(1)");
        tap(screen(act).getView(), "城西银泰9幢");
        det = screen(act);
        assertEquals("城西银泰9幢", text(det, R.id.title_tv));
        assertEquals(1, ((RecyclerView) view(det, R.id.node_rv)).getAdapter().getItemCount());
        View node = row(det, "水电开槽");
        assertEquals("工人：周工人", text(node, R.id.worker_tv));
        assertEquals("工费结算", text(node, R.id.btn_tv_3));
        assertEquals(View.GONE, node.findViewById(R.id.btn_tv_0).getVisibility());
        assertEquals(View.GONE, node.findViewById(R.id.btn_tv_1).getVisibility());
    }

    @Test
    public void foremanFinishesANodeButNotOnAStageNotStarted() {
        ACT_Main act = signIn("6", "5");
        Fragment det = openRunning(act);
        click(row(det, "水电开槽").findViewById(R.id.btn_tv_0));
        click(dialog().findViewById(R.id.sure_tv));
        assertEquals("节点已竣工", toast());
        assertEquals("4", Store.str(backend.store.get("nodes", 27), "types"));
        assertEquals("1", Store.str(backend.store.get("nodes", 28), "types"));
        assertEquals("已竣工", text(row(det, "水电开槽"), R.id.type_tv));
        assertEquals(View.GONE, row(det, "水电开槽").findViewById(R.id.btn_tv_0).getVisibility());
        assertEquals("施工中", text(row(det, "水电布管"), R.id.type_tv));
        assertNotNull(backend.store.first("messages", m -> Store.str(m, "content").equals("水电改造-水电开槽 已竣工")));

        // the nodes of a stage that has not started only show a notice
        tap(det.getView(), "泥水阶段");
        click(row(det, "防水施工").findViewById(R.id.btn_tv_1));
        assertTrue(dialog() instanceof TipsDialog);
        assertTrue(dialog().isShowing());
        click(dialog().findViewById(R.id.sure_tv));
        assertFalse(dialog().isShowing());
        assertTrue(screen(act) instanceof FRT_project_det);
    }

    @Test
    public void foremanAssignsAWorkerToANode() {
        ACT_Main act = signIn("6", "5");
        Fragment det = openRunning(act);
        click(row(det, "水电布管").findViewById(R.id.btn_tv_1));
        Fragment book = screen(act);
        assertTrue(book instanceof FRT_contact_book);
        click(view(book, R.id.title_submit_tv));
        assertEquals("请选择工人", toast());
        tap(book.getView(), "工程部");
        click(row(book, "周工人").findViewById(R.id.check));
        assertTrue(((CheckBox) row(book, "周工人").findViewById(R.id.check)).isChecked());
        assertFalse(((CheckBox) row(book, "郑工人").findViewById(R.id.check)).isChecked());
        click(view(book, R.id.title_submit_tv));
        assertEquals("分配成功", toast());
        List<JsonObject> workers = backend.store.where("node_workers", w -> Store.num(w, "node_id") == 28);
        assertEquals(1, workers.size());
        assertEquals("7", Store.str(workers.get(0), "worker_id"));
        assertEquals("0", Store.str(workers.get(0), "worker_status"));
        assertEquals("工人：周工人", text(row(screen(act), "水电布管"), R.id.worker_tv));
    }

    /** Opens the project in construction from the foreman's or supervisor's project list. */
    static Fragment openRunning(ACT_Main act) {
        tap(find(act, FRT_home.class).getView(), "项目列表");
        tap(screen(act).getView(), "施工中(1)");
        tap(screen(act).getView(), "城西银泰9幢");
        return screen(act);
    }

    /** The list row (node, post, message …) that shows this text. */
    static View row(Fragment f, String text) {
        View v = byText(f.getView(), text);
        if (v == null) throw new AssertionError("nothing shows " + text);
        while (!(v.getParent() instanceof RecyclerView)) v = (View) v.getParent();
        return v;
    }

    static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /** The screen's back button. */
    static void back(ACT_Main act) {
        click(view(screen(act), R.id.grid));
    }

    static String text(Fragment f, int id) {
        return ((TextView) view(f, id)).getText().toString();
    }

    /** The picture cell at this index of the post showing this text. */
    static View cell(Fragment f, String post, int index) {
        View v = byText(f.getView(), post);
        while (v.findViewById(R.id.pic_rv) == null) v = (View) v.getParent();
        return ((RecyclerView) v.findViewById(R.id.pic_rv)).getChildAt(index);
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

    /** The app's screen on top (Glide's helper fragments left out). */
    static Fragment screen(ACT_Main a) {
        List<Fragment> all = a.getSupportFragmentManager().getFragments();
        for (int i = all.size() - 1; i >= 0; i--) {
            if (all.get(i).getId() == R.id.main_aty && all.get(i).getView() != null) return all.get(i);
        }
        throw new AssertionError("no screen");
    }

    static <T extends Fragment> T find(ACT_Main a, Class<T> type) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) if (type.isInstance(f)) return type.cast(f);
        throw new AssertionError("no " + type.getSimpleName());
    }

    static RecyclerView firstList(View v) {
        if (v instanceof RecyclerView && v.getVisibility() == View.VISIBLE && ((RecyclerView) v).getChildCount() > 0) return (RecyclerView) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                RecyclerView r = firstList(((ViewGroup) v).getChildAt(i));
                if (r != null) return r;
            }
        }
        return null;
    }

    static void dump(View v, String indent) {
        String text = v instanceof TextView ? " \"" + ((TextView) v).getText() + "\"" : "";
        String id = "";
        try {
            if (v.getId() > 0) id = " #" + v.getResources().getResourceEntryName(v.getId());
        } catch (RuntimeException e) {
            id = "";
        }
        if (v.getVisibility() != View.VISIBLE) {
            System.out.println(indent + v.getClass().getSimpleName() + id + " (hidden)");
            return;
        }
        System.out.println(indent + v.getClass().getSimpleName() + id + text);
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) dump(((ViewGroup) v).getChildAt(i), indent + "  ");
    }
}
