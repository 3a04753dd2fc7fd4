/*
 * Binds the views of HelpAndServiceActivity and sends clicks on four views to its single onClick,
 * which switches on the view id. Views that back a field are found, cast and assigned.
 * mLayoutSearch only receives a click listener and has no field. Each clicked view is kept in its
 * own member so unbind can remove its listener. unbind clears everything and may be called only
 * once.
 */
package com.evvotia.smartsupermarket.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evvotia.smartsupermarket.R;

public class HelpAndServiceActivity_ViewBinding implements Unbinder {
  private HelpAndServiceActivity target;

  private View viewIvLeft;

  private View viewMLayoutSearch;

  private View viewRlCallPhone;

  private View viewRlAllQuestion;

  @UiThread
  public HelpAndServiceActivity_ViewBinding(HelpAndServiceActivity target) {
    // Looks views up under the window's decor view, so the layout must already be set when
    // binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HelpAndServiceActivity_ViewBinding(final HelpAndServiceActivity target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_left, "field 'ivBack' and method 'onClick'");
    target.ivBack = Utils.castView(view, R.id.iv_left, "field 'ivBack'", ImageView.class);
    viewIvLeft = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The list is found by id only and gets no listener here; item clicks are wired by the
    // activity's adapter.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_common_question, "field 'mRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.rl_call_phone, "field 'rlCallPhone' and method 'onClick'");
    target.rlCallPhone = Utils.castView(view, R.id.rl_call_phone, "field 'rlCallPhone'", RelativeLayout.class);
    viewRlCallPhone = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_all_question, "field 'rlAllQuestion' and method 'onClick'");
    target.rlAllQuestion = Utils.castView(view, R.id.rl_all_question, "field 'rlAllQuestion'", RelativeLayout.class);
    viewRlAllQuestion = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Required even without a field, so a layout lacking mLayoutSearch fails at bind time with a
    // message naming onClick.
    view = Utils.findRequiredView(source, R.id.mLayoutSearch, "method 'onClick'");
    viewMLayoutSearch = view;
    // Like the others, this debounced listener forwards to onClick, where mLayoutSearch starts the
    // "searchHelp" component action.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HelpAndServiceActivity target = this.target;
    // Clearing target first makes any later unbind throw instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.ivBack = null;
    target.mRecyclerView = null;
    target.rlCallPhone = null;
    target.rlAllQuestion = null;

    // All four stored views have their listeners removed and are then released, so no listener
    // still refers to the activity after unbinding.
    viewIvLeft.setOnClickListener(null);
    viewIvLeft = null;
    viewRlCallPhone.setOnClickListener(null);
    viewRlCallPhone = null;
    viewRlAllQuestion.setOnClickListener(null);
    viewRlAllQuestion = null;
    viewMLayoutSearch.setOnClickListener(null);
    viewMLayoutSearch = null;
  }
}
