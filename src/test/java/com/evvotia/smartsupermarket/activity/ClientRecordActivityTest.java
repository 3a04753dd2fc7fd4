package com.evvotia.smartsupermarket.activity;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.evvotia.common.utils.UserInfoHelper;
import com.evvotia.smartsupermarket.ScreensTestBase;
import com.evvotia.smartsupermarket.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.simple.eventbus.EventBus;

import java.util.HashMap;
import java.util.Map;

import static com.evvotia.smartsupermarket.SetRolePermissionActivityTest.row;
import static com.evvotia.smartsupermarket.fragment.ClientCentreFragmentTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class ClientRecordActivityTest extends ScreensTestBase {

    @Test
    public void aClientRowOpensItsRecordAndTheRecordItsFarmDetails() {
        UserInfoHelper.setToken(server.state().tokenOf("13800000001"));
        Intent search = new Intent().putExtra("cageNumber", "desc").putExtra("keyWord", "钱一");
        ClientCentreActivity clients = open(ClientCentreActivity.class, search);
        RecyclerView list = clients.findViewById(R.id.rv_client);
        waitUntil(() -> list.getAdapter().getItemCount() > 0);
        row(list, 0).findViewById(R.id.content).performClick();

        ClientRecordActivity record = open(ClientRecordActivity.class,
                shadowOf(clients).getNextStartedActivity());
        assertEquals("钱一", text(record, R.id.tv_client_name));
        assertEquals("13700000006", text(record, R.id.tv_pnone));
        assertEquals("600", text(record, R.id.tv_chick_cage_number));
        // three flocks: two shown until 查看全部 is tapped
        RecyclerView flocks = record.findViewById(R.id.rv_add_chicken_information);
        assertEquals(2, flocks.getAdapter().getItemCount());
        assertEquals("查看全部3条数据", text(record, R.id.tv_open_one));
        record.findViewById(R.id.ll_open_one).performClick();
        assertEquals(3, flocks.getAdapter().getItemCount());
        shadowOf(Looper.getMainLooper()).idle();   // ButterKnife takes the next click after a post

        record.findViewById(R.id.ll_into).performClick();
        FarmDetailsActivity farm = open(FarmDetailsActivity.class,
                shadowOf(record).getNextStartedActivity());
        assertEquals("钱一育成场", text(farm, R.id.tv_title));
        assertEquals("1978-05-02", text(farm, R.id.tv_birthdate));
        assertEquals("未填写", text(farm, R.id.tv_nation));
        assertEquals(View.GONE, farm.findViewById(R.id.ll_layer_house).getVisibility());
        assertEquals("笼位600", text(farm, R.id.tv_chick_cage_number));
        View channel = row(farm.findViewById(R.id.rv_sale_channel), 0);
        assertEquals("本地蛋商", text(channel, R.id.tv_egg_sale));
        assertEquals("屠宰场", text(channel, R.id.tv_elimination_sale));
    }

    @Test
    public void theFlutterRouteOpensTheRecordOfTheClientByCode() {
        UserInfoHelper.setToken(server.state().tokenOf("13800000001"));
        MainActivity main = open(MainActivity.class, null);
        Map<String, Object> route = new HashMap<>();
        route.put("ANDROID_ROUTER", "ClientRecordActivity");
        Map<String, Object> args = new HashMap<>();
        args.put("code", "C001");
        route.put("ANDROID_ROUTER_MAP", args);
        EventBus.getDefault().post(route, "navigatorFlutter");

        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(ClientRecordNewActivity.class.getName(), next.getComponent().getClassName());
        ClientRecordNewActivity record = open(ClientRecordNewActivity.class, next);
        waitUntil(() -> "王五".equals(text(record, R.id.tv_client_name)));
        assertEquals("C001", server.last("getCustomerList").field("code"));
        assertEquals("电话：13700000001", text(record, R.id.tv_pnone));
        assertEquals("5000", text(record, R.id.tv_layer_cage_number));
        assertEquals(1, ((RecyclerView) record.findViewById(R.id.rv_prevention_information)).getAdapter().getItemCount());
    }

    @Test
    public void tappingTheRecordOfACodeWithNoClientLeavesTheEmptyRecordOpen() {
        UserInfoHelper.setToken(server.state().tokenOf("13800000001"));
        ClientRecordNewActivity record = open(ClientRecordNewActivity.class,
                new Intent().putExtra("id", "C999"));
        waitUntil(() -> !record.getLoadingDialog().isShowing());
        assertEquals("C999", server.last("getCustomerList").field("code"));

        record.findViewById(R.id.ll_open_one).performClick();
        shadowOf(Looper.getMainLooper()).idle();   // ButterKnife takes the next click after a post
        record.findViewById(R.id.ivCallPhone).performClick();
        assertEquals("", text(record, R.id.tv_client_name));
        assertFalse(record.isFinishing());
        assertNull(shadowOf(record).getNextStartedActivity());
    }
}
