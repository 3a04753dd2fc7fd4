/*
 * Shows a paged customer list with summary counts and a right-side filter drawer, and hands the
 * chosen filters to a new ClientCentreActivity. It runs in one of two modes set by newInstance:
 * with isScreen true, setParam copies the filter values from the hosting ClientCentreActivity
 * before each request; otherwise it resets them to defaults and builds the drawer's filter
 * options. request fills the list page by page with pageNo, pageSize and isHaveMore, and
 * requestCustomerInfo fills the count and percentage views, both sending the same filter fields.
 * The drawer's toggle lists set select flags on ClientKeyValueData items, and planIntentData later
 * reads those flags back into the filter strings.
 */
package com.evvotia.smartsupermarket.fragment;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hjq.permissions.XXPermissions;
import com.evvotia.common.beans.clientcentre.ClientCentreArrayData;
import com.evvotia.common.beans.clientcentre.ClientCentreData;
import com.evvotia.common.beans.clientcentre.ClientCentreObjectData;
import com.evvotia.common.beans.clientcentre.ClientKeyValueData;
import com.evvotia.common.network.RetrofitFactory;
import com.evvotia.common.utils.UserInfoHelper;
import com.evvotia.smartsupermarket.Adapter.ClientCentreAdapter;
import com.evvotia.smartsupermarket.Adapter.SearchConditionAdapter;
import com.evvotia.smartsupermarket.Adapter.SearchConditionAdapterThree;
import com.evvotia.smartsupermarket.Adapter.SearchConditionAdapterTwo;
import com.evvotia.smartsupermarket.R;
import com.evvotia.smartsupermarket.activity.ClientCentreActivity;
import com.evvotia.smartsupermarket.activity.ClientRecordActivity;
import com.evvotia.smartsupermarket.base.BaseFragment;
import com.evvotia.smartsupermarket.network.ZhcsClientArrayObserver;
import com.evvotia.smartsupermarket.network.ZhcsClientObjectObserver;
import com.evvotia.smartsupermarket.utils.Utils;
import com.vondear.rxui.view.dialog.RxDialogSureCancel;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Needs initUi to run before initData, because the requests write into the lists and adapters that
 * initUi creates.
 */
public class ClientCentreFragment extends BaseFragment {

    /**
     * Sort key used when nothing else is chosen; it matches the key of the first sort option built
     * in requestSearchCondition.
     */
    private static final String DEFAULT_SCALE_ORDER = "desc";

    @BindView(R.id.srl_client)
    SwipeRefreshLayout mRefreshLayout;
    @BindView(R.id.drawer_layer)
    DrawerLayout mDrawerLayout;
    @BindView(R.id.rv_client)
    RecyclerView mRecyclerView;
    @BindView(R.id.iv_pie_percent)
    ImageView ivPiePercent;
    @BindView(R.id.rl_empty)
    RelativeLayout rlEmpty;

    /**
     * Sort options, shown in a two-column grid that acts as single choice.
     */
    @BindView(R.id.rv_order)
    RecyclerView rvSearchOne;
    /**
     * Customer type options, shown in a four-column grid that allows several choices.
     */
    @BindView(R.id.rv_type)
    RecyclerView rvSearchTwo;
    /**
     * Area options, shown in a three-column grid; it may show only the first areaDefaultNum areas
     * until expanded.
     */
    @BindView(R.id.rv_area)
    RecyclerView rvSearchThree;

    @BindView(R.id.tv_farm_count)
    TextView tvFarmCount;
    @BindView(R.id.tv_chicken_count)
    TextView tvChickenCount;
    @BindView(R.id.tv_percent)
    TextView tvPercent;

    @BindView(R.id.tv_clear)
    TextView tvClear;
    @BindView(R.id.tv_select)
    TextView tvSelect;

    @BindView(R.id.et_exist_min_num)
    EditText etExistMinNum;
    @BindView(R.id.et_exist_max_num)
    EditText etExistMaxNum;
    @BindView(R.id.et_age_min)
    EditText etAgeMin;
    @BindView(R.id.et_age_max)
    EditText etAgeMax;
    @BindView(R.id.et_keyword)
    EditText etKeyWord;
    @BindView(R.id.tv_area)
    TextView tvArea;
    @BindView(R.id.ll_open)
    LinearLayout llOpen;
    @BindView(R.id.iv_open)
    ImageView ivOpen;
    @BindView(R.id.tv_open)
    TextView tvOpen;

    /**
     * Backs mRecyclerView; request clears it on page 1 and appends to it on later pages.
     */
    private ClientCentreAdapter mAdapter;
    private List<ClientCentreData> mDataList;

    private List<ClientKeyValueData> mSearchListDataOne;
    private List<ClientKeyValueData> mSearchListDatatwo;
    private List<ClientKeyValueData> mSearchListDatathree;
    /**
     * Full area list from the server; mSearchListDatathree holds only what is shown. Area select
     * flags live on these items, so expanding or collapsing does not lose them.
     */
    private List<ClientKeyValueData> mSearchListDataOriginal;

    private SearchConditionAdapter mSearchAdapterOne;
    private SearchConditionAdapterTwo mSearchAdaptertwo;
    private SearchConditionAdapterThree mSearchAdapterThree;

    private RxDialogSureCancel mDialog;
    /**
     * One-based page number; refresh resets it to 1, load-more raises it, and a failed request
     * lowers it again.
     */
    private int pageNo = 1;
    private int pageSize = 10;
    /**
     * Cleared when a page returns fewer than pageSize rows, which stops further load-more
     * requests.
     */
    private boolean isHaveMore = true;
    /**
     * Read from the arguments in loadViewLayout; true makes setParam read filters from the host
     * activity.
     */
    private boolean isScreen;
    /**
     * Filter values sent with both requests; setParam overwrites them before each request, and
     * planIntentData fills them from the drawer before launching the next screen.
     */
    private String cageNumber = DEFAULT_SCALE_ORDER;
    private String type = "";
    private String areaId = "";
    private String minFactNumber = "";
    private String maxFactNumber = "";
    private String minAge = "";
    private String maxAge = "";
    private String keyWord = "";
    /**
     * How many areas stay visible while the area grid is collapsed.
     */
    private int areaDefaultNum = 3;
    /**
     * Whether the area grid shows every area; openSet flips it.
     */
    private boolean isOpen = false;

    /**
     * Stores the mode in the arguments so it survives recreation; with true, the host activity
     * must be a ClientCentreActivity, because setParam casts to it.
     */
    public static ClientCentreFragment newInstance(boolean isScreen) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("isScreen", isScreen);
        ClientCentreFragment fragment = new ClientCentreFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected View loadViewLayout(LayoutInflater inflater, ViewGroup viewGroup) {
        View view = inflater.inflate(R.layout.fragment_client_centre, viewGroup, false);
        ButterKnife.bind(this, view);
        // getArguments is null if the fragment was built without newInstance, so creation must go
        // through it.
        isScreen = getArguments().getBoolean("isScreen");
        return view;
    }

    @Override
    protected void initUi() {
        //禁用手势滑动关闭抽屉开启抽屉的功能
        mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);

        mDataList = new ArrayList<>();
        mAdapter = new ClientCentreAdapter(R.layout.adapter_client_item, mDataList, getActivity());
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerView.setAdapter(mAdapter);
        // Stops two fingers from tapping two rows at once and, for example, firing two click
        // handlers together.
        mRecyclerView.setMotionEventSplittingEnabled(false);

        mSearchListDataOne = new ArrayList<>();
        mSearchAdapterOne = new SearchConditionAdapter(R.layout.adapter_search_condition_item, mSearchListDataOne, getActivity());
        rvSearchOne.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        rvSearchOne.setAdapter(mSearchAdapterOne);
        rvSearchOne.setMotionEventSplittingEnabled(false);

        mSearchListDatatwo = new ArrayList<>();
        mSearchAdaptertwo = new SearchConditionAdapterTwo(R.layout.adapter_search_condition_item_two, mSearchListDatatwo, getActivity());
        rvSearchTwo.setLayoutManager(new GridLayoutManager(getActivity(), 4));
        rvSearchTwo.setAdapter(mSearchAdaptertwo);
        rvSearchTwo.setMotionEventSplittingEnabled(false);

        mSearchListDatathree = new ArrayList<>();
        mSearchListDataOriginal = new ArrayList<>();
        mSearchAdapterThree = new SearchConditionAdapterThree(R.layout.adapter_search_condition_item_three, mSearchListDatathree, getActivity());
        rvSearchThree.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        rvSearchThree.setAdapter(mSearchAdapterThree);
        rvSearchThree.setMotionEventSplittingEnabled(false);

        // Sort grid works as single choice: checking one option clears every flag and then sets
        // the tapped one, and unchecking leaves none chosen. The full notify redraws the other
        // buttons so their checked state follows the flags.
        mSearchAdapterOne.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.tb_condition:
                        ToggleButton button = (ToggleButton) view;
                        if (button.isChecked()) {
                            for (int i = 0; i < mSearchListDataOne.size(); i++) {
                                mSearchListDataOne.get(i).setSelect(false);
                            }
                            button.setTextColor(getResources().getColor(R.color.myYellowColor));
                            mSearchListDataOne.get(position).setSelect(true);
                        } else {
                            button.setTextColor(getResources().getColor(R.color.textColorContentTwo));
                            mSearchListDataOne.get(position).setSelect(false);
                        }
                        mSearchAdapterOne.notifyDataSetChanged();
                        break;
                }
            }
        });

        // Type grid allows several choices, so only the tapped item's flag changes and no redraw
        // of the others is needed.
        mSearchAdaptertwo.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.tb_condition:
                        ToggleButton btn = (ToggleButton) view;
                        if (btn.isChecked()) {
                            btn.setTextColor(getResources().getColor(R.color.myYellowColor));
                            mSearchListDatatwo.get(position).setSelect(true);
                        } else {
                            btn.setTextColor(getResources().getColor(R.color.textColorContentTwo));
                            mSearchListDatatwo.get(position).setSelect(false);
                        }
                        break;
                }
            }
        });

        // Indexes mSearchListDataOriginal with the adapter position, which works because the shown
        // list is always a prefix of the original list in the same order. tvArea shows the last
        // area checked, and unchecking any area empties it, even if other areas are still checked.
        mSearchAdapterThree.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.tb_condition:
                        ToggleButton tb = (ToggleButton) view;
                        if (tb.isChecked()) {
                            tb.setTextColor(getResources().getColor(R.color.myYellowColor));
                            tvArea.setText(tb.getText().toString());
                            mSearchListDataOriginal.get(position).setSelect(true);
                        } else {
                            tb.setTextColor(getResources().getColor(R.color.textColorContentTwo));
                            tvArea.setText("");
                            mSearchListDataOriginal.get(position).setSelect(false);
                        }
                        break;
                }
            }
        });

        // Must run before any row's call button can be tapped, since that listener uses mDialog.
        initDialog();

        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    // The dialog is shown only when CALL_PHONE is already granted; otherwise the
                    // tap only starts a permission request, and the user must tap again after
                    // granting it.
                    case R.id.right:
                        //拨号
                        if (XXPermissions.isHasPermission(getActivity(), Manifest.permission.CALL_PHONE)) {
                            // The dialog's content view holds the number to dial; the dialog's
                            // confirm button reads it back from there.
                            mDialog.getContentView().setText(mDataList.get(position).getMobilePhone());
                            mDialog.show();
                        } else {
                            Utils.requestPerimission(getActivity());
                        }
                        break;
                    case R.id.content:
                        Intent intent = new Intent(getActivity(), ClientRecordActivity.class);
                        // Passes the row's data in Serializable form, so ClientCentreData must be
                        // Serializable or the cast fails at run time.
                        intent.putExtra("clientData", (Serializable) mDataList.get(position));
                        startActivity(intent);
                        break;
                }
            }
        });

        //添加下拉刷新事件
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh starts again from page 1 and reloads the counts too, so the list and the
                // summary use the same filters.
                pageNo = 1;
                requestCustomerInfo();
                request();
            }
        });

        //加载更多事件
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // pageNo goes up even when isHaveMore is false; every later request starts from
                // page 1 or has isHaveMore true, so the larger number is never sent in that state.
                pageNo++;
                if (isHaveMore) {
                    request();
                }
            }
        }, mRecyclerView);
    }

    @Override
    protected void initData() {
        // Counts and the first page load together; the filter options are built only outside
        // screen mode, since in screen mode the filters come from the host activity.
        requestCustomerInfo();
        request();

        if (!isScreen) {
            requestSearchCondition();
        }
    }

    /**
     * 请求数据
     */
    private void request() {
        // Hides the empty view first; the response shows it again when page 1 turns out empty.
        rlEmpty.setVisibility(View.GONE);
        if (pageNo == 1) {
            mRefreshLayout.setRefreshing(true);
        }
        String token = UserInfoHelper.getToken();
        // Sets the filter fields before the call, so in plain mode any values left by
        // planIntentData are reset to defaults here.
        setParam();
        RetrofitFactory.getSupplierRequestApi()
                .getCustomerData(token, pageNo, pageSize, cageNumber, type, areaId, minFactNumber, maxFactNumber, minAge, maxAge, keyWord)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ZhcsClientArrayObserver<ClientCentreArrayData>(getActivity(), true) {
                    @Override
                    public void onNext(ClientCentreArrayData clientCentreArrayData) {
                        super.onNext(clientCentreArrayData);
                        if (clientCentreArrayData != null) {
                            // Code "0" means success; any other code shows the server message and
                            // leaves the list as it was.
                            if (clientCentreArrayData.getCode().equals("0")) {
                                if (clientCentreArrayData.getList() != null) {
                                    // Page 1 replaces the list, while later pages append. The
                                    // empty view appears only when the first page has no rows.
                                    if (pageNo == 1) {
                                        mDataList.clear();
                                        if (clientCentreArrayData.getList().size() == 0) {
                                            rlEmpty.setVisibility(View.VISIBLE);
                                        }
                                    }
                                    mDataList.addAll(clientCentreArrayData.getList());
                                    mAdapter.notifyDataSetChanged();

                                    // A short page ends paging: with pageSize 10, a page of 7 rows
                                    // sets isHaveMore false and shows the end footer, while a full
                                    // page of 10 allows one more load.
                                    if (clientCentreArrayData.getList().size() < pageSize) {
                                        isHaveMore = false;
                                        mAdapter.loadMoreEnd();
                                    } else {
                                        isHaveMore = true;
                                        mAdapter.loadMoreComplete();
                                    }
                                } else {
                                    // A null list is treated as no more data; on page 1 it also
                                    // shows the empty view.
                                    if (pageNo == 1) {
                                        rlEmpty.setVisibility(View.VISIBLE);
                                    }
                                    mAdapter.loadMoreEnd();
                                }
                            } else {
                                setToast(getContext(), clientCentreArrayData.getMessage());
                            }
                        } else {
                            setToast(getActivity(), "数据异常");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mRefreshLayout.setRefreshing(false);
                        // Returns pageNo to the page that failed, so the next load-more asks for
                        // the same page again; page 1 stays at 1.
                        if (pageNo > 1) {
                            pageNo--;
                        }
                        mAdapter.loadMoreFail();
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        mRefreshLayout.setRefreshing(false);
                    }
                });
    }

    /**
     * 请求统计数据
     */
    private void requestCustomerInfo() {
        String token = UserInfoHelper.getToken();
        // Uses the same filter fields as request, so the counts describe the filtered list.
        setParam();
        RetrofitFactory.getSupplierRequestApi()
                .getCustomerInfo(token, cageNumber, type, areaId, minFactNumber, maxFactNumber, minAge, maxAge, keyWord)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ZhcsClientObjectObserver<ClientCentreObjectData>(getActivity(), false) {
                    @Override
                    public void onNext(ClientCentreObjectData clientCentreObjectData) {
                        super.onNext(clientCentreObjectData);
                        if (clientCentreObjectData != null) {
                            if (clientCentreObjectData.getCode().equals("0")) {
                                // Counts arrive as strings and are cut at the decimal point, for
                                // example "1520.00" shows as "1520".
                                tvFarmCount.setText(getFormatStringNum(clientCentreObjectData.getFarmTotal()));
                                tvChickenCount.setText(getFormatStringNum(clientCentreObjectData.getCageTotal()));
                                tvPercent.setText(clientCentreObjectData.getCustomerPercentage());
                                // The percentage text is shown as received; the pie image is
                                // updated only when that text is not empty.
                                if (!TextUtils.isEmpty(clientCentreObjectData.getCustomerPercentage())) {
                                    setPercentImg(clientCentreObjectData.getCustomerPercentage());
                                }
                            } else {
                                setToast(getContext(), clientCentreObjectData.getMessage());
                            }
                        }
                    }
                });
    }

    /**
     * 赋值参数
     */
    private void setParam() {
        if (isScreen) {
            ClientCentreActivity mActivity = (ClientCentreActivity) getActivity();
            cageNumber = mActivity.cageNumber;
            type = mActivity.type;
            areaId = mActivity.areaId;
            minFactNumber = mActivity.minFactNumber;
            maxFactNumber = mActivity.maxFactNumber;
            minAge = mActivity.minAge;
            maxAge = mActivity.maxAge;
            keyWord = mActivity.keyWord;
        } else {
            cageNumber = DEFAULT_SCALE_ORDER;
            type = "";
            areaId = "";
            minFactNumber = "";
            maxFactNumber = "";
            minAge = "";
            maxAge = "";
            keyWord = "";
        }
    }

    /**
     * Picks a pie image from the whole-number part of the text: "45.6" splits to "45", which falls
     * in 40 to 60 and shows the 60 image. Exactly 0 shows the 0 image, and any value up to 20,
     * negative ones included, shows the 20 image. Values above 100 leave the image unchanged, and
     * text that does not parse falls back to the 0 image.
     */
    private void setPercentImg(String num) {
        try {
            int percent = Integer.parseInt(num.split("\\.")[0]);
            if (percent == 0) {
                ivPiePercent.setImageResource(R.mipmap.pie_percent_0);
            } else if (percent <= 20) {
                ivPiePercent.setImageResource(R.mipmap.pie_percent_20);
            } else if (20 < percent && percent <= 40) {
                ivPiePercent.setImageResource(R.mipmap.pie_percent_40);
            } else if (40 < percent && percent <= 60) {
                ivPiePercent.setImageResource(R.mipmap.pie_percent_60);
            } else if (60 < percent && percent <= 80) {
                ivPiePercent.setImageResource(R.mipmap.pie_percent_80);
            } else if (80 < percent && percent <= 100) {
                ivPiePercent.setImageResource(R.mipmap.pie_percent_100);
            }
        } catch (Exception e) {
            ivPiePercent.setImageResource(R.mipmap.pie_percent_0);
        }
    }

    /**
     * 获取查询条件
     */
    private void requestSearchCondition() {
        // Loads the area options from the server while the sort and type options are built locally
        // below.
        getClientArea();

        //获取排序数据
        List<String> list = new ArrayList<>();
        list.add("按笼位降序");
        list.add("按笼位升序");
        for (int i = 0; i < list.size(); i++) {
            ClientKeyValueData data = new ClientKeyValueData();
            data.setValue(list.get(i));
            // The key comes from the label: the label with the ascending marker gets "asc", any
            // other gets "desc". The first option, descending, starts selected, matching
            // DEFAULT_SCALE_ORDER.
            if (list.get(i).contains("升序")) {
                data.setKey("asc");
            } else {
                data.setKey("desc");
            }
            if (i == 0) {
                data.setSelect(true);
            } else {
                data.setSelect(false);
            }
            mSearchListDataOne.add(data);
        }
        mSearchAdapterOne.notifyDataSetChanged();

        List<String> typeList = new ArrayList<>();
        typeList.add("在养");
        typeList.add("停养");
        typeList.add("育成户");
        typeList.add("蛋鸡户");
        typeList.add("忠诚");
        typeList.add("合作");
        typeList.add("潜在");
        for (int i = 0; i < typeList.size(); i++) {
            ClientKeyValueData data = new ClientKeyValueData();
            // Type keys are one-based positions in the order added, so the first label gets "1"
            // and the last of the seven gets "7"; planIntentData joins these keys.
            data.setKey((i + 1) + "");
            data.setValue(typeList.get(i));
            data.setSelect(false);
            mSearchListDatatwo.add(data);
        }
        mSearchAdaptertwo.notifyDataSetChanged();
    }

    /**
     * 获取客户筛选区域数据
     */
    private void getClientArea() {
        String token = UserInfoHelper.getToken();
        RetrofitFactory.getSupplierRequestApi()
                .getAreaInfo(token)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ZhcsClientArrayObserver<ClientCentreArrayData>(getActivity(), false) {
                    @Override
                    public void onNext(ClientCentreArrayData clientCentreArrayData) {
                        super.onNext(clientCentreArrayData);
                        if (clientCentreArrayData != null) {
                            if (clientCentreArrayData.getCode().equals("0")) {
                                if (clientCentreArrayData.getCustomerAreaListMap() != null) {
                                    // Both lists are replaced rather than appended, so a second
                                    // fetch from showDrawer does not duplicate areas; the new
                                    // items start with the flags the server sent.
                                    mSearchListDatathree.clear();
                                    mSearchListDataOriginal.clear();
                                    mSearchListDataOriginal.addAll(clientCentreArrayData.getCustomerAreaListMap());
                                    // With more areas than areaDefaultNum, for example 5, the
                                    // first 3 are shown and the expand control appears; with 3 or
                                    // fewer, all are shown and the control stays hidden.
                                    if (mSearchListDataOriginal.size() > areaDefaultNum) {
                                        llOpen.setVisibility(View.VISIBLE);
                                        for (int i = 0; i < areaDefaultNum; i++) {
                                            mSearchListDatathree.add(mSearchListDataOriginal.get(i));
                                        }
                                    } else {
                                        llOpen.setVisibility(View.GONE);
                                        mSearchListDatathree.addAll(mSearchListDataOriginal);
                                    }
                                    mSearchAdapterThree.notifyDataSetChanged();
                                }
                            } else {
                                setToast(getContext(), clientCentreArrayData.getMessage());
                            }
                        }
                    }
                });
    }

    /**
     * 获取整型数
     */
    private String getFormatStringNum(String str) {
        if (TextUtils.isEmpty(str)) {
            return "";
        }
        int dotIndex = str.indexOf(".");
        if (dotIndex < 0) {
            return str;
        }
        return str.substring(0, dotIndex);
    }

    /**
     * ACTION_CALL dials at once, with no confirmation screen, so the caller must hold CALL_PHONE;
     * the row listener checks this before the dialog offers the call.
     */
    private void callPhone(String phoneNum) {
        Intent intent = new Intent(Intent.ACTION_CALL);
        Uri data = Uri.parse("tel:" + phoneNum);
        intent.setData(data);
        startActivity(intent);
    }

    /**
     * 初始化弹窗
     */
    private void initDialog() {
        //确定拨打电话吗
        mDialog = new RxDialogSureCancel(getActivity());
        // Tapping outside the dialog closes it without calling.
        mDialog.setCanceledOnTouchOutside(true);
        mDialog.getTitleView().setText("确定要拨打电话吗？");
        mDialog.getTitleView().setTextSize(18);
        mDialog.getCancelView().setText("取消");
        mDialog.getSureView().setText("拨打");
        mDialog.getCancelView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.cancel();
            }
        });
        mDialog.getSureView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dials the number put in the content view when the dialog was shown, then closes
                // the dialog.
                callPhone(mDialog.getContentView().getText().toString());
                mDialog.cancel();
            }
        });
    }

    /**
     * Toggles the right-side drawer. On opening it fetches areas when none are loaded, which
     * covers screen mode, where requestSearchCondition never runs, and an earlier fetch that
     * returned nothing.
     */
    public void showDrawer() {
        if (mDrawerLayout.isDrawerOpen(Gravity.RIGHT)) {
            mDrawerLayout.closeDrawer(Gravity.RIGHT);
        } else {
            mDrawerLayout.openDrawer(Gravity.RIGHT);

            if (mSearchListDataOriginal.size() == 0) {
                //获取客户筛选区域数据
                getClientArea();
            }
        }
    }

    @OnClick({R.id.tv_clear, R.id.tv_select, R.id.ll_open})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_clear:
                clearData();
                break;
            case R.id.tv_select:
                // Stops here on a reversed range, so no filter values are changed and nothing is
                // launched.
                if (!checkData()) {
                    return;
                }

                // Fills the filter fields from the drawer; the values below are read after this
                // call.
                planIntentData();

                Intent intent = new Intent(getActivity(), ClientCentreActivity.class);
                // Starts a new ClientCentreActivity carrying the chosen filters; in screen mode,
                // setParam reads filter fields back from that activity type.
                intent.putExtra("needSearch", false);
                intent.putExtra("cageNumber", cageNumber);
                intent.putExtra("type", type);
                intent.putExtra("areaId", areaId);
                intent.putExtra("minFactNumber", minFactNumber);
                intent.putExtra("maxFactNumber", maxFactNumber);
                intent.putExtra("minAge", minAge);
                intent.putExtra("maxAge", maxAge);
                intent.putExtra("keyWord", keyWord);

                startActivity(intent);
                break;
            case R.id.ll_open:
                openSet();
                break;
            default:
                break;
        }
    }

    /**
     * Always rebuilds the shown list from the full list. Collapsing shows the first areaDefaultNum
     * areas, and expanding shows all of them. Select flags stay on the shared items, so checked
     * areas keep their state across a toggle.
     */
    private void openSet(){
        mSearchListDatathree.clear();
        if (isOpen) {
            isOpen = false;
            ivOpen.setImageResource(R.mipmap.down_icon);
            tvOpen.setText("展开");
            if (mSearchListDataOriginal.size() > areaDefaultNum) {
                for (int i = 0; i < areaDefaultNum; i++) {
                    mSearchListDatathree.add(mSearchListDataOriginal.get(i));
                }
            } else {
                mSearchListDatathree.addAll(mSearchListDataOriginal);
            }
        } else {
            isOpen = true;
            ivOpen.setImageResource(R.mipmap.up_icon);
            tvOpen.setText("收起");
            mSearchListDatathree.addAll(mSearchListDataOriginal);
        }
        mSearchAdapterThree.notifyDataSetChanged();
    }

    /**
     * 清空选项重新选择
     */
    private void clearData() {
        // Resets the drawer to its starting state: no text, the first sort option selected, and no
        // type or area chosen.
        tvArea.setText("");
        etExistMinNum.setText("");
        etExistMaxNum.setText("");
        etAgeMin.setText("");
        etAgeMax.setText("");
        etKeyWord.setText("");
        for (int i = 0; i < mSearchListDataOne.size(); i++) {
            if (i == 0) {
                mSearchListDataOne.get(i).setSelect(true);
            } else {
                mSearchListDataOne.get(i).setSelect(false);
            }
        }
        mSearchAdapterOne.notifyDataSetChanged();
        for (int i = 0; i < mSearchListDatatwo.size(); i++) {
            mSearchListDatatwo.get(i).setSelect(false);
        }
        mSearchAdaptertwo.notifyDataSetChanged();

        for (int i = 0; i < mSearchListDataOriginal.size(); i++) {
            mSearchListDataOriginal.get(i).setSelect(false);
        }

        // Setting isOpen to true makes openSet take its collapse branch, which also rebuilds the
        // area grid so the cleared flags show.
        isOpen = true;
        openSet();
    }

    /**
     * 判断用户输入的数据是否正确
     */
    private boolean checkData() {
        // A range is checked only when both ends are filled; for example, a minimum of 50 and a
        // maximum of 20 is refused, while a minimum with no maximum passes.
        if (!TextUtils.isEmpty(etExistMinNum.getText()) && !TextUtils.isEmpty(etExistMaxNum.getText())) {
            if (Integer.parseInt(etExistMinNum.getText().toString()) > Integer.parseInt(etExistMaxNum.getText().toString())) {
                setToast(getActivity(), "笼位值范围输入错误");
                return false;
            }
        }
        if (!TextUtils.isEmpty(etAgeMin.getText()) && !TextUtils.isEmpty(etAgeMax.getText())) {
            if (Integer.parseInt(etAgeMin.getText().toString()) > Integer.parseInt(etAgeMax.getText().toString())) {
                setToast(getActivity(), "日龄值范围输入错误");
                return false;
            }
        }
        return true;
    }

    /**
     * 规划传递到下个页面的数据
     */
    private void planIntentData() {
        // Starts every field empty, so nothing from an earlier selection carries over.
        cageNumber = "";
        type = "";
        areaId = "";
        minFactNumber = "";
        maxFactNumber = "";
        minAge = "";
        maxAge = "";
        keyWord = "";

        // The sort key depends on position, not on the item's key: index 0 gives "desc" and index
        // 1 gives "asc". With no sort option chosen, it stays empty.
        for (int i = 0; i < mSearchListDataOne.size(); i++) {
            if (mSearchListDataOne.get(i).isSelect()) {
                if (i == 0) {
                    cageNumber = "desc";
                } else if (i == 1) {
                    cageNumber = "asc";
                }
            }
        }
        for (int i = 0; i < mSearchListDatatwo.size(); i++) {
            if (mSearchListDatatwo.get(i).isSelect()) {
                // Chosen keys are joined with a trailing comma, for example types 1 and 3 give
                // "1,3,"; the same happens for area keys below.
                type = type + mSearchListDatatwo.get(i).getKey() + ",";
            }
        }
        // Reads the full area list, so areas hidden by the collapsed grid still count if they were
        // checked.
        for (int i = 0; i < mSearchListDataOriginal.size(); i++) {
            if (mSearchListDataOriginal.get(i).isSelect()) {
                areaId = areaId + mSearchListDataOriginal.get(i).getKey() + ",";
            }
        }
        if (!TextUtils.isEmpty(etExistMinNum.getText().toString())) {
            minFactNumber = etExistMinNum.getText().toString();
        }
        if (!TextUtils.isEmpty(etExistMaxNum.getText().toString())) {
            maxFactNumber = etExistMaxNum.getText().toString();
        }
        if (!TextUtils.isEmpty(etAgeMin.getText().toString())) {
            minAge = etAgeMin.getText().toString();
        }
        if (!TextUtils.isEmpty(etAgeMax.getText().toString())) {
            maxAge = etAgeMax.getText().toString();
        }
        if (!TextUtils.isEmpty(etKeyWord.getText().toString())) {
            keyWord = etKeyWord.getText().toString();
        }

        // The default sort is used only when every field is empty, for example when the sort
        // option was unchecked and nothing else was set; if any other filter is set, cageNumber
        // stays empty.
        if (TextUtils.isEmpty(cageNumber)
                && TextUtils.isEmpty(type)
                && TextUtils.isEmpty(areaId)
                && TextUtils.isEmpty(minFactNumber)
                && TextUtils.isEmpty(maxFactNumber)
                && TextUtils.isEmpty(minAge)
                && TextUtils.isEmpty(maxAge)
                && TextUtils.isEmpty(keyWord)) {
            cageNumber = DEFAULT_SCALE_ORDER;
        }
    }
}
