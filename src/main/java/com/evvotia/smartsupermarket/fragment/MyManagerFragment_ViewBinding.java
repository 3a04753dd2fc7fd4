/*
 * Created by ButterKnife.bind for MyManagerFragment; it fills the fragment's annotated view fields
 * from the inflated layout. unbind reverses this by clearing those same fields, and it can run
 * only once.
 */
package com.evvotia.smartsupermarket.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.evvotia.smartsupermarket.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class MyManagerFragment_ViewBinding implements Unbinder {
  /**
   * Held until unbind, which uses it to clear the fields and then drops it.
   */
  private MyManagerFragment target;

  /**
   * Each lookup is required, so a missing id or a view of another type throws at once; the quoted
   * field name appears in that error.
   */
  @UiThread
  public MyManagerFragment_ViewBinding(MyManagerFragment target, View source) {
    this.target = target;

    target.mTab = Utils.findRequiredViewAsType(source, R.id.tl_top, "field 'mTab'", TabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.vp_manage_center, "field 'mViewPager'", ViewPager.class);
    target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'ivHead'", CircleImageView.class);
    target.tvUserCode = Utils.findRequiredViewAsType(source, R.id.tv_market_user_code, "field 'tvUserCode'", TextView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvMarketName = Utils.findRequiredViewAsType(source, R.id.tv_market_name, "field 'tvMarketName'", TextView.class);
    target.tvGroupName = Utils.findRequiredViewAsType(source, R.id.tv_groupName, "field 'tvGroupName'", TextView.class);
    target.ivSet = Utils.findRequiredViewAsType(source, R.id.iv_set, "field 'ivSet'", ImageView.class);
    target.llUser = Utils.findRequiredViewAsType(source, R.id.ll_user, "field 'llUser'", LinearLayout.class);
  }

  /**
   * A second call throws IllegalStateException, because target is already null.
   */
  @Override
  @CallSuper
  public void unbind() {
    MyManagerFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Setting each view field to null drops the fragment's references to the views of its layout.
    target.mTab = null;
    target.mViewPager = null;
    target.ivHead = null;
    target.tvUserCode = null;
    target.tvPhone = null;
    target.tvName = null;
    target.tvMarketName = null;
    target.tvGroupName = null;
    target.ivSet = null;
    target.llUser = null;
  }
}
