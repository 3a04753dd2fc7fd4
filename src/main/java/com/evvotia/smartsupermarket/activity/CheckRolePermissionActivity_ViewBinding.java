/*
 * Binds the views of a CheckRolePermissionActivity to its fields and wires its back arrow, then
 * undoes both on unbind. The constructor looks up each required view by id inside a source view,
 * checks it against the expected widget type, and stores it in the matching field of the target.
 * The back arrow gets a debounced listener that forwards taps to the target's onClick. unbind
 * clears every bound field and the listener, and it may run only once.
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

public class CheckRolePermissionActivity_ViewBinding implements Unbinder {
  private CheckRolePermissionActivity target;

  /**
   * Keeps the back-arrow view so that unbind can detach its click listener.
   */
  private View view1;

  @UiThread
  public CheckRolePermissionActivity_ViewBinding(CheckRolePermissionActivity target) {
    // With no source given, the search covers the whole window through its decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CheckRolePermissionActivity_ViewBinding(final CheckRolePermissionActivity target,
      View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // One lookup serves two bindings: the ivBack field and the onClick handler.
    view = Utils.findRequiredView(source, R.id.iv_left, "field 'ivBack' and method 'onClick'");
    target.ivBack = Utils.castView(view, R.id.iv_left, "field 'ivBack'", ImageView.class);
    view1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_permission, "field 'mRecyclerView'", RecyclerView.class);
    target.tvRoleName = Utils.findRequiredViewAsType(source, R.id.tv_role_name, "field 'tvRoleName'", TextView.class);
    target.tvRoleNum = Utils.findRequiredViewAsType(source, R.id.tv_role_num, "field 'tvRoleNum'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CheckRolePermissionActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.ivBack = null;
    target.mRecyclerView = null;
    target.tvRoleName = null;
    target.tvRoleNum = null;

    // Removing the listener stops the anonymous listener from holding the cleared target.
    view1.setOnClickListener(null);
    view1 = null;
  }
}
