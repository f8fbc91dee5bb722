/*
 * Shows the owner's name and phone from the fragment arguments and, when the top bar's "next"
 * button is tapped, sends a step-4 project request before opening FRT_bind_user_2. The "again"
 * argument picks the request: a first-time create sends only uid and steps, while a redo sends the
 * project id plus most fields of the ProjectBean. Both paths pass the same bean and their own
 * again flag forward, and show the server message as a toast on failure. The bean and flag are
 * read in initView after the click listener is attached, but before any tap can reach it.
 */
package com.lc.mingchuangjiaju.fragment.frt_home;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.lc.mingchuangjiaju.R;
import com.lc.mingchuangjiaju.base.BaseFrt;
import com.lc.mingchuangjiaju.bean.ProjectBean;
import com.lc.mingchuangjiaju.conn.BaseDialogCallback;
import com.lc.mingchuangjiaju.conn.CreatProjectAgainApi;
import com.lc.mingchuangjiaju.conn.CreatProjectApi;
import com.luck.picture.lib.tools.ToastManage;
import com.orhanobut.hawk.Hawk;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

//填写绑定业主
public class FRT_bind_user_1 extends BaseFrt {
    @BindView(R.id.topbar)
    QMUITopBarLayout topbar;
    private boolean next=false;
    /**
     * Filled from the "tel" argument in initView.
     */
    private String tel="";
    /**
     * Filled from the "name" argument in initView.
     */
    private String name="";
    @BindView(R.id.tel_ed)
    EditText telEd;

    /**
     * Project data from the "bean" argument; forwarded to the next step, and the source of every
     * field sent on the redo path.
     */
    private ProjectBean bean;
    /**
     * Read from the "again" argument; true sends CreatProjectAgainApi, false sends
     * CreatProjectApi.
     */
    private boolean again=false;
    @BindView(R.id.tv_1)
    TextView tv1;
    @BindView(R.id.des_tv)
    TextView desTv;

    @Override
    protected View onCreateView() {
        // Views are bound before initView runs, because initView uses the bound fields straight
        // away.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.frt_bind_user, null);
        ButterKnife.bind(this, view);
        initView();
        return view;
    }

    private void initView() {
        // getArguments() is dereferenced without a check, so the fragment must be started with a
        // Bundle; a missing key gives null, which the text below would show as "null".
        name= getArguments().getString("name");
        tel= getArguments().getString("tel");

        topbar.setTitle("确认业主信息");
        // The back button only pops this fragment; no request is sent.
        topbar.addLeftImageButton(R.mipmap.ic_back, R.id.grid).setOnClickListener(v -> popBackStack());
        topbar.setBackgroundColor(getResources().getColor(R.color.appColor));
        TextView view = topbar.addRightTextButton("下一步", R.id.time_tv);
        view.setTextColor(Color.WHITE);
        tv1.setText("业主信息");
        // Example: name "Li" and tel "138" show as "Li  138", with two spaces between them.
        telEd.setText(name+"  "+tel);
        desTv.setVisibility(View.VISIBLE);

        // The lambda reads again at tap time, so it sees the value set at the end of initView.
        topbar.findViewById(R.id.time_tv).setOnClickListener(view1 -> {
            if (again){
                requestCreatProjectAgin();
            }else {
                requestCreatProject();
            }
        });


        // The redo path reads bean.id and other bean fields, so it needs a bean in the arguments.
        bean = (ProjectBean) getArguments().getSerializable("bean");
        again = getArguments().getBoolean("again");
    }

    /**
     * First-time create: only uid and steps=4 are set. On success it opens FRT_bind_user_2 with
     * again=false; on failure it toasts msg.
     */
    private void requestCreatProject() {
        CreatProjectApi creatProjectApi = new CreatProjectApi(new BaseDialogCallback<CreatProjectApi.Data>(getContext()) {
            @Override
            public void onSuccess(String msg, int code, CreatProjectApi.Data data) throws Exception {
                super.onSuccess(msg, code, data);
                FRT_bind_user_2 frt_bind_user_2 = new FRT_bind_user_2();
                Bundle bundle=new Bundle();
                bundle.putSerializable("bean",bean);
                bundle.putBoolean("again",false);
                frt_bind_user_2.setArguments(bundle);

                startFragment(frt_bind_user_2);
            }

            @Override
            public void onFail(String msg, int code, Object data) throws Exception {
                super.onFail(msg, code, data);
                ToastManage.s(getContext(),msg);
            }
        });


        // uid comes from Hawk storage under the key "uid".
        creatProjectApi.uid = Hawk.get("uid");
        creatProjectApi.steps=4;

        creatProjectApi.execute(getContext(),false);
    }
    /**
     * Redo path: it fills the request from bean and, on success, opens FRT_bind_user_2 with
     * again=true so the next step also redoes.
     */
    private void requestCreatProjectAgin() {
        CreatProjectAgainApi creatProjectApi = new CreatProjectAgainApi(new BaseDialogCallback<CreatProjectAgainApi.Data>(getContext()) {
            @Override
            public void onSuccess(String msg, int code, CreatProjectAgainApi.Data data) throws Exception {
                super.onSuccess(msg, code, data);
                FRT_bind_user_2 frt_bind_user_2 = new FRT_bind_user_2();
                Bundle bundle=new Bundle();
                bundle.putSerializable("bean",bean);
                bundle.putBoolean("again",true);
                frt_bind_user_2.setArguments(bundle);
                startFragment(frt_bind_user_2);
            }

            @Override
            public void onFail(String msg, int code, Object data) throws Exception {
                super.onFail(msg, code, data);
                ToastManage.s(getContext(),msg);
            }
        });


        creatProjectApi.uid = Hawk.get("uid");

        // The project id tells the redo request which project to update.
        creatProjectApi.id=bean.id;

        creatProjectApi.steps=4;
        creatProjectApi.fhname=bean.fhname;
        creatProjectApi.fhnum=bean.fhnum;
        creatProjectApi.lat=bean.lat;
        creatProjectApi.lng=bean.lng;
        creatProjectApi.addr=bean.addr;
        creatProjectApi.addr_detailed=bean.addr_detailed;
        creatProjectApi.measure=bean.measure;
        creatProjectApi.style=bean.style;
        creatProjectApi.house_type=bean.house_type;
        creatProjectApi.picUrl=bean.picUrl;
        // The picture list is sent as a JSON string made by Gson.
        creatProjectApi.picArr=new Gson().toJson(bean.picArr);

        creatProjectApi.contract_type=bean.contract_type;
        creatProjectApi.price=bean.price;
        creatProjectApi.first_price=bean.first_price;
        creatProjectApi. in_price=bean.  in_price;
        creatProjectApi.tail_price=bean.tail_price;

        // Contract pictures are also sent as Gson JSON, not as a list.
        creatProjectApi.contract_picArr=new Gson().toJson(bean.contract_picArr);
        creatProjectApi.member_phone=bean.member_phone;

        creatProjectApi.execute(getContext(),false);
    }
}
