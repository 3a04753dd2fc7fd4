/*
 * Binds WorkLittleHelperActivity's title, back arrow and list fields to their views by id and
 * routes back-arrow clicks to the activity's onClick. unbind clears these references and the
 * listener.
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

public class WorkLittleHelperActivity_ViewBinding implements Unbinder {
  private WorkLittleHelperActivity target;

  private View ivLeftView;

  @UiThread
  public WorkLittleHelperActivity_ViewBinding(WorkLittleHelperActivity target) {
    // Without an explicit root, views are looked up in the activity's window decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WorkLittleHelperActivity_ViewBinding(final WorkLittleHelperActivity target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // A missing view makes the lookup throw, naming the field and method in the message.
    view = Utils.findRequiredView(source, R.id.iv_left, "field 'ivBack' and method 'onClick'");
    target.ivBack = Utils.castView(view, R.id.iv_left, "field 'ivBack'", ImageView.class);
    ivLeftView = view;
    // The debouncing listener drops rapid repeat taps, so a double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_work_little_helper, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WorkLittleHelperActivity target = this.target;
    // A second unbind call fails fast instead of clearing already-cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.ivBack = null;
    target.mRecyclerView = null;

    // Removing the listener drops its reference to the activity.
    ivLeftView.setOnClickListener(null);
    ivLeftView = null;
  }
}
