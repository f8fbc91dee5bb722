/*
 * Wires a project-entry form to its layout. Each required view is found by resource ID and cast
 * into one of the fragment's 22 fields. Nine tappable views get debouncing listeners that all call
 * the single onClickView, which must therefore branch on the clicked view's ID. Construction has
 * to happen after the layout is inflated, since a missing or mistyped view throws at once. unbind
 * nulls the fragment's fields, then detaches the nine listeners through the View references this
 * class keeps, and it refuses a second call.
 */
package com.lc.mingchuangjiaju.fragment.frt_home;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lc.mingchuangjiaju.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

public class FRT_new_project_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until the first unbind; the null check in unbind depends on this.
   */
  private FRT_new_project target;

  /**
   * This field and the eight View fields below keep a reference to each tappable view, so that
   * unbind can remove its listener after the fragment's own field for it is nulled.
   */
  private View locTvField;

  private View styleTvField;

  private View houseTvField;

  private View thumbIvField;

  private View typeTvField;

  private View startTimeTvField;

  private View endTimeTvField;

  private View zxbzTvField;

  private View xmlxTvField;

  public FRT_new_project_ViewBinding(final FRT_new_project target, View source) {
    this.target = target;

    // Reused for every view that needs both a typed field and a listener; it is reassigned before
    // each use, so it only ever holds the most recent such view.
    View view;
    target.topbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topbar'", QMUITopBarLayout.class);
    target.picRv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'picRv'", RecyclerView.class);
    target.rv2 = Utils.findRequiredViewAsType(source, R.id.rv_2, "field 'rv2'", RecyclerView.class);
    target.nameEd = Utils.findRequiredViewAsType(source, R.id.name_ed, "field 'nameEd'", EditText.class);
    target.fhnumEd = Utils.findRequiredViewAsType(source, R.id.fhnum_ed, "field 'fhnumEd'", EditText.class);
    // Each tappable entry follows the same three steps: find it untyped, cast it into the
    // fragment's field, and remember it for unbind. A missing loc_tv throws, naming both the field
    // and onClickView.
    view = Utils.findRequiredView(source, R.id.loc_tv, "field 'locTv' and method 'onClickView'");
    target.locTv = Utils.castView(view, R.id.loc_tv, "field 'locTv'", TextView.class);
    locTvField = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickView(clicked);
      }
    });
    // The addrEd field receives a TextView, so the element under addr_ed may be any TextView,
    // including an EditText.
    target.addrEd = Utils.findRequiredViewAsType(source, R.id.addr_ed, "field 'addrEd'", TextView.class);
    target.sizeEd = Utils.findRequiredViewAsType(source, R.id.size_ed, "field 'sizeEd'", EditText.class);
    // The resource ID is style_ed while the field is styleTv. The cast to TextView also accepts an
    // EditText, since EditText extends TextView.
    view = Utils.findRequiredView(source, R.id.style_ed, "field 'styleTv' and method 'onClickView'");
    target.styleTv = Utils.castView(view, R.id.style_ed, "field 'styleTv'", TextView.class);
    styleTvField = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickView(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.house_tv, "field 'houseTv' and method 'onClickView'");
    target.houseTv = Utils.castView(view, R.id.house_tv, "field 'houseTv'", TextView.class);
    houseTvField = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickView(clicked);
      }
    });
    // The only image view bound here. Its taps go through the same onClickView as the text
    // entries, so the fragment tells it apart by the ID thumb_iv.
    view = Utils.findRequiredView(source, R.id.thumb_iv, "field 'thumbIv' and method 'onClickView'");
    target.thumbIv = Utils.castView(view, R.id.thumb_iv, "field 'thumbIv'", ImageView.class);
    thumbIvField = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickView(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.type_tv, "field 'typeTv' and method 'onClickView'");
    target.typeTv = Utils.castView(view, R.id.type_tv, "field 'typeTv'", TextView.class);
    typeTvField = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickView(clicked);
      }
    });
    target.telEd = Utils.findRequiredViewAsType(source, R.id.tel_ed, "field 'telEd'", EditText.class);
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'nameTv'", TextView.class);
    target.shareTelEd = Utils.findRequiredViewAsType(source, R.id.share_tel_ed, "field 'shareTelEd'", EditText.class);
    target.shareNameTv = Utils.findRequiredViewAsType(source, R.id.share_name_tv, "field 'shareNameTv'", TextView.class);
    // The layout ID sign_time_tv feeds the startTimeTv field; a rename on either side must be
    // matched here.
    view = Utils.findRequiredView(source, R.id.sign_time_tv, "field 'startTimeTv' and method 'onClickView'");
    target.startTimeTv = Utils.castView(view, R.id.sign_time_tv, "field 'startTimeTv'", TextView.class);
    startTimeTvField = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickView(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.end_time_tv, "field 'endTimeTv' and method 'onClickView'");
    target.endTimeTv = Utils.castView(view, R.id.end_time_tv, "field 'endTimeTv'", TextView.class);
    endTimeTvField = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickView(clicked);
      }
    });
    target.codeEd = Utils.findRequiredViewAsType(source, R.id.code_ed, "field 'codeEd'", EditText.class);
    target.companyEd = Utils.findRequiredViewAsType(source, R.id.company_ed, "field 'companyEd'", EditText.class);
    view = Utils.findRequiredView(source, R.id.zxbz_tv, "field 'zxbzTv' and method 'onClickView'");
    target.zxbzTv = Utils.castView(view, R.id.zxbz_tv, "field 'zxbzTv'", TextView.class);
    zxbzTvField = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickView(clicked);
      }
    });
    // Unlike the other fields, this one uses the underscore name xmlx_tv, and the error
    // description quotes it that way.
    view = Utils.findRequiredView(source, R.id.xmlx_tv, "field 'xmlx_tv' and method 'onClickView'");
    target.xmlx_tv = Utils.castView(view, R.id.xmlx_tv, "field 'xmlx_tv'", TextView.class);
    xmlxTvField = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickView(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    FRT_new_project target = this.target;
    // Copying to a local and clearing this.target before anything else means a repeated unbind
    // throws at once instead of nulling fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topbar = null;
    target.picRv = null;
    target.rv2 = null;
    target.nameEd = null;
    target.fhnumEd = null;
    target.locTv = null;
    target.addrEd = null;
    target.sizeEd = null;
    target.styleTv = null;
    target.houseTv = null;
    target.thumbIv = null;
    target.typeTv = null;
    target.telEd = null;
    target.nameTv = null;
    target.shareTelEd = null;
    target.shareNameTv = null;
    target.startTimeTv = null;
    target.endTimeTv = null;
    target.codeEd = null;
    target.companyEd = null;
    target.zxbzTv = null;
    target.xmlx_tv = null;

    // Listeners are removed only after the fragment's fields are cleared. This works because the
    // retained View references do not depend on those fields. Skipping it would leave the views
    // holding listeners that call into the fragment.
    locTvField.setOnClickListener(null);
    locTvField = null;
    styleTvField.setOnClickListener(null);
    styleTvField = null;
    houseTvField.setOnClickListener(null);
    houseTvField = null;
    thumbIvField.setOnClickListener(null);
    thumbIvField = null;
    typeTvField.setOnClickListener(null);
    typeTvField = null;
    startTimeTvField.setOnClickListener(null);
    startTimeTvField = null;
    endTimeTvField.setOnClickListener(null);
    endTimeTvField = null;
    zxbzTvField.setOnClickListener(null);
    zxbzTvField = null;
    xmlxTvField.setOnClickListener(null);
    xmlxTvField = null;
  }
}
