/*
 * Shows a screen for choosing completion nodes: a top bar with a back button, and a list with one
 * collapsible group per entry in LocalData.JIEDUAN, each holding three checkable child rows.
 * onCreateView binds the views, initView sets up the bar, and iniRv builds the groups and hands
 * them to Adapter. Adapter gives each group its own CAdapter for the children. Tapping a group
 * clears every isOpen flag in list before setting one, so at most one group is open at a time;
 * child check state is kept in each CBean.
 */
package com.lc.mingchuangjiaju.fragment.frt_home;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lc.mingchuangjiaju.R;
import com.lc.mingchuangjiaju.base.BaseFrt;
import com.lc.mingchuangjiaju.conn.LocalData;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class FRT_select_completed extends BaseFrt {

    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.topbar)
    QMUITopBarLayout topbar;


    private Adapter adapter;
    private CAdapter cAdapter;

    @Override
    protected View onCreateView() {
        View view= LayoutInflater.from(getActivity()).inflate(R.layout.frt_select_completed,null);
        // Binding must come before initView and iniRv, which both use topbar and rv and would
        // otherwise hit null fields.
        ButterKnife.bind(this,view);
        initView();
        iniRv();

        return view;
    }

    private List<ContactBean> list = new ArrayList<>();

    private int tag=0;

    /**
     * Example: if JIEDUAN has four entries, four collapsed groups are built, each with three
     * unchecked children. JIEDUAN_IMG is read at the same index and needs at least as many
     * entries, or get(i) throws.
     */
    private void iniRv() {
        rv.setLayoutManager(new LinearLayoutManager(getContext()));
        rv.setAdapter(adapter = new Adapter());
        for (int i = 0; i < Arrays.asList(LocalData.JIEDUAN).size(); i++) {
            ContactBean bean = new ContactBean();
            bean.name = Arrays.asList(LocalData.JIEDUAN).get(i);
            bean.isOpen=false;
            bean.src=Arrays.asList(LocalData.JIEDUAN_IMG).get(i);
            List<ContactBean.CBean> list = new ArrayList<>();
            for (int k = 0; k < 3; k++) {
                ContactBean.CBean cBean = new ContactBean.CBean();
                cBean.name = "子节点"+i;
                cBean.isCheck = false;
                list.add(cBean);
                bean.list = list;
            }
            this.list.add(bean);
        }
        this.adapter.setNewData(this.list);
    }

    private void initView() {
        topbar.addLeftImageButton(R.mipmap.ic_back, R.id.grid)
                .setOnClickListener(v -> {
                    popBackStack();

                });
        topbar.setBackgroundColor(getResources().getColor(R.color.appColor));
        topbar.setTitle("选择竣工节点");
        View view = View.inflate(getContext(), R.layout.title_right_btn, null);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        // setMargins takes pixels, so this spacing varies with screen density.
        layoutParams.setMargins(0, 20, 50, 0);
        topbar.addRightView(view, R.layout.title_right_btn, layoutParams);
    }

    public static class ContactBean {
        public String name;
        public List<CBean> list;
        public boolean isOpen;
        public int src;

        public static class CBean {
            public String name;
            public String type;
            public String header;
            public boolean isCheck;
        }
    }

    /**
     * Binds one group row: its icon, name, arrow and nested child list, which is shown only while
     * the group is open.
     */
    private class Adapter extends BaseQuickAdapter<ContactBean, BaseViewHolder> {


        public Adapter() {
            super(R.layout.item_contact_book);
        }

        @Override
        protected void convert(BaseViewHolder holder, final ContactBean item) {
            ImageView icIv=holder.getView(R.id.ic_iv);
            icIv.setImageResource(item.src);
            holder.setText(R.id.name_tv, item.name);
            RecyclerView rv = holder.getView(R.id.rv);
            ImageView jiantouIv = holder.getView(R.id.jiantou_iv);
            rv.setLayoutManager(new LinearLayoutManager(FRT_select_completed.this.getContext()));
            // A new child adapter is made on every bind and stored in cAdapter, so that field
            // refers only to the last group bound.
            rv.setAdapter(cAdapter = new CAdapter());
            cAdapter.setNewData(item.list);
            // flag is read at bind time, so a header tap closes an open group and opens a closed
            // one. Example: group 0 is open and the header of group 2 is tapped; every flag goes
            // false, then group 2 becomes true.
            boolean flag = item.isOpen;
            holder.getView(R.id.header_ll).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    for (int i = 0; i < list.size(); i++) {
                        list.get(i).isOpen = false;
                    }
                    item.isOpen = !flag;
                    // All rows are refreshed because other groups may have just closed and their
                    // arrows and child lists must change too.
                    notifyDataSetChanged();
                }
            });
            if (item.isOpen) {
                jiantouIv.setImageResource(R.mipmap.ic_up);
                rv.setVisibility(View.VISIBLE);
            } else {
                jiantouIv.setImageResource(R.mipmap.ic_down);
                rv.setVisibility(View.GONE);
            }

            // A tap elsewhere on the row always opens this group and never closes it.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    for (int i = 0; i < list.size(); i++) {
                        list.get(i).isOpen = false;
                    }
                    item.isOpen = true;
                    notifyDataSetChanged();
                }
            });
        }
    }

    private class CAdapter extends BaseQuickAdapter<ContactBean.CBean, BaseViewHolder> {


        public CAdapter() {
            super(R.layout.item_c_completed);
        }

        @Override
        protected void convert(BaseViewHolder holder, ContactBean.CBean item) {
            CheckBox checkBox=holder.getView(R.id.check);
            holder.setText(R.id.name_tv, item.name);
            // The box shows and keeps the node's own choice, so a rebind or a recycled row keeps it.
            checkBox.setChecked(item.isCheck);
            // A click listener does not fire on the setChecked call above, so a rebind never
            // writes back to the bean. It reads the box after the click has toggled it.
            checkBox.setOnClickListener(v -> item.isCheck = checkBox.isChecked());
        }
    }
}
