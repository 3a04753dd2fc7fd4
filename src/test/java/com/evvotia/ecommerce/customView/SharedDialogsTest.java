package com.evvotia.ecommerce.customView;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.evvotia.common.utils.UserInfoHelper;
import com.evvotia.ecommerce.R;
import com.evvotia.ecommerce.ui.goods.detail.GoodsDetailsActivity;
import com.evvotia.ecommerce.utils.Util;
import com.evvotia.smartsupermarket.AppTest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static com.evvotia.ecommerce.ui.goods.detail.GoodsDetailsActivityTest.closeAll;
import static com.evvotia.ecommerce.ui.goods.detail.GoodsDetailsActivityTest.open;
import static com.evvotia.ecommerce.ui.goods.detail.GoodsDetailsActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The dialogs the module shares, each opened by a screen that uses it. */
public class SharedDialogsTest extends AppTest {

    @Before
    public void signIn() {
        UserInfoHelper.setCsmCode("CSM0001");
        UserInfoHelper.setMarketCsmCode("MCSM0001");
        Util.INSTANCE.setUserId("");
        Util.INSTANCE.setCustomerId("");
    }

    @After
    public void closeScreens() {
        closeAll();
    }

    @Test
    public void kefuDialogShowsTheShopsServicePhoneAndDialsIt() {
        GoodsDetailsActivity detail = open(new Intent(RuntimeEnvironment.getApplication(), GoodsDetailsActivity.class).putExtra("id", 102));
        detail.findViewById(R.id.mTvConsult).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        KefuDialog kefu = KefuDialog.Companion.getInstance();
        View dialog = kefu.requireView();
        assertEquals("客服电话 0531-88880001", text(dialog, R.id.mTvKefuPhone));
        dialog.findViewById(R.id.mIvCall).performClick();
        Intent dial = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:0531-88880001", dial.getData().toString());
    }
}
