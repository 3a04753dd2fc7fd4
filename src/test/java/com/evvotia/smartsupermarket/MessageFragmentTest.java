package com.evvotia.smartsupermarket;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.evvotia.common.utils.UserInfoHelper;
import com.evvotia.ecommerce.ui.message.orderMessage.OrderMessageActivity;
import com.evvotia.smartsupermarket.activity.MainActivity;
import com.evvotia.smartsupermarket.activity.MarketOfficeActivity;
import com.evvotia.smartsupermarket.activity.MessageWebActivity;
import com.evvotia.smartsupermarket.activity.RobotHelperActivity;
import com.evvotia.smartsupermarket.activity.WorkLittleHelperActivity;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static com.evvotia.smartsupermarket.SetRolePermissionActivityTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MessageFragmentTest extends AppTest {

    private static String text(RecyclerView list, int position, int id) {
        list.scrollToPosition(position);
        return ((TextView) row(list, position).findViewById(id)).getText().toString();
    }

    private static Intent open(RecyclerView list, int position) {
        list.scrollToPosition(position);
        row(list, position).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static void signIn() {
        UserInfoHelper.setToken(server.state().tokenOf("13800000001"));
        UserInfoHelper.setCsmCode("CSM0001");
    }

    @Test
    public void messageCentreListsShopMessagesThenNoticeChannelsAndEachRowOpensItsScreen() {
        signIn();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // the message tab is added by a fragment transaction that runs on the main looper
        waitUntil(() -> main.findViewById(R.id.rv_message_centre) != null);
        RecyclerView list = main.findViewById(R.id.rv_message_centre);
        waitUntil(() -> server.last("user.message.index") != null && server.last("/notice/notice/list") != null
                && list.getAdapter() != null && list.getAdapter().getItemCount() >= 6);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            names.add(text(list, i, R.id.tv_title));
        }
        // the shop's messages come first, then the market's notice channels
        assertEquals("订单消息", names.get(0));
        assertTrue(names.toString(), names.indexOf("超市办公") > names.indexOf("售后服务"));

        assertEquals(OrderMessageActivity.class.getName(), open(list, names.indexOf("订单消息")).getComponent().getClassName());
        Intent office = open(list, names.indexOf("超市办公"));
        assertEquals(MarketOfficeActivity.class.getName(), office.getComponent().getClassName());
        assertEquals("超市办公", office.getStringExtra("title"));
        assertEquals(WorkLittleHelperActivity.class.getName(), open(list, names.indexOf("工作小助手")).getComponent().getClassName());
        Intent robot = open(list, names.indexOf("机器人助手"));
        assertEquals(RobotHelperActivity.class.getName(), robot.getComponent().getClassName());

        RobotHelperActivity helper = Robolectric.buildActivity(RobotHelperActivity.class, robot).setup().get();
        assertEquals("机器人助手", ((TextView) helper.findViewById(R.id.tv_title)).getText().toString());
        RecyclerView said = helper.findViewById(R.id.rv_work_little_helper);
        assertEquals("请及时更新客户档案。", text(said, 0, R.id.tv_content));
        assertEquals("2024-01-16 12:00", text(said, 0, R.id.tv_time));
    }

    @Test
    public void marketOfficeShowsItsChannelsAsTabsPagesTheNoticesAndOpensOne() {
        signIn();
        Intent start = new Intent(RuntimeEnvironment.getApplication(), MarketOfficeActivity.class).putExtra("title", "超市办公");
        MarketOfficeActivity office = Robolectric.buildActivity(MarketOfficeActivity.class, start).setup().get();
        TabLayout tabs = office.findViewById(R.id.tl_market_office);
        waitUntil(() -> tabs.getTabCount() == 3);
        assertEquals("通知公告", tabs.getTabAt(0).getText().toString());

        ViewPager pager = office.findViewById(R.id.vp_market_office);
        waitUntil(() -> pager.findViewById(R.id.rv_market_office) != null);
        RecyclerView notices = pager.findViewById(R.id.rv_market_office);
        assertEquals("春节营业时间调整", text(notices, 0, R.id.tv_title));
        // seven notices: the first page holds six, the seventh comes with the next page
        notices.scrollToPosition(notices.getAdapter().getItemCount() - 1);
        waitUntil(() -> {
            notices.scrollToPosition(notices.getAdapter().getItemCount() - 1);
            return "2".equals(server.last("/notice/notice/content").param("pageNo"))
                    && ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) notices.getAdapter()).getData().size() == 7;
        });
        assertEquals("元旦问候", text(notices, 6, R.id.tv_title));

        Intent detail = open(notices, 0);
        assertEquals(MessageWebActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("n1", detail.getStringExtra("id"));
        MessageWebActivity web = Robolectric.buildActivity(MessageWebActivity.class, detail).setup().get();
        assertEquals("https://notice.example/app-notice.html?id=n1",
                shadowOf((android.webkit.WebView) web.findViewById(R.id.web_view)).getLastLoadedUrl());
    }

    @Test
    public void workHelperListsTheWorkChannels() {
        signIn();
        WorkLittleHelperActivity work = Robolectric.buildActivity(WorkLittleHelperActivity.class).setup().get();
        RecyclerView list = work.findViewById(R.id.rv_work_little_helper);
        assertEquals("交易订单", text(list, 0, R.id.tv_title));
        assertEquals("/Msg/Work", server.last("/notice/notice/list").param("code"));
    }
}
