/*
 * Runs a stock-count screen for one store. It loads the store's categories and shows the
 * first-level ones in a horizontal list. The filtered children of the chosen category become both
 * tabs and a drawer list, and goods for the selected tab are loaded page by page. Tapping a row
 * fills one reusable dialog with the system quantity and moving average cost, and each edit
 * recomputes the after total and classifies the count as normal, surplus or shortage before it is
 * submitted. One random authorizationCode ties every request of this screen instance together, and
 * pressing back sends it to the save endpoint.
 */
package com.obveria.store.ui.checkStorage

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.DisplayMetrics
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.tabs.TabLayout
import com.google.gson.JsonObject
import com.evvotia.common.beans.store.Category
import com.evvotia.common.beans.store.CategoryData
import com.evvotia.common.beans.store.Goods
import com.evvotia.common.beans.store.GoodsData
import com.evvotia.common.beans.store.Store
import com.evvotia.common.network.BaseObserver
import com.evvotia.common.network.RetrofitFactory
import com.evvotia.common.network.observableIO2Main
import com.evvotia.common.utils.SoftKeyBoardListener
import com.obveria.store.R
import com.obveria.store.base.BaseActivity
import com.obveria.store.ui.goods.GoodsCategoryAdapter
import com.obveria.store.ui.inStorage.CategoryRightAdapter
import com.umeng.analytics.MobclickAgent
import kotlinx.android.synthetic.main.activity_check_storage.*
import org.simple.eventbus.EventBus
import org.simple.eventbus.Subscriber
import java.io.Serializable
import java.util.UUID

class CheckStorageActivity : BaseActivity() {
    /**
     * Drawer list of tab names; its selected position is copied from the tab strip on selection
     * and pushed back into it by the drawer's confirm button.
     */
    private lateinit var rightCategoryAdapter: CategoryRightAdapter


    private lateinit var categoryAdapter: GoodsCategoryAdapter
    private lateinit var store: Store
    private var curSelectedCategoryData: List<Category> = emptyList() // 当前选中的一级商品分类下的二级商品分类，用于初始化顶部商品Tab
    private lateinit var goodsItemAdapter: CheckStorageGoodsItemAdapter
    /**
     * This same list instance is handed to the goods adapter, so clearing or appending to it and
     * calling notify refreshes rows without passing a new list.
     */
    private var goodsList = ArrayList<Goods>()
    private var categoryData: ArrayList<Category> = ArrayList()
    /**
     * One-based page number, reset to 1 on each tab selection and raised by the load-more
     * listener; page 1 makes the response replace the list instead of appending.
     */
    private var page = 1
    private var cateId: String = ""//分类id
    /**
     * The dialog fields below are bound in showAgreement, which onCreate calls as its last step.
     */
    private lateinit var mEtStorageNum: EditText
    private lateinit var mDialog: AlertDialog
    private lateinit var mEtRemark: EditText
    private lateinit var mTvCancel: TextView
    private lateinit var mTvSure: TextView
    private lateinit var mTvSystemStorage: TextView
    private lateinit var mTvDialogTitle: TextView
    private var mLayoutException: View? = null
    /**
     * Inflated dialog layout; the price fields are looked up from it by id on every use rather
     * than stored in fields.
     */
    private lateinit var view: View
    /**
     * Recomputed by checkStatus and sent as "type"; any nonzero value makes a remark mandatory
     * before submit.
     */
    private var checkType = 0 // 0正常 1盘盈 2盘亏
    private var selectedSize = 0f
    private var authorizationCode: String = ""//授权码

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_check_storage)
        setSupportActionBar(mToolbar)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        //去除阴影
        supportActionBar!!.elevation = 0F
        supportActionBar!!.title = ""

        // A random UUID with dashes removed gives 32 lowercase hex characters, created once per
        // onCreate and reused for listing, submitting, saving and the search screen.
        authorizationCode = UUID.randomUUID().toString().replace("-", "").toLowerCase()

        // The launching intent must carry a Store under "store"; if the extra is missing, this
        // non-null cast throws.
        store = intent.getSerializableExtra("store") as Store
        // The categories arrive through a callback that uses the adapters created further down in
        // onCreate.
        getCategory()

        setRightText(
            toolbarRightText,
            "盘点记录"
        )

        mTvSearch.setOnClickListener {
            val intent = Intent(this@CheckStorageActivity, CheckStorageSearchActivity::class.java)
            intent.putExtra("store", store as Serializable)
            intent.putExtra("code", authorizationCode)
            startActivity(intent)
        }

        // Registration lets onUpdateStorageEvent receive "update_storage" messages; onDestroy
        // undoes it.
        EventBus.getDefault().register(this)

        toolbarTitle.text = "盘点单"

        mToolbar.setNavigationOnClickListener {
            onBackPressed()
        }
        toolbarRightText.setOnClickListener {
            val intent = Intent(this@CheckStorageActivity, CheckStorageLogActivity::class.java)
            startActivity(intent)
        }
        // 默认字体大小
        selectedSize = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_PX,
            16f,
            this@CheckStorageActivity.resources.displayMetrics
        )
        // Selecting a tab is the only path that resets paging and starts a fresh goods load; the
        // drawer confirm button reaches it by selecting a tab.
        mTabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: TabLayout.Tab?) {

            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
                // Removing the custom view returns the tab to its default text styling.
                tab!!.customView = null
            }

            override fun onTabSelected(tab: TabLayout.Tab?) {

                // applyDimension with COMPLEX_UNIT_PX returns its input unchanged, so the
                // highlighted tab text is 16sp.
                val textView = TextView(this@CheckStorageActivity)
                textView.setTextSize(
                    TypedValue.COMPLEX_UNIT_SP,
                    TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_PX,
                        16f,
                        this@CheckStorageActivity.resources.displayMetrics
                    )
                )
                textView.setTextColor(resources.getColor(R.color.myYellowColor))
                textView.text = tab!!.text
                tab.customView = textView
                page = 1
                rightCategoryAdapter.selectedPosition = tab.position
                // The tab position indexes curSelectedCategoryData directly, which works because
                // setTabByCateChildren builds the tabs from that same filtered list.
                cateId = curSelectedCategoryData[tab.position].id

                // Clearing first removes the previous category's goods from view while page 1 of
                // the new one loads.
                goodsList.clear()
                goodsItemAdapter.setNewData(goodsList)
                getGoodsByStorage()
            }
        })
        mIvMore.setOnClickListener {
            mDrawerLayout.openDrawer(Gravity.RIGHT)
        }
        mRvGoods.layoutManager = LinearLayoutManager(this)
        goodsItemAdapter = CheckStorageGoodsItemAdapter()
        goodsItemAdapter.setOnItemChildClickListener { _, v, pos ->
            when (v.id) {
                R.id.mTvChangeGoodsStorage -> {
                    MobclickAgent.onEvent(this@CheckStorageActivity, "pandian-pandian-button")
                    // Clearing fires the text watcher, which sets the after total to "0" until the
                    // lines below overwrite it.
                    mEtStorageNum.text.clear()
                    mEtRemark.text.clear()
                    val item = goodsList[pos]
                    mTvDialogTitle.text = "${item.name} #${item.spec ?: ""}${item.unit ?: ""}"
                    // Records the row so that updataStorage and its success callback know which
                    // goods to send and refresh.
                    clickId = pos
                    // The before total is cost times system qty, for example 2.5 × 4 gives
                    // "10.00"; the after price starts equal to the before price, and the after
                    // total copies the before total.
                    view.findViewById<TextView>(R.id.mTvBeforePrice).text =
                        String.format("%.2f", item!!.movingAverageCost)
                    view.findViewById<TextView>(R.id.mTvBeforeTotalPrice).text =
                        String.format("%.2f", item!!.movingAverageCost * item!!.qty)
                    view.findViewById<EditText>(R.id.mEtAfterPrice).setText(
                        String.format(
                            "%.2f",
                            item!!.movingAverageCost
                        )
                    )
                    view.findViewById<TextView>(R.id.mTvAfterTotalPrice).text = view.findViewById<TextView>(R.id.mTvBeforeTotalPrice).text
                    // UnitType=3为小数
                    if (item.unitType == 3) {
                        mTvSystemStorage.text = String.format("%.2f", item.qty)
                        // Setting the text fires the watcher, so the after total and checkType are
                        // recomputed from the prefilled quantity, which gives normal because it
                        // matches.
                        mEtStorageNum.setText(String.format("%.2f", item.qty))
                        mEtStorageNum.inputType =
                            EditorInfo.TYPE_NUMBER_FLAG_DECIMAL or EditorInfo.TYPE_CLASS_NUMBER
                    } else {
                        // Other unit types truncate qty with toInt, so 3.7 shows and prefills as
                        // "3", and the keyboard accepts whole digits only.
                        mTvSystemStorage.text = item.qty.toInt().toString()
                        mEtStorageNum.setText(item.qty.toInt().toString())
                        mEtStorageNum.inputType = EditorInfo.TYPE_CLASS_NUMBER
                    }
                    mDialog.show()
                }
            }

        }
        mRvGoods.adapter = goodsItemAdapter
        goodsItemAdapter.setNewData(goodsList)
        // Turns load-more off when the first page does not fill the list.
        goodsItemAdapter.disableLoadMoreIfNotFullPage(mRvGoods)
        goodsItemAdapter.setOnLoadMoreListener({
            // Each time the user reaches the bottom, the next page for the current cateId is
            // requested; the response ends loading once page reaches totalPage.
            page++
            getGoodsByStorage()//根据cateId获取分类商品
        }, mRvGoods)
        categoryAdapter = GoodsCategoryAdapter()
        // Choosing a first-level category rebuilds the tabs from its children, and the goods rows
        // use that category's default image.
        categoryAdapter.setOnItemClickListener { _, _, position ->
            categoryAdapter.selectedPosition = position
            curSelectedCategoryData = categoryData[position].children
            goodsItemAdapter.defaultImgUrl = categoryData[position].defaultImgAddress
            setTabByCateChildren(
                curSelectedCategoryData
            )
        }
        // Disabling vertical scrolling keeps the horizontal category row from taking vertical
        // gestures.
        mRvGoodsCategory.layoutManager =
            object : LinearLayoutManager(this@CheckStorageActivity, LinearLayoutManager.HORIZONTAL, false) {
                override fun canScrollVertically(): Boolean {
                    return false;
                }
            }
        mRvGoodsCategory.adapter = categoryAdapter
        mRvGoodsCategory.isNestedScrollingEnabled = false

        //抽屉栏分类
        rightCategoryAdapter = CategoryRightAdapter()
        mRvRightGoodsCategory.adapter = rightCategoryAdapter
        mRvRightGoodsCategory.layoutManager = LinearLayoutManager(this)
        // getTabAt returns null for a position with no tab, in which case ?. skips the selection
        // and only the drawer closes.
        mBtnSure.setOnClickListener {
            mTabLayout.getTabAt(rightCategoryAdapter.selectedPosition)?.select()
            mDrawerLayout.closeDrawer(Gravity.RIGHT)
        }
        showAgreement()
    }

    /**
     * Builds the single count dialog that every row reuses; it cannot be dismissed by back or an
     * outside touch, only by its cancel or confirm buttons.
     */
    private fun showAgreement() {
        mDialog = AlertDialog.Builder(this@CheckStorageActivity).create()
        mDialog.setCanceledOnTouchOutside(false)
        mDialog.setCancelable(false)
        view = LayoutInflater.from(this@CheckStorageActivity)
            .inflate(R.layout.dialog_check_storage, null, false)
        mDialog.setView(view)
        // Runs once the dialog view is attached, making the window transparent and 75% of screen
        // width, for example 810px on a 1080px-wide display.
        view.post {

            mDialog.window?.setBackgroundDrawableResource(android.R.color.transparent)

            val dm = DisplayMetrics()
            windowManager.defaultDisplay.getMetrics(dm)

            mDialog.window?.setLayout((dm.widthPixels * 0.75).toInt(), WindowManager.LayoutParams.WRAP_CONTENT);
        }
        mTvSystemStorage = view.findViewById(R.id.mTvSystemStorage)
        mEtStorageNum = view.findViewById(R.id.mEtStorageNum)
        mEtRemark = view.findViewById(R.id.mEtRemark)
        mTvCancel = view.findViewById(R.id.mTvCancel)
        mTvSure = view.findViewById(R.id.mTvSure)
        mTvDialogTitle = view.findViewById(R.id.mTvDialogTitle)
        mLayoutException = view.findViewById(R.id.mLayoutException)
        mTvCancel.setOnClickListener {
            mDialog.cancel()
        }
        // 默认选定"正常"
        unSelectText(view)
        selectText(view.findViewById(R.id.mTvOther))
        checkType = 0
        // Hiding the keyboard clears focus from the count field, which makes the focus listener
        // run checkStatus.
        SoftKeyBoardListener.setListener(
            this,
            object : SoftKeyBoardListener.OnSoftKeyBoardChangeListener {
                override fun keyBoardShow(height: Int) {}

                override fun keyBoardHide(height: Int) {
                    mEtStorageNum.clearFocus()
                }
            })
        //失去焦点的时候检测
        mEtStorageNum.onFocusChangeListener =
            View.OnFocusChangeListener { v, hasFocus ->
                if (!hasFocus) {
                    checkStatus()
                }
            }
        mEtStorageNum.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {}
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            // After total is counted qty times after price, for example 12 × 3.50 gives "42.00";
            // an empty field or empty price shows "0". The count is then reclassified.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (s != null && s.isNotEmpty() && !view.findViewById<EditText>(R.id.mEtAfterPrice).text.isNullOrEmpty()) {
                    val afterPrice: Double = view.findViewById<EditText>(R.id.mEtAfterPrice).text.toString().toDouble()
                    val afterQty: Double = mEtStorageNum.text.toString().toDoubleOrNull() ?: 0.0
                    view.findViewById<TextView>(R.id.mTvAfterTotalPrice).text = String.format("%.2f", afterQty*afterPrice)
                } else {
                    view.findViewById<TextView>(R.id.mTvAfterTotalPrice).text =  "0"
                }
                checkStatus()
            }
        })

        // Checks run in order: count present, remark required for surplus or shortage, price
        // present. A failed check shows a toast and returns before the final cancel, so the dialog
        // stays open, while an empty count shows a toast and closes it.
        mTvSure.setOnClickListener {
            if (!TextUtils.isEmpty(mEtStorageNum.text.toString())) {
                // Running checkStatus again makes checkType match the final text even if focus
                // never left the field.
                checkStatus()

                if (checkType != 0 && mEtRemark.text.isEmpty()) {
                    Toast.makeText(
                        this@CheckStorageActivity,
                        "请输入备注",
                        Toast.LENGTH_SHORT
                    ).show()
                    return@setOnClickListener
                }
                if (mEtStorageNum.text.isEmpty()) {
                    Toast.makeText(
                        this@CheckStorageActivity,
                        "请输入正确的数据",
                        Toast.LENGTH_SHORT
                    ).show()
                    return@setOnClickListener
                }

                if (view.findViewById<EditText>(R.id.mEtAfterPrice).text.isEmpty()) {
                    Toast.makeText(
                        this@CheckStorageActivity,
                        "请输入正确的数据",
                        Toast.LENGTH_SHORT
                    ).show()
                    return@setOnClickListener
                }

                // Submission is asynchronous; the dialog closes right after without waiting for
                // the result.
                updataStorage(mEtStorageNum.text.toString())
            } else {
                Toast.makeText(
                    this@CheckStorageActivity,
                    "盘点库存输入为空",
                    Toast.LENGTH_SHORT
                ).show()
            }
            mDialog.cancel()
        }
    }

    /**
     * Compares the typed count with the displayed system qty: equal gives 0, higher gives 1 and
     * lower gives 2. An empty field counts as 0, so system 5 with an empty field is classed as
     * shortage.
     */
    private fun checkStatus() {
        val defaultStorage = if (mTvSystemStorage.text.isNotEmpty()) {
            mTvSystemStorage.text.toString().toDouble(); } else {0.0}

        val inputStorage = if (mEtStorageNum.text.isNotEmpty()) {
            mEtStorageNum.text.toString().toDoubleOrNull() ?: 0.0; } else {0.0}

        when {
            defaultStorage == inputStorage -> {
                unSelectText(view)
                selectText(view.findViewById(R.id.mTvOther))
                checkType = 0
            }
            inputStorage > defaultStorage -> {
                unSelectText(view)
                selectText(view.findViewById(R.id.mTvPanYing))
                checkType = 1
            }
            else -> {
                unSelectText(view)
                selectText(view.findViewById(R.id.mTvPanKui))
                checkType = 2
            }
        }
    }

    // 高亮显示选中文字内容
    private fun selectText(tv: TextView) {
        tv.background = resources.getDrawable(R.drawable.bg_border_yellow_c_30)
        tv.setTextColor(Color.parseColor("#F23F00"))
    }

    // 恢复未选中状态
    private fun unSelectText(view: View) {
        view.findViewById<TextView>(R.id.mTvPanYing).background =
            resources.getDrawable(R.drawable.bg_border_gray_30)
        view.findViewById<TextView>(R.id.mTvPanYing).setTextColor(Color.parseColor("#333333"))
        view.findViewById<TextView>(R.id.mTvPanKui).background =
            resources.getDrawable(R.drawable.bg_border_gray_30)
        view.findViewById<TextView>(R.id.mTvPanKui).setTextColor(Color.parseColor("#333333"))
        view.findViewById<TextView>(R.id.mTvOther).background =
            resources.getDrawable(R.drawable.bg_border_gray_30)
        view.findViewById<TextView>(R.id.mTvOther).setTextColor(Color.parseColor("#333333"))
    }

    /**
     * 根据分类分页获取商品列表
     */
    private fun getGoodsByStorage() {
        // Page size is fixed at 10; the store id, current cateId, page and session code are sent
        // together.
        val requestCateId = cateId
        val requestPage = page
        RetrofitFactory.getStoreRequestApi().getGoodsByStorage(store.id, cateId, page, 10, authorizationCode)
            .compose(observableIO2Main())
            .subscribe(object : BaseObserver<GoodsData>() {
                override fun onSuccess(model: GoodsData?) {
                    if (requestCateId != cateId || requestPage != page) return
                    // Page 1 replaces the list and later pages append; when page is at least
                    // totalPage, for example page 3 of 3, load-more is marked as ended.
                    if (page == 1) {
                        goodsList.clear()
                    }
                    model?.list?.let { goodsList.addAll(it) }

                    if (page >= model!!.totalPage) {
                        goodsItemAdapter.loadMoreEnd()
                    } else {
                        goodsItemAdapter.loadMoreComplete()
                    }

                    goodsItemAdapter.notifyDataSetChanged()
                }

                override fun onFailure(errorMsg: String?) {
                    if (requestCateId != cateId || requestPage != page) return
                    if (page > 1) page--
                    goodsItemAdapter.loadMoreFail()
                    Toast.makeText(
                        this@CheckStorageActivity,
                        errorMsg.toString(),
                        Toast.LENGTH_SHORT
                    ).show()
                }

            })
    }

    /**
     * 获取分类
     */
    private fun getCategory() {
        // Clearing synchronously empties the list the category adapter already holds before the
        // new response fills it.
        categoryData.clear()
        RetrofitFactory.getStoreRequestApi().getCategoryData(store.id)
            .compose(observableIO2Main())
            .subscribe(object : BaseObserver<CategoryData>() {
                override fun onSuccess(model: CategoryData?) {
                    // Top-level categories with code "A" are dropped here, and children with that
                    // code are dropped again in setTabByCateChildren.
                    categoryData.addAll(
                        model!!.category.filter { category -> category.code != "A" }
                    )
                    // When some categories remain, the first is preselected and its children
                    // become tabs; otherwise the empty layout is shown.
                    if (categoryData.size > 0) {
                        categoryAdapter.setNewData(categoryData)
                        goodsItemAdapter.defaultImgUrl = categoryData[0].defaultImgAddress
                        curSelectedCategoryData = categoryData[0].children
                        setTabByCateChildren(
                            categoryData[0].children
                        )
                    } else {
                        mLayoutEmpty.visibility = View.VISIBLE
                    }
                }

                override fun onFailure(errorMsg: String?) {
                    mLayoutEmpty.visibility = View.VISIBLE
                    Toast.makeText(
                        this@CheckStorageActivity,
                        errorMsg.toString(),
                        Toast.LENGTH_SHORT
                    ).show()
                }

            })
    }

    /**
     * 根据二级分类生成顶部Tab商品内容
     */
    private fun setTabByCateChildren(data: List<Category>) {
        // Rebuilds the tab strip and the drawer list from scratch for the given children.
        mTabLayout.removeAllTabs()
        rightCategoryAdapter.setNewData(ArrayList())
        val child = data.filter { category -> category.code != "A" }
        // Tab下标与过滤后的分类一一对应
        curSelectedCategoryData = child
        if (child.isNotEmpty()) {
            for (category in child) {
                val tab = mTabLayout.newTab()
                tab.text = category.name

                mTabLayout.addTab(tab)
            }
            rightCategoryAdapter.setNewData(child.map { category -> category.name })
            // The first child becomes the default category for loading and load-more.
            cateId = child[0].id
            goodsList.clear()
        } else {
            cateId = ""
            goodsList.clear()
            goodsItemAdapter.setNewData(goodsList)
        }
    }

    /**
     * 处理选择仓库返回参数
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A result for request code 1 that carries data replaces the store and reloads its
        // categories.
        if (requestCode == 1 && data != null) {
            store = data.getSerializableExtra("data") as Store
            toolbarTitle.text = "盘点单"
            //获取商品分类
            getCategory()
            goodsItemAdapter.notifyDataSetChanged()
        }
    }

    /**
     * 更改库存
     */
    private var clickId = -1
    /**
     * The body describes the goods at clickId. preQty is the displayed system quantity text,
     * truncated for whole-number units, and qty and price are the raw typed strings. On success
     * the row's inventory qty becomes the entered string and only that row is redrawn; on failure
     * the server message is shown.
     */
    private fun updataStorage(storageNum: String) {
        val jsonObject = JsonObject()
        jsonObject.addProperty("depotId", store.id)
        jsonObject.addProperty("materialId", goodsList[clickId].id)
        jsonObject.addProperty("unitType", goodsList[clickId].unitType)
        jsonObject.addProperty("qty", storageNum)
        jsonObject.addProperty("preQty", mTvSystemStorage.text.toString())
        jsonObject.addProperty("authorizationCode", authorizationCode)
        jsonObject.addProperty("remarks", mEtRemark.text.toString())
        jsonObject.addProperty("type", checkType)
        jsonObject.addProperty("price", view.findViewById<EditText>(R.id.mEtAfterPrice).text.toString())

        val goods = goodsList[clickId]
        RetrofitFactory.getStoreRequestApi().prepareCheckStore(jsonObject)
            .compose(observableIO2Main())
            .subscribe(object : BaseObserver<Any>() {
                override fun onSuccess(model: Any?) {
                    goods.setInventoryQty(storageNum)
                    val pos = goodsList.indexOfFirst { it === goods }
                    if (pos >= 0) goodsItemAdapter.notifyItemChanged(pos)
                }

                override fun onFailure(errorMsg: String?) {
                    Toast.makeText(
                        this@CheckStorageActivity,
                        errorMsg.toString(),
                        Toast.LENGTH_SHORT
                    ).show()
                }
            })
    }

    /**
     * 点击后退调取保存方法
     */
    override fun onBackPressed() {
        // The save request is fired and super.onBackPressed runs right away, so its toast arrives
        // while the screen is already closing.
        setCheckStore()
        super.onBackPressed()
    }

    /**
     * 盘点进行中保存接口
     */
    private fun setCheckStore() {
        // Sends only the session code so that entries submitted under it are saved as an ongoing
        // count.
        RetrofitFactory.getStoreRequestApi().setCheckStore(authorizationCode)
            .compose(observableIO2Main())
            .subscribe(object : BaseObserver<Any>() {
                override fun onSuccess(model: Any?) {
                    Toast.makeText(
                        this@CheckStorageActivity,
                        "保存成功",
                        Toast.LENGTH_SHORT
                    ).show()
                }

                override fun onFailure(errorMsg: String?) {
                    // The server's no-data reply for this code means nothing was counted, so it
                    // stays silent instead of reporting a failed save.
                    if (errorMsg != "授权码,无数据") {
                        Toast.makeText(
                            this@CheckStorageActivity,
                            "保存失败",
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                }
            })
    }

    /**
     * 盘点结束接口（解锁服务器锁定状态商品入库出库）
     */
    private fun putLockStatus() {
        // Sends locked "0" to the store status endpoint; only a failure is reported, with the
        // server message.
        val jsonObject = JsonObject()
        jsonObject.addProperty("locked", "0")
        RetrofitFactory.getStoreRequestApi().changeStoreStatus(jsonObject)
            .compose(observableIO2Main())
            .subscribe(object : BaseObserver<Any>() {
                override fun onSuccess(model: Any?) {

                }

                override fun onFailure(errorMsg: String?) {
                    Toast.makeText(
                        this@CheckStorageActivity,
                        errorMsg.toString(),
                        Toast.LENGTH_SHORT
                    ).show()
                }
            })
    }

    /**
     * 按"商品id-盘点库存"格式的消息更新对应商品的盘点库存
     */
    @Subscriber(tag = "update_storage")
    private fun onUpdateStorageEvent(message: String) {
        // Splits the message at its first dash: "1024-7.5" gives id "1024" and qty "7.5". When
        // several rows share the id, the last match is the row updated.
        val index = message.indexOf("-")
        val materialId = message.substring(0, index)
        var matchIndex = -1
        for (element in goodsList.withIndex()) {
            if (element.value.id == materialId) {
                matchIndex = element.index
            }
        }
        if (matchIndex < 0) return
        val inventoryQty = goodsList[matchIndex]
        val perform = message.indexOf("-") + 1
        val toDouble = message.substring(perform)
        inventoryQty.setInventoryQty(toDouble)
        goodsItemAdapter.notifyItemChanged(matchIndex)
    }

    override fun onDestroy() {
        // Unregistering before super stops further event deliveries to a destroyed activity.
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }
}
