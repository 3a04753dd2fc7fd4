/*
 * Connects FillVerificationCodeActivity's fields to views in a layout and sends taps on the back
 * icon, the save button and the resend text to the activity's onClick. The constructor looks up
 * each view by id and stores it in the activity's field, and it keeps a private reference to each
 * clickable view. unbind may then run only once: it nulls the activity's view fields and removes
 * the click listeners.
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

public class FillVerificationCodeActivity_ViewBinding implements Unbinder {
  /**
   * Set only until unbind and null afterwards, which is how a repeated unbind is detected.
   */
  private FillVerificationCodeActivity target;

  /**
   * Clickable views are kept here so that unbind can still detach their listeners after it has
   * cleared the activity's fields.
   */
  private View ivLeftView;

  private View btSaveView;

  private View tvAgainView;

  @UiThread
  public FillVerificationCodeActivity_ViewBinding(FillVerificationCodeActivity target) {
    // Searches from the window's decor view, so any id in the activity's content can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FillVerificationCodeActivity_ViewBinding(final FillVerificationCodeActivity target,
      View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_left, "field 'ivBack' and method 'onClick'");
    target.ivBack = Utils.castView(view, R.id.iv_left, "field 'ivBack'", ImageView.class);
    ivLeftView = view;
    // The debouncing listener suppresses rapid repeat taps. All three clickable views share the
    // same onClick, which tells them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvNewPhone = Utils.findRequiredViewAsType(source, R.id.tv_new_phone, "field 'tvNewPhone'", TextView.class);
    target.etCheckedCode = Utils.findRequiredViewAsType(source, R.id.et_checked_code, "field 'etCheckedCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.bt_save, "field 'btSave' and method 'onClick'");
    target.btSave = Utils.castView(view, R.id.bt_save, "field 'btSave'", Button.class);
    btSaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_again, "field 'tvAgain' and method 'onClick'");
    target.tvAgain = Utils.castView(view, R.id.tv_again, "field 'tvAgain'", TextView.class);
    tvAgainView = view;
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
    FillVerificationCodeActivity target = this.target;
    // Clearing target first makes a second unbind throw here instead of nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.ivBack = null;
    target.tvNewPhone = null;
    target.etCheckedCode = null;
    target.btSave = null;
    target.tvAgain = null;

    ivLeftView.setOnClickListener(null);
    ivLeftView = null;
    btSaveView.setOnClickListener(null);
    btSaveView = null;
    tvAgainView.setOnClickListener(null);
    tvAgainView = null;
  }
}
