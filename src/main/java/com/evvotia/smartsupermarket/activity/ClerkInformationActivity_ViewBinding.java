/*
 * Binds the views of a ClerkInformationActivity to its fields and wires its back arrow, then
 * undoes both on unbind. The constructor finds each required view by id inside a source view,
 * checks its type, and assigns it to the target's field, so a missing or wrongly typed view fails
 * at bind time instead of later. The back arrow gets a debounced listener that calls the target's
 * onClick. unbind nulls every field and detaches the listener, and a second call throws.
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

import de.hdodenhof.circleimageview.CircleImageView;

public class ClerkInformationActivity_ViewBinding implements Unbinder {
  private ClerkInformationActivity target;

  /**
   * Holds the back-arrow view so that unbind can remove its listener.
   */
  private View view1;

  @UiThread
  public ClerkInformationActivity_ViewBinding(ClerkInformationActivity target) {
    // Defaults the search root to the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ClerkInformationActivity_ViewBinding(final ClerkInformationActivity target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // The back arrow backs both the ivBack field and the onClick handler, so it is looked up once
    // and then cast.
    view = Utils.findRequiredView(source, R.id.iv_left, "field 'ivBack' and method 'onClick'");
    target.ivBack = Utils.castView(view, R.id.iv_left, "field 'ivBack'", ImageView.class);
    view1 = view;
    // Debouncing drops taps that arrive in quick succession before they reach target.onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The head image is checked against the CircleImageView type, not the plain ImageView type.
    target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'ivHead'", CircleImageView.class);
    target.tvClerkName = Utils.findRequiredViewAsType(source, R.id.tv_clerk_name, "field 'tvClerkName'", TextView.class);
    target.tvGroupName = Utils.findRequiredViewAsType(source, R.id.tv_groupName, "field 'tvGroupName'", TextView.class);
    target.tvAccount = Utils.findRequiredViewAsType(source, R.id.tv_account, "field 'tvAccount'", TextView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    target.tvSex = Utils.findRequiredViewAsType(source, R.id.tv_sex, "field 'tvSex'", TextView.class);
    target.tvBirthDate = Utils.findRequiredViewAsType(source, R.id.tv_birthdate, "field 'tvBirthDate'", TextView.class);
    target.tvEntryTime = Utils.findRequiredViewAsType(source, R.id.tv_entry_time, "field 'tvEntryTime'", TextView.class);
    target.mEducation = Utils.findRequiredViewAsType(source, R.id.tv_education, "field 'mEducation'", TextView.class);
    // The id spelling must match the layout exactly, or the required lookup fails.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_perimission, "field 'mRecyclerView'", RecyclerView.class);
    target.tvMarketName = Utils.findRequiredViewAsType(source, R.id.tv_market_name, "field 'tvMarketName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ClerkInformationActivity target = this.target;
    // Guards against double unbinding: target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.ivBack = null;
    target.ivHead = null;
    target.tvClerkName = null;
    target.tvGroupName = null;
    target.tvAccount = null;
    target.tvPhone = null;
    target.tvSex = null;
    target.tvBirthDate = null;
    target.tvEntryTime = null;
    target.mEducation = null;
    target.mRecyclerView = null;
    target.tvMarketName = null;

    // Detaching the listener releases its reference to the target activity.
    view1.setOnClickListener(null);
    view1 = null;
  }
}
