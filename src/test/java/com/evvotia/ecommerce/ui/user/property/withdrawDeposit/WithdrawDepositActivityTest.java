package com.evvotia.ecommerce.ui.user.property.withdrawDeposit;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.evvotia.ecommerce.R;
import com.evvotia.ecommerce.ui.user.UserCentreCase;
import com.evvotia.ecommerce.ui.user.property.withdrawDeposit.detail.WithdrawDetailActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

public class WithdrawDepositActivityTest extends UserCentreCase {

    private JsonArray deposits;
    private JsonArray before;
    private int flows;

    @Before
    public void keepBalances() {
        deposits = server.state().find("ecAccounts", "userId", "u1").getAsJsonArray("deposits");
        before = deposits.deepCopy();
        flows = server.state().list("ecFlows").size();
    }

    @After
    public void restoreBalances() {
        for (int i = 0; i < before.size(); i++) {
            deposits.get(i).getAsJsonObject().add("deposit", before.get(i).getAsJsonObject().get("deposit"));
        }
        while (server.state().list("ecFlows").size() > flows) {
            server.state().list("ecFlows").remove(flows);
        }
    }

    private static String balance(JsonArray deposits, int i) {
        return deposits.get(i).getAsJsonObject().get("deposit").getAsString();
    }

    /** Fills the form and enters the pay password on the pad. */
    private static WithdrawDepositActivity apply(String amount, String password) {
        login("13800000001");
        Intent open = new Intent(RuntimeEnvironment.getApplication(), WithdrawDepositActivity.class).putExtra("money", "7000.00");
        WithdrawDepositActivity screen = Robolectric.buildActivity(WithdrawDepositActivity.class, open).setup().get();
        assertEquals("可提现金额：¥7000.00元", text(screen, R.id.mTvMoney));
        type(screen, R.id.mEtName, "张店长");
        type(screen, R.id.mEtBank, "建设银行");
        type(screen, R.id.mEtBankAccount, "6217000000000000001");
        type(screen, R.id.mEtMoney, amount);
        screen.findViewById(R.id.mBtnApply).performClick();
        for (char digit : password.toCharArray()) {
            clickInDialog(String.valueOf(digit));
        }
        return screen;
    }

    @Test
    public void aWithdrawalWithThePayPasswordTakesTheBalancesAndIsListed() {
        WithdrawDepositActivity screen = apply("5500", "123456");
        waitUntil(() -> balance(deposits, 1).equals("1500.00"));
        assertEquals("0.00", balance(deposits, 0));
        clickInDialog("确定");   // 提现成功
        assertEquals(true, screen.isFinishing());

        screen.findViewById(R.id.toolbarRightText).performClick();
        WithdrawStatementActivity list = Robolectric.buildActivity(WithdrawStatementActivity.class, next(screen)).setup().get();
        RecyclerView rows = list.findViewById(R.id.mRvWithDraw);
        assertEquals("¥5500.00元", text(row(rows, 0), R.id.mTvMoney));
        assertEquals("待审核", text(row(rows, 0), R.id.mTvStatus));
        row(rows, 0).performClick();
        WithdrawDetailActivity detail = Robolectric.buildActivity(WithdrawDetailActivity.class, next(list)).setup().get();
        assertEquals("中国建设银行（0001）", text(detail, R.id.mTvBankInfo));
        assertEquals("张店长", text(detail, R.id.mTvCreator));
    }

    @Test
    public void aWrongPayPasswordIsRefusedAndNothingIsTaken() {
        WithdrawDepositActivity screen = apply("100", "654321");
        waitUntil(() -> ShadowToast.showedToast("支付密码错误"));
        assertEquals(before, deposits);
        assertFalse(screen.isFinishing());
    }
}
