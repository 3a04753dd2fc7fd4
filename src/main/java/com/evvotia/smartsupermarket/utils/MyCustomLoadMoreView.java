package com.evvotia.smartsupermarket.utils;

import com.chad.library.adapter.base.loadmore.LoadMoreView;
import com.evvotia.smartsupermarket.R;

/**
 * The main app's load-more row: "loading", "failed, tap to retry" and "no more".
 */
public class MyCustomLoadMoreView extends LoadMoreView {

    @Override
    public int getLayoutId() {
        return R.layout.view_load_more;
    }

    @Override
    protected int getLoadingViewId() {
        return R.id.tv_loading;
    }

    @Override
    protected int getLoadFailViewId() {
        return R.id.tv_load_fail;
    }

    @Override
    protected int getLoadEndViewId() {
        return R.id.tv_load_end;
    }
}
