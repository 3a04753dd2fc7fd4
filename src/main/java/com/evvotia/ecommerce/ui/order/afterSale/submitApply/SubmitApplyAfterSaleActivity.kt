package com.evvotia.ecommerce.ui.order.afterSale.submitApply

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.Toast

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager

import com.evvotia.common.beans.ecommerce.ApplyForData
import com.evvotia.common.beans.ecommerce.ECommerceData
import com.evvotia.common.beans.ecommerce.Result
import com.evvotia.common.beans.ecommerce.UploadBeans
import com.evvotia.ecommerce.R
import com.evvotia.ecommerce.base.BaseActivity
import com.evvotia.ecommerce.ui.order.afterSale.ApplyAfterSaleSuccessActivity
import com.evvotia.ecommerce.ui.order.cancel.OrderCancelPicAdapter
import com.evvotia.ecommerce.utils.Util
import com.vondear.rxtool.RxDeviceTool
import com.vondear.rxtool.RxFileTool
import com.vondear.rxtool.RxPermissionsTool
import com.vondear.rxtool.RxPhotoTool
import com.vondear.rxui.view.dialog.RxDialogChooseImage

import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.disposables.Disposable

import kotlinx.android.synthetic.main.activity_submit_apply_after_sale.*

import org.simple.eventbus.EventBus

//from相册
private const val ALBUM = 1001
//from拍照
private const val TAKE_PHOTO = 1002

/**
 * describe：申请售后
 * The buyer picks a reason from the after-sales config, describes the problem and may add up to
 * three pictures; the pictures are uploaded first, then the application goes out with their urls.
 */
class SubmitApplyAfterSaleActivity : BaseActivity(), SubmitApplyAfterSaleContract.View {

    private val presenter = SubmitApplyAfterSalePresenter(this)
    private lateinit var data: ApplyForData
    private val reasonAdapter = SubmitApplyAfterSaleReasonAdapter()
    private val reasonData = Util.getAfterSalesReason()
    private val picAdapter = OrderCancelPicAdapter()
    private val picData = ArrayList<UploadBeans>()
    private lateinit var chooseImageDialog: RxDialogChooseImage
    /**
     * The picture source the user picked, remembered so onRequestPermissionsResult can resume it.
     */
    private var requestCode = TAKE_PHOTO

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_submit_apply_after_sale)
        setCenterTitleToolbar(mToolbar, "申请售后", true)

        data = intent.getParcelableExtra("data")!!
        Util.displayImg(this, data.pic_path, mIvGoods)
        mTvGoodsName.text = data.title
        mTvGoodsPrice.text = "${String.format("%.2f", data.price.toDouble())}元/${data.unit}"
        mTvGoodsNum.text = "×${Util.formatNum(data.unit, data.num.toString())}${data.unit}"

        reasonAdapter.setNewData(reasonData)
        mRvReason.adapter = reasonAdapter
        mRvReason.layoutManager = LinearLayoutManager(this)
        reasonAdapter.setOnItemChildClickListener { _, _, position ->
            reasonAdapter.position = position
            reasonAdapter.notifyDataSetChanged()
        }

        picAdapter.setNewData(picData)
        mRvPic.adapter = picAdapter
        mRvPic.layoutManager = GridLayoutManager(this, 3)
        picAdapter.setOnItemChildClickListener { _, _, position ->
            picData.removeAt(position)
            picAdapter.notifyDataSetChanged()
            mIvAddPic.visibility = View.VISIBLE
        }

        chooseImageDialog = RxDialogChooseImage(this, RxDialogChooseImage.LayoutType.TITLE)
        chooseImageDialog.fromCameraView.setOnClickListener {
            requestCode = TAKE_PHOTO
            if (checkPermission()) {
                chooseImageDialog.dismiss()
                RxPhotoTool.openCameraImage(this)
            }
        }
        chooseImageDialog.fromFileView.setOnClickListener {
            requestCode = ALBUM
            if (checkPermission()) {
                chooseImageDialog.dismiss()
                RxPhotoTool.openLocalImage(this)
            }
        }
        chooseImageDialog.cancelView.setOnClickListener { chooseImageDialog.dismiss() }
        mIvAddPic.setOnClickListener { chooseImageDialog.show() }

        mEtDescription.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                mTvTextCount.text = "${s.toString().length}/150"
            }
        })

        mTvSubmit.setOnClickListener {
            if (reasonData.isEmpty()) {
                Toast.makeText(this, "请选择售后原因", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }
            if (mEtDescription.text.toString().isEmpty()) {
                Toast.makeText(this, "请填写问题描述", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }
            showLoading()
            picAdapter.isSubmitting = true
            picAdapter.notifyDataSetChanged()
            uploadImg()
        }
    }

    /**
     * Uploads the pictures that have no url yet one after another, then submits; a picture's url
     * is matched back by its file name.
     */
    private fun uploadImg() {
        Observable.fromIterable(picData.filter { it.url.isEmpty() })
                .concatMap<ECommerceData<Result>> { presenter.uploadImg(it.file!!) }
                .subscribe(object : Observer<ECommerceData<Result>> {
                    override fun onSubscribe(d: Disposable) {
                    }

                    override fun onNext(t: ECommerceData<Result>) {
                        val file = t.result?.file ?: return
                        picData.forEach {
                            if (it.file?.name == file.image_name) {
                                it.url = file.url
                                it.percent = 1f
                            }
                        }
                        picAdapter.notifyDataSetChanged()
                    }

                    override fun onError(e: Throwable) {
                        hideLoading()
                        picAdapter.isSubmitting = false
                        picAdapter.notifyDataSetChanged()
                        showMsg("图片上传失败")
                    }

                    override fun onComplete() {
                        presenter.applyAfterSale(data.tid.toString(), data.oid, Util.getUserId(),
                                reasonData[reasonAdapter.position], mEtDescription.text.toString(),
                                picData.joinToString(",") { it.url })
                    }
                })
    }

    /**
     * 申请售后成功
     */
    override fun applyAfterSaleSuccess(aftersales_bn: String) {
        hideLoading()
        EventBus.getDefault().post(aftersales_bn, "after_sale_submitted")
        val intent = Intent(this, ApplyAfterSaleSuccessActivity::class.java)
        intent.putExtra("reason", reasonData[reasonAdapter.position])
        intent.putExtra("bn", aftersales_bn)
        startActivity(intent)
        finish()
    }

    private fun checkPermission(): Boolean {
        var canNext = true
        val rxPermission = RxPermissionsTool.with(this)
        if (!RxDeviceTool.checkPermission(this, Manifest.permission.CAMERA)) {
            rxPermission.addPermission(Manifest.permission.CAMERA)
            canNext = false
        }
        if (!RxDeviceTool.checkPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)) {
            rxPermission.addPermission(Manifest.permission.READ_EXTERNAL_STORAGE)
            canNext = false
        }
        rxPermission.initPermission()
        return canNext
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (grantResults.isEmpty() || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
            showMsg("已拒绝权限申请")
        } else {
            chooseImageDialog.dismiss()
            when (this.requestCode) {
                ALBUM -> RxPhotoTool.openLocalImage(this)
                TAKE_PHOTO -> RxPhotoTool.openCameraImage(this)
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode != Activity.RESULT_OK) return
        val uri = when (requestCode) {
            RxPhotoTool.GET_IMAGE_BY_CAMERA -> RxPhotoTool.imageUriFromCamera
            RxPhotoTool.GET_IMAGE_FROM_PHONE -> data?.data
            else -> null
        } ?: return
        picData.add(UploadBeans(0f, RxFileTool.getFilePhotoFromUri(this, uri), ""))
        picAdapter.notifyDataSetChanged()
        if (picData.size >= 3) {
            mIvAddPic.visibility = View.GONE
        }
    }
}
