/*
 * Connects a project-detail fragment to its layout by finding 54 required views by resource ID and
 * storing them in the fragment's fields. These include a banner, a refresh container and two
 * untyped line views. Only two respond to taps: tag_tv_3 calls the fragment's no-argument onClick,
 * and msg_ll calls onMsg, so neither handler receives the clicked view. The constructor must run
 * on the inflated root before the fragment touches any of these fields. unbind nulls all of them,
 * detaches the two listeners, and throws if called again.
 */
package com.lc.mingchuangjiaju.fragment.frt_home;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lc.mingchuangjiaju.R;
import com.qmuiteam.qmui.layout.QMUIRelativeLayout;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.youth.banner.Banner;

public class FRT_project_det_ViewBinding implements Unbinder {
  /**
   * Cleared at the start of unbind; a null value is how a repeated unbind is detected.
   */
  private FRT_project_det target;

  /**
   * This field and msgLlField keep the two tappable views, so their listeners can be removed after
   * the fragment's own fields are nulled.
   */
  private View nodeSetTvField;

  private View msgLlField;

  public FRT_project_det_ViewBinding(final FRT_project_det target, View source) {
    this.target = target;

    // Used only for the two views that need a listener as well as a typed field.
    View view;
    // Every lookup here is required. A missing ID, or a view of another type, throws during
    // construction with the quoted field name in the message, instead of leaving a null field for
    // later code.
    target.topbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topbar'", QMUITopBarLayout.class);
    target.nodeRv = Utils.findRequiredViewAsType(source, R.id.node_rv, "field 'nodeRv'", RecyclerView.class);
    target.quanLl = Utils.findRequiredViewAsType(source, R.id.quan_ll, "field 'quanLl'", LinearLayout.class);
    target.bannerLl = Utils.findRequiredViewAsType(source, R.id.banner_ll, "field 'bannerLl'", LinearLayout.class);
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
    target.houserNameTv = Utils.findRequiredViewAsType(source, R.id.house_name_tv, "field 'houserNameTv'", TextView.class);
    target.ownerLl = Utils.findRequiredViewAsType(source, R.id.owner_ll, "field 'ownerLl'", LinearLayout.class);
    target.scrollRv = Utils.findRequiredViewAsType(source, R.id.scroll_rv, "field 'scrollRv'", RecyclerView.class);
    target.barFl = Utils.findRequiredViewAsType(source, R.id.fl_bar, "field 'barFl'", FrameLayout.class);
    // The main_line view is kept as a plain View with no cast, so any view type under that ID is
    // accepted; tagLine below is handled the same way.
    target.vIndicator = Utils.findRequiredView(source, R.id.main_line, "field 'vIndicator'");
    target.sizeTv = Utils.findRequiredViewAsType(source, R.id.project_size_tv, "field 'sizeTv'", TextView.class);
    target.styleTv = Utils.findRequiredViewAsType(source, R.id.project_style_tv, "field 'styleTv'", TextView.class);
    target.houseTv = Utils.findRequiredViewAsType(source, R.id.project_house_tv, "field 'houseTv'", TextView.class);
    target.timeTv = Utils.findRequiredViewAsType(source, R.id.time_tv, "field 'timeTv'", TextView.class);
    target.totalTimeTv = Utils.findRequiredViewAsType(source, R.id.total_time_tv, "field 'totalTimeTv'", TextView.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    target.locTv = Utils.findRequiredViewAsType(source, R.id.loc_tv, "field 'locTv'", TextView.class);
    // The ID addr_det_ed is read into addrDetTv as a TextView, which also accepts an EditText in
    // the layout.
    target.addrDetTv = Utils.findRequiredViewAsType(source, R.id.addr_det_ed, "field 'addrDetTv'", TextView.class);
    target.allMoneyTv = Utils.findRequiredViewAsType(source, R.id.all_money_tv, "field 'allMoneyTv'", TextView.class);
    target.hetongTv = Utils.findRequiredViewAsType(source, R.id.hetong_tv, "field 'hetongTv'", TextView.class);
    target.gongqiTv1 = Utils.findRequiredViewAsType(source, R.id.gongqi_tv1, "field 'gongqiTv1'", TextView.class);
    target.gongqiTv2 = Utils.findRequiredViewAsType(source, R.id.gongqi_tv2, "field 'gongqiTv2'", TextView.class);
    target.header1 = Utils.findRequiredViewAsType(source, R.id.header_iv_1, "field 'header1'", ImageView.class);
    target.typeTv1 = Utils.findRequiredViewAsType(source, R.id.type_tv_1, "field 'typeTv1'", TextView.class);
    target.nameTv1 = Utils.findRequiredViewAsType(source, R.id.name_tv_1, "field 'nameTv1'", TextView.class);
    target.header2 = Utils.findRequiredViewAsType(source, R.id.header_iv_2, "field 'header2'", ImageView.class);
    target.typeTv2 = Utils.findRequiredViewAsType(source, R.id.type_tv_2, "field 'typeTv2'", TextView.class);
    target.nameTv2 = Utils.findRequiredViewAsType(source, R.id.name_tv_2, "field 'nameTv2'", TextView.class);
    // The tel_ll_1 and tel_ll_2 views are cast to QMUIRelativeLayout, so the layout must use that
    // class or a subclass for the cast to pass.
    target.telLLl1 = Utils.findRequiredViewAsType(source, R.id.tel_ll_1, "field 'telLLl1'", QMUIRelativeLayout.class);
    target.telLLl2 = Utils.findRequiredViewAsType(source, R.id.tel_ll_2, "field 'telLLl2'", QMUIRelativeLayout.class);
    target.allNodeTv = Utils.findRequiredViewAsType(source, R.id.all_node_tv, "field 'allNodeTv'", TextView.class);
    target.tagLl = Utils.findRequiredViewAsType(source, R.id.tag_ll, "field 'tagLl'", LinearLayout.class);
    target.tagLine = Utils.findRequiredView(source, R.id.tag_line, "field 'tagLine'");
    target.finaceLl = Utils.findRequiredViewAsType(source, R.id.finace_ll, "field 'finaceLl'", LinearLayout.class);
    target.finaceIv = Utils.findRequiredViewAsType(source, R.id.finace_iv, "field 'finaceIv'", ImageView.class);
    target.finaceTv = Utils.findRequiredViewAsType(source, R.id.finace_tv, "field 'finaceTv'", TextView.class);
    target.nodeLl = Utils.findRequiredViewAsType(source, R.id.node_ll, "field 'nodeLl'", LinearLayout.class);
    // The ID is gone_ll while the field is gongLl; each spelling must match its own side, layout
    // or fragment, for the lookup to succeed.
    target.gongLl = Utils.findRequiredViewAsType(source, R.id.gone_ll, "field 'gongLl'", LinearLayout.class);
    // The handler takes no view, so this listener ignores the clicked argument and simply calls
    // onClick. The description names onClick and appears in the error if tag_tv_3 is missing.
    view = Utils.findRequiredView(source, R.id.tag_tv_3, "field 'nodeSetTv' and method 'onClick'");
    target.nodeSetTv = Utils.castView(view, R.id.tag_tv_3, "field 'nodeSetTv'", TextView.class);
    nodeSetTvField = view;
    // Debouncing drops a second tap that arrives before the listener's posted re-enable runs, so a
    // quick double tap triggers onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick();
      }
    });
    target.tagTv2 = Utils.findRequiredViewAsType(source, R.id.tag_tv_2, "field 'tagTv2'", TextView.class);
    target.pull = Utils.findRequiredViewAsType(source, R.id.pull, "field 'pull'", SmartRefreshLayout.class);
    target.tagTv1 = Utils.findRequiredViewAsType(source, R.id.tag_tv_1, "field 'tagTv1'", TextView.class);
    target.finaceLl2 = Utils.findRequiredViewAsType(source, R.id.finace_ll_2, "field 'finaceLl2'", LinearLayout.class);
    target.finaceIv2 = Utils.findRequiredViewAsType(source, R.id.finace_iv_2, "field 'finaceIv2'", ImageView.class);
    target.finaceTv2 = Utils.findRequiredViewAsType(source, R.id.finace_tv_2, "field 'finaceTv2'", TextView.class);
    target.finaceTypeTv1 = Utils.findRequiredViewAsType(source, R.id.finace_tv_type1, "field 'finaceTypeTv1'", TextView.class);
    target.finaceTypeTv2 = Utils.findRequiredViewAsType(source, R.id.finace_tv_type2, "field 'finaceTypeTv2'", TextView.class);
    // Same pattern as tag_tv_3: the whole msg_ll layout is the tap target, and onMsg is called
    // without the view.
    view = Utils.findRequiredView(source, R.id.msg_ll, "field 'msgLl' and method 'onMsg'");
    target.msgLl = Utils.castView(view, R.id.msg_ll, "field 'msgLl'", LinearLayout.class);
    msgLlField = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onMsg();
      }
    });
    target.msgTv = Utils.findRequiredViewAsType(source, R.id.msg_tv, "field 'msgTv'", TextView.class);
    // The view under circle_iv must be a QMUIRadiusImageView, not just any ImageView, for this
    // cast to succeed.
    target.circleIv = Utils.findRequiredViewAsType(source, R.id.circle_iv, "field 'circleIv'", QMUIRadiusImageView.class);
    // The field name AddChangeLl starts with a capital letter; the binding must use it exactly as
    // the fragment declares it.
    target.AddChangeLl = Utils.findRequiredViewAsType(source, R.id.ll_add_change, "field 'AddChangeLl'", LinearLayout.class);
    target.tvChange = Utils.findRequiredViewAsType(source, R.id.tv_change, "field 'tvChange'", TextView.class);
    target.tvBackMoney = Utils.findRequiredViewAsType(source, R.id.tv_back_money, "field 'tvBackMoney'", TextView.class);
    target.tvJieShao = Utils.findRequiredViewAsType(source, R.id.tv_jieshao, "field 'tvJieShao'", TextView.class);
  }

  @Override
  public void unbind() {
    FRT_project_det target = this.target;
    // A second call throws here, before any field or listener is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field drops the fragment's references to the old view tree; after this the
    // fragment must not read these fields until a new binding is created.
    target.topbar = null;
    target.nodeRv = null;
    target.quanLl = null;
    target.bannerLl = null;
    target.banner = null;
    target.houserNameTv = null;
    target.ownerLl = null;
    target.scrollRv = null;
    target.barFl = null;
    target.vIndicator = null;
    target.sizeTv = null;
    target.styleTv = null;
    target.houseTv = null;
    target.timeTv = null;
    target.totalTimeTv = null;
    target.titleTv = null;
    target.locTv = null;
    target.addrDetTv = null;
    target.allMoneyTv = null;
    target.hetongTv = null;
    target.gongqiTv1 = null;
    target.gongqiTv2 = null;
    target.header1 = null;
    target.typeTv1 = null;
    target.nameTv1 = null;
    target.header2 = null;
    target.typeTv2 = null;
    target.nameTv2 = null;
    target.telLLl1 = null;
    target.telLLl2 = null;
    target.allNodeTv = null;
    target.tagLl = null;
    target.tagLine = null;
    target.finaceLl = null;
    target.finaceIv = null;
    target.finaceTv = null;
    target.nodeLl = null;
    target.gongLl = null;
    target.nodeSetTv = null;
    target.tagTv2 = null;
    target.pull = null;
    target.tagTv1 = null;
    target.finaceLl2 = null;
    target.finaceIv2 = null;
    target.finaceTv2 = null;
    target.finaceTypeTv1 = null;
    target.finaceTypeTv2 = null;
    target.msgLl = null;
    target.msgTv = null;
    target.circleIv = null;
    target.AddChangeLl = null;
    target.tvChange = null;
    target.tvBackMoney = null;
    target.tvJieShao = null;

    // Detaching through the retained references works even though nodeSetTv and msgLl were nulled
    // above. Without it, the views would keep listeners that point at the fragment.
    nodeSetTvField.setOnClickListener(null);
    nodeSetTvField = null;
    msgLlField.setOnClickListener(null);
    msgLlField = null;
  }
}
