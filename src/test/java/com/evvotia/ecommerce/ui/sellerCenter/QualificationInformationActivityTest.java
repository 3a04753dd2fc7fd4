package com.evvotia.ecommerce.ui.sellerCenter;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.billy.cc.core.component.CC;
import androidx.fragment.app.DialogFragment;
import com.evvotia.ecommerce.EcSignIn;
import com.evvotia.ecommerce.R;
import com.evvotia.ecommerce.ui.sellerCenter.lookImg.LookImgsActivity;
import com.evvotia.ecommerce.ui.sellerCenter.sellerQualification.InformationSubmitSucceedActivity;
import com.evvotia.ecommerce.ui.sellerCenter.sellerQualification.SellerQualificationActivity;
import com.evvotia.ecommerce.ui.sellerCenter.vaccine.VaccineSelectActivity;
import com.evvotia.ecommerce.ui.sellerCenter.vaccine.VaccineSelectItemActivity;
import com.evvotia.smartsupermarket.AppTest;
import com.evvotia.smartsupermarket.fragment.MyManagerFragment;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.vondear.rxtool.RxPhotoTool;
import com.vondear.rxui.view.dialog.RxDialogSureCancel;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import static org.junit.Assert.assertEquals;
import static com.evvotia.ecommerce.EcViews.clickItem;
import static com.evvotia.ecommerce.EcViews.text;
import static com.evvotia.ecommerce.EcViews.withText;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class QualificationInformationActivityTest extends AppTest {

    @Test
    public void aRejectedApplicationIsEditedFromTheMarketCentreAndSentForReview() throws Exception {
        EcSignIn.as(server, "13800000003");
        Application app = RuntimeEnvironment.getApplication();
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        MyManagerFragment centre = new MyManagerFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, centre).commitNow();
        ViewPager pages = centre.requireView().findViewById(com.evvotia.smartsupermarket.R.id.vp_manage_center);

        // the seller tab: the rejected application offers to edit it
        pages.setCurrentItem(1);
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof RxDialogSureCancel && ShadowDialog.getLatestDialog().isShowing());
        RxDialogSureCancel rejected = (RxDialogSureCancel) ShadowDialog.getLatestDialog();
        rejected.getCancelView().performClick();
        Intent edit = shadowOf(app).getNextStartedActivity();
        assertEquals("12", edit.getStringExtra("seller_id"));

        // 实名认证: the earlier data is shown; a new front side of the identity card is taken
        QualificationInformationActivity realName = Robolectric.buildActivity(QualificationInformationActivity.class, edit).setup().get();
        waitUntil(() -> ((EditText) realName.findViewById(R.id.etCompanyName)).getText().toString().equals("新人养殖场"));
        assertEquals("中国大陆", ((TextView) realName.findViewById(R.id.tvIsMainland)).getText().toString());
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        realName.findViewById(R.id.ivIdentityFront).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tvCamera).performClick();
        Intent camera = shadowOf(realName).getNextStartedActivity();
        Files.write(new File(RxPhotoTool.imageUriFromCamera.getPath()).toPath(), new byte[]{7, 7, 7});
        shadowOf(realName).receiveResult(camera, Activity.RESULT_OK, null);
        realName.findViewById(R.id.btNext).performClick();
        waitUntil(realName::isFinishing);

        // the qualifications: the earlier licence picture stays, the missing licence number is added
        SellerQualificationActivity qualification = Robolectric.buildActivity(SellerQualificationActivity.class,
                shadowOf(realName).getNextStartedActivity()).setup().get();
        waitUntil(() -> ((EditText) qualification.findViewById(R.id.etShopName)).getText().toString().equals("新人饲料店")
                && ((TextView) qualification.findViewById(R.id.tvOperateType)).getText().toString().equals("饲料 "));
        ((EditText) qualification.findViewById(R.id.etLicenseNumber)).setText("91370112MA3C123456");
        qualification.findViewById(R.id.btSave).performClick();
        waitUntil(qualification::isFinishing);
        assertEquals(InformationSubmitSucceedActivity.class.getName(),
                shadowOf(qualification).getNextStartedActivity().getComponent().getClassName());

        JsonObject application = server.state().find("ecSellers", "userId", "u3");
        assertEquals("submitted", application.get("enterapply_status").getAsString());
        assertEquals("91370112MA3C123456", application.getAsJsonObject("shopInfo").get("license_num").getAsString());
        assertEquals("seller/license.jpg", application.getAsJsonObject("shopInfo").get("license_img").getAsString());
        JsonObject base = application.getAsJsonObject("baseInfo");
        assertNotEquals("seller/id_front.jpg", base.get("corporate_identity_img_z").getAsString());
        assertEquals("seller/id_back.jpg", base.get("corporate_identity_img_f").getAsString());

        // the market centre now tells the application is under review
        pages.setCurrentItem(1);
        waitUntil(() -> "店铺开通审核中".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void theRealNameStepWantsBothSidesOfTheIdentityCard() {
        EcSignIn.as(server, "13800000001");
        CC.obtainBuilder("ecommerce").setActionName("QualificationInformation").addParam("seller_id", "600").build().call();
        QualificationInformationActivity realName = Robolectric.buildActivity(QualificationInformationActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        waitUntil(() -> server.last("shop.get.sellerenterapply.imgdemo") != null);
        // the sample pictures of both sides, a page each
        realName.findViewById(R.id.tvLookImg).performClick();
        LookImgsActivity samples = Robolectric.buildActivity(LookImgsActivity.class,
                shadowOf(realName).getNextStartedActivity()).setup().get();
        assertEquals("1/2", text(samples.getWindow().getDecorView(), R.id.tvPage));
        ((ViewPager) samples.findViewById(R.id.vpImgs)).setCurrentItem(1);
        assertEquals("2/2", text(samples.getWindow().getDecorView(), R.id.tvPage));

        realName.findViewById(R.id.btNext).performClick();
        assertEquals("请输入企业名称", ShadowToast.getTextOfLatestToast());

        ((EditText) realName.findViewById(R.id.etCompanyName)).setText("张店长超市");
        ((EditText) realName.findViewById(R.id.etCompanyAddr)).setText("新城区幸福路8号");
        ((EditText) realName.findViewById(R.id.etRepresentative)).setText("张店长");
        ((EditText) realName.findViewById(R.id.etIdentity)).setText("370112198501011234");
        realName.findViewById(R.id.tvIsMainland).performClick();
        withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定").performClick();
        realName.findViewById(R.id.tvEstablishDate).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        DialogFragment date = (DialogFragment) realName.getSupportFragmentManager().findFragmentByTag("");
        date.requireView().findViewById(com.wdullaer.materialdatetimepicker.R.id.mdtp_ok).performClick();
        assertEquals("中国大陆", ((TextView) realName.findViewById(R.id.tvIsMainland)).getText().toString());
        assertNotEquals("", ((TextView) realName.findViewById(R.id.tvEstablishDate)).getText().toString());

        realName.findViewById(R.id.btNext).performClick();
        assertEquals("请上传法人身份证正反面照片", ShadowToast.getTextOfLatestToast());
        assertNull(server.last("shop.create.sellerenterapply.base"));
    }

    @Test
    public void theVaccineSalesScopeIsPickedBrandByBrandAndSentWithTheApplication() {
        server.reset(); // the application as first rejected
        EcSignIn.as(server, "13800000003");
        JsonObject application = server.state().find("ecSellers", "userId", "u3");
        application.getAsJsonObject("shopInfo").addProperty("shop_cat", "2");
        application.getAsJsonObject("shopInfo").addProperty("license_num", "91370112MA3C123456");
        application.add("vaccineInfo", JsonParser.parseString("{\"tzx_code\": \"兽疫经字2023001号\", "
                + "\"tzx_code_time\": \"2026年12月31日\", \"tzx_code_img\": \"seller/tzx_code.jpg\", \"tzx_code_seller_limits\": \"\"}"));
        CC.obtainBuilder("ecommerce").setActionName("QualificationInformation").addParam("seller_id", "12").build().call();
        QualificationInformationActivity realName = Robolectric.buildActivity(QualificationInformationActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        waitUntil(() -> ((EditText) realName.findViewById(R.id.etCompanyName)).getText().toString().equals("新人养殖场"));
        realName.findViewById(R.id.btNext).performClick();
        waitUntil(realName::isFinishing);
        SellerQualificationActivity qualification = Robolectric.buildActivity(SellerQualificationActivity.class,
                shadowOf(realName).getNextStartedActivity()).setup().get();
        View vaccine = qualification.findViewById(R.id.flVero);
        waitUntil(() -> vaccine.getVisibility() == View.VISIBLE && server.last("shop.get.certificateconf") != null);

        // the brands under their letters; 哈药's two vaccines are all picked
        vaccine.findViewById(R.id.tvValue3).performClick();
        Intent pickBrands = shadowOf(qualification).getNextStartedActivity();
        VaccineSelectActivity brands = Robolectric.buildActivity(VaccineSelectActivity.class, pickBrands).setup().get();
        View brandScreen = brands.getWindow().getDecorView();
        clickItem(brandScreen, "哈药");
        Intent pickItems = shadowOf(brands).getNextStartedActivity();
        VaccineSelectItemActivity items = Robolectric.buildActivity(VaccineSelectItemActivity.class, pickItems).setup().get();
        items.findViewById(R.id.mLayoutSelectAll).performClick();
        assertEquals("2件商品", text(items.getWindow().getDecorView(), R.id.tvSelectNumber));
        items.findViewById(R.id.mTvSubmit).performClick();
        shadowOf(brands).receiveResult(pickItems, shadowOf(items).getResultCode(), shadowOf(items).getResultIntent());
        assertEquals("1品牌", text(brandScreen, R.id.tvSelectBrandNumber));
        assertEquals("2件商品", text(brandScreen, R.id.tvSelectNumber));
        brands.findViewById(R.id.mTvSubmit).performClick();
        shadowOf(qualification).receiveResult(pickBrands, shadowOf(brands).getResultCode(), shadowOf(brands).getResultIntent());
        assertEquals("1个品牌，2件产品", text(vaccine, R.id.tvSelectNumber));

        qualification.findViewById(R.id.btSave).performClick();
        waitUntil(qualification::isFinishing);
        JsonObject sent = JsonParser.parseString(application.get("vaccineInfo").getAsString()).getAsJsonObject();
        assertEquals("301,302", sent.get("tzx_code_seller_limits").getAsString());
        assertEquals("兽疫经字2023001号", sent.get("tzx_code").getAsString());
    }
}
