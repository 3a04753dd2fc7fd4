/*
 * Declares two file-private integer constants, ALBUM and TAKE_PHOTO, and the
 * QualificationInformationFragment: one section of the seller qualification form (licence,
 * brand warranty, veterinary drug or vaccine), with its picture, date and sales-scope inputs.
 */
package com.evvotia.ecommerce.ui.sellerCenter

import android.Manifest
import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Switch
import android.widget.TextView
import android.widget.Toast

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.bottomsheet.BottomSheetDialog
import com.evvotia.common.beans.ecommerce.ECommerceData
import com.evvotia.common.beans.ecommerce.Result
import com.evvotia.common.beans.ecommerce.UploadBeans
import com.evvotia.common.beans.sellerCenter.OperateTypeData
import com.evvotia.common.beans.sellerCenter.QualificationConditionBean
import com.evvotia.common.beans.sellerCenter.classifyQualification.BrandData
import com.evvotia.common.beans.sellerCenter.classifyQualification.ClassifyQualificationData
import com.evvotia.common.beans.sellerCenter.sellerBaseInfo.SellerBaseInfoData
import com.evvotia.common.utils.Utils
import com.evvotia.common.utils.util.Glide4Engine
import com.evvotia.ecommerce.R
import com.evvotia.ecommerce.base.BaseFragment
import com.evvotia.ecommerce.ui.sellerCenter.sellerQualification.MarketScopeAdapter
import com.evvotia.ecommerce.ui.sellerCenter.sellerQualification.MarketScopeSecondAdapter
import com.evvotia.ecommerce.ui.sellerCenter.sellerQualification.SellerQualificationActivity
import com.evvotia.ecommerce.ui.sellerCenter.vaccine.VaccineSelectActivity
import com.evvotia.ecommerce.utils.Util
import com.vondear.rxtool.RxDeviceTool
import com.vondear.rxtool.RxFileTool
import com.vondear.rxtool.RxPermissionsTool
import com.vondear.rxtool.RxPhotoTool
import com.vondear.rxtool.RxTimeTool
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog
import com.yalantis.ucrop.UCrop
import com.zhihu.matisse.Matisse
import com.zhihu.matisse.MimeType

import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.io.File
import java.util.ArrayList
import java.util.Calendar
import java.util.HashMap

import org.simple.eventbus.EventBus

import top.zibin.luban.Luban

private const val ALBUM = 1001
private const val TAKE_PHOTO = 1002

class QualificationInformationFragment : BaseFragment(), View.OnClickListener {
    private var fragmentType = 0 // 0-营业执照 1-授权证明 2-兽药 3-疫苗
    private lateinit var itemTypeList: List<QualificationConditionBean>
    private lateinit var datePickerDialog: DatePickerDialog
    private var requestCode = TAKE_PHOTO
    private lateinit var mPicture: ImageView /*拍照上传图片*/
    private lateinit var bottomSheetLayout: View
    private lateinit var bottomSheetDialog: BottomSheetDialog
    private val picDataList = ArrayList<UploadBeans>()
    private var fmSelectDate = ""
    private lateinit var scopeDialog: Dialog
    private var isCropResult = false // 当前选择的图片是否进行了裁剪
    private lateinit var destinationUri: Uri // 裁剪后图片保存Uri路径
    private lateinit var firstAdapter: MarketScopeAdapter
    private lateinit var secondAdapter: MarketScopeSecondAdapter
    private var scopeListFirst = arrayListOf<OperateTypeData>()
    private var scopeListSecond = arrayListOf<OperateTypeData>()
    private var brandList = arrayListOf<BrandData>()
    private var secondSelectId = ""
    private var isStatusMust = false // 是否所有项均为必填
    private var sellerId = ""
    private lateinit var saveEndListener: FragmentSaveListener

    fun setFragmentSave(fragmentSaveListener: FragmentSaveListener) {
        this.saveEndListener = fragmentSaveListener
    }

    interface FragmentSaveListener {
        /**
         * A null map means this fragment has nothing to save.
         */
        fun getFragmentData(mapData: HashMap<String, String>?) {}
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Registered in onCreateView but unregistered only in onDestroy. A view that is recreated
        // registers again while the fragment is still alive.
        EventBus.getDefault().register(this)
        return inflater.inflate(R.layout.adapter_seller_qualification_item, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mPicture = view.findViewById(R.id.ivPicture)
        // Fragments must be created through newInstance. This line throws if there are no
        // arguments.
        fragmentType = arguments?.getInt("fragmentType", 0)!!
        view.findViewById<TextView>(R.id.tvTopTitle).text = arguments?.getString("title")
        if (arguments?.containsKey("seller_id")!!) {
            sellerId = arguments?.getString("seller_id").toString()
        }
        // The cast throws when "itemTypeList" is missing or is not an ArrayList.
        itemTypeList = arguments?.getSerializable("itemTypeList") as ArrayList<QualificationConditionBean>
        view.findViewById<LinearLayout>(R.id.llItem1).visibility = View.GONE
        view.findViewById<LinearLayout>(R.id.llItem2).visibility = View.GONE
        view.findViewById<LinearLayout>(R.id.llItem3).visibility = View.GONE
        view.findViewById<LinearLayout>(R.id.llItem4).visibility = View.GONE
        if (fragmentType == 0) {
            view.findViewById<LinearLayout>(R.id.llTitle).visibility = View.GONE
        } else {
            view.findViewById<LinearLayout>(R.id.llTitle).visibility = View.VISIBLE
        }
        if (fragmentType == 3) {
            Utils.setEditTextInhibitInputSpaceTwo(view.findViewById(R.id.etValue1), Utils.INPUT_REGEX_1, 20, activity)
        }

        // itemType "1" to "4" shows the matching row. Any other value leaves every row hidden.
        for (data in itemTypeList) {
            when (data.itemType) {
                "1" -> {
                    view.findViewById<LinearLayout>(R.id.llItem1).visibility = View.VISIBLE
                    view.findViewById<TextView>(R.id.tvTitle1).text = data.itemName
                    view.findViewById<EditText>(R.id.etValue1).isEnabled = true
                    view.findViewById<EditText>(R.id.etValue1).maxEms
                    if (data.isMust == "1") {
                        view.findViewById<ImageView>(R.id.ivMust1).visibility = View.VISIBLE
                    } else {
                        view.findViewById<ImageView>(R.id.ivMust1).visibility = View.INVISIBLE
                    }
                }
                "2" -> {
                    view.findViewById<LinearLayout>(R.id.llItem2).visibility = View.VISIBLE
                    view.findViewById<TextView>(R.id.tvTitle2).text = data.itemName
                    if (data.isMust == "1") {
                        view.findViewById<ImageView>(R.id.ivMust2).visibility = View.VISIBLE
                    } else {
                        view.findViewById<ImageView>(R.id.ivMust2).visibility = View.INVISIBLE
                    }
                }
                "3" -> {
                    view.findViewById<LinearLayout>(R.id.llItem3).visibility = View.VISIBLE
                    view.findViewById<TextView>(R.id.tvTitle3).text = data.itemName
                    if (data.isMust == "1") {
                        view.findViewById<ImageView>(R.id.ivMust3).visibility = View.VISIBLE
                    } else {
                        view.findViewById<ImageView>(R.id.ivMust3).visibility = View.INVISIBLE
                    }
                }
                "4" -> {
                    view.findViewById<LinearLayout>(R.id.llItem4).visibility = View.VISIBLE
                    view.findViewById<TextView>(R.id.tvTitle4).text = data.itemName
                    if (data.isMust == "1") {
                        view.findViewById<ImageView>(R.id.ivMust4).visibility = View.VISIBLE
                    } else {
                        view.findViewById<ImageView>(R.id.ivMust4).visibility = View.INVISIBLE
                    }
                }
            }
        }
        view.findViewById<FrameLayout>(R.id.flSelectPicture).setOnClickListener(this)
        view.findViewById<TextView>(R.id.tvValue2).setOnClickListener(this)
        view.findViewById<TextView>(R.id.tvValue3).setOnClickListener(this)
        view.findViewById<Switch>(R.id.swClear).setOnClickListener(this)
        view.findViewById<TextView>(R.id.tvLookImg).setOnClickListener(this)
        initDateDialog()
        initPictureDialog()
    }

    fun newInstance(fragmentType: Int, title: String, sellerId: String = "", itemTypeList: ArrayList<QualificationConditionBean>): QualificationInformationFragment {
        val fragment = QualificationInformationFragment()
        val args = Bundle()
        args.putInt("fragmentType", fragmentType)
        args.putString("title", title)
        // seller_id is always written, so the containsKey check in onViewCreated is always true
        // for fragments built here.
        args.putString("seller_id", sellerId)
        args.putSerializable("itemTypeList", itemTypeList)
        fragment.arguments = args
        return fragment
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.flSelectPicture -> { // 选择图片
                bottomSheetDialog.show()
            }
            R.id.tvValue2 -> {
                datePickerDialog.show(activity!!.supportFragmentManager, "")
            }
            R.id.tvValue3 -> {
                if (brandList.isNotEmpty()) {
                    val intent = Intent(context, VaccineSelectActivity::class.java)
                    intent.putExtra("data", brandList)
                    startActivityForResult(intent, 101)
                } else {
                    myToast("未获取销售范围，请稍后再试")
                }
            }
            R.id.tvCancel -> {
                scopeDialog.dismiss()
            }
            R.id.tvSure -> {
                scopeDialog.dismiss()
            }
            R.id.swClear -> { // 清空已填数据
                // Clearing happens only when the switch is turned on. Turning it off does nothing.
                if (requireView().findViewById<Switch>(R.id.swClear).isChecked) {
                    myToast("清空数据")
                    clearData()
                }
            }
            R.id.tvLookImg -> {
                // fragmentType is posted under the "img_demo" tag so a subscriber can show the
                // sample image for this certificate type.
                EventBus.getDefault().post(fragmentType, "img_demo")
            }
        }
    }

    /*==========================疫苗销售范围类 S==========================*/

    /**
     * 初始化销售范围选择对话框
     */
    private fun initScopeDialog() {
        scopeDialog = Dialog(context as Activity, R.style.BottomDialog)
        scopeDialog.setCancelable(false)
        val view = layoutInflater.inflate(R.layout.dialog_scope, null)
        val tvCancel = view.findViewById<TextView>(R.id.tvCancel)
        val tvSure = view.findViewById<TextView>(R.id.tvSure)
        val rvFirst = view.findViewById<RecyclerView>(R.id.rvFirst)
        val rvSecond = view.findViewById<RecyclerView>(R.id.rvSecond)
        // 设置是否已选
        if (secondSelectId.isNotBlank()) {
            // secondSelectId is a comma-separated list of item_ids, for example "12,30" marks the
            // items with id 12 and 30 as checked. It is produced by setSelectNumber or loaded by
            // showOldData.
            secondSelectId.split(",").forEach { id ->
                brandList.forEach { data ->
                    data.itemList.forEach { bean ->
                        if (bean.item_id == id) {
                            bean.isCheck = true
                        }
                    }
                }
            }
        }
        // 设置已选数量
        setSelectNumber()
        // 一级列表当前选中位置
        var firstPosition = 0
        firstAdapter = MarketScopeAdapter()
        secondAdapter = MarketScopeSecondAdapter()
        rvFirst.layoutManager = LinearLayoutManager(context)
        rvFirst.adapter = firstAdapter
        firstAdapter.setNewData(brandList)
        // firstPosition is captured by both click listeners. A click on the second list therefore
        // toggles the item inside the brand last chosen in the first list, which starts as brand
        // 0.
        firstAdapter.setOnItemChildClickListener { _, _, position ->
            firstPosition = position
            firstAdapter.setSelectPosition(position)
            firstAdapter.notifyDataSetChanged()
            secondAdapter.setNewData(brandList[position].itemList)
        }
        rvSecond.layoutManager = LinearLayoutManager(context)
        rvSecond.adapter = secondAdapter
        // At this point brandList must not be empty. setBrandListData calls this method only when
        // it holds data.
        secondAdapter.setNewData(brandList[0].itemList)
        secondAdapter.setOnItemChildClickListener { _, _, i ->
            val itemBean = brandList[firstPosition].itemList[i]
            itemBean.isCheck = !itemBean.isCheck
            secondAdapter.notifyItemChanged(i)
            setSelectNumber()
        }
        tvCancel.setOnClickListener(this)
        tvSure.setOnClickListener(this)
        scopeDialog.setContentView(view)
        scopeDialog.window!!.setGravity(Gravity.BOTTOM)
        scopeDialog.window!!.setWindowAnimations(R.style.BottomDialog_Animation)
        val layoutParams = scopeDialog.window!!.attributes
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT
        scopeDialog.window!!.attributes = layoutParams
    }

    fun setBrandListData(operateTypeListData: ArrayList<ClassifyQualificationData>) {
        // When more than one certificate carries a brand list, the last one found wins. A list
        // that is empty or null leaves the previous brandList in place.
        operateTypeListData.forEach {
            if (!it.certificateList.isNullOrEmpty()) {
                it.certificateList.forEach { certificate ->
                    if (!certificate.brandList.isNullOrEmpty()) {
                        this.brandList = certificate.brandList as ArrayList<BrandData>
                    }
                }
            }
        }
        if (!this.brandList.isNullOrEmpty()) { // 有数据时初始化销售范围选择对话框
            initScopeDialog()
        }
    }

    /**
     * 设置选择的数量及返回二级id
     */
    private fun setSelectNumber() {
        var selectNumber = 0
        var selectBrandNumber = 0
        var selectTitle = ""
        var itemIdList = ""
        brandList.forEach { data ->
            var isBrandSelect = false
            data.itemList.forEach { bean ->
                if (bean.isCheck) {
                    selectNumber++
                    isBrandSelect = true
                    selectTitle += bean.title
                    itemIdList += (bean.item_id + ",")
                }
            }
            if (isBrandSelect) {
                selectBrandNumber++
            }
        }
        // Each selected id is appended with a trailing comma, so the last character is cut off.
        // For example "5,9," becomes "5,9". An empty selection stays "".
        secondSelectId = itemIdList
        Log.d("yzs","secondSelectId--->$secondSelectId")
        if (secondSelectId.isNotBlank()) {
            secondSelectId = secondSelectId.substring(0, secondSelectId.length - 1)
        }
        // One brand is counted once, however many of its products are checked. For example three
        // items under two brands shows 2 brands and 3 products.
        requireView().findViewById<TextView>(R.id.tvSelectNumber).text = "${selectBrandNumber}个品牌，${selectNumber}件产品"
        // The selected titles are joined with no separator.
        requireView().findViewById<TextView>(R.id.tvValue3).text = selectTitle
    }
    /*==========================疫苗销售范围类 E==========================*/

    /**
     * 清空数据
     */
    private fun clearData() {
        requireView().findViewById<TextView>(R.id.tvValue2).text = ""
        fmSelectDate = ""
        mPicture.setImageDrawable(null)
        picDataList.clear()
        // Types 2 and 3 also clear the certificate number. Type 3 additionally unchecks all
        // sales-scope items.
        when (fragmentType) {
            2 -> {
                requireView().findViewById<EditText>(R.id.etValue1).setText("")
            }
            3 -> {
                requireView().findViewById<EditText>(R.id.etValue1).setText("")
                requireView().findViewById<TextView>(R.id.tvValue3).text = ""
                brandList.forEach { data ->
                    data.itemList.forEach { bean ->
                        bean.isCheck = false
                    }
                }
                secondSelectId = ""
                // secondAdapter exists only once initScopeDialog has run, which happens only when
                // setBrandListData received brands.
                if (::secondAdapter.isInitialized) {
                    secondAdapter.notifyDataSetChanged()
                }
            }
        }
    }

    /**
     * 初始化时间选择器
     */
    private fun initDateDialog() {
        datePickerDialog = DatePickerDialog.newInstance({ _, year, monthOfYear, dayOfMonth ->
            val smonth = monthOfYear + 1
            val monthText = if (smonth < 10) "0$smonth" else "$smonth"
            val dayText = if (dayOfMonth < 10) "0$dayOfMonth" else "$dayOfMonth"
            // Month and day are padded to two digits. monthOfYear starts at 0, so 2024, 0, 5 gives
            // "2024年01月05日".
            fmSelectDate = "$year" + "年" + monthText + "月" + dayText + "日"
            requireView().findViewById<TextView>(R.id.tvValue2).text = fmSelectDate
        })
        // The earliest date the picker allows is tomorrow, so today and earlier days cannot be
        // chosen.
        val calendar = Calendar.getInstance()
        calendar.time = RxTimeTool.getCurTimeDate()
        calendar.add(Calendar.DATE, 1)
        datePickerDialog.minDate = calendar
    }

    /**
     * 初始化拍照底部选择对话框
     */
    private fun initPictureDialog() {
        bottomSheetDialog = BottomSheetDialog(context as Activity)
        bottomSheetLayout = layoutInflater.inflate(R.layout.view_change_head, null)
        bottomSheetDialog.setContentView(bottomSheetLayout)
        // 拍照上传
        val tvCamera = bottomSheetLayout.findViewById<TextView>(R.id.tvCamera)
        val tvPhoto = bottomSheetLayout.findViewById<TextView>(R.id.tvPhoto)
        val tvCancel = bottomSheetLayout.findViewById<TextView>(R.id.tvCancel)
        tvCamera.setOnClickListener {
            // The request code is remembered so onRequestPermissionsResult can resume the action
            // the user picked: TAKE_PHOTO for the camera, ALBUM for the gallery.
            requestCode = TAKE_PHOTO
            if (checkPermission()) {
                bottomSheetDialog.dismiss()
                RxPhotoTool.openCameraImage(this)
            }
        }

        tvPhoto.setOnClickListener {
            requestCode = ALBUM
            if (checkPermission()) {
                bottomSheetDialog.dismiss()
                chooseLocalPhoto()
            }
        }

        tvCancel.setOnClickListener { bottomSheetDialog.dismiss() }
    }

    private var picUrl = ""
    private var mapData = hashMapOf<String, String>()

    /**
     * 上传图片到图片服务器
     */
    private fun uploadImg() {
        // When the single picture already has a url, for example one loaded by showOldData,
        // compression and upload are skipped and submit() runs directly.
        if (picDataList.size > 0) {
            // 图片已上传了的直接操作提交即可
            if (!picDataList[0].url.isNullOrEmpty()) {
                submit()
                return
            }
        }
        // 先进行压缩后上传
        Observable.fromArray<MutableList<UploadBeans>>(picDataList)
                .observeOn(Schedulers.io())
                .map<List<File>> { list ->
                    Luban.with(context)
                            .load(list.asSequence()
                                    .filter { it.url.isNullOrEmpty() }
                                    .map { it.file }.toList())
                            .get()
                }.flatMap<File> { files ->
                    for (i in picDataList.indices) { picDataList[i].file = files[i];picDataList[i].name = files[i].name }
                    Observable.fromIterable(files)
                }.flatMap<ECommerceData<Result>> {
                    // 每次延迟100毫秒
                    Thread.sleep(100)
                    Util.uploadImg(it, "shop_apply", sellerId)
                }.subscribe(object : Observer<ECommerceData<Result>> {
                    // submit() runs only when the whole stream completes. It reads
                    // picDataList[0].url, so an upload whose reply never matched a name leaves the
                    // url empty, and submit then shows the upload error toast.
                    override fun onComplete() {
                        // 上传完成后  进行提交操作
                        submit()
                    }

                    override fun onSubscribe(d: Disposable) {

                    }

                    override fun onNext(t: ECommerceData<Result>) {
                        // 返回图片地址或文件名 更新list
                        if (t.result != null) {
                            picDataList.forEach {
                                if (it.name == t.result.file.image_name) {
                                    it.url = t.result.file.url
                                }
                            }
                        }
                    }

                    // A failed compression or upload ends here. submit() is then never called, so
                    // the listener gets no data; the error is shown and the loading is hidden.
                    override fun onError(e: Throwable) {
                        activity?.runOnUiThread {
                            myToast("图片上传出错")
                            myHideLoading()
                        }

                    }
                })
    }

    /**
     * 开始提交
     */
    private fun submit() {
        // 根据 fragmentType 存放对应的图片地址
        if (!TextUtils.isEmpty(picDataList[0].url)) {
            picUrl = picDataList[0].url
            when (fragmentType) {
                0 -> {
                    mapData["license_img"] = picUrl
                }
                1 -> {
                    mapData["brand_warranty"] = picUrl
                }
                2 -> {
                    mapData["tissue_code_img"] = picUrl
                }
                3 -> {
                    mapData["tzx_code_img"] = picUrl
                }
            }
            // The same mapData instance is passed every time, and entries written by earlier
            // validation attempts stay in it. Fields filled in the check methods (codes, dates,
            // scope) travel together with the image url.
            saveEndListener.getFragmentData(mapData)
        } else {
            // 图片上传出错
            myToast("图片上传出错")
            myHideLoading()
        }
    }

    /**
     * 保存Fragment 数据
     */
    fun saveFragmentData() {
        // The type decides the required fields. Type 0 always needs a picture. Types 1 to 3 report
        // null, meaning nothing to save, when every field is empty, unless setMustStatus() has
        // made type 2 or 3 mandatory.
        when (fragmentType) {
            0 -> {
                if (picDataList.isEmpty()) {
                    myToast("请选择营业执照副本复印件")
                    myHideLoading()
                    return
                }
                uploadImg()
            }
            1 -> {
                // Type 1 is optional as a whole. It reports null only when both the date and the
                // picture are empty. Once either one is filled in, both become required.
                if (TextUtils.isEmpty(fmSelectDate) && picDataList.isEmpty()) {
                    saveEndListener.getFragmentData(null)
                    return
                }
                if (TextUtils.isEmpty(fmSelectDate)) {
                    myToast("请选品牌授权书有效日期")
                    myHideLoading()
                    return
                }
                // The date is stored in mapData before the picture is checked. If the picture
                // check then fails, the entry stays for the next attempt.
                mapData["brand_warranty_time"] = fmSelectDate
                // Like the other failure branches, this one calls myHideLoading().
                if (picDataList.isEmpty()) {
                    myToast("请选择品牌授权书电子版")
                    myHideLoading()
                    return
                }
                uploadImg()
            }
            2 -> {
                if (isStatusMust) {
                    checkVeterinaryDrugData()
                } else {
                    if (TextUtils.isEmpty(requireView().findViewById<EditText>(R.id.etValue1).text.toString()) && TextUtils.isEmpty(fmSelectDate) && picDataList.isEmpty()) {
                        saveEndListener.getFragmentData(null)
                        return
                    }
                    checkVeterinaryDrugData()
                }
            }
            3 -> {
                if (isStatusMust) {
                    checkVeroData()
                } else {
                    if (TextUtils.isEmpty(requireView().findViewById<EditText>(R.id.etValue1).text.toString()) && TextUtils.isEmpty(fmSelectDate) && TextUtils.isEmpty(secondSelectId) && picDataList.isEmpty()) {
                        saveEndListener.getFragmentData(null)
                        return
                    }
                    checkVeroData()
                }

            }
        }
    }

    /**
     * 检查兽药数据
     */
    private fun checkVeterinaryDrugData() {
        if (TextUtils.isEmpty(requireView().findViewById<EditText>(R.id.etValue1).text.toString())) {
            myToast("兽药资质证书编号不能为空")
            myHideLoading()
            return
        }
        mapData["tissue_code"] = requireView().findViewById<EditText>(R.id.etValue1).text.toString()
        if (TextUtils.isEmpty(fmSelectDate)) {
            myToast("请选择兽药证书有效日期")
            myHideLoading()
            return
        }
        mapData["tissue_code_time"] = fmSelectDate
        if (picDataList.isEmpty()) {
            myToast("请选择兽药资质证书电子版")
            myHideLoading()
            return
        }
        uploadImg()
    }

    /**
     * 检查疫苗数据
     */
    private fun checkVeroData() {
        if (TextUtils.isEmpty(requireView().findViewById<EditText>(R.id.etValue1).text.toString())) {
            myToast("疫苗资质证书编号不能为空")
            myHideLoading()
            return
        }
        mapData["tzx_code"] = requireView().findViewById<EditText>(R.id.etValue1).text.toString()
        if (TextUtils.isEmpty(fmSelectDate)) {
            myToast("请选择疫苗证书有效日期")
            myHideLoading()
            return
        }
        mapData["tzx_code_time"] = fmSelectDate
        if (TextUtils.isEmpty(secondSelectId)) {
            myToast("请选择销售范围")
            myHideLoading()
            return
        }
        mapData["tzx_code_seller_limits"] = secondSelectId
        if (picDataList.isEmpty()) {
            myToast("请选择疫苗资质证书电子版")
            myHideLoading()
            return
        }
        uploadImg()
    }

    /**
     * 根据type显示老数据
     */
    fun showOldData(oldData: SellerBaseInfoData) {
        when (fragmentType) {
            0 -> {
                val licenseImg = oldData.shopInfo.license_img
                if (!licenseImg.isNullOrEmpty()) {
                    Util.displayImg(context as Activity, licenseImg, mPicture)
                    picDataList.clear()
                    // A picture loaded from saved data has a url and no file. uploadImg then
                    // submits it without uploading again.
                    picDataList.add(UploadBeans(0f, null, licenseImg))
                }
            }
            1 -> {
                fmSelectDate = oldData.brandInfo.brand_warranty_time
                requireView().findViewById<TextView>(R.id.tvValue2).text = fmSelectDate
                val brandWarranty = oldData.brandInfo.brand_warranty
                if (!brandWarranty.isNullOrEmpty()) {
                    Util.displayImg(context as Activity, brandWarranty, mPicture)
                    picDataList.clear()
                    picDataList.add(UploadBeans(0f, null, brandWarranty))
                }
            }
            2 -> {
                requireView().findViewById<EditText>(R.id.etValue1).setText(oldData.veterinaryDrugInfo.tissue_code)
                fmSelectDate = oldData.veterinaryDrugInfo.tissue_code_time
                requireView().findViewById<TextView>(R.id.tvValue2).text = fmSelectDate
                val tissueCodeImg = oldData.veterinaryDrugInfo.tissue_code_img
                if (!tissueCodeImg.isNullOrEmpty()) {
                    Util.displayImg(context as Activity, tissueCodeImg, mPicture)
                    picDataList.clear()
                    picDataList.add(UploadBeans(0f, null, tissueCodeImg))
                }
            }
            3 -> {
                requireView().findViewById<EditText>(R.id.etValue1).setText(oldData.vaccineInfo.tzx_code)
                fmSelectDate = oldData.vaccineInfo.tzx_code_time
                requireView().findViewById<TextView>(R.id.tvValue2).text = fmSelectDate
                var tzxSeller = ""
                // Restoring secondSelectId lets initScopeDialog pre-check these items if it runs
                // later.
                secondSelectId = oldData.vaccineInfo.tzx_code_seller_limits
                oldData.vaccineInfo.tzx_code_seller_limits_name.forEach {
                    it.itemList.forEach { item ->
                        tzxSeller = tzxSeller + item.title
                    }
                }
                requireView().findViewById<TextView>(R.id.tvValue3).text = tzxSeller
                val tzxCodeImg = oldData.vaccineInfo.tzx_code_img
                if (!tzxCodeImg.isNullOrEmpty()) {
                    Util.displayImg(context as Activity, tzxCodeImg, mPicture)
                    picDataList.clear()
                    picDataList.add(UploadBeans(0f, null, tzxCodeImg))
                }
            }
        }
    }

    private fun chooseLocalPhoto() {
        Matisse.from(this)//设置选择
                .choose(MimeType.ofImage())
                //是否展示数量
                .countable(true)
                //设置张数
                .maxSelectable(1)
                .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
                .thumbnailScale(0.85f)
                //只显示单一媒体类型
                .showSingleMediaType(true)
                .imageEngine(Glide4Engine())
                .forResult(5002)
    }


    private fun checkPermission(): Boolean {
        var canNext = true
        // The action continues only when all three permissions are already granted. Otherwise the
        // missing ones are requested, and the action resumes in onRequestPermissionsResult.
        val rxPermission = RxPermissionsTool.with(context as Activity?)

        if (!RxDeviceTool.checkPermission(context, Manifest.permission.CAMERA)) {
            rxPermission.addPermission(Manifest.permission.CAMERA)
            canNext = false
        }
        if (!RxDeviceTool.checkPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            rxPermission.addPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
            canNext = false
        }
        if (!RxDeviceTool.checkPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE)) {
            rxPermission.addPermission(Manifest.permission.READ_EXTERNAL_STORAGE)
            canNext = false
        }
        rxPermission.initPermission()
        return canNext
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Only the first result is checked before the remembered action is resumed.
        if (grantResults.isEmpty() || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
            showMsg("已拒绝权限申请")
        } else {
            // this.requestCode is the value set by the bottom sheet, not the permission request
            // code passed into this method.
            when (this.requestCode) {
                ALBUM -> chooseLocalPhoto()
                TAKE_PHOTO -> RxPhotoTool.openCameraImage(this)
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            // A camera result goes through cropping before use, while a gallery pick (5002) is
            // used as it is.
            RxPhotoTool.GET_IMAGE_BY_CAMERA -> if (resultCode == Activity.RESULT_OK) {
                cropImg(RxPhotoTool.imageUriFromCamera)
            }
            5002 -> if (resultCode == Activity.RESULT_OK) {
                Matisse.obtainResult(data).forEach { uri ->
                    //获取到uri  拿到图片路径，然后准备显示
                    val filePhotoFromUri = RxFileTool.getFilePhotoFromUri(context as Activity, uri)
                    // Only one picture is kept. The list is cleared before each add, which
                    // uploadImg relies on when it matches results by index.
                    picDataList.clear()
                    picDataList.add(UploadBeans(0f, filePhotoFromUri, ""))
                    Util.displayImg(context as Activity, filePhotoFromUri, mPicture)
                }
            }
            // isCropResult stops a crop result that this fragment did not start from replacing the
            // picture. The crop is started through SellerQualificationActivity, so the result is
            // expected to be forwarded here.
            UCrop.REQUEST_CROP -> if (resultCode == Activity.RESULT_OK && isCropResult) {
                isCropResult = false
                val filePhoto = RxFileTool.getFilePhotoFromUri(context as Activity, destinationUri)
                picDataList.clear()
                picDataList.add(UploadBeans(0f, filePhoto, ""))
                Util.displayImg(context as Activity, filePhoto, mPicture)
            }
            101 -> {
                // VaccineSelectActivity returns 200, not RESULT_OK, together with the edited brand
                // list.
                if (resultCode == 200) {
                    brandList = data?.getSerializableExtra("data") as ArrayList<BrandData>
                    setSelectNumber()
                }
            }
        }
    }

    /***
     * 对图片进行剪切
     *
     * @param sourceUri 原始图片的对应uri
     */
    private fun cropImg(sourceUri: Uri) {
        // 标记正在裁剪
        isCropResult = true
        //设置裁剪参数
        val options = UCrop.Options()
        //设置图片压缩质量
        options.setCompressionQuality(30)
        // A timestamped file name in the cache dir gives each crop its own output file.
        destinationUri = Uri.fromFile(File(context?.cacheDir, "${System.currentTimeMillis()}.jpg"))
        UCrop.of(sourceUri, destinationUri)
                .withAspectRatio(1f, 1f)
                .withOptions(options)
                .start(activity as SellerQualificationActivity)

    }

    private fun myToast(toastValue: String) {
        Toast.makeText(context, toastValue, Toast.LENGTH_SHORT).show()
    }

    private fun myHideLoading() {
        (activity as SellerQualificationActivity).myHideLoading()
    }

    /**
     * Makes every row required. It also switches validation for types 2 and 3 to the strict
     * checks, with no all-empty shortcut.
     */
    fun setMustStatus() {
        isStatusMust = true
        itemTypeList.forEach {
            it.isMust = "1"
        }
        requireView().findViewById<ImageView>(R.id.ivMust1).visibility = View.VISIBLE
        requireView().findViewById<ImageView>(R.id.ivMust2).visibility = View.VISIBLE
        requireView().findViewById<ImageView>(R.id.ivMust3).visibility = View.VISIBLE
        requireView().findViewById<ImageView>(R.id.ivMust4).visibility = View.VISIBLE
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

}
