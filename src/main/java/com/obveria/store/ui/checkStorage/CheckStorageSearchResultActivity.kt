/*
 * Shows a paged list of goods from one store that match a search keyword, and lets the user enter
 * a counted quantity and price for any item in a dialog. onCreate builds the dialog once through
 * showAgreement, wires the row button and load-more listener, then fetches page 1 with
 * getGoodsByStorage. Each result page is appended to goodsList, which the adapter shares. Tapping
 * a row fills the dialog and records clickId; edits re-run checkStatus to pick checkType.
 * Confirming calls updataStorage, which updates the row and broadcasts the new quantity on
 * success.
 */
package com.obveria.store.ui.checkStorage

import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.InputType
import android.text.TextUtils
import android.text.TextWatcher
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.google.gson.JsonObject
import com.evvotia.common.beans.store.Goods
import com.evvotia.common.beans.store.GoodsData
import com.evvotia.common.beans.store.Store
import com.evvotia.common.network.BaseObserver
import com.evvotia.common.network.RetrofitFactory
import com.evvotia.common.network.observableIO2Main
import com.evvotia.common.utils.SoftKeyBoardListener
import com.obveria.store.R
import com.obveria.store.base.BaseActivity
import com.umeng.analytics.MobclickAgent

import org.simple.eventbus.EventBus

/**
 * 盘点单搜索结果，点击物品出现弹窗，进行盘点
 */
class CheckStorageSearchResultActivity : BaseActivity() {
    /**
     * Read from the intent in onCreate; its id is sent as the store in the list request and as
     * depotId in updataStorage.
     */
    private lateinit var store: Store
    private lateinit var mTvSystemStorage: TextView
    private lateinit var mEtStorageNum: EditText
    private lateinit var mEtRemark: EditText
    private lateinit var mTvCancel: TextView
    private lateinit var mTvSure: TextView
    private lateinit var mDialog: AlertDialog
    private lateinit var view: View
    /**
     * 0 when the counted quantity equals the system quantity, 1 when it is higher, 2 when it is
     * lower; set by checkStatus and sent as "type".
     */
    private var checkType = 0
    private lateinit var mLayoutException: View
    /**
     * One-based page index; load-more increments it before fetching, so pages are requested in
     * order and appended.
     */
    internal var page = 1
    /// 搜索关键字
    private var keyword: String = ""
    internal var goodsItemAdapter: CheckStorageGoodsItemAdapter = CheckStorageGoodsItemAdapter()
    /**
     * Passed to setNewData, so the adapter reads this same list; addAll here followed by a notify
     * call is how new rows appear.
     */
    private val goodsList: MutableList<Goods> = ArrayList()
    private var authorizationCode: String = ""
    private lateinit var mTvDialogTitle: TextView

    /**
     * Position of the row whose dialog is open; -1 until the first tap, and read again by
     * updataStorage and its success callback.
     */
    private var clickId = -1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_check_storage_search_result)
        store = intent.getSerializableExtra("store") as Store
        val toolbar = findViewById<Toolbar>(R.id.mToolbar)
        setCenterTitleToolbar(toolbar, "盘点单", true)

        keyword = intent.getStringExtra("keyword")
        authorizationCode = intent.getStringExtra("code")
        // Must run before any row tap, because it sets the lateinit dialog views the tap handler
        // writes into.
        showAgreement()

        goodsItemAdapter.setOnItemChildClickListener(object : BaseQuickAdapter.OnItemChildClickListener {
            override fun onItemChildClick(
                adapter: BaseQuickAdapter<*, *>,
                v: View, position: Int
            ) {
                if (v.id == R.id.mTvChangeGoodsStorage) {
                    MobclickAgent.onEvent(this@CheckStorageSearchResultActivity,
                        "pandian-pandian-button")
                    mEtStorageNum.text.clear()
                    mEtRemark.text.clear()
                    val goods = goodsList[position]
                    // Title is name + " #" + spec + unit with a null spec or unit turned into
                    // empty text, e.g. "Rice", "5kg", "bag" gives "Rice #5kgbag".
                    mTvDialogTitle.setText(goods.name + " #" + (goods.spec ?: "") + (goods.unit ?: ""))
                    clickId = position
                    val mTvBeforePrice = view.findViewById<TextView>(R.id.mTvBeforePrice)
                    mTvBeforePrice.setText(String.format("%.2f", goods.movingAverageCost))
                    val mTvBeforeTotalPrice = view.findViewById<TextView>(R.id.mTvBeforeTotalPrice)
                    // Before-total is cost times system quantity, e.g. 12.5 × 4 gives "50.00"; the
                    // after price starts at the same cost, so the after-total is copied from it.
                    mTvBeforeTotalPrice.setText(String.format("%.2f",
                        goods.movingAverageCost * goods.qty))
                    val mEtAfterPrice = view.findViewById<EditText>(R.id.mEtAfterPrice)
                    mEtAfterPrice.setText(String.format("%.2f", goods.movingAverageCost))
                    val mTvAfterTotalPrice = view.findViewById<TextView>(R.id.mTvAfterTotalPrice)
                    mTvAfterTotalPrice.setText(mTvBeforeTotalPrice.text)

                    // unitType 3 shows two decimals and allows decimal input; other types truncate
                    // to an integer, e.g. 4.7 shows "4". The system text is set before the input
                    // text, so the text watcher's checkStatus sees equal values and selects type
                    // 0.
                    if (goods.unitType == 3) {
                        mTvSystemStorage.text = String.format("%.2f", goods.qty)
                        mEtStorageNum.setText(String.format("%.2f", goods.qty))
                        mEtStorageNum.setInputType(InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL)
                    } else {
                        mTvSystemStorage.text = goods.qty.toInt().toString()
                        mEtStorageNum.setText(goods.qty.toInt().toString())
                        mEtStorageNum.setInputType(InputType.TYPE_CLASS_NUMBER)
                    }
                    mDialog.show()
                }
            }
        })

        // Posting defers attaching the load-more listener until the RecyclerView has been laid
        // out.
        findViewById<RecyclerView>(R.id.mRvGoods).post(object : Runnable {
            override fun run() {
                goodsItemAdapter.setOnLoadMoreListener(object :
                    BaseQuickAdapter.RequestLoadMoreListener {
                    override fun onLoadMoreRequested() {
                        page++
                        getGoodsByStorage()
                    }
                }, findViewById(R.id.mRvGoods) as RecyclerView)
            }
        })

        findViewById<RecyclerView>(R.id.mRvGoods).apply {
            adapter = goodsItemAdapter
            goodsItemAdapter.setNewData(goodsList)
            layoutManager = LinearLayoutManager(this@CheckStorageSearchResultActivity)
        }
        // Loads page 1; later pages come only from the load-more listener.
        getGoodsByStorage()
    }

    /**
     * 获取当前分仓的 物品列表
     */
    internal fun getGoodsByStorage() {
        showLoading()
        // Requests ten items per page for this store, keyword and code; the second argument is
        // passed as null.
        val obIT = RetrofitFactory.getStoreRequestApi().getGoodsByStorage(store.id, null, keyword, page, 10, authorizationCode)
        obIT.compose(observableIO2Main()).subscribe(object : BaseObserver<GoodsData>() {
            override fun onSuccess(data: GoodsData?) {
                // An empty or missing list adds nothing but still updates the load-more state
                // below.
                if (data?.list != null && data.list.isNotEmpty()) {
                    goodsList.addAll(data.list)
                }
                // Once the current page reaches totalPage, loadMoreEnd stops further requests,
                // e.g. page 3 of 3; a totalPage of 0 ends on the first page.
                if (page >= data!!.totalPage) {
                    goodsItemAdapter.loadMoreEnd()
                } else {
                    goodsItemAdapter.loadMoreComplete()
                }
                goodsItemAdapter.notifyDataSetChanged()
                hideLoading()
            }

            override fun onFailure(errorMessage: String?) {
                // A failed later page rolls page back and marks load-more as failed so it can be
                // retried.
                if (page > 1) {
                    page--
                    goodsItemAdapter.loadMoreFail()
                }
                hideLoading()
            }
        })
    }

    /**
     * 通过调用接口更新数据库中的数据
     */
    private fun updataStorage(storageNum: String) {
        // Sends the entered quantity as qty, the displayed system quantity as preQty, the
        // after-price field as price and checkType as type, all for the row at clickId.
        val position = clickId
        RetrofitFactory.getStoreRequestApi().prepareCheckStore(JsonObject().apply {
            addProperty("depotId", store.id)
            addProperty("materialId", goodsList[clickId].id)
            addProperty("unitType", goodsList[clickId].unitType)
            addProperty("qty", storageNum)
            addProperty("preQty", mTvSystemStorage.text.toString())
            addProperty("authorizationCode", authorizationCode)
            addProperty("remarks", mEtRemark.text.toString())
            addProperty("type", checkType)
            addProperty("price", view.findViewById<EditText>(R.id.mEtAfterPrice).text.toString())
        }).compose(observableIO2Main()).subscribe(object : BaseObserver<Any>() {
            override fun onSuccess(data: Any?) {
                // Only the local row is updated; the list is not reloaded from the server.
                goodsList[position].inventoryQty = (storageNum)
                goodsItemAdapter.notifyItemChanged(position)
                // Payload joins goods id and quantity with a dash under tag "update_storage", e.g.
                // id 42 and quantity "7" give "42-7".
                EventBus.getDefault().post("${goodsList[position].id}-$storageNum", "update_storage")
            }

            override fun onFailure(errorMessage: String?) {
                // The dialog has already been closed by the confirm handler, so only the message
                // is shown.
                Toast.makeText(this@CheckStorageSearchResultActivity,
                    errorMessage.toString(), Toast.LENGTH_SHORT).show()
            }
        })
    }

    /**
     * Builds the single shared dialog; it cannot be dismissed by back or outside touch, only by
     * the cancel or confirm buttons.
     */
    private fun showAgreement() {
        mDialog = AlertDialog.Builder(this).create()
        mDialog.setCanceledOnTouchOutside(false)
        mDialog.setCancelable(false)
        view = LayoutInflater.from(this).inflate(R.layout.dialog_check_storage, null, false)
        mDialog.setView(view)
        // Window sizing waits until the view is posted; width is 75% of the screen, e.g. 1080 px
        // gives 810.
        view.post {
            mDialog.window.setBackgroundDrawableResource(android.R.color.transparent)
            val dm = DisplayMetrics()
            windowManager.defaultDisplay.getMetrics(dm)
            mDialog.window.setLayout((dm.widthPixels * 0.75).toInt(),
                ViewGroup.LayoutParams.WRAP_CONTENT)
        }

        mTvSystemStorage = view.findViewById(R.id.mTvSystemStorage)
        mEtStorageNum = view.findViewById(R.id.mEtStorageNum)
        mEtRemark = view.findViewById(R.id.mEtRemark)
        mTvCancel = view.findViewById(R.id.mTvCancel)
        mTvSure = view.findViewById(R.id.mTvSure)
        mTvDialogTitle = view.findViewById(R.id.mTvDialogTitle)
        mLayoutException = view.findViewById<LinearLayout>(R.id.mLayoutException)
        mTvCancel.setOnClickListener {
            mDialog.cancel()
        }

        // Starts with mTvOther highlighted, matching checkType 0.
        unSelectText(view)
        val mTvOther = view.findViewById<TextView>(R.id.mTvOther)
        selectText(mTvOther)
        checkType = 0

        SoftKeyBoardListener.setListener(this, object : SoftKeyBoardListener.OnSoftKeyBoardChangeListener {
            override fun keyBoardShow(height: Int) {
            }

            // Clearing focus when the keyboard hides triggers the focus listener below, so
            // checkStatus also runs then.
            override fun keyBoardHide(height: Int) {
                mEtStorageNum.clearFocus()
            }
        })

        mEtStorageNum.onFocusChangeListener = object : View.OnFocusChangeListener {
            override fun onFocusChange(v: View?, hasFocus: Boolean) {
                if (!hasFocus) {
                    checkStatus()
                }
            }
        }
        mEtStorageNum.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {}

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int,
                    after: Int) {
            }

            // Recomputes the after-total as quantity times after price on every change, e.g. 3 ×
            // 2.5 gives "7.50"; an empty quantity or price gives "0". checkType is then
            // re-evaluated.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int,
                    count: Int) {
              if (s == null ||s.isEmpty()) {
                  view.findViewById<TextView>(R.id.mTvAfterTotalPrice).setText("0")
              } else {
                val mEtAfterPrice = view.findViewById<EditText>(R.id.mEtAfterPrice)
                if (mEtAfterPrice.text.isNotEmpty()) {
                    val afterPrice = mEtAfterPrice.text.toString().toDoubleOrNull() ?: 0.0
                    val etStorageNum = mEtStorageNum.text.toString().toDoubleOrNull() ?: 0.0
                    view.findViewById<TextView>(R.id.mTvAfterTotalPrice).setText(String.format("%.2f", etStorageNum * afterPrice))
                } else {
                    view.findViewById<TextView>(R.id.mTvAfterTotalPrice).setText("0")
                }
              }
                checkStatus()
            }
        })

        // Confirming re-runs checkStatus, then requires a remark whenever checkType is not 0 and a
        // non-empty after price. Each early return keeps the dialog open for correction.
        mTvSure.setOnClickListener {
            if (!TextUtils.isEmpty(mEtStorageNum.text.toString())) {
                checkStatus()
                if (checkType != 0 && mEtRemark.text.isEmpty()) {
                    Toast.makeText(this@CheckStorageSearchResultActivity, "请输入备注",
                        Toast.LENGTH_SHORT).show()
                    return@setOnClickListener
                }

                if (mEtStorageNum.text.isNullOrEmpty()) {
                    Toast.makeText(this@CheckStorageSearchResultActivity, "请输入正确的数据",
                        Toast.LENGTH_SHORT).show()
                    return@setOnClickListener
                }
                if (view.findViewById<EditText>(R.id.mEtAfterPrice).text.isNullOrEmpty()) {
                    Toast.makeText(this@CheckStorageSearchResultActivity, "请输入正确的数据",
                        Toast.LENGTH_SHORT).show()
                    return@setOnClickListener
                }
                updataStorage(mEtStorageNum.text.toString())
            } else {
                Toast.makeText(this@CheckStorageSearchResultActivity, "盘点库存输入为空",Toast.LENGTH_SHORT).show()
            }

            // Reached after a submission or the empty-quantity message, so the dialog closes in
            // both cases.
            mDialog.cancel()
        }
    }

    /**
     * Empty texts count as 0.0. For a system quantity of 10, entering 10 selects mTvOther (0), 12
     * selects mTvPanYing (1) and 8 selects mTvPanKui (2).
     */
    private fun checkStatus() {
        val systemStorage = if (mTvSystemStorage.text.isNotEmpty()) mTvSystemStorage.text.toString().toDouble() else 0.0
        val nowStorage = if (mEtStorageNum.text.isNotEmpty()) mEtStorageNum.text.toString().toDoubleOrNull() ?: 0.0 else 0.0
        when {
            systemStorage == nowStorage -> {
                unSelectText(view)
                selectText(view.findViewById(R.id.mTvOther))
                checkType = 0
            }
            nowStorage > systemStorage -> {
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

    /**
     * Applies the highlighted background and text colour to one option.
     */
    private fun selectText(tv: TextView) {
        tv.background = resources.getDrawable(R.drawable.bg_border_yellow_c_30)//修改背景色
        tv.setTextColor(Color.parseColor("#F23F00"))
    }

    /**
     * Resets all three options to the grey style; callers run it before selectText so exactly one
     * option stays highlighted.
     */
    private fun unSelectText(view: View) {
        view.findViewById<TextView>(R.id.mTvPanYing).background =
            resources.getDrawable(R.drawable.bg_border_gray_30)//修改背景色
        view.findViewById<TextView>(R.id.mTvPanYing).setTextColor(Color.parseColor("#333333"))
        view.findViewById<TextView>(R.id.mTvPanKui).background =
            resources.getDrawable(R.drawable.bg_border_gray_30)//修改背景色
        view.findViewById<TextView>(R.id.mTvPanKui).setTextColor(Color.parseColor("#333333"))
        view.findViewById<TextView>(R.id.mTvOther).background =
            resources.getDrawable(R.drawable.bg_border_gray_30)//修改背景色
        view.findViewById<TextView>(R.id.mTvOther).setTextColor(Color.parseColor("#333333"))
    }
}
