/*
 * Connects ClientRecordNewActivity to its layout. The constructor finds each view the activity
 * needs under a root view, casts it to the field's type and assigns it. It gives six clickable
 * views debounced listeners that all forward to the activity's single onClick, and keeps
 * references to those six views. unbind nulls every assigned field, removes those listeners, and
 * may be called only once.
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

/**
 * The activity stays in target until unbind, and a null target marks the bindings as already
 * cleared.
 */
public class ClientRecordNewActivity_ViewBinding implements Unbinder {
  private ClientRecordNewActivity target;

  /**
   * Click-wired views are kept so unbind can remove their listeners. ivCallPhone has no field in
   * the activity, so ivCallPhoneView is its only reference.
   */
  private View ivBackView;
  private View llIntoView;
  private View llOpenOneView;
  private View llOpenTwoView;
  private View llOpenThreeView;
  private View ivCallPhoneView;

  /**
   * Uses the window's decor view as the lookup root, so it must run after setContentView has
   * installed the layout, as the activity's onCreate does.
   */
  @UiThread
  public ClientRecordNewActivity_ViewBinding(ClientRecordNewActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ClientRecordNewActivity_ViewBinding(final ClientRecordNewActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup fails when the id is absent from the layout, and the quoted text names the
    // field or method in that failure's message.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_left, "field 'ivBack' and method 'onClick'");
    target.ivBack = Utils.castView(view, R.id.iv_left, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    // The debouncing listener ignores a click that follows another too quickly, so a fast double
    // tap does not flip a section toggle twice.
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
    // The dividers are plain View fields, so they are assigned without a cast.
    target.line_2 = Utils.findRequiredView(source, R.id.line_2, "field 'line_2'");
    target.line_3 = Utils.findRequiredView(source, R.id.line_3, "field 'line_3'");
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
    // This view is bound only for its click method, so no activity field is assigned here.
    view = Utils.findRequiredView(source, R.id.ivCallPhone, "method 'onClick'");
    ivCallPhoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * The first call nulls target, so any later call throws IllegalStateException instead of
   * clearing twice.
   */
  @Override
  @CallSuper
  public void unbind() {
    ClientRecordNewActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field assigned in the constructor is nulled, so the activity holds no view references
    // after unbinding.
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
    target.line_2 = null;
    target.line_3 = null;
    target.rvPervention = null;
    target.llOpenThree = null;
    target.tvOpenThree = null;
    target.ivOpenThree = null;

    // Removing the listeners stops these views from holding listeners that reference the activity,
    // and the stored references are then dropped.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    llIntoView.setOnClickListener(null);
    llIntoView = null;
    llOpenOneView.setOnClickListener(null);
    llOpenOneView = null;
    llOpenTwoView.setOnClickListener(null);
    llOpenTwoView = null;
    llOpenThreeView.setOnClickListener(null);
    llOpenThreeView = null;
    ivCallPhoneView.setOnClickListener(null);
    ivCallPhoneView = null;
  }
}
