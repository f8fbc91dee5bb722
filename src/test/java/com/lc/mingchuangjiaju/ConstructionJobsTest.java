/*
 * Drives the app under Robolectric through a project's detail screen and the construction screens
 * behind its nodes, signing in as owner, salesman, supervisor, foreman or worker through
 * AppTest.signIn. Each test starts from the backend's seeded rows, clicks through screens with the
 * base class's helpers, and asserts both what the screens show and what the backend's store holds
 * afterwards. Because every helper pumps the main looper until no request is running, an assertion
 * placed right after a click sees the answered state. The helpers at the end open the one running
 * project, press a node row's button, go back, and find a post's picture cells. Answer sends API
 * objects directly, to check refusals that no screen offers. The tall screen qualifier lays out
 * more rows, so rows further down can be found by their text.
 */
package com.lc.mingchuangjiaju;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.lc.mingchuangjiaju.base.ACT_Main;
import com.lc.mingchuangjiaju.conn.ChoseWorkApi;
import com.lc.mingchuangjiaju.conn.EndNodeApi;
import com.lc.mingchuangjiaju.conn.EvaDelApi;
import com.lc.mingchuangjiaju.conn.EvaShenheApi;
import com.lc.mingchuangjiaju.conn.ModifyNodeWorkerApi;
import com.lc.mingchuangjiaju.conn.PublishEVAApi;
import com.lc.mingchuangjiaju.conn.PublishFeeApi;
import com.lc.mingchuangjiaju.dialog.TipsDialog;
import com.lc.mingchuangjiaju.dialog.VideoDialog;
import com.lc.mingchuangjiaju.fragment.FRT_my;
import com.lc.mingchuangjiaju.fragment.frt_home.FRT_contact_book;
import com.lc.mingchuangjiaju.fragment.frt_home.FRT_fee;
import com.lc.mingchuangjiaju.fragment.frt_home.FRT_modify_node;
import com.lc.mingchuangjiaju.fragment.frt_home.FRT_project_det;
import com.lc.mingchuangjiaju.fragment.frt_home.FRT_publish_list;
import com.lc.mingchuangjiaju.fragment.frt_my.FRT_webview;
import com.orhanobut.hawk.Hawk;
import com.zcx.helper.http.Asy;
import com.zcx.helper.http.AsyCallBack;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;

import server.Backend;
import server.Store;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The project detail by role and the construction jobs on its stages and nodes. */
@Config(qualifiers = "w360dp-h4000dp")
public class ConstructionJobsTest extends AppTest {

    /**
     * Signs in as the owner first. The second half signs in again as the salesman, and each signIn
     * builds a new ACT_Main, so later lookups must use the new activity.
     */
    @Test
    public void ownerAndSalesmanSeeTheProjectItsStagesRecordsAndPayments() {
        ACT_Main act = signIn("1", "0");
        // The project's home tile opens its detail screen directly, and screen() then returns that
        // detail fragment.
        tapHome(act, "城西银泰9幢");
        Fragment det = screen(act);
        assertTrue(det instanceof FRT_project_det);
        assertEquals("城西银泰9幢", text(det, R.id.house_name_tv));
        assertEquals("水电改造:施工中", text(det, R.id.tag_tv_1));
        assertEquals("孙工长", text(det, R.id.name_tv_2));
        assertEquals("查看消息（3）", text(det, R.id.msg_tv));
        assertNotNull(byText(det.getView(), "水电开槽完成，线槽已清理"));

        // call the salesman, navigate from a located fix, a picture and the video
        click(view(det, R.id.tel_ll_1));
        // assertDials consumes the next started activity, so it has to come before the location
        // and picture starts below are read.
        assertDials(act, "13800000002");
        // Location permissions are granted first so that loc_tv can ask for a fix. The webview's
        // url must carry the destination coordinates as asserted.
        grant(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        click(view(det, R.id.loc_tv));
        Fragment web = screen(act);
        assertTrue(web instanceof FRT_webview);
        assertTrue(web.getArguments().getString("url").contains("&to=120.13,30.27,"));
        back(act);
        // Index 1 is the post's second picture cell. The viewer starts as an activity whose data
        // string is the picture's full URL.
        click(cell(det, "水电开槽完成，线槽已清理", 1));
        assertEquals("http://www.app-server.example/Uploads/seed_e100b.jpg", shadowOf(act).getNextStartedActivity().getDataString());
        // Cell 0 of the video post opens a VideoDialog instead of starting an activity. It is
        // dismissed so it does not stay over the screen for the taps below.
        click(cell(det, "开槽现场视频", 0));
        assertTrue(dialog() instanceof VideoDialog);
        dialog().dismiss();

        // another stage: a payment stage shows what the owner has to pay, a finished one its posts
        tap(det.getView(), "收中期款");
        assertEquals(View.VISIBLE, view(det, R.id.finace_ll_2).getVisibility());
        assertEquals("您需支付", text(det, R.id.finace_tv_type1));
        assertEquals("40000元", text(det, R.id.finace_tv_2));
        // The strip is scrolled back to its start so that the cell showing 首款 is laid out again.
        // byText only walks the views that exist, and waitHttp idles the looper so the scroll
        // runs.
        RecyclerView strip = view(det, R.id.scroll_rv);
        strip.scrollToPosition(0);
        waitHttp();
        tap(det.getView(), "首款");
        assertEquals("您已支付", text(det, R.id.finace_tv_type1));
        assertEquals("30000元", text(det, R.id.finace_tv_2));
        tap(det.getView(), "开工准备");
        assertNotNull(byText(det.getView(), "现场交底完成，业主已签字"));
        assertNull(byText(det.getView(), "水电开槽完成，线槽已清理"));
        // back before the fix arrives: the location ends with the screen and opens nothing
        Hawk.delete("lng");
        view(det, R.id.loc_tv).performClick();
        // The detail is popped synchronously while the fix is still pending. After waitHttp the
        // top screen must not be a webview.
        act.getSupportFragmentManager().popBackStackImmediate();
        waitHttp();
        assertFalse(screen(act) instanceof FRT_webview);

        // the salesman sees the owner, the actions of the stage and whether the owner has paid
        act = signIn("2", "1");
        det = openRunning(act);
        assertEquals("张业主", text(det, R.id.name_tv_1));
        assertEquals(View.VISIBLE, view(det, R.id.tv_jieshao).getVisibility());
        click(view(det, R.id.tel_ll_1));
        assertEquals("tel:13800000001", shadowOf(act).getNextStartedActivity().getDataString());
        strip = view(det, R.id.scroll_rv);
        strip.scrollToPosition(0);
        waitHttp();
        tap(det.getView(), "首款");
        assertEquals("业主已支付", text(det, R.id.finace_tv_type1));
        assertEquals("30000元", text(det, R.id.finace_tv_2));
        // The salesman sees a paid first payment without the tv_back_money control.
        assertEquals(View.GONE, view(det, R.id.tv_back_money).getVisibility());

        // first payment in, first work stage not started: the salesman may add a change item
        backend.store.get("stages", 13).addProperty("types", 4);
        back(act);
        tap(screen(act).getView(), "待施工(1)");
        tap(screen(act).getView(), "滨江公寓5幢");
        det = screen(act);
        assertEquals("开工准备:未开始", text(det, R.id.tag_tv_1));
        assertEquals(View.VISIBLE, view(det, R.id.tv_change).getVisibility());
    }

    @Test
    public void foremanSupervisorAndWorkerSeeTheNodes() {
        // The foreman's project list leads to the node view, where each row shows its node state,
        // its worker and the foreman's buttons.
        ACT_Main act = signIn("6", "5");
        Fragment det = openRunning(act);
        assertEquals("城西银泰9幢", text(det, R.id.title_tv));
        assertEquals("水电开槽", text(row(det, "水电开槽"), R.id.name_tv));
        assertEquals("已完成", text(row(det, "水电开槽"), R.id.type_tv));
        assertEquals("工人：周工人", text(row(det, "水电开槽"), R.id.worker_tv));
        // btn_tv_0 shows on a finished node but not on a node that is not started, as the next two
        // lines check.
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
        det = openRunning(act);
        assertEquals("城西银泰9幢", text(det, R.id.title_tv));
        // The worker's node list holds a single item, the node he is assigned to.
        assertEquals(1, ((RecyclerView) view(det, R.id.node_rv)).getAdapter().getItemCount());
        View node = row(det, "水电开槽");
        assertEquals("工人：周工人", text(node, R.id.worker_tv));
        // For the worker the last button reads 工费结算, and btn_tv_0 and btn_tv_1 are hidden.
        assertEquals("工费结算", text(node, R.id.btn_tv_3));
        assertEquals(View.GONE, node.findViewById(R.id.btn_tv_0).getVisibility());
        assertEquals(View.GONE, node.findViewById(R.id.btn_tv_1).getVisibility());
    }

    @Test
    public void foremanFinishesANodeButNotOnAStageNotStarted() {
        ACT_Main act = signIn("6", "5");
        Fragment det = openRunning(act);
        // btn_tv_0 finishes the node after the dialog's 确定. The store then shows node 27 at types
        // "4" and the next node, 28, moved from "0" to "1", and a message for the finished node is
        // added.
        click(row(det, "水电开槽").findViewById(R.id.btn_tv_0));
        confirm();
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
        confirm();
        assertFalse(dialog().isShowing());
        assertTrue(screen(act) instanceof FRT_project_det);
    }

    @Test
    public void foremanAssignsAWorkerToANode() {
        ACT_Main act = signIn("6", "5");
        // btn_tv_1 of a node not started opens the contact book to choose the node's worker.
        Fragment book = nodeAction(act, "水电布管", R.id.btn_tv_1);
        assertTrue(book instanceof FRT_contact_book);
        // Pressing 确定 with no worker checked only shows a toast and sends nothing.
        tap(book.getView(), "确定");
        assertEquals("请选择工人", toast());
        // The 工程部 group has to be expanded before its members' rows, with their check boxes, are
        // in the tree.
        tap(book.getView(), "工程部");
        click(row(book, "周工人").findViewById(R.id.check));
        assertTrue(((CheckBox) row(book, "周工人").findViewById(R.id.check)).isChecked());
        assertFalse(((CheckBox) row(book, "郑工人").findViewById(R.id.check)).isChecked());
        tap(book.getView(), "确定");
        assertEquals("分配成功", toast());
        // Exactly one node_workers row exists for node 28 after the assignment, with worker "7"
        // and worker_status "0". The node row back on the detail names the chosen worker.
        List<JsonObject> workers = backend.store.where("node_workers", w -> Store.num(w, "node_id") == 28);
        assertEquals(1, workers.size());
        assertEquals("7", Store.str(workers.get(0), "worker_id"));
        assertEquals("0", Store.str(workers.get(0), "worker_status"));
        assertEquals("工人：周工人", text(row(screen(act), "水电布管"), R.id.worker_tv));

        // a member of another grade working on a node, opened from a push, reaches its contacts too
        JsonObject worker = new JsonObject();
        // The store gets a second worker on node 27, member "10", with worker_status "1". Only
        // Hawk is set here, unlike signIn, which also fills the person bean.
        worker.addProperty("node_id", 27);
        worker.addProperty("worker_id", "10");
        worker.addProperty("worker_status", "1");
        backend.store.insert("node_workers", worker);
        Hawk.put("uid", "10");
        Hawk.put("grade", "1");
        // The intent extras type "7" and id "27" are what the activity reads at start, and the
        // node view opens without the project list. btn_tv_1 on node 27's row must still reach the
        // contact book.
        act = Robolectric.buildActivity(ACT_Main.class, new Intent().putExtra("type", "7").putExtra("id", "27")).setup().get();
        waitHttp();
        click(row(screen(act), "水电开槽").findViewById(R.id.btn_tv_1));
        assertTrue(screen(act) instanceof FRT_contact_book);
    }

    @Test
    public void nodePostsAreListedDeletedReviewedAndShown() {
        ACT_Main act = signIn("6", "5");
        // btn_tv_2 opens the node's posts list. Each row's buttons depend on who posted it and its
        // review state.
        Fragment posts = nodeAction(act, "水电开槽", R.id.btn_tv_2);
        assertTrue(posts instanceof FRT_publish_list);
        View own = row(posts, "开槽现场视频");
        assertEquals("删除", text(own, R.id.tv_del));
        assertEquals(View.GONE, row(posts, "水电开槽完成，线槽已清理").findViewById(R.id.btn_ll).getVisibility());
        // A pending post of another member shows 审核中 in tv_del and has no pass button.
        assertEquals("审核中", text(row(posts, "购买线管辅料"), R.id.tv_del));
        assertEquals(View.GONE, row(posts, "购买线管辅料").findViewById(R.id.tv_pass).getVisibility());

        // the foreman passes one worker's fee and refuses another; a decided row offers nothing more
        click(row(posts, "水电开槽加班工费").findViewById(R.id.tv_pass));
        assertEquals("审核通过", toast());
        assertEquals(1, Store.num(backend.store.get("posts", 104), "shzt"));
        click(row(posts, "线管搬运工费").findViewById(R.id.tv_refuse));
        assertEquals("已拒绝", toast());
        assertEquals(2, Store.num(backend.store.get("posts", 103), "shzt"));
        assertEquals("已通过", text(row(posts, "水电开槽加班工费"), R.id.tv_pass));
        assertEquals("已拒绝", text(row(posts, "线管搬运工费"), R.id.tv_refuse));
        // Both decided buttons are clicked again. The latest toast must still read 已拒绝, so a
        // second 审核通过 toast from the pass click would make the assertion fail.
        click(row(posts, "水电开槽加班工费").findViewById(R.id.tv_pass));
        click(row(posts, "线管搬运工费").findViewById(R.id.tv_refuse));
        assertEquals("已拒绝", toast());

        // a picture opens the viewer, the video its dialog, which listens to the orientation sensor while it shows
        click(cell(posts, "水电开槽完成，线槽已清理", 0));
        assertEquals("http://www.app-server.example/Uploads/seed_e100a.jpg", shadowOf(act).getNextStartedActivity().getDataString());
        // An accelerometer is added to the shadow sensor manager before the video opens. The
        // dialog registers one listener while showing, and after the dismiss and an idle loop it
        // has none.
        ShadowSensorManager sensors = shadowOf((SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE));
        sensors.addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        click(cell(posts, "开槽现场视频", 0));
        assertTrue(dialog() instanceof VideoDialog);
        assertEquals(1, sensors.getListeners().size());
        dialog().dismiss();
        waitHttp();
        assertEquals(0, sensors.getListeners().size());

        // the own pending row bound into the view of the own post (as when scrolled): its 审核中 deletes nothing
        RecyclerView list = view(posts, R.id.rv);
        RecyclerView.ViewHolder holder = list.getChildViewHolder(own);
        // The own row's adapter position is kept so that its holder can be bound back after the
        // next step.
        int ownAt = holder.getAdapterPosition();
        // Binding the own row's holder to the pending post's position acts as a recycled row
        // would. Its tv_del then reads 审核中.
        list.getAdapter().bindViewHolder(holder, list.getChildAdapterPosition(row(posts, "购买线管辅料")));
        assertEquals("审核中", text(own, R.id.tv_del));
        click(own.findViewById(R.id.tv_del));
        // dialog() returns the latest dialog made, which is still the VideoDialog from before.
        // This proves the 审核中 click opened no delete confirm.
        assertTrue(dialog() instanceof VideoDialog);
        // The holder is bound back to the own post, so the row's tv_del deletes again.
        list.getAdapter().bindViewHolder(holder, ownAt);

        // deleting the own post
        click(own.findViewById(R.id.tv_del));
        confirm();
        assertEquals("删除成功", toast());
        assertNull(backend.store.get("posts", 101));
        assertNull(byText(posts.getView(), "开槽现场视频"));
    }

    @Test
    public void workerPublishesPhotosAndAVideoAndSeesThemInTheList() throws Exception {
        ACT_Main act = signIn("7", "6");
        // The storage permissions are granted up front so that the picker can start without a
        // permission prompt.
        grant(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Fragment posts = nodeAction(act, "水电开槽", R.id.btn_tv_2);

        tap(posts.getView(), "发布");
        Fragment publish = screen(act);
        // Submitting with no content, picture or video shows a toast and stays on the publish
        // screen.
        tap(publish.getView(), "提交");
        assertEquals("内容，图片，视频不可均为空!", toast());
        type(publish, R.id.content_ed, "管线已固定");
        // These bytes are compared later with what the backend serves for the upload, so the file
        // must reach the server unchanged.
        byte[] jpg = {(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xE0, 1, 2, 3, (byte) 0xFF, (byte) 0xD9};
        addPicture(act, view(publish, R.id.rv), "照片", file("site.jpg", jpg));
        // the video picker opened and cancelled: still a photo post, its thumbnail previews a picture
        RecyclerView grid = view(publish, R.id.rv);
        layout(grid);
        click(grid.getChildAt(grid.getChildCount() - 1).findViewById(R.id.fiv));
        tap(dialog().getWindow().getDecorView(), "视频");
        shadowOf(act).receiveResult(shadowOf(act).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        waitHttp();
        click(grid.getChildAt(0).findViewById(R.id.fiv));
        assertEquals("image/*", shadowOf(act).getNextStartedActivity().getType());
        tap(publish.getView(), "提交");
        assertEquals("发布成功", toast());
        assertTrue(screen(act) instanceof FRT_publish_list);
        JsonObject post = backend.store.first("posts", p -> Store.str(p, "content").equals("管线已固定"));
        // A photo post is stored with type 1 and the worker's uid. Its first picArr URL serves
        // back the same bytes.
        assertEquals(1, Store.num(post, "type"));
        assertEquals("7", Store.str(post, "uid"));
        String url = post.getAsJsonArray("picArr").get(0).getAsString();
        assertArrayEquals(jpg, fetch(url));
        assertEquals("删除", text(row(screen(act), "管线已固定"), R.id.tv_del));

        tap(screen(act).getView(), "发布");
        publish = screen(act);
        type(publish, R.id.content_ed, "打压视频");
        // ISO_8859_1 maps each character to one byte, so the array matches the string exactly for
        // the byte-for-byte check.
        byte[] mp4 = "....ftypmp42 a short video".getBytes(StandardCharsets.ISO_8859_1);
        addPicture(act, view(publish, R.id.rv), "视频", file("test.mp4", mp4));
        tap(publish.getView(), "提交");
        assertEquals("发布成功", toast());
        post = backend.store.first("posts", p -> Store.str(p, "content").equals("打压视频"));
        // With the 视频 choice the post is stored with type 2, and its upload keeps the .mp4 ending.
        assertEquals(2, Store.num(post, "type"));
        url = post.getAsJsonArray("picArr").get(0).getAsString();
        assertTrue(url.endsWith(".mp4"));
        assertArrayEquals(mp4, fetch(url));
        // The new video post's first cell opens a VideoDialog in the list the publish screen
        // returned to.
        click(cell(screen(act), "打压视频", 0));
        assertTrue(dialog() instanceof VideoDialog);
    }

    @Test
    public void expenseClaimAndWageSettlementShowInTheirLists() throws Exception {
        ACT_Main act = signIn("6", "5");
        grant(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Fragment fee = nodeAction(act, "水电开槽", R.id.btn_tv_3);
        assertTrue(fee instanceof FRT_fee);
        // Submitting an empty fee form shows content_ed's hint text as its toast.
        click(view(fee, R.id.title_submit_tv));
        assertEquals(((EditText) view(fee, R.id.content_ed)).getHint().toString(), toast());
        type(fee, R.id.content_ed, "购买水管接头");
        type(fee, R.id.price_ed, "180");
        // A null choice skips the choice sheet, because the fee form's add cell starts the picture
        // picker directly.
        addPicture(act, view(fee, R.id.rv), null, file("bill.jpg", new byte[]{(byte) 0xFF, (byte) 0xD8, 9, (byte) 0xFF, (byte) 0xD9}));
        click(view(fee, R.id.title_submit_tv));
        assertEquals("发布成功", toast());
        JsonObject claim = backend.store.first("posts", p -> Store.str(p, "content").equals("购买水管接头"));
        // The foreman's claim is stored with fbtype 1, the typed price and shzt 3. Two backs then
        // return to the home page for 报销查看.
        assertEquals(1, Store.num(claim, "fbtype"));
        assertEquals("180", Store.str(claim, "price"));
        assertEquals(3, Store.num(claim, "shzt"));
        back(act);
        back(act);
        tapHome(act, "报销查看");
        View mine = row(screen(act), "购买水管接头");
        assertEquals("审核中", text(mine, R.id.tv_state));
        assertEquals("180", text(mine, R.id.tv_price));

        act = signIn("7", "6");
        grant(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        fee = nodeAction(act, "水电开槽", R.id.btn_tv_3);
        type(fee, R.id.content_ed, "开槽收尾工费");
        type(fee, R.id.price_ed, "420");
        addPicture(act, view(fee, R.id.rv), null, file("wage.jpg", new byte[]{(byte) 0xFF, (byte) 0xD8, 7, (byte) 0xFF, (byte) 0xD9}));
        click(view(fee, R.id.title_submit_tv));
        assertEquals("发布成功", toast());
        // The same form sent by the worker is stored with fbtype 2.
        assertEquals(2, Store.num(backend.store.first("posts", p -> Store.str(p, "content").equals("开槽收尾工费")), "fbtype"));
        // The fee screen returned to the node view, so btn_tv_2 there shows the worker's new
        // pending post. Three backs reach home.
        click(row(screen(act), "水电开槽").findViewById(R.id.btn_tv_2));
        assertEquals("审核中", text(row(screen(act), "开槽收尾工费"), R.id.tv_del));
        back(act);
        back(act);
        back(act);
        tapHome(act, "工费查看");
        mine = row(screen(act), "开槽收尾工费");
        assertEquals("工长审核中", text(mine, R.id.tv_state));
        // tv_node is the project, node and stage names run together with no separator.
        assertEquals("城西银泰9幢水电开槽水电改造", text(mine, R.id.tv_node));
    }

    @Test
    public void foremanSetsNodesAndTheSalesmanFollowsUpFromTheMessage() throws Exception {
        ACT_Main act = signIn("6", "5");
        // CAMERA is granted here as well, since add_pic_iv on the node settings starts a picture
        // picker.
        grant(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        Fragment det = openRunning(act);
        // tag_tv_3 opens the node settings of the running stage, where a started node's name field
        // is disabled.
        click(view(det, R.id.tag_tv_3));
        Fragment edit = screen(act);
        assertTrue(edit instanceof FRT_modify_node);
        assertFalse(row(edit, "水电开槽").findViewById(R.id.name_ed).isEnabled());
        assertEquals("孙工长", text(edit, R.id.worker_name_tv));
        assertEquals("吴监理", text(edit, R.id.jianli_name_tv));
        View node = row(edit, "水电布管");
        ((EditText) node.findViewById(R.id.name_ed)).setText("水电布管及穿线");
        ((EditText) node.findViewById(R.id.time_ed)).setText("3");
        ((EditText) node.findViewById(R.id.work_ed)).setText("强弱电分开走");
        // The three setText calls send no request, so no wait is needed before the picture is
        // added here.
        click(node.findViewById(R.id.add_pic_iv));
        answerPicker(act, file("pipe.jpg", new byte[]{(byte) 0xFF, (byte) 0xD8, 5, (byte) 0xFF, (byte) 0xD9}));
        // del_tv marks node 29 for deletion. The removal is only sent with the save.
        click(row(edit, "打压测试").findViewById(R.id.del_tv));
        // a save refused (the stage was finished meanwhile) and made again still deletes the node
        backend.store.get("stages", 27).addProperty("types", 4);
        // The save's click listener sits on modify_tv's parent, not on the text view itself.
        click((View) view(edit, R.id.modify_tv).getParent());
        assertEquals("该阶段已竣工", toast());
        backend.store.get("stages", 27).addProperty("types", 1);
        click((View) view(edit, R.id.modify_tv).getParent());
        assertEquals("保存成功", toast());
        JsonObject changed = backend.store.get("nodes", 28);
        assertEquals("水电布管及穿线", Store.str(changed, "title"));
        assertEquals("3", Store.str(changed, "term"));
        assertEquals("强弱电分开走", Store.str(changed, "foreman_remarks"));
        // The node's picture was uploaded during the save, so its URL points into the backend's
        // Uploads folder.
        assertTrue(Store.str(changed, "foreman_picUrl").startsWith(Backend.HOST + "/Uploads/"));
        assertNull(backend.store.get("nodes", 29));
        // The detail fragment from before the edit shows the new name and remark, so it reloaded
        // after the save.
        assertEquals("强弱电分开走", text(row(det, "水电布管及穿线"), R.id.remark_tv_2));

        // the salesman opens the message about it, sees the changed node marked and edits it again
        act = signIn("2", "1");
        // The salesman reaches the stage's messages from the detail's msg_ll, and the change
        // message opens the node settings.
        click(view(openRunning(act), R.id.msg_ll));
        tap(screen(act).getView(), "孙工长修改了水电改造的子节点");
        edit = screen(act);
        assertTrue(edit instanceof FRT_modify_node);
        // The id above 103 skips the seeded message with the same content and picks the one the
        // save created. Its type is 1 once the salesman has opened it.
        JsonObject msg = backend.store.first("messages", m -> Store.str(m, "content").equals("孙工长修改了水电改造的子节点") && Store.num(m, "id") > 103);
        assertEquals(1, Store.num(msg, "type"));
        node = row(edit, "水电布管及穿线");
        // The changed node's name is drawn in #fb182e and an unchanged node's in #222222.
        assertEquals(Color.parseColor("#fb182e"), ((TextView) node.findViewById(R.id.name_tv_1)).getCurrentTextColor());
        assertEquals(Color.parseColor("#222222"), ((TextView) row(edit, "水电开槽").findViewById(R.id.name_tv_1)).getCurrentTextColor());
        ((EditText) node.findViewById(R.id.time_ed)).setText("5");
        click((View) view(edit, R.id.modify_tv).getParent());
        assertEquals("保存成功", toast());
        assertEquals("5", Store.str(backend.store.get("nodes", 28), "term"));
        // The salesman's own save creates a new change message under his name.
        assertNotNull(backend.store.first("messages", m -> Store.str(m, "content").equals("李业务修改了水电改造的子节点") && Store.num(m, "id") > 103));
    }

    @Test
    public void stageMessagesOpenByTheirKindAndAreMarkedRead() {
        ACT_Main act = signIn("6", "5");
        Fragment det = openRunning(act);
        // The detail counts 3 unread messages while the list holds 4. Unread rows show a badge and
        // read ones hide it.
        assertEquals("查看消息（3)", text(det, R.id.msg_tv));
        click(view(det, R.id.msg_ll));
        Fragment msgs = screen(act);
        RecyclerView list = view(msgs, R.id.rv);
        assertEquals(4, list.getAdapter().getItemCount());
        assertEquals("李业务修改了水电改造的子节点", text(list.getChildAt(0), R.id.content_tv));
        assertEquals(View.VISIBLE, row(msgs, "周工人在水电开槽发布了图文").findViewById(R.id.badge).getVisibility());
        assertEquals(View.GONE, row(msgs, "孙工长修改了水电改造的子节点").findViewById(R.id.badge).getVisibility());

        // a new post: its node's posts; back in the list it is read
        tap(msgs.getView(), "周工人在水电开槽发布了图文");
        assertTrue(screen(act) instanceof FRT_publish_list);
        assertNotNull(byText(screen(act).getView(), "水电开槽完成，线槽已清理"));
        assertEquals(1, Store.num(backend.store.get("messages", 101), "type"));
        back(act);
        assertEquals(View.GONE, row(msgs, "周工人在水电开槽发布了图文").findViewById(R.id.badge).getVisibility());

        // changed nodes: the node settings of the stage, read on opening
        tap(msgs.getView(), "李业务修改了水电改造的子节点");
        assertTrue(screen(act) instanceof FRT_modify_node);
        assertEquals(1, Store.num(backend.store.get("messages", 100), "type"));
        back(act);

        // a notice: back to the project, read
        tap(msgs.getView(), "水电改造已开工");
        assertTrue(screen(act) instanceof FRT_project_det);
        assertEquals(1, Store.num(backend.store.get("messages", 103), "type"));
        assertEquals("查看消息（0)", text(screen(act), R.id.msg_tv));

        // two pages: back from a message, the list starts again at page 1, nothing twice
        for (int i = 0; i < 8; i++) {
            JsonObject m = backend.store.get("messages", 101).deepCopy();
            m.addProperty("content", "周工人在水电开槽发布了视频" + i);
            backend.store.insert("messages", m);
        }
        click(view(screen(act), R.id.msg_ll));
        msgs = screen(act);
        list = view(msgs, R.id.rv);
        ProjectJobsTest.loadMore(view(msgs, R.id.pull));
        // The first page holds 10 messages, so after loadMore the adapter holds all 12.
        assertEquals(12, list.getAdapter().getItemCount());
        tap(ProjectJobsTest.rowShowing(list, "周工人在水电开槽发布了图文"));
        back(act);
        // Coming back from a message reloads page 1 only, so 10 rows show. A further loadMore
        // gives 12 again, with no row repeated.
        assertEquals(10, list.getAdapter().getItemCount());
        ProjectJobsTest.loadMore(view(msgs, R.id.pull));
        assertEquals(12, list.getAdapter().getItemCount());
    }

    @Test
    public void contactBookAndMyDepartmentGroupSearchAndCall() {
        ACT_Main act = signIn("2", "1");
        tapHome(act, "通讯录");
        Fragment book = screen(act);
        assertTrue(book instanceof FRT_contact_book);
        RecyclerView groups = view(book, R.id.rv);
        // The salesman's book shows four groups. A member appears only after his group is tapped
        // open.
        assertEquals(4, groups.getAdapter().getItemCount());
        assertNull(byText(book.getView(), "孙工长"));
        tap(book.getView(), "工程部");
        View foreman = row(book, "孙工长");
        assertEquals("工长", text(foreman, R.id.type_tv));
        assertEquals("（施工数量:1)", text(foreman, R.id.num_tv));
        click(foreman.findViewById(R.id.tel_tv));
        assertDials(act, "13800000006");
        EditText search = view(book, R.id.search_ed);
        // Searching narrows the book to the one group with a match. An empty search brings all
        // four groups back.
        search(search, "周");
        assertEquals(1, groups.getAdapter().getItemCount());
        assertNotNull(byText(book.getView(), "周工人"));
        assertNull(byText(book.getView(), "郑工人"));
        search(search, "郑");
        assertNotNull(byText(book.getView(), "郑工人"));
        search(search, "");
        assertEquals(4, groups.getAdapter().getItemCount());

        // a supervisor's department: the people below him, by grade
        act = signIn("3", "2");
        click(view(find(act, FRT_my.class), R.id.ll_bumen));
        book = screen(act);
        groups = view(book, R.id.rv);
        assertEquals(1, groups.getAdapter().getItemCount());
        tap(book.getView(), "业务员");
        assertNotNull(byText(book.getView(), "李业务"));
        assertNotNull(byText(book.getView(), "冯财务"));

        // the foreman's book: the site people only
        act = signIn("6", "5");
        tapHome(act, "通讯录");
        book = screen(act);
        // The foreman's book has two groups and no sales group.
        assertEquals(2, ((RecyclerView) view(book, R.id.rv)).getAdapter().getItemCount());
        assertNull(byText(book.getView(), "销售一部"));
    }

    @Test
    public void salesmanOpensACompletedProjectAtItsFirstPayment() {
        ACT_Main act = signIn("2", "1");
        tapHome(act, "项目列表");
        // The completed project opens at its first payment, already paid. All six stages are
        // listed and the messages row is hidden.
        tap(screen(act).getView(), "竣工(1)");
        tap(screen(act).getView(), "运河人家2幢");
        Fragment det = screen(act);
        assertEquals("运河人家2幢", text(det, R.id.house_name_tv));
        assertEquals("业主已支付", text(det, R.id.finace_tv_type1));
        assertEquals("首款", text(det, R.id.finace_tv_type2));
        // every stage is finished, so the detail lists all the stages
        assertEquals(6, ((RecyclerView) view(det, R.id.node_rv)).getAdapter().getItemCount());
        assertEquals(View.GONE, view(det, R.id.msg_ll).getVisibility());
    }

    @SuppressWarnings("unchecked")
    @Test
    public void theBackendRefusesWhatTheScreensDoNotOffer() throws Exception {
        signIn("6", "5");
        Answer a = new Answer();
        // The review request gets its post id and decision through the constructor rather than
        // through of.
        EvaShenheApi review = new EvaShenheApi(a, "105", "1");
        assertEquals("不能审核自己提交的费用", a.of(review));
        // Each call must come back with the backend's refusal message. The store checks at the end
        // show that none of them changed anything.
        assertEquals("工人尚未完成该节点", a.of(new EndNodeApi(a), "uid", "6", "id", "28", "project_id", "4"));
        assertEquals("该阶段尚未开工", a.of(new ChoseWorkApi(a), "uid", "6", "id", "30", "project_id", "4", "worker_id", "7"));
        assertEquals("已开工的节点不能删除", a.of(new ModifyNodeWorkerApi(a), "uid", "6", "id", "27", "project_id", "4",
                "stage_node_del", "27", "stage_node_list", "[]"));
        assertEquals("只能删除自己发布的内容", a.of(new EvaDelApi(a), "uid", "7", "id", "101"));
        assertEquals("您不是该节点的施工人员", a.of(new PublishEVAApi(a), "uid", "9", "type", "1", "stage_node_id", "27", "content", "不是我的节点"));
        // The claim object is reused. The second of call sets only fbtype and price, so the uid,
        // node, content and pictures from the first call are sent again.
        PublishFeeApi claim = new PublishFeeApi(a);
        assertEquals("工人请提交工费结算", a.of(claim, "uid", "7", "type", "1", "fbtype", "1", "stage_node_id", "27", "price", "50",
                "content", "报销", "picArr", "[]"));
        assertEquals("请输入正确的金额", a.of(claim, "fbtype", "2", "price", "零"));

        // Post 101 still exists, post 105 is still pending, node 28 is still unstarted and node 27
        // is kept. Worker 7 also still has exactly one node_workers row.
        assertNotNull(backend.store.get("posts", 101));
        assertEquals(3, Store.num(backend.store.get("posts", 105), "shzt"));
        assertEquals("0", Store.str(backend.store.get("nodes", 28), "types"));
        assertNotNull(backend.store.get("nodes", 27));
        assertEquals(1, backend.store.where("node_workers", w -> Store.num(w, "worker_id") == 7).size());
    }

    /** A request's answer as the app's callbacks get it: the refusal's message, null when accepted. */
    @SuppressWarnings("rawtypes")
    static class Answer extends AsyCallBack {
        /**
         * Holds the toast of the last onFail, or null when no failure came since of last reset it.
         */
        String refusal;

        @Override
        public void onFail(String toast, int type) {
            refusal = toast;
        }

        /** Sets the request's fields (name, value, …), sends it and waits for the answer. */
        String of(Asy<?> api, String... fields) throws ReflectiveOperationException {
            // getField finds public fields only, inherited ones included. Each name must name one
            // that accepts a String, and an odd count of arguments throws
            // ArrayIndexOutOfBoundsException.
            for (int i = 0; i < fields.length; i += 2) api.getClass().getField(fields[i]).set(api, fields[i + 1]);
            // Cleared before sending, so an accepted request returns null rather than the previous
            // refusal.
            refusal = null;
            api.execute(RuntimeEnvironment.getApplication(), false);
            // Waits until Asy.running() is 0, so onFail, if it came at all, has run before refusal
            // is read.
            waitHttp();
            return refusal;
        }
    }

    /** An uploaded file as the backend serves it back. */
    static byte[] fetch(String url) throws Exception {
        // Opens the uploaded file's URL with a plain stream and reads all its bytes.
        try (InputStream in = new URL(url).openStream()) {
            return in.readAllBytes();
        }
    }

    /** Opens the one project in construction (城西银泰9幢) from the member's project list. */
    static Fragment openRunning(ACT_Main act) {
        tapHome(act, "项目列表");
        // The list's tab labels carry their counts, so this only finds the tab while exactly one
        // project is in construction.
        tap(screen(act).getView(), "施工中(1)");
        tap(screen(act).getView(), "城西银泰9幢");
        return screen(act);
    }

    /** Opens the project in construction, presses a button of the node's row and gives the screen it opens. */
    static Fragment nodeAction(ACT_Main act, String node, int button) {
        // Relies on the row for that node being shown on the running stage when the detail opens.
        click(row(openRunning(act), node).findViewById(button));
        return screen(act);
    }

    /** The screen's back button. */
    static void back(ACT_Main act) {
        // Screens that have a grid view use it as their back control, and the others use R.id.tv.
        View grid = screen(act).getView().findViewById(R.id.grid);
        click(grid != null ? grid : view(screen(act), R.id.tv));
    }

    /** The picture cell at this index of the post showing this text. */
    static View cell(Fragment f, String post, int index) {
        // If no view shows the post's text, v is null and the next line throws
        // NullPointerException.
        View v = byText(f.getView(), post);
        while (v.findViewById(R.id.pic_rv) == null) v = (View) v.getParent();
        // Climbs from the post's text to the nearest ancestor holding a pic_rv. getChildAt counts
        // only laid-out cells, so the index must be among them.
        return ((RecyclerView) v.findViewById(R.id.pic_rv)).getChildAt(index);
    }
}
