/*
 * Connects ForgetPassWordActivity's fields to views found by id and sends taps on the back icon,
 * the next button and the code link to the activity's onClick. The constructor fills the fields
 * and keeps a private reference to each clickable view. unbind is allowed only once: it nulls the
 * fields and removes the listeners.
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

public class ForgetPassWordActivity_ViewBinding implements Unbinder {
  private ForgetPassWordActivity target;

  /**
   * Private references to the clickable views let unbind detach their listeners without relying on
   * the activity's fields.
   */
  private View ivLeftView;

  private View btNextView;

  private View tvSecurityCodeView;

  @UiThread
  public ForgetPassWordActivity_ViewBinding(ForgetPassWordActivity target) {
    // Searches from the window's decor view, which covers the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ForgetPassWordActivity_ViewBinding(final ForgetPassWordActivity target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_left, "field 'ivBack' and method 'onClick'");
    target.ivBack = Utils.castView(view, R.id.iv_left, "field 'ivBack'", ImageView.class);
    ivLeftView = view;
    // The debouncing listener suppresses rapid repeat taps, so a quick double tap on the back
    // icon, the next button or the code link reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_next, "field 'btNext' and method 'onClick'");
    target.btNext = Utils.castView(view, R.id.bt_next, "field 'btNext'", Button.class);
    btNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_security_code, "field 'tvSecurityCode' and method 'onClick'");
    target.tvSecurityCode = Utils.castView(view, R.id.tv_security_code, "field 'tvSecurityCode'", TextView.class);
    tvSecurityCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The input fields have no click binding, so they are only looked up and cast. A missing id or
    // a view of the wrong type fails here with an exception that names the field.
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    target.etSecurityCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etSecurityCode'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ForgetPassWordActivity target = this.target;
    // A second unbind finds target null and throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.ivBack = null;
    target.btNext = null;
    target.tvSecurityCode = null;
    target.etPhone = null;
    target.etSecurityCode = null;

    ivLeftView.setOnClickListener(null);
    ivLeftView = null;
    btNextView.setOnClickListener(null);
    btNextView = null;
    tvSecurityCodeView.setOnClickListener(null);
    tvSecurityCodeView = null;
  }
}
