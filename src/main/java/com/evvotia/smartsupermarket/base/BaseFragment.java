/*
 * Caches the fragment's root view, so loadViewLayout runs once per instance and later onCreateView
 * calls return the same view. After the host activity is created it calls initUi and then
 * initData, so data code can rely on what initUi built. It also offers a toast helper and a lazily
 * built loading dialog.
 */
package com.evvotia.smartsupermarket.base;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.evvotia.smartsupermarket.utils.MyRxDialogLoading;

public abstract class BaseFragment extends Fragment {

    private MyRxDialogLoading mLoadingDialog;
    private View view;
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A cached view is returned as is, so setup done in loadViewLayout, such as bindings or
        // registrations, is not repeated.
        if (view == null) {
            view = loadViewLayout(inflater, container);
        }
        return view;
    }

    protected abstract View loadViewLayout(LayoutInflater inflater, @Nullable ViewGroup container);

    protected abstract void initUi();

    protected abstract void initData();

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs on every onActivityCreated, so initUi must cope with being called again on the
        // cached view.
        initUi();
        initData();
    }

    @Override
    public void onStart() {
        super.onStart();

    }

    @Override
    public void onResume() {
        super.onResume();

    }

    public void setToast(Context context, String msg){
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }


    public MyRxDialogLoading getLoadingDialog() {

        if (mLoadingDialog==null){
            //构造加载对话框
            mLoadingDialog = new MyRxDialogLoading(getActivity());
            mLoadingDialog.setCanceledOnTouchOutside(false);
        }
        return mLoadingDialog;
    }

}
