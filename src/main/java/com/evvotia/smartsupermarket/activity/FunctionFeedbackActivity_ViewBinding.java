/*
 * Binds the views of FunctionFeedbackActivity and routes clicks on the back icon and the submit
 * button to its onClick. The constructor finds each required view and casts it into the activity's
 * fields. It keeps the two clickable views so unbind can detach their listeners. unbind may run
 * only once, and it clears every field it set.
 */
package com.evvotia.smartsupermarket.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evvotia.smartsupermarket.R;

public class FunctionFeedbackActivity_ViewBinding implements Unbinder {
  private FunctionFeedbackActivity target;

  private View viewIvLeft;

  private View viewBtPut;

  @UiThread
  public FunctionFeedbackActivity_ViewBinding(FunctionFeedbackActivity target) {
    // Uses the window's decor view as the root for the lookups, so bind must happen after
    // setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FunctionFeedbackActivity_ViewBinding(final FunctionFeedbackActivity target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // The error text names both the field and the method, so a missing view reports everything
    // that depends on it.
    view = Utils.findRequiredView(source, R.id.iv_left, "field 'ivBack' and method 'onClick'");
    target.ivBack = Utils.castView(view, R.id.iv_left, "field 'ivBack'", ImageView.class);
    viewIvLeft = view;
    // The debouncing listener forwards to onClick, so iv_left and bt_put share a single switch on
    // the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mFrameLayout = Utils.findRequiredViewAsType(source, R.id.fr_change_picture, "field 'mFrameLayout'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.bt_put, "field 'btPut' and method 'onClick'");
    target.btPut = Utils.castView(view, R.id.bt_put, "field 'btPut'", Button.class);
    viewBtPut = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", EditText.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    target.tvSurplus = Utils.findRequiredViewAsType(source, R.id.tv_surplus, "field 'tvSurplus'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FunctionFeedbackActivity target = this.target;
    // A second call throws, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.ivBack = null;
    target.mFrameLayout = null;
    target.btPut = null;
    target.etContent = null;
    target.etPhone = null;
    target.tvSurplus = null;

    // Detaching the listeners drops the anonymous classes that hold the activity, so the views no
    // longer keep it reachable.
    viewIvLeft.setOnClickListener(null);
    viewIvLeft = null;
    viewBtPut.setOnClickListener(null);
    viewBtPut = null;
  }
}
