package com.evvotia.smartsupermarket;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evvotia.smartsupermarket.activity.AllQuestionActivity;
import com.evvotia.smartsupermarket.activity.AllQuestionTwoActivity;
import com.evvotia.smartsupermarket.activity.HelpAndServiceActivity;
import com.evvotia.smartsupermarket.activity.SimpleWebActivity;
import com.vondear.rxui.view.dialog.RxDialogSureCancel;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static com.evvotia.smartsupermarket.SetRolePermissionActivityTest.row;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class HelpAndServiceActivityTest extends AppTest {

    private static String text(RecyclerView list, int position) {
        return ((TextView) row(list, position).findViewById(R.id.tv_content)).getText().toString();
    }

    private static Intent clickRow(RecyclerView list, int position, Class<?> opens) {
        row(list, position).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(opens.getName(), next.getComponent().getClassName());
        return next;
    }

    @Test
    public void commonQuestionsAndHotlineComeFromTheShopAndARowOpensItsArticle() {
        Intent start = new Intent(RuntimeEnvironment.getApplication(), HelpAndServiceActivity.class).putExtra("title", "帮助中心");
        HelpAndServiceActivity help = Robolectric.buildActivity(HelpAndServiceActivity.class, start).setup().get();
        RecyclerView common = help.findViewById(R.id.rv_common_question);
        assertEquals("订单问题", text(common, 0));
        Intent article = clickRow(common, 0, SimpleWebActivity.class);
        assertEquals("https://www.shop.example/article-detail?id=1001", article.getStringExtra("url"));

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CALL_PHONE);
        waitUntil(() -> server.last("open.get.config") != null);
        shadowOf(Looper.getMainLooper()).idle();
        help.findViewById(R.id.rl_call_phone).performClick();
        assertEquals("400-800-1234", ((RxDialogSureCancel) ShadowDialog.getLatestDialog()).getContentView().getText().toString());
    }

    @Test
    public void allQuestionsLeadToTheSecondLevelAndItsArticles() {
        Intent start = new Intent(RuntimeEnvironment.getApplication(), AllQuestionActivity.class).putExtra("title", "全部问题");
        AllQuestionActivity all = Robolectric.buildActivity(AllQuestionActivity.class, start).setup().get();
        RecyclerView nodes = all.findViewById(R.id.rv_all_question);
        assertEquals("常见问题", text(nodes, 0));
        assertEquals("账户与安全", text(nodes, 1));
        Intent second = clickRow(nodes, 0, AllQuestionTwoActivity.class);
        assertEquals("1", second.getStringExtra("node_id"));

        AllQuestionTwoActivity two = Robolectric.buildActivity(AllQuestionTwoActivity.class, second).setup().get();
        assertEquals("常见问题", ((TextView) two.findViewById(R.id.tv_title)).getText().toString());
        RecyclerView articles = two.findViewById(R.id.rv_all_question);
        // the recommended articles of the node and of the nodes below it
        assertEquals("如何取消订单？", text(articles, 0));
        assertEquals(3, articles.getAdapter().getItemCount());
        Intent web = clickRow(articles, 0, SimpleWebActivity.class);
        assertEquals("https://www.shop.example/article-detail?id=1001", web.getStringExtra("url"));
        assertEquals("如何取消订单？", web.getStringExtra("title"));

        SimpleWebActivity page = Robolectric.buildActivity(SimpleWebActivity.class, web).setup().get();
        assertEquals("https://www.shop.example/article-detail?id=1001",
                shadowOf((android.webkit.WebView) page.findViewById(R.id.web_view)).getLastLoadedUrl());
    }
}
