/*
 * Shows the message centre list. It merges notice entries fetched over the network with entries
 * returned by the "ecommerce" component into one shared list, mListData, which backs the adapter.
 * initUi creates that list and the adapter, so it must run before any load. Each load first clears
 * the list; then requestNoticeList appends the entries whose status is "0", and getCcData inserts
 * the component's entries at the front. Tapping a row routes by its code either to an activity or
 * to an ecommerce component action, and pull-to-refresh or a later visible resume repeats the
 * load.
 */
package com.evvotia.smartsupermarket.fragment;

import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.billy.cc.core.component.CC;
import com.billy.cc.core.component.CCResult;
import com.billy.cc.core.component.IComponentCallback;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.evvotia.common.beans.Data;
import com.evvotia.common.beans.ZhcsArrayData;
import com.evvotia.common.network.MarketFunctionCode;
import com.evvotia.common.network.RetrofitFactory;
import com.evvotia.common.utils.UserInfoHelper;
import com.evvotia.smartsupermarket.Adapter.MessageCentreAdapter;
import com.evvotia.smartsupermarket.R;
import com.evvotia.smartsupermarket.activity.MarketOfficeActivity;
import com.evvotia.smartsupermarket.activity.RobotHelperActivity;
import com.evvotia.smartsupermarket.activity.WorkLittleHelperActivity;
import com.evvotia.smartsupermarket.base.BaseFragment;
import com.evvotia.smartsupermarket.network.ZhcsArrayObserver;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class MessageFragment extends BaseFragment {
    @BindView(R.id.rv_message_centre)
    RecyclerView mRecyclerView;
    @BindView(R.id.srl_message)
    SwipeRefreshLayout mRefreshLayout;
    /**
     * Backs the adapter and is the shared target of both loaders. The adapter holds this same
     * list, so changes show only after notifyDataSetChanged.
     */
    private List<Data> mListData;
    private MessageCentreAdapter mAdapter;
    /**
     * Lets onResume skip its reload on the first call; every later call may reload.
     */
    private boolean isFirst = true;
    private ZhcsArrayData mData;
    /**
     * Last value passed to onHiddenChanged; onResume reloads only while this is false.
     */
    private boolean hidden = false;
    private List<Data> ccMessageData;
    /**
     * Counts loads; responses from a load older than the current one are ignored.
     */
    private int mLoadGen;


    @Override
    protected View loadViewLayout(LayoutInflater inflater, ViewGroup container) {

        View view = inflater.inflate(R.layout.fragment_message, container, false);
        // Fills the @BindView fields, which stay null until this runs.
        ButterKnife.bind(this, view);
        return view;
    }


    @Override
    protected void initUi() {
        mListData = new ArrayList<>();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mAdapter = new MessageCentreAdapter(R.layout.adapter_message_center_item, mListData, getActivity());
        mRecyclerView.setAdapter(mAdapter);
        // A row with a null or empty code does nothing. Otherwise the code picks the destination,
        // and a code that matches no branch is also ignored.
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (!TextUtils.isEmpty(mListData.get(position).getCode())) {
                    String code = mListData.get(position).getCode();
                    Intent intent;
                    if (code.equals("/Msg/MarketOffice")) {
                        // The office and robot screens receive the row's name as the "title"
                        // extra; the work screen gets no extra.
                        intent = new Intent(getActivity(), MarketOfficeActivity.class);
                        intent.putExtra("title", mListData.get(position).getName());
                        startActivity(intent);
                    } else if (code.equals("/Msg/Robot")) {
                        intent = new Intent(getActivity(), RobotHelperActivity.class);
                        intent.putExtra("title", mListData.get(position).getName());
                        startActivity(intent);
                    } else if (code.equals("/Msg/Work")) {
                        intent = new Intent(getActivity(), WorkLittleHelperActivity.class);
                        startActivity(intent);
                    } else if (code.equals("/Msg/Order")) {
                        // Order, after-sale and wallet messages open through ecommerce component
                        // actions chosen by action name, not through an activity started here.
                        CC.obtainBuilder("ecommerce")
                                .setActionName("showOrderMessage")
                                .build()
                                .call();
                    } else if (code.equals("/Msg/AfterSale")) {
                        CC.obtainBuilder("ecommerce")
                                .setActionName("showAfterSalesMessage")
                                .build()
                                .call();
                    } else if (code.equals("/Msg/Wallet")) {
                        CC.obtainBuilder("ecommerce")
                                .setActionName("showPaymentMessage")
                                .build()
                                .call();
                    }
                }
            }
        });
        // The list is cleared first so the two loaders refill it from empty instead of appending
        // duplicates.
        mRefreshLayout.setOnRefreshListener(() -> {
            mLoadGen++;
            mListData.clear();
            requestNoticeList();
            getCcData();
        });
    }

    @Override
    protected void initData() {
        mLoadGen++;
        mListData.clear();
        requestNoticeList();
        getCcData();
    }

    /**
     * 请求信息列表接口
     */
    private void requestNoticeList() {
        final int gen = mLoadGen;
        // Queries the "/Msg" menu with the user's token. The request runs on the io scheduler, and
        // results arrive on the main thread, where the list and adapter are touched.
        RetrofitFactory.getRequestApi().getNoticeList(UserInfoHelper.getToken(), "/Msg",
                "2",
                MarketFunctionCode.MsgCode, MarketFunctionCode.menuTypeLook)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ZhcsArrayObserver<ZhcsArrayData>(getActivity()) {
                    @Override
                    public void onNext(ZhcsArrayData data) {
                        // The spinner stops as soon as any response arrives, before the code is
                        // checked.
                        mRefreshLayout.setRefreshing(false);
                        super.onNext(data);
                        if (gen != mLoadGen) return;
                        try {
                            // Only a code of "0" counts as success. For example, entries with
                            // statuses "0", "1", "0" append two rows in their original order after
                            // whatever is already listed. Any other code shows the server's msg.
                            if (data.getCode().equals("0")) {
                                for (int i = 0; i < data.getData().size(); i++) {
                                    if (data.getData().get(i).getStatus().equals("0")) {
                                        mListData.add(data.getData().get(i));
                                    }
                                }

                                mAdapter.notifyDataSetChanged();
                            } else {
                                setToast(getActivity(), data.getMsg());
                            }
                        } catch (Exception e) {
                            // Any exception while reading the response, such as a null code or
                            // status, ends in this generic data-error toast.
                            setToast(getActivity(), "数据异常");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                        super.onError(e);
                        // The spinner also stops on failure, so pull-to-refresh is not left
                        // spinning.
                        mRefreshLayout.setRefreshing(false);
                        setToast(getActivity(), "网络异常");
                    }
                });
    }

    /**
     * 调用组件获取 电商消息列表
     */
    private void getCcData() {
        final int gen = mLoadGen;
        CC.obtainBuilder("ecommerce")
                .setActionName("getMessage")
                .build()
                .callAsyncCallbackOnMainThread(new IComponentCallback() {
                    @Override
                    public void onResult(CC cc, CCResult result) {
                        // The component returns its list under the "data" key, and the unchecked
                        // cast takes it to hold Data items.
                        ccMessageData = (List<Data>) result.getDataItem("data");
                        if (gen != mLoadGen || ccMessageData == null) return;
                        // Index 0 puts these entries first whatever the arrival order. For
                        // example, with two notices already listed, three component entries become
                        // rows 0–2 and the notices move to rows 3–4.
                        mListData.addAll(0, ccMessageData);
                        mAdapter.notifyDataSetChanged();
                    }
                });
    }

    @Override
    public void onResume() {
        super.onResume();
        // The first resume only clears isFirst. Later resumes reload while the fragment is not
        // hidden; for example, coming back from MarketOfficeActivity refreshes the list.
        if (!isFirst) {
            if (!hidden) {
                mLoadGen++;
                mListData.clear();
                requestNoticeList();
                getCcData();
            }
        }
        isFirst = false;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Only stored for onResume; hiding or showing the fragment does not itself trigger a
        // reload.
        this.hidden = hidden;
    }
}
