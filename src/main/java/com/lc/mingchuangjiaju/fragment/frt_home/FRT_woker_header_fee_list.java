/*
 * Shows a worker's fee reimbursement records for one chosen month as a paged list with
 * pull-to-refresh and load-more. onCreateView binds the views, then initView sets up the title
 * bar, the month picker and the current year and month. After that iniRv attaches the adapter,
 * sends the first request and wires the refresh, load-more and picker listeners. Every load goes
 * through requestList, which sends the stored uid with the shared year, month and page fields; its
 * callback writes page and total back from the response and then either replaces or extends the
 * list. Image preview, video playback and an mp4 download helper back the item views.
 */
package com.lc.mingchuangjiaju.fragment.frt_home;

import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lc.mingchuangjiaju.R;
import com.lc.mingchuangjiaju.base.BaseFrt;
import com.lc.mingchuangjiaju.bean.ChangeBean;
import com.lc.mingchuangjiaju.conn.BaseDialogCallback;
import com.lc.mingchuangjiaju.conn.GongListApi;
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
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class FRT_woker_header_fee_list extends BaseFrt {
    @BindView(R.id.topbar)
    QMUITopBarLayout topbar;
    @BindView(R.id.pull)
    SmartRefreshLayout pull;
    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.tv_time)
    TextView timeTv;
    /**
     * Built in initView; it must exist before the tv_time click listener can show it.
     */
    TimePickerView timePicker;
    /**
     * Year is a four-digit string and month is 1 to 12 without zero padding; they are sent as
     * api.year and api.yue.
     */
    String year, month;

    private List<String> picList = new ArrayList<>();
    private PicAdapter picAdapter;
    /**
     * Page is 1-based and is overwritten by the page number in each response; total is the
     * server's record count. pageSize is only used in the load-more test, so it has to match the
     * server's page size.
     */
    private int page = 1;
    private int total = 0;
    private int pageSize = 10;
    /**
     * The adapter's data; a page-1 response replaces this reference with the response's own list.
     */
    private List<ChangeBean> list = new ArrayList<>();
    private OwenrAdapter adapter;

    @Override
    protected View onCreateView() {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.frt_woker_fee_list, null);
        ButterKnife.bind(this, view);
        // initView must run before iniRv, because requestList reads year and month, and only
        // initView sets them; in the other order the first request would send nulls.
        initView();
        iniRv();
        return view;
    }


    private void iniRv() {
        rv.setAdapter(adapter = new OwenrAdapter());
        adapter.setEmptyView(R.layout.empty_msg, rv);
        adapter.setNewData(list);
        requestList();
        pull.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Clearing first makes the old rows vanish at once. finishRefresh is called
                // straight away and does not wait for the response.
                page = 1;
                list.clear();
                adapter.notifyDataSetChanged();
                requestList();
                pull.finishRefresh();
            }
        });
        pull.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // The server's total decides whether more pages exist. With total 25: on page 2,
                // 25 > 20, so page 3 is requested; on page 3, 25 > 30 fails, so the footer shows
                // no more data.
                if (total > page * pageSize) {
                    page++;
                    requestList();
                    pull.finishLoadMore();
                } else {
                    pull.finishLoadMoreWithNoMoreData();
                }
            }
        });

        timeTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                timePicker.show();
            }
        });
    }


    private void requestList() {
        GongListApi api = new GongListApi(new BaseDialogCallback<GongListApi.Data>(getContext()) {
            @Override
            public void onSuccess(String message, int code, GongListApi.Data data) throws Exception {
                super.onSuccess(message, code, data);
                // The response's page and total override the local values, so paging follows what
                // the server says it returned.
                page = data.data.page;
                total = data.data.total;
                if (page == 1) {
                    list.clear();
                    // Assigning the server's list object and passing that same object to
                    // setNewData keeps the field and the adapter on one list, so later addAll and
                    // clear calls are seen by the adapter.
                    list = data.data.list;
                    adapter.setNewData(list);
                } else {
                    list.addAll(data.data.list);
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFail(String message, int code, Object o) throws Exception {
                super.onFail(message, code, o);
                // A failed load-more gives its page back, so the next one asks for it again.
                if (page > 1) page--;
                ToastManage.s(FRT_woker_header_fee_list.this.getContext(), message);
            }
        });
        api.uid = (String) Hawk.get("uid");
        api.type = "1";
        api.year = year;
        api.yue = month;
        api.page = page;
        api.execute(getContext(), false);
    }

    private void initView() {
        topbar.setTitle("费用报销查看");
        topbar.addLeftImageButton(R.mipmap.ic_back, R.id.grid).setOnClickListener(v ->
                popBackStack());
        topbar.setBackgroundColor(getResources().getColor(R.color.transparent));
        View.inflate(getContext(), R.layout.title_right_btn, null);

        // The picker shows only the year and month columns, per the setType flags. Each selection
        // updates the label and the shared year and month, then reloads from page 1.
        timePicker = new TimePickerBuilder(getContext(), new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {

                SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月");

                timeTv.setText(sdf.format(date));
                // The label is formatted "yyyy年MM月", so its first four characters are the year.
                year = timeTv.getText().toString().substring(0, 4);
                // Date.getMonth is 0-based, so March gives 2 + 1 = "3", while the label shows
                // "03".
                month = date.getMonth() + 1 + "";

                // With page reset to 1, onSuccess replaces the list instead of appending to the
                // previous month's rows.
                page = 1;
                Log.e("---year 2", year + "//" + date);

                requestList();
            }
        }).setCancelText("取消").setSubmitText("确定").setType(new boolean[]{true, true, false, false, false, false}).setSubmitColor(getResources().getColor(R.color.appColor)).setCancelColor(getResources().getColor(R.color.appColor)).build();

        // Calendar.MONTH is 0-based, hence the +1; this initial label is unpadded, unlike labels
        // set by the picker.
        year = "" + Calendar.getInstance().get(Calendar.YEAR);
        month = (1 + Calendar.getInstance().get(Calendar.MONTH)) + "";
        timeTv.setText(year + "年" + month + "月");
        Log.e("---year", year + "//" );
    }

    /**
     * Shows a list of media URLs. Type 1 means images, with the play icon hidden; any other type
     * is treated as video, with the icon visible. The same list is used when an item is tapped.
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
            Glide.with(getContext()).load(item).into((ImageView) helper.getView(R.id.
                    pic_iv));
            if (type == 1) {
                helper.getView(R.id.video_iv).setVisibility(View.GONE);
            } else {
                helper.getView(R.id.video_iv).setVisibility(View.VISIBLE);
            }
            helper.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With an empty list the tapped item is hidden instead of opening anything.
                    if (list.size() > 0) {
                        helper.itemView.setVisibility(View.VISIBLE);
                        if (type == 1) {
                            List<LocalMedia> medias = new ArrayList<>();
                            for (int i = 0; i < list.size(); i++) {
                                LocalMedia localMedia = new LocalMedia();
                                localMedia.setPath(list.get(i));
                                medias.add(localMedia);
                            }
                            // Opens a preview over all URLs, starting at the tapped item's
                            // position.
                            PictureSelector.create(FRT_woker_header_fee_list.this)
                                    .themeStyle(R.style.picture_default_style)
                                    .openExternalPreview(helper.getAdapterPosition(), medias);
                        } else {
                            Log.e("---item", item + "");
                            // Videos open in a dialog. Closing it restores a translucent,
                            // light-mode status bar, and its download action saves the video
                            // through downMp4.
                            VideoDialog dialog = new VideoDialog(getActivity(), getContext(), item);
                            dialog.setOnExitLisner(new VideoDialog.OnExitLisner() {
                                @Override
                                public void onCancel() {
                                    QMUIStatusBarHelper.translucent(getActivity());
                                    QMUIStatusBarHelper.setStatusBarLightMode(getActivity());
                                }

                                @Override
                                public void onSure() {

                                }

                                @Override
                                public void onDownLoad() {
                                    downMp4(item);
                                }
                            });
                            dialog.show();

                        }

                    } else {
                        helper.itemView.setVisibility(View.GONE);
                    }
                }
            });

        }

    }


    private class OwenrAdapter extends BaseQuickAdapter<ChangeBean, BaseViewHolder> {

        public OwenrAdapter() {
            super(R.layout.item_woker_fee);
        }

        @Override
        protected void convert(BaseViewHolder helper, ChangeBean data) {
            // Review state shzt: 1 shows approved, 2 shows rejected, and any other value shows
            // under review.
            helper.setText(R.id.tv_state, data.shzt == 1 ? "已通过" : data.shzt == 2 ? "已拒绝" : "审核中");
            if (data.shzt == 1) {
                //已通过没有审核
                helper.getView(R.id.ll_btn).setVisibility(View.GONE);
            } else {
                //审核中 已拒绝
                helper.getView(R.id.ll_btn).setVisibility(View.GONE);
            }

            // The three titles are joined with no separator.
            helper.setText(R.id.tv_node, data.ptitle + data.ntitle + data.stitle)
                    .setText(R.id.tv_content, data.content).setText(R.id.tv_price, data
                    .price);
            helper.getView(R.id.tv_pic).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A null or empty picArr only shows a toast saying there is no payment
                    // voucher.
                    if(data.picArr == null || data.picArr.size() == 0){
                        ToastManage.s(getContext(), "暂无付款凭证");
                        return;
                    }
                    List<LocalMedia> medias = new ArrayList<>();
                    for (int i = 0; i < data.picArr.size(); i++) {
                        LocalMedia localMedia = new LocalMedia();
                        localMedia.setPath(data.picArr.get(i));
                        medias.add(localMedia);
                    }

                    PictureSelector.create(FRT_woker_header_fee_list.this)
                            .openGallery(PictureMimeType.ofImage())
                            .theme(R.style.picture_default_style);
                    // Previews all voucher images, starting with the first.
                    PictureSelector.create(FRT_woker_header_fee_list.this)
                            .externalPicturePreview(0, medias);
                }
            });
        }
    }

    /**
     * 下载视频（mp4）
     *
     * @param path 下载路径
     */
    private void downMp4(final String path) {
        // A horizontal progress dialog that the download thread fills and then closes; tapping
        // outside does not dismiss it.
        final ProgressDialog pd; //进度条对话框
        pd = new ProgressDialog(getContext());
        pd.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        pd.setMessage("下载中...");
        pd.setCanceledOnTouchOutside(false);
        pd.show();
        // The download runs on a worker thread because Android rejects network calls on the main
        // thread.
        new Thread() {
            @Override
            public void run() {
                try {
                    File file = getFileFromServer(path, pd);
                    // Asks the media scanner to index the saved file so it appears in the gallery.
                    getActivity().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                            Uri.parse("file://" + file)));

                    // Holds the finished dialog for one second before closing it. An exception
                    // closes it at once and says the download failed.
                    sleep(1000);
                    pd.dismiss(); //结束掉进度条对话框
                } catch (Exception e) {
                    e.printStackTrace();
                    pd.dismiss();
                    // The toast is posted to the main looper because this code runs on the worker
                    // thread.
                    new Handler(Looper.getMainLooper()).post(() -> ToastManage.s(pd.getContext(), "下载失败"));
                }
            }
        }.start();
    }

    /**
     * 文件保存相关信息到media库
     *
     * @param context
     * @param parentFile 文件目录
     * @param dateMills  时间戳
     * @return
     */
    public static ContentValues getVideoContentValues(Context context, File parentFile, long dateMills) {
        // Builds MediaStore video columns from a file: the title and display name come from its
        // name, all three dates use dateMills, and the path and size are read from the file.
        ContentValues values = new ContentValues();
        values.put(MediaStore.Video.Media.TITLE, parentFile.getName());
        values.put(MediaStore.Video.Media.DISPLAY_NAME, parentFile.getName());
        values.put(MediaStore.Video.Media.MIME_TYPE, "video/3gp");
        values.put(MediaStore.Video.Media.DATE_TAKEN, dateMills);
        values.put(MediaStore.Video.Media.DATE_MODIFIED, dateMills);
        values.put(MediaStore.Video.Media.DATE_ADDED, dateMills);
        values.put(MediaStore.Video.Media.DATA, parentFile.getAbsolutePath());
        values.put(MediaStore.Video.Media.SIZE, parentFile.length());
        return values;
    }

    /**
     * 通过getFileFromServer()方法通过path获取数据（视频数据）
     *
     * @param path
     * @return
     * @throws Exception
     */
    public static File getFileFromServer(String path, ProgressDialog pd) throws Exception {
        // Throws without touching the network when external storage is not mounted.
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            URL url = new URL(path);
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            conn.setConnectTimeout(5000);
            // getContentLength returns -1 when the server sends no length, and that value then
            // becomes the progress maximum.
            int maxLength = conn.getContentLength();
            pd.setMax(maxLength);
            InputStream is = conn.getInputStream();
            //保存的文件名称和保存路径
            String parentPath = Environment.getExternalStorageDirectory().getPath() + "/lfmf";
            File parentFile = new File(parentPath);
            if (!parentFile.exists()) {
                // mkdir creates only this last directory level.
                parentFile.mkdir();
            }
            // The name is fixed, so each download overwrites the previous file.
            String fileName = "lfmf" + ".mp4";//保存到相册的视频名称
            File file = new File(parentFile, fileName);
            FileOutputStream fos = new FileOutputStream(file);
            BufferedInputStream bis = new BufferedInputStream(is);
            try {
                // Data is read in 1 KB chunks, and progress is the running byte count; for
                // example, three full reads set it to 3072.
                byte[] buffer = new byte[1024];
                int len;
                int total = 0;
                while ((len = bis.read(buffer)) != -1) {
                    fos.write(buffer, 0, len);
                    total += len;
                    pd.setProgress(total);
                }
            } finally {
                // The finally block closes the streams and disconnects even when a read or write
                // throws.
                fos.close();
                bis.close();
                is.close();
                conn.disconnect();
            }
            return file;
        } else {
            throw new IOException("external storage not mounted");
        }
    }

    @Override
    public void onResume() {
        super.onResume();

    }
}
