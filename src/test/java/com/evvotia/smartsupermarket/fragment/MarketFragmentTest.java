package com.evvotia.smartsupermarket.fragment;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.evvotia.common.utils.UserInfoHelper;
import com.evvotia.smartsupermarket.R;
import com.evvotia.smartsupermarket.ScreensTestBase;
import com.evvotia.smartsupermarket.activity.MarketRecordActivity;
import com.evvotia.smartsupermarket.base.BaseActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static com.evvotia.smartsupermarket.SetRolePermissionActivityTest.row;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Nothing in the main version starts these two fragments, so the tests host them. */
public class MarketFragmentTest extends ScreensTestBase {

    /** MarketFragment's request observer shows its loading dialog through a BaseActivity host. */
    public static class Host extends BaseActivity {
        @Override
        protected void initUi() {
        }

        @Override
        protected void initData() {
        }
    }

    private View host(Class<? extends FragmentActivity> screen, Fragment fragment) {
        FragmentActivity activity = open(screen, null);
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return fragment.getView();
    }

    @Test
    public void theMarketPageShowsTheUserAndOnlyTheRowsTheirRolePermits() {
        UserInfoHelper.setToken(server.state().tokenOf("13800000002"));   // 收银员: /Market/order and /Market/set
        UserInfoHelper.setName("李店员");
        UserInfoHelper.setMarketName("新城农资超市");
        View page = host(Host.class, new MarketFragment());
        waitUntil(() -> page.findViewById(R.id.ll_market_record).getVisibility() == View.GONE);
        assertEquals("李店员", ClientCentreFragmentTest.text(page, R.id.tv_name));
        assertEquals("新城农资超市", ClientCentreFragmentTest.text(page, R.id.tv_market_name));
        assertEquals(View.GONE, page.findViewById(R.id.ll_clerk_manage).getVisibility());
        assertEquals(View.VISIBLE, page.findViewById(R.id.ll_market_order).getVisibility());
        assertEquals(View.VISIBLE, page.findViewById(R.id.ll_set).getVisibility());
        assertEquals("/Market", server.last("marketUserFunction").param("code"));

        page.findViewById(R.id.ll_market_record).performClick();
        assertEquals(MarketRecordActivity.class.getName(), shadowOf(RuntimeEnvironment.getApplication())
                .getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theApplicationGridShowsItsFourEntries() {
        View grid = host(FragmentActivity.class, new ApplicationFragment());
        RecyclerView list = grid.findViewById(R.id.rv_client_manage);
        assertEquals(4, list.getAdapter().getItemCount());
        assertEquals("客户", ClientCentreFragmentTest.text(row(list, 0), R.id.tv_name));
        assertEquals("其他", ClientCentreFragmentTest.text(row(list, 3), R.id.tv_name));
    }
}
