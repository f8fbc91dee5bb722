/*
 * First step of binding an owner to a project by phone number. The "next" button validates the
 * typed number and then sends one of two requests, chosen by the "again" argument. One is a plain
 * project request with the phone, and the other repeats every project field copied from the passed
 * ProjectBean. On success, either request opens FRT_bind_user_1 with the bean, the member name and
 * phone returned by the server, and the same again flag. initView must read the arguments before
 * iniData uses bean to prefill the phone.
 */
package com.lc.mingchuangjiaju.fragment.frt_home;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.lc.mingchuangjiaju.R;
import com.lc.mingchuangjiaju.base.BaseFrt;
import com.lc.mingchuangjiaju.bean.ProjectBean;
import com.lc.mingchuangjiaju.conn.BaseDialogCallback;
import com.lc.mingchuangjiaju.conn.CreatProjectAgainApi;
import com.lc.mingchuangjiaju.conn.CreatProjectApi;
import com.lc.mingchuangjiaju.util.RuleCheckUtils;
import com.luck.picture.lib.tools.ToastManage;
import com.orhanobut.hawk.Hawk;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

public class FRT_bind_user extends BaseFrt {
    @BindView(R.id.topbar)
    QMUITopBarLayout topbar;
    @BindView(R.id.tel_ed)
    EditText telEd;

    private boolean next = false;
    /**
     * Read from the "again" argument; it decides which request the next button sends and is passed
     * on to the next screen.
     */
    private boolean again = false;
    /**
     * Project data from the "bean" argument; it may be null, and iniData checks for that before
     * prefilling.
     */
    private ProjectBean bean;

    public FRT_bind_user() {

    }

    @Override
    protected View onCreateView() {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.frt_bind_user, null);
        ButterKnife.bind(this, view);
        initView();
        // Runs after initView because bean is only assigned at the end of initView.
        iniData();
        return view;
    }

    private void iniData() {
        if (bean != null && bean.member_phone != null)  {
            telEd.setText(bean.member_phone);
        }
    }

    private void initView() {
        topbar.setTitle("业主绑定");
        topbar.addLeftImageButton(R.mipmap.ic_back, R.id.grid).setOnClickListener(v -> {
            popBackStack();
        });
        topbar.setBackgroundColor(getResources().getColor(R.color.appColor));
        topbar.addRightTextButton("下一步", R.id.time_tv).setTextColor(Color.WHITE);
        // The listener is found through the id given to the right text button just above, so both
        // lines must use the same id.
        topbar.findViewById(R.id.time_tv).setOnClickListener((v) -> {
            try {
                RuleCheckUtils.checkEmpty(telEd.getText().toString(), "请填写业主已注册APP的手机号");
                // After the empty check, the number must also pass the phone pattern; either
                // failure is shown as a toast by the catch below.
                RuleCheckUtils.checkPhoneRegex(telEd.getText().toString());

                if (again) {
                    requestCreatProjectAgain();
                } else {
                    requestCreatProject();
                }
            } catch (Exception e) {
                ToastManage.s(getContext(), e.getMessage());

            }
        });
        // The arguments are read last in initView, so the click handler above only sees bean and
        // again when the user taps it later.
        bean = (ProjectBean) getArguments().getSerializable("bean");
        again = getArguments().getBoolean("again");
    }

    private void requestCreatProject() {
        CreatProjectApi creatProjectApi = new CreatProjectApi(new BaseDialogCallback<CreatProjectApi.Data>(getContext()) {
            @Override
            public void onSuccess(String result, int code, CreatProjectApi.Data data) throws Exception {
                super.onSuccess(result, code, data);
                FRT_bind_user_1 frt_bind_user_1 = new FRT_bind_user_1();
                Bundle bundle = new Bundle();
                bundle.putSerializable("bean", bean);
                // The next screen gets the member name and phone from the server response, not the
                // typed text.
                bundle.putString("name", data.data.member_name);
                bundle.putString("tel", data.data.member_phone);
                bundle.putBoolean("again", false);
                frt_bind_user_1.setArguments(bundle);
                startFragment(frt_bind_user_1);
            }

            @Override
            public void onFail(String msg, int code, Object data) throws Exception {
                super.onFail(msg, code, data);
                ToastManage.s(getContext(), msg);
            }
        });
        creatProjectApi.uid = Hawk.get("uid");
        creatProjectApi.steps = 3;
        creatProjectApi.member_phone = telEd.getText().toString();
        creatProjectApi.execute(getContext(), false);
    }

    private void requestCreatProjectAgain() {

        // Same success handling as requestCreatProject, except that it passes again as true so the
        // next screen knows a full resend was made.
        CreatProjectAgainApi creatProjectApi = new CreatProjectAgainApi(new BaseDialogCallback<CreatProjectAgainApi.Data>(getContext()) {
            @Override
            public void onSuccess(String result, int code, CreatProjectAgainApi.Data data) throws Exception {
                super.onSuccess(result, code, data);
                FRT_bind_user_1 frt_bind_user_1 = new FRT_bind_user_1();
                Bundle bundle = new Bundle();
                bundle.putSerializable("bean", bean);
                bundle.putString("name", data.data.member_name);
                bundle.putString("tel", data.data.member_phone);
                bundle.putBoolean("again", true);
                frt_bind_user_1.setArguments(bundle);
                startFragment(frt_bind_user_1);
            }

            @Override
            public void onFail(String msg, int code, Object data) throws Exception {
                super.onFail(msg, code, data);
                ToastManage.s(getContext(), msg);
            }
        });
        creatProjectApi.uid = Hawk.get("uid");
        creatProjectApi.steps = 3;
        // Every project field is copied from bean, so this path needs a bean argument.
        creatProjectApi.id = bean.id;
        creatProjectApi.fhname = bean.fhname;
        creatProjectApi.fhnum = bean.fhnum;
        creatProjectApi.lat = bean.lat;
        creatProjectApi.lng = bean.lng;
        creatProjectApi.addr = bean.addr;
        creatProjectApi.addr_detailed = bean.addr_detailed;
        creatProjectApi.measure = bean.measure;
        creatProjectApi.style = bean.style;
        creatProjectApi.house_type = bean.house_type;
        creatProjectApi.picUrl = bean.picUrl;
        // Gson turns the image list into a JSON array string, for example two URLs become a
        // two-element array; contract_picArr below is sent the same way.
        creatProjectApi.picArr = new Gson().toJson(bean.picArr);
        creatProjectApi.contract_type = bean.contract_type;
        creatProjectApi.price = bean.price;
        creatProjectApi.first_price = bean.first_price;
        creatProjectApi.in_price = bean.in_price;
        creatProjectApi.tail_price = bean.tail_price;
        creatProjectApi.contract_picArr = new Gson().toJson(bean.contract_picArr);
        // The phone is taken from the input, not from bean.member_phone, so a number edited on
        // this screen is the one sent.
        creatProjectApi.member_phone = telEd.getText().toString();
        creatProjectApi.execute(getContext(), false);
    }
}
