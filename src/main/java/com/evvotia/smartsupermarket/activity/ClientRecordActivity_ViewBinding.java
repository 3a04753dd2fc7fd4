/*
 * Connects ClientRecordActivity's annotated fields to views found under a root view and routes
 * taps to its onClick. The constructor looks up each view by id and casts it to the field's type.
 * It also attaches debouncing click listeners to the back arrow, the farm-details row and the
 * three toggle rows. unbind reverses all of this by clearing the fields and listeners, and it can
 * succeed only once.
 */
package com.evvotia.smartsupermarket.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evvotia.smartsupermarket.R;

public class ClientRecordActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound. unbind sets it to null, and that is how a second unbind is detected.
   */
  private ClientRecordActivity target;

  /**
   * Clickable views are kept here so unbind can detach their listeners after the activity's fields
   * are cleared.
   */
  private View ivLeftView;
  private View llIntoView;
  private View llOpenOneView;
  private View llOpenTwoView;
  private View llOpenThreeView;

  @UiThread
  public ClientRecordActivity_ViewBinding(ClientRecordActivity target) {
    // Uses the window's decor view as the root, so the content view must already be set; onCreate
    // calls setContentView before ButterKnife.bind.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ClientRecordActivity_ViewBinding(final ClientRecordActivity target, View source) {
    this.target = target;

    View view;
    // Fails if the id is missing from the layout or the view is of another type. The description
    // string names the field in that failure.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // A view that also has a click handler is found once, cast for the field, and kept locally for
    // its listener.
    view = Utils.findRequiredView(source, R.id.iv_left, "field 'ivBack' and method 'onClick'");
    target.ivBack = Utils.castView(view, R.id.iv_left, "field 'ivBack'", ImageView.class);
    ivLeftView = view;
    // The listener passes the tapped view on, and onClick switches on that view's id. Debouncing
    // drops a click that follows another too quickly, so a burst of taps triggers onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvFarmName = Utils.findRequiredViewAsType(source, R.id.tv_farm_name, "field 'tvFarmName'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_client_name, "field 'tvName'", TextView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_pnone, "field 'tvPhone'", TextView.class);
    target.tvFarmAddress = Utils.findRequiredViewAsType(source, R.id.tv_farm_area, "field 'tvFarmAddress'", TextView.class);
    target.ivChickenType = Utils.findRequiredViewAsType(source, R.id.iv_chicken_type, "field 'ivChickenType'", ImageView.class);
    target.tvBreedType = Utils.findRequiredViewAsType(source, R.id.tv_breed_type, "field 'tvBreedType'", TextView.class);
    target.ivClientType = Utils.findRequiredViewAsType(source, R.id.iv_client_type, "field 'ivClientType'", ImageView.class);
    target.tvLayerCageNum = Utils.findRequiredViewAsType(source, R.id.tv_layer_cage_number, "field 'tvLayerCageNum'", TextView.class);
    target.tvLayerCage = Utils.findRequiredViewAsType(source, R.id.tv_layer_cage, "field 'tvLayerCage'", TextView.class);
    target.tvChickCageNum = Utils.findRequiredViewAsType(source, R.id.tv_chick_cage_number, "field 'tvChickCageNum'", TextView.class);
    target.tvChickCage = Utils.findRequiredViewAsType(source, R.id.tv_chick_cage, "field 'tvChickCage'", TextView.class);
    target.tvFactNumber = Utils.findRequiredViewAsType(source, R.id.tv_fact_number, "field 'tvFactNumber'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_into, "field 'llInto' and method 'onClick'");
    target.llInto = Utils.castView(view, R.id.ll_into, "field 'llInto'", LinearLayout.class);
    llIntoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rvAddChicken = Utils.findRequiredViewAsType(source, R.id.rv_add_chicken_information, "field 'rvAddChicken'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.ll_open_one, "field 'llOpenOne' and method 'onClick'");
    target.llOpenOne = Utils.castView(view, R.id.ll_open_one, "field 'llOpenOne'", LinearLayout.class);
    llOpenOneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvOpenOne = Utils.findRequiredViewAsType(source, R.id.tv_open_one, "field 'tvOpenOne'", TextView.class);
    target.ivOpenOne = Utils.findRequiredViewAsType(source, R.id.iv_open_one, "field 'ivOpenOne'", ImageView.class);
    target.rvMaterialInformation = Utils.findRequiredViewAsType(source, R.id.rv_material_information, "field 'rvMaterialInformation'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.ll_open_two, "field 'llOpenTwo' and method 'onClick'");
    target.llOpenTwo = Utils.castView(view, R.id.ll_open_two, "field 'llOpenTwo'", LinearLayout.class);
    llOpenTwoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvOpenTwo = Utils.findRequiredViewAsType(source, R.id.tv_open_two, "field 'tvOpenTwo'", TextView.class);
    target.ivOpenTwo = Utils.findRequiredViewAsType(source, R.id.iv_open_two, "field 'ivOpenTwo'", ImageView.class);
    target.rvPervention = Utils.findRequiredViewAsType(source, R.id.rv_prevention_information, "field 'rvPervention'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.ll_open_three, "field 'llOpenThree' and method 'onClick'");
    target.llOpenThree = Utils.castView(view, R.id.ll_open_three, "field 'llOpenThree'", LinearLayout.class);
    llOpenThreeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvOpenThree = Utils.findRequiredViewAsType(source, R.id.tv_open_three, "field 'tvOpenThree'", TextView.class);
    target.ivOpenThree = Utils.findRequiredViewAsType(source, R.id.iv_open_three, "field 'ivOpenThree'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ClientRecordActivity target = this.target;
    // A second call throws because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.ivBack = null;
    target.tvFarmName = null;
    target.tvName = null;
    target.tvPhone = null;
    target.tvFarmAddress = null;
    target.ivChickenType = null;
    target.tvBreedType = null;
    target.ivClientType = null;
    target.tvLayerCageNum = null;
    target.tvLayerCage = null;
    target.tvChickCageNum = null;
    target.tvChickCage = null;
    target.tvFactNumber = null;
    target.llInto = null;
    target.rvAddChicken = null;
    target.llOpenOne = null;
    target.tvOpenOne = null;
    target.ivOpenOne = null;
    target.rvMaterialInformation = null;
    target.llOpenTwo = null;
    target.tvOpenTwo = null;
    target.ivOpenTwo = null;
    target.rvPervention = null;
    target.llOpenThree = null;
    target.tvOpenThree = null;
    target.ivOpenThree = null;

    // Listeners are removed through the kept references because the activity's fields are already
    // null at this point.
    ivLeftView.setOnClickListener(null);
    ivLeftView = null;
    llIntoView.setOnClickListener(null);
    llIntoView = null;
    llOpenOneView.setOnClickListener(null);
    llOpenOneView = null;
    llOpenTwoView.setOnClickListener(null);
    llOpenTwoView = null;
    llOpenThreeView.setOnClickListener(null);
    llOpenThreeView = null;
  }
}
