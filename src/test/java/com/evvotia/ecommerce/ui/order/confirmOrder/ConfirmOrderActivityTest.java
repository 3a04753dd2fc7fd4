package com.evvotia.ecommerce.ui.order.confirmOrder;

import android.app.Activity;
import android.widget.TextView;

import com.evvotia.ecommerce.EcommerceTest;
import com.evvotia.ecommerce.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;

public class ConfirmOrderActivityTest extends EcommerceTest {

    /** The older checkout, which nothing starts, is registered and opens through its own start with the total handed in. */
    @Test
    public void olderCheckoutOpensThroughItsStart() {
        ConfirmOrderActivity.Companion.startConfirmOrderActivity(Robolectric.buildActivity(Activity.class).setup().get(), new ArrayList<>(), "cart", 12.5);
        ConfirmOrderActivity screen = started(ConfirmOrderActivity.class);
        assertEquals("12.50元", ((TextView) screen.findViewById(R.id.mTvTotalPrice)).getText().toString());
    }
}
