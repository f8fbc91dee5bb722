/*
 * Shows a paged list of fee records for the uid stored in Hawk and a chosen year and month, with
 * pull-to-refresh and load-more. onCreateView binds the views, then sets up the top bar and a
 * month picker that defaults to the current month. Next it wires the list and fetches page one.
 * requestList sends uid, year, month and page, and its callback replaces or extends the shared
 * list depending on the page number the server returns. The refresh, load-more, picker and
 * callback paths all read and write the fields page, total and list. Rows can preview payment
 * pictures, and a picture adapter can preview images or play a video and save it to external
 * storage.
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
import android.text.TextUtils;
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

public class FRT_woker_fee_list extends BaseFrt {


    @BindView(R.id.topbar)
    QMUITopBarLayout topbar;
    @BindView(R.id.pull)
    SmartRefreshLayout pull;
    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.tv_time)
    TextView timeTv;
    /**
     * Year and month as sent to the server. initView sets them from the calendar and the picker
     * sets them on selection; the month has no leading zero, for example "3" for March.
     */
    String year;
    String month;

    private OwenrAdapter adapter;
    private PicAdapter picAdapter;
    private List<String> picList = new ArrayList<>();
    /**
     * page starts at 1 and holds the last page requested or reported by the server. total is the
     * server's record count, and pageSize is the page size the load-more check assumes.
     */
    private int page = 1;
    private int total = 0;
    private int pageSize = 10;
    /**
     * Backing list of the adapter. requestList may replace it with the response's list object, so
     * the adapter is given the new list with setNewData whenever that happens.
     */
    private List<ChangeBean> list = new ArrayList<>();

    @Override
    protected View onCreateView() {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.frt_woker_fee_list, null);
        ButterKnife.bind(this, view);
        // initView must run before iniRv. It creates timePicker and sets year and month, and both
        // the first request and the label's click listener use them.
        initView();
        iniRv();
        return view;
    }

    private void iniRv(){
        rv.setAdapter(adapter = new OwenrAdapter());
        // The adapter shows this layout while list is empty, for example before the first
        // response.
        adapter.setEmptyView(R.layout.empty_msg, rv);
        adapter.setNewData(list);
        requestList();
        pull.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Resets to page 1 and clears the rows at once, so old rows disappear before the
                // response arrives. The refresh indicator closes without waiting for the request.
                page = 1;
                list.clear();
                adapter.notifyDataSetChanged();
                requestList();
                pull.finishRefresh();
            }
        });
        pull.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // More pages exist while total exceeds page times pageSize. With total 25 and page
                // 2, 25 > 20, so page 3 is fetched. At page 3, 25 > 30 is false, and load-more
                // closes with no more data.
                if(total > (pageSize*page)) {
                    page++;
                    requestList();
                    pull.finishLoadMore();
                }else {
                    pull.finishLoadMoreWithNoMoreData();
                }
            }
        });

        timeTv.setOnClickListener(v -> {
            timePicker.show();
        });
    }

    /**
     * Requests one page with type "2" and the current uid, year, month and page. The callback
     * updates the list on success and shows the server message on failure.
     */
    private void requestList() {
        GongListApi api = new GongListApi(new BaseDialogCallback<GongListApi.Data>(getContext()) {
            @Override
            public void onSuccess(String msg, int code, GongListApi.Data data) throws Exception {
                super.onSuccess(msg, code, data);
                // The server's page and total overwrite the local values, so later load-more
                // checks use what the server reported.
                page = data.data.page;
                total = data.data.total;
                // Page 1 replaces the list with the response's own list object and points the
                // adapter at it. Later pages are appended to the current list.
                if(page == 1) {
                    list.clear();
                    list = data.data.list;
                    adapter.setNewData(list);
                }else {
                    list.addAll(data.data.list);
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFail(String msg, int code, Object data) throws Exception {
                super.onFail(msg, code, data);
                // A failed load-more gives its page back, so the next one asks for it again.
                if (page > 1) page--;
                ToastManage.s(FRT_woker_fee_list.this.getContext(), msg);
            }
        });
        // The cast assumes the uid stored under this key is a String.
        api.uid = (String) Hawk.get("uid");
        api.type = "2";
        api.year = year;
        api.yue = month;
        api.page = page;
        api.execute(getContext(), false);
    }

    private void initView() {
        topbar.setTitle("工费查看");//标题
        topbar.addLeftImageButton(R.mipmap.ic_back, R.id.grid).setOnClickListener(v -> {
            popBackStack();
        });
        topbar.setBackgroundColor(getResources().getColor(R.color.transparent));
        View.inflate(getContext(), R.layout.title_right_btn, null);

        //时间选择器
        timePicker = new TimePickerBuilder(getContext(), new OnTimeSelectListener() {
            // The type flags limit the picker to year and month, so only those fields of the
            // selected date are used.
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                // The pattern puts the four-digit year first, so the first four characters of the
                // label are the year. The label pads the month, for example "03月", while month
                // itself is stored unpadded as "3".
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy年MM月");
                timeTv.setText(simpleDateFormat.format(date));
                year = timeTv.getText().toString().substring(0,4);
                month = (date.getMonth() + 1) + "";
                // A new month starts again at page 1. The callback then replaces the list, because
                // page 1 comes back from the server.
                page = 1;
                Log.e("---year 2", year + "//" + date);
                requestList();
            }
        })
                .setCancelText("取消").setSubmitText("确定")//确认和取消按钮文字
                .setType(new boolean[]{true, true, false, false, false, false})
                .setSubmitColor(getResources().getColor(R.color.appColor))//确定按钮文字颜色
                .setCancelColor(getResources().getColor(R.color.appColor))//取消按钮文字颜色
                .build();

        // Defaults to the current month. The label's month is unpadded here, for example "3月",
        // unlike the picker's padded format.
        year = "" + Calendar.getInstance().get(Calendar.YEAR);
        month = "" + (Calendar.getInstance().get(Calendar.MONTH) + 1);

        timeTv.setText(year + "年" + month + "月");
        Log.e("---year", year + "//");
    }
    /**
     * Created in initView and shown by the time label's click listener.
     */
    TimePickerView timePicker;
    /**
     * Shows a horizontal progress dialog, downloads url on a background thread, then has the media
     * scanner index the file. A failed download closes the dialog and says so.
     */
    private void downMp4(String url) {
        final ProgressDialog pd;    //进度条对话框
        pd = new ProgressDialog(getContext());
        pd.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        pd.setMessage("下载中...");
        pd.setCanceledOnTouchOutside(false);    //点击屏幕不消失
        pd.show();

        // The download and file writing run on a new thread. getFileFromServer updates the
        // dialog's progress from that thread as bytes arrive.
        new Thread() {
            @Override
            public void run() {
                try {
                    File file = getFileFromServer(url, pd);
                    //刷新相册和更新
                    getActivity().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + file)));
                    // Keeps the completed dialog on screen for one second before dismissing it.
                    sleep(1000);
                    pd.dismiss(); //结束掉进度条对话框
                } catch (Exception e) {
                    e.printStackTrace();
                    pd.dismiss();
                    // The toast is posted to the main looper because this catch runs on the
                    // download thread.
                    new Handler(Looper.getMainLooper()).post(() -> ToastManage.s(pd.getContext(), "下载失败"));
                }
            }
        }.start();
    }

    /**
     * Builds media column values for a video file; dateTaken fills the taken, modified and added
     * times. The MIME type is always video/3gp.
     */
    public static ContentValues getVideoContentValues(Context context, File videoFile, long dateTaken) {
        ContentValues values = new ContentValues();
        // Columns use their raw names: _data holds the absolute path and _size the file length at
        // the time of this call.
        values.put("title", videoFile.getName());
        values.put("_display_name", videoFile.getName());
        values.put("mime_type", "video/3gp");
        values.put("datetaken", dateTaken);
        values.put("date_modified", dateTaken);
        values.put("date_added", dateTaken);
        values.put("_data", videoFile.getAbsolutePath());
        values.put("_size", videoFile.length());
        return values;
    }

    /**
     * Saves path to <external storage>/lfmf/lfmf.mp4, overwriting any earlier download. Throws
     * without connecting when external storage is not mounted.
     */
    public static File getFileFromServer(String path, ProgressDialog pd) throws Exception {
        //如果相等的话表示当前的sdcard挂载在手机上并且是可用的
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            URL url = new URL(path);
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            // Only the connect timeout is set here, at five seconds.
            conn.setConnectTimeout(5000);
            //获取到文件的大小
            pd.setMax(conn.getContentLength());
            InputStream is = conn.getInputStream();
            String destFileDir = Environment.getExternalStorageDirectory().getPath() + "/lfmf";
            File file = new File(destFileDir);

            if (!file.exists()) {
                //判断文件目录是否存在
                file.mkdir();
            }
            File file1 = new File(file, "lfmf.mp4");
            // FileOutputStream truncates an existing lfmf.mp4, so each download replaces the
            // previous one.
            FileOutputStream fos = new FileOutputStream(file1);
            BufferedInputStream bis = new BufferedInputStream(is);
            // The finally block closes the streams and the connection whether or not the copy loop
            // throws; any exception still reaches the caller.
            try {
                byte[] buffer = new byte[1024];
                int len;
                int total = 0;
                // read returns -1 at end of stream. total is the running byte count sent to the
                // dialog; after three full reads of 1024 bytes it is 3072.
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
            // downMp4's catch turns this into the failed-download toast.
            throw new IOException("external storage not mounted");
        }
    }


    @Override
    public void onResume() {
        super.onResume();
    }


    /**
     * Shows image URLs. Type 1 hides the video_iv overlay and opens the pictures in an external
     * preview. Any other type shows the overlay and plays the tapped URL in a VideoDialog.
     */
    public class PicAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

        /**
         * The full URL list used to build the preview set. It is not passed to the base adapter.
         */
        List<String> list;
        int type;

        public PicAdapter(List<String> list, int type) {
            super(R.layout.item_pic_1);
            this.list = list;
            this.type = type;
        }

        @Override
        protected void convert(BaseViewHolder helper, String item) {

            Glide.with(FRT_woker_fee_list.this.getContext()).load(item).into((ImageView) helper.getView(R.id.pic_iv));
            if (type == 1)
                helper.getView(R.id.video_iv).setVisibility(View.GONE);
            else helper.getView(R.id.video_iv).setVisibility(View.VISIBLE);

            helper.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // If the list is empty, the tapped row is hidden and nothing opens.
                    if (list.size() > 0) {
                        helper.itemView.setVisibility(View.VISIBLE);

                        if (type == 1) {
                            List<LocalMedia> localMediaList = new ArrayList<>();
                            for (int i = 0; i < list.size(); i++) {
                                LocalMedia localMedia = new LocalMedia();
                                localMedia.setPath(list.get(i));
                                localMediaList.add(localMedia);
                            }

                            // The preview opens at the tapped row's adapter position within the
                            // full list.
                            PictureSelector.create(FRT_woker_fee_list.this)
                                    .themeStyle(R.style.picture_default_style)
                                    .openExternalPreview(helper.getAdapterPosition(), localMediaList);
                        } else {

                            Log.e("---item", item + "");

                            VideoDialog dialog = new VideoDialog(getActivity(), FRT_woker_fee_list.this.getContext(), item);//播放地址
                            dialog.setOnExitLisner(new VideoDialog.OnExitLisner() {
                                @Override
                                public void onSure() {

                                }

                                // Closing the dialog applies the translucent, light-mode status
                                // bar to the host activity again.
                                @Override
                                public void onCancel() {
                                    QMUIStatusBarHelper.translucent(getActivity());
                                    QMUIStatusBarHelper.setStatusBarLightMode(getActivity());
                                }

                                @Override
                                public void onDownLoad() {
                                    // The dialog's download action saves this row's URL through
                                    // downMp4.
                                    downMp4(item);
                                }
                            });
                            dialog.show();
                        }

                    } else helper.itemView.setVisibility(View.GONE);
                }
            });
        }
    }

    /**
     * Renders one fee record: its review-state label, its concatenated titles, content and price,
     * and a button that previews its payment pictures.
     */
    private class OwenrAdapter extends BaseQuickAdapter<ChangeBean, BaseViewHolder> {

        public OwenrAdapter() {
            super(R.layout.item_woker_fee);
        }

        @Override
        protected void convert(BaseViewHolder holder, ChangeBean item) {
            // A non-empty shtext is shown as is. Otherwise the label comes from shzt, and when
            // shzt is 1 it comes from cwshzt. For example, shzt 1 with cwshzt 0 ends as "财务审核中",
            // and shzt 3 ends as "工长审核中". A shzt outside 1 to 3 keeps the generic "审核中" from the
            // first assignment.
            if(!TextUtils.isEmpty(item.shtext)){
                holder.setText(R.id.tv_state, item.shtext);
            }else {
                holder.setText(R.id.tv_state, item.shzt ==1?"已通过": item.shzt==2?"已拒绝":"审核中");
                if (item.shzt ==1){
                    if(item.cwshzt == 1){
                        holder.setText(R.id.tv_state, "已通过");
                    }else if(item.cwshzt == 2){
                        holder.setText(R.id.tv_state, "财务审核拒绝");
                    }else {
                        holder.setText(R.id.tv_state, "财务审核中");
                    }
                }else if (item.shzt ==2){
                    holder.setText(R.id.tv_state,"工长审核拒绝");
                }else if (item.shzt == 3){
                    holder.setText(R.id.tv_state,"工长审核中");
                }
            }
            // The item layout's button row is hidden for every record in this list.
            holder.getView(R.id.ll_btn).setVisibility(View.GONE);
            // The three titles are joined without separators.
            holder.setText(R.id.tv_node, item.ptitle+ item.ntitle + item.stitle)
                    .setText(R.id.tv_content, item.content)
                    .setText(R.id.tv_price, item.price);
            holder.getView(R.id.tv_pic).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A null or empty picArr shows a no-voucher toast and opens nothing.
                    if(item.picArr == null || item.picArr.size() == 0){
                        ToastManage.s(FRT_woker_fee_list.this.getContext(), "暂无付款凭证");
                        return;
                    }
                    List<LocalMedia> localMediaList = new ArrayList<>();
                    for (int i = 0; i < item.picArr.size(); i++) {
                        LocalMedia localMedia = new LocalMedia();
                        localMedia.setPath(item.picArr.get(i));
                        localMediaList.add(localMedia);
                    }
                    PictureSelector.create(FRT_woker_fee_list.this)
                            .openGallery(PictureMimeType.ofImage())
                            .theme(R.style.picture_default_style);
                    // Previews the voucher pictures, starting at the first one.
                    PictureSelector.create(FRT_woker_fee_list.this)
                            .externalPicturePreview(0, localMediaList);
                }
            });
        }

    }
}
