/*
 * Lists the supermarket's clerks and routes to the screens that add, edit, view or delete them,
 * and to the role screens. The list is fetched from the server into mListData, which the adapter
 * renders in place. Child taps on a row use the row position to pick the clerk from that same
 * list. A delete request, or an EventBus post tagged "refresh_clerk_list", triggers a fresh fetch
 * that replaces the list contents. The activity registers with EventBus in onCreate and
 * unregisters in onDestroy, so refreshes only arrive while it exists.
 */
package com.evvotia.smartsupermarket.activity;

import android.content.Intent;
import android.os.Bundle;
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

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonObject;
import com.evvotia.common.beans.Data;
import com.evvotia.common.beans.ZhcsArrayData;
import com.evvotia.common.beans.ZhcsObjectData;
import com.evvotia.common.network.MarketFunctionCode;
import com.evvotia.common.network.RetrofitFactory;
import com.evvotia.common.utils.UserInfoHelper;
import com.evvotia.smartsupermarket.Adapter.ClerkAdapter;
import com.evvotia.smartsupermarket.R;
import com.evvotia.smartsupermarket.base.BaseActivity;
import com.evvotia.smartsupermarket.network.ZhcsArrayObserver;
import com.evvotia.smartsupermarket.network.ZhcsObjectObserver;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.schedulers.Schedulers;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

public class ClerkManageActivity extends BaseActivity {

    @BindView(R.id.iv_left)
    ImageView ivBack;
    @BindView(R.id.iv_right)
    ImageView ivRight;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.ll_right)
    LinearLayout llRight;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.rv_clerk)
    RecyclerView mRecyclerView;
    @BindView(R.id.rl_add_clerk)
    RelativeLayout rlAddClerk;
    @BindView(R.id.ll_role_manage)
    LinearLayout llRoleManage;
    @BindView(R.id.ll_role_permission)
    LinearLayout llRolePermission;
    @BindView(R.id.ll_role_clerk)
    LinearLayout llRoleClerk;

    /**
     * The adapter and mListData share one list instance. Positions from row clicks index straight
     * into mListData.
     */
    private ClerkAdapter mAdapter;
    private List<Data> mListData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_clerk_manage);
        ButterKnife.bind(this);
        // Registration is needed for the tagged refresh subscriber to be called, and it pairs with
        // the unregister in onDestroy.
        EventBus.getDefault().register(this);
        initUi();
        initData();
    }

    @Override
    protected void initUi() {
        ivBack.setVisibility(View.VISIBLE);
        // INVISIBLE hides the right-hand manage control but still keeps its space in the title
        // bar.
        llRight.setVisibility(View.INVISIBLE);
        ivRight.setImageResource(R.mipmap.manage_icon);
        tvRight.setText("管理");
        tvTitle.setText("职员管理");

        mListData = new ArrayList<>();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new ClerkAdapter(R.layout.adapter_clerk_item, mListData, this);
        mRecyclerView.setAdapter(mAdapter);
        //禁用多点触碰
        mRecyclerView.setMotionEventSplittingEnabled(false);
        // Routes by the id of the tapped child view. The position picks the clerk from mListData.
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    //修改
                    case R.id.tv_change:
                        Intent intent = new Intent(ClerkManageActivity.this, AddClerkActivity.class);
                        // Passes the whole clerk record as a Serializable extra under
                        // "clerkInformation", the key the information screen reads back.
                        intent.putExtra("clerkInformation", (Serializable) mListData.get(position));
                        startActivity(intent);
                        break;
                    //删除
                    case R.id.tv_delete:
                        // Compares the logged-in user's id with the row's id to stop someone
                        // deleting their own account. Only other clerks reach the delete request.
                        if (UserInfoHelper.getId().equals(mListData.get(position).getId())) {
                            setToast(ClerkManageActivity.this, "用户不能删除自己");
                        } else {
                            setDeleteClerk(mListData.get(position).getId());
                        }
                        break;
                    //查看职员信息
                    case R.id.content:
                        Intent intentInformation = new Intent(ClerkManageActivity.this, ClerkInformationActivity.class);
                        intentInformation.putExtra("clerkInformation", (Serializable) mListData.get(position));
                        startActivity(intentInformation);
                        break;
                    default:
                        break;
                }
            }
        });
    }

    @Override
    protected void initData() {
        requestClerkListData();
    }

    //获取职员列表信息
    private void requestClerkListData() {
        // Fetches the clerk list with the clerk-manage menu code and the look type. The work runs
        // on an IO thread and the result is delivered on the main thread.
        RetrofitFactory.getRequestApi()
                .getClerkListData(UserInfoHelper.getToken(), null, null, MarketFunctionCode.MarketClerkManageCode, MarketFunctionCode.menuTypeLook)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ZhcsArrayObserver<ZhcsArrayData>(this) {
                    @Override
                    public void onNext(@NonNull ZhcsArrayData data) {
                        super.onNext(data);
                        // Code "0" with data replaces the list: clear, then addAll, then notify.
                        // With null data the old rows stay and a "no data" toast appears. Any
                        // other code toasts the server message.
                        if (data.getCode().equals("0")) {
                            if (data.getData() != null) {
                                mListData.clear();
                                mListData.addAll(data.getData());
                                mAdapter.notifyDataSetChanged();
                            } else {
                                setToast(ClerkManageActivity.this, "没有数据");
                            }
                        } else {
                            setToast(ClerkManageActivity.this, data.getMsg());
                        }

                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        super.onError(e);
                        setToast(ClerkManageActivity.this, "网络异常");
                    }

                    // Overrides completion with no action.
                    @Override
                    public void onComplete() {

                    }
                });
    }


    //职员删除
    private void setDeleteClerk(String clerkId) {

        // The JSON body carries the clerk id together with the manage menu type, not the look type
        // used when reading the list.
        JsonObject params = new JsonObject();
        params.addProperty("id", clerkId);
        params.addProperty("menuCode", MarketFunctionCode.MarketClerkManageCode);
        params.addProperty("menuType", MarketFunctionCode.menuTypeManage);

        RetrofitFactory.getRequestApi()
                .setDeleteClerk(UserInfoHelper.getToken(), params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ZhcsObjectObserver<ZhcsObjectData>(this) {
                    @Override
                    public void onNext(@NonNull ZhcsObjectData data) {
                        super.onNext(data);
                        // Success reloads the list from the server instead of removing the row
                        // locally. The server message is toasted whether the delete succeeded or
                        // not.
                        if (data.getCode().equals("0")) {
                            requestClerkListData();
                        }
                        setToast(ClerkManageActivity.this, data.getMsg());
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        super.onError(e);
                        setToast(ClerkManageActivity.this, "网络异常");
                    }
                });

    }

    @OnClick({R.id.iv_left, R.id.iv_right, R.id.rl_add_clerk, R.id.ll_role_manage, R.id.ll_role_permission, R.id.ll_role_clerk, R.id.tv_right})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_left:
                finish();
                break;
            //添加职员
            case R.id.rl_add_clerk:
                Intent addIntent = new Intent(this, AddClerkActivity.class);
                startActivity(addIntent);
                break;
            //角色管理
            case R.id.ll_role_manage:
                Intent roleManage = new Intent(this, RoleManageActivity.class);
                startActivity(roleManage);
                break;
            case R.id.ll_role_clerk:
                Intent roleClerk = new Intent(this, RoleClerkActivity.class);
                startActivity(roleClerk);
                break;
            case R.id.ll_role_permission:
                Intent rolePermission = new Intent(this, RolePermissionActivity.class);
                startActivity(rolePermission);
                break;

            default:
                break;
        }
    }

    //刷新列表
    @Subscriber(tag = "refresh_clerk_list")
    private void setRefreshClickList(String clerkId) {
        requestClerkListData();
    }

    @Override
    protected void onDestroy() {
        // Unregisters before the base teardown so that no tagged refresh reaches a destroyed
        // activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
