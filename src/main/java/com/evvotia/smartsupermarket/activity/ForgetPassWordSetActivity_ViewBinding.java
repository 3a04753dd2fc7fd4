/*
 * Connects ForgetPassWordSetActivity's fields to views in its layout and forwards taps on the back
 * icon and the confirm button to the activity's onClick. Every field lookup must succeed in the
 * constructor. unbind may run only once; it clears the fields and the listeners.
 */
package com.evvotia.smartsupermarket.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evvotia.smartsupermarket.R;

public class ForgetPassWordSetActivity_ViewBinding implements Unbinder {
  /**
   * Not null between construction and unbind; unbind relies on this to reject a second call.
   */
  private ForgetPassWordSetActivity target;

  private View ivLeftView;

  private View btSureView;

  @UiThread
  public ForgetPassWordSetActivity_ViewBinding(ForgetPassWordSetActivity target) {
    // The decor view is the root of the activity's window, so every layout id can be found from
    // it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ForgetPassWordSetActivity_ViewBinding(final ForgetPassWordSetActivity target,
      View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_left, "field 'ivBack' and method 'onClick'");
    target.ivBack = Utils.castView(view, R.id.iv_left, "field 'ivBack'", ImageView.class);
    ivLeftView = view;
    // The debouncing listener suppresses rapid repeat taps, so a quick double tap on the back icon
    // or the confirm button arrives as one onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_sure, "field 'btSure' and method 'onClick'");
    target.btSure = Utils.castView(view, R.id.bt_sure, "field 'btSure'", Button.class);
    btSureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The password fields are only looked up. An absent id or a view of another type throws an
    // exception that names the field.
    target.etNewPassWord = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'etNewPassWord'", EditText.class);
    target.etCheckPassword = Utils.findRequiredViewAsType(source, R.id.et_check_password, "field 'etCheckPassword'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ForgetPassWordSetActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.ivBack = null;
    target.btSure = null;
    target.etNewPassWord = null;
    target.etCheckPassword = null;

    // The listeners are detached through the kept references, because the activity's fields were
    // already nulled above.
    ivLeftView.setOnClickListener(null);
    ivLeftView = null;
    btSureView.setOnClickListener(null);
    btSureView = null;
  }
}
