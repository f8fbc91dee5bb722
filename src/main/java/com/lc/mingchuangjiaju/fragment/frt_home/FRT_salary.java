/*
 * Shows the user's salary breakdown for one chosen month. The month text in selectTv, in yyyy-MM
 * form, is both what the user sees and the request parameter: iniData reads it along with the
 * stored uid, sends a SalaryApi request, and on success fills nine text views or on failure blanks
 * them. A request is started when the view is created, on pull-to-refresh, after a month is
 * picked, and once through autoRefresh the first time the fragment becomes visible. Tapping the
 * count row opens FRT_TAB_project, with arguments chosen from the stored grade.
 */
package com.lc.mingchuangjiaju.fragment.frt_home;

import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.lc.mingchuangjiaju.R;
import com.lc.mingchuangjiaju.base.BaseFrt;
import com.lc.mingchuangjiaju.conn.BaseDialogCallback;
import com.lc.mingchuangjiaju.conn.SalaryApi;
import com.lc.mingchuangjiaju.fragment.frt_home.tab.FRT_TAB_project;
import com.luck.picture.lib.tools.ToastManage;
import com.orhanobut.hawk.Hawk;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class FRT_salary extends BaseFrt {

    @BindView(R.id.pull)
    SmartRefreshLayout pull;
    @BindView(R.id.topbar)
    QMUITopBarLayout topbar;

    @BindView(R.id.money_tv)
    TextView moneyTv;
    @BindView(R.id.num_tv)
    TextView numTv;
    @BindView(R.id.salary_tv)
    TextView salaryTv;
    @BindView(R.id.tv_jiangli)
    TextView jiangliTv;
    @BindView(R.id.tv_ticheng)
    TextView tichengTv;
    @BindView(R.id.tv_qingjia)
    TextView qingjiaTv;
    @BindView(R.id.tv_fakuan)
    TextView fakuanTv;
    @BindView(R.id.tv_remark)
    TextView remarkTv;
    @BindView(R.id.tv_select)
    TextView selectTv;
    @BindView(R.id.ll_num)
    RelativeLayout numLl;
    @BindView(R.id.tv_yingfa)
    TextView yingfaTv;


    @Override
    protected boolean canDragBack() {
        return false;
    }

    @Override
    protected int setLayout() {
        return R.layout.frt_salary;
    }

    @Override
    protected View onCreateView() {
        // The view is inflated with no parent. Binding has to happen before iniBar and iniView,
        // because both use the bound fields.
        View view = LayoutInflater.from(getActivity()).inflate(setLayout(), null);
        ButterKnife.bind(this, view);
        iniBar();
        iniView();

        return view;
    }

    /**
     * Guards the automatic refresh in setUserVisibleHint. It is cleared only inside the posted
     * runnable, after autoRefresh has been called.
     */
    private  boolean isOne = true;
    private void iniView() {
        // finishRefresh is called right after iniData starts the request, so the refresh indicator
        // stops before the response arrives. The figures are updated later by the callback.
        pull.setOnRefreshListener(layout1 -> {
            iniData();
            pull.finishRefresh();
        });
        // The selector starts at the current month. Its text is also the stime that iniData sends,
        // so the shown month and the requested month stay in step.
        selectTv.setText(getTime(Calendar.getInstance().getTime()));
        selectTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Choosing a month rewrites the selector text first and then calls iniData, which
                // reads that text. Reversing the order would request the previous month.
                TimePickerView pvTime = new TimePickerBuilder(getContext(), new OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {
                        selectTv.setText(getTime(date));
                        iniData();
                    }
                })

                        .setCancelText("取消")
                        .setSubmitText("确定")
                        .setType(new boolean[]{true, true, false, false, false, false})
                        .setDate(Calendar.getInstance())
                        .setSubmitColor(getResources().getColor(R.color.appColor))
                        .setCancelColor(getResources().getColor(R.color.appColor))
                        .build();
                pvTime.show();

            }
        });
        // First request, for the current month, made as soon as the view is set up.
        iniData();
        numLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tag "0" is written both to Hawk and to the bundle, so the opened fragment
                // can read it either way.
                Hawk.put("tag","0");
                FRT_TAB_project frt_tab_project = new FRT_TAB_project();
                Bundle bundle = new Bundle();
                bundle.putString("tag","0");
                // Traced: grade "5" gives po 2, grades "1" to "4" also give po 2, and any other
                // grade gives po 0.
                if (Hawk.get("grade").toString().equals("5")) {
                    bundle.putInt("po", 2);
                } else if(Hawk.get("grade").toString().equals("1")||Hawk.get("grade").toString().equals("2")||Hawk.get("grade").toString().equals("3")||Hawk.get("grade").toString().equals("4")){
                    bundle.putInt("po", 2);
                }else{
                    bundle.putInt("po", 0);
                }
                frt_tab_project.setArguments(bundle);
                startFragment(frt_tab_project);
            }
        });
    }

    private String getTime(Date date) {
        // A new formatter is built on each call. Its pattern is the only source of the month
        // string that is shown and sent.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM");

        Log.d("getTime()", "choice date millis: " + date.getTime());
        return format.format(date);
    }

    private void iniData() {
        SalaryApi api = new SalaryApi(new BaseDialogCallback<SalaryApi.Data>(getContext()) {
            @Override
            public void onSuccess(String message, int code, SalaryApi.Data data) throws Exception {
                super.onSuccess(message, code, data);
                // moneyTv, salaryTv, numTv and remarkTv show the raw server strings. The amount
                // fields get the suffix 元 and the leave field gets 天.
                moneyTv.setText(data.data.mersf);
                salaryTv.setText(data.data.jbmoney);
                numTv.setText(data.data.ywnum);
                tichengTv.setText(data.data.ywje + "元");
                qingjiaTv.setText(data.data.qingjia + "天");
                jiangliTv.setText(data.data.jiangli + "元");
                fakuanTv.setText(data.data.fakuan + "元");
                yingfaTv.setText(data.data.merhj+ "元");
                remarkTv.setText(data.data.beiz);
            }

            @Override
            public void onFail(String message, int code) throws Exception {
                super.onFail(message, code);
                // Blanks all nine result views, so figures from a month shown earlier are not left
                // on screen after a failed request.
                for (TextView tv : new TextView[]{moneyTv, salaryTv, numTv, tichengTv, qingjiaTv, jiangliTv, fakuanTv, yingfaTv, remarkTv}) tv.setText("");
                ToastManage.s(getContext(), message);
            }
        });
        // The uid stored in Hawk is cast to String. The month comes from the selector text at call
        // time.
        api.uid = (String) Hawk.get("uid");
        api.stime = selectTv.getText().toString();
        api.execute(getContext());
    }

    private void iniBar() {
        topbar.setTitle("薪资查看");
        topbar.setBackgroundAlpha(0);
        topbar.addLeftImageButton(R.mipmap.ic_back, R.id.grid).setOnClickListener(v -> popBackStack());
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && isOne) {//使Fragment可见时自动请求数据
            // Posting delays the refresh to a later main-thread turn. autoRefresh fires the
            // refresh listener, which calls iniData.
            new Handler().post(() -> {
                pull.autoRefresh();
                isOne = false;
            });
        }
    }
}
