/*
 * Lets the user pick an address from points of interest on an AMap map and hands the chosen item
 * back. Setup creates the search header in the top bar, the result list and the location client,
 * and asks for location permission. It then starts the MapView, moves the camera to the last fix
 * stored in Hawk and searches around it. Each time the camera stops, a 1000 m search runs around
 * the centre. Submitting the search field runs an unbounded keyword search, and loading more asks
 * for the next page of the current query. Location fixes are written to Hawk, where inimap,
 * selectPoi and the adapter read them. Tapping an item sends it back through both
 * setFragmentResult and EventBus, then closes the fragment.
 */
package com.lc.mingchuangjiaju.fragment.frt_home;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.MapsInitializer;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.help.Inputtips;
import com.amap.api.services.help.Tip;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hjq.permissions.OnPermission;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import com.lc.mingchuangjiaju.EventBean.EventSelectAddr;
import com.lc.mingchuangjiaju.R;
import com.lc.mingchuangjiaju.base.BaseFrt;
import com.lc.mingchuangjiaju.util.ChangeUtils;
import com.luck.picture.lib.tools.ToastManage;
import com.orhanobut.hawk.Hawk;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * onPoiItemSearched and onGetInputtips have empty bodies. Only onPoiSearched and the camera
 * callbacks do any work.
 */
public class FRT_select_addr extends BaseFrt  implements PoiSearch.OnPoiSearchListener, Inputtips.InputtipsListener, AMap.OnCameraChangeListener {
    @BindView(R.id.topbar)
    QMUITopBarLayout topbar;
    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.map)
    MapView map;
    @BindView(R.id.pull)
    SmartRefreshLayout pull;
    /**
     * Saved in onCreate, which runs before onCreateView, and passed to map.onCreate in iniData.
     */
    private Bundle bundle;

    private AMap aMap;
    private PoiSearch poiSearch;
    /**
     * The query most recently sent. onPoiSearched drops any result whose query does not equal this
     * one, so replies to superseded searches are ignored.
     */
    private PoiSearch.Query query;
    private List<Tip> mTips;
    private boolean isItemClickAction;
    private Marker marker;
    /**
     * Keyword for the next doSearchQuery. It is set by the search field and reset to empty after
     * each camera stop.
     */
    private String searchKey = "";
    private Adapter adapter;
    private boolean isfirstinput = true;
    EditText tvSearch;
    /**
     * The list the adapter displays. It is replaced by each page-1 result and extended by later
     * pages.
     */
    private List<PoiItem> poiItems;

    public AMapLocationClient mLocationClient = null;
    public AMapLocationClientOption mLocationOption = null;
    private MyLocationStyle myLocationStyle;
    /**
     * Page for the next query. New searches reset it to 1, and load-more increments it.
     */
    private int page = 1;
    @Override
    protected View onCreateView() {

        View inflate = LayoutInflater.from(getContext()).inflate(R.layout.layout_select_addr, null);
        ButterKnife.bind(this, inflate);
        // iniView must run before iniData, because iniData uses tvSearch and myLocationStyle,
        // which iniView creates.
        iniView();
        iniData();

        return inflate;
    }

    private void iniData() {
        // The MapView gets its create call before inimap asks it for the AMap.
        map.onCreate(bundle);
        inimap();
        initEdSearch();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.bundle = bundle;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The map is destroyed together with the view, and the location client is released along
        // with it.
        map.onDestroy();
        // Stops the location and releases the client with its listener.
        if (null != mLocationClient) {
            mLocationClient.onDestroy();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // MapView does not follow the fragment lifecycle by itself, so resume and pause are
        // forwarded here.
        map.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        map.onPause();
    }

    private void iniView() {
        // The search header is inflated on its own and placed as the top bar's centre view. The 50
        // dp left margin leaves room for the back button.
        View topView = View.inflate(getContext(), R.layout.header_select_addr, null);
        tvSearch = topView.findViewById(R.id.tv_serch);
        RelativeLayout.LayoutParams layoutParams=new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.leftMargin= QMUIDisplayHelper.dp2px(getContext(),50);
        topView.setLayoutParams(layoutParams);
        topbar.setCenterView(topView);
        topbar.addLeftImageButton(R.mipmap.ic_back, R.id.work_ed).setOnClickListener(v -> {
            popBackStack();
        });
        topbar.setBackgroundColor(getResources().getColor(R.color.appColor));
        rv.setLayoutManager(new LinearLayoutManager(getContext()));
        rv.setAdapter(adapter = new Adapter());
        pull.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The next page is that of the last query, with its keyword and its bound (the map
                // centre, the stored fix, or none after a keyword). Before any search there is none.
                if (poiSearch == null) {
                    pull.finishLoadMore();
                    return;
                }
                // The same PoiSearch object is re-run with its query moved to the next page.
                // finishLoadMore returns at once, and the items arrive later in onPoiSearched.
                page++;
                query.setPageNum(page);
                poiSearch.searchPOIAsyn();
                pull.finishLoadMore();
            }
        });
        // The privacy consent calls come before the location client is created in the try block.
        MapsInitializer.updatePrivacyShow(getActivity(),true,true);
        MapsInitializer.updatePrivacyAgree(getActivity(),true);
        try {
            // If the client constructor throws, the listener, the option, myLocationStyle and the
            // permission request that follow are all skipped.
            mLocationClient = new AMapLocationClient(getContext());
            //设置定位回调监听
            mLocationClient.setLocationListener(mLocationListener);
            mLocationOption = new AMapLocationClientOption();
            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            mLocationClient.setLocationOption(mLocationOption);
            myLocationStyle = new MyLocationStyle();
            // The my-location layer refreshes every 1000 ms.
            myLocationStyle.myLocationType(5);
            myLocationStyle.interval(1000);
            requestXXPermission();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * 申请定位权限
     */
    public void requestXXPermission() {
        XXPermissions.with(getActivity())
                .constantRequest() // 可设置被拒绝后继续申请，直到用户授权或者永久拒绝
                .permission(Permission.Group.LOCATION)
                .request(new OnPermission() {

                    @Override
                    public void hasPermission(List<String> granted, boolean isAll) {
                        // Location starts only when every requested location permission is
                        // granted. Stopping before starting restarts a client that is already
                        // running, with the option applied.
                        if (isAll) {
                            if (null != mLocationOption) {

                                mLocationClient.setLocationOption(mLocationOption);

                                mLocationClient.stopLocation();
                                mLocationClient.startLocation();

                            }

                        } else {

                            // With a partial grant, location is not started, and the user is sent
                            // to the system settings.
                            ToastManage.s(getContext(), "获取权限成功，部分权限未正常授予");
                            XXPermissions.gotoPermissionSettings(getContext());
                        }
                    }

                    @Override
                    public void noPermission(List<String> denied, boolean quick) {

                        // quick means permanent refusal, so the user is sent to settings. Any
                        // other refusal only shows a toast.
                        if (quick) {
                            ToastManage.s(getContext(), "被永久拒绝授权，请手动授予权限");
                            XXPermissions.gotoPermissionSettings(getContext());
                        } else {
                            ToastManage.s(getContext(), "获取权限失败");
                        }
                    }
                });


    }

    public AMapLocationListener mLocationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation amapLocation) {
            if (null != amapLocation) {

                // Only error code 0 is stored. The coordinates are saved as strings because inimap
                // parses them back with Double.parseDouble.
                if (amapLocation.getErrorCode() == 0) {
                    Hawk.put("lat", "" + amapLocation.getLatitude());
                    Hawk.put("lng", "" + amapLocation.getLongitude());
                    // The city code is what selectPoi uses as its search area. Province, city and
                    // district feed the adapter's fallback address.
                    Hawk.put("code", amapLocation.getCityCode());

                    Hawk.put("province", amapLocation.getProvince());
                    Hawk.put("city", amapLocation.getCity());
                    Hawk.put("area", amapLocation.getDistrict());

                    String address = amapLocation.getAddress();

                    String country = amapLocation.getCountry();
                    String province = amapLocation.getProvince();
                    String city = amapLocation.getCity();
                    String district = amapLocation.getDistrict();
                    String street = amapLocation.getStreet();
                    String streetNum = amapLocation.getStreetNum();
                } else {
                    //定位失败
                    Log.e("AmapError", "location Error, ErrCode:" +
                            amapLocation.getErrorCode() + ", errInfo:" +
                            amapLocation.getErrorInfo());

                }
            }
        }
    };


    private void inimap() {
        // The null check makes the setup run once per AMap, even if inimap is called again.
        if (aMap == null) {
            aMap = map.getMap();
            // With no stored fix, lat and lng read as 0: the camera move and the first search are
            // then skipped, but the style, the my-location layer and the camera listener are set up.
            Double lon = Double.parseDouble(Hawk.get("lng", "0"));
            Double lat = Double.parseDouble(Hawk.get("lat", "0"));
            if (lon != 0 && lat != 0) {//定位成数据不为0再加载 否则报错
                LatLng latLng = new LatLng(lat,lon);
                final MarkerOptions markerOptions = new MarkerOptions();
                // Zoom 16 around the stored fix.
                aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(lat, lon), 16.0f));

                page = 1;
                if (poiItems != null) {
                    poiItems.clear();
                }
                // This first search uses the current searchKey, which is still empty at this
                // point, within 1000 m of the stored fix.
                doSearchQuery(lat,lon,1);
            }
            aMap.setMyLocationStyle(myLocationStyle);
            aMap.setMyLocationEnabled(true);
            // From here on, every camera stop starts a new nearby search through
            // onCameraChangeFinish.
            aMap.setOnCameraChangeListener(this);
        }
    }

    /**
     * 选择附近位置
     * @param lat
     * @param lng
     */
    private void selectPoi(double lat, double lng){
        //poi搜索
        query = new PoiSearch.Query("", "", Hawk.get("code"));
        //keyWord表示搜索字符串，
        //第二个参数表示POI搜索类型，二者选填其一，
        //POI搜索类型共分为以下20种：汽车服务|汽车销售|
        //汽车维修|摩托车服务|餐饮服务|购物服务|生活服务|体育休闲服务|
        //医疗保健服务|住宿服务|风景名胜|商务住宅|政府机构及社会团体|
        //科教文化服务|交通设施服务|金融保险服务|公司企业|道路附属设施|
        //地名地址信息|公共设施
        //cityCode表示POI搜索区域，可以是城市编码也可以是城市名称，也可以传空字符串，空字符串代表全国在全国范围内进行搜索

        try {
            poiSearch = new PoiSearch(getContext(), query);
            poiSearch.setOnPoiSearchListener(this);
            poiSearch.setBound(new PoiSearch.SearchBound(new LatLonPoint(lat, lng),1000));
            poiSearch.searchPOIAsyn();
        } catch (AMapException e) {
            e.printStackTrace();
        }
    }


    private void initEdSearch() {
        tvSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action is handled, and returning true consumes it. Other actions
                // return false, so the default handling continues.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    if(!TextUtils.isEmpty(tvSearch.getText().toString().trim())){
                          searchKey = tvSearch.getText().toString().trim();

                        if (poiItems != null) {
                            poiItems.clear();
                        }
                        page = 1;
                        // A latitude of 0 makes doSearchQuery add no bound. Clearing the field
                        // leaves the keyword in searchKey, and the next camera stop uses it.
                        doSearchQuery(0,0,0);
                        tvSearch.setText("");
                    }else{
                        ToastManage.s(getContext(),"请输入搜索内容...");
                    }


                    return true;
                }
                return false;
            }
        });

    }


    /**
     * 开始进行poi搜索
     */
    protected void doSearchQuery(double lat, double lng, int type) {
        Log.e("---MY","doSearchQuery");
        // Each call replaces query and poiSearch, so earlier pending results stop matching in
        // onPoiSearched. Callers set page before calling.
        query = new PoiSearch.Query(searchKey, "", "");//第一个参数表示搜索字符串，第二个参数表示poi搜索类型，第三个参数表示poi搜索区域（空字符串代表全国）
        query.setCityLimit(true);
        query.setPageSize(20);// 设置每页最多返回多少条poiitem
        query.setPageNum(page);//设置查询页码
        try {
            poiSearch = new PoiSearch(getContext(), query);
            poiSearch.setOnPoiSearchListener(this);
            // Only the latitude is checked. A zero latitude means no bound, whatever the longitude
            // is.
            if(lat!=0){
                poiSearch.setBound(new PoiSearch.SearchBound(new LatLonPoint(lat, lng),1000));
            }

            poiSearch.searchPOIAsyn();
        } catch (AMapException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPoiSearched(PoiResult result, int rcode) {
        // Results with any other code are ignored: the list, the no-more-data state and the toasts
        // stay unchanged.
        if (rcode == 1000) {
            if (result != null && result.getQuery() != null) {// 搜索poi的结果
                if (result.getQuery().equals(query)) {// 是否是同一条
                    if (result.getPois() != null && result.getPois().size() > 0) {
                        // Later pages append to poiItems, which must already hold the page-1
                        // result. A page-1 result turns loading more on again.
                        if (page == 1) {
                            poiItems = result.getPois();
                            adapter.setNewData(poiItems);
                            pull.setNoMoreData(false);
                        } else {
                            poiItems.addAll(result.getPois());
                            adapter.notifyDataSetChanged();
                        }
                    } else {
                        // An empty page ends loading more and shows a toast. An empty page 1 also
                        // empties the list.
                        if (page == 1) {
                            // Here result.getPois() is null or empty, so the adapter receives that
                            // value as its new data.
                            poiItems = result.getPois();
                            adapter.setNewData(poiItems);
                        }
                        pull.finishLoadMoreWithNoMoreData();
                        Toast.makeText(getContext(), "无搜索结果", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        }
    }

    @Override
    public void onPoiItemSearched(PoiItem poiItem, int i) {

    }

    @Override
    public void onCameraChange(CameraPosition position) {
        // The centre marker is removed as soon as the camera starts moving, and
        // onCameraChangeFinish adds a new one at the new centre.
        if (marker != null) {
            marker.remove();
        }
    }

    @Override
    public void onCameraChangeFinish(CameraPosition position) {

        // Each stop starts again at page 1. The search reads searchKey before it is cleared. After a
        // keyword search, the next camera stop still uses that keyword around the centre, and later
        // stops search with an empty keyword.
        page = 1;
        doSearchQuery(position.target.latitude,position.target.longitude,0);
        searchKey = "";
        // The new marker is added at the camera target after the search has started, and it is
        // kept in marker so the next move can remove it.
        marker = aMap.addMarker(new MarkerOptions().position(position.target));
    }

    private class Adapter extends BaseQuickAdapter<PoiItem, BaseViewHolder> {
        public Adapter() {
            super(R.layout.item_near_address1);
        }

        @Override
        protected void convert(BaseViewHolder helper, PoiItem poiItem) {
            // The address prefix is province, city and district from the item. When the item has
            // no province name, the prefix comes from the location stored in Hawk instead.
            String s = poiItem.getProvinceName() + poiItem.getCityName() + poiItem.getAdName();
            if (TextUtils.isEmpty(poiItem.getProvinceName())) {
                s = String.valueOf((Object) Hawk.get("province")) + String.valueOf((Object) Hawk.get("city")) + String.valueOf((Object) Hawk.get("area"));
            }
            // The first line shows the item's title, and the second shows the prefix followed by
            // the item's snippet.
            helper.setText(R.id.tv_address,poiItem.getTitle()).setText(R.id.tv_address_2, s+poiItem.getSnippet() );
            ChangeUtils.setImageColor(helper.getView(R.id.location_iv));
            helper.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The chosen PoiItem is delivered twice, as result code 2 with the extra
                    // poi_item and as an EventSelectAddr event, before the fragment is popped.
                    setFragmentResult(2,new Intent().putExtra("poi_item",poiItem));
                    EventBus.getDefault().post(new EventSelectAddr(poiItem));
                    popBackStack();
                }
            });
        }
    }
    @Override
    public void onGetInputtips(List<Tip> list, int i) {

    }

}
