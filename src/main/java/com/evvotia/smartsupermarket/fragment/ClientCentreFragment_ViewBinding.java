/*
 * Connects ClientCentreFragment's fields to the views of its layout by id: the client list and its
 * refresh layout, summary texts, a drawer, three filter lists, range and keyword inputs, and an
 * empty-state layout. Three views, tvClear, tvSelect and llOpen, also get click listeners that
 * forward to the fragment's onClick. unbind() reverses every assignment and can run only once.
 */
package com.evvotia.smartsupermarket.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evvotia.smartsupermarket.R;

/**
 * 客户中心
 */
public class ClientCentreFragment_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind(), which is how a second call is detected.
     */
    private ClientCentreFragment target;

    /**
     * The clickable views are kept apart from the target so their listeners can still be removed
     * after the target's fields are nulled.
     */
    private View tvClearView;
    private View tvSelectView;
    private View llOpenView;

    /**
     * Every lookup is required. If source lacks any of these ids, or a view has another type,
     * construction fails with an exception naming the quoted field, and the fields assigned before
     * that point stay set.
     */
    @UiThread
    public ClientCentreFragment_ViewBinding(final ClientCentreFragment target, View source) {
        this.target = target;

        View view;
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_client, "field 'mRecyclerView'", RecyclerView.class);
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.srl_client, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
        target.tvFarmCount = Utils.findRequiredViewAsType(source, R.id.tv_farm_count, "field 'tvFarmCount'", TextView.class);
        target.tvChickenCount = Utils.findRequiredViewAsType(source, R.id.tv_chicken_count, "field 'tvChickenCount'", TextView.class);
        target.tvPercent = Utils.findRequiredViewAsType(source, R.id.tv_percent, "field 'tvPercent'", TextView.class);
        target.mDrawerLayout = Utils.findRequiredViewAsType(source, R.id.drawer_layer, "field 'mDrawerLayout'", DrawerLayout.class);
        // Field names differ from the ids: rvSearchOne reads rv_order, rvSearchTwo reads rv_type
        // and rvSearchThree reads rv_area.
        target.rvSearchOne = Utils.findRequiredViewAsType(source, R.id.rv_order, "field 'rvSearchOne'", RecyclerView.class);
        target.rvSearchTwo = Utils.findRequiredViewAsType(source, R.id.rv_type, "field 'rvSearchTwo'", RecyclerView.class);
        target.rvSearchThree = Utils.findRequiredViewAsType(source, R.id.rv_area, "field 'rvSearchThree'", RecyclerView.class);
        // Looked up and cast in two steps because the same view is also kept in tvClearView and
        // given a listener.
        view = Utils.findRequiredView(source, R.id.tv_clear, "field 'tvClear' and method 'onClick'");
        target.tvClear = Utils.castView(view, R.id.tv_clear, "field 'tvClear'", TextView.class);
        tvClearView = view;
        // All three listeners call the one onClick, which must tell the views apart by id. The
        // debouncing wrapper drops a click that comes too soon after the previous one.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_select, "field 'tvSelect' and method 'onClick'");
        target.tvSelect = Utils.castView(view, R.id.tv_select, "field 'tvSelect'", TextView.class);
        tvSelectView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.ivPiePercent = Utils.findRequiredViewAsType(source, R.id.iv_pie_percent, "field 'ivPiePercent'", ImageView.class);
        // tvArea is a TextView, separate from the rv_area list bound to rvSearchThree.
        target.tvArea = Utils.findRequiredViewAsType(source, R.id.tv_area, "field 'tvArea'", TextView.class);
        // Paired min and max inputs etExistMinNum/etExistMaxNum and etAgeMin/etAgeMax, plus
        // etKeyWord; they are only bound here, and reading them is left to the fragment.
        target.etExistMinNum = Utils.findRequiredViewAsType(source, R.id.et_exist_min_num, "field 'etExistMinNum'", EditText.class);
        target.etExistMaxNum = Utils.findRequiredViewAsType(source, R.id.et_exist_max_num, "field 'etExistMaxNum'", EditText.class);
        target.etAgeMin = Utils.findRequiredViewAsType(source, R.id.et_age_min, "field 'etAgeMin'", EditText.class);
        target.etAgeMax = Utils.findRequiredViewAsType(source, R.id.et_age_max, "field 'etAgeMax'", EditText.class);
        target.etKeyWord = Utils.findRequiredViewAsType(source, R.id.et_keyword, "field 'etKeyWord'", EditText.class);
        // llOpen is the third clickable view, bound as a LinearLayout; ivOpen and tvOpen below are
        // bound without listeners.
        view = Utils.findRequiredView(source, R.id.ll_open, "field 'llOpen' and method 'onClick'");
        target.llOpen = Utils.castView(view, R.id.ll_open, "field 'llOpen'", LinearLayout.class);
        llOpenView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.ivOpen = Utils.findRequiredViewAsType(source, R.id.iv_open, "field 'ivOpen'", ImageView.class);
        target.tvOpen = Utils.findRequiredViewAsType(source, R.id.tv_open, "field 'tvOpen'", TextView.class);
        target.rlEmpty = Utils.findRequiredViewAsType(source, R.id.rl_empty, "field 'rlEmpty'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ClientCentreFragment target = this.target;
        // Checking and clearing target first makes a repeated unbind fail before any view is
        // touched.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields lets the fragment outlive its views without holding on to them.
        target.mRecyclerView = null;
        target.mRefreshLayout = null;
        target.tvFarmCount = null;
        target.tvChickenCount = null;
        target.tvPercent = null;
        target.mDrawerLayout = null;
        target.rvSearchOne = null;
        target.rvSearchTwo = null;
        target.rvSearchThree = null;
        target.tvClear = null;
        target.tvSelect = null;
        target.ivPiePercent = null;
        target.tvArea = null;
        target.etExistMinNum = null;
        target.etExistMaxNum = null;
        target.etAgeMin = null;
        target.etAgeMax = null;
        target.etKeyWord = null;
        target.llOpen = null;
        target.ivOpen = null;
        target.tvOpen = null;
        target.rlEmpty = null;

        // Listeners are removed last, through the kept references, since the target's own fields
        // are already null.
        tvClearView.setOnClickListener(null);
        tvClearView = null;
        tvSelectView.setOnClickListener(null);
        tvSelectView = null;
        llOpenView.setOnClickListener(null);
        llOpenView = null;
    }
}
