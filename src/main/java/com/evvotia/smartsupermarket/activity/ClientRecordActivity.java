/*
 * Shows one client's profile, passed in as a serializable "clientData" extra, along with three
 * collapsible lists taken from it: incoming chicken batches, feedstuff records and immunization
 * records. onCreate binds the views and reads the extra. initUi then fills the header and wires
 * each RecyclerView to an adapter over its own list, and initData fills those lists. Each list has
 * an open flag, and tapping its toggle row flips the flag and re-runs that list's fill method,
 * which rebuilds the list from the client data. The adapters share the same list objects that the
 * fill methods clear and refill, so the adapters must exist before any fill call.
 */
package com.evvotia.smartsupermarket.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evvotia.common.beans.clientcentre.AddChickenData;
import com.evvotia.common.beans.clientcentre.ClientCentreData;
import com.evvotia.common.beans.clientcentre.FeedstuffData;
import com.evvotia.common.beans.clientcentre.ImmunizationData;
import com.evvotia.smartsupermarket.Adapter.AddChickenAdapter;
import com.evvotia.smartsupermarket.Adapter.MaterialInformationAdapter;
import com.evvotia.smartsupermarket.Adapter.PreventionAdapter;
import com.evvotia.smartsupermarket.R;
import com.evvotia.smartsupermarket.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * description：客户档案
 */
public class ClientRecordActivity extends BaseActivity {
    @BindView(R.id.iv_left)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_farm_name)
    TextView tvFarmName;
    @BindView(R.id.tv_client_name)
    TextView tvName;
    @BindView(R.id.tv_pnone)
    TextView tvPhone;
    @BindView(R.id.tv_farm_area)
    TextView tvFarmAddress;
    @BindView(R.id.iv_chicken_type)
    ImageView ivChickenType;
    @BindView(R.id.tv_breed_type)
    TextView tvBreedType;
    @BindView(R.id.iv_client_type)
    ImageView ivClientType;
    @BindView(R.id.tv_layer_cage_number)
    TextView tvLayerCageNum;
    @BindView(R.id.tv_layer_cage)
    TextView tvLayerCage;
    @BindView(R.id.tv_chick_cage_number)
    TextView tvChickCageNum;
    @BindView(R.id.tv_chick_cage)
    TextView tvChickCage;
    @BindView(R.id.tv_fact_number)
    TextView tvFactNumber;
    @BindView(R.id.ll_into)
    LinearLayout llInto;
    @BindView(R.id.rv_add_chicken_information)
    RecyclerView rvAddChicken;
    @BindView(R.id.ll_open_one)
    LinearLayout llOpenOne;
    @BindView(R.id.tv_open_one)
    TextView tvOpenOne;
    @BindView(R.id.iv_open_one)
    ImageView ivOpenOne;
    @BindView(R.id.rv_material_information)
    RecyclerView rvMaterialInformation;
    @BindView(R.id.ll_open_two)
    LinearLayout llOpenTwo;
    @BindView(R.id.tv_open_two)
    TextView tvOpenTwo;
    @BindView(R.id.iv_open_two)
    ImageView ivOpenTwo;
    @BindView(R.id.rv_prevention_information)
    RecyclerView rvPervention;
    @BindView(R.id.ll_open_three)
    LinearLayout llOpenThree;
    @BindView(R.id.tv_open_three)
    TextView tvOpenThree;
    @BindView(R.id.iv_open_three)
    ImageView ivOpenThree;
    /**
     * Client record supplied by the launching screen. Every view and list here reads from it, and
     * it is forwarded unchanged to FarmDetailsActivity.
     */
    private ClientCentreData mCentreData;
    private AddChickenAdapter mAddChickenAdapter;
    private MaterialInformationAdapter mMaterialInformationAdapter;
    private PreventionAdapter mPreventionAdapter;
    /**
     * Backing lists handed to the adapters when they are built. The fill methods change these same
     * instances and then notify, so the lists must not be reassigned after initUi.
     */
    private List<ImmunizationData> mPreventionListData;
    private List<FeedstuffData> mMaterialInformationListData;
    private List<AddChickenData> mAddChickenListData;
    /**
     * Expanded state of the three lists. While a flag is false, a list longer than beginNum shows
     * only its first beginNum rows.
     */
    private boolean isOpenOne = false;
    private boolean isOpenTwo = false;
    private boolean isOpenThree = false;
    /**
     * Number of rows shown while a list is collapsed. A list with this many rows or fewer is shown
     * in full and its toggle row is disabled.
     */
    private int beginNum = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_client_record);
        ButterKnife.bind(this);
        // initUi dereferences this record straight away, so the launching intent must carry it.
        mCentreData = (ClientCentreData) getIntent().getSerializableExtra("clientData");
        // initUi must run before initData because it creates the lists and adapters that the fill
        // methods clear and notify.
        initUi();
        initData();
    }

    @Override
    protected void initUi() {
        tvTitle.setText("客户档案");
        tvName.setText(mCentreData.getName());
        tvFarmName.setText(mCentreData.getFarmName());
        tvPhone.setText(mCentreData.getMobilePhone());
        // The two values are joined by plain concatenation with no separator.
        tvFarmAddress.setText(mCentreData.getAreaId() + mCentreData.getAddress());
        // 如果数据为空时隐藏
        if (!TextUtils.isEmpty(mCentreData.getlCageNumber())) {
            tvLayerCage.setVisibility(View.VISIBLE);
            tvLayerCageNum.setText(mCentreData.getlCageNumber());
        } else {
            // INVISIBLE rather than GONE keeps the label's space in the layout. The number view is
            // left as the layout set it.
            tvLayerCage.setVisibility(View.INVISIBLE);
        }
        if (!TextUtils.isEmpty(mCentreData.getcCageNumber())) {
            tvChickCage.setVisibility(View.VISIBLE);
            tvChickCageNum.setText(mCentreData.getcCageNumber());
        } else {
            tvChickCage.setVisibility(View.INVISIBLE);
        }
        if (!TextUtils.isEmpty(mCentreData.getFactNumber())) {
            // Appends the unit 只 to the count. An empty or null count clears the text instead.
            tvFactNumber.setText(mCentreData.getFactNumber() + "只");
        } else {
            tvFactNumber.setText("");
        }
        // Empty hides the icon, "1" shows egg_icon and "2" shows nestling_icon. Any other value
        // leaves the icon as it was.
        if (TextUtils.isEmpty(mCentreData.getCustomerType())) {
            ivChickenType.setVisibility(View.GONE);
        } else if (mCentreData.getCustomerType().equals("1")) {
            ivChickenType.setVisibility(View.VISIBLE);
            ivChickenType.setImageResource(R.mipmap.egg_icon);
        } else if (mCentreData.getCustomerType().equals("2")) {
            ivChickenType.setVisibility(View.VISIBLE);
            ivChickenType.setImageResource(R.mipmap.nestling_icon);
        }
        // getCultureState and getProgressType are compared with equals directly, so both must be
        // non-null. Only culture state "2" shows the breed-type label.
        if ("2".equals(mCentreData.getCultureState())) {
            tvBreedType.setVisibility(View.VISIBLE);
        } else {
            tvBreedType.setVisibility(View.GONE);
        }
        // Progress type "1", "2" or "3" picks the potential, cooperation or loyal client badge.
        // Other values leave the image unchanged.
        if ("1".equals(mCentreData.getProgressType())) {
            ivClientType.setImageResource(R.mipmap.potential_client);
        } else if ("2".equals(mCentreData.getProgressType())) {
            ivClientType.setImageResource(R.mipmap.cooperation_layer);
        } else if ("3".equals(mCentreData.getProgressType())) {
            ivClientType.setImageResource(R.mipmap.loyal_client);
        }
        mAddChickenListData = new ArrayList<>();
        mMaterialInformationListData = new ArrayList<>();
        mPreventionListData = new ArrayList<>();

        // Each adapter receives its row layout, its backing list and this activity.
        mAddChickenAdapter = new AddChickenAdapter(R.layout.adapter_add_chicken_item, mAddChickenListData, this);
        rvAddChicken.setLayoutManager(new LinearLayoutManager(this));
        rvAddChicken.setAdapter(mAddChickenAdapter);

        mMaterialInformationAdapter = new MaterialInformationAdapter(R.layout.adapter_material_information_item, mMaterialInformationListData, this);
        rvMaterialInformation.setLayoutManager(new LinearLayoutManager(this));
        rvMaterialInformation.setAdapter(mMaterialInformationAdapter);

        mPreventionAdapter = new PreventionAdapter(R.layout.adapter_prevention_item, mPreventionListData, this);
        rvPervention.setLayoutManager(new LinearLayoutManager(this));
        rvPervention.setAdapter(mPreventionAdapter);
    }

    @Override
    protected void initData() {
        // Fills the three lists once from the client record already in memory; nothing is fetched
        // here.
        requesAddChickentData();
        requesMaterialInformationData();
        requesPreventionData();
    }

    /**
     * Rebuilds the chicken list from getInchickenList according to isOpenOne. With 5 entries and
     * collapsed, rows 0 and 1 show, the toggle reads 查看全部5条数据 and the icon is down_icon. Expanded,
     * all 5 rows show with 收起 and up_icon. With 2 or fewer entries, all rows show, the row is
     * disabled and reads 已展示全部. A null list leaves it empty, disabled and reading 暂时没有数据.
     */
    private void requesAddChickentData() {
        // Clearing first makes every call a full rebuild, so toggling never duplicates rows.
        mAddChickenListData.clear();
        if (mCentreData.getInchickenList() != null) {
            int size = mCentreData.getInchickenList().size();
            if (isOpenOne) {
                mAddChickenListData.addAll(mCentreData.getInchickenList());
                tvOpenOne.setText("收起");
                ivOpenOne.setVisibility(View.VISIBLE);
                ivOpenOne.setImageResource(R.mipmap.up_icon);
            } else {
                if (size > beginNum) {
                    // 默认展示两条数据
                    for (int i = 0; i < beginNum; i++) {
                        mAddChickenListData.add(mCentreData.getInchickenList().get(i));
                    }
                    tvOpenOne.setText("查看全部" + size + "条数据");
                    ivOpenOne.setVisibility(View.VISIBLE);
                    ivOpenOne.setImageResource(R.mipmap.down_icon);
                } else {
                    mAddChickenListData.addAll(mCentreData.getInchickenList());
                    // The row is disabled here and nothing re-enables it, so the toggle stays
                    // inert for the life of this screen.
                    llOpenOne.setEnabled(false);
                    tvOpenOne.setText("已展示全部");
                    ivOpenOne.setVisibility(View.INVISIBLE);
                }
            }
        } else {
            llOpenOne.setEnabled(false);
            tvOpenOne.setText("暂时没有数据");
            ivOpenOne.setVisibility(View.INVISIBLE);
        }
        // Notified on every path, including the null-list path, so the RecyclerView always matches
        // the list.
        mAddChickenAdapter.notifyDataSetChanged();
    }

    /**
     * Applies the same collapse rules as the chicken list to getFeedstuffList, using isOpenTwo and
     * the second toggle row.
     */
    private void requesMaterialInformationData() {
        mMaterialInformationListData.clear();
        if (mCentreData.getFeedstuffList() != null) {
            int size = mCentreData.getFeedstuffList().size();
            if (isOpenTwo) {
                mMaterialInformationListData.addAll(mCentreData.getFeedstuffList());
                tvOpenTwo.setText("收起");
                ivOpenTwo.setVisibility(View.VISIBLE);
                ivOpenTwo.setImageResource(R.mipmap.up_icon);
            } else {
                if (size > beginNum) {
                    // 默认展示两条数据
                    for (int i = 0; i < beginNum; i++) {
                        mMaterialInformationListData.add(mCentreData.getFeedstuffList().get(i));
                    }
                    tvOpenTwo.setText("查看全部" + size + "条数据");
                    ivOpenTwo.setVisibility(View.VISIBLE);
                    ivOpenTwo.setImageResource(R.mipmap.down_icon);
                } else {
                    mMaterialInformationListData.addAll(mCentreData.getFeedstuffList());
                    llOpenTwo.setEnabled(false);
                    tvOpenTwo.setText("已展示全部");
                    ivOpenTwo.setVisibility(View.INVISIBLE);
                }
            }
        } else {
            llOpenTwo.setEnabled(false);
            tvOpenTwo.setText("暂时没有数据");
            ivOpenTwo.setVisibility(View.INVISIBLE);
        }
        mMaterialInformationAdapter.notifyDataSetChanged();
    }

    /**
     * Applies the same collapse rules to getImmunizationList, using isOpenThree and the third
     * toggle row.
     */
    private void requesPreventionData() {
        mPreventionListData.clear();
        if (mCentreData.getImmunizationList() != null) {
            int size = mCentreData.getImmunizationList().size();
            if (isOpenThree) {
                mPreventionListData.addAll(mCentreData.getImmunizationList());
                tvOpenThree.setText("收起");
                ivOpenThree.setVisibility(View.VISIBLE);
                ivOpenThree.setImageResource(R.mipmap.up_icon);
            } else {
                if (size > beginNum) {
                    // 默认展示两条数据
                    for (int i = 0; i < beginNum; i++) {
                        mPreventionListData.add(mCentreData.getImmunizationList().get(i));
                    }
                    tvOpenThree.setText("查看全部" + size + "条数据");
                    ivOpenThree.setVisibility(View.VISIBLE);
                    ivOpenThree.setImageResource(R.mipmap.down_icon);
                } else {
                    mPreventionListData.addAll(mCentreData.getImmunizationList());
                    llOpenThree.setEnabled(false);
                    tvOpenThree.setText("已展示全部");
                    ivOpenThree.setVisibility(View.INVISIBLE);
                }
            }
        } else {
            llOpenThree.setEnabled(false);
            tvOpenThree.setText("暂时没有数据");
            ivOpenThree.setVisibility(View.INVISIBLE);
        }
        mPreventionAdapter.notifyDataSetChanged();
    }

    @OnClick({R.id.iv_left, R.id.ll_open_one, R.id.ll_open_two, R.id.ll_open_three, R.id.ll_into})
    void onClick(View view) {
        // Each toggle row inverts its flag and rebuilds only its own list. The fill method reads
        // that flag to choose between showing all rows and only the first beginNum.
        switch (view.getId()) {
            case R.id.ll_open_one:
                if (!isOpenOne) {
                    isOpenOne = true;
                    requesAddChickentData();
                } else {
                    isOpenOne = false;
                    requesAddChickentData();
                }
                break;
            case R.id.ll_open_two:
                if (!isOpenTwo) {
                    isOpenTwo = true;
                    requesMaterialInformationData();
                } else {
                    isOpenTwo = false;
                    requesMaterialInformationData();
                }
                break;
            case R.id.ll_open_three:
                if (!isOpenThree) {
                    isOpenThree = true;
                    requesPreventionData();
                } else {
                    isOpenThree = false;
                    requesPreventionData();
                }
                break;
            // Opens FarmDetailsActivity with the same client record under the key
            // "clientFarmData".
            case R.id.ll_into:
                Intent intent = new Intent(this, FarmDetailsActivity.class);
                intent.putExtra("clientFarmData", mCentreData);
                startActivity(intent);
                break;
            // The back arrow closes this screen.
            case R.id.iv_left:
                finish();
                break;
        }
    }
}
