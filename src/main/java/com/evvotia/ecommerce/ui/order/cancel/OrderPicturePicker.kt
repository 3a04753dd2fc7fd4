package com.evvotia.ecommerce.ui.order.cancel

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.view.View

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.evvotia.common.beans.ecommerce.ECommerceData
import com.evvotia.common.beans.ecommerce.Result
import com.evvotia.common.beans.ecommerce.UploadBeans
import com.evvotia.ecommerce.base.BaseActivity
import com.vondear.rxtool.RxFileTool
import com.vondear.rxtool.RxPermissionsTool
import com.vondear.rxtool.RxPhotoTool
import com.vondear.rxui.view.dialog.RxDialogChooseImage

import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.disposables.Disposable

import java.io.File

/**
 * describe：订单申请的图片 (cancel, after-sale, comment)
 * Up to three pictures, taken with the camera or picked from the album once the camera and storage
 * permissions are granted, shown in a three-column grid with a remove button each. The host screen
 * hands on its permission and activity results, and uploads them before it sends its request.
 */
class OrderPicturePicker(private val activity: BaseActivity, list: RecyclerView, private val addView: View,
                         private val album: Int, private val takePhoto: Int) {

    private val pictures = ArrayList<UploadBeans>()
    private val adapter = OrderCancelPicAdapter()
    private val chooseImageDialog = RxDialogChooseImage(activity, RxDialogChooseImage.LayoutType.TITLE)
    /**
     * The picture source the user picked (album or takePhoto), remembered so
     * onRequestPermissionsResult can resume it.
     */
    private var source = takePhoto

    init {
        adapter.setNewData(pictures)
        list.adapter = adapter
        list.layoutManager = GridLayoutManager(activity, 3)
        adapter.setOnItemChildClickListener { _, _, position ->
            pictures.removeAt(position)
            adapter.notifyDataSetChanged()
            addView.visibility = View.VISIBLE
        }
        chooseImageDialog.fromCameraView.setOnClickListener { choose(takePhoto) }
        chooseImageDialog.fromFileView.setOnClickListener { choose(album) }
        chooseImageDialog.cancelView.setOnClickListener { chooseImageDialog.dismiss() }
        addView.setOnClickListener { chooseImageDialog.show() }
    }

    private fun choose(source: Int) {
        this.source = source
        if (checkPermission()) {
            chooseImageDialog.dismiss()
            open()
        }
    }

    private fun open() {
        when (source) {
            album -> RxPhotoTool.openLocalImage(activity)
            takePhoto -> RxPhotoTool.openCameraImage(activity)
        }
    }

    /**
     * True when both permissions are granted; otherwise the missing ones are requested and the
     * choice resumes in onRequestPermissionsResult.
     */
    private fun checkPermission(): Boolean =
        RxPermissionsTool.with(activity)
                .addPermission(Manifest.permission.CAMERA)
                .addPermission(Manifest.permission.READ_EXTERNAL_STORAGE)
                .initPermission()
                .isEmpty()

    fun onRequestPermissionsResult(grantResults: IntArray) {
        if (grantResults.isEmpty() || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
            activity.showMsg("已拒绝权限申请")
        } else {
            chooseImageDialog.dismiss()
            open()
        }
    }

    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (resultCode != Activity.RESULT_OK) return
        val uri = when (requestCode) {
            RxPhotoTool.GET_IMAGE_BY_CAMERA -> RxPhotoTool.imageUriFromCamera
            RxPhotoTool.GET_IMAGE_FROM_PHONE -> data?.data
            else -> null
        } ?: return
        pictures.add(UploadBeans(0f, RxFileTool.getFilePhotoFromUri(activity, uri), ""))
        adapter.notifyDataSetChanged()
        if (pictures.size >= 3) {
            addView.visibility = View.GONE
        }
    }

    /**
     * Uploads the pictures that have no url yet one after another, then hands their urls, joined
     * by commas, to submit; a picture's url is matched back by its file name.
     */
    fun upload(uploadImg: (File) -> Observable<ECommerceData<Result>>, submit: (String) -> Unit) {
        activity.showLoading()
        adapter.isSubmitting = true
        adapter.notifyDataSetChanged()
        Observable.fromIterable(pictures.filter { it.url.isEmpty() })
                .concatMap<ECommerceData<Result>> { uploadImg(it.file!!) }
                .subscribe(object : Observer<ECommerceData<Result>> {
                    override fun onSubscribe(d: Disposable) {
                    }

                    override fun onNext(t: ECommerceData<Result>) {
                        val file = t.result?.file ?: return
                        pictures.forEach {
                            if (it.file?.name == file.image_name) {
                                it.url = file.url
                                it.percent = 1f
                            }
                        }
                        adapter.notifyDataSetChanged()
                    }

                    override fun onError(e: Throwable) {
                        activity.hideLoading()
                        adapter.isSubmitting = false
                        adapter.notifyDataSetChanged()
                        activity.showMsg("图片上传失败")
                    }

                    override fun onComplete() {
                        submit(pictures.joinToString(",") { it.url })
                    }
                })
    }
}
