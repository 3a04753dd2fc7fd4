/*
 * Screen that lists role groups and lets the user add, rename or delete them. onCreate binds the
 * views, then initUi builds both dialogs and the adapter over mListData, and only then does
 * initData fetch the list, so the dialogs and list exist before any callback touches them. Tapping
 * an item's change or delete button records mPosition. Each dialog's confirm handler then reads
 * mPosition and isAdd to pick the role and the request. Each successful add, rename or delete
 * calls requestAllRole, which refills mListData in place and notifies the adapter.
 */
package com.evvotia.smartsupermarket.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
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
import com.evvotia.smartsupermarket.Adapter.RoleManageAdapter;
import com.evvotia.smartsupermarket.R;
import com.evvotia.smartsupermarket.base.BaseActivity;
import com.evvotia.smartsupermarket.network.ZhcsArrayObserver;
import com.evvotia.smartsupermarket.network.ZhcsObjectObserver;
import com.evvotia.smartsupermarket.utils.Utils;
import com.vondear.rxui.view.dialog.RxDialogEditSureCancel;
import com.vondear.rxui.view.dialog.RxDialogSureCancel;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class RoleManageActivity extends BaseActivity {

    @BindView(R.id.iv_left)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.rv_role)
    RecyclerView mRecyclerView;
    @BindView(R.id.rl_add_role)
    RelativeLayout rlAddRole;

    private RoleManageAdapter mAdapter;
    /**
     * The same list instance handed to the adapter; it is cleared and refilled rather than
     * reassigned, so the adapter keeps seeing the current rows.
     */
    private List<Data> mListData;
    private RxDialogSureCancel mDialog;
    /**
     * True when the edit dialog was opened from the add row, false when it was opened from an
     * item's change button. The edit dialog's confirm reads it to decide whether to send an id.
     */
    private boolean isAdd = true;
    /**
     * Adapter position of the last item whose change or delete button was tapped; both dialogs'
     * confirm handlers index mListData with it.
     */
    private int mPosition = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_role_manage);
        ButterKnife.bind(this);

        initUi();
        initData();
    }

    @Override
    protected void initUi() {
        tvTitle.setText("角色管理");
        // Both dialogs are built before the item listener is set, so mDialogEdit and mDialog are
        // never null when that listener calls show on them.
        initEditDialog();
        initDialog();
        mListData = new ArrayList<>();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new RoleManageAdapter(R.layout.adapter_role_manage_item, mListData);
        mRecyclerView.setAdapter(mAdapter);
        // Touches are not split across child rows, so one gesture reaches only one row.
        mRecyclerView.setMotionEventSplittingEnabled(false);
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                mPosition = position;
                switch (view.getId()) {
                    case R.id.tv_change:
                        // Rename path: isAdd false makes the confirm send this row's id, and the
                        // field is prefilled with the current name so the user edits it.
                        isAdd = false;
                        mDialogEdit.getEditText().setText(mListData.get(position).getName());
                        mDialogEdit.show();
                        break;
                    case R.id.tv_delete:
                        // The delete confirm later reads mPosition, which was set just above.
                        mDialog.show();
                        break;
                }
            }
        });

    }

    @Override
    protected void initData() {
        requestAllRole();
    }

    /**
     * Fetches role groups with the clerk-manage menu code and the look menu type. The request runs
     * on the io scheduler and the result arrives on the main thread, where touching the adapter is
     * allowed.
     */
    private void requestAllRole() {
        RetrofitFactory.getRequestApi().getRoleGroup(UserInfoHelper.getToken(),
                MarketFunctionCode.MarketClerkManageCode, MarketFunctionCode.menuTypeLook)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ZhcsArrayObserver<ZhcsArrayData>(RoleManageActivity.this) {
                    @Override
                    public void onNext(ZhcsArrayData zhcsArrayData) {
                        super.onNext(zhcsArrayData);
                        // Code "0" means success. Non-null data replaces the rows. Null data
                        // clears them, so a success with no roles empties the screen instead of
                        // leaving stale rows.
                        if (zhcsArrayData.getCode().equals("0")) {
                            if (zhcsArrayData.getData() != null) {
                                mListData.clear();
                                mListData.addAll(zhcsArrayData.getData());
                                mAdapter.notifyDataSetChanged();
                            } else {
                                mListData.clear();
                                mAdapter.notifyDataSetChanged();
                            }
                        } else {
                            // Any other code shows the server's message and leaves the list as it
                            // was.
                            setToast(RoleManageActivity.this, zhcsArrayData.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        setToast(RoleManageActivity.this, "网络异常");
                    }
                });
    }

    /**
     * One request serves both add and rename. An empty or null name or id is omitted from the
     * body, so an add (id null) sends only name, menuCode and menuType. The write uses
     * menuTypeManage, whereas the read uses menuTypeLook.
     */
    private void setChangeRole(String name, String id) {
        JsonObject jsonObject = new JsonObject();
        if (!TextUtils.isEmpty(name)) {
            jsonObject.addProperty("name", name);
        }
        if (!TextUtils.isEmpty(id)) {
            jsonObject.addProperty("id", id);
        }
        jsonObject.addProperty("menuCode", MarketFunctionCode.MarketClerkManageCode);
        jsonObject.addProperty("menuType", MarketFunctionCode.menuTypeManage);
        RetrofitFactory.getRequestApi().setRoleChange(UserInfoHelper.getToken(), jsonObject)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ZhcsObjectObserver<ZhcsObjectData>(this) {
                    @Override
                    public void onNext(ZhcsObjectData zhcsObjectData) {
                        super.onNext(zhcsObjectData);
                        // On success the list is reloaded. The server message is toasted in either
                        // case.
                        if (zhcsObjectData.getCode().equals("0")) {
                            requestAllRole();
                        }
                        setToast(RoleManageActivity.this, zhcsObjectData.getMsg());
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        setToast(RoleManageActivity.this, "网络异常");
                    }
                });
    }

    /**
     * Builds the delete body only for a non-empty id. A null or empty id returns without any
     * request.
     */
    private void setDeleteRole(String id) {
        JsonObject jsonObject = new JsonObject();
        if (!TextUtils.isEmpty(id)) {
            jsonObject.addProperty("id", id);
            jsonObject.addProperty("menuCode", MarketFunctionCode.MarketClerkManageCode);
            jsonObject.addProperty("menuType", MarketFunctionCode.menuTypeManage);
        } else {
            return;
        }
        RetrofitFactory.getRequestApi().setDeleteRole(UserInfoHelper.getToken(), jsonObject)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ZhcsObjectObserver<ZhcsObjectData>(this) {
                    @Override
                    public void onNext(ZhcsObjectData zhcsObjectData) {
                        super.onNext(zhcsObjectData);
                        if (zhcsObjectData.getCode().equals("0")) {
                            requestAllRole();
                        }
                        setToast(RoleManageActivity.this, zhcsObjectData.getMsg());
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        setToast(RoleManageActivity.this, "网络异常");
                    }
                });
    }

    /**
     * Builds the delete confirmation: outside touches don't dismiss it, the logo is hidden, and
     * confirm deletes the role at mPosition.
     */
    private void initDialog() {
        mDialog = new RxDialogSureCancel(this);
        mDialog.getContentView().setText("确定要删除吗?");
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.getLogoView().setVisibility(View.GONE);
        mDialog.getSureView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog closes right after the request is sent, without waiting for the
                // response; the list refreshes only when the server reports success.
                setDeleteRole(mListData.get(mPosition).getId());
                mDialog.cancel();
            }
        });
        mDialog.getCancelView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.cancel();
            }
        });
    }

    private RxDialogEditSureCancel mDialogEdit;

    private void initEditDialog() {
        mDialogEdit = new RxDialogEditSureCancel(this);
        mDialogEdit.getTitleView().setText("新增角色");
        mDialogEdit.getTitleView().setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18.0f);
        mDialogEdit.getEditText().setHint("请输入角色名称");
        Utils.setEditTextInhibitInputSpace(mDialogEdit.getEditText(), 6, RoleManageActivity.this);
        mDialogEdit.getSureView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An empty name shows a toast and leaves the dialog open; the request is sent and
                // the dialog closed only for a non-empty name.
                if (TextUtils.isEmpty(mDialogEdit.getEditText().getText().toString())) {
                    setToast(RoleManageActivity.this, "角色名不能为空");
                } else {
                    if (isAdd) {
                        setChangeRole(mDialogEdit.getEditText().getText().toString(), null);
                    } else {
                        // Rename: sends the new name together with the id of the row at mPosition.
                        setChangeRole(mDialogEdit.getEditText().getText().toString(), mListData.get(mPosition).getId());
                    }
                    mDialogEdit.cancel();
                }
            }
        });
        mDialogEdit.getCancelView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mDialogEdit.cancel();
            }
        });
        mDialogEdit.setCanceledOnTouchOutside(false);
    }

    @OnClick({R.id.iv_left, R.id.rl_add_role})
    void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_left:
                finish();
                break;
            case R.id.rl_add_role:
                // Add path: isAdd true means no id is sent, and the text left over from an earlier
                // rename is cleared.
                isAdd = true;
                mDialogEdit.getEditText().setText("");
                mDialogEdit.show();
                break;
        }
    }
}
