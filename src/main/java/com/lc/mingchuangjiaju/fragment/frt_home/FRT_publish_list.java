/*
 * Shows a paged list of entries fetched with EvaListApi for the id passed in the fragment
 * arguments, with pull-to-refresh and load-more on a SmartRefreshLayout. onCreateView binds the
 * views, builds the top bar and wires the RecyclerView, and onResume resets page to 1 and reloads.
 * The fields page, total and list are shared between the refresh and load-more listeners and the
 * request callback, which overwrites page and total with the server's values. OwenrAdapter renders
 * each entry: delete for the entry's own author, and pass or refuse review for grade "5" users on
 * pending priced entries. PicAdapter renders each entry's media grid, opening an image preview or
 * a video dialog whose download runs downMp4 on a background thread.
 */
package com.lc.mingchuangjiaju.fragment.frt_home;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lc.mingchuangjiaju.R;
import com.lc.mingchuangjiaju.base.BaseFrt;
import com.lc.mingchuangjiaju.bean.EvaBean;
import com.lc.mingchuangjiaju.conn.BaseDialogCallback;
import com.lc.mingchuangjiaju.conn.EvaDelApi;
import com.lc.mingchuangjiaju.conn.EvaListApi;
import com.lc.mingchuangjiaju.conn.EvaShenheApi;
import com.lc.mingchuangjiaju.dialog.ExitDialog;
import com.lc.mingchuangjiaju.dialog.VideoDialog;
import com.lc.mingchuangjiaju.util.GlideLoder;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.ToastManage;
import com.orhanobut.hawk.Hawk;
import com.qmuiteam.qmui.layout.QMUILinearLayout;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

public class FRT_publish_list extends BaseFrt {

    //头布局
    @BindView(R.id.topbar)
    QMUITopBarLayout topbar;
    /**
     * Hosts rv; its refresh and load-more listeners are what change page before each request.
     */
    @BindView(R.id.pull)
    SmartRefreshLayout pull;
    @BindView(R.id.rv)
    RecyclerView rv;

    /**
     * Backed by the list field: page 1 hands list to it through setNewData, and later pages are
     * appended into that same list object.
     */
    private OwenrAdapter adapter;
    /**
     * Overwritten on every row bind in convert, so it only ever refers to the media adapter of the
     * most recently bound row, not to any particular row.
     */
    private PicAdapter picAdapter;
    /**
     * Reassigned to the bound entry's picArr on each bind; like picAdapter it holds no per-row
     * state.
     */
    private List<String> picList = new ArrayList<>();

    /**
     * page is 1-based; total is the entry count the server reports; pageSize is used only by the
     * load-more check, not sent with the request.
     */
    private int page = 1;
    private int total = 0;
    private int pageSize = 10;


    /**
     * ButterKnife.bind must run before initView and iniRv, because both read topbar, pull or rv,
     * which are null until bound.
     */
    @Override
    protected View onCreateView() {

        View inflate = LayoutInflater.from(getActivity()).inflate(R.layout.frt_publish_list, null);


        // Fills the @BindView fields through the generated binding; the returned Unbinder is not
        // kept, so unbind is never called from here.
        ButterKnife.bind(this, inflate);

        initView();
        iniRv();
        return inflate;
    }

    /**
     * Replaced by the server's list on a page-1 response and appended to on later pages, so the
     * adapter and this field stay the same object after a refresh.
     */
    private List<EvaBean> list = new ArrayList<>();
    private void iniRv() {
        rv.setLayoutManager(new LinearLayoutManager(getContext()));
        rv.setAdapter(adapter = new OwenrAdapter());
        // The empty_msg layout is shown whenever the adapter holds no entries, including before
        // the first response.
        adapter.setEmptyView(R.layout.empty_msg, rv);

        pull.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                page = 1;
                requestList();

                // finishRefresh runs right after the request is sent, not when it returns, so the
                // spinner stops before the new data arrives.
                pull.finishRefresh();
            }
        });
        pull.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Asks for another page only while entries remain past the loaded ones. Example:
                // total 25 → page 1 gives 25 > 10, load page 2; page 2 gives 25 > 20, load page 3;
                // page 3 gives 25 > 30 false, so no more data is shown.
                if (total > pageSize * page) {
                    page++;
                    requestList();
                    pull.finishLoadMore();
                } else {
                    pull.finishLoadMoreWithNoMoreData();
                }
            }
        });

    }

    /**
     * Sends uid, the argument id and the current page; the callback chooses between replacing and
     * appending by the page number the server echoes back, not by the local value.
     */
    private void requestList() {
        EvaListApi evaListApi = new EvaListApi(new BaseDialogCallback<EvaListApi.Data>(getContext()) {
            @Override
            public void onSuccess(String str, int code, EvaListApi.Data data) throws Exception {
                super.onSuccess(str, code, data);
                // The server's page and total overwrite the local ones, so the next load-more
                // check works from what the server says was returned.
                page = data.data.page;
                total = data.data.total;
                if (page == 1) {
                    // Taking the server's list object as the field means later pages append into
                    // the list the adapter now shows.
                    list = data.data.list;
                    adapter.setNewData(list);
                } else {
                    // Later pages may come back without a list; the guard keeps the existing rows
                    // and still refreshes the view.
                    if (data.data.list != null) {
                        list.addAll(data.data.list);
                    }
                    adapter.notifyDataSetChanged();
                }

            }

            @Override
            public void onFail(String str, int code, Object data) throws Exception {
                super.onFail(str, code, data);
                // A failed load-more gives its page back, so the next one asks for it again.
                if (page > 1) page--;
            }
        });
        // uid comes from the Hawk store and id from the fragment arguments, so the fragment must
        // be created with an arguments Bundle holding "id".
        evaListApi.uid = Hawk.get("uid");
        evaListApi.id = getArguments().getString("id");
        evaListApi.page = page;

        evaListApi.execute(getContext(), false);
    }

    /**
     * The title also comes from the arguments and is reused as node_tv text in each row.
     */
    private void initView() {

        topbar.setTitle(getArguments().getString("title"));

        // Back pops this fragment off the stack; the button is given R.id.grid as its view id.
        topbar.addLeftImageButton(R.mipmap.ic_back, R.id.grid).setOnClickListener(v -> popBackStack());
        topbar.setBackgroundColor(getResources().getColor(R.color.appColor));
        //右边按钮
        View childView = View.inflate(getContext(), R.layout.title_right_btn, null);
        // Only grade "5" or "6" users get the publish button; Hawk must hold a "grade" value,
        // since calling equals on a missing one throws NullPointerException.
        if (Hawk.get("grade").equals("5") || Hawk.get("grade").equals("6")) {
            //仅 grade 为 5 或 6 的经理身份可发布
            RelativeLayout.LayoutParams params = new RelativeLayout
                    .LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.CENTER_VERTICAL);
            // Margins are raw pixels, not dp, so the offset changes with screen density.
            params.setMargins(0, 20, 50, 0);
            topbar.addRightView(childView, R.id.title_submit_tv, params);
            TextView title_submit_tv = childView.findViewById(R.id.title_submit_tv);
            title_submit_tv.setText("发布");
            title_submit_tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The publish screen receives the same id, and onResume reloads page 1 on
                    // return so a new entry shows up.
                    FRT_publish publish = new FRT_publish();
                    Bundle bundle = new Bundle();
                    bundle.putString("id", getArguments().getString("id"));
                    publish.setArguments(bundle);
                    startFragment(publish);
                }
            });
        }

    }

    /**
     * 下载mp4文件
     */
    private void downMp4(String url) {
        // A horizontal progress dialog is shown on the main thread, then the download runs on a
        // new thread; getFileFromServer sets the dialog's max and progress from that worker
        // thread.
        final ProgressDialog pd; // 进度条对话框
        pd = new ProgressDialog(getContext());
        pd.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        pd.setMessage("下载中...");
        pd.setCanceledOnTouchOutside(false);
        pd.show();
        new Thread() {
            @Override
            public void run() {
                try {
                    File file = getFileFromServer(url, pd);
                    // Asks the media scanner to index the saved file so it shows up in the
                    // device's media library.
                    getActivity().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + file)));//收到广播后数据库自己就更新了
                    // The 1 s pause keeps the finished progress bar visible before the dialog
                    // closes.
                    sleep(1000);
                    pd.dismiss(); // 结束掉进度条对话框
                } catch (Exception e) {
                    e.printStackTrace();
                    pd.dismiss();
                    // The toast is posted to the main looper because this worker thread has no
                    // Looper of its own.
                    new Handler(Looper.getMainLooper()).post(() -> ToastManage.s(pd.getContext(), "下载失败"));
                }
            }
        }.start();
    }

    /**
     * 构建视频文件的 ContentValues
     */
    public static ContentValues getVideoContentValues(Context context, File sourceFilePath, long dateTaken) {
        // Builds a MediaStore video row from the file's name, path and size, using the one
        // timestamp for taken, modified and added; the MIME type is fixed whatever the file's
        // extension.
        ContentValues values = new ContentValues();
        values.put(MediaStore.Video.Media.TITLE, sourceFilePath.getName());
        values.put(MediaStore.Video.Media.DISPLAY_NAME, sourceFilePath.getName());
        values.put(MediaStore.Video.Media.MIME_TYPE, "video/3gp");
        values.put(MediaStore.Video.Media.DATE_TAKEN, dateTaken);
        values.put(MediaStore.Video.Media.DATE_MODIFIED, dateTaken);
        values.put(MediaStore.Video.Media.DATE_ADDED, dateTaken);
        values.put(MediaStore.Video.Media.DATA, sourceFilePath.getAbsolutePath());
        values.put(MediaStore.Video.Media.SIZE, sourceFilePath.length());
        return values;
    }

    /**
     * 从服务器获取文件
     */
    public static File getFileFromServer(String path, ProgressDialog pd) throws Exception {
        //如果相等的话表示当前的sdcard挂载在手机上并且是可用的
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            // Throws when external storage is not mounted. In that case nothing is downloaded
            // and the dialog is not updated.
            URL url = new URL(path);
            // Only the connect step has a 5 s timeout; the read loop below waits as long as the
            // stream does.
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            // The next line sizes the progress bar from Content-Length, which is -1 when the
            // server doesn't send it.
            conn.setConnectTimeout(5000);
            //获取到文件的大小
            pd.setMax(conn.getContentLength());
            InputStream is = conn.getInputStream();
            // Files go to an lfmf folder at the external storage root; mkdir creates only that
            // last folder level.
            String videoPath = Environment.getExternalStorageDirectory().getPath() + "/lfmf";
            File file = new File(videoPath);
            //判断文件目录是否存在
            if (!file.exists()) {
                file.mkdir();
            }
            // The file name is fixed, so each download overwrites the previous one.
            File file1 = new File(file, "lfmf.mp4");
            FileOutputStream fos = new FileOutputStream(file1);
            BufferedInputStream bis = new BufferedInputStream(is);
            // Copies in 1 KB reads and reports the running byte count: after reads of 1024, 1024
            // and 500 bytes the progress is 2548. This local total shadows the field of the same
            // name.
            try {
                byte[] buffer = new byte[1024];
                int len;
                int total = 0;
                while ((len = bis.read(buffer)) != -1) {
                    fos.write(buffer, 0, len);
                    total += len;
                    //获取当前下载量
                    pd.setProgress(total);
                }
            } finally {
                fos.close();
                bis.close();
                is.close();
                conn.disconnect();
            }
            return file1;
        } else {
            // This exception reaches downMp4's catch, which dismisses the dialog and shows the
            // failure toast.
            throw new IOException("external storage not mounted");
        }
    }


    /**
     * Reloading page 1 on every resume refreshes the list after returning from FRT_publish or any
     * other screen.
     */
    @Override
    public void onResume() {
        super.onResume();
        page = 1;
        requestList();
    }

    /**
     * Rows use item_det_project_owner; each row shows author, time, content and a media grid, plus
     * buttons that depend on the entry's type and review state.
     */
    private class OwenrAdapter extends BaseQuickAdapter<EvaBean, BaseViewHolder> {
        public OwenrAdapter() {
            super(R.layout.item_det_project_owner);
        }

        /**
         * fbtype 0 is a plain entry whose only action is delete for its author. Any other fbtype
         * is a priced entry branched on shzt: 1 passed, 2 refused, anything else pending. Because
         * holders are recycled, every branch sets the visibility of each button it uses.
         */
        @SuppressLint({"SetTextI18n", "ResourceType"})
        @Override
        protected void convert(BaseViewHolder helper, EvaBean item) {

            helper.setText(R.id.node_tv, getArguments().getString("title"));
            QMUILinearLayout ll = helper.getView(R.id.ll);

            ll.setRadius(QMUIDisplayHelper.dp2px(getContext(), 10));//四个角
            ll.setPadding(40, 20, 40, 20);

            // node_tv gets the title and is then hidden, so the title never shows in rows.
            helper.getView(R.id.node_tv).setVisibility(View.GONE);
            //获取每条的 图片recyclerView
            RecyclerView rec = helper.getView(R.id.pic_rv);
            // A new 3-column grid manager is set on every bind, replacing whatever a recycled
            // holder had.
            rec.setLayoutManager(new GridLayoutManager(getContext(), 3));

            // Color.WHITE is the ARGB int 0xFFFFFFFF, opaque white.
            ll.setBackgroundColor(Color.WHITE);
            if (item.fbtype == 0) {
                helper.getView(R.id.ll_money).setVisibility(View.GONE);
                helper.setText(R.id.tv_del, "删除");
                helper.getView(R.id.btn_ll).setVisibility(View.VISIBLE);
                // Delete is offered only when the entry's uid matches the stored uid; item.uid
                // must be non-null for equals to work.
                if (item.uid.equals(Hawk.get("uid"))) {
                    helper.getView(R.id.btn_ll).setVisibility(View.VISIBLE);

                    helper.getView(R.id.tv_del).setVisibility(View.VISIBLE);
                } else {
                    helper.getView(R.id.btn_ll).setVisibility(View.GONE);
                    helper.getView(R.id.tv_del).setVisibility(View.GONE);
                }
                helper.getView(R.id.tv_pass).setVisibility(View.GONE);
                helper.getView(R.id.tv_refuse).setVisibility(View.GONE);
                //删除
                helper.getView(R.id.tv_del).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ExitDialog delDialog = new ExitDialog(getContext());
                        delDialog.setContentTv("确定要删除该图文吗？");
                        delDialog.setOnExitLisner(new ExitDialog.OnExitLisner() {
                            @Override
                            public void onCancel() {

                            }

                            @Override
                            public void onSure() {
                                // The delete request runs only after the ExitDialog is confirmed,
                                // and sends the stored uid and the entry id.
                                EvaDelApi evaDelApi = new EvaDelApi(new BaseDialogCallback<EvaDelApi.Data>(getContext()) {
                                    @Override
                                    public void onSuccess(String str, int code, EvaDelApi.Data data) throws Exception {
                                        super.onSuccess(str, code, data);
                                        // The entry is looked up when the delete succeeds, so the
                                        // right row is removed even if rows moved or the holder
                                        // was bound to another entry in the meantime.
                                        int position = list.indexOf(item);
                                        if (position >= 0) OwenrAdapter.this.remove(position);
                                        ToastManage.s(getContext(), str);
                                    }

                                    @Override
                                    public void onFail(String str, int code, Object data) throws Exception {
                                        super.onFail(str, code, data);
                                        ToastManage.s(getContext(), str);
                                    }
                                });
                                evaDelApi.uid = Hawk.get("uid");
                                evaDelApi.id = item.id;
                                evaDelApi.execute(getContext(), false);
                            }
                        });
                        delDialog.show();

                    }

                });
            } else {
                helper.getView(R.id.btn_ll).setVisibility(View.VISIBLE);
                helper.getView(R.id.ll_money).setVisibility(View.VISIBLE);

                // Price is shown as the raw value with the 元 suffix appended.
                helper.setText(R.id.money_tv, item.price + "元");
                helper.getView(R.id.tv_del).setVisibility(View.GONE);

                if (item.shzt == 1) {//已通过
                    helper.setText(R.id.tv_pass, "已通过");
                    // The listener is cleared because a recycled holder may still carry the pass
                    // handler from a pending row.
                    helper.getView(R.id.tv_pass).setOnClickListener(null);
                    helper.getView(R.id.tv_pass).setVisibility(View.VISIBLE);
                    helper.getView(R.id.tv_refuse).setVisibility(View.GONE);

                    if (Hawk.get("uid").equals(item.uid)){
                        helper.getView(R.id.tv_del).setVisibility(View.VISIBLE);
                    }else {
                        helper.getView(R.id.tv_del).setVisibility(View.GONE);
                    }
                    //删除
                    helper.setText(R.id.tv_del, "删除");
                    // Same confirm-then-delete flow as plain entries, with a prompt about
                    // settlement info instead.
                    helper.getView(R.id.tv_del).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ExitDialog delDialog = new ExitDialog(getContext());
                            delDialog.setContentTv("确定要删除此条结算信息？");
                            delDialog.setOnExitLisner(new ExitDialog.OnExitLisner() {
                                @Override
                                public void onCancel() {

                                }

                                @Override
                                public void onSure() {
                                    EvaDelApi evaDelApi = new EvaDelApi(new BaseDialogCallback<EvaDelApi.Data>(getContext()) {
                                        @Override
                                        public void onSuccess(String str, int code, EvaDelApi.Data data) throws Exception {
                                            super.onSuccess(str, code, data);
                                            int position = list.indexOf(item);
                                            if (position >= 0) OwenrAdapter.this.remove(position);
                                            ToastManage.s(getContext(), str);
                                        }

                                        @Override
                                        public void onFail(String str, int code, Object data) throws Exception {
                                            super.onFail(str, code, data);
                                            ToastManage.s(getContext(), str);
                                        }
                                    });
                                    evaDelApi.uid = Hawk.get("uid");
                                    evaDelApi.id = item.id;
                                    evaDelApi.execute(getContext(), false);
                                }
                            });
                            delDialog.show();

                        }

                    });

                } else if (item.shzt == 2) {//拒绝
                    helper.setText(R.id.tv_refuse, "已拒绝");
                    helper.getView(R.id.tv_refuse).setOnClickListener(null);
                    helper.getView(R.id.tv_refuse).setVisibility(View.VISIBLE);
                    helper.getView(R.id.tv_pass).setVisibility(View.GONE);
                    // Set visible first, then overridden below, so only the author ends up seeing
                    // delete.
                    helper.getView(R.id.tv_del).setVisibility(View.VISIBLE);
                    if (Hawk.get("uid").equals(item.uid)){
                        helper.getView(R.id.tv_del).setVisibility(View.VISIBLE);
                    }else {
                        helper.getView(R.id.tv_del).setVisibility(View.GONE);
                    }
                    //删除
                    helper.setText(R.id.tv_del, "删除");
                    helper.getView(R.id.tv_del).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ExitDialog delDialog = new ExitDialog(getContext());
                            delDialog.setContentTv("确定要删除此条结算信息？");
                            delDialog.setOnExitLisner(new ExitDialog.OnExitLisner() {
                                @Override
                                public void onCancel() {

                                }

                                @Override
                                public void onSure() {
                                    EvaDelApi evaDelApi = new EvaDelApi(new BaseDialogCallback<EvaDelApi.Data>(getContext()) {
                                        @Override
                                        public void onSuccess(String str, int code, EvaDelApi.Data data) throws Exception {
                                            super.onSuccess(str, code, data);
                                            int position = list.indexOf(item);
                                            if (position >= 0) OwenrAdapter.this.remove(position);
                                            ToastManage.s(getContext(), str);
                                        }

                                        @Override
                                        public void onFail(String str, int code, Object data) throws Exception {
                                            super.onFail(str, code, data);
                                            ToastManage.s(getContext(), str);
                                        }
                                    });
                                    evaDelApi.uid = Hawk.get("uid");
                                    evaDelApi.id = item.id;
                                    evaDelApi.execute(getContext(), false);
                                }
                            });
                            delDialog.show();

                        }

                    });

                } else {
                    //待审核：grade 为 5 的身份可以审核
                    if (Hawk.get("grade").equals("5")) {//按钮的显示问题
                        // On their own pending entry a reviewer sees an "审核中" label in the delete
                        // slot with its listener cleared, so a recycled delete handler can't fire.
                        if (Hawk.get("uid").equals(item.uid)) {//如果属于自己发布的信息，不能通过 拒绝
                            helper.getView(R.id.tv_del).setVisibility(View.VISIBLE);
                            helper.setText(R.id.tv_del, "审核中");
                            helper.getView(R.id.tv_del).setOnClickListener(null);
                            helper.getView(R.id.tv_pass).setVisibility(View.GONE);
                            helper.getView(R.id.tv_refuse).setVisibility(View.GONE);
                        } else {
                            helper.getView(R.id.tv_pass).setVisibility(View.VISIBLE);
                            helper.getView(R.id.tv_refuse).setVisibility(View.VISIBLE);

                            // setText returns the holder, so both labels are set in one chain.
                            helper.setText(R.id.tv_pass, "通过").setText(R.id.tv_refuse, "拒绝");

                            helper.getView(R.id.tv_pass).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Sends the entry id with review value "1"; on success the
                                    // local shzt becomes 1 and the whole adapter redraws, so the
                                    // row rebinds into the passed branch without reloading the
                                    // list.
                                    new EvaShenheApi(new BaseDialogCallback<EvaShenheApi.Data>(getContext()) {
                                        @Override
                                        public void onSuccess(String str, int code, EvaShenheApi.Data data) throws Exception {
                                            super.onSuccess(str, code, data);

                                            ToastManage.s(getContext(), str);
                                            item.shzt = 1;
                                            adapter.notifyDataSetChanged();
                                        }

                                        @Override
                                        public void onFail(String str, int code) throws Exception {
                                            super.onFail(str, code);
                                            ToastManage.s(getContext(), str);
                                        }
                                    }, item.id, "1").execute(getContext(), false);
                                }
                            });
                            helper.getView(R.id.tv_refuse).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Same as pass but with review value "2", which moves the row
                                    // into the refused branch on success.
                                    new EvaShenheApi(new BaseDialogCallback<EvaShenheApi.Data>(getContext()) {
                                        @Override
                                        public void onSuccess(String str, int code, EvaShenheApi.Data data) throws Exception {
                                            super.onSuccess(str, code, data);
                                            ToastManage.s(getContext(), str);
                                            item.shzt = 2;
                                            adapter.notifyDataSetChanged();
                                        }

                                        @Override
                                        public void onFail(String str, int code) throws Exception {
                                            super.onFail(str, code);
                                            ToastManage.s(getContext(), str);
                                        }
                                    }, item.id, "2").execute(getContext(), false);
                                }
                            });
                        }


                    } else {

                        // Users without grade "5" see only the pending label, with no pass, refuse
                        // or delete action.
                        helper.getView(R.id.tv_del).setVisibility(View.VISIBLE);
                        helper.setText(R.id.tv_del, "审核中");
                        helper.getView(R.id.tv_del).setOnClickListener(null);
                        helper.getView(R.id.tv_pass).setVisibility(View.GONE);
                        helper.getView(R.id.tv_refuse).setVisibility(View.GONE);
                    }

                }

            }
            // pic 图片
            picList = item.picArr;
            //每行的 图片集合
            picAdapter = new PicAdapter(picList, item.type);// type 为 1 时是图片，否则是视频
            // A new media adapter is built per bind from the entry's picArr and type; the same
            // list is given to the constructor and to setNewData, so click positions line up with
            // the preview list.
            rec.setAdapter(picAdapter);
            picAdapter.setNewData(picList);

            // The avatar loads through GlideLoder into pic_iv; name, time and content come
            // straight from the entry.
            GlideLoder.setImg(getContext(), item.avatar, (ImageView) helper.getView(R.id.pic_iv), 0);//头像
            helper.setText(R.id.name_tv, item.nickname)
                    .setText(R.id.time_tv, item.time)
                    .setText(R.id.content_tv, item.content);

        }
    }

    /**
     * Each cell loads its URL with Glide. When type is 1 the video badge is hidden and a tap opens
     * an external preview of all of the entry's URLs; otherwise the badge shows and a tap opens
     * VideoDialog for that URL.
     */
    public class PicAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

        /**
         * Kept so a click can build the preview from every URL of the entry, not just the tapped
         * one.
         */
        List<String> list;
        int type;

        public PicAdapter(List<String> list, int type) {
            super(R.layout.item_pic_1);
            this.list = list;
            this.type = type;
        }

        @Override
        protected void convert(BaseViewHolder holder, String item) {

            Glide.with(getContext()).load(item).into((ImageView) holder.getView(R.id.pic_iv));
            if (type == 1) {
                holder.getView(R.id.video_iv).setVisibility(View.GONE);
            } else {
                holder.getView(R.id.video_iv).setVisibility(View.VISIBLE);
            }
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // An empty list hides the tapped cell instead of opening anything.
                    if (list.size() > 0) {
                        holder.itemView.setVisibility(View.VISIBLE);
                        if (type == 1) {
                            List<LocalMedia> selectList = new ArrayList<>();
                            for (int i = 0; i < list.size(); i++) {
                                LocalMedia local = new LocalMedia();
                                local.setPath(list.get(i));
                                selectList.add(local);
                            }
                            // The start index is the tapped cell's adapter position, which matches
                            // its index in selectList because both come from the same URL list in
                            // the same order.
                            PictureSelector.create(FRT_publish_list.this)
                                    .themeStyle(R.style.picture_default_style)
                                    .openExternalPreview(holder.getAdapterPosition(), selectList);
                        } else {
                            Log.e("---item", "" + item);
                            VideoDialog videoDialog = new VideoDialog(getActivity(), getContext(), item);
                            videoDialog.setOnExitLisner(new VideoDialog.OnExitLisner() {
                                @Override
                                public void onCancel() {
                                    // Cancelling restores a translucent, light-mode status bar on
                                    // the host activity.
                                    QMUIStatusBarHelper.translucent(getActivity());
                                    QMUIStatusBarHelper.setStatusBarLightMode(getActivity());
                                }

                                @Override
                                public void onDownLoad() {
                                    // Downloads the tapped video's URL with the progress dialog
                                    // flow in downMp4.
                                    downMp4(item);
                                }

                                @Override
                                public void onSure() {

                                }
                            });
                            videoDialog.show();


                        }

                    } else {
                        holder.itemView.setVisibility(View.GONE);
                    }


                }
            });

        }


    }

}
