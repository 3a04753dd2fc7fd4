/*
 * Connects RoleManageActivity's views and click handlers by id and later releases them. The
 * constructor finds each required view under source and stores it on the target's fields. Clicks
 * on the back icon and the add-role row are routed through a DebouncingOnClickListener to
 * target.onClick. unbind nulls those fields and removes both listeners; a second call throws
 * IllegalStateException because target is already null.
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

public class RoleManageActivity_ViewBinding implements Unbinder {
  private RoleManageActivity target;

  /**
   * Kept so unbind can detach the back icon's click listener.
   */
  private View view2131362163;

  /**
   * Kept so unbind can detach the add-role row's click listener.
   */
  private View view2131363249;

  @UiThread
  public RoleManageActivity_ViewBinding(RoleManageActivity target) {
    // Uses the window's decor view as the lookup root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RoleManageActivity_ViewBinding(final RoleManageActivity target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_left, "field 'ivBack' and method 'onClick'");
    target.ivBack = Utils.castView(view, R.id.iv_left, "field 'ivBack'", ImageView.class);
    view2131362163 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_role, "field 'mRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.rl_add_role, "field 'rlAddRole' and method 'onClick'");
    target.rlAddRole = Utils.castView(view, R.id.rl_add_role, "field 'rlAddRole'", RelativeLayout.class);
    view2131363249 = view;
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
    RoleManageActivity target = this.target;
    // A second unbind finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.ivBack = null;
    target.mRecyclerView = null;
    target.rlAddRole = null;

    view2131362163.setOnClickListener(null);
    view2131362163 = null;
    view2131363249.setOnClickListener(null);
    view2131363249 = null;
  }
}
