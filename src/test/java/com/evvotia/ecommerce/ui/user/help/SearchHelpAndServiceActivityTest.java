package com.evvotia.ecommerce.ui.user.help;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.evvotia.ecommerce.R;
import com.evvotia.ecommerce.base.WebViewActivity;
import com.evvotia.ecommerce.ui.user.UserCentreCase;
import com.orhanobut.hawk.Hawk;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.List;

import static org.junit.Assert.assertEquals;

public class SearchHelpAndServiceActivityTest extends UserCentreCase {

    @Test
    public void aSearchIsRememberedAndListsTheMatchingArticles() {
        login("13800000001");
        Hawk.delete("help_search_keyword");
        SearchHelpAndServiceActivity search = Robolectric.buildActivity(SearchHelpAndServiceActivity.class, call("searchHelp")).setup().get();
        type(search, R.id.mEtSearch, "支付密码");
        search.findViewById(R.id.mTvSearch).performClick();
        List<String> history = Hawk.get("help_search_keyword");
        assertEquals(List.of("支付密码"), history);
        assertEquals("支付密码", text(row(search.findViewById(R.id.mRvHistorySearch), 0), R.id.mTvSearchKeyword));

        Intent detail = next(search);
        assertEquals("支付密码", detail.getStringExtra("keyword"));
        SearchHelpDetailActivity results = Robolectric.buildActivity(SearchHelpDetailActivity.class, detail).setup().get();
        RecyclerView list = results.findViewById(R.id.mRvHelpList);
        assertEquals("如何设置支付密码？", text(row(list, 0), R.id.tv_content));
        assertEquals("忘记支付密码怎么办？", text(row(list, 1), R.id.tv_content));
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("支付密码", server.last("syscontent.content.search").param("keys"));

        row(list, 1).findViewById(R.id.help_layout).performClick();
        assertEquals(WebViewActivity.class.getName(), next(results).getComponent().getClassName());
    }
}
