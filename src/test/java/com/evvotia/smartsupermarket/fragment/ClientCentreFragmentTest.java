package com.evvotia.smartsupermarket.fragment;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evvotia.common.utils.UserInfoHelper;
import com.evvotia.smartsupermarket.Adapter.ClientCentreAdapter;
import com.evvotia.smartsupermarket.ScreensTestBase;
import com.evvotia.smartsupermarket.R;
import com.evvotia.smartsupermarket.activity.ClientCentreActivity;
import com.evvotia.smartsupermarket.activity.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static com.evvotia.smartsupermarket.SetRolePermissionActivityTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class ClientCentreFragmentTest extends ScreensTestBase {

    public static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    public static String text(android.app.Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    /** Main, signed in as the market owner, on the client centre tab once its first page is shown. */
    private MainActivity clientTab() {
        UserInfoHelper.setToken(server.state().tokenOf("13800000001"));
        MainActivity main = open(MainActivity.class, null);
        waitUntil(() -> server.last("marketUserFunction") != null);
        main.findViewById(R.id.ll_application).performClick();
        waitUntil(() -> main.findViewById(R.id.rv_client) != null
                && ((RecyclerView) main.findViewById(R.id.rv_client)).getAdapter().getItemCount() > 0);
        return main;
    }

    @Test
    public void clientTabListsByCagesDescendingShowsStatisticsAndLoadsTheNextPage() {
        MainActivity main = clientTab();
        RecyclerView list = main.findViewById(R.id.rv_client);
        assertEquals("赵六", text(row(list, 0), R.id.tv_client_name));   // 8000 cages
        assertEquals("8000", text(row(list, 0), R.id.tv_scale));
        assertEquals("desc", server.last("getCustomerList").field("cageNumber"));
        waitUntil(() -> "11".equals(text(main, R.id.tv_farm_count)));
        assertEquals("21300", text(main, R.id.tv_chicken_count));
        assertEquals("27.3", text(main, R.id.tv_percent));

        // the last of the 11 clients comes with page 2 once the list is scrolled to its end
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        waitUntil(() -> "2".equals(server.last("getCustomerList") == null ? null : server.last("getCustomerList").field("pageNo")));
        ClientCentreAdapter adapter = (ClientCentreAdapter) list.getAdapter();
        waitUntil(() -> adapter.getData().size() == 11);
        assertEquals("沈六", adapter.getItem(10).getName());
    }

    @Test
    public void drawerFilterOpensClientCentreActivityListingOnlyTheMatches() {
        MainActivity main = clientTab();
        main.findViewById(R.id.iv_right).performClick();
        RecyclerView areas = main.findViewById(R.id.rv_area);
        waitUntil(() -> areas.getAdapter().getItemCount() == 3);   // 4 areas, 3 shown until 展开
        assertEquals(View.VISIBLE, main.findViewById(R.id.ll_open).getVisibility());
        row(areas, 0).findViewById(R.id.tb_condition).performClick();   // 新城区
        RecyclerView sorts = main.findViewById(R.id.rv_order);
        row(sorts, 1).findViewById(R.id.tb_condition).performClick();   // 按笼位升序
        ((EditText) main.findViewById(R.id.et_exist_min_num)).setText("100");
        main.findViewById(R.id.tv_select).performClick();

        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(ClientCentreActivity.class.getName(), next.getComponent().getClassName());
        server.clearReceived();
        ClientCentreActivity screen = open(ClientCentreActivity.class, next);
        RecyclerView list = screen.findViewById(R.id.rv_client);
        waitUntil(() -> list.getAdapter().getItemCount() > 0);
        assertEquals("A1,", server.last("getCustomerList").field("areaId"));
        assertEquals("asc", server.last("getCustomerList").field("cageNumber"));
        // 新城区 holds 吴九 (2000 cages) and 王五 (5000), smallest first
        assertEquals("吴九", text(row(list, 0), R.id.tv_client_name));
        assertEquals("王五", text(row(list, 1), R.id.tv_client_name));
        waitUntil(() -> "2".equals(text(screen, R.id.tv_farm_count)));
        assertEquals("7000", text(screen, R.id.tv_chicken_count));
    }

    @Test
    public void anInvertedCageRangeStopsTheSearch() {
        MainActivity main = clientTab();
        main.findViewById(R.id.iv_right).performClick();
        ((EditText) main.findViewById(R.id.et_exist_min_num)).setText("500");
        ((EditText) main.findViewById(R.id.et_exist_max_num)).setText("100");
        shadowOf(Looper.getMainLooper()).idle();   // ButterKnife takes the next click after a post
        main.findViewById(R.id.tv_select).performClick();
        assertEquals("笼位值范围输入错误", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void aSearchWithoutMatchesShowsTheEmptyViewAndAnExpiredSessionTheServersMessage() {
        UserInfoHelper.setToken(server.state().tokenOf("13800000001"));
        ClientCentreActivity none = open(ClientCentreActivity.class,
                new Intent().putExtra("cageNumber", "desc").putExtra("keyWord", "无此人"));
        waitUntil(() -> none.findViewById(R.id.rl_empty).getVisibility() == View.VISIBLE);
        assertEquals("0", text(none, R.id.tv_farm_count));

        UserInfoHelper.setToken("expired-token");
        open(ClientCentreActivity.class, new Intent().putExtra("cageNumber", "desc"));
        waitUntil(() -> "登录超时，请重新登录".equals(ShadowToast.getTextOfLatestToast()));
    }
}
