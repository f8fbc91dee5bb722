/*
 * Runs the home tab. It loads data when the tab first becomes visible, on pull-to-refresh, and on
 * EventBus events. When the stored Hawk grade is "0", it loads a paged project list; for any other
 * grade it loads shortcut tiles chosen by permission flags. Either way, the returned banners fill
 * a carousel. Tile, row and stage taps open other fragments through startFragment, with project
 * and stage data packed into a Bundle. Counts from each response are saved in jg_count and sent to
 * the launcher badge through JPush, a brand broadcast or a posted notification. The fields list,
 * bean, ingStr, ingTypes and yz_po are shared between the adapters and the helper methods.
 */
package com.lc.mingchuangjiaju.fragment;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.bingoogolapple.badgeview.BGABadgeTextView;
import cn.jpush.android.api.JPushInterface;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.hjq.permissions.OnPermission;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import com.lc.mingchuangjiaju.EventBean.EventAll;
import com.lc.mingchuangjiaju.EventBean.EventJPushCount;
import com.lc.mingchuangjiaju.R;
import com.lc.mingchuangjiaju.base.ACT_Main;
import com.lc.mingchuangjiaju.base.BaseApplication;
import com.lc.mingchuangjiaju.base.BaseFrt;
import com.lc.mingchuangjiaju.bean.ProjectBean;
import com.lc.mingchuangjiaju.conn.BaseDialogCallback;
import com.lc.mingchuangjiaju.conn.DelProjectApi;
import com.lc.mingchuangjiaju.conn.HomeApi;
import com.lc.mingchuangjiaju.conn.IsCreatProjectApi;
import com.lc.mingchuangjiaju.conn.LocalData;
import com.lc.mingchuangjiaju.conn.YezhuListApi;
import com.lc.mingchuangjiaju.dialog.ExitDialog;
import com.lc.mingchuangjiaju.fragment.frt_home.FRT_change_list;
import com.lc.mingchuangjiaju.fragment.frt_home.FRT_contact_book;
import com.lc.mingchuangjiaju.fragment.frt_home.FRT_new_project;
import com.lc.mingchuangjiaju.fragment.frt_home.FRT_project_det;
import com.lc.mingchuangjiaju.fragment.frt_home.FRT_salary;
import com.lc.mingchuangjiaju.fragment.frt_home.FRT_woker_fee_list;
import com.lc.mingchuangjiaju.fragment.frt_home.FRT_woker_header_fee_list;
import com.lc.mingchuangjiaju.fragment.frt_home.tab.FRT_TAB_project;
import com.lc.mingchuangjiaju.fragment.frt_home.tab.FRT_TAB_project_finance;
import com.lc.mingchuangjiaju.fragment.frt_my.FRT_webview;
import com.lc.mingchuangjiaju.util.BrandUtil;
import com.lc.mingchuangjiaju.util.GlideLoder;
import com.luck.picture.lib.tools.ToastManage;
import com.orhanobut.hawk.Hawk;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.youth.banner.Banner;
import com.youth.banner.adapter.BannerAdapter;
import com.youth.banner.config.IndicatorConfig;
import com.youth.banner.indicator.CircleIndicator;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.transformer.ZoomOutPageTransformer;
import com.zcx.helper.http.AsyCallBack;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class FRT_home extends BaseFrt {
    @BindView(R.id.topbar)
    QMUITopBarLayout topbar;
    @BindView(R.id.rv_1)
    RecyclerView rv1;
    @BindView(R.id.rv_2)
    RecyclerView rv2;
    @BindView(R.id.rv_3)
    RecyclerView rv3;
    @BindView(R.id.pull)
    SmartRefreshLayout pull;
    @BindView(R.id.banner)
    Banner banner;
    private LocalData.OrderUpBean[] HomeIcon4;
    private LocalData.OrderUpBean[] WORK;
    /**
     * adapter fills the upper four-column tile grid (rv1) and adapter2 fills the lower one (rv2).
     * Both use the same Adapter class, so a tap is routed by tile title no matter which grid holds
     * the tile.
     */
    private Adapter adapter, adapter2;

    private YezhuListApi api;
    /**
     * Holds the project passed to FRT_new_project and to every project-detail Bundle. The
     * create-project flow replaces it with either a blank ProjectBean or a draft parsed from the
     * server, then calls goFrt.
     */
    private ProjectBean bean;
    /**
     * requestYzhuList overwrites page, total and pageSize from each response. The load-more
     * listener reads total and page to decide whether to ask for another page. pageSize is stored
     * but never sent with the request.
     */
    private int page = 1, total = 0, pageSize = 10;
    private XAdapter xAdapter;
    /**
     * Backing rows for xAdapter. getIngStr, getIngId and CAdapter's click handler index into it by
     * adapter position, so those positions are only valid while xAdapter is showing this same
     * list.
     */
    private List<ProjectBean> list = new ArrayList<>();

    /**
     * Becomes true after the first visible load is posted from setUserVisibleHint. Later
     * visibility changes therefore do not reload, and fresh data comes only from events or
     * pull-to-refresh.
     */
    private boolean isOne;
    @BindView(R.id.yezhu_ll)
    LinearLayout yezhuLl;
    @BindView(R.id.yewuyuan_ll)
    LinearLayout yewuyuanLl;
    /**
     * Last badge total computed by iniOther, iniOther2 or requestYzhuList. onPause reads it to
     * repost the badge notification after the fragment stops being active.
     */
    private int jg_count = 0;

    /**
     * Handles messages sent from the background thread in isForeground. Because the Handler uses
     * the no-argument constructor, it runs on the looper of the thread that creates the fragment.
     */
    Handler handler=new Handler(){
        @Override
        public void handleMessage(@NonNull Message msg) {
            // Message 1 means the process was found foreground or visible. Message 0 is also sent,
            // but it matches no branch and does nothing.
            if (msg.what==1){
                // Waits 4000 ms before clearing. Clearing here removes every notification id
                // collected in BaseApplication's NotificationsList from the tray through JPush.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        for (int i = 0; i < BaseApplication.getInstance().NotificationsList.size(); i++) {
                            JPushInterface.clearNotificationById(getContext(), BaseApplication.getInstance().NotificationsList.get(i));
                        }
                    }
                },4000);
            }
        }
    };
    /**
     * Fetched in onCreateView and used by SetXiaomi and by onResume's cancelAll. Both depend on
     * onCreateView having run first.
     */
    private NotificationManager mNotificationManager;
    /**
     * Serves as both the notification id and the PendingIntent request code. SetXiaomi increments
     * it after each post, so every badge notification gets a new id.
     */
    private int notificationId = 0;

    @Override
    protected View onCreateView() {
        View frt = LayoutInflater.from(getActivity()).inflate(R.layout.frt_home, null);
        ButterKnife.bind(this, frt);
        // Registered here and unregistered in onDestroy. The two @Subscribe methods therefore
        // receive events for the fragment's whole life, even while its view is off screen.
        EventBus.getDefault().register(this);
//定位权限申请
        requestXXPermission();
        // Kept as a field because SetXiaomi and onResume both need it. Looking it up requires
        // getActivity(), which is attached at this point.
        mNotificationManager = (NotificationManager) getActivity().getSystemService(Context.NOTIFICATION_SERVICE);
        initopbar();
        iniRv();
        return frt;
    }

    @Override
    public void onStop() {
        super.onStop();
        Log.e("------停止","onStop");
        if (BrandUtil.isBrandXiaoMi()){
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                }
            },600);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        Log.e("------暂停","onPause");
        if (BrandUtil.isBrandXiaoMi()){
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    SetXiaomi(jg_count);
                }
            },100);
        }
    }

    /**
     * Checks the app state off the main thread, then reports back through handler. It scans
     * running processes for the one whose name equals this package. IMPORTANCE_FOREGROUND or
     * IMPORTANCE_VISIBLE send message 1; any other importance sends message 0. The loop breaks at
     * the first match. If no process matches, no message is sent and nothing is cleared.
     */
    private void isForeground() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                ActivityManager am = (ActivityManager) getActivity().getSystemService(Context.ACTIVITY_SERVICE);
                //如果存在很多正在运行的应用
                for (ActivityManager.RunningAppProcessInfo appProcess : am.getRunningAppProcesses()) {
                    //找到需要的应用
                    if (appProcess.processName.equals(getContext().getPackageName())) {
                        //importance为100代表app在前台  为200 代表app可见
                        if (appProcess.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND &&
                                appProcess.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_VISIBLE) {
                            //app未运行到前台或者在后台

                            Log.e("---前台", "后台");

                            handler.sendEmptyMessage(0);
                        } else {
                            handler.sendEmptyMessage(1);
                            //app运行到前台
                            Log.e("---前台", "前台");
                        }
                        break;
                    }
                }
            }
        }).start();
    }

    /**
     * Requests the location permission group. If the whole group is granted and BaseApplication
     * has a location option, it re-applies that option and restarts the shared location client. A
     * partial grant only shows a toast.
     */
    private void requestXXPermission() {
        XXPermissions.with(getActivity())
                .constantRequest()
                .permission(Permission.Group.LOCATION)// 可设置被拒绝后继续申请，直到用户授权或者永久拒绝
                .request(new OnPermission() {

                    @Override
                    public void hasPermission(List<String> granted, boolean isAll) {
                        if (isAll) {
                            if (BaseApplication.getInstance().mLocationOption != null) {
                                BaseApplication.getInstance().mLocationClient.setLocationOption(BaseApplication.getInstance().mLocationOption);
                                // The client is stopped before starting again so that the option
                                // set on the line above takes effect on the new run.
                                BaseApplication.getInstance().mLocationClient.stopLocation();
                                BaseApplication.getInstance().mLocationClient.startLocation();
                            }
                        } else {
                            ToastManage.s(getContext(), "获取权限成功，部分权限未正常授予");
                        }
                    }

                    @Override
                    public void noPermission(List<String> denied, boolean quick) {
                        // quick is true when the user has denied permanently. In that case the
                        // system settings page for the app is opened, because asking again would
                        // not show a prompt.
                        if (quick) {
                            ToastManage.s(getContext(), "被永久拒绝授权，请手动授予权限");
                            //如果是被永久拒绝就跳转到应用权限系统设置页面
                            XXPermissions.gotoPermissionSettings(getContext());
                        } else {
                            ToastManage.s(getContext(), "获取权限失败");
                        }
                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Runs on the main thread for push-count events. Grade "0" reloads the project list at the
     * current page, since page is not reset here as it is in the EventAll handler. Any other grade
     * reloads tiles through iniOther2.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void event(EventJPushCount count) {
        if (Hawk.get("grade").equals("0")) {
            requestYzhuList();
        } else {
            iniOther2();
        }
    }

    /**
     * Fetches home data for non-"0" grades. It rebuilds the first grid (project, review and
     * finance tiles with counts) and the second grid (shortcut tiles), updates the badge total,
     * and ends the pull refresh. It builds the same lists and counts as iniOther, without the log
     * lines.
     */
    private void iniOther2() {
        HomeApi api = new HomeApi(new AsyCallBack<HomeApi.Data>() {

            @Override
            public void onSuccess(String toast, int type, HomeApi.Data info) throws Exception {
                super.onSuccess(toast, type, info);
                // The banners are set before the tiles, so the carousel still updates even if a
                // later step throws inside this callback.
                setBanner(info.data.banner_list);
                List<LocalData.OrderUpBean> list = new ArrayList<>();
                // Each tile appears only when its server flag equals exactly 1. Its badge number
                // is the count passed as the third argument, and 0 hides the badge.
                if (info.data.establish==1){
                    list.add(new LocalData.OrderUpBean(R.mipmap.project_1, "创建项目",0));
                }
                // The project count depends on grade. "5" uses foreman_count, "6" uses
                // worker_count, "7" uses jgmain_count, and every other grade keeps project_count.
                // For example, grade "6" with worker_count 4 gives the project tile a badge of 4.
                int proNum=info.data.project_count;
                if (!Hawk.get("grade").toString().equals("5")){
                    if (Hawk.get("grade").toString().equals("6")){
                        proNum=info.data.worker_count;
                    }else if (Hawk.get("grade").toString().equals("7")){
                        proNum=info.data.jgmain_count;
                    }
                }else {
                    proNum=info.data.foreman_count;
                }

                if (info.data.project == 1) {
                    list.add(new LocalData.OrderUpBean(R.mipmap.project_2, "项目列表", proNum));
                }
                // shNum and caiwuNum stay 0 unless their tiles are shown, so hidden sections add
                // nothing to the badge total.
                int shNum=0;
                if (info.data.examine==1){
                    list.add(new LocalData.OrderUpBean(R.mipmap.project_3, "审核", info.data.examine_count));
                    shNum=info.data.examine_count;
                }
                int caiwuNum=0;
                if (info.data.finance==1){
                    list.add(new LocalData.OrderUpBean(R.mipmap.project_4, "财务审核", info.data.finance_count));
                    caiwuNum=info.data.finance_count;
                }

                // Only the three first-grid counts are summed. The second-grid counts jlmain_count
                // and jlmain_count1 are left out. Example: proNum 4 plus shNum 2 plus caiwuNum 0
                // gives 6, which is sent to JPush and to the brand badge.
                int zcount = proNum+shNum+caiwuNum;

                //设置角标
                JPushInterface.setBadgeNumber(getContext(), zcount);

                // Saved so that onPause can repost the same total as a notification badge.
                jg_count=zcount;
                // Any exception from the broadcast is swallowed, so a badge failure cannot stop
                // the tile grids from updating below.
                try {
                    if (BrandUtil.isBrandVivo()){
                        SetVivoBadge(zcount);

                    }
                } catch (Exception e) {
                }

                // The local variable is pointed at a new ArrayList right after this call. The
                // first grid keeps its own list, and the second grid's tiles never mix into it.
                adapter.setNewData(list);
                list = new ArrayList<>();
                if (info.data.mail == 1) {
                    list.add(new LocalData.OrderUpBean(R.mipmap.contact, "通讯录", 0));
                }
                if (info.data.is_xz == 1) {
                    list.add(new LocalData.OrderUpBean(R.mipmap.ic_home_salary, "薪资查看", 0));
                }
                if (info.data.is_nei == 1) {
                    list.add(new LocalData.OrderUpBean(R.mipmap.ic_home_salary, "工费查看", 0));
                }
                if (info.data.is_gzzs==1){
                    list.add(new LocalData.OrderUpBean(R.mipmap.ic_home_bx, "报销查看", 0));
                }

                // Both the 增项审核 and 介绍费审核 tiles depend on the same is_xszx flag, so they appear
                // and disappear together. Their badges come from jlmain_count and jlmain_count1.
                if (info.data.is_xszx==1){
                    list.add(new LocalData.OrderUpBean(R.mipmap.ic_home_zx, "增项审核", info.data.jlmain_count));
                }
                if (info.data.is_xszx==1){
                    list.add(new LocalData.OrderUpBean(R.mipmap.ic_home_jsf, "介绍费审核", info.data.jlmain_count1));
                }

                // The second grid is hidden when no tile is enabled, and shown again when one is.
                if (list.size() == 0) {
                    rv2.setVisibility(View.GONE);
                } else {
                    rv2.setVisibility(View.VISIBLE);
                }
                adapter2.setNewData(list);
                // Stops the refresh animation once the data is in. The refresh listener also calls
                // finishRefresh right away, without waiting for this callback.
                pull.finishRefresh();
            }

            @Override
            public void onFail(String toast, int type) throws Exception {
                super.onFail(toast, type);
                // Ends the refresh on failure too. Without this, a failed request started by
                // pull-to-refresh could leave the header spinning.
                pull.finishRefresh();
            }
        });
        // The user id is read from Hawk on every request. The request is sent asynchronously, and
        // its result arrives in the AsyCallBack above.
        api.uid = (String) Hawk.get("uid");
        api.execute(getContext(), false);
    }

    /**
     * Shows a count as a notification badge. On API 26 and later it first makes sure the channel
     * exists, with badges allowed. It then builds a notification that opens ACT_Main, sets the
     * count both through setNumber and through a reflected setMessageCount on the notification's
     * extraNotification field, and posts it.
     */
    private void SetXiaomi(int count) {
        if (count==0){
            return;
        }
        // Channels exist only from API 26. Creating a channel with an id that already exists does
        // not add a second channel, so calling this on every badge update is allowed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel mChannel = new NotificationChannel("com.lc.mingchuangjiaju", "mcjj", NotificationManager.IMPORTANCE_DEFAULT);
            mChannel.setShowBadge(true);
            mNotificationManager.createNotificationChannel(mChannel);
        }

        NotificationCompat.Builder builder = null;
        Intent pi=new Intent(getContext(), ACT_Main.class);
        // The request code is notificationId, which changes with each post, so each notification
        // gets its own PendingIntent.
        PendingIntent pendingIntent = PendingIntent.getActivity(getContext(), notificationId, pi, 0);
        builder = new NotificationCompat.Builder(getContext(), "com.lc.mingchuangjiaju")
                .setContentTitle("简装通")
                .setLargeIcon(BitmapFactory.decodeResource(getActivity().getResources(), R.mipmap.app_logo))
                .setSmallIcon(R.mipmap.app_logo)
                .setAutoCancel(true)
                .setContentIntent(pendingIntent)
                .setChannelId("com.lc.mingchuangjiaju");
        builder.setNumber(count);
        builder.setBadgeIconType(NotificationCompat.BADGE_ICON_SMALL);

        Notification notification = builder.build();
        // 通过反射设置小米桌面角标数
        try {
            // Where the notification class has no extraNotification field or no setMessageCount
            // method, the exception is caught and printed. The notification is still posted with
            // setNumber only.
            Field field = notification.getClass().getDeclaredField("extraNotification");
            Object extraNotification = field.get(notification);
            Method method = extraNotification.getClass().getDeclaredMethod("setMessageCount", int.class);
            method.invoke(extraNotification, count);
            Log.e("-----????xiaomi","eeee c:"+count);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Posts under the current id and then increments it. Earlier badge notifications stay
        // posted until onResume calls cancelAll.
        mNotificationManager.notify(notificationId++, notification);
    }
    /**
     * Sends a launcher broadcast that carries this package name, the launcher activity class name
     * and the count. The receiver-include-background flag is read by reflection, so on a platform
     * without that constant invokeIntconstants returns 0 and addFlags(0) leaves the intent
     * unchanged.
     */
    private void SetVivoBadge(int count){
        Intent intent = new Intent();
        String action = "launcher.action.CHANGE_APPLICATION_NOTIFICATION_NUM";
        String packgeNameKey = "packageName";
        String classNameKey = "className";
        String notificationNumKey = "notificationNum";
        String className = "com.lc.mingchuangjiaju.base.LauncherActivity";
        String packageNames = "com.lc.mingchuangjiaju";
        intent.setAction(action);
        intent.putExtra(packgeNameKey,packageNames);
        intent.putExtra(classNameKey,className);
        intent.putExtra(notificationNumKey,count);
        int FLAG_RECEIVER_INCLUDE_BACKGROUND = invokeIntconstants(Intent.class.getCanonicalName(),"FLAG_RECEIVER_INCLUDE_BACKGROUND",0);
        intent.addFlags(FLAG_RECEIVER_INCLUDE_BACKGROUND);
        getActivity().sendBroadcast(intent);
    }


    /**
     * Reads a static int field by class and field name through reflection. Because the field is
     * static, the object passed to get is ignored. Any failure returns defValue: a missing class,
     * a missing field, an inaccessible field, or a value that is not an int. Example: an unknown
     * field name makes it return 0 when defValue is 0.
     */
    public int invokeIntconstants(final String className, final String fieldName,int defValue) {
        try {
            Class reflectClazz = Class.forName(className);
            Field reflectField = reflectClazz.getDeclaredField(fieldName);
            return (int)reflectField.get(reflectClazz);
        } catch (Exception e) {
            e.printStackTrace();
            return defValue;
        } catch (Throwable e) {
            return defValue;
        }
    }



    /**
     * Sets the title and makes the top bar's background fully transparent with alpha 0, so the
     * content behind it shows through.
     */
    private void initopbar() {
        topbar.setTitle("首页");
        topbar.setBackgroundAlpha(0);
    }
    /**
     * Written by getIngId and read by the XAdapter row click right after getIngId runs. They
     * describe the current stage of whichever project row was last tapped.
     */
    private String ingStr="",ingTypes="";
    /**
     * Index of the current stage inside stage_list, set by getIngId and passed to project detail
     * as "po".
     */
    private int yz_po=0;
    /**
     * Runs for any EventAll post. It resets paging to page 1 before reloading so the project list
     * is replaced rather than appended, then checks the app state in isForeground to schedule a
     * delayed clearing of push notifications.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void event(EventAll eventAll) {

        page = 1;
        if (Hawk.get("grade").toString().equals("0")) {
            requestYzhuList();
        } else {
            iniOther();
        }
        //应用在前台时延时清除推送通知
        isForeground();
    }

    /**
     * Sets up the recycler views and the pull listeners. Grade "0" shows the owner layout
     * (yezhuLl) with the paged project list in rv3. Every other grade shows the other layout
     * (yewuyuanLl) with the two tile grids.
     */
    private void iniRv() {
        rv1.setLayoutManager(new GridLayoutManager(getContext(), 4));
        rv1.setAdapter(adapter = new Adapter());
        if (Hawk.get("grade").toString().equals("0")) {
            yezhuLl.setVisibility(View.VISIBLE);
            yewuyuanLl.setVisibility(View.GONE);
        } else {
            yezhuLl.setVisibility(View.GONE);
            yewuyuanLl.setVisibility(View.VISIBLE);
        }
        rv2.setLayoutManager(new GridLayoutManager(getContext(), 4));
        rv2.setAdapter(adapter2 = new Adapter());

        rv3.setLayoutManager(new LinearLayoutManager(getContext()));
        rv3.setAdapter(xAdapter = new XAdapter());
        // The empty view is set once here, and requestYzhuList sets it again when a first page
        // comes back empty.
        xAdapter.setEmptyView(R.layout.empty_msg, rv3);

        // Load-more only pages for grade "0". Example: page 1 with total 3 asks for page 2; page 3
        // with total 3 reports no more data. The loading footer is finished right away instead of
        // waiting for the response.
        pull.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                if (Hawk.get("grade").toString().equals("0")) {
                    if (total > page) {
                        page++;
                        requestYzhuList();
                        pull.finishLoadMore();
                    } else {
                        pull.finishLoadMoreWithNoMoreData();
                    }
                } else {
                    // Other grades have no paged list, so load-more is closed immediately.
                    pull.finishLoadMore();
                }
            }
        });

        // Pull-to-refresh resets page to 1 and reloads whichever data the grade uses.
        // finishRefresh is called here at once, and iniOther calls it again when its response
        // arrives.
        pull.setOnRefreshListener(refreshLayout -> {
            page = 1;
            if (Hawk.get("grade").toString().equals("0")) {
                requestYzhuList();
            } else {
                iniOther();
            }
            pull.finishRefresh();
        });


    }

    /**
     * Called from first visibility, pull-to-refresh and EventAll. The HomeApi response it handles
     * drives both tile grids and the badge total. On vivo-branded devices it also logs the badge
     * broadcast.
     */
    private void iniOther() {
        HomeApi api = new HomeApi(new AsyCallBack<HomeApi.Data>() {

            @Override
            public void onSuccess(String toast, int type, HomeApi.Data info) throws Exception {
                super.onSuccess(toast, type, info);
                setBanner(info.data.banner_list);
                List<LocalData.OrderUpBean> list = new ArrayList<>();
                if (info.data.establish==1){
                    list.add(new LocalData.OrderUpBean(R.mipmap.project_1, "创建项目",0));
                }
                // Starts from project_count and swaps in the count that matches the grade.
                // Example: grade "7" with jgmain_count 9 gives proNum 9, and grade "3" keeps
                // project_count.
                int proNum=info.data.project_count;
                if (!Hawk.get("grade").toString().equals("5")){
                    if (Hawk.get("grade").toString().equals("6")){
                        proNum=info.data.worker_count;
                    }else if (Hawk.get("grade").toString().equals("7")){
                        proNum=info.data.jgmain_count;
                    }
                }  else {
                    proNum=info.data.foreman_count;
                }

                if (info.data.project == 1) {
                    list.add(new LocalData.OrderUpBean(R.mipmap.project_2, "项目列表", proNum));
                }
                int shNum=0;
                if (info.data.examine==1){
                    list.add(new LocalData.OrderUpBean(R.mipmap.project_3, "审核", info.data.examine_count));
                    shNum=info.data.examine_count;
                }
                int caiwuNum=0;
                if (info.data.finance==1){
                    list.add(new LocalData.OrderUpBean(R.mipmap.project_4, "财务审核", info.data.finance_count));
                    caiwuNum=info.data.finance_count;
                }

                // Example: a project tile showing 3, a review tile showing 5 and no finance tile
                // give 8. A tile that is not shown does not add its count.
                int zcount = proNum+shNum+caiwuNum;

                //设置角标
                JPushInterface.setBadgeNumber(getContext(), zcount);
                Log.e("---Mi 0","小米推送角标设置");
                jg_count=zcount;
                try {
                    if (BrandUtil.isBrandVivo()){
                        Log.e("----vivo","-----true");
                        SetVivoBadge(zcount);

                    }
                } catch (Exception e) {
                }

                // The first grid takes the list built so far. The variable is then rebound to a
                // new list for the second grid, so the two grids never share a list.
                adapter.setNewData(list);
                list = new ArrayList<>();
                if (info.data.mail == 1) {
                    list.add(new LocalData.OrderUpBean(R.mipmap.contact, "通讯录", 0));
                }
                if (info.data.is_xz == 1) {
                    list.add(new LocalData.OrderUpBean(R.mipmap.ic_home_salary, "薪资查看", 0));
                }
                if (info.data.is_nei == 1) {
                    list.add(new LocalData.OrderUpBean(R.mipmap.ic_home_salary, "工费查看", 0));
                }

                if (info.data.is_gzzs==1){
                    list.add(new LocalData.OrderUpBean(R.mipmap.ic_home_bx, "报销查看", 0));
                }

                if (info.data.is_xszx==1){
                    list.add(new LocalData.OrderUpBean(R.mipmap.ic_home_zx, "增项审核", info.data.jlmain_count));
                }
                if (info.data.is_xszx==1){
                    list.add(new LocalData.OrderUpBean(R.mipmap.ic_home_jsf, "介绍费审核", info.data.jlmain_count1));
                }


                // An empty shortcut list hides rv2 entirely instead of leaving a blank row.
                if (list.size() == 0) {
                    rv2.setVisibility(View.GONE);
                } else {
                    rv2.setVisibility(View.VISIBLE);
                }
                adapter2.setNewData(list);
                pull.finishRefresh();
            }

            @Override
            public void onFail(String toast, int type) throws Exception {
                super.onFail(toast, type);
                // Stops the refresh header when the request fails.
                pull.finishRefresh();
            }
        });
        api.uid = (String) Hawk.get("uid");
        api.execute(getContext(), false);
    }

    /**
     * Loads one page of projects for grade "0", with the page number taken from the page field.
     * The server's page, total and per_page replace the local paging state. On page 1 the list is
     * replaced; on later pages rows are appended. The badge is then set from news_count and the
     * banners are refreshed.
     */
    private void requestYzhuList() {
        YezhuListApi api = new YezhuListApi(new AsyCallBack<YezhuListApi.Data>() {
            @Override
            public void onSuccess(String toast, int type, YezhuListApi.Data info) throws Exception {
                super.onSuccess(toast, type, info);
                // The page number from the server replaces the local one, so the next load-more
                // increments from the page the server actually returned.
                page = info.data.page;
                total = info.data.total;
                pageSize = info.data.per_page;


                // For this grade the badge total is the server's news_count, not a sum of tile
                // counts.
                JPushInterface.setBadgeNumber(getContext(), info.data.news_count);
                jg_count=info.data.news_count;
                try {
                    if (BrandUtil.isBrandVivo()){
                        SetVivoBadge(info.data.news_count);

                    }
                } catch (Exception e) {
                }
                if (page == 1) {
                    // On the first page the field takes the response list itself. Later pages are
                    // appended into that same object, and notifyDataSetChanged redraws the rows.
                    list = info.data.list;
                    xAdapter.setNewData(list);

                } else {
                    list.addAll(info.data.list);
                    xAdapter.notifyDataSetChanged();
                }
                // Only a page that leaves the list empty shows the empty view and the toast.
                // Appending a later page to a non-empty list never triggers them.
                if (list != null && list.size() == 0) {
                    xAdapter.setEmptyView(R.layout.empty_msg, rv3);
                    ToastManage.s(getContext(), "暂无数据");
                }
                // Banners are updated last, after the list, on every successful page load,
                // including load-more pages.
                setBanner(info.data.banner_list);
            }

            @Override
            public void onFail(String toast, int type, Object info) throws Exception {
                super.onFail(toast, type, info);
            }
        });
        api.uid = (String) Hawk.get("uid");
        // Sends the current page field. Load-more increments it first, and refresh and events
        // reset it to 1 first.
        api.page = page;
        api.execute(getContext(), false);
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && !isOne) {
            new Handler().post(() -> {
                isOne = true;
                page = 1;
                if (Hawk.get("grade").toString().equals("0")) {
                    requestYzhuList();
                } else {
                    iniOther();
                }
            });
        }
    }

    /**
     * Gives the carousel a fresh ImageAdapter on every call, with a circle indicator placed 10 dp
     * from the bottom, a zoom-out page transformer and auto start. Tapping a banner whose
     * jump_type_id is "3" opens FRT_webview with its url; any other type does nothing.
     */
    private void setBanner(List<HomeApi.Data.DataBean.Banner> banners) {
        IndicatorConfig.Margins margins = new IndicatorConfig.Margins();
        margins.bottomMargin = QMUIDisplayHelper.dp2px(getContext(), 10);
        ImageAdapter mImageAdapter = new ImageAdapter(banners);
        banner.setAdapter(mImageAdapter)
                .setOrientation(Banner.HORIZONTAL)
                .setIndicator(new CircleIndicator(getContext()))
                .setUserInputEnabled(false)
                .setIndicatorMargins(margins)
                .setUserInputEnabled(true)
                .setPageTransformer(new ZoomOutPageTransformer())
                .start()
        ;
        mImageAdapter.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(Object data, int position) {
                // position indexes the banners list captured by this listener, which belongs to
                // the adapter created in the same call.
                if (banners.get(position).jump_type_id.equals("3")) {
                    FRT_webview frt_webview = new FRT_webview();
                    Bundle bundle = new Bundle();
                    bundle.putString("url", banners.get(position).url);
                    bundle.putString("title", "简装通");
                    frt_webview.setArguments(bundle);
                    startFragment(frt_webview);
                }
            }
        });
    }

    /**
     * Carousel adapter that binds each banner's picture into a full-size ImageView through
     * GlideLoder.
     */
    public class ImageAdapter extends BannerAdapter<HomeApi.Data.DataBean.Banner, ImageAdapter.BannerViewHolder> {
        public ImageAdapter(List<HomeApi.Data.DataBean.Banner> datas) {
            super(datas);
        }

        @Override
        public void onBindView(BannerViewHolder holder, HomeApi.Data.DataBean.Banner data, int position, int size) {
            GlideLoder.setImg(getContext(), data.picture, holder.imageView, 2);
        }


        @Override
        public BannerViewHolder onCreateHolder(ViewGroup parent, int viewType) {
            //注意，必须设置为match_parent，这个是viewpager2强制要求的
            ImageView imageView = new ImageView(parent.getContext());
            imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            // CENTER_CROP fills the whole page without stretching the image, cutting off any
            // overflow at the edges.
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            return new BannerViewHolder(imageView);
        }

        class BannerViewHolder extends RecyclerView.ViewHolder {
            ImageView imageView;

            public BannerViewHolder(@NonNull ImageView view) {
                super(view);
                this.imageView = view;
            }
        }
    }

    /**
     * Opens the new-project form with whatever bean holds. The create-project flow must assign
     * bean first: a blank ProjectBean for a new project, or a parsed draft to continue one.
     */
    private void goFrt() {
        FRT_new_project frt_new_project = new FRT_new_project();
        Bundle bundle = new Bundle();
        bundle.putSerializable("bean", bean);
        frt_new_project.setArguments(bundle);
        startFragment(frt_new_project);
    }

    /**
     * Tile grid adapter. Each tile shows an icon, a title and a count badge. A tap is routed by
     * comparing the title string, so the titles used when the tile lists are built must match
     * these case labels exactly.
     */
    public class Adapter extends BaseQuickAdapter<LocalData.OrderUpBean, BaseViewHolder> {

        public Adapter() {
            super(R.layout.item_project);
        }

        @Override
        protected void convert(BaseViewHolder helper, LocalData.OrderUpBean item) {
            ImageView iv = helper.getView(R.id.img_iv);
            iv.setImageResource(item.getImg());
            helper.setText(R.id.name_tv, item.getTitle());

            BGABadgeTextView bgaBadgeTextView = helper.getView(R.id.badge);
            bgaBadgeTextView.showCirclePointBadge();
            // The badge is hidden when the count is 0. Above 99 it shows "99+" at 7 sp; for
            // example, a count of 150 shows "99+" and a count of 42 shows "42".
            bgaBadgeTextView.showTextBadge("" + item.getNum());
            if (item.getNum() == 0) {
                bgaBadgeTextView.setVisibility(View.GONE);
            } else {
                bgaBadgeTextView.setVisibility(View.VISIBLE);
            }
            if (item.getNum() > 99) {
                bgaBadgeTextView.getBadgeViewHelper().setBadgeTextSizeSp(7);
                bgaBadgeTextView.showTextBadge("99+");
            }
            helper.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    switch (item.getTitle()) {
                        case "创建项目":
                            // Before opening the new-project form, asks the server whether an
                            // unfinished draft exists. A "no draft" message, or a data object with
                            // an empty title, opens a blank form. Otherwise a dialog offers to
                            // continue the draft or discard it.
                            IsCreatProjectApi api = new IsCreatProjectApi(new BaseDialogCallback<String>(getContext()) {
                                @Override
                                public void onSuccess(String toast, int type, String info) throws Exception {
                                    super.onSuccess(toast, type, info);
                                    JSONObject jsonObject = new JSONObject(info);
                                    // The decision rests on an exact match of the server's message
                                    // text. Any other message leads on to the data object check
                                    // below.
                                    if (jsonObject.getString("message").equals("无待完善项目")) {
                                        bean = new ProjectBean();
                                        goFrt();
                                    } else {
                                        JSONObject jsonObject1 = jsonObject.getJSONObject("data");
                                        if (jsonObject1 == null || TextUtils.isEmpty(jsonObject1.getString("title"))) {
                                            bean = new ProjectBean();
                                            goFrt();
                                        } else {
                                            ExitDialog dialog = new ExitDialog(getContext());
                                            dialog.setContentTv("您还有未完善的项目，是否继续填写");
                                            dialog.setCancelContext("舍弃");
                                            dialog.setSureContext("继续");
                                            dialog.setOnExitLisner(new ExitDialog.OnExitLisner() {
                                                @Override
                                                public void onSure() {
                                                    dialog.dismiss();
                                                    try {
                                                        // On "continue", the draft JSON is parsed into a
                                                        // ProjectBean, and goFrt opens the form with that
                                                        // draft prefilled.
                                                        bean = new Gson().fromJson(jsonObject.getJSONObject("data").toString(), ProjectBean.class);
                                                        goFrt();
                                                    } catch (JSONException e) {
                                                        e.printStackTrace();
                                                    }
                                                }

                                                @Override
                                                public void onCancel() {
                                                    dialog.dismiss();
                                                    try {
                                                        // On "discard", the draft is parsed only so that its
                                                        // id can be sent to DelProjectApi.
                                                        bean = new Gson().fromJson(jsonObject.getJSONObject("data").toString(), ProjectBean.class);
                                                        Log.e("---??",bean.id+"///");
                                                    } catch (JSONException e) {
                                                        e.printStackTrace();
                                                        Log.e("---??","///"+e.toString());
                                                    }
                                                    DelProjectApi api = new DelProjectApi(new BaseDialogCallback<DelProjectApi.Data>(getContext()) {
                                                        @Override
                                                        public void onSuccess(String toast, int type, DelProjectApi.Data info) throws Exception {
                                                            super.onSuccess(toast, type, info);
                                                            ToastManage.s(getContext(), toast);
                                                            // A successful delete resets bean to a blank project
                                                            // but does not open the form. The user taps the tile
                                                            // again to start a new project.
                                                            bean = new ProjectBean();
                                                        }

                                                        @Override
                                                        public void onFail(String toast, int type) throws Exception {
                                                            super.onFail(toast, type);
                                                            ToastManage.s(getContext(), toast);
                                                        }
                                                    });
                                                    api.id = bean.id;
                                                    api.uid = (String) Hawk.get("uid");
                                                    api.execute(getContext(), false);
                                                }
                                            });
                                            dialog.show();
                                        }


                                    }
                                }

                                @Override
                                public void onFail(String toast, int type) throws Exception {
                                    super.onFail(toast, type);
                                    Log.e("---???","fail"+toast);
                                    ToastManage.s(getContext(), toast);
                                }
                            });
                            api.uid = (String) Hawk.get("uid");
                            api.execute(getContext(), false);
                            break;
                        case "项目列表":
                            // The tag is written both to Hawk and to the Bundle. The list tile
                            // uses "0" and the review tile uses "1", so both open FRT_TAB_project
                            // in different modes.
                            Hawk.put("tag", "0");
                            FRT_TAB_project frt_tab_project = new FRT_TAB_project();
                            Bundle bundle = new Bundle();
                            bundle.putString("tag", "0");
                            bundle.putInt("po", 0);
                            frt_tab_project.setArguments(bundle);
                            startFragment(frt_tab_project);
                            break;
                        case "审核":
                            Hawk.put("tag", "1");
                            FRT_TAB_project frt_tab_project1 = new FRT_TAB_project();
                            Bundle bundle1 = new Bundle();
                            bundle1.putString("tag", "1");
                            bundle1.putInt("po", 0);
                            frt_tab_project1.setArguments(bundle1);

                            startFragment(frt_tab_project1);
                            break;
                        case "财务审核":
                            FRT_TAB_project_finance frt_tab_project_finance = new FRT_TAB_project_finance();
                            Bundle bundle2 = new Bundle();
                            bundle2.putInt("po", 0);
                            bundle2.putInt("loc", 0);
                            frt_tab_project_finance.setArguments(bundle2);
                            startFragment(frt_tab_project_finance);
                            break;
                        case "通讯录":
                            FRT_contact_book frt_contact_book = new FRT_contact_book();
                            Bundle bundle3 = new Bundle();
                            bundle3.putInt("tag", 0);
                            frt_contact_book.setArguments(bundle3);
                            startFragment(frt_contact_book);
                            break;
                        case "薪资查看":
                            FRT_salary frt_salary = new FRT_salary();
                            startFragment(frt_salary);
                            break;
                        case "工费查看":
                            FRT_woker_fee_list frt_woker_fee_list = new FRT_woker_fee_list();
                            startFragment(frt_woker_fee_list);
                            break;
                        case "报销查看":
                            FRT_woker_header_fee_list frt_woker_header_fee_list = new FRT_woker_header_fee_list();
                            startFragment(frt_woker_header_fee_list);
                            break;
                        // 增项审核 and 介绍费审核 open the same FRT_change_list with an empty project_id.
                        // Only type differs: 1 for 增项审核 and 7 for 介绍费审核.
                        case "增项审核":
                            FRT_change_list frt_change_list = new FRT_change_list();
                            Bundle bundle4 = new Bundle();
                            bundle4.putString("project_id", "");
                            bundle4.putInt("type", 1);
                            frt_change_list.setArguments(bundle4);
                            startFragment(frt_change_list);
                            break;
                        case "介绍费审核":
                            FRT_change_list frt_change_list1 = new FRT_change_list();
                            Bundle bundle5 = new Bundle();
                            bundle5.putString("project_id", "");
                            bundle5.putInt("type", 7);
                            frt_change_list1.setArguments(bundle5);
                            startFragment(frt_change_list1);
                            break;
                    }
                }
            });
        }
    }

    /**
     * Adapter for grade "0" project rows. Each row shows the cover image, the current stage name,
     * area, style, price and contract type, the stage badge, and a nested horizontal list of
     * stages.
     */
    public class XAdapter extends BaseQuickAdapter<ProjectBean, BaseViewHolder> {

        public XAdapter() {
            super(R.layout.item_xiu);
        }


        @Override
        protected void convert(BaseViewHolder helper, ProjectBean item) {
            GlideLoder.setImg(getContext(), item.picUrl, (ImageView) helper.getView(R.id.pic_iv),1);
            helper.setText(R.id.name_tv, item.title);
            // The current stage label is looked up by adapter position in the list field, not from
            // item, so this relies on the row order matching list.
            helper.setText(R.id.tag_tv, getIngStr(helper.getAdapterPosition()));
            // contract_type "1" is shown as 整包; any other value is shown as 半包.
            helper.setText(R.id.tv_1, "装修面积：" + item.measure + "㎡  装修风格：" + item.style + "\n项目总额：" + item.price + "  合同：" + (item.contract_type.equals("1") ? "整包" : "半包"));
            helper.setText(R.id.time_tv, item.to_term + "");
            helper.getView(R.id.badge).setVisibility(item.stage_status_count == 0 ? View.GONE : View.VISIBLE);
            BGABadgeTextView bgaBadgeTextView = helper.getView(R.id.badge);
            bgaBadgeTextView.showCirclePointBadge();
            bgaBadgeTextView.showTextBadge(item.stage_status_count + "");
            if (item.stage_status_count == 0) {
                bgaBadgeTextView.setVisibility(View.GONE);
            } else {
                bgaBadgeTextView.setVisibility(View.VISIBLE);
            }
            if (item.stage_status_count > 99) {
                bgaBadgeTextView.getBadgeViewHelper().setBadgeTextSizeSp(7);
                bgaBadgeTextView.showTextBadge("99+");
            }
            // Each bind gives the nested list a new CAdapter that carries this row's position. A
            // stage tap can then find the parent project in list.
            RecyclerView rv = helper.getView(R.id.c_rv);
            rv.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
            CAdapter cAdapter = new CAdapter(helper.getAdapterPosition());
            rv.setAdapter(cAdapter);
            cAdapter.setNewData(item.stage_list);
            // A row tap opens project detail on the current stage. getIngId is called inside the
            // first Bundle put, so ingStr, ingTypes and yz_po are updated before the following
            // puts read them.
            helper.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    FRT_project_det frt = new FRT_project_det();
                    Bundle bundle = new Bundle();
                    bundle.putString("tag", "1");
                    bundle.putString("id", item.id);
                    bundle.putInt("ingId", getIngId(helper.getAdapterPosition()));
                    bundle.putString("ingStr", ingStr);
                    bundle.putString("ingType", ingTypes);
                    bundle.putString("ingMoneyType", item.type);
                    bundle.putInt("po", yz_po);

                    bundle.putString("title", item.title);
                    bundle.putSerializable("bean", bean);
                    frt.setArguments(bundle);
                    startFragment(frt);
                }
            });
        }
    }

    /**
     * Returns the title of the first stage whose types is 1, or "" when there is none or
     * stage_list is empty. Example: types [4, 1, 0] returns the second stage's title.
     */
    private String getIngStr(int po) {
        String ingStr = "";
        for (int i = 0; i < list.get(po).stage_list.size(); i++) {
            if (list.get(po).stage_list.get(i).types == 1) {
                ingStr = list.get(po).stage_list.get(i).title;
                break;
            }
        }
        return ingStr;
    }

    /**
     * Starts from the first stage and moves to the first stage whose types is 1. stage_list must
     * not be empty, since get(0) is read first. yz_po is that stage's index, 0 when none has types 1.
     */
    private int getIngId(int po) {
        // Example: stage types [4, 4, 1, 0] gives the id and title of index 2, with yz_po 2. If
        // every stage has types 4, the id and title of index 0 are kept.
        int ingId = list.get(po).stage_list.get(0).id;
        yz_po = 0;
        ingStr = list.get(po).stage_list.get(0).title;
        ingTypes = getCase(list.get(po).stage_list.get(0).types);
        for (int i = 0; i < list.get(po).stage_list.size(); i++) {
            if (list.get(po).stage_list.get(i).types == 1) {
                ingId = list.get(po).stage_list.get(i).id;
                ingStr = list.get(po).stage_list.get(i).title;
                ingTypes = getCase(list.get(po).stage_list.get(i).types);
                yz_po = i;
                break;
            }
        }
        return ingId;
    }

    /**
     * Adapter for one project's stages. po is the parent row's index into list, and it is read at
     * tap time, so it refers to whatever list holds by then.
     */
    public class CAdapter extends BaseQuickAdapter<ProjectBean.StageBean, BaseViewHolder> {
        int po;

        public CAdapter(int po) {
            super(R.layout.item_c_ciu);
            this.po = po;
        }

        @Override
        protected void convert(BaseViewHolder helper, ProjectBean.StageBean item) {
            ImageView iv = helper.getView(R.id.pic_iv);
            helper.setText(R.id.name_tv, item.title);
            // The icon depends on both the stage status and the stage title. A title not listed in
            // NowIcon leaves the recycled ImageView with whatever icon it had before.
            NowIcon(item.types, item.title, iv);
            helper.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    FRT_project_det frt = new FRT_project_det();
                    Bundle bundle = new Bundle();
                    bundle.putString("tag", "1");
                    // The project id and title come from list.get(po). The stage id, title, status
                    // label and money type come from the tapped stage itself.
                    bundle.putString("id", list.get(po).id);
                    bundle.putInt("ingId", item.id);
                    bundle.putString("ingStr", item.title);
                    bundle.putString("ingType", getCase(item.types));
                    bundle.putString("ingMoneyType", item.type+"");
                    // po is this stage's position in the nested list, so project detail opens on
                    // the tapped stage rather than the current one.
                    bundle.putInt("po", helper.getLayoutPosition());
                    bundle.putString("title", list.get(po).title);
                    bundle.putSerializable("bean", bean);
                    frt.setArguments(bundle);
                    startFragment(frt);
                }
            });
        }
    }

    /**
     * Picks a stage icon. The resource set follows types: 0 gray, 1 green, 2 orange, 3 red, 4
     * alpha. The suffix follows the title's place in a fixed order of 13 stage names. Example:
     * types 2 and 木工阶段 give orange_4. Any other types or title leaves the image unchanged.
     */
    private void NowIcon(int types, String title, ImageView iv) {
        switch (types) {
            case 0:
                switch (title) {
                    case "开工准备":
                        iv.setImageResource(R.mipmap.gray_0);
                        break;
                    case "水电改造":
                        iv.setImageResource(R.mipmap.gray_1);
                        break;
                    case "材料进场":
                        iv.setImageResource(R.mipmap.gray_2);
                        break;
                    case "泥水阶段":
                        iv.setImageResource(R.mipmap.gray_3);
                        break;
                    case "木工阶段":
                        iv.setImageResource(R.mipmap.gray_4);
                        break;
                    case "收中期款":
                        iv.setImageResource(R.mipmap.gray_5);
                        break;
                    case "成品定制":
                        iv.setImageResource(R.mipmap.gray_6);
                        break;
                    case "油漆阶段":
                        iv.setImageResource(R.mipmap.gray_7);
                        break;
                    case "成品安装":
                        iv.setImageResource(R.mipmap.gray_8);
                        break;
                    case "铺木地板":
                        iv.setImageResource(R.mipmap.gray_9);
                        break;
                    case "尾活处理":
                        iv.setImageResource(R.mipmap.gray_10);
                        break;
                    case "完工验收":
                        iv.setImageResource(R.mipmap.gray_11);
                        break;
                    case "收尾款":
                        iv.setImageResource(R.mipmap.gray_12);
                        break;
                }
                break;
            // The same 13 titles map to suffixes 0 to 12 in every status set, so adding a stage
            // name means adding a case under all five status sets.
            case 1:
                switch (title) {
                    case "开工准备":
                        iv.setImageResource(R.mipmap.green_0);
                        break;
                    case "水电改造":
                        iv.setImageResource(R.mipmap.green_1);
                        break;
                    case "材料进场":
                        iv.setImageResource(R.mipmap.green_2);
                        break;
                    case "泥水阶段":
                        iv.setImageResource(R.mipmap.green_3);
                        break;
                    case "木工阶段":
                        iv.setImageResource(R.mipmap.green_4);
                        break;
                    case "收中期款":
                        iv.setImageResource(R.mipmap.green_5);
                        break;
                    case "成品定制":
                        iv.setImageResource(R.mipmap.green_6);
                        break;
                    case "油漆阶段":
                        iv.setImageResource(R.mipmap.green_7);
                        break;
                    case "成品安装":
                        iv.setImageResource(R.mipmap.green_8);
                        break;
                    case "铺木地板":
                        iv.setImageResource(R.mipmap.green_9);
                        break;
                    case "尾活处理":
                        iv.setImageResource(R.mipmap.green_10);
                        break;
                    case "完工验收":
                        iv.setImageResource(R.mipmap.green_11);
                        break;
                    case "收尾款":
                        iv.setImageResource(R.mipmap.green_12);
                        break;
                }
                break;
            case 2:
                switch (title) {
                    case "开工准备":
                        iv.setImageResource(R.mipmap.orange_0);
                        break;
                    case "水电改造":
                        iv.setImageResource(R.mipmap.orange_1);
                        break;
                    case "材料进场":
                        iv.setImageResource(R.mipmap.orange_2);
                        break;
                    case "泥水阶段":
                        iv.setImageResource(R.mipmap.orange_3);
                        break;
                    case "木工阶段":
                        iv.setImageResource(R.mipmap.orange_4);
                        break;
                    case "收中期款":
                        iv.setImageResource(R.mipmap.orange_5);
                        break;
                    case "成品定制":
                        iv.setImageResource(R.mipmap.orange_6);
                        break;
                    case "油漆阶段":
                        iv.setImageResource(R.mipmap.orange_7);
                        break;
                    case "成品安装":
                        iv.setImageResource(R.mipmap.orange_8);
                        break;
                    case "铺木地板":
                        iv.setImageResource(R.mipmap.orange_9);
                        break;
                    case "尾活处理":
                        iv.setImageResource(R.mipmap.orange_10);
                        break;
                    case "完工验收":
                        iv.setImageResource(R.mipmap.orange_11);
                        break;
                    case "收尾款":
                        iv.setImageResource(R.mipmap.orange_12);
                        break;
                }
                break;
            case 3:
                switch (title) {
                    case "开工准备":
                        iv.setImageResource(R.mipmap.red_0);
                        break;
                    case "水电改造":
                        iv.setImageResource(R.mipmap.red_1);
                        break;
                    case "材料进场":
                        iv.setImageResource(R.mipmap.red_2);
                        break;
                    case "泥水阶段":
                        iv.setImageResource(R.mipmap.red_3);
                        break;
                    case "木工阶段":
                        iv.setImageResource(R.mipmap.red_4);
                        break;
                    case "收中期款":
                        iv.setImageResource(R.mipmap.red_5);
                        break;
                    case "成品定制":
                        iv.setImageResource(R.mipmap.red_6);
                        break;
                    case "油漆阶段":
                        iv.setImageResource(R.mipmap.red_7);
                        break;
                    case "成品安装":
                        iv.setImageResource(R.mipmap.red_8);
                        break;
                    case "铺木地板":
                        iv.setImageResource(R.mipmap.red_9);
                        break;
                    case "尾活处理":
                        iv.setImageResource(R.mipmap.red_10);
                        break;
                    case "完工验收":
                        iv.setImageResource(R.mipmap.red_11);
                        break;
                    case "收尾款":
                        iv.setImageResource(R.mipmap.red_12);
                        break;
                }
                break;
            case 4:
                switch (title) {
                    case "开工准备":
                        iv.setImageResource(R.mipmap.alpha_0);
                        break;
                    case "水电改造":
                        iv.setImageResource(R.mipmap.alpha_1);
                        break;
                    case "材料进场":
                        iv.setImageResource(R.mipmap.alpha_2);
                        break;
                    case "泥水阶段":
                        iv.setImageResource(R.mipmap.alpha_3);
                        break;
                    case "木工阶段":
                        iv.setImageResource(R.mipmap.alpha_4);
                        break;
                    case "收中期款":
                        iv.setImageResource(R.mipmap.alpha_5);
                        break;
                    case "成品定制":
                        iv.setImageResource(R.mipmap.alpha_6);
                        break;
                    case "油漆阶段":
                        iv.setImageResource(R.mipmap.alpha_7);
                        break;
                    case "成品安装":
                        iv.setImageResource(R.mipmap.alpha_8);
                        break;
                    case "铺木地板":
                        iv.setImageResource(R.mipmap.alpha_9);
                        break;
                    case "尾活处理":
                        iv.setImageResource(R.mipmap.alpha_10);
                        break;
                    case "完工验收":
                        iv.setImageResource(R.mipmap.alpha_11);
                        break;
                    case "收尾款":
                        iv.setImageResource(R.mipmap.alpha_12);
                        break;
                }
                break;
            default:
                break;

        }
    }



    @Override
    public void onResume() {
        super.onResume();
        for (int i = 0; i < BaseApplication.getInstance().NotificationsList.size(); i++) {
            JPushInterface.clearNotificationById(getContext(), BaseApplication.getInstance().NotificationsList.get(i));

        }
        mNotificationManager.cancelAll();
    }

    /**
     * Turns a stage status into the label passed as ingType to project detail. Statuses 0 to 4
     * follow the same order as NowIcon's colour sets, and any other value gives "".
     */
    private String getCase(int types) {
        String type = "";
        switch (types) {
            case 0:
                type = "未开始";
                break;
            case 1:
                type = "施工中";
                break;
            case 2:
                type = "即将超期";
                break;
            case 3:
                type = "已超期";
                break;
            case 4:
                type = "完成";
                break;
        }
        return type;
    }
}
