/*
 * Lets the user share the project with one registered phone number, or skip, and then sends the
 * step-4 create or redo request with share_phone. The next button checks the text with
 * RuleCheckUtils first; the skip button sends an empty share_phone without any check. On success
 * both paths open FRT_project_info with the same bean and again flag; on failure they toast the
 * server message. Like the first step, bean and again are read at the end of initView, before any
 * tap can use them.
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
import com.lc.mingchuangjiaju.util.RuleCheckUtils;
import com.luck.picture.lib.tools.ToastManage;
import com.orhanobut.hawk.Hawk;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

public class FRT_bind_user_2 extends BaseFrt {
    @BindView(R.id.topbar)
    QMUITopBarLayout topbar;
    private boolean next=false;
    /**
     * The phone sent as share_phone; it is set only after the checks pass, or cleared by skip.
     */
    private String shareTel="";
    @BindView(R.id.tel_ed)
    EditText telEd;

    private ProjectBean bean;
    /**
     * Read from the "again" argument; it chooses the redo or create request for both the next and
     * skip buttons.
     */
    private boolean again=false;
    @BindView(R.id.tv_1)
    TextView tv1;
    @BindView(R.id.des_tv)
    TextView desTv;
    @BindView(R.id.skip_tv)
    TextView skipTv;

    @Override
    protected View onCreateView() {
        // Reuses the same layout as the first step, with the labels and hint changed in initView.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.frt_bind_user, null);
        ButterKnife.bind(this, view);
        initView();
        return view;
    }

    private void initView() {


        topbar.setTitle("项目共享");
        topbar.addLeftImageButton(R.mipmap.ic_back, R.id.grid).setOnClickListener(v -> popBackStack());
        topbar.setBackgroundColor(getResources().getColor(R.color.appColor));
        TextView view = topbar.addRightTextButton("下一步", R.id.time_tv);
        view.setTextColor(Color.WHITE);

        tv1.setText("共享账号");
        telEd.setHint("请填写要共享的已注册账户");
        desTv.setVisibility(View.VISIBLE);
        desTv.setText("* 该项目可以共享至其他用户，限一位");
        topbar.findViewById(R.id.time_tv).setOnClickListener(view1 -> {
            try {
                // Both checks throw with a message when they fail; the catch below shows that
                // message as a toast, and no request is sent.
                RuleCheckUtils.checkEmpty(telEd.getText().toString(), "请填写要共享的已注册账户");
                RuleCheckUtils.checkPhoneRegex(telEd.getText().toString());
                // Example: "13800000000" passes both checks, becomes shareTel, and the request is
                // then sent.
                shareTel=telEd.getText().toString();
                if (again){
                    requestCreatProjectAgain();
                }else {
                    requestCreatProject();
                }
            } catch (Exception e) {
                ToastManage.s(getContext(), e.getMessage());
            }

        });
        // The skip button is hidden by default in the layout and shown only on this step.
        skipTv.setVisibility(View.VISIBLE);
        skipTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Skipping sends an empty share_phone, so no account is shared.
                shareTel="";
                if (again){
                    requestCreatProjectAgain();
                }else {
                    requestCreatProject();
                }
            }
        });


        bean = (ProjectBean) getArguments().getSerializable("bean");
        again = getArguments().getBoolean("again");
    }

    /**
     * First-time create: it sends uid, steps=4 and share_phone, then opens FRT_project_info with
     * again=false.
     */
    private void requestCreatProject() {
        CreatProjectApi creatProjectApi = new CreatProjectApi(new BaseDialogCallback<CreatProjectApi.Data>(getContext()) {
            @Override
            public void onSuccess(String msg, int code, CreatProjectApi.Data data) throws Exception {
                super.onSuccess(msg, code, data);
                FRT_project_info frt_project_info = new FRT_project_info();
                Bundle bundle=new Bundle();
                bundle.putSerializable("bean",bean);
                bundle.putBoolean("again",false);
                frt_project_info.setArguments(bundle);
                startFragment(frt_project_info);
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

        creatProjectApi. share_phone=shareTel;


        creatProjectApi.execute(getContext(),false);
    }
    /**
     * Redo path: it copies the bean's fields into the request along with share_phone, then opens
     * FRT_project_info with again=true.
     */
    private void requestCreatProjectAgain() {
        CreatProjectAgainApi creatProjectApi = new CreatProjectAgainApi(new BaseDialogCallback<CreatProjectAgainApi.Data>(getContext()) {
            @Override
            public void onSuccess(String msg, int code, CreatProjectAgainApi.Data data) throws Exception {
                super.onSuccess(msg, code, data);
                FRT_project_info frt_project_info = new FRT_project_info();
                Bundle bundle=new Bundle();
                bundle.putSerializable("bean",bean);
                bundle.putBoolean("again",true);
                frt_project_info.setArguments(bundle);
                startFragment(frt_project_info);
            }

            @Override
            public void onFail(String msg, int code, Object data) throws Exception {
                super.onFail(msg, code, data);
                ToastManage.s(getContext(),msg);
            }
        });


        creatProjectApi.uid = Hawk.get("uid");

        creatProjectApi. steps=4;

        // bean must be non-null here, since bean.id is read directly.
        creatProjectApi. id=bean.id;

        // This step sends title, while the first step sent fhname and fhnum.
        creatProjectApi.title=bean.title;
        creatProjectApi.lat=bean.lat;
        creatProjectApi. lng=bean. lng;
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

        creatProjectApi.contract_picArr=String.valueOf(bean.contract_picArr);

        // The value sent is the Gson JSON of the contract pictures.
        creatProjectApi.contract_picArr=new Gson().toJson(bean.contract_picArr);
        creatProjectApi.member_phone=bean.member_phone;

        creatProjectApi.share_phone=shareTel;
        creatProjectApi.execute(getContext(),false);
    }
}
