package com.evvotia.ecommerce.ui.order.comment

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.Toast
import android.os.Parcelable

import androidx.recyclerview.widget.GridLayoutManager

import com.evvotia.common.beans.ecommerce.ECommerceData
import com.evvotia.common.beans.ecommerce.Goods
import com.evvotia.common.beans.ecommerce.GoodsInfo
import com.evvotia.common.beans.ecommerce.OrderCommentChildData
import com.evvotia.common.beans.ecommerce.OrderCommentData
import com.evvotia.common.beans.ecommerce.Result
import com.evvotia.common.beans.ecommerce.UploadBeans
import com.evvotia.ecommerce.R
import com.evvotia.ecommerce.base.BaseActivity
import com.evvotia.ecommerce.ui.order.cancel.OrderCancelPicAdapter
import com.evvotia.ecommerce.utils.Util
import com.google.gson.Gson
import com.vondear.rxtool.RxDeviceTool
import com.vondear.rxtool.RxFileTool
import com.vondear.rxtool.RxPermissionsTool
import com.vondear.rxtool.RxPhotoTool
import com.vondear.rxui.view.dialog.RxDialogChooseImage

import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.disposables.Disposable

import kotlinx.android.synthetic.main.activity_order_comment.*

import org.simple.eventbus.EventBus

/**
 * describe：评价商品 / 追加评价
 * A first comment sends the goods score, text and pictures with the three shop scores; an
 * append ("isAdd") sends only text and pictures for the goods' existing comment. The pictures are
 * uploaded first. On success "commented" is posted and RESULT_OK returned.
 */
class OrderCommentActivity : BaseActivity(), OrderCommentContract.View {

    private val presenter = OrderCommentPresenter(this)
    private lateinit var data: GoodsInfo
    private var isAdd = false
    private val picAdapter = OrderCancelPicAdapter()
    private val picData = ArrayList<UploadBeans>()
    private lateinit var chooseImageDialog: RxDialogChooseImage
    /**
     * 1001 album or 1002 camera, remembered so onRequestPermissionsResult can resume it.
     */
    private var requestCode = 1002

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_order_comment)
        data = intent.getParcelableExtra("data")!!
        isAdd = intent.getBooleanExtra("isAdd", false)
        setCenterTitleToolbar(mToolbar, if (isAdd) "追加评价" else "发表评价", true)

        Util.displayImg(this, data.pic_path, mIvGoods)
        mTvGoodsName.text = data.title
        mLayoutGoodsScore.visibility = if (isAdd) View.GONE else View.VISIBLE
        mLayoutShopScore.visibility = if (isAdd) View.GONE else View.VISIBLE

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
            requestCode = 1002
            if (checkPermission()) {
                chooseImageDialog.dismiss()
                RxPhotoTool.openCameraImage(this)
            }
        }
        chooseImageDialog.fromFileView.setOnClickListener {
            requestCode = 1001
            if (checkPermission()) {
                chooseImageDialog.dismiss()
                RxPhotoTool.openLocalImage(this)
            }
        }
        chooseImageDialog.cancelView.setOnClickListener { chooseImageDialog.dismiss() }
        mIvAddPic.setOnClickListener { chooseImageDialog.show() }

        mEtContent.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                mTvTextCount.text = "${s.toString().length}/500"
            }
        })

        mTvSubmit.setOnClickListener {
            if (isAdd && mEtContent.text.toString().isEmpty()) {
                Toast.makeText(this, "请填写追评内容", Toast.LENGTH_SHORT).show()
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
                        submit()
                    }
                })
    }

    private fun submit() {
        val content = mEtContent.text.toString()
        val pics = picData.joinToString(",") { it.url }
        if (isAdd) {
            presenter.addComment(data.tid.toString(), data.extends_rate_info[0].rate_id, Util.getUserId(), content, pics)
        } else {
            val rateData = OrderCommentData(OrderCommentChildData(0, content, data.oid, pics,
                    mRbGoods.rating.toInt().toString()))
            presenter.comment(data.tid.toString(), Gson().toJson(rateData), Util.getUserId(),
                    mRbTally.rating.toInt(), mRbAttitude.rating.toInt(), mRbDelivery.rating.toInt())
        }
    }

    override fun commentSuccess() {
        hideLoading()
        EventBus.getDefault().post(data.tid.toString(), "commented")
        setResult(Activity.RESULT_OK)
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
                1001 -> RxPhotoTool.openLocalImage(this)
                1002 -> RxPhotoTool.openCameraImage(this)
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

    companion object {

        /**
         * Opens the comment screen for one goods line; from an activity it is started for a
         * result, so the caller learns that the comment went through.
         */
        fun startOrderCommentActivity(context: Context, data: GoodsInfo) {
            val intent = Intent(context, OrderCommentActivity::class.java).putExtra("data", data as Parcelable)
            if (context is Activity) context.startActivityForResult(intent, 1) else context.startActivity(intent)
        }

        /**
         * A goods line of an order carries the same fields under the same names, so it travels as
         * a GoodsInfo.
         */
        fun startOrderCommentActivity(context: Context, data: Goods) {
            val goodsInfo = Gson().run {
                fromJson(toJson(data), GoodsInfo::class.java)
            }
            startOrderCommentActivity(context, goodsInfo)
        }
    }
}
