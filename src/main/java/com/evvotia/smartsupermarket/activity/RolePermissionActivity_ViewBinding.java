/*
 * Connects RolePermissionActivity's title, back icon and role list by id. Clicks on the back icon
 * go through a DebouncingOnClickListener to target.onClick. unbind nulls the three fields and
 * detaches that listener; a second call throws IllegalStateException because target is already
 * null.
 */
package com.evvotia.smartsupermarket.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evvotia.smartsupermarket.R;

public class RolePermissionActivity_ViewBinding implements Unbinder {
  private RolePermissionActivity target;

  /**
   * Kept so unbind can detach the back icon's click listener.
   */
  private View view2131362163;

  @UiThread
  public RolePermissionActivity_ViewBinding(RolePermissionActivity target) {
    // Uses the window's decor view as the lookup root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RolePermissionActivity_ViewBinding(final RolePermissionActivity target, View source) {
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
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_select_role, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RolePermissionActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.ivBack = null;
    target.mRecyclerView = null;

    view2131362163.setOnClickListener(null);
    view2131362163 = null;
  }
}
