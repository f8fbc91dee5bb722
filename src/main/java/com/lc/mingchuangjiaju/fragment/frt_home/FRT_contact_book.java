/*
 * Shows groups of people, each a header that expands into a member list, and in one mode lets the
 * user pick a worker and submit the choice. The "tag" argument sets the mode. Mode 0 is the
 * contact book and mode 2 is the user's department, both loaded by ContactBookApi. Any other value
 * loads workers by ContactWorkerApi and adds a submit button that sends the checked ids by
 * ChoseWorkApi. list holds the last response, and the outer Adapter shows either that list or
 * filtered copies built by a search, giving each row its own CAdapter. Expand and selection state
 * live in the beans' isOpen and isCheck flags.
 */
package com.lc.mingchuangjiaju.fragment.frt_home;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lc.mingchuangjiaju.R;
import com.lc.mingchuangjiaju.base.BaseFrt;
import com.lc.mingchuangjiaju.conn.BaseDialogCallback;
import com.lc.mingchuangjiaju.conn.ChoseWorkApi;
import com.lc.mingchuangjiaju.conn.ContactBookApi;
import com.lc.mingchuangjiaju.conn.ContactWorkerApi;
import com.lc.mingchuangjiaju.util.GlideLoder;
import com.luck.picture.lib.tools.ToastManage;
import com.orhanobut.hawk.Hawk;
import com.qmuiteam.qmui.util.QMUIKeyboardHelper;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import java.util.ArrayList;
import java.util.List;

public class FRT_contact_book extends BaseFrt {
    @BindView(R.id.topbar)
    QMUITopBarLayout topbar;
    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.search_ed)
    EditText searchEd;
    private Adapter adapter;
    /**
     * The mode is read once from the arguments in initView; search, requestList and CAdapter all
     * branch on it.
     */
    private int tag = 0;
    /**
     * Holds the full groups from the last response. A search shows copies of groups whose member
     * lists hold these same CBean objects, so checks made while filtered land on these members
     * too.
     */
    private List<ContactBean> list = new ArrayList<>();
    /**
     * Reassigned on every outer bind, so it refers to the member adapter of whichever group row
     * was bound last.
     */
    private CAdapter cAdapter;
    /**
     * Comma-joined ids of the checked members, rebuilt on each submit.
     */
    private String workid = "";

    @Override
    protected View onCreateView() {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.frt_contact_book, null);
        ButterKnife.bind(this, view);

        // initView reads tag and starts the first request, so it runs before anything that
        // branches on tag.
        initView();

        iniRv();
        return view;
    }

    private void iniRv() {
        rv.setLayoutManager(new LinearLayoutManager(getContext()));
        rv.setAdapter(adapter = new Adapter());
        adapter.setEmptyView(R.layout.empty_msg, rv);

        searchEd.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    search(searchEd.getText().toString());
                    QMUIKeyboardHelper.hideKeyboard(getView());
                    return true;
                }
                return false;
            }
        });
    }

    private void search(String keywords) {
        // An empty keyword reloads from the server for the current mode instead of filtering. This
        // also brings back groups that an earlier search dropped.
        if (TextUtils.isEmpty(keywords)) {
            if (tag == 0 || tag == 2) {
                requestList();
            } else {
                requestWork();
            }
        } else {

            // Matching is a case-sensitive substring test on nickname over the full list. Example:
            // group A with members "ab" and "cd" and group B with "ef", searched with "a", give
            // one copy of A holding only "ab"; B is dropped.
            List<ContactBean> kw = new ArrayList<>();
            for (int j = 0; j < list.size(); j++) {
                int x = 0;
                List<ContactBean.CBean> lk = new ArrayList<>();
                for (int i = 0; i < list.get(j).member_list.size(); i++) {
                    if (list.get(j).member_list.get(i).nickname.contains(keywords)) {
                        lk.add(list.get(j).member_list.get(i));
                        x++;
                    }
                }
                // Groups with no matching member are dropped. A kept group is shown as a copy that
                // holds only the matches, so list keeps every member for a later keyword and for
                // submit.
                if (x > 0) {
                    ContactBean bean = new ContactBean();
                    bean.id = list.get(j).id;
                    bean.title = list.get(j).title;
                    bean.member_list = lk;


                    kw.add(bean);
                }
            }

            // The first matching group opens and every other one closes, so the results show at
            // most one expanded group.
            if (kw.size() > 0) {
                for (int i = 0; i < kw.size(); i++) {
                    if (i == 0) {
                        kw.get(i).isOpen = true;
                    } else {
                        kw.get(i).isOpen = false;
                    }
                }
            }

            // An empty kw clears the rows and leaves the empty_msg view showing.
            adapter.setNewData(kw);
            adapter.notifyDataSetChanged();
            adapter.setEmptyView(R.layout.empty_msg, rv);
        }
    }

    private void initView() {
        topbar.addLeftImageButton(R.mipmap.ic_back, R.id.grid).setOnClickListener(view -> popBackStack());

        topbar.setBackgroundColor(getResources().getColor(R.color.appColor));


        // Arguments must be present here. A missing "tag" key reads as 0, the contact book mode.
        tag = getArguments().getInt("tag");
        if (tag == 0) {
            topbar.setTitle("通讯录");
            requestList();
        } else if (tag == 2) {
            topbar.setTitle("我的部门");
            requestList();
        } else {
            topbar.setTitle("选择工人");
            View rightView = View.inflate(getContext(), R.layout.title_right_btn, null);
            TextView submit = rightView.findViewById(R.id.title_submit_tv);
            submit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // rebuild the id list from the current selection on every submit
                    workid = "";
                    // Submit reads list, not the rows on screen, so a member checked while a
                    // search was showing is still found.
                    for (int j = 0; j < list.size(); j++) {
                        for (int i = 0; i < list.get(j).member_list.size(); i++) {
                            if (list.get(j).member_list.get(i).isCheck) {
                                workid = workid + (list.get(j).member_list.get(i).id + ",");
                            }
                        }
                    }

                    if (TextUtils.isEmpty(workid)) {
                        ToastManage.s(getContext(), "请选择工人");
                        return;
                    }

                    // Trims the trailing comma. Checked ids 12 and 15 build "12,15," which becomes
                    // "12,15"; a single checked id 12 builds "12," which becomes "12".
                    if (workid.contains(",")) {
                        workid = workid.substring(0, workid.length() - 1);
                    }

                    // On success the server's message is shown and the fragment pops. On failure
                    // it stays open and shows the message.
                    ChoseWorkApi api = new ChoseWorkApi(new BaseDialogCallback<ChoseWorkApi.Data>(getContext()) {
                        @Override
                        public void onSuccess(String msg, int code, ChoseWorkApi.Data data) throws Exception {
                            super.onSuccess(msg, code, data);

                            ToastManage.s(getContext(), msg);
                            popBackStack();
                        }

                        @Override
                        public void onFail(String msg, int code, Object info) throws Exception {
                            super.onFail(msg, code, info);
                            ToastManage.s(getContext(), msg);
                        }
                    });
                    api.uid = (String) Hawk.get("uid");
                    // nodeId and projectId come from the arguments given to this mode.
                    api.id = getArguments().getString("nodeId");
                    api.project_id = getArguments().getString("projectId");
                    api.worker_id = workid;
                    api.execute(getContext(), false);
                }
            });

            // The margins are raw pixels, not dp.
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.CENTER_VERTICAL);
            params.setMargins(0, 20, 50, 0);
            // The button is placed on the right of the top bar, centred vertically.
            topbar.addRightView(rightView, R.layout.title_right_btn, params);

            requestWork();
        }
    }

    private void requestWork() {
        ContactWorkerApi api = new ContactWorkerApi(new BaseDialogCallback<ContactWorkerApi.Data>(getContext()) {
            @Override
            public void onSuccess(String msg, int code, ContactWorkerApi.Data data) throws Exception {
                super.onSuccess(msg, code, data);

                // The worker groups replace list, so selection and open state held in the previous
                // beans are dropped.
                list = data.data.list;

                adapter.setNewData(list);
            }

            @Override
            public void onFail(String msg, int code, Object info) throws Exception {
                super.onFail(msg, code, info);
            }
        });
        api.uid = (String) Hawk.get("uid");
        api.execute(getContext(), false);
    }

    private void requestList() {
        ContactBookApi api = new ContactBookApi(new BaseDialogCallback<ContactBookApi.Data>(getContext()) {
            @Override
            public void onSuccess(String msg, int code, ContactBookApi.Data data) throws Exception {
                super.onSuccess(msg, code, data);
                list = data.data.list;

                adapter.setNewData(list);
            }

            @Override
            public void onFail(String msg, int code, Object info) throws Exception {
                super.onFail(msg, code, info);
            }
        });

        api.uid = (String) Hawk.get("uid");
        // type is chosen per mode. Mode 0 sends "2" when the stored grade is "5" or "6" and "1"
        // otherwise, and mode 2 sends "3". search and initView call this only for modes 0 and 2.
        if (tag == 0) {
            // toString is called on the stored grade, so "grade" must be present in Hawk.
            if(Hawk.get("grade").toString().equals("5") || Hawk.get("grade").equals("6")){
                api.type = "2";
            }else{
                api.type = "1";
            }
        } else if (tag == 2) {
            api.type = "3";
        }
        api.execute(getContext(), false);
    }

    /**
     * One row per group: its title, an arrow and its member list, which expands and collapses.
     */
    private class Adapter extends BaseQuickAdapter<ContactBean, BaseViewHolder> {

        public Adapter() {
            super(R.layout.item_contact_book);
        }

        @Override
        protected void convert(BaseViewHolder helper, ContactBean item) {
            helper.setText(R.id.name_tv, item.title);

            // A group with no members hides its header and divider. A null member_list leaves
            // their visibility as it was.
            if (item.member_list != null && item.member_list.size() == 0) {
                helper.getView(R.id.header_ll).setVisibility(View.GONE);
                helper.getView(R.id.line).setVisibility(View.GONE);
            } else if (item.member_list != null && item.member_list.size() > 0) {
                helper.getView(R.id.header_ll).setVisibility(View.VISIBLE);
                helper.getView(R.id.line).setVisibility(View.VISIBLE);
            }

            RecyclerView rvc = helper.getView(R.id.rv);
            ImageView jiantou = helper.getView(R.id.jiantou_iv);
            rvc.setLayoutManager(new LinearLayoutManager(getContext()));
            // Each bind makes a new member adapter for this row.
            rvc.setAdapter(cAdapter = new CAdapter());


            cAdapter.setNewData(item.member_list);

            // wasOpen holds isOpen from bind time, so a header click flips it from that value. All other
            // shown groups (mData: list, or the copies a search shows) are collapsed first, leaving at
            // most one open.
            boolean wasOpen = item.isOpen;

            helper.getView(R.id.header_ll).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    for (int i = 0; i < mData.size(); i++) {
                        mData.get(i).isOpen = false;
                    }

                    item.isOpen = !wasOpen;

                    adapter.notifyDataSetChanged();
                }
            });

            // The arrow and the member list follow isOpen as it stands at bind time.
            if (item.isOpen) {
                jiantou.setImageResource(R.mipmap.ic_up);
                rvc.setVisibility(View.VISIBLE);
            } else {
                jiantou.setImageResource(R.mipmap.ic_down);
                rvc.setVisibility(View.GONE);
            }

            // A tap elsewhere on the row always opens it, unlike the header tap, which toggles.
            helper.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    for (int i = 0; i < mData.size(); i++) {
                        mData.get(i).isOpen = false;
                    }

                    item.isOpen = true;

                    adapter.notifyDataSetChanged();
                }
            });

        }
    }

    /**
     * Binds one member: its checkbox (hidden in mode 0), name, grade name, count, avatar and call
     * button.
     */
    private class CAdapter extends BaseQuickAdapter<ContactBean.CBean, BaseViewHolder> {
        public CAdapter() {
            super(R.layout.item_c_cotact);
        }

        @Override
        protected void convert(BaseViewHolder helper, ContactBean.CBean item) {
            CheckBox checkBox = helper.getView(R.id.check);

            // In mode 0 the box is made transparent rather than removed, and no listener is
            // attached to it.
            if (tag == 0) {
                helper.getView(R.id.check).setAlpha(0);
            } else {
                helper.getView(R.id.check).setAlpha(1);
                // The listener of the member this box showed before is dropped first, so setting the
                // state does not fire it.
                checkBox.setOnCheckedChangeListener(null);
                checkBox.setChecked(item.isCheck);

                checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                        // isChecked is ignored. Any change clears isCheck on every member of list
                        // and sets it on this one, so tapping a checked box leaves it checked and
                        // checking another member unchecks the rest.
                        for (int j = 0; j < list.size(); j++) {
                            for (int i = 0; i < list.get(j).member_list.size(); i++) {
                                list.get(j).member_list.get(i).isCheck = false;
                            }
                        }

                        item.isCheck = true;
                        // Both adapters refresh, because the cleared checks may sit in other
                        // groups' rows.
                        CAdapter.this.notifyDataSetChanged();
                        adapter.notifyDataSetChanged();
                    }
                });
            }

            helper.setText(R.id.name_tv, item.nickname).setText(R.id.type_tv, item.grade_name);

            // The count text is only written when sgnum has content, and cleared otherwise.
            if (item.sgnum != null && !TextUtils.isEmpty(item.sgnum)) {
                helper.setText(R.id.num_tv, "（施工数量:" + item.sgnum + ")");
            } else {
                helper.setText(R.id.num_tv, "");
            }

            GlideLoder.setImg(getContext(), item.avatar, helper.getView(R.id.pic_iv), 0);

            helper.getView(R.id.tel_tv).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With a phone number, the dialer opens with it filled in; without one, a
                    // toast says there is no phone.
                    if (!TextUtils.isEmpty(item.phone)) {
                        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + item.phone));
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        getActivity().startActivity(intent);
                    } else {
                        ToastManage.s(getContext(), "暂无电话");
                    }
                }
            });
        }
    }

    /**
     * One group from the server with its id, title and members. Taps and search in this fragment
     * change isOpen and isCheck, and search also builds trimmed copies of the group.
     */
    public static class ContactBean {

        public String id;
        public String title;
        public boolean isOpen;

        public List<CBean> member_list;

        public static class CBean {

            public String id;
            public String nickname;
            public String avatar;
            public String grade_name;

            public String sgnum;
            public String phone;

            public boolean isCheck;
        }
    }
}
