/*
 * Shows a paged list of change or referral-fee records for one project, split into pending,
 * reviewed and rejected tabs. The "type" argument sets the screen's mode. onCreateView binds the
 * views, sets the title from the mode, then wires the tab list, the record list and
 * pull-to-refresh, each of which ends in requestList. requestList sends the stored user id, the
 * project_id argument, the selected tab's status and the page. On success it rewrites the paging
 * fields, rebuilds the tab labels with counts, and replaces or extends the shared record list.
 * Rows still awaiting review offer approve and reject in the review modes and an edit button
 * otherwise, while PicAdapter shows images or videos and can download a video to external storage.
 */
package com.lc.mingchuangjiaju.fragment.frt_home;

import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lc.mingchuangjiaju.R;
import com.lc.mingchuangjiaju.base.BaseFrt;
import com.lc.mingchuangjiaju.bean.ChangeBean;
import com.lc.mingchuangjiaju.bean.CheckBean;
import com.lc.mingchuangjiaju.conn.BaseDialogCallback;
import com.lc.mingchuangjiaju.conn.ChangeListApi;
import com.lc.mingchuangjiaju.conn.DelChangeApi;
import com.lc.mingchuangjiaju.conn.ZengXiangShenheApi;
import com.lc.mingchuangjiaju.dialog.ExitDialog;
import com.lc.mingchuangjiaju.dialog.VideoDialog;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.ToastManage;
import com.orhanobut.hawk.Hawk;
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

/**
 * 变更记录
 */
public class FRT_change_list extends BaseFrt {


    /**
     * The four bound views are filled by ButterKnife.bind in onCreateView, so they are null before
     * it runs.
     */
    @BindView(R.id.topbar)
    QMUITopBarLayout topbar;
    @BindView(R.id.pull)
    SmartRefreshLayout pull;
    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.tag_rv)
    RecyclerView tagRv;

    private OwenrAdapter adapter;
    private PicAdapter picAdapter;
    private List<String> picList = new ArrayList<>();
    /**
     * page, total and pageSize are overwritten from each successful response, and onLoadMore
     * compares total with pageSize * page to decide whether another page exists.
     */
    private int page = 1;
    private int total = 0;
    private int pageSize = 10;

    /**
     * Shared with adapter by reference: rows change by clearing or appending here and then
     * notifying the adapter. On a first-page response the field is pointed at the returned list
     * and passed to setNewData so field and adapter keep the same object.
     */
    private List<ChangeBean> list = new ArrayList<>();
    /**
     * Tab entries, rebuilt in each successful response so their labels carry the latest counts;
     * tagAdapter is given this same list.
     */
    List<CheckBean> tagList = new ArrayList<>();
    private BaseQuickAdapter tagAdapter;
    /**
     * po is the selected tab index (0, 1 or 2), and state is the status value sent for it: tab 0
     * sends 3, tab 1 sends 1, tab 2 sends 2. Both start on the first tab.
     */
    int po = 0;
    int state = 3;
    int type = 0;//类型 0变更 1增项审核 6介绍费 7介绍费审核


    @Override
    protected View onCreateView() {
        View root = LayoutInflater.from(getActivity()).inflate(R.layout.frt_change_list, null);
        ButterKnife.bind(this, root);
        // initView must run before iniRv, because iniRv fires the first request and that request
        // reads type to build its parameters.
        initView();
        iniRv();
        return root;
    }

    private void iniRv() {

        // Each tab shows its label and shows its underline only when checked, setting both
        // visibility and alpha.
        tagRv.setAdapter(tagAdapter = new BaseQuickAdapter<CheckBean, BaseViewHolder>(R.layout.item_home_tab_1) {
            @Override
            protected void convert(BaseViewHolder helper, CheckBean item) {
                helper.setText(R.id.name_tv, item.name);
                helper.setVisible(R.id.line_tv, item.check);
                helper.setAlpha(R.id.line_tv, item.check ? 1 : 0);
            }
        });
        // tagList is still empty here and is filled by the first response; the later clear/add
        // calls followed by notifyDataSetChanged are how the tabs update.
        tagAdapter.setNewData(tagList);
        tagAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int p) {
                // Keeps exactly one tab checked: every entry is unchecked, then the clicked one is
                // checked.
                for (CheckBean checkBean : tagList
                ) {
                    checkBean.check = false;
                }
                tagList.get(p).check = true;

                po = p;
                // Maps the tab index to the status filter; an index outside 0-2 leaves state
                // unchanged.
                switch (po) {
                    case 0:
                        state = 3;
                        break;
                    case 1:
                        state = 1;
                        break;
                    case 2:
                        state = 2;
                        break;
                }
                tagAdapter.notifyDataSetChanged();


                // Switching tabs restarts from page 1 with an empty list, so rows of the old
                // filter do not stay on screen while the new ones load.
                page = 1;
                list.clear();
                // The click parameter named adapter is the tab adapter, so the record adapter is
                // reached through the outer instance.
                FRT_change_list.this.adapter.notifyDataSetChanged();
                requestList();
            }
        });


        rv.setAdapter(adapter = new OwenrAdapter());
        // Shown while the record list is empty, for example before the first response or right
        // after a tab switch clears it.
        adapter.setEmptyView(R.layout.empty_msg, rv);
        adapter.setNewData(list);
        // First load, for the default pending tab (status 3).
        requestList();
        pull.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                page = 1;
                list.clear();
                adapter.notifyDataSetChanged();
                requestList();

                // The refresh indicator is closed right after the request is sent, not when its
                // response arrives.
                pull.finishRefresh();
            }
        });
        pull.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Another page exists while total exceeds the rows the pages so far can hold.
                // Example: total 25, pageSize 10: at page 2, 25 > 20, so page 3 is requested; at
                // page 3, 25 > 30 fails and "no more data" is shown.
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

    private void requestList() {
        ChangeListApi api = new ChangeListApi(new BaseDialogCallback<ChangeListApi.Data>(getContext()) {
            @Override
            public void onSuccess(String message, int code, ChangeListApi.Data data) throws Exception {
                super.onSuccess(message, code, data);
                // The server's current_page replaces page, and that value decides below whether
                // the rows replace or extend the list.
                page = data.data.data.current_page;
                total = data.data.data.total;
                pageSize = data.data.data.per_page;

                // Tab labels are rebuilt from every response: jdnumc for pending, jdnuma for
                // reviewed, jdnumb for rejected. Each check flag is taken from po, so the
                // selection survives the rebuild.
                tagList.clear();
                tagList.add(new CheckBean("待审核(" + data.data.jdnumc + ")", po == 0));
                tagList.add(new CheckBean("已审核(" + data.data.jdnuma + ")", po == 1));
                tagList.add(new CheckBean("已拒绝(" + data.data.jdnumb + ")", po == 2));
                tagAdapter.notifyDataSetChanged();

                // Page 1 replaces the rows with the returned list; later pages append to it.
                if (page == 1) {
                    list.clear();
                    list = data.data.data.data;
                    adapter.setNewData(list);
                } else {
                    list.addAll(data.data.data.data);
                    adapter.notifyDataSetChanged();
                }

            }

            @Override
            public void onFail(String message, int code, Object data) throws Exception {
                super.onFail(message, code, data);
                // A failed load-more gives its page back, so the next one asks for it again.
                if (page > 1) page--;
            }
        });

        // The user id comes from Hawk storage, and project_id comes from the fragment arguments,
        // which must be set.
        api.uid = (String) Hawk.get("uid");
        api.project_id = getArguments().getString("project_id");
        // status is the selected tab's state as text, for example "3" for the pending tab.
        api.status = state + "";
        // Referral-fee modes (6 and 7) ask for record type "6" and every other mode asks for "1".
        // The two review modes (1 and 7) also send shzt "1", and the rest send an empty shzt.
        api.type = (type == 6 || type == 7) ? "6" : "1";
        api.page = page;
        api.shzt = (type == 1 || type == 7) ? "1" : "";
        api.execute(getContext(), false);


    }


    private void initView() {
        // type defaults to 0 when the argument is missing, and getTitle turns it into the top-bar
        // title.
        type = getArguments().getInt("type", 0);
        topbar.setTitle(getTitle(type));
        topbar.addLeftImageButton(R.mipmap.ic_back, R.id.grid).setOnClickListener(v -> {
            popBackStack();
        });
        topbar.setBackgroundColor(getResources().getColor(R.color.appColor));
        View.inflate(getContext(), R.layout.title_right_btn, null);

    }


    /**
     * Downloads a video on a background thread while a horizontal progress dialog is shown. It
     * then asks the media scanner to index the file and closes the dialog after a one-second
     * pause. A failed download closes the dialog and says so.
     */
    private void downMp4(String mp4) {
        ProgressDialog pd = new ProgressDialog(getContext());

        //设置ProgressDialog 风格，这里采用水平进度条  
        pd.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        //设置ProgressDialog 提示信息  
        pd.setMessage("下载中...");
        //点击对话框外部不取消ProgressDialog
        pd.setCanceledOnTouchOutside(false);

        pd.show();

        // The download runs on a new thread, and progress reaches the dialog through pd as bytes
        // are written.
        new Thread() {
            public void run() {
                File file = null;
                try {
                    file = getFileFromServer(mp4, pd);
                    getActivity().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + file)));
                    // The full progress bar stays on screen for one second before the dialog
                    // closes.
                    sleep(1000);
                    pd.dismiss();//结束掉进度条对话框
                } catch (Exception e) {
                    e.printStackTrace();
                    pd.dismiss();
                    // The toast is posted to the main looper because this catch block runs on the
                    // background thread.
                    new Handler(Looper.getMainLooper()).post(() -> ToastManage.s(pd.getContext(), "下载失败"));
                }
            }
        }.start();
    }

    /**
     * 生成视频文件的媒体库字段
     *
     * @param context
     * @param videoFile 视屏文件
     * @param dateTaken 拍摄时间(毫秒)
     * @return
     */
    public static ContentValues getVideoContentValues(Context context, File videoFile, long dateTaken) {

        // Fills the MediaStore video columns from the file: its name for title and display name,
        // dateTaken for the taken, modified and added times, plus its absolute path and current
        // length. The MIME type is set to video/3gp whatever the file contains.
        ContentValues values = new ContentValues();
        values.put(MediaStore.Video.Media.TITLE, videoFile.getName());
        values.put(MediaStore.Video.Media.DISPLAY_NAME, videoFile.getName());
        values.put(MediaStore.Video.Media.MIME_TYPE, "video/3gp");
        values.put(MediaStore.Video.Media.DATE_TAKEN, dateTaken);
        values.put(MediaStore.MediaColumns.DATE_MODIFIED, dateTaken);
        values.put(MediaStore.MediaColumns.DATE_ADDED, dateTaken);
        values.put(MediaStore.MediaColumns.DATA, videoFile.getAbsolutePath());
        values.put(MediaStore.MediaColumns.SIZE, videoFile.length());
        return values;
    }


    /**
     * Throws when external storage is not mounted. Otherwise it saves to lfmf/lfmf.mp4 under
     * external storage, so each download overwrites the last one.
     */
    public static File getFileFromServer(String path, ProgressDialog pd) throws Exception {
        //如果相等的话表示当前的sdcard挂载在手机上并且是可用的
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            URL url = new URL(path);
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            // The 5-second limit applies to opening the connection.
            conn.setConnectTimeout(5000);
            //获取到文件的大小
            pd.setMax(conn.getContentLength());
            InputStream is = conn.getInputStream();

            // The lfmf folder is created only if absent, and mkdir does not create missing parent
            // folders.
            File file = new File(Environment.getExternalStorageDirectory().getPath() + "/lfmf");
            //目录不存在创建目录
            if (!file.exists()) {
                file.mkdir();
            }
            File file1 = new File(file, "lfmf" + ".mp4");
            // Opening the FileOutputStream truncates any existing lfmf.mp4 first.
            FileOutputStream fos = new FileOutputStream(file1);
            BufferedInputStream bis = new BufferedInputStream(is);
            try {
                byte[] buffer = new byte[1024];
                int len;
                int total = 0;
                // Copies in reads of up to 1024 bytes and reports the running byte count. Example:
                // a 3000-byte body ends with progress at 3000, which equals the maximum when
                // Content-Length was 3000.
                while ((len = bis.read(buffer)) != -1) {
                    fos.write(buffer, 0, len);
                    total += len;
                    //获取当前下载量
                    pd.setProgress(total);
                }
            } finally {
                // The streams and the connection are closed on success and on failure, and any
                // exception reaches the caller after this cleanup.
                fos.close();
                bis.close();
                is.close();
                conn.disconnect();
            }
            return file1;
        } else {
            throw new IOException("external storage not mounted");
        }
    }

    /**
     * Thumbnail list for media URLs: type 1 means images and any other type means video.
     */
    public class PicAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
        List<String> list;
        int type;

        public PicAdapter(List<String> list, int type) {
            super(R.layout.item_pic_1);
            this.list = list;
            this.type = type;
        }

        @Override
        protected void convert(BaseViewHolder helper, String item) {
            // Glide loads the URL into the thumbnail, and the play icon shows only in video mode.
            Glide.with(FRT_change_list.this.getContext()).load(item).into((ImageView) helper.getView(R.id.pic_iv));
            if (type == 1) {
                helper.getView(R.id.video_iv).setVisibility(View.GONE);
            } else {
                helper.getView(R.id.video_iv).setVisibility(View.VISIBLE);
            }
            helper.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With an empty list, the tapped item is hidden instead.
                    if (list.size() > 0) {
                        helper.itemView.setVisibility(View.VISIBLE);
                        if (type == 1) {
                            // Image mode previews the whole list, starting at the tapped position.
                            List<LocalMedia> localMedia = new ArrayList<>();
                            for (int i = 0; i < list.size(); i++) {
                                LocalMedia l = new LocalMedia();
                                l.setPath(list.get(i));
                                localMedia.add(l);
                            }
                            PictureSelector.create(FRT_change_list.this)
                                    .themeStyle(R.style.picture_default_style)// xml设置主题
                                    .openExternalPreview(helper.getAdapterPosition(), localMedia);
                        } else {
                            Log.e("---item", "" + item);

                            // Video mode opens a player dialog for the tapped URL.
                            VideoDialog videoDialog = new VideoDialog(getActivity(), FRT_change_list.this.getContext(), item);
                            videoDialog.setOnExitLisner(new VideoDialog.OnExitLisner() {
                                @Override
                                public void onSure() {
                                }

                                @Override
                                public void onCancel() {
                                    // Closing the player sets the status bar back to translucent
                                    // light mode.
                                    QMUIStatusBarHelper.translucent(getActivity());
                                    QMUIStatusBarHelper.setStatusBarLightMode(getActivity());
                                }

                                @Override
                                public void onDownLoad() {
                                    // The dialog's download action saves this URL through downMp4.
                                    downMp4(item);


                                }
                            });
                            videoDialog.show();

                        }
                    } else {
                        helper.itemView.setVisibility(View.GONE);
                    }

                }
            });
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private class OwenrAdapter extends BaseQuickAdapter<ChangeBean, BaseViewHolder> {

        public OwenrAdapter() {
            super(R.layout.item_add_change);
        }

        @Override
        protected void convert(BaseViewHolder helper, ChangeBean item) {

            // Review mode 1 shows the server's shztwz wording. Other modes show pending for status
            // 3, otherwise reviewed or rejected according to the selected tab.
            if (type == 1) {
                helper.setText(R.id.tv_state, item.shztwz);
            } else {
                helper.setText(R.id.tv_state, item.status == 3 ? "待审核" : po == 1 ? "已审核" : "已拒绝");
            }


            // The button row starts visible only for status 2, and the branches below may change
            // it.
            helper.getView(R.id.ll_btn).setVisibility(item.status == 2 ? View.VISIBLE : View.GONE);
            // Referral-fee modes label the text and amount as a referral fee and other modes as an
            // added item; amounts get a yuan suffix.
            helper.setText(R.id.tv_node, item.dtitle + "_" + item.title)
                    .setText(R.id.tv_content, (type == 6 || type == 7) ? "介绍费说明:" + item.cons : "增项变更：" + item.cons)
                    .setText(R.id.tv_price, (type == 6 || type == 7) ? "介绍费金额:" + item.price + "元" : "增项金额:" + item.price + "元")
                    .setText(R.id.tv_pay, "支付方式:" + item.fktype);

            // In review modes (1 and 7), rows whose shzt is 3 get approve and reject buttons, and
            // other rows get no button row.
            if (type == 1 || type == 7) {
                if (item.shzt == 3) {
                    helper.getView(R.id.ll_btn).setVisibility(View.VISIBLE);
                    Log.e("---type", "2222");

                    helper.getView(R.id.tv_pay).setVisibility(View.VISIBLE);
                    helper.getView(R.id.tv_del).setVisibility(View.VISIBLE);
                    helper.setText(R.id.tv_submit, "通过").setText(R.id.tv_del, "拒绝");
                    helper.getView(R.id.tv_submit).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Approve sends the record id with "1". On success it shows the
                            // message and reloads the list with the current page value.
                            new ZengXiangShenheApi(new BaseDialogCallback<ZengXiangShenheApi.Data>(FRT_change_list.this.getContext()) {
                                @Override
                                public void onSuccess(String message, int code, ZengXiangShenheApi.Data data) throws Exception {
                                    super.onSuccess(message, code, data);
                                    ToastManage.s(FRT_change_list.this.getContext(), message);
                                    requestList();
                                }

                                @Override
                                public void onFail(String message, int code) throws Exception {
                                    super.onFail(message, code);
                                    ToastManage.s(FRT_change_list.this.getContext(), message);
                                }
                            }, item.id, "1").execute(FRT_change_list.this.getContext(), false);
                        }
                    });
                    helper.getView(R.id.tv_del).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Reject sends "2" and handles the result the same way as approve.
                            new ZengXiangShenheApi(new BaseDialogCallback<ZengXiangShenheApi.Data>(FRT_change_list.this.getContext()) {
                                @Override
                                public void onSuccess(String message, int code, ZengXiangShenheApi.Data data) throws Exception {
                                    super.onSuccess(message, code, data);
                                    ToastManage.s(FRT_change_list.this.getContext(), message);
                                    requestList();
                                }

                                @Override
                                public void onFail(String message, int code) throws Exception {
                                    super.onFail(message, code);
                                    ToastManage.s(FRT_change_list.this.getContext(), message);
                                }
                            }, item.id, "2").execute(FRT_change_list.this.getContext(), false);

                        }
                    });
                } else {
                    helper.getView(R.id.ll_btn).setVisibility(View.GONE);
                }
            } else {

                Log.e("---type", "333333");

                // In the other modes, the button row shows only for status 2, and the delete
                // button stays hidden although its click handler is set below.
                helper.getView(R.id.ll_btn).setVisibility(item.status == 2 ? View.VISIBLE : View.GONE);
                helper.getView(R.id.tv_pay).setVisibility(type == 6 ? View.GONE : View.VISIBLE);
                helper.getView(R.id.tv_del).setVisibility(View.GONE);
                helper.getView(R.id.tv_del).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // 先显示一个提示框
                        ExitDialog exitDialog = new ExitDialog(FRT_change_list.this.getContext());
                        exitDialog.setContentTv("您确定要删除吗？");
                        exitDialog.setOnExitLisner(new ExitDialog.OnExitLisner() {
                            @Override
                            public void onSure() {
                                // Deletion runs only after the confirmation's onSure, and it sends
                                // the record id and the stored uid.
                                DelChangeApi delApi = new DelChangeApi(new BaseDialogCallback<DelChangeApi.Data>(FRT_change_list.this.getContext()) {
                                    @Override
                                    public void onSuccess(String message, int code, DelChangeApi.Data data) throws Exception {
                                        super.onSuccess(message, code, data);
                                        // Removes the row of this record, wherever it is now.
                                        int position = list.indexOf(item);
                                        if (position >= 0) adapter.remove(position);
                                        ToastManage.s(FRT_change_list.this.getContext(), message);
                                    }

                                    @Override
                                    public void onFail(String message, int code) throws Exception {
                                        super.onFail(message, code);
                                        ToastManage.s(FRT_change_list.this.getContext(), message);
                                    }
                                });
                                delApi.id = item.id;
                                delApi.uid = (String) Hawk.get("uid");
                                delApi.execute(FRT_change_list.this.getContext(), false);
                            }

                            @Override
                            public void onCancel() {

                            }

                        });
                        exitDialog.show();

                    }
                });
                helper.getView(R.id.tv_submit).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Type 6 edits the record in the fee screen and other types in the change
                        // screen. Both receive the item under "bean" and its project_id.
                        if (type == 6) {
                            FRT_jieshao_fee fee = new FRT_jieshao_fee();
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("bean", item);
                            bundle.putString("project_id", item.project_id);
                            fee.setArguments(bundle);
                            startFragment(fee);
                        } else {
                            FRT_add_change change = new FRT_add_change();
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("bean", item);
                            bundle.putString("project_id", item.project_id);
                            change.setArguments(bundle);
                            startFragment(change);
                        }

                    }
                });
            }


            // Runs after both branches, so whether fktype has text decides the payment line's
            // final visibility.
            if (item.fktype != null && !item.fktype.isEmpty() && item.fktype.length() > 0) {
                helper.getView(R.id.tv_pay).setVisibility(View.VISIBLE);
            } else {
                helper.getView(R.id.tv_pay).setVisibility(View.GONE);
            }


            helper.getView(R.id.tv_pic).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Payment-proof images are previewed starting from the first one; a missing or
                    // empty picArr shows a "no payment proof" toast instead.
                    if (item.picArr != null && item.picArr.size() != 0) {
                        List<LocalMedia> localMedia = new ArrayList<>();
                        for (int i = 0; i < item.picArr.size(); i++) {
                            LocalMedia l = new LocalMedia();
                            l.setPath(item.picArr.get(i));
                            localMedia.add(l);
                        }
                        PictureSelector.create(FRT_change_list.this)
                                .openGallery(PictureMimeType.ofImage())
                                .theme(R.style.picture_default_style);

                        PictureSelector.create(FRT_change_list.this)
                                .externalPicturePreview(0, localMedia);
                    } else {
                        ToastManage.s(FRT_change_list.this.getContext(), "暂无付款凭证");
                    }


                }
            });


        }
    }

    /**
     * Maps the mode to a title: 7, 1, 0 and 6 have titles, and any other value gets an empty
     * title.
     */
    private String getTitle(int type) {
        return type == 7 ? "介绍费审核" : type == 1 ? "增项审核" : type == 0 ? "变更记录" : type == 6 ? "介绍费用记录" : "";
    }

}
