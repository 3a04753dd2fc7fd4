package com.obveria.store.util

import com.evvotia.common.beans.store.StoreBaseResponseData
import com.evvotia.common.network.RetrofitFactory
import com.obveria.store.UPLOAD_IMG_COMPLETED
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody
import org.simple.eventbus.EventBus
import java.io.File

/**
 * Util.compressAndUploadImg 的各步：压缩后的图片做成上传表单项，逐张上传，收集返回的地址，全部完成后
 * 以 UPLOAD_IMG_COMPLETED 发出地址列表
 */
object CompressAndUploadImg3 : Function<File, MultipartBody.Part> {
    override fun apply(file: File): MultipartBody.Part {
        return MultipartBody.Part.createFormData("file", file.name, RequestBody.create(MediaType.parse("image/*"), file))
    }
}

object CompressAndUploadImg4 : Function<MultipartBody.Part, ObservableSource<StoreBaseResponseData<Any>>> {
    override fun apply(part: MultipartBody.Part): ObservableSource<StoreBaseResponseData<Any>> {
        return RetrofitFactory.getStoreRequestApi().uploadImg(part)
    }
}

class CompressAndUploadImg5(private val newList: MutableList<Any>) : Consumer<StoreBaseResponseData<Any>> {
    override fun accept(response: StoreBaseResponseData<Any>) {
        response.data?.let { newList.add(it) }
    }
}

class CompressAndUploadImg6(private val newList: MutableList<Any>) : Action {
    override fun run() {
        EventBus.getDefault().post(newList, UPLOAD_IMG_COMPLETED)
    }
}
