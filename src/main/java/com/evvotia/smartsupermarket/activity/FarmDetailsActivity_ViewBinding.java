/*
 * Connects `FarmDetailsActivity`'s annotated fields and its click handler to the views in the
 * inflated layout. The constructor looks up each id in a root view, checks its type and stores it
 * into the activity's fields. It also attaches a click listener on the back arrow that forwards to
 * the activity's `onClick`. `unbind` reverses all of this, so the activity's view fields are valid
 * only between construction and `unbind`. `unbind` may be called once only.
 */
package com.evvotia.smartsupermarket.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evvotia.smartsupermarket.R;

public class FarmDetailsActivity_ViewBinding implements Unbinder {
  /**
   * Activity that receives the views; cleared in `unbind`, where a null value marks the bindings
   * as already released.
   */
  private FarmDetailsActivity target;

  /**
   * Keeps the back-arrow view so `unbind` can detach the listener attached to it.
   */
  private View view2131362163;

  /**
   * Uses the window's decor view as the lookup root, so it only finds views after the activity has
   * called `setContentView`.
   */
  @UiThread public FarmDetailsActivity_ViewBinding(FarmDetailsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Assigns every annotated field of `target` from `source`. Each lookup throws if the id is
   * absent or the view has a different type, so the layout must contain all of these ids with
   * matching widget classes.
   */
  @UiThread public FarmDetailsActivity_ViewBinding(final FarmDetailsActivity target,
      View source) {
    this.target = target;

    View view;
    // The string argument only names the field in the exception message when the lookup fails.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'",
        TextView.class);
    // The back arrow is fetched as a plain view first, because it is needed both for the field and
    // for attaching the click listener.
    view = Utils.findRequiredView(source, R.id.iv_left, "field 'ivBack' and method 'onClick'");
    target.ivBack = Utils.castView(view, R.id.iv_left, "field 'ivBack'", ImageView.class);
    view2131362163 = view;
    // Debounces rapid repeat taps before forwarding the view to the activity's `onClick`, which
    // closes the screen for this id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvName =
        Utils.findRequiredViewAsType(source, R.id.tv_client_name, "field 'tvName'", TextView.class);
    target.ivSex = Utils.findRequiredViewAsType(source, R.id.iv_sex, "field 'ivSex'",
        ImageView.class);
    target.tvBirthDate =
        Utils.findRequiredViewAsType(source, R.id.tv_birthdate, "field 'tvBirthDate'",
            TextView.class);
    target.tvNation =
        Utils.findRequiredViewAsType(source, R.id.tv_nation, "field 'tvNation'", TextView.class);
    target.tvEducation =
        Utils.findRequiredViewAsType(source, R.id.tv_education, "field 'tvEducation'",
            TextView.class);
    target.tvSmartPhone =
        Utils.findRequiredViewAsType(source, R.id.tv_samrt_phone, "field 'tvSmartPhone'",
            TextView.class);
    target.tvHobby =
        Utils.findRequiredViewAsType(source, R.id.tv_hobby, "field 'tvHobby'", TextView.class);
    target.tvLayerHouseNum =
        Utils.findRequiredViewAsType(source, R.id.tv_layer_house_num, "field 'tvLayerHouseNum'",
            TextView.class);
    target.tvChickHouseNum =
        Utils.findRequiredViewAsType(source, R.id.tv_chick_house_num, "field 'tvChickHouseNum'",
            TextView.class);
    target.tvLayerHencoopType =
        Utils.findRequiredViewAsType(source, R.id.tv_layer_hencoop_type, "field 'tvLayerHencoopType'",
            TextView.class);
    target.tvChickHencoopType =
        Utils.findRequiredViewAsType(source, R.id.tv_chick_hencoop_type, "field 'tvChickHencoopType'",
            TextView.class);
    target.tvLayerLightType =
        Utils.findRequiredViewAsType(source, R.id.tv_layer_light_type, "field 'tvLayerLightType'",
            TextView.class);
    target.tvChickLightType =
        Utils.findRequiredViewAsType(source, R.id.tv_chick_light_type, "field 'tvChickLightType'",
            TextView.class);
    target.tvLayrPuttingType =
        Utils.findRequiredViewAsType(source, R.id.tv_layer_putting_type, "field 'tvLayrPuttingType'",
            TextView.class);
    target.tvChickPuttingType =
        Utils.findRequiredViewAsType(source, R.id.tv_chick_putting_type, "field 'tvChickPuttingType'",
            TextView.class);
    target.tvLayerClearType =
        Utils.findRequiredViewAsType(source, R.id.tv_layer_clear_type, "field 'tvLayerClearType'",
            TextView.class);
    target.tvChickClearType =
        Utils.findRequiredViewAsType(source, R.id.tv_chick_clear_type, "field 'tvChickClearType'",
            TextView.class);
    target.tvChickFeedingType =
        Utils.findRequiredViewAsType(source, R.id.tv_chick_feeding_type, "field 'tvChickFeedingType'",
            TextView.class);
    target.tvLayerHouseType =
        Utils.findRequiredViewAsType(source, R.id.tv_layer_house_type, "field 'tvLayerHouseType'",
            TextView.class);
    // The id is used exactly as spelled; it must match the id declared in the layout.
    target.tvChickHouseType =
        Utils.findRequiredViewAsType(source, R.id.tv_chiek_house_type, "field 'tvChickHouseType'",
            TextView.class);
    target.ivLayerWetCurtain =
        Utils.findRequiredViewAsType(source, R.id.iv_layer_wet_curtain, "field 'ivLayerWetCurtain'",
            ImageView.class);
    target.ivChickWetCutain =
        Utils.findRequiredViewAsType(source, R.id.iv_chick_wet_curtain, "field 'ivChickWetCutain'",
            ImageView.class);
    // Despite its tv_ prefix, this id must belong to an `ImageView` in the layout, or the type
    // check throws.
    target.ivLayerFan =
        Utils.findRequiredViewAsType(source, R.id.tv_layer_fan, "field 'ivLayerFan'", ImageView.class);
    target.ivChickFan =
        Utils.findRequiredViewAsType(source, R.id.tv_chick_fan, "field 'ivChickFan'", ImageView.class);
    target.tvLayerCageNumber =
        Utils.findRequiredViewAsType(source, R.id.tv_layer_cage_number, "field 'tvLayerCageNumber'",
            TextView.class);
    target.tvChickCageNumber =
        Utils.findRequiredViewAsType(source, R.id.tv_chick_cage_number, "field 'tvChickCageNumber'",
            TextView.class);
    target.llLayerHouse =
        Utils.findRequiredViewAsType(source, R.id.ll_layer_house, "field 'llLayerHouse'",
            LinearLayout.class);
    target.llChickHouse =
        Utils.findRequiredViewAsType(source, R.id.ll_chick_house, "field 'llChickHouse'",
            LinearLayout.class);
    // The `RecyclerView` is only stored here; its layout manager and adapter are set later by the
    // activity.
    target.rvSaleChannel =
        Utils.findRequiredViewAsType(source, R.id.rv_sale_channel, "field 'rvSaleChannel'",
            RecyclerView.class);
    target.llSaleChannel =
        Utils.findRequiredViewAsType(source, R.id.ll_sale_channel, "field 'llSaleChannel'",
            LinearLayout.class);
    target.rlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rlTitle'",
        RelativeLayout.class);
  }

  /**
   * Releases the activity's view references so the views are not kept alive through this binding.
   */
  @Override @CallSuper public void unbind() {
    FarmDetailsActivity target = this.target;
    // A second call throws, because the first call has already cleared `target`.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // `target` is cleared before the fields so that any later call fails at the check above.
    this.target = null;

    target.tvTitle = null;
    target.ivBack = null;
    target.tvName = null;
    target.ivSex = null;
    target.tvBirthDate = null;
    target.tvNation = null;
    target.tvEducation = null;
    target.tvSmartPhone = null;
    target.tvHobby = null;
    target.tvLayerHouseNum = null;
    target.tvChickHouseNum = null;
    target.tvLayerHencoopType = null;
    target.tvChickHencoopType = null;
    target.tvLayerLightType = null;
    target.tvChickLightType = null;
    target.tvLayrPuttingType = null;
    target.tvChickPuttingType = null;
    target.tvLayerClearType = null;
    target.tvChickClearType = null;
    target.tvChickFeedingType = null;
    target.tvLayerHouseType = null;
    target.tvChickHouseType = null;
    target.ivLayerWetCurtain = null;
    target.ivChickWetCutain = null;
    target.ivLayerFan = null;
    target.ivChickFan = null;
    target.tvLayerCageNumber = null;
    target.tvChickCageNumber = null;
    target.llLayerHouse = null;
    target.llChickHouse = null;
    target.rvSaleChannel = null;
    target.llSaleChannel = null;
    target.rlTitle = null;

    // The anonymous listener captures the activity, so removing it breaks the view-to-activity
    // reference; the stored view is then dropped.
    view2131362163.setOnClickListener(null);
    view2131362163 = null;
  }
}
