package com.evvotia.ecommerce.ui.order.comment;

import android.app.Application;
import android.widget.EditText;
import android.widget.RatingBar;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.billy.cc.core.component.CC;
import com.evvotia.ecommerce.EcSignIn;
import com.evvotia.ecommerce.R;
import com.evvotia.smartsupermarket.AppTest;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static com.evvotia.ecommerce.EcViews.text;
import static com.evvotia.ecommerce.EcViews.rows;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class AllGoodsCommentActivityTest extends AppTest {

    @Test
    public void aCommentedLineMovesToTheCommentedTab() {
        EcSignIn.as(server, "13800000003");
        Application app = RuntimeEnvironment.getApplication();
        CC.obtainBuilder("ecommerce").setActionName("showComment").build().call();
        AllGoodsCommentActivity comments = Robolectric.buildActivity(AllGoodsCommentActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        TabLayout tabs = comments.findViewById(R.id.mTabLayout);
        RecyclerView waiting = comments.findViewById(R.id.mViewPager).findViewById(R.id.mRvComment);
        waitUntil(() -> rows(waiting) > 0 && waiting.findViewHolderForAdapterPosition(0) != null && tabs.getTabAt(0).getText().toString().equals("待评价(1)"));
        assertEquals("新城疫活疫苗(La Sota株)", text(waiting.getChildAt(0), R.id.mTvGoodsName));

        waiting.getChildAt(0).findViewById(R.id.mTvComment).performClick();
        OrderCommentActivity write = Robolectric.buildActivity(OrderCommentActivity.class,
                shadowOf(comments).getNextStartedActivity()).setup().get();
        ((RatingBar) write.findViewById(R.id.mRbGoods)).setRating(4);
        ((RatingBar) write.findViewById(R.id.mRbDelivery)).setRating(3);
        ((EditText) write.findViewById(R.id.mEtContent)).setText("免疫效果好，到货快");
        write.findViewById(R.id.mTvSubmit).performClick();
        waitUntil(write::isFinishing);

        JsonObject rate = server.state().find("ecRates", "oid", "2024011000004001");
        assertEquals("免疫效果好，到货快", rate.get("content").getAsString());
        assertEquals(4, rate.get("result_score").getAsInt());
        assertEquals("3", server.last("rate.add").param("delivery_speed_score"));
        // the lists reload: nothing left to comment, the comment under 已评价
        waitUntil(() -> tabs.getTabAt(1).getText().toString().equals("已评价(1)") && tabs.getTabAt(0).getText().toString().equals("待评价(0)"));
        ((ViewPager) comments.findViewById(R.id.mViewPager)).setCurrentItem(1);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        RecyclerView commented = ((ViewPager) comments.findViewById(R.id.mViewPager)).getChildAt(1).findViewById(R.id.mRvComment);
        waitUntil(() -> rows(commented) > 0 && commented.findViewHolderForAdapterPosition(0) != null);
        assertEquals("免疫效果好，到货快", text(commented.getChildAt(0), R.id.mTvCommentContent));
    }
}
