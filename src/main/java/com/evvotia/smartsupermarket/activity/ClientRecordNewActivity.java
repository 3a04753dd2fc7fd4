/*
 * Shows one customer's record. onCreate asks the supplier API for customers matching the "id"
 * extra and keeps the first match in mCentreData, then initUi fills the header views and creates
 * the adapters, and initData fills the three lists. Each section (new chicks, feed, immunization)
 * copies entries from mCentreData into its own adapter-backed list. A collapsed section shows only
 * the first beginNum entries. Tapping a section's toggle row flips one isOpen flag and rebuilds
 * that section alone.
 */
package com.evvotia.smartsupermarket.activity;

import android.content.Intent;
import android.net.Uri;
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

import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import com.evvotia.common.beans.clientcentre.AddChickenData;
import com.evvotia.common.beans.clientcentre.ClientCentreData;
import com.evvotia.common.beans.clientcentre.ClientCentreRecordData;
import com.evvotia.common.beans.clientcentre.FeedstuffData;
import com.evvotia.common.beans.clientcentre.ImmunizationData;
import com.evvotia.common.network.RetrofitFactory;
import com.evvotia.common.utils.UserInfoHelper;
import com.evvotia.smartsupermarket.Adapter.AddChickenAdapter;
import com.evvotia.smartsupermarket.Adapter.MaterialInformationAdapter;
import com.evvotia.smartsupermarket.Adapter.PreventionAdapter;
import com.evvotia.smartsupermarket.R;
import com.evvotia.smartsupermarket.base.BaseActivity;
import com.evvotia.smartsupermarket.network.ZhcsClientRecordObserver;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class ClientRecordNewActivity extends BaseActivity {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_left)
    ImageView ivBack;
    /**
     * Customer shown on this screen, taken from the first entry of the response. It is null until
     * a non-empty response arrives. initUi, initData and the section builders read it without a
     * null check, so they must run only after it is set.
     */
    private ClientCentreData mCentreData;

    @BindView(R.id.tv_farm_name)
    TextView tvFarmName;//农场名称
    @BindView(R.id.tv_client_name)
    TextView tvName;//联系人
    @BindView(R.id.tv_pnone)
    TextView tvPhone;//电话
    @BindView(R.id.tv_farm_area)
    TextView tvFarmAddress;//农场地址

    @BindView(R.id.iv_chicken_type)
    ImageView ivChickenType;
    @BindView(R.id.tv_breed_type)
    TextView tvBreedType;
    @BindView(R.id.iv_client_type)
    ImageView ivClientType;

    @BindView(R.id.tv_layer_cage_number)
    TextView tvLayerCageNum;//层笼数量
    @BindView(R.id.tv_layer_cage)
    TextView tvLayerCage;//层笼

    @BindView(R.id.tv_chick_cage_number)
    TextView tvChickCageNum;//平养笼数量
    @BindView(R.id.tv_chick_cage)
    TextView tvChickCage;//平养

    @BindView(R.id.tv_fact_number)
    TextView tvFactNumber;//实际存栏点数量

    @BindView(R.id.ll_into)
    LinearLayout llInto;//链接
    @BindView(R.id.rv_add_chicken_information)
    RecyclerView rvAddChicken;
    @BindView(R.id.ll_open_one)
    LinearLayout llOpenOne;//控制新进小鸡的收起与展开
    @BindView(R.id.tv_open_one)
    TextView tvOpenOne;
    @BindView(R.id.iv_open_one)
    ImageView ivOpenOne;

    @BindView(R.id.rv_material_information)
    RecyclerView rvMaterialInformation;
    @BindView(R.id.ll_open_two)
    LinearLayout llOpenTwo;//料
    @BindView(R.id.tv_open_two)
    TextView tvOpenTwo;
    @BindView(R.id.iv_open_two)
    ImageView ivOpenTwo;
    @BindView(R.id.line_2)
    View line_2;
    @BindView(R.id.line_3)
    View line_3;

    @BindView(R.id.rv_prevention_information)
    RecyclerView rvPervention;
    @BindView(R.id.ll_open_three)
    LinearLayout llOpenThree;//免疫
    @BindView(R.id.tv_open_three)
    TextView tvOpenThree;
    @BindView(R.id.iv_open_three)
    ImageView ivOpenThree;

    private AddChickenAdapter mAddChickenAdapter;
    private List<AddChickenData> mAddChickenListData;

    private MaterialInformationAdapter mMaterialInformationAdapter;
    private List<FeedstuffData> mMaterialInformationListData;

    private PreventionAdapter mPreventionAdapter;
    private List<ImmunizationData> mPreventionListData;

    /**
     * Expanded state for each section, where false means collapsed to beginNum rows. Only onClick
     * flips these flags, and each rebuild reads its flag to choose between the full list and the
     * first rows.
     */
    private boolean isOpenOne = false;
    private boolean isOpenTwo = false;
    private boolean isOpenThree = false;
    /**
     * Example: with 5 entries a collapsed section shows rows 0 and 1 and reads "查看全部5条数据". With 2
     * or fewer entries every row fits, and the toggle is disabled.
     */
    private int beginNum = 2;//收起时展示的条目数

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_client_record);
        ButterKnife.bind(this);
        String userId = getIntent().getStringExtra("id");
        String token = UserInfoHelper.getToken();
        // The request runs on the io scheduler and delivers its result on the main thread, so
        // onNext may update views directly.
        RetrofitFactory.getSupplierRequestApi().getCustomerByCode(userId, token, "desc", "", "", "", "", "", "","",1,10).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new ZhcsClientRecordObserver<ClientCentreRecordData>(ClientRecordNewActivity.this) {
            @Override
            public void onNext(ClientCentreRecordData clientCentreRecordData) {
                super.onNext(clientCentreRecordData);
                // Only a non-null, non-empty list is used, and only its first entry. Otherwise
                // mCentreData stays null and neither initUi nor initData runs, which leaves the
                // screen unfilled.
                if(clientCentreRecordData!=null){
                    if (clientCentreRecordData.getList()!=null&&clientCentreRecordData.getList().size()>0){
                        mCentreData = clientCentreRecordData.getList().get(0);
                        // initUi must come before initData because it creates the lists and
                        // adapters that the section builders clear and fill.
                        initUi();
                        initData();
                    }
                }

            }

            // Errors are passed to the observer base class only, so the screen stays unfilled.
            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }
        });
    }

    @Override
    protected void initUi() {
        tvTitle.setText("客户档案");
        tvName.setText(mCentreData.getName());
        tvFarmName.setText(mCentreData.getFarmName());
        tvPhone.setText("电话：" + mCentreData.getMobilePhone());
        tvFarmAddress.setText("地址：" + mCentreData.getAreaId()+mCentreData.getAddress());
        // An empty cage count hides its label with INVISIBLE, which keeps the label's space in the
        // layout. The number view keeps whatever text it already had.
        if (!TextUtils.isEmpty(mCentreData.getlCageNumber())) {
            tvLayerCage.setVisibility(View.VISIBLE);
            tvLayerCageNum.setText(mCentreData.getlCageNumber());
        } else {
            tvLayerCage.setVisibility(View.INVISIBLE);
        }
        if (!TextUtils.isEmpty(mCentreData.getcCageNumber())) {
            tvChickCage.setVisibility(View.VISIBLE);
            tvChickCageNum.setText(mCentreData.getcCageNumber());
        } else {
            tvChickCage.setVisibility(View.INVISIBLE);
        }
        // Unlike the cage counts, an empty actual count clears the text, and nothing is hidden.
        if (!TextUtils.isEmpty(mCentreData.getFactNumber())) {
            tvFactNumber.setText(mCentreData.getFactNumber());
        } else {
            tvFactNumber.setText("");
        }
        // Only the values "1" and "2" choose an icon. Any other non-empty value leaves the icon's
        // visibility and image unchanged.
        if (TextUtils.isEmpty(mCentreData.getCustomerType())) {
            ivChickenType.setVisibility(View.GONE);
        } else {
            if (mCentreData.getCustomerType().equals("1")) {
                ivChickenType.setVisibility(View.VISIBLE);
                ivChickenType.setImageResource(R.mipmap.egg_icon);
            } else if (mCentreData.getCustomerType().equals("2")) {
                ivChickenType.setVisibility(View.VISIBLE);
                ivChickenType.setImageResource(R.mipmap.nestling_icon);
            }
        }

        // The constant comes first in equals, so a null culture state simply hides the label
        // instead of throwing.
        if ("2".equals(mCentreData.getCultureState())) {//养殖情况
            tvBreedType.setVisibility(View.VISIBLE);
        } else {
            tvBreedType.setVisibility(View.GONE);
        }

        // A progress type other than "1", "2" or "3", including null, leaves the current image in
        // place.
        if ("1".equals(mCentreData.getProgressType())) {//客户类型：1潜在客户，2合作层，3忠诚
            ivClientType.setImageResource(R.mipmap.potential_client);
        } else if ("2".equals(mCentreData.getProgressType())) {
            ivClientType.setImageResource(R.mipmap.cooperation_layer);
        } else if ("3".equals(mCentreData.getProgressType())) {
            ivClientType.setImageResource(R.mipmap.loyal_client);
        }

        // The section builders change these list objects in place and then notify the adapters
        // that were given them, so the fields are assigned only here.
        mAddChickenListData = new ArrayList<>();
        mMaterialInformationListData = new ArrayList<>();
        mPreventionListData = new ArrayList<>();

        mAddChickenAdapter = new AddChickenAdapter(R.layout.adapter_add_chicken_item, mAddChickenListData, ClientRecordNewActivity.this);
        rvAddChicken.setLayoutManager(new LinearLayoutManager(this));
        rvAddChicken.setAdapter(mAddChickenAdapter);

        mMaterialInformationAdapter = new MaterialInformationAdapter(R.layout.adapter_material_information_item, mMaterialInformationListData, ClientRecordNewActivity.this);
        rvMaterialInformation.setLayoutManager(new LinearLayoutManager(this));
        rvMaterialInformation.setAdapter(mMaterialInformationAdapter);

        mPreventionAdapter = new PreventionAdapter(R.layout.adapter_prevention_item, mPreventionListData, ClientRecordNewActivity.this);
        rvPervention.setLayoutManager(new LinearLayoutManager(this));
        rvPervention.setAdapter(mPreventionAdapter);

    }

    @Override
    protected void initData() {
        // Each builder reads only mCentreData and its own flag and touches only its own views, so
        // the order of these calls does not matter.
        requesAddChickentData();
        requesMaterialInformationData();
        requesPreventionData();
    }

    /**
     * Rebuilds the new-chick rows from mCentreData. The list is cleared first so that repeated
     * toggles never stack duplicate rows. Expanded shows every entry with "收起". Collapsed with
     * more than beginNum entries shows the first beginNum rows and a count. Otherwise every entry
     * fits and the toggle row is disabled.
     */
    private void requesAddChickentData() {//新进小鸡
        mAddChickenListData.clear();
        if (mCentreData.getInchickenList()!=null){
            int totle=mCentreData.getInchickenList().size();
            if (isOpenOne) {//打开
                mAddChickenListData.addAll(mCentreData.getInchickenList());
                tvOpenOne.setText("收起");
                ivOpenOne.setVisibility(View.GONE);
                ivOpenOne.setImageResource(R.mipmap.up_icon);
            }else{
                // Example: 7 entries give rows 0 and 1 and the label "查看全部7条数据". An empty,
                // non-null list lands in the else branch and reads "已展示全部", not the no-data text.
                if (totle>beginNum){
                    for (int i = 0; i < beginNum; i++) {//展示前几条
                        mAddChickenListData.add(mCentreData.getInchickenList().get(i));
                    }
                    tvOpenOne.setText("查看全部"+totle+"条数据");
                    ivOpenOne.setVisibility(View.GONE);
                    ivOpenOne.setImageResource(R.mipmap.down_icon);
                }else{
                    mAddChickenListData.addAll(mCentreData.getInchickenList());
                    // Disabling the row stops onClick from being reached for it. Nothing here
                    // enables the row again.
                    llOpenOne.setEnabled(false);
                    tvOpenOne.setText("已展示全部");
                    ivOpenOne.setVisibility(View.GONE);
                }
            }
        }else{
            // Only a null list gets the no-data text.
            llOpenOne.setEnabled(false);
            tvOpenOne.setText("暂时没有数据");
            ivOpenOne.setVisibility(View.GONE);
        }


        mAddChickenAdapter.notifyDataSetChanged();
    }

    /**
     * Uses the same three-way choice as the chick section, applied to the feed list. It also shows
     * the divider line_2 whenever the list exists and hides it when the list is null.
     */
    private void requesMaterialInformationData() {//材料信息
        mMaterialInformationListData.clear();
        if (mCentreData.getFeedstuffList()!=null){
            int totle=mCentreData.getFeedstuffList().size();
            line_2.setVisibility(View.VISIBLE);
            if (isOpenTwo) {//打开
                mMaterialInformationListData.addAll(mCentreData.getFeedstuffList());
                tvOpenTwo.setText("收起");
                ivOpenTwo.setVisibility(View.GONE);
                ivOpenTwo.setImageResource(R.mipmap.up_icon);
            }else{
                if (totle>beginNum){
                    for (int i = 0; i < beginNum; i++) {//展示前几条
                        mMaterialInformationListData.add(mCentreData.getFeedstuffList().get(i));
                    }
                    tvOpenTwo.setText("查看全部"+totle+"条数据");
                    ivOpenTwo.setVisibility(View.GONE);
                    ivOpenTwo.setImageResource(R.mipmap.down_icon);
                }else{
                    mMaterialInformationListData.addAll(mCentreData.getFeedstuffList());
                    llOpenTwo.setEnabled(false);
                    tvOpenTwo.setText("已展示全部");
                    ivOpenTwo.setVisibility(View.GONE);
                }
            }
        }else{
            llOpenTwo.setEnabled(false);
            tvOpenTwo.setText("暂时没有数据");
            line_2.setVisibility(View.GONE);
            ivOpenTwo.setVisibility(View.GONE);
        }
        mMaterialInformationAdapter.notifyDataSetChanged();
    }

    /**
     * Immunization counterpart of the feed section, with line_3 as its divider.
     */
    private void requesPreventionData() {//免疫
        mPreventionListData.clear();

        if (mCentreData.getImmunizationList()!=null){
            int totle=mCentreData.getImmunizationList().size();
            line_3.setVisibility(View.VISIBLE);
            if (isOpenThree) {//打开
                mPreventionListData.addAll(mCentreData.getImmunizationList());
                tvOpenThree.setText("收起");
                ivOpenThree.setVisibility(View.GONE);
                ivOpenThree.setImageResource(R.mipmap.up_icon);
            }else{
                if (totle>beginNum){
                    for (int i = 0; i < beginNum; i++) {//展示前几条
                        mPreventionListData.add(mCentreData.getImmunizationList().get(i));
                    }
                    tvOpenThree.setText("查看全部"+totle+"条数据");
                    ivOpenThree.setVisibility(View.GONE);
                    ivOpenThree.setImageResource(R.mipmap.down_icon);
                }else{
                    mPreventionListData.addAll(mCentreData.getImmunizationList());
                    llOpenThree.setEnabled(false);
                    tvOpenThree.setText("已展示全部");
                    ivOpenThree.setVisibility(View.GONE);
                }
            }
        }else{
            llOpenThree.setEnabled(false);
            tvOpenThree.setText("暂时没有数据");
            line_3.setVisibility(View.GONE);
            ivOpenThree.setVisibility(View.GONE);
        }
        mPreventionAdapter.notifyDataSetChanged();
    }

    /**
     * One handler serves all six bound views and is dispatched by view id. Each toggle case flips
     * its flag and rebuilds only its own section.
     */
    @OnClick({R.id.iv_left, R.id.ll_into, R.id.ll_open_one, R.id.ll_open_two, R.id.ll_open_three,R.id.ivCallPhone})
    void onClick(View view) {
        // All cases except iv_left read mCentreData, so they are ignored until loading finishes.
        if (view.getId() != R.id.iv_left && mCentreData == null) {
            return;
        }
        switch (view.getId()) {
            case R.id.iv_left:
                finish();
                break;
            case R.id.ll_into://链接
                break;
            case R.id.ll_open_one://控制新进小鸡的收起与展开
                if (!isOpenOne) {
                    isOpenOne = true;
                } else {
                    isOpenOne = false;
                }
                requesAddChickentData();
                break;
            case R.id.ll_open_two://料
                if (!isOpenTwo) {
                    isOpenTwo = true;
                } else {
                    isOpenTwo = false;
                }
                requesMaterialInformationData();
                break;
            case R.id.ll_open_three://免疫
                if (!isOpenThree) {
                    isOpenThree = true;
                } else {
                    isOpenThree = false;
                }
                requesPreventionData();
                break;
            case R.id.ivCallPhone:
                // A null or empty number returns before any dialing.
                if (mCentreData.getMobilePhone()==null||mCentreData.getMobilePhone().isEmpty()){
                    return;
                }
                if (XXPermissions.isHasPermission(this, Permission.CALL_PHONE)) {
                    callPhone(mCentreData.getMobilePhone());
                }else{
                    callPhone(mCentreData.getMobilePhone());
                }
                break;
        }
    }

    /**
     * ACTION_DIAL opens the dialer with the number filled in through a "tel:" URI and leaves
     * placing the call to the user.
     */
    private void callPhone(String phone) {
        Intent intent = new Intent(Intent.ACTION_DIAL);
        Uri data = Uri.parse("tel:" + phone);
        intent.setData(data);
        startActivity(intent);
    }
}
