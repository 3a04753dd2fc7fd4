/*
 * Binds AddClerkActivity's view fields to the views of its layout by id and sends clicks from six
 * of them to the activity's onClick, which switches on the view id. The click views are kept so
 * unbind can detach their listeners and null the fields, which ends the binding.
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

public class AddClerkActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind, which marks the binding as used up.
   */
  private AddClerkActivity target;

  /**
   * Kept only so unbind can remove the click listener from each view.
   */
  private View ivLeftView;
  private View btSaveView;
  private View tvSexView;
  private View tvBirthDateView;
  private View tvEntryTimeView;
  private View tvEducationView;

  @UiThread
  public AddClerkActivity_ViewBinding(AddClerkActivity target) {
    // Searches the window's decor view, so the activity's content view must already be set;
    // onCreate calls setContentView before ButterKnife.bind.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddClerkActivity_ViewBinding(final AddClerkActivity target, View source) {
    this.target = target;

    View view;
    // Throws when the id is not in the layout or the view has another type, and the message names
    // the field to make the cause clear.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_left, "field 'ivBack' and method 'onClick'");
    target.ivBack = Utils.castView(view, R.id.iv_left, "field 'ivBack'", ImageView.class);
    ivLeftView = view;
    // The debouncing listener drops rapid repeat taps, so a double tap on save can't easily send
    // two requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    target.etMarketUserCode = Utils.findRequiredViewAsType(source, R.id.et_market_user_code, "field 'etMarketUserCode'", EditText.class);
    // The description string is used only in error messages.
    view = Utils.findRequiredView(source, R.id.bt_save, "field 'btSavel' and method 'onClick'");
    target.btSavel = Utils.castView(view, R.id.bt_save, "field 'btSavel'", Button.class);
    btSaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // All clickable views share one onClick, which uses the view id to tell them apart.
    view = Utils.findRequiredView(source, R.id.tv_sex, "field 'tvSex' and method 'onClick'");
    target.tvSex = Utils.castView(view, R.id.tv_sex, "field 'tvSex'", TextView.class);
    tvSexView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_birthdate, "field 'tvBirthDate' and method 'onClick'");
    target.tvBirthDate = Utils.castView(view, R.id.tv_birthdate, "field 'tvBirthDate'", TextView.class);
    tvBirthDateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_entry_time, "field 'tvEntryTime' and method 'onClick'");
    target.tvEntryTime = Utils.castView(view, R.id.tv_entry_time, "field 'tvEntryTime'", TextView.class);
    tvEntryTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_education, "field 'mEducation' and method 'onClick'");
    target.mEducation = Utils.castView(view, R.id.tv_education, "field 'mEducation'", TextView.class);
    tvEducationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Bound as a field only, with no click listener, since the activity just hides it in edit
    // mode.
    target.ivPhoneRight = Utils.findRequiredViewAsType(source, R.id.iv_phone_right, "field 'ivPhoneRight'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddClerkActivity target = this.target;
    // unbind may run only once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the activity from holding on to its views.
    target.tvTitle = null;
    target.ivBack = null;
    target.etName = null;
    target.etPhone = null;
    target.etMarketUserCode = null;
    target.btSavel = null;
    target.tvSex = null;
    target.tvBirthDate = null;
    target.tvEntryTime = null;
    target.mEducation = null;
    target.ivPhoneRight = null;

    // The listeners hold a reference to the target, so removing them stops the views from keeping
    // it alive.
    ivLeftView.setOnClickListener(null);
    ivLeftView = null;
    btSaveView.setOnClickListener(null);
    btSaveView = null;
    tvSexView.setOnClickListener(null);
    tvSexView = null;
    tvBirthDateView.setOnClickListener(null);
    tvBirthDateView = null;
    tvEntryTimeView.setOnClickListener(null);
    tvEntryTimeView = null;
    tvEducationView.setOnClickListener(null);
    tvEducationView = null;
  }
}
