package com.evvotia.smartsupermarket.activity;

import com.evvotia.common.utils.UserInfoHelper;
import com.evvotia.smartsupermarket.R;
import com.evvotia.smartsupermarket.ScreensTestBase;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static com.evvotia.smartsupermarket.fragment.ClientCentreFragmentTest.text;
import static org.junit.Assert.assertEquals;

public class MarketRecordActivityTest extends ScreensTestBase {

    @Test
    public void theRecordShowsTheMarketsData() {
        UserInfoHelper.setToken(server.state().tokenOf("13800000001"));
        MarketRecordActivity record = open(MarketRecordActivity.class, null);
        waitUntil(() -> !text(record, R.id.tv_market_name).isEmpty());
        assertEquals("超市档案", text(record, R.id.tv_title));
        assertEquals("新城农资超市", text(record, R.id.tv_market_name));
        assertEquals("三星", text(record, R.id.tv_star));
        assertEquals("SC0001", text(record, R.id.tv_market_code));
        assertEquals("新城区幸福路8号", text(record, R.id.tv_address));
        assertEquals("张店长 13800000001", text(record, R.id.tv_name_and_phone));
        assertEquals("王代表 13900000009", text(record, R.id.tv_representative));
        assertEquals("/Market/record", server.last("/market/MarketRecord").param("menuCode"));
    }

    @Test
    public void aClerkWithoutTheRecordRightGetsTheRefusalAndNoRecord() {
        UserInfoHelper.setToken(server.state().tokenOf("13800000002"));   // 收银员: no /Market/record
        MarketRecordActivity record = open(MarketRecordActivity.class, null);
        waitUntil(() -> "没有权限".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("", text(record, R.id.tv_market_name));
    }
}
