package com.evvotia.ecommerce.ui.user.platformRule;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.evvotia.ecommerce.R;
import com.evvotia.ecommerce.base.StrWebViewActivity;
import com.evvotia.ecommerce.ui.user.UserCentreCase;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;

public class PlatformRuleActivityTest extends UserCentreCase {

    @Test
    public void theRuleTreeLeadsToARulesText() {
        login("13800000001");
        PlatformRuleActivity root = Robolectric.buildActivity(PlatformRuleActivity.class, call("showRule")).setup().get();
        RecyclerView nodes = root.findViewById(R.id.mRvPlatformRule);
        assertEquals("平台规则", text(row(nodes, 0), R.id.mTvTitle));
        row(nodes, 0).performClick();

        PlatformRuleActivity children = Robolectric.buildActivity(PlatformRuleActivity.class, next(root)).setup().get();
        RecyclerView sub = children.findViewById(R.id.mRvPlatformRule);
        assertEquals("交易规则", text(row(sub, 0), R.id.mTvTitle));
        assertEquals("售后规则", text(row(sub, 1), R.id.mTvTitle));
        row(sub, 1).performClick();

        Intent articles = next(children);
        PlatformRuleArticleActivity rules = Robolectric.buildActivity(PlatformRuleArticleActivity.class, articles).setup().get();
        assertEquals("售后规则", text(rules, R.id.toolbarTitle));
        RecyclerView list = rules.findViewById(R.id.mRvPlatformRule);
        assertEquals("售后服务规则", text(row(list, 0), R.id.mTvTitle));
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("12", server.last("syscontent.rule.content.get.list").param("node_id"));
        row(list, 0).performClick();
        assertEquals(StrWebViewActivity.class.getName(), next(rules).getComponent().getClassName());
    }
}
