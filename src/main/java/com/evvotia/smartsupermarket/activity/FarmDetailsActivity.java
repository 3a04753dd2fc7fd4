/*
 * Shows one client's farm profile, passed in as a serialized `ClientCentreData`, on a read-only
 * screen with a back button. `onCreate` loads the layout, reads the extra, binds the views and
 * then fills them all in `initUi`, so every view field and `mCentreData` must be set before
 * `initUi` runs. Optional fields fall back to a placeholder through `setTextContent`. Whole
 * sections (laying house, chick house, sale channels) are hidden when their data is empty. The
 * sale-channel list is shown through a `RecyclerView` whose adapter wraps the list taken straight
 * from the client data.
 */
package com.evvotia.smartsupermarket.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evvotia.common.beans.clientcentre.ClientCentreData;
import com.evvotia.common.beans.clientcentre.SaleChannelData;
import com.evvotia.smartsupermarket.Adapter.SaleChannelAdapter;
import com.evvotia.smartsupermarket.R;
import com.evvotia.smartsupermarket.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class FarmDetailsActivity extends BaseActivity {
  /**
   * The view fields below are assigned by `ButterKnife.bind` in `onCreate` and set to null again
   * by the binding's `unbind`, so they are only usable between those two calls.
   */
  @BindView(R.id.tv_title) TextView tvTitle;
  @BindView(R.id.iv_left) ImageView ivBack;
  @BindView(R.id.tv_client_name) TextView tvName;
  @BindView(R.id.iv_sex) ImageView ivSex;
  @BindView(R.id.tv_birthdate) TextView tvBirthDate;
  @BindView(R.id.tv_nation) TextView tvNation;
  @BindView(R.id.tv_education) TextView tvEducation;
  @BindView(R.id.tv_samrt_phone) TextView tvSmartPhone;
  @BindView(R.id.tv_hobby) TextView tvHobby;
  @BindView(R.id.tv_layer_house_num) TextView tvLayerHouseNum;
  @BindView(R.id.tv_chick_house_num) TextView tvChickHouseNum;
  @BindView(R.id.tv_layer_hencoop_type) TextView tvLayerHencoopType;
  @BindView(R.id.tv_chick_hencoop_type) TextView tvChickHencoopType;
  @BindView(R.id.tv_layer_light_type) TextView tvLayerLightType;
  @BindView(R.id.tv_chick_light_type) TextView tvChickLightType;
  @BindView(R.id.tv_layer_putting_type) TextView tvLayrPuttingType;
  @BindView(R.id.tv_chick_putting_type) TextView tvChickPuttingType;
  @BindView(R.id.tv_layer_clear_type) TextView tvLayerClearType;
  @BindView(R.id.tv_chick_clear_type) TextView tvChickClearType;
  @BindView(R.id.tv_chick_feeding_type) TextView tvChickFeedingType;
  @BindView(R.id.tv_layer_house_type) TextView tvLayerHouseType;
  @BindView(R.id.tv_chiek_house_type) TextView tvChickHouseType;
  @BindView(R.id.iv_layer_wet_curtain) ImageView ivLayerWetCurtain;
  @BindView(R.id.iv_chick_wet_curtain) ImageView ivChickWetCutain;
  @BindView(R.id.tv_layer_fan) ImageView ivLayerFan;
  @BindView(R.id.tv_chick_fan) ImageView ivChickFan;
  @BindView(R.id.tv_layer_cage_number) TextView tvLayerCageNumber;
  @BindView(R.id.tv_chick_cage_number) TextView tvChickCageNumber;
  @BindView(R.id.ll_layer_house) LinearLayout llLayerHouse;
  @BindView(R.id.ll_chick_house) LinearLayout llChickHouse;
  @BindView(R.id.rv_sale_channel) RecyclerView rvSaleChannel;
  @BindView(R.id.ll_sale_channel) LinearLayout llSaleChannel;
  @BindView(R.id.rl_title) RelativeLayout rlTitle;

  /**
   * Holds the same list object that the sale-channel adapter displays, so changing it changes what
   * the adapter shows.
   */
  private List<SaleChannelData> mListData;
  private SaleChannelAdapter mSaleChannelAdapter;
  /**
   * Set once in `onCreate` from the "clientFarmData" extra; `initUi` dereferences it without a
   * null check, so callers must always supply that extra.
   */
  private ClientCentreData mCentreData;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_farm_details);
    mCentreData =
        (ClientCentreData) getIntent().getSerializableExtra("clientFarmData");
    // Binding must come after `setContentView`, because the lookup searches the window's decor
    // view and throws if a required id is not yet in the hierarchy.
    ButterKnife.bind(this);
    // `initUi` is called directly here; `initData` is empty, so nothing is loaded beyond the
    // intent extra.
    initUi();
  }

  @Override protected void initData() {

  }

  @Override protected void initUi() {
    rlTitle.setBackgroundColor(getResources().getColor(R.color.myYellowColorTwo));
    // Sets up the sale-channel list before the text fields; it only reads `mCentreData`, so its
    // place among the other steps does not change the result.
    initRecycleViewData();
    tvTitle.setText(mCentreData.getFarmName());
    tvName.setText(mCentreData.getName());

    // Only the exact values "男" and "女" select an icon; any other non-null value hides the sex
    // icon entirely.
    if ("男".equals(mCentreData.getSex())){
      ivSex.setImageResource(R.mipmap.sex_man_icon);
    }else if ("女".equals(mCentreData.getSex())){
      ivSex.setImageResource(R.mipmap.sex_woman_icon);
    }else {
      ivSex.setVisibility(View.GONE);
    }
    // `setTextContent` below sets this view again, replacing an empty hobby with the placeholder.
    tvHobby.setText(mCentreData.getHobby());

    setTextContent(tvBirthDate, mCentreData.getBirthdate());
    setTextContent(tvNation, mCentreData.getNation());
    setTextContent(tvEducation, mCentreData.getEducation());
    setTextContent(tvSmartPhone, mCentreData.getIsSmartphone());
    setTextContent(tvHobby, mCentreData.getHobby());

    // The laying-house section is shown only for a non-empty house number other than "0"; for
    // example "0" hides the whole block, while "2" shows it.
    if (TextUtils.isEmpty(mCentreData.getlLayerHouseNumber())
        || mCentreData.getlLayerHouseNumber().equals("0")) {
      llLayerHouse.setVisibility(View.GONE);
    } else {
      // House number and house type are set directly, so unlike the fields below they get no
      // placeholder when empty.
      tvLayerHouseNum.setText(mCentreData.getlLayerHouseNumber());
      tvLayerHouseType.setText(mCentreData.getlLayerHouseType());
      setTextContent(tvLayerHencoopType, mCentreData.getlHencoopType());
      setTextContent(tvLayerLightType, mCentreData.getlLightType());
      setTextContent(tvLayrPuttingType, mCentreData.getlPuttingType());
      setTextContent(tvLayerClearType, mCentreData.getlClearingType());
      // A missing cage number shows the placeholder; a cage
      // number of 12 displays as "笼位12".
      setTextContent(tvLayerCageNumber,
          TextUtils.isEmpty(mCentreData.getlCageNumber()) ? null : "笼位" + mCentreData.getlCageNumber());

      // The laying-house icons are visible only for the exact value "是"; any other value hides
      // them.
      if ("是".equals(mCentreData.getlIsHavaWetCurtain())) {
        ivLayerWetCurtain.setVisibility(View.VISIBLE);
      } else {
        ivLayerWetCurtain.setVisibility(View.GONE);
      }
      if ("是".equals(mCentreData.getlIsHaveRaughtFan())) {
        ivLayerFan.setVisibility(View.VISIBLE);
      } else {
        ivLayerFan.setVisibility(View.GONE);
      }
    }

    // Same show/hide rule as the laying-house section, using the c-prefixed house-number getter.
    if (TextUtils.isEmpty(mCentreData.getcLayerHouseNumber())
        || mCentreData.getcLayerHouseNumber().equals("0")) {
      llChickHouse.setVisibility(View.GONE);
    } else {
      tvChickHouseNum.setText(mCentreData.getcLayerHouseNumber());
      tvChickHouseType.setText(mCentreData.getcLayerHouseType());

      setTextContent(tvChickHencoopType, mCentreData.getcHencoopType());
      setTextContent(tvChickLightType, mCentreData.getcLightType());
      setTextContent(tvChickPuttingType, mCentreData.getcPuttingType());
      setTextContent(tvChickClearType, mCentreData.getcClearingType());
      setTextContent(tvChickCageNumber,
          TextUtils.isEmpty(mCentreData.getcCageNumber()) ? null : "笼位" + mCentreData.getcCageNumber());
      setTextContent(tvChickFeedingType, mCentreData.getcHenPattern());

      // In the chick section, any non-empty value makes the icon visible, rather than requiring an
      // exact match on "是".
      if (TextUtils.isEmpty(mCentreData.getcIsHavaWetCurtain())) {
        ivChickWetCutain.setVisibility(View.GONE);
      } else {
        ivChickWetCutain.setVisibility(View.VISIBLE);
      }
      if (TextUtils.isEmpty(mCentreData.getcIsHaveRaughtFan())) {
        ivChickFan.setVisibility(View.GONE);
      } else {
        ivChickFan.setVisibility(View.VISIBLE);
      }
    }
  }

  /**
   * Hides the whole sale-channel block when the list is null or empty; otherwise it attaches a
   * vertical list backed by that same list object.
   */
  private void initRecycleViewData() {
    mListData = new ArrayList<>();
    mListData = mCentreData.getSaleggList();
    if (mListData == null || mListData.size() == 0) {
      llSaleChannel.setVisibility(View.GONE);
    } else {
      // The adapter is given the row layout and the list itself, so rows mirror `mListData`
      // directly.
      mSaleChannelAdapter = new SaleChannelAdapter(R.layout.sale_channel_item, mListData);
      rvSaleChannel.setLayoutManager(new LinearLayoutManager(this));
      rvSaleChannel.setAdapter(mSaleChannelAdapter);
      mSaleChannelAdapter.notifyDataSetChanged();
    }
  }

  /**
   * Null or empty content shows "未填写" instead; for example, a null birthdate displays that
   * placeholder rather than a blank field.
   */
  private void setTextContent(TextView textView, String content) {
    if (!TextUtils.isEmpty(content)) {
      textView.setText(content);
    } else {
      textView.setText("未填写");
    }
  }

  /**
   * Only the back arrow is wired to this handler; it simply closes the screen.
   */
  @OnClick({ R.id.iv_left })
  void onClick(View view) {
    int id = view.getId();
    if (id == R.id.iv_left) {
      finish();
    }
  }
}
