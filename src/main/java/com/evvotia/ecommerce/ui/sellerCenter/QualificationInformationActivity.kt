/*
 * Declares two file-private integer constants, ALBUM and TAKE_PHOTO, and the
 * QualificationInformationActivity: the first step of a seller-centre application (实名认证),
 * opened after the account is created or from the "edit the rejected application" prompt with
 * seller_id. It shows the earlier application when there is one, takes the company's real-name
 * information with both sides of the representative's identity card, uploads the pictures, sends
 * the base information and hands on to SellerQualificationActivity with seller_id, the earlier
 * application (oldData) and the sample pictures (img_demo).
 */
package com.evvotia.ecommerce.ui.sellerCenter

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import com.bigkoo.pickerview.builder.OptionsPickerBuilder
import com.bigkoo.pickerview.listener.OnOptionsSelectListener
import com.bigkoo.pickerview.view.OptionsPickerView
import com.contrarywind.interfaces.IPickerViewData
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.gson.JsonObject
import com.evvotia.common.beans.ecommerce.UploadBeans
import com.evvotia.common.beans.sellerCenter.CorporateBean
import com.evvotia.common.beans.sellerCenter.SellerImgDemo
import com.evvotia.common.beans.sellerCenter.sellerBaseInfo.SellerBaseInfoData
import com.evvotia.common.network.CustomRequestCallback
import com.evvotia.common.network.RetrofitFactory
import com.evvotia.common.utils.util.Glide4Engine
import com.evvotia.ecommerce.R
import com.evvotia.ecommerce.base.BaseActivity
import com.evvotia.ecommerce.ui.sellerCenter.lookImg.LookImgsActivity
import com.evvotia.ecommerce.ui.sellerCenter.sellerQualification.SellerQualificationActivity
import com.evvotia.ecommerce.utils.Util
import com.vondear.rxtool.RxDeviceTool
import com.vondear.rxtool.RxFileTool
import com.vondear.rxtool.RxPermissionsTool
import com.vondear.rxtool.RxPhotoTool
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog
import com.zhihu.matisse.Matisse
import com.zhihu.matisse.MimeType

import io.reactivex.Observable

import kotlinx.android.synthetic.main.activity_qualification_information.*

private const val ALBUM = 1001
private const val TAKE_PHOTO = 1002

class QualificationInformationActivity : BaseActivity(), View.OnClickListener {

    private var sellerId = ""
    private var oldData: SellerBaseInfoData? = null
    private var imgDemo: SellerImgDemo? = null

    /** 法人是否为中国大陆居民: the picker's first entry sends is_mainland "1", the second "0". */
    private val mainlandList = arrayListOf(CorporateBean("中国大陆"), CorporateBean("非中国大陆"))
    private var isMainland = ""
    private lateinit var mainlandPicker: OptionsPickerView<IPickerViewData>
    private lateinit var datePickerDialog: DatePickerDialog
    private lateinit var pictureDialog: BottomSheetDialog

    /** The identity-card side being chosen (ivIdentityFront or ivIdentityBack), and how (ALBUM or TAKE_PHOTO). */
    private var pictureViewId = 0
    private var pictureAction = ALBUM
    /** Each side's picture: a chosen file still to upload, or the url of an uploaded one. */
    private val pictures = HashMap<Int, UploadBeans>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_qualification_information)
        setCenterTitleToolbar(mToolbar, "资质信息", true)
        sellerId = intent.getStringExtra("seller_id") ?: ""

        tvEstablishDate.setOnClickListener(this)
        tvIsMainland.setOnClickListener(this)
        ivIdentityFront.setOnClickListener(this)
        ivIdentityBack.setOnClickListener(this)
        tvLookImg.setOnClickListener(this)
        btNext.setOnClickListener(this)

        mainlandPicker = OptionsPickerBuilder(this, OnOptionsSelectListener { options1, _, _, _ ->
            tvIsMainland.text = mainlandList[options1].corporateName
            isMainland = if (options1 == 0) "1" else "0"
        })
            .setTitleText("法人是否为中国大陆居民")
            .setDividerColor(Color.BLACK)
            .setTextColorCenter(Color.BLACK)
            .setContentTextSize(20)
            .build()
        mainlandPicker.setPicker(mainlandList as List<IPickerViewData>)

        datePickerDialog = DatePickerDialog.newInstance({ _, year, monthOfYear, dayOfMonth ->
            tvEstablishDate.text = String.format("%d年%02d月%02d日", year, monthOfYear + 1, dayOfMonth)
        })

        pictureDialog = BottomSheetDialog(this)
        val sheet = layoutInflater.inflate(R.layout.view_change_head, null)
        pictureDialog.setContentView(sheet)
        sheet.findViewById<TextView>(R.id.tvCamera).setOnClickListener { choosePicture(TAKE_PHOTO) }
        sheet.findViewById<TextView>(R.id.tvPhoto).setOnClickListener { choosePicture(ALBUM) }
        sheet.findViewById<TextView>(R.id.tvCancel).setOnClickListener { pictureDialog.dismiss() }

        getSellerBaseData()
        getImgDemo()
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tvEstablishDate -> datePickerDialog.show(supportFragmentManager, "")
            R.id.tvIsMainland -> mainlandPicker.show()
            R.id.ivIdentityFront, R.id.ivIdentityBack -> {
                pictureViewId = v.id
                pictureDialog.show()
            }
            R.id.tvLookImg -> {
                // Without sample pictures from the server there is nothing to show.
                val identity = imgDemo?.identity ?: return
                startActivity(Intent(this, LookImgsActivity::class.java).putStringArrayListExtra("certificate_imgs", identity))
            }
            R.id.btNext -> submit()
        }
    }

    /**
     * 获取商家已提交的资料: an earlier application fills the form and is passed on to the
     * qualification step.
     */
    private fun getSellerBaseData() {
        showLoading()
        RetrofitFactory.getEcommerceRequestApi().getSellerBaseData("shop.get.sellerenterapply.info")
            .enqueue(object : CustomRequestCallback<SellerBaseInfoData> {
                override fun onParse(data: SellerBaseInfoData) {
                    oldData = data
                    val base = data.baseInfo ?: return
                    etCompanyName.setText(base.company_name)
                    tvEstablishDate.text = base.establish_date
                    etCompanyAddr.setText(base.company_addr)
                    etRepresentative.setText(base.representative)
                    isMainland = base.is_mainland ?: ""
                    tvIsMainland.text = when (isMainland) {
                        "1" -> mainlandList[0].corporateName
                        "0" -> mainlandList[1].corporateName
                        else -> ""
                    }
                    etIdentity.setText(base.corporate_identity)
                    showOldPicture(ivIdentityFront, base.corporate_identity_img_z)
                    showOldPicture(ivIdentityBack, base.corporate_identity_img_f)
                }

                override fun onFail(msg: String) {
                    hideLoading()
                }

                override fun onComplete() {
                    hideLoading()
                }
            })
    }

    private fun showOldPicture(view: ImageView, url: String?) {
        if (url.isNullOrEmpty()) return
        pictures[view.id] = UploadBeans(0f, null, url)
        Util.displayImg(this, url, view)
    }

    /**
     * 获取商家示例图: shown here for the identity card and passed on for the qualifications.
     */
    private fun getImgDemo() {
        RetrofitFactory.getEcommerceRequestApi().getImgDemo("shop.get.sellerenterapply.imgdemo")
            .enqueue(object : CustomRequestCallback<SellerImgDemo> {
                override fun onParse(data: SellerImgDemo) {
                    imgDemo = data
                }

                override fun onFail(msg: String) {
                }

                override fun onComplete() {
                }
            })
    }

    private fun choosePicture(action: Int) {
        pictureAction = action
        pictureDialog.dismiss()
        val missing = RxPermissionsTool.with(this)
            .addPermission(Manifest.permission.CAMERA)
            .addPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
            .addPermission(Manifest.permission.READ_EXTERNAL_STORAGE)
            .initPermission()
        // With a permission missing the choice resumes in onRequestPermissionsResult.
        if (missing.isEmpty()) openPicture()
    }

    private fun openPicture() {
        if (pictureAction == TAKE_PHOTO) {
            RxPhotoTool.openCameraImage(this)
        } else {
            Matisse.from(this)
                .choose(MimeType.ofImage())
                .maxSelectable(1)
                .showSingleMediaType(true)
                .imageEngine(Glide4Engine())
                .forResult(ALBUM)
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (grantResults.isNotEmpty() && grantResults.all { it == PackageManager.PERMISSION_GRANTED }) {
            openPicture()
        } else {
            showMsg("已拒绝权限申请")
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode != Activity.RESULT_OK) return
        val uri = when (requestCode) {
            ALBUM -> Matisse.obtainResult(data).firstOrNull()
            RxPhotoTool.GET_IMAGE_BY_CAMERA -> RxPhotoTool.imageUriFromCamera
            else -> null
        } ?: return
        val file = RxFileTool.getFilePhotoFromUri(this, uri) ?: return
        pictures[pictureViewId] = UploadBeans(0f, file, "")
        Util.displayImg(this, file, findViewById<ImageView>(pictureViewId))
    }

    /**
     * Checks the fields in order and stops at the first gap with a toast; then uploads the
     * pictures that have no url yet and sends the base information.
     */
    private fun submit() {
        val baseInfo = JsonObject()
        val fields = listOf(
            Triple("company_name", etCompanyName.text.toString().trim(), "请输入企业名称"),
            Triple("establish_date", tvEstablishDate.text.toString(), "请选择成立日期"),
            Triple("company_addr", etCompanyAddr.text.toString().trim(), "请输入企业地址"),
            Triple("representative", etRepresentative.text.toString().trim(), "请输入法人姓名"),
            Triple("is_mainland", isMainland, "请选择法人是否为中国大陆居民"),
            Triple("corporate_identity", etIdentity.text.toString().trim(), "请输入法人身份证号")
        )
        for ((key, value, hint) in fields) {
            if (TextUtils.isEmpty(value)) {
                Toast.makeText(this, hint, Toast.LENGTH_SHORT).show()
                return
            }
            baseInfo.addProperty(key, value)
        }
        val front = pictures[R.id.ivIdentityFront]
        val back = pictures[R.id.ivIdentityBack]
        if (front == null || back == null) {
            Toast.makeText(this, "请上传法人身份证正反面照片", Toast.LENGTH_SHORT).show()
            return
        }

        showLoading()
        Observable.fromIterable(listOf(front, back).filter { it.url.isEmpty() })
            .concatMap { picture ->
                Util.uploadImg(picture.file!!, "shop_apply", sellerId).map { picture.url = it.result.file.url }
            }
            .subscribe({}, {
                hideLoading()
                Toast.makeText(this, "图片上传出错", Toast.LENGTH_SHORT).show()
            }, {
                baseInfo.addProperty("corporate_identity_img_z", front.url)
                baseInfo.addProperty("corporate_identity_img_f", back.url)
                sellerEnterApply(baseInfo)
            })
    }

    private fun sellerEnterApply(baseInfo: JsonObject) {
        RetrofitFactory.getEcommerceRequestApi().sellerEnterApply("shop.create.sellerenterapply.base", "$baseInfo")
            .enqueue(object : CustomRequestCallback<Any> {
                override fun onParse(data: Any) {
                    next()
                }

                override fun onNoDataSuccess() {
                    next()
                }

                override fun onFail(msg: String) {
                    hideLoading()
                    Toast.makeText(this@QualificationInformationActivity, msg, Toast.LENGTH_SHORT).show()
                }

                override fun onComplete() {
                    hideLoading()
                }
            })
    }

    /** On to the qualifications; this step leaves the back stack. */
    private fun next() {
        val intent = Intent(this, SellerQualificationActivity::class.java)
        intent.putExtra("seller_id", sellerId)
        oldData?.let { intent.putExtra("oldData", it) }
        imgDemo?.let { intent.putExtra("img_demo", it) }
        startActivity(intent)
        finish()
    }
}
