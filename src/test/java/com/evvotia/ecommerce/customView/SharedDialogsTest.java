package com.evvotia.ecommerce.customView;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.billy.cc.core.component.CC;
import com.evvotia.common.beans.ecommerce.GoodsInfo;
import com.evvotia.common.beans.ecommerce.InvoiceVat;
import com.evvotia.common.network.RetrofitFactory;
import com.evvotia.common.utils.UserInfoHelper;
import com.evvotia.ecommerce.EcSignIn;
import com.evvotia.ecommerce.R;
import com.evvotia.ecommerce.ui.goods.detail.GoodsDetailsActivity;
import com.evvotia.ecommerce.ui.order.PayMoneyDialog;
import com.evvotia.ecommerce.ui.user.address.AddressActivity;
import com.evvotia.ecommerce.ui.user.password.forgetPassword.ForgetPasswordActivity;
import com.evvotia.ecommerce.utils.MyDialogCancelSure;
import com.evvotia.ecommerce.utils.MyDialogSure;
import com.evvotia.smartsupermarket.AppTest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static com.evvotia.ecommerce.ui.goods.detail.GoodsDetailsActivityTest.closeAll;
import static com.evvotia.ecommerce.ui.goods.detail.GoodsDetailsActivityTest.open;
import static com.evvotia.ecommerce.ui.goods.detail.GoodsDetailsActivityTest.start;
import static com.evvotia.ecommerce.ui.goods.detail.GoodsDetailsActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The dialogs the module shares, each opened by a screen that uses it. */
public class SharedDialogsTest extends AppTest {

    @Before
    public void signIn() {
        EcSignIn.hostIds();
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

    @Test
    public void getCodeCountsDownOnTheForgetPasswordScreen() {
        UserInfoHelper.setPhone("13800000001");
        CC.obtainBuilder("ecommerce").setActionName("setPassword2").build().call();
        Intent shown = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ForgetPasswordActivity screen = start(ForgetPasswordActivity.class, shown);
        TextView getCode = screen.findViewById(R.id.mTvGetCode);
        getCode.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        String left = getCode.getText().toString();
        assertTrue(left, left.endsWith("秒后重发") && Integer.parseInt(left.replace("秒后重发", "")) < 60);
        assertFalse(getCode.isClickable());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertEquals("获取验证码", getCode.getText().toString());
        assertTrue(getCode.isClickable());
    }

    /** The dialogs the pay, order and comment screens show: their text and buttons. */
    @Test
    public void payOrderAndCommentDialogsShowTheirTextAndAnswerTheirButtons() {
        FragmentActivity host = start(FragmentActivity.class, new Intent());
        List<String> clicked = new ArrayList<>();

        BankPayDialog.Companion.getInstance("您的订单是否支付完成？").setOnBtnClickListener(() -> clicked.add("bank"))
                .show(host.getSupportFragmentManager().beginTransaction(), "");
        MyDialogCancelSure cancelSure = new MyDialogCancelSure();
        cancelSure.setArguments(bundle("content", "确定删除该评价吗？"));
        cancelSure.setClickListener(v -> clicked.add("cancelSure"));
        cancelSure.show(host.getSupportFragmentManager(), "");
        MyDialogSure sure = new MyDialogSure();
        sure.setClickListener(v -> clicked.add("sure"));
        sure.show(host.getSupportFragmentManager(), "");
        WsdPrivacyDialog privacy = new WsdPrivacyDialog();
        privacy.setArguments(bundle("html", "<p>网商贷服务协议</p>"));
        privacy.setClickListener(v -> clicked.add("privacy"));
        privacy.show(host.getSupportFragmentManager(), "");
        WsdRemindDialog remind = new WsdRemindDialog();
        remind.setArguments(bundle("html", "<p>请先开通网商贷</p>"));
        remind.setClickListener(v -> clicked.add("remind"));
        remind.show(host.getSupportFragmentManager(), "");
        shadowOf(Looper.getMainLooper()).idle();

        List<DialogFragment> shown = new ArrayList<>();
        host.getSupportFragmentManager().getFragments().forEach(f -> shown.add((DialogFragment) f));
        assertEquals(5, shown.size());
        shown.forEach(d -> assertTrue(d.getDialog().isShowing()));
        assertEquals("您的订单是否支付完成？", text(shown.get(0).requireView(), R.id.mTvContent));
        shown.get(0).requireView().findViewById(R.id.mBtnCompleted).performClick();
        assertEquals("确定删除该评价吗？", text(cancelSure.requireView(), R.id.mTvContent));
        cancelSure.requireView().findViewById(R.id.mTvSure).performClick();
        sure.requireView().findViewById(R.id.mTvSure).performClick();
        assertEquals("网商贷服务协议", text(privacy.requireView(), R.id.mTvContent).trim());
        privacy.requireView().findViewById(R.id.mTvSure).performClick();
        assertEquals("请先开通网商贷", text(remind.requireView(), R.id.mTvContent).trim());
        remind.requireView().findViewById(R.id.mTvSure).performClick();
        assertEquals(List.of("bank", "cancelSure", "sure", "privacy", "remind"), clicked);
    }

    @Test
    public void theAddressBooksFarmFilterOpensInAStrongBottomSheet() {
        // as the goods sheet opens the book for goods bought for others
        Intent asked = new Intent(RuntimeEnvironment.getApplication(), AddressActivity.class).putExtra("owner", "other")
                .putExtra("isMultiDispatch", false).putExtra("model", "feed").putParcelableArrayListExtra("selected_add", new ArrayList<>());
        AddressActivity book = start(AddressActivity.class, asked);
        waitUntil(() -> server.last("sysuser.customer.getRelaFarm") != null);
        shadowOf(Looper.getMainLooper()).idle();
        book.findViewById(R.id.toolbarRightText).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        StrongBottomSheetDialog filter = (StrongBottomSheetDialog) ShadowDialog.getLatestDialog();
        assertTrue(filter.isShowing());
        int screen = book.getResources().getDisplayMetrics().heightPixels;
        assertEquals(screen * 4 / 5, filter.getBehavior().getPeekHeight());
        RecyclerView farms = filter.findViewById(R.id.mRvAddress);
        assertTrue(farms.getAdapter().getItemCount() > 0);
    }

    @Test
    public void depositDialogRefusesLessThanTheMinimumAndInvoiceDialogShowsTheVatInvoice() {
        FragmentActivity host = start(FragmentActivity.class, new Intent());
        List<String> paid = new ArrayList<>();
        PayMoneyDialog deposit = new PayMoneyDialog();
        deposit.setConfineMoney("30.00", "100.00", "2024011800002");
        deposit.setSureClickListener(new PayMoneyDialog.SureClickListener() {
            @Override
            public void onSureClick(double payMoney, String tids) {
                paid.add(payMoney + " " + tids);
            }

            @Override
            public void onFullSureClick(double payMoney, String tids) {
                paid.add("full " + payMoney + " " + tids);
            }
        });
        deposit.show(host.getSupportFragmentManager(), "");
        InvoiceVat vat = new InvoiceVat("91370100MA3C000001");
        vat.setInvoiceType("vat");
        vat.setCompany_name("济南幸福农贸市场有限公司");
        vat.setInvoice_content("category");
        InvoiceDialog invoice = new InvoiceDialog();
        Bundle args = new Bundle();
        args.putSerializable("data", vat);
        invoice.setArguments(args);
        invoice.show(host.getSupportFragmentManager(), "");
        shadowOf(Looper.getMainLooper()).idle();

        View money = deposit.requireView();
        assertEquals("30.00", text(money, R.id.mEtMoney));
        ((EditText) money.findViewById(R.id.mEtMoney)).setText("20");
        money.findViewById(R.id.mBtTrue).performClick();
        assertTrue(paid.isEmpty());
        ((EditText) money.findViewById(R.id.mEtMoney)).setText("50");
        money.findViewById(R.id.mBtTrue).performClick();
        money.findViewById(R.id.fullPayment).performClick();
        assertEquals(List.of("50.0 2024011800002", "full 100.0 2024011800002"), paid);

        View shown = invoice.requireView();
        assertEquals("济南幸福农贸市场有限公司", text(shown, R.id.mTvInvoiceTitle));
        assertEquals("91370100MA3C000001", text(shown, R.id.mTvTaxPayerId));
        assertEquals("商品类别", text(shown, R.id.mTvTvInvoiceDetail));
        assertEquals(View.VISIBLE, shown.findViewById(R.id.mLayoutBank).getVisibility());
        shown.findViewById(R.id.mIvClose).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(invoice.isAdded());
    }

    @Test
    public void splitOrderDialogListsTheOrdersCheckoutMade() throws Exception {
        // the buyer's orders as the stand-in lists them, one per shop as checkout splits them
        List<GoodsInfo> orders = RetrofitFactory.getEcommerceRequestApi().getOrderListData("trade.get.by.all", 0, 1, 10, null,
                "CSM0001", 1, null, null, null, null, null, null, null, null, null).execute().body().getResult().getList();
        FragmentActivity host = start(FragmentActivity.class, new Intent());
        List<String> clicked = new ArrayList<>();
        OrderDetachDialog split = OrderDetachDialog.Companion.getInstance(orders);
        split.setL(new OrderDetachDialog.OnClickListener() {
            @Override
            public void onPayClick() {
                clicked.add("pay");
            }

            @Override
            public void onLookClick() {
                clicked.add("look");
            }
        });
        split.show(host.getSupportFragmentManager().beginTransaction(), "111");
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView listed = split.requireView().findViewById(R.id.mRvOrder);
        assertEquals(orders.size(), listed.getAdapter().getItemCount());
        split.requireView().findViewById(R.id.mTvDetachPay).performClick();
        split.requireView().findViewById(R.id.mTvLook).performClick();
        assertEquals(List.of("pay", "look"), clicked);
    }

    private static Bundle bundle(String key, String value) {
        Bundle b = new Bundle();
        b.putString(key, value);
        return b;
    }
}
