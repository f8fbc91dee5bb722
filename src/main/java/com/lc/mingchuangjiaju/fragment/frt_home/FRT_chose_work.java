/*
 * Shows a searchable list of people fetched from the server and returns the one the user taps to
 * the calling fragment. The boolean argument "isJL" switches the screen between supervisors and
 * foremen. It picks the title, the search hint, and the row label and icon, and makes the request
 * send isjg "1". onCreateView binds the views, sets up the top bar and search box, then builds the
 * adapter and sends the first request. Each keyboard search sends a new request with the box's
 * current text, and each response replaces list and the adapter's data.
 */
package com.lc.mingchuangjiaju.fragment.frt_home;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hjq.permissions.OnPermission;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import com.lc.mingchuangjiaju.R;
import com.lc.mingchuangjiaju.base.BaseFrt;
import com.lc.mingchuangjiaju.bean.PersonBean;
import com.lc.mingchuangjiaju.conn.BaseDialogCallback;
import com.lc.mingchuangjiaju.conn.SelectWorkHeaderApi;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.tools.ToastManage;
import com.orhanobut.hawk.Hawk;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import java.util.ArrayList;
import java.util.List;

public class FRT_chose_work extends BaseFrt {
    @BindView(R.id.topbar)
    QMUITopBarLayout topbar;
    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.search_ed)
    EditText searchEd;

    private List<PersonBean> list = new ArrayList<>();
    private Adapter adapter;

    @Override
    protected View onCreateView() {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.frt_chose_work, null);
        // Binding must come before initView and iniRv, which use topbar, searchEd and rv; unbound,
        // those fields would be null.
        ButterKnife.bind(this, view);
        initView();
        iniRv();
        return view;
    }

    private void iniRv() {
        rv.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter is created before requestData, whose success callback calls
        // adapter.setNewData.
        rv.setAdapter(adapter = new Adapter());

        // When the response holds no rows, the empty_msg layout is shown in place of the list.
        adapter.setEmptyView(R.layout.empty_msg, rv);

        requestData();
    }

    private void requestData() {
        SelectWorkHeaderApi api = new SelectWorkHeaderApi(new BaseDialogCallback<SelectWorkHeaderApi.Data>(getContext()) {
            @Override
            public void onSuccess(String msg, int code, SelectWorkHeaderApi.Data data) throws Exception {
                super.onSuccess(msg, code, data);

                // The response replaces list rather than being merged into it, so after a search
                // only that response's rows are shown.
                list = data.data.foreman_list;

                adapter.setNewData(list);

            }

            @Override
            public void onFail(String msg, int code) throws Exception {
                super.onFail(msg, code);
            }
        });

        api.uid = Hawk.get("uid");
        // The keyword is read from the box each time a request is built, so a keyboard search
        // sends whatever is typed at that moment.
        api.search = searchEd.getText().toString();
        // isjg is set only when arguments exist and isJL is true; otherwise this method leaves it
        // untouched.
        if (getArguments() != null) {
            if (getArguments().getBoolean("isJL")) {
                api.isjg = "1";
            }
        }


        api.execute(getContext(), false);
    }

    private void initView() {
        // Missing arguments and isJL false both give the foreman title ("select foreman"); only
        // isJL true gives the supervisor title. The hint below and the row label and icon in
        // Adapter follow the same rule.
        if (getArguments() != null) {
            if (getArguments().getBoolean("isJL")) {
                topbar.setTitle("选择监理");
            } else {
                topbar.setTitle("选择工长");
            }
        } else {
            topbar.setTitle("选择工长");
        }

        // The back button pops this fragment without setting a result.
        topbar.addLeftImageButton(R.mipmap.ic_back, R.id.grid).setOnClickListener(view -> popBackStack());


        topbar.setBackgroundColor(getResources().getColor(R.color.appColor));

        if (getArguments() != null) {
            if (getArguments().getBoolean("isJL")) {
                searchEd.setHint("输入关键词搜索监理");
            } else {
                searchEd.setHint("输入关键词搜索工长");
            }
        } else {
            searchEd.setHint("输入关键词搜索工长");
        }


        searchEd.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action reloads. Returning true consumes that action,
                // while returning false lets other actions run their default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    requestData();
                    return true;
                }
                return false;
            }
        });
    }

    private void requestXXPermission() {
        XXPermissions.with(getActivity())
                .constantRequest()
                .permission(Permission.Group.STORAGE)
                .permission(android.Manifest.permission.CAMERA)
                .request(new OnPermission() {
                    @Override
                    public void hasPermission(List<String> granted, boolean isAll) {
                        if (isAll) {
                            PictureSelector.create(FRT_chose_work.this)
                                    .openGallery(PictureMimeType.ofImage())
                                    .isCamera(true)
                                    .compress(true)
                                    .cropCompressQuality(90)
                                    .enableCrop(true)
                                    .selectionMode(PictureConfig.SINGLE)
                                    .forResult(188);
                        } else {
                            ToastManage.s(getContext(), "获取权限成功，部分权限未正常授予");
                        }
                    }

                    @Override
                    public void noPermission(List<String> denied, boolean quick) {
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

    /**
     * Binds one PersonBean per row from item_tel_work. getArguments is read on every bind to pick
     * the label and icon.
     */
    private class Adapter extends BaseQuickAdapter<PersonBean, BaseViewHolder> {
        public Adapter() {
            super(R.layout.item_tel_work);
        }

        @Override
        protected void convert(BaseViewHolder helper, PersonBean item) {

            helper.setText(R.id.name_tv, item.nickname);
            // jgnum is shown as the count of jobs in progress.
            helper.setText(R.id.num_tv, "（施工中数量：" + item.jgnum + ")");

            helper.setText(R.id.tel_tv, getArguments() != null ? getArguments().getBoolean("isJL") ? "联系监理" : "联系工长" : "联系工长");
            helper.setImageResource(R.id.iv_piv, getArguments() != null ? getArguments().getBoolean("isJL") ? R.mipmap.ic_tel_jianli : R.mipmap.ic_tel_work : R.mipmap.ic_tel_work);


            helper.getView(R.id.tel_tv).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    helper.setText(R.id.name_tv, item.nickname);

                    // Nothing happens when phone is null or empty. ACTION_DIAL opens the dialer
                    // with the number filled in but does not place the call, and
                    // FLAG_ACTIVITY_NEW_TASK starts it in its own task.
                    if (!TextUtils.isEmpty(item.phone)) {
                        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + item.phone));
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        getActivity().startActivity(intent);
                    }
                }
            });

            helper.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    // The tapped PersonBean is sent back under the key "item" with RESULT_OK, then
                    // this fragment pops. Passing a bean to putExtra means PersonBean is
                    // Serializable or Parcelable.
                    intent.putExtra("item", item);
                    setFragmentResult(Activity.RESULT_OK, intent);
                    popBackStack();
                }
            });


        }
    }
}
