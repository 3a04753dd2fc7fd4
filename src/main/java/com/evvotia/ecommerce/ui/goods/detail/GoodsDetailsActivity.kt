/*
 * Holds the state of a goods detail screen as an activity that implements the view side of
 * GoodsDetailsContract, with a GoodsDetailsPresenter kept alongside. Its fields cover three detail
 * fragments and their titles, the add-to-cart bottom sheet with its type, service and
 * dispatch-address lists, the chosen SKU and item ids, additional-service prices and names, and
 * the running price figures. Companion fields are shared by every instance.
 */
package com.evvotia.ecommerce.ui.goods.detail

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.AppCompatRadioButton
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.evvotia.common.beans.ecommerce.CartResult
import com.evvotia.common.beans.ecommerce.CommentResult
import com.evvotia.common.beans.ecommerce.ConfirmOrderPriceData
import com.evvotia.common.beans.ecommerce.CustomerItem
import com.evvotia.common.beans.ecommerce.Goods
import com.evvotia.common.beans.ecommerce.GoodsInfo
import com.evvotia.common.beans.ecommerce.GoodsObject
import com.evvotia.common.beans.ecommerce.Result
import com.evvotia.common.beans.ecommerce.SalePlan
import com.evvotia.common.beans.ecommerce.SkuData
import com.evvotia.common.utils.SoftKeyBoardListener
import com.evvotia.common.utils.TimeUtils
import com.evvotia.ecommerce.R
import com.evvotia.ecommerce.base.BaseActivity
import com.evvotia.ecommerce.customView.MultipleTouchViewPager
import com.evvotia.ecommerce.customView.SlideDetailsLayout
import com.evvotia.ecommerce.ui.goods.detail.chooseDate.ChooseDateActivity
import com.evvotia.ecommerce.ui.goods.detail.comment.GoodsCommentFragment
import com.evvotia.ecommerce.ui.goods.detail.info.GoodsInfoFragment
import com.evvotia.ecommerce.ui.goods.detail.param.GoodsParamsFragment
import com.evvotia.ecommerce.ui.goods.shoppingCar.ShoppingCarActivity
import com.evvotia.ecommerce.ui.order.confirmOrder.ConfirmOrderChangedActivity
import com.evvotia.ecommerce.ui.user.address.AddressActivity
import com.evvotia.ecommerce.utils.Util
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.vondear.rxtool.RxKeyboardTool
import com.vondear.rxui.activity.AndroidBug5497Workaround
import com.wanglu.lib.Utils
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog
import java.sql.Timestamp
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import kotlin.math.abs
import kotlinx.android.synthetic.main.activity_goods_details.*
import org.simple.eventbus.EventBus
import org.simple.eventbus.Subscriber

class GoodsDetailsActivity : BaseActivity(), GoodsDetailsContract.View {
    var owner = ""
    var mGoodsDetailData: Result? = null

    private var isClientPrice = false

    private var mFragments: MutableList<Fragment> = ArrayList()

    /**
     * Tab titles of the three pages (info, params, comments), one per fragment in mFragments.
     */
    private val mTitles: List<String> by lazy { MTitlesProvider() }

    /**
     * Every lateinit field here throws UninitializedPropertyAccessException if read before it is
     * assigned.
     */
    private lateinit var goodsInfoFragment: GoodsInfoFragment

    private lateinit var goodsParamsFragment: GoodsParamsFragment

    private lateinit var goodsCommentFragment: GoodsCommentFragment

    private lateinit var presenter: GoodsDetailsPresenter

    lateinit var handle: Handler

    private var firstTitleAlpha = 0.0f

    private var titleAlpha = 0.0f

    lateinit var skuData: List<SkuData>

    private var isMultiDispatch = false

    lateinit var mAddCarDialog: BottomSheetDialog

    lateinit var mAddCarLayout: View

    private lateinit var mRvType: RecyclerView

    private lateinit var mRvAddress: RecyclerView

    lateinit var typeAdapter: GoodsTypeAdapter

    lateinit var additionalServiceAdapter: GoodsAdditionalServiceAdapter

    lateinit var goodsDispatchAddAdapter: GoodsDispatchAddAdapter

    private lateinit var mPickerDialog: DatePickerDialog

    /**
     * Additional prices are Float, whereas payNum, price and totalPrice below are Double.
     */
    var mAdditionalPrice = ArrayList<Float>()

    private var mRemovedAdditionalPrice = ArrayList<Float>()

    var mAdditionalPriceMap = HashMap<String, Float>()

    /**
     * mSkuId and itemId both start at -1 until assigned.
     */
    var mSkuId = -1

    var itemId = -1

    var additionServiceStr = ArrayList<String>()

    private var discountAdditionServiceStr = ArrayList<String>()

    var additionServiceIds = ArrayList<String>()

    var selectedAddress = ArrayList<CustomerItem>()

    private var dispatchType = "ziti"

    private val priceDetails = ArrayList<ConfirmOrderPriceData>()

    var addCarType = -1

    private var payNum = 0.0

    private var price = 0.0;

    private var totalPrice = 0.0;

    private var selectDate = ""

    val storeAmpleDescription: String = "库存充足"

    /**
     * A result handler must match this code to recognise the address picker's reply.
     */
    private val REQUEST_CODE = 1

    /**
     * These properties live on the class rather than on an instance, so values such as isEdit,
     * isReBuy and reBuyGoods persist across activity instances for the life of the process until
     * reset.
     */
    companion object {
        /**
         * Cart line being edited; GoodsSkuHandler prefills the sheet from it.
         */
        var goodsObject: GoodsObject? = null

        var isEdit = false

        var isReBuy = false

        var reBuyGoods: Goods? = null

        /**
         * Copied into the Result posted by updateCarComplete; -1 means no position has been set.
         */
        private var position = -1

        // 根据当前默认的sku值算出的件单换算系数；当不是双单位时，为固定值1.0；是双单为时，随着sku的变换而变化；
        var unit2ToUnit = 1.0


        /**
         * Sets edit mode and the goods object statically, then passes the item id and an auto_edit
         * flag as extras.
         */
        fun startGoodsDetailActivityWithEdit(context: Context, goodsObject: GoodsObject, position: Int) {
            isEdit = true

            this.goodsObject = goodsObject
            this.position = position
            val intent = Intent(context, GoodsDetailsActivity::class.java)
            intent.putExtra("id", goodsObject.item_id)
            intent.putExtra("auto_edit", true)
            context.startActivity(intent)
        }

        /**
         * Follows the same pattern for rebuy: the flag and the goods item are stored statically,
         * and the id and auto_rebuy are passed as extras.
         */
        fun startGoodsDetailActivityWithReBuy(context: Context, goodsObject: Goods) {
            isReBuy = true

            reBuyGoods = goodsObject
            val intent = Intent(context, GoodsDetailsActivity::class.java)
            intent.putExtra("id", goodsObject.item_id)
            intent.putExtra("auto_rebuy", true)
            context.startActivity(intent)
        }
    }

    /**
     * Pages come from mFragments by index, so page order equals insertion order in onCreate;
     * titles use the same index, so mTitles needs an entry per fragment.
     */
    inner class PagerAdapter : FragmentPagerAdapter(supportFragmentManager) {
        override fun getItem(position: Int): Fragment {
            return mFragments[position]
        }

        override fun getCount(): Int {
            return mFragments.size
        }

        override fun getPageTitle(position: Int): String {
            return mTitles[position]
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_goods_details)
        EventBus.getDefault().register(this)
        setToolbar(mToolbar, "", true)
        initDatePicker()
        isEdit = intent.getBooleanExtra("auto_edit", false)
        isReBuy = intent.getBooleanExtra("auto_rebuy", false)
        //软键盘相关适配
		window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        // Works together with SOFT_INPUT_ADJUST_RESIZE set on the line above so the content
        // resizes when the keyboard opens.
        AndroidBug5497Workaround.assistActivity(this)
        presenter = GoodsDetailsPresenter(this)
        goodsInfoFragment = GoodsInfoFragment()
        goodsParamsFragment = GoodsParamsFragment()
        goodsCommentFragment = GoodsCommentFragment()
        //重置布局状态
        mLayoutFirstTitle.tag = SlideDetailsLayout.Status.CLOSE
        //点击事件
        mTvConsult.setOnClickListener(OnCreateKefuClickListener(this))
        //详情页滚动监听，控制标题栏透明度
        goodsInfoFragment.setScrollListener(object :GoodsInfoFragment.ScrollListener{
            // The tag records the slide status; the pager listener reads it to decide whether
            // swiping pages may still fade the title in.
            override fun switchPage(status: SlideDetailsLayout.Status) {
                if(status== SlideDetailsLayout.Status.OPEN){
                    mLayoutFirstTitle.tag=SlideDetailsLayout.Status.OPEN
                    mLayoutTitle.alpha=1F
                    mLayoutFirstTitle.alpha=0F
                }else{
                    mLayoutFirstTitle.tag=SlideDetailsLayout.Status.CLOSE
                    mLayoutTitle.alpha=0F
                    mLayoutFirstTitle.alpha=1F
                }
            }

            // Example: offset 100, height 400 gives title alpha 0.25 and first-title alpha 1 -
            // 250/400 = 0.375. The first title fades 2.5 times faster and hits 0 at offset 160.
            // Both values are stored for the pager listener.
            override fun scroll(offset: Int, height: Int) {
                //滚动的时候全屏幕的蒙版自动关闭，   标题栏的透明度获取
                mLayoutTitle.alpha=abs(offset.toFloat() / height.toFloat())
                titleAlpha=mLayoutTitle.alpha
                //全屏幕蒙版的绘制
                mLayoutFirstTitle.alpha=1-abs(offset.toFloat() * 2.5F / height.toFloat())
                firstTitleAlpha = mLayoutFirstTitle.alpha
            }
        })
        //通过链接进入时从uri中取商品ID
        val data = intent.data
        // Deep links carry the id as the "id" query parameter. When it is missing, "-1" is used; a
        // non-numeric value makes toInt throw NumberFormatException. Plain launches read the "id"
        // int extra, also defaulting to -1.
        itemId = if (data != null) {
            (data.getQueryParameter("id") ?: "-1").toInt()
        } else {
            intent.getIntExtra("id", -1)
        }
        // Needs the resolved id, so it must come after the lookup above.
        goodsCommentFragment.itemId = itemId
        //给pagerAdapter添加信息
        mFragments.add(goodsInfoFragment)
        mFragments.add(goodsParamsFragment)
        mFragments.add(goodsCommentFragment)
        // Tabs follow fragment order: info, parameters, comments. A limit of 4 over three pages
        // keeps every page alive.
        mViewPager.adapter = PagerAdapter()
        mTabLayout.setupWithViewPager(mViewPager)
        mViewPager.offscreenPageLimit = 4
        //收藏商品点击
        toolbarCollect.setOnClickListener(object : View.OnClickListener{
            var drawable:Drawable? =null
            override fun onClick(v: View?) {
                // A count of 0 means not yet a favourite, so the click adds it; any other value
                // removes it. The local count and icons flip at once, without waiting for the
                // request's outcome.
                if (mGoodsDetailData == null) return
                when(mGoodsDetailData!!.collect_count){
                    0->{
                        drawable=resources.getDrawable(R.mipmap.icon_collected)
                        presenter.addCollect(itemId.toString())
                        mGoodsDetailData!!.collect_count=1
                        //选中收藏
                        mTvCollect.text="已收藏"
                        toolbarCollect.setImageResource(R.mipmap.icon_collected)
                        ivCollect.setImageResource(R.mipmap.icon_collectioned)
                    }
                    else -> {
                        drawable=resources.getDrawable(R.mipmap.icon_collect)
                        presenter.deleteCollect(itemId.toString())
                        mGoodsDetailData!!.collect_count=0
                        //不收藏
                        mTvCollect.text="收藏"
                        toolbarCollect.setImageResource(R.mipmap.icon_uncollection_alpha)
                        ivCollect.setImageResource(R.mipmap.icon_uncollection)
                    }
                }
                // Whichever branch ran, the chosen icon is placed above the label text.
                mTvCollect.setCompoundDrawablesWithIntrinsicBounds(null,drawable,null,null)
            }
        })
        //购物车
        mTvShoppingCar.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                startActivity(Intent(this@GoodsDetailsActivity,ShoppingCarActivity::class.java))
            }
        })
        mViewPager.addOnPageChangeListener(object :ViewPager.OnPageChangeListener{
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
                        // Only the swipe between page 0 and page 1 fades the titles. Example:
                        // offset 0.3 with titleAlpha 0.1 and status CLOSE sets title alpha 0.3. If
                        // firstTitleAlpha ≥ 0.3, the first title becomes 1 - 0.6 = 0.4.
                        if (position < 1) {
                            if (positionOffset >= titleAlpha) {
                                if (mLayoutFirstTitle.tag == SlideDetailsLayout.Status.CLOSE){
                                    mLayoutTitle.alpha = positionOffset
                                }
                            }
                            if (positionOffset <= firstTitleAlpha) {
                                mLayoutFirstTitle.alpha = 1 - positionOffset*2
                            }
                        }
            }

            override fun onPageSelected(position: Int) {
                //当前商品详情列表页面
                if(position==0 && mLayoutFirstTitle.tag == SlideDetailsLayout.Status.CLOSE){
                    mLayoutTitle.alpha=0F
                    mLayoutFirstTitle.alpha=firstTitleAlpha
                }else{
                    mLayoutTitle.alpha=1F
                    mLayoutFirstTitle.alpha=0F
                }
            }

            override fun onPageScrollStateChanged(state: Int) {
            }

        })
        //软键盘监听
        SoftKeyBoardListener.setListener(this,object : SoftKeyBoardListener.OnSoftKeyBoardChangeListener {
			// While the keyboard is up, the add-to-cart dialog's bottom bar and divider are
			// hidden, and keyBoardHide brings them back.
			override fun keyBoardShow(height: Int) {
                mAddCarLayout.findViewById<LinearLayout>(R.id.mLayoutBottom).visibility = View.GONE
                mAddCarLayout.findViewById<View>(R.id.mViewBottom).visibility = View.GONE
			}
			override fun keyBoardHide(height: Int) {
				mAddCarLayout.findViewById<LinearLayout>(R.id.mLayoutBottom).visibility = View.VISIBLE
                mAddCarLayout.findViewById<View>(R.id.mViewBottom).visibility = View.VISIBLE
			}
		})
        //添加购物车
        mTvAddCar.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                // Cart and buy-now open the same dialog; addCarType (1 = add to cart, 2 = buy now)
                // records which button opened it.
                addCarType = 1
                mAddCarDialog.show()
            }
        })
        mTvNowBuy.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                addCarType = 2
                mAddCarDialog.show()
            }
        })
        //点击事件
        toolbarMore.setOnClickListener(OnCreateShareClickListener(this))

        // The dialog is prepared before the three requests go out, all keyed by itemId, which is
        // -1 when no id was supplied.
        initDialog()
        presenter.getGoodsDetails(itemId)
        presenter.getGoodsSku( itemId)
        presenter.getComment(itemId)
    }

    /**
     * Must run before the sheet is shown, because every lateinit view and adapter used by the
     * listeners is assigned here.
     */
    private fun initDialog() {
        // 请空数据
        GoodsTypeAdapter.selectedSkuData.clear()
        GoodsTypeAdapter.skuData.clear()
        GoodsTypeAdapter.storeZeroSku.clear()
        GoodsTypeAdapter.skuList.clear()
        mAddCarDialog = BottomSheetDialog(this@GoodsDetailsActivity, R.style.DialogStyle)
        // The view is inflated with no parent because the BottomSheetDialog supplies its own
        // container; the annotation only silences the lint warning for that.
        @SuppressLint("InflateParams")
        mAddCarLayout = layoutInflater.inflate(R.layout.view_goods_sku, null)
        mAddCarDialog.setContentView(mAddCarLayout)
        // Opens the sheet fully expanded rather than peeking.
        mAddCarDialog.behavior.state = BottomSheetBehavior.STATE_EXPANDED
        // On every dismiss, the views under mRoot are reset through cleanAll, so reopening starts
        // from empty inputs.
        mAddCarDialog.setOnDismissListener {
            cleanAll(mAddCarLayout.findViewById(R.id.mRoot) as ViewGroup)
        }
        // Leaves 120dp of screen above the sheet, e.g. a 2000px-high screen at density 3 gives
        // 2000 - 360 = 1640px.
        mAddCarLayout.layoutParams.height = Utils.getScreenHeight(this@GoodsDetailsActivity) - Utils.dp2px(this@GoodsDetailsActivity, 120)
        // 商品类型
        mRvType = (mAddCarLayout.findViewById(R.id.mRvGoodsType) as RecyclerView).apply {
            layoutManager = LinearLayoutManager(this@GoodsDetailsActivity)
            typeAdapter = GoodsTypeAdapter(R.layout.adapter_goods_type)
            adapter = typeAdapter
        }

        // Goods with day-age delivery pick a date in mPickerDialog, limited to today or later.
        // Other goods open ChooseDateActivity with request code 2, passing the goods id, the SKU
        // and the current date text as the start date.
        mAddCarLayout.findViewById<TextView>(R.id.mTvDispatchTime).setOnClickListener {
            if (mGoodsDetailData!!.is_age_delivery == 1) {
                mPickerDialog.setMinDate(Calendar.getInstance())
                mPickerDialog.show(supportFragmentManager.beginTransaction(), "")
            } else {
                val intent = Intent(this, ChooseDateActivity::class.java)
                intent.putExtra("goods_id", itemId)
                intent.putExtra("sku_id", mSkuId)
                intent.putExtra("start_date", mAddCarLayout.findViewById<TextView>(R.id.mTvDispatchTime).text.toString())
                startActivityForResult(intent, 2)
            }
        }
        typeAdapter.setSkuChangedInterface(object : GoodsTypeAdapter.SkuChangedInterface {
            override fun onChanged() {
                // A full selection means the count of chosen values equals the spec count of the
                // first SKU. Both lists are compared after sorting, so click order does not
                // matter: chosen ["L","red"] matches a SKU with ["red","L"].
                if (GoodsTypeAdapter.selectedSkuData.size == skuData[0].spec_desc.spec_value.size) {
                    for (data in skuData) {
                        if (data.spec_desc.spec_value.sorted() == GoodsTypeAdapter.selectedSkuData.sorted()) {
                            // 已经选中所有规格，可进行加入操作
                            mSkuId = data.sku_id
                            // The conversion factor is kept for the give-amount math at confirm
                            // time and is passed to the address adapter.
                            unit2ToUnit = data.unit2_to_unit
                            goodsDispatchAddAdapter.unit2ToUnit = unit2ToUnit
                            RxKeyboardTool.hideKeyboard(this@GoodsDetailsActivity, mAddCarLayout.findViewById(R.id.mEtMarketPrice))
                            // The price is overwritten only while the field is disabled, so a
                            // price the user was allowed to type is not replaced; the value is
                            // shown with two decimals, e.g. "12.5" becomes "12.50".
                            if (!mAddCarLayout.findViewById<EditText>(R.id.mEtMarketPrice).isEnabled) {
                                mAddCarLayout.findViewById<EditText>(R.id.mEtMarketPrice).setText(String.format("%.2f", data.price.toFloat()))
                                // Goods for which Util.checkIsChicken is true always show "0.00
                                // 元/unit". Others show mkt_price when owner is "other", otherwise
                                // price.
                                mAddCarLayout.findViewById<TextView>(R.id.mTvGoodsPrice).text = if (Util.checkIsChicken(mGoodsDetailData!!.syscategory_cat.item_model)) "0.00 元/${mGoodsDetailData!!.unit}" else "¥${
                                    String.format(
                                        "%.2f", if (owner ==
                                            "other"
                                        ) data.mkt_price.toFloat() else data.price.toFloat()
                                    )
                                } 元/${mGoodsDetailData!!.unit}"
                            }
                            // Quantity entry is unlocked only after a complete SKU match; the
                            // partial-selection branch locks it again.
                            mAddCarLayout.findViewById<EditText>(R.id.mEtPayNum).isEnabled = true
                            // The customer price is filled from mkt_price only when the field is
                            // not editable, using the same rule as the market price.
                            if (!mAddCarLayout.findViewById<EditText>(R.id.mEtCustomerPrice).isEnabled) {
                                mAddCarLayout.findViewById<EditText>(R.id.mEtCustomerPrice).setText(String.format("%.2f", data.mkt_price.toFloat()))
                            }

                            // Goods with date-based stock take both stock and default date from
                            // the first sale plan. With no plan, stock shows "0", confirm is
                            // disabled and the date falls back to today's device date.
                            if (mGoodsDetailData!!.is_date_effect_stock == 1) {
                                if (data.sale_plan != null && data.sale_plan.isNotEmpty()) {
                                    mAddCarLayout.findViewById<TextView>(R.id.mTvStore).text = Util.formatNum(mGoodsDetailData!!.unit, data.sale_plan[0].realStore)
                                    mAddCarLayout.findViewById<TextView>(R.id.mTvDispatchTime).text = data.sale_plan[0].date
                                    mAddCarLayout.findViewById<TextView>(R.id.mTvDispatchTime).isEnabled = true
                                    setTotalPrice()
                                    enableConfirm()
                                } else {
                                    mAddCarLayout.findViewById<TextView>(R.id.mTvStore).text = "0"
                                    disableConfirm()
                                    mAddCarLayout.findViewById<TextView>(R.id.mTvDispatchTime).text = TimeUtils.getDeviceTimeOfYMD()
                                }
                            } else {
                                // Goods without date-based stock take the SKU's realStore as the
                                // available stock.
                                mAddCarLayout.findViewById<TextView>(R.id.mTvStore).text = Util.formatNum(mGoodsDetailData!!.unit, data.realStore.toString())
                                setTotalPrice()
                                enableConfirm()
                            }
                        }
                    }
                } else {
                    // 当前选中一个或多个，但是未全部选中时根据skuList算出当前选中 一项或多项后 未被选中的
                    GoodsTypeAdapter.storeZeroSku.clear()
                    for (s in GoodsTypeAdapter.selectedSkuData) {
                        for (data in skuData) {
                            if (data.spec_desc.spec_value.contains(s)) {
                                if (data.store <= 0) {
                                    // 查看所选项中是否有值为0的store
                                    val list = ArrayList<String>()
                                    list.addAll(data.spec_desc.spec_value)
                                    list.removeAll(GoodsTypeAdapter.selectedSkuData)
                                    GoodsTypeAdapter.storeZeroSku.addAll(list)
                                }
                            }
                        }

                    }
                    // 重置数据，等待重新选择
                    mAddCarLayout.findViewById<EditText>(R.id.mEtMarketPrice).setText("")
                    mAddCarLayout.findViewById<TextView>(R.id.mTvStore).text = ""
                    mAddCarLayout.findViewById<EditText>(R.id.mEtPayNum).isEnabled = false
                    // The headline price is built from the first SKU through Util.formatMoney. A
                    // result containing "时价" is shown as "0.00 元/unit" instead.
                    mAddCarLayout.findViewById<TextView>(R.id.mTvGoodsPrice).text = Util.formatMoney(mGoodsDetailData!!.syscategory_cat.item_model, if (owner == "other") skuData[0].mkt_price else skuData[0].price, mGoodsDetailData!!.price_range, mGoodsDetailData!!.unit).let {
                        if (it.contains("时价")) {
                            "0.00 元/${mGoodsDetailData!!.unit}"
                        } else {
                            it
                        }
                    }
                }
            }
        })
        mRvAddress = mAddCarLayout.findViewById<RecyclerView>(R.id.mRvAddress)
        goodsDispatchAddAdapter = GoodsDispatchAddAdapter()
        mRvAddress.adapter = goodsDispatchAddAdapter
        goodsDispatchAddAdapter.setNewData(selectedAddress)
        mRvAddress.layoutManager = LinearLayoutManager(this@GoodsDetailsActivity)
        // Deleting an address row removes it from the shared list and writes the remaining
        // quantity total into the pay field. E.g. nums "2" and "3.5" give "5.5", and no rows left
        // gives "0.0".
        goodsDispatchAddAdapter.setOnItemChildClickListener { adapter, view, position ->
            view.isFocusable = false
            mRvAddress.isFocusable = true
            RxKeyboardTool.hideKeyboard(this@GoodsDetailsActivity, mRvAddress)
            selectedAddress.remove(selectedAddress[position])
            goodsDispatchAddAdapter.notifyDataSetChanged()
            // 算出删除后剩余收货地址商品数量合计
            val leftCustomerNum = selectedAddress.asSequence().map { it.num.toFloat() }.toList().sum()
            mAddCarLayout.findViewById<EditText>(R.id.mEtPayNum).setText("$leftCustomerNum")
            // The add button stays visible in multi-dispatch mode or when no address is left. Its
            // label changes to "continue adding" once at least one address exists; in single mode
            // with one address it is hidden.
            if (isMultiDispatch || selectedAddress.size == 0) {
                mAddCarLayout.findViewById<TextView>(R.id.mTvAddAddress).visibility = View.VISIBLE
                if (selectedAddress.size > 0) {
                    mAddCarLayout.findViewById<TextView>(R.id.mTvAddAddress).text = "继续添加收货地址"
                } else {
                    mAddCarLayout.findViewById<TextView>(R.id.mTvAddAddress).text = "添加收货地址"
                }

            } else {
                mAddCarLayout.findViewById<TextView>(R.id.mTvAddAddress).visibility = View.GONE
            }
        }
        // Editing a row's quantity repeats the same summation, so the pay field always equals the
        // total across addresses.
        goodsDispatchAddAdapter.changedInterface = object : GoodsDispatchAddAdapter.NumChangedInterface {
            override fun onNumChanged() {
                // 算出当前剩余收货地址商品数量合计
                val leftCustomerNum = selectedAddress.asSequence().map { it.num.toFloat() }.toList().sum()
                mAddCarLayout.findViewById<EditText>(R.id.mEtPayNum).setText("$leftCustomerNum")
            }
        }
        mAddCarLayout.findViewById<TextView>(R.id.mTvAddAddress).setOnClickListener {
            startAddressActivity()
        }
        mAddCarLayout.findViewById<ImageView>(R.id.mIvClose).setOnClickListener {
            mAddCarDialog.dismiss()
        }
        mAddCarLayout.findViewById<TextView>(R.id.mTvConfirm).setOnClickListener {
            // Stock is read back from the displayed text rather than from the SKU. For the
            // "limitless" store type it becomes Float.MAX_VALUE, so the stock comparisons below
            // cannot fail.
            val mActualNum = mAddCarLayout.findViewById<TextView>(R.id.mTvStore).text.toString()
            var itemStore = mActualNum
            if (mGoodsDetailData!!.store_type?.isNotEmpty() == true && mGoodsDetailData!!.store_type == "limitless") {
                itemStore = "${Float.MAX_VALUE}"
            }
            val buyNum = mAddCarLayout.findViewById<EditText>(R.id.mEtPayNum).text.toString()
            val itemPrice = mAddCarLayout.findViewById<EditText>(R.id.mEtMarketPrice).text.toString()
            val customerPrice = mAddCarLayout.findViewById<EditText>(R.id.mEtCustomerPrice).text.toString()
            val expectTime =mAddCarLayout.findViewById<TextView>(R.id.mTvDispatchTime).text.toString()
            var giveNum = "0"
            var remaNum = "0"
            val dispatchCustomerNum = selectedAddress.asSequence().map { it.num.toFloat() }.toList().sum()
            var address = ""
            var days = ""
            // For date-based or day-age goods, the chosen date is converted to seconds and
            // compared with getNowTime(); if now is later, a toast is shown and nothing is sent.
            if(mGoodsDetailData!!.is_date_effect_stock == 1||mGoodsDetailData!!.is_age_delivery == 1) {
                var expectTimeOfSeconds = TimeUtils.getLongTimeOfYMD(expectTime) / 1000
                var nowTime = getNowTime()
                Log.e("查看时间", "expectTime:" + expectTimeOfSeconds + "  nowTime:" + nowTime)
                if (nowTime > expectTimeOfSeconds) {
                    val toast = Toast.makeText(this, "商品配送日期错误，请修改", Toast.LENGTH_SHORT)
                    toast.show()
                    return@setOnClickListener
                }
            }
            // Checks run in a fixed order and stop at the first failure: quantity entered, stock
            // present, quantity within stock, price entered, address chosen, address total
            // non-zero, then address total within stock.
            if (buyNum.isEmpty()) {
                val toast = Toast.makeText(this, "请输入正确的购买量", Toast.LENGTH_SHORT)
                toast.show()
            } else if (itemStore.isEmpty()) {
                val toast = Toast.makeText(this, "请输入正确的购买量", Toast.LENGTH_SHORT)
                toast.show()
            } else if (buyNum.toFloat() > itemStore.toFloat()) {
                val toast = Toast.makeText(this, "请输入正确的购买量", Toast.LENGTH_SHORT)
                toast.show()
            } else if (itemPrice.isEmpty()) {
                val toast = Toast.makeText(this, "请输入正确的超市价", Toast.LENGTH_SHORT)
                toast.show()
            } else if (selectedAddress.isEmpty()) {
                val toast = Toast.makeText(this, "请选择收货地址", Toast.LENGTH_SHORT)
                toast.show()
            } else if (dispatchCustomerNum == 0f) {
                val toast = Toast.makeText(this, "请确认数量", Toast.LENGTH_SHORT)
                toast.show()
            } else if (dispatchCustomerNum + remaNum.toFloat() > itemStore.toFloat()) {
                showMsg("库存不足，请联系卖家！")
            } else {
                // A visible give section requires a give amount, and the address total plus
                // consume plus give must stay within stock.
                if (mAddCarLayout.findViewById<LinearLayout>(R.id.mLayoutGive).visibility == View.VISIBLE) {
                    // 如果有赠送量
                    giveNum = mAddCarLayout.findViewById<EditText>(R.id.mEtGive).text.toString()
                    if (giveNum.isEmpty()) {
                        showMsg("请输入正确的赠送量")
                        return@setOnClickListener
                    } else if (dispatchCustomerNum + remaNum.toFloat() + giveNum.toFloat() > itemStore.toFloat()) {
                        showMsg("库存不足，请联系卖家！")
                        return@setOnClickListener
                    }
                }
                // A visible consume section likewise requires a value and checks the address total
                // plus give plus consume against stock.
                if (mAddCarLayout.findViewById<LinearLayout>(R.id.mLayoutConsume).visibility == View.VISIBLE) {
                    // 如果有损耗量
                    remaNum = mAddCarLayout.findViewById<EditText>(R.id.mEtConsume).text.toString()
                    if (remaNum.isEmpty()) {
                        showMsg("请输入正确的路耗量")
                        return@setOnClickListener
                    } else if (dispatchCustomerNum + giveNum.toFloat() + remaNum.toFloat() > itemStore.toFloat()) {
                        showMsg("库存不足，请联系卖家！")
                        return@setOnClickListener
                    }
                }
                // When the dispatch-date row is shown, an empty date stops the submit.
                if (mAddCarLayout.findViewById<LinearLayout>(R.id.mLayoutDispatchTime).visibility
                    == View.VISIBLE
                ) {
                    // 如果期望配送日期有值
                    if (expectTime.isEmpty()) {
                        showMsg("请选择正确的日期")
                        return@setOnClickListener
                    }
                }
                // Single dispatch sends only the first address id. Multi dispatch appends a comma
                // after each id, e.g. ids 5 and 7 give "5,7,".
                if (!isMultiDispatch) {
                    address = selectedAddress[0].addr_id.toString()
                } else {
                    selectedAddress.asSequence().map { it.addr_id.toString() }.toList().forEach {
                        address += "$it,"
                    }
                }
                // An empty dispatch price is sent as "0.00".
                val dispatchPrice = if (mAddCarLayout.findViewById<EditText>(R.id.mEtDispatchPrice).text.toString().isEmpty()) {
                    "0.00"
                } else {
                    mAddCarLayout.findViewById<EditText>(R.id.mEtDispatchPrice).text.toString()
                }
                // Day-age goods need a day count that is present and not zero; it is sent as
                // typed.
                if (mGoodsDetailData!!.is_age_delivery == 1) {
                    if (mAddCarLayout.findViewById<EditText>(R.id.mEtDays).text.toString().isEmpty()) {
                        showMsg("请输入正确日龄")
                        return@setOnClickListener
                    } else if (mAddCarLayout.findViewById<EditText>(R.id.mEtDays).text.toString().toInt() == 0) {
                        showMsg("请输入正确日龄")
                        return@setOnClickListener
                    }
                    days = mAddCarLayout.findViewById<EditText>(R.id.mEtDays).text.toString()
                }
                // All three calls clamp a negative date timestamp to 0 seconds. The give amount is
                // multiplied by unit2ToUnit, with 0 treated as 1; e.g. give "2" with factor 0.5
                // sends "1.0".
                if (addCarType == 1) {
                    // 普通购物车
                    presenter.addShopCar("item", "cart",
                        Util.getUserId(),
                        buyNum.toFloat(), mSkuId,
                        additionServiceIds.joinToString(","), if (TimeUtils.getLongTimeOfYMD(expectTime) / 1000L < 0) 0 else TimeUtils.getLongTimeOfYMD(expectTime) / 1000L,
                        customerPrice, itemPrice, (giveNum.toFloat() * if (unit2ToUnit == 0.0) 1.0 else unit2ToUnit).toString(), remaNum, dispatchPrice, dispatchType, address, owner, days)
                } else if (addCarType == 2) {
                    // 快速购物车
                    presenter.addShopCar("item", "fastcart",
                        Util.getUserId(),
                        buyNum.toFloat(), mSkuId,
                        additionServiceIds.joinToString(","), if (TimeUtils.getLongTimeOfYMD(expectTime) / 1000L < 0) 0 else TimeUtils.getLongTimeOfYMD(expectTime) / 1000L,
                        customerPrice, itemPrice, (giveNum.toFloat() * if (unit2ToUnit == 0.0) 1.0 else unit2ToUnit).toString(), remaNum, dispatchPrice, dispatchType, address, owner, days)
                } else if (isEdit) {
                    // 编辑购物车
                    presenter.updateShopCarGoods(goodsObject!!.cart_id.toString(), "item", "cart",
                        Util.getUserId(),
                        buyNum.toFloat(), mSkuId,
                        additionServiceIds.joinToString(","), if (TimeUtils.getLongTimeOfYMD(expectTime) / 1000L < 0) 0 else TimeUtils.getLongTimeOfYMD(expectTime) / 1000L,
                        customerPrice, itemPrice, (giveNum.toFloat() * if (unit2ToUnit == 0.0) 1.0 else unit2ToUnit).toString(), remaNum, dispatchPrice, dispatchType, address, owner, days)
                }
            }
        }
        // 附加服务
        additionalServiceAdapter = GoodsAdditionalServiceAdapter()
        // The additional-service list gets its adapter and a vertical layout here; its choices
        // feed additionServiceIds.
        mAddCarLayout.findViewById<RecyclerView>(R.id.mRvAdditionalService).adapter = additionalServiceAdapter
        mAddCarLayout.findViewById<RecyclerView>(R.id.mRvAdditionalService).layoutManager = LinearLayoutManager(this)
        // Seller dispatch makes the dispatch price editable and posts "免运费". Self-pickup clears
        // and locks the field; because the clear fires the text watcher, which posts "免运费" first,
        // "自提" is the last value posted.
        mAddCarLayout.findViewById<RadioGroup>(R.id.mRgDispatch).setOnCheckedChangeListener { group, checkedId ->
            when (checkedId) {
                R.id.mRbSellerDispatch -> {
                    mAddCarLayout.findViewById<EditText>(R.id.mEtDispatchPrice).isEnabled = true

                    dispatchType = "seller"
                    EventBus.getDefault().post("免运费", "change_dispatch_price")
                }
                R.id.mRbSelfTake -> {
                    dispatchType = "ziti"
                    mAddCarLayout.findViewById<EditText>(R.id.mEtDispatchPrice).setText("")
                    mAddCarLayout.findViewById<EditText>(R.id.mEtDispatchPrice).isEnabled = false
                    EventBus.getDefault().post("自提", "change_dispatch_price")
                }
            }
        }
        mAddCarLayout.findViewById<EditText>(R.id.mEtDispatchPrice).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            // Every edit posts the dispatch price, with empty or exactly "0" mapped to "免运费"
            // ("0.00" is posted as typed), and then recomputes the total through setTotalPrice.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                val text = mAddCarLayout.findViewById<EditText>(R.id.mEtDispatchPrice).text.toString()
                EventBus.getDefault().post(if (text.isEmpty() || text == "0") "免运费" else text, "change_dispatch_price")
                setTotalPrice()
            }

        })
    }

    /**
     * The disabled state always sets isEnabled and the colorBC background together, so the look
     * matches the behaviour.
     */
    fun disableConfirm(){
        mAddCarLayout.findViewById<TextView>(R.id.mTvConfirm).isEnabled=false
        mAddCarLayout.findViewById<TextView>(R.id.mTvConfirm).setBackgroundColor(this.resources.getColor(R.color.colorBC))
    }
    fun enableConfirm(){
        mAddCarLayout.findViewById<TextView>(R.id.mTvConfirm).isEnabled=true
        mAddCarLayout.findViewById<TextView>(R.id.mTvConfirm).setBackgroundColor(this.resources.getColor(R.color.myYellowColor))
    }

    private fun startAddressActivity(){
        val intent = Intent(this@GoodsDetailsActivity, AddressActivity::class.java)
        intent.putParcelableArrayListExtra("selected_add", selectedAddress)
        intent.putExtra("isMultiDispatch", isMultiDispatch)
        intent.putExtra("owner", owner)
        // The !! throws NullPointerException if the detail data has not been set yet.
        intent.putExtra("model",mGoodsDetailData!!.syscategory_cat.item_model)
        startActivityForResult(intent, REQUEST_CODE)
    }
    /**
     * The color argument is not used. From Lollipop on, the status bar is made fully transparent.
     */
    override fun setStatusBarColor(color: Int) {
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.LOLLIPOP){
            val window = this.window
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            // 设置状态栏的颜色
            window.statusBarColor = 0
            // 设置状态栏字体颜色
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // From M on, the light-status-bar flag draws dark icons. LAYOUT_FULLSCREEN lets
                // content extend beneath the bar.
                window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
            } else {
                // Below M there is no light-status-bar flag, so only the layout flags apply.
                window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
            }
        }
    }

    override fun setGoodsDetails(data: Result) {
        mGoodsDetailData = data
        // A null status is handled the same as "instock". finish() only asks the activity to
        // close, so the rest of this method still runs.
        if (data.approve_status == "instock" || data.approve_status == null) {
            Toast.makeText(this, "该商品已下架", Toast.LENGTH_SHORT).show()
            finish()
        }
        // Example: is_need_qualification 1 with qualification id 0 gives "other"; any other
        // combination gives "self".
        owner = if (mGoodsDetailData?.qualifications?.is_need_qualification == 1 && mGoodsDetailData?.qualifications?.id == 0) {
            "other"
        } else {
            "self"
        }
        // Both flags are true only when the value is exactly 1.
        isMultiDispatch = data.is_multi_receiver == 1
        isClientPrice = data.is_client_price == 1
        goodsInfoFragment.setData(data)
        goodsParamsFragment.setData(data.params)
        //是否收藏该商品
        val drawableCollect: Drawable =
            resources.getDrawable(if (data.collect_count == 0) R.mipmap.icon_collect else R.mipmap.icon_collected)
        findViewById<TextView>(R.id.mTvCollect).text = if (data.collect_count == 0) "收藏" else "已收藏"
        //根据是否收藏切换收藏图标
        if (data.collect_count == 0) {//未收藏
            findViewById<ImageView>(R.id.toolbarCollect).setImageResource(R.mipmap.icon_uncollection_alpha)
            findViewById<ImageView>(R.id.ivCollect).setImageResource(R.mipmap.icon_uncollection)
        } else {
            findViewById<ImageView>(R.id.toolbarCollect).setImageResource(R.mipmap.icon_collected)
            findViewById<ImageView>(R.id.ivCollect).setImageResource(R.mipmap.icon_collectioned)
        }
        findViewById<TextView>(R.id.mTvCollect).setCompoundDrawablesWithIntrinsicBounds(null, drawableCollect, null, null)
        //商品名字
        mAddCarLayout.findViewById<TextView>(R.id.mTvGoodsName).text = data.title

        //商品describe
        mAddCarLayout.findViewById<TextView>(R.id.mTvGoodsIntro).text = data.sub_title

        //商品logo
        Util.displayImg(this, data.image_default_id ?: "", mAddCarLayout.findViewById(R.id.mIvGoods))
        //是否显示交货时间，显示低商家配送地址的时候
        if (mGoodsDetailData!!.is_date_effect_stock != 1) {//保质期
            // The dispatch-time row is hidden only when neither is_date_effect_stock nor
            // is_age_delivery equals 1.
            if (mGoodsDetailData!!.is_age_delivery != 1) {//距下单日
                mAddCarLayout.findViewById<LinearLayout>(R.id.mLayoutDispatchTime).visibility =
                    View.GONE
            }
        }
        //商品规格
        if (mGoodsDetailData!!.spec_desc == null || mGoodsDetailData!!.spec_desc.isEmpty()) {
            // A null or empty spec list hides the type selector instead of giving the adapter
            // empty data.
            mRvType.visibility = View.GONE
        } else {
            typeAdapter.setNewData(mGoodsDetailData!!.spec_desc)
        }

        // shipping_type is comma-separated. For example "seller,ziti" gives two modes and
        // dispatchType becomes "seller".
        val deliveryType = mGoodsDetailData!!.shipping_type.split(",")//配送方式，只有只自提也送货
        if (deliveryType.isNotEmpty()) {
            dispatchType = deliveryType[0]
        }
        // Exactly one delivery mode: the panel is set to that mode.
        if (deliveryType.size == 1) {//商品只有自提或者送货中的一种
            dispatchType = deliveryType[0]
            // Seller delivery with shippingfee_method 1 is free delivery, so the freight row is
            // hidden and the fee is set to "0".
            if (deliveryType[0] == "seller" && mGoodsDetailData!!.shippingfee_method == 1) {//商家包邮，隐藏运费的输入栏
                mAddCarLayout.findViewById<LinearLayout>(R.id.mLayoutWuLiu).visibility =
                    View.GONE
                mAddCarLayout.findViewById<RadioButton>(R.id.mRbSellerDispatch).isChecked = true
                mAddCarLayout.findViewById<EditText>(R.id.mEtDispatchPrice).setText("0")
            } else if (deliveryType[0] == "seller" && mGoodsDetailData!!.shippingfee_method != 1) {//不包邮要输入运费
                mAddCarLayout.findViewById<AppCompatRadioButton>(R.id.mRbSelfTake).visibility =
                    View.GONE
                mAddCarLayout.findViewById<RadioButton>(R.id.mRbSellerDispatch).isChecked = true
            } else if (deliveryType[0] == "ziti") {
                mAddCarLayout.findViewById<LinearLayout>(R.id.mLayoutWuLiu).visibility =
                    View.GONE
                mAddCarLayout.findViewById<LinearLayout>(R.id.mLayoutSeller).visibility =
                    View.GONE
                mAddCarLayout.findViewById<RadioButton>(R.id.mRbSellerDispatch).visibility =
                    View.GONE
                mAddCarLayout.findViewById<AppCompatRadioButton>(R.id.mRbSelfTake).isChecked = true
            }
        } else if (deliveryType.size == 2) {//商品两种配送方式都有，隐藏送货地址的选项
            if (mGoodsDetailData!!.shippingfee_method == 1) {
                dispatchType = deliveryType[0]
                mAddCarLayout.findViewById<LinearLayout>(R.id.mLayoutSeller).visibility =
                    View.GONE
                mAddCarLayout.findViewById<EditText>(R.id.mEtDispatchPrice).setText("0")
            }
        }
        if (data.additional_service == null || data.additional_service.isEmpty()) {
            mAddCarLayout.findViewById<TextView>(R.id.mTvAdditional).visibility = View.GONE
            mAddCarLayout.findViewById<TextView>(R.id.mTvAdditional).visibility = View.GONE
        } else {
            // A child_ids value of "0" marks a single service. Any other value is a
            // comma-separated list of item ids that make up a bundle.
            val hasChildrenAddition = data.additional_service.filter { it.child_ids != "0" }
            val additionData = data.additional_service.filter { it.child_ids == "0" }
            // Only single services are listed. Bundles are never picked directly; they are found
            // from what the user has ticked.
            additionalServiceAdapter.setNewData(additionData)
            additionalServiceAdapter.unit = mGoodsDetailData!!.unit
            additionalServiceAdapter.checkedAdditionalInterface = object :
                GoodsAdditionalServiceAdapter.CheckedAdditionalInterface {
                // position indexes additionData, the list given to the adapter.
                override fun onChecked(isChecked: Boolean, position: Int) {
                    //每次点击之前清空之前选择的数据，重新获取
                    additionServiceIds.clear()
                    mAdditionalPrice.clear()
                    additionServiceStr.clear()
                    mAdditionalPriceMap.clear()
                    discountAdditionServiceStr.clear()
                    mRemovedAdditionalPrice.clear()
                    additionData[position].isChecked = isChecked
                    for (bean in additionData) {
                        if (bean.isChecked) {
                            additionServiceIds.add(bean.item_id.toString())
                            additionServiceStr.add(bean.title)
                            mAdditionalPrice.add(bean.price.toFloat())
                            mAdditionalPriceMap[bean.item_id.toString()] = bean.price.toFloat()
                        }

                    }
                    // Example: items 11 (price 30) and 12 (price 20) are ticked, and a bundle with
                    // child_ids "11,12" costs 40. The ids become [bundle id], mAdditionalPrice
                    // becomes [40] and mRemovedAdditionalPrice becomes [10].
                    for (bean in hasChildrenAddition) {//优店套餐价格
                        val items = bean.child_ids.split(",")
                        var price = 0f
                        if (additionServiceIds.containsAll(items)) {//选择了整套服务
                            // The member ids are swapped for the bundle id, so the selected ids
                            // name the bundle and not its parts.
                            additionServiceIds.removeAll(items)
                            additionServiceIds.add(bean.item_id.toString())
                            for (item in items) {
                                // Each member id was put into the map in the loop above at the
                                // same time it was added to additionServiceIds.
                                price += mAdditionalPriceMap[item]!!
                                // remove(Float) deletes the first element that equals this value,
                                // not an element at a position.
                                mAdditionalPrice.remove(mAdditionalPriceMap[item]!!)
                            }
                            mAdditionalPrice.add(bean.price.toFloat())//加上优店套组的价格
                            mRemovedAdditionalPrice.add(price - bean.price.toFloat())//记录优店套组优惠的差价
                            discountAdditionServiceStr.add(bean.title)
                            // Each bundle sets this visibility in turn, in the order of
                            // hasChildrenAddition.
                            mAddCarLayout.findViewById<FrameLayout>(R.id.mLayoutDiscountGroup).visibility =
                                View.VISIBLE
                            // Scrolls the panel down by 100 pixels once a bundle matches.
                            mAddCarLayout.findViewById<NestedScrollView>(R.id.mScrollView).scrollBy(
                                0,
                                100
                            )
                        } else if (discountAdditionServiceStr.isEmpty()) {
                            mAddCarLayout.findViewById<FrameLayout>(R.id.mLayoutDiscountGroup).visibility =
                                View.GONE
                        }

                    }
                    Log.d("112233", "--------------ids = [${additionServiceIds.joinToString(",")}]")
                    Log.d("112233", "--------------price = [${mAdditionalPrice.sum()}]")
                    // Example: ticking two services shows "A+B"; ticking none shows "无". The names
                    // stay separate even when they form a bundle.
                    if (additionServiceStr.isNotEmpty()) {
                        goodsInfoFragment.setAdditionStr(additionServiceStr.joinToString("+"))
                    } else {
                        goodsInfoFragment.setAdditionStr("无")
                    }
                    // Called after the lists are rebuilt, so the total uses the new selection.
                    setTotalPrice()
                }

            }
        }
        goodsDispatchAddAdapter.unit = mGoodsDetailData!!.unit
        //是否显示库存
        mAddCarLayout.findViewById<LinearLayout>(R.id.mLayoutStore).visibility =
            if (mGoodsDetailData!!.is_show_stock == 1 || mGoodsDetailData!!.store_type == "limitless") View.VISIBLE else View.GONE
        mAddCarLayout.findViewById<TextView>(R.id.mTvStoreUnit).text = mGoodsDetailData!!.unit
        mAddCarLayout.findViewById<TextView>(R.id.mTvPayNumUnit).text = mGoodsDetailData!!.unit
        mAddCarLayout.findViewById<TextView>(R.id.mTvConsumeUnit).text = mGoodsDetailData!!.unit
        // The free-quantity unit falls back to unit when unit2 is null or empty.
        mAddCarLayout.findViewById<TextView>(R.id.mTvGiveUnit).text = if ((mGoodsDetailData!!.unit2 != null) && (mGoodsDetailData!!.unit2.isNotEmpty())) {
            mGoodsDetailData!!.unit2
        } else {
            mGoodsDetailData!!.unit
        }
        mAddCarLayout.findViewById<TextView>(R.id.mTvMarketPriceUnit).text =
            "元/${mGoodsDetailData!!.unit}"
        mAddCarLayout.findViewById<TextView>(R.id.mTvCustomerPriceUnit).text =
            "元/${mGoodsDetailData!!.unit}"
        goodsDispatchAddAdapter.unit2 = mGoodsDetailData!!.unit2
        //是否需要填写耗损
        mAddCarLayout.findViewById<LinearLayout>(R.id.mLayoutConsume).visibility = if (mGoodsDetailData!!.is_wastage == 1) View.VISIBLE else View.GONE
        // The wastage field can be edited only when is_wastage_variable is 1; if it can't, its
        // text is cleared.
        mAddCarLayout.findViewById<EditText>(R.id.mEtConsume).isEnabled = mGoodsDetailData!!.is_wastage_variable == 1
        if (mAddCarLayout.findViewById<EditText>(R.id.mEtConsume).isEnabled == false) {
            mAddCarLayout.findViewById<EditText>(R.id.mEtConsume).setText("")
        }
        //是否需要填写赠送数量
        mAddCarLayout.findViewById<LinearLayout>(R.id.mLayoutGive).visibility = if (mGoodsDetailData!!.is_free_num == 1) View.VISIBLE else View.GONE
        // The free quantity can be edited only when is_free_num_variable is 1; its text is left as
        // it is.
        mAddCarLayout.findViewById<EditText>(R.id.mEtGive).isEnabled = mGoodsDetailData!!.is_free_num_variable == 1
        //是否显示交货时间，显示低商家配送地址的时候
        mAddCarLayout.findViewById<LinearLayout>(R.id.mLayoutDays).visibility =
            if (mGoodsDetailData!!.is_age_delivery == 1) View.VISIBLE else View.GONE
        //市场价
        mAddCarLayout.findViewById<EditText>(R.id.mEtMarketPrice).isEnabled =
            mGoodsDetailData!!.price_type == 2
        //围客价
        mAddCarLayout.findViewById<EditText>(R.id.mEtCustomerPrice).isEnabled =
            (mGoodsDetailData!!.price_type == 2)
        //改变数量
        mAddCarLayout.findViewById<EditText>(R.id.mEtPayNum)
            .addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(s: Editable?) {
                }

                override fun beforeTextChanged(
                    s: CharSequence?, start: Int, count: Int,
                    after: Int
                ) {
                }

                // Runs on every edit of the quantity. Wastage comes from the quantities of the
                // selected addresses, not from the typed number. Example: addresses with 40 and 60
                // and wastage_percentage 5 give 100 × 0.05 = 5.0, shown as "5".
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    //动态计算商品总价格
                    setTotalPrice()
                    //计算所选收货地址的总数量
                    val num = selectedAddress.asSequence().map { it.num.toFloat() }.toList().sum()
                    Log.d("yzs", "mGoodsDetailData!!.wastage_percentage----" + mGoodsDetailData!!.wastage_percentage + "-----num---" + num)
                    // toInt() cuts off the fraction, so 7.9 becomes 7. The result replaces
                    // whatever is in the wastage field.
                    val percent = mGoodsDetailData!!.wastage_percentage * 0.01
                    mAddCarLayout.findViewById<EditText>(R.id.mEtConsume)
                        .setText((num * percent).toInt().toString())
                }
            })
        //改变市场价格的时候
        mAddCarLayout.findViewById<EditText>(R.id.mEtMarketPrice)
            .addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(s: Editable?) {
                }

                override fun beforeTextChanged(
                    s: CharSequence?, start: Int, count: Int,
                    after: Int
                ) {
                }

                // A market-price change only recalculates the total; wastage is not touched.
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    //动态计算商品总价格
                    setTotalPrice()
                }
            })
    }

    fun setTotalPrice() {
        // For "limitless" stock the cap is Float.MAX_VALUE, so the quantity is never clamped.
        // Otherwise the cap is the shown stock text, and empty text disables confirm.
        val maxStore = if (mGoodsDetailData!!.store_type.isNullOrEmpty() || mGoodsDetailData!!.store_type != "limitless") {
            mAddCarLayout.findViewById<TextView>(R.id.mTvStore).text.toString()
        } else {
            Float.MAX_VALUE.toString()
        }
        if (maxStore.isNotEmpty()) {
            enableConfirm()
            val payNumStr = mAddCarLayout.findViewById<EditText>(R.id.mEtPayNum).text.toString()
            // Example: quantity 10, free_percentage 5 and unit2ToUnit 1 give 10*5*0.01 = 0.5,
            // which Math.round turns into 1 free unit. With unit2ToUnit 2 this is 0.25, which
            // rounds to 0.
            if (payNum != if (payNumStr.isEmpty() || payNumStr == ".") 0.0 else payNumStr.toDouble()) {
                payNum = if (payNumStr.isEmpty() || payNumStr == ".") 0.0 else payNumStr.toDouble()
                // A factor of 0 skips the unit conversion, so there is no division by zero.
                if (unit2ToUnit != 0.0) {
                    mAddCarLayout.findViewById<EditText>(R.id.mEtGive).setText((Math.round((payNum * mGoodsDetailData!!.free_percentage * 0.01) / unit2ToUnit)).toString())
                } else {
                    mAddCarLayout.findViewById<EditText>(R.id.mEtGive).setText((Math.round(payNum * mGoodsDetailData!!.free_percentage * 0.01)).toString())
                }
            }
            // Clamps to stock: with stock 8 and input 12, the field is reset to "8" and payNum
            // becomes 8.
            if (payNum > maxStore.toDouble()) {
                mAddCarLayout.findViewById<EditText>(R.id.mEtPayNum).setText(maxStore)
                payNum = mAddCarLayout.findViewById<EditText>(R.id.mEtPayNum).text.toString().toDouble()
            }
            var marketPriceStr: String = mAddCarLayout.findViewById<EditText>(R.id.mEtMarketPrice).text.toString()
            val customPriceText = mAddCarLayout.findViewById<EditText>(R.id.mEtCustomerPrice).text
            if (customPriceText != null && customPriceText.toString() != ".") {
                price = if (owner == "other") {
                    val customPriceStr = mAddCarLayout.findViewById<EditText>(R.id.mEtCustomerPrice).text.toString()
                    if (customPriceStr.isEmpty()) {
                        0.0
                    } else {
                        marketPriceStr = mAddCarLayout.findViewById<EditText>(R.id.mEtCustomerPrice).text.toString()
                        marketPriceStr.toDouble()
                    }
                } else {
                    if (marketPriceStr.isEmpty() || marketPriceStr == ".") {
                        0.0
                    } else {
                        marketPriceStr.toDouble()
                    }
                }
            }
            val dispatchPriceStr: String = mAddCarLayout.findViewById<EditText>(R.id.mEtDispatchPrice).text.toString()
            val dispatchPrice = if (dispatchPriceStr.isEmpty() || dispatchPriceStr == ".") {
                0.0
            } else {
                dispatchPriceStr.toDouble()
            }
            // Example: price 3, quantity 4, extras [0.5, 1.0] and dispatch 2 give 3*4 + 1.5*4 + 2
            // = 20. The dispatch fee is added once, not per unit.
            totalPrice = if (mAdditionalPrice.isEmpty()) {
                price * payNum
            } else {
                price * payNum + mAdditionalPrice.sum() * payNum
            } + dispatchPrice
            mAddCarLayout.findViewById<TextView>(R.id.mTvTotalPrice).text = String.format("%.2f", totalPrice)
            mAddCarLayout.findViewById<TextView>(R.id.mTvDiscountGroup).text = "优惠组合：" + discountAdditionServiceStr.joinToString("，") + " 优惠金额：" + "${String.format("%.2f", mRemovedAdditionalPrice.sum() * payNum)}"
        } else {
            disableConfirm()
        }
    }

    /**
     * Returns true when either field is empty. Otherwise the market price must be between 85% of
     * the customer price and the customer price itself. For example, a customer price of 10 allows
     * 8.5 to 10, and anything outside shows a toast and returns false.
     */
    fun checkPrice(): Boolean {
        if (mAddCarLayout.findViewById<EditText>(R.id.mEtMarketPrice).text.toString().isNotEmpty() && mAddCarLayout.findViewById<EditText>(R.id.mEtCustomerPrice).text.toString().isNotEmpty()) {
            val marketPrice = mAddCarLayout.findViewById<EditText>(R.id.mEtMarketPrice).text.toString().toDoubleOrNull() ?: return true
            val customPrice = mAddCarLayout.findViewById<EditText>(R.id.mEtCustomerPrice).text.toString().toDoubleOrNull() ?: return true
            return when {
                marketPrice > customPrice -> {
                    val toast = Toast.makeText(this, "您输入的超市单价超出了客户单价", Toast.LENGTH_LONG)
                    toast.show()
                    false
                }
                marketPrice < customPrice * 0.85 -> {
                    val toast = Toast.makeText(this, "您输入的超市单价过低", Toast.LENGTH_LONG)
                    toast.show()
                    false
                }
                else -> true
            }
        } else {
            return true
        }
    }

    override fun setGoodsSku(data: List<SkuData>) {
        skuData = data
        typeAdapter.setSku(data)
        // Runs only when SKUs have one spec value each. It adds the values of out-of-stock SKUs to
        // the shared storeZeroSku set, leaving out values that are already selected.
        if (skuData.isNotEmpty() && skuData[0].spec_desc != null && skuData[0].spec_desc.spec_value.size == 1) {
            skuData.forEach {
                if (it.store <= 0) {
                    val list = ArrayList<String>(it.spec_desc.spec_value)
                    list.removeAll(GoodsTypeAdapter.selectedSkuData)
                    GoodsTypeAdapter.storeZeroSku.addAll(list)
                }
            }
        }
        // The sheet's handler is created on the calling thread. Message 3 picks the first SKU in
        // stock; messages 1 and 2 set the price defaults and run the re-buy and edit prefills.
        handle = GoodsSkuHandler(this)
        // A single SKU with no spec_desc is the default SKU. The quantity field is enabled, and
        // its id and conversion factor are stored and passed to the dispatch adapter.
        if (skuData.size == 1 && skuData[0].spec_desc == null) {
            //若是默认sku,设置mSkuId
            mAddCarLayout.findViewById<EditText>(R.id.mEtPayNum).isEnabled = true
            mSkuId = skuData[0].sku_id
            unit2ToUnit = skuData[0].unit2_to_unit
            goodsDispatchAddAdapter.unit2ToUnit = unit2ToUnit
            // 若当前sku的上市时间不为空
            if (!data[0].sale_plan.isNullOrEmpty()) {
                // Shows the date of the first sale plan entry and enables the view; with no sale
                // plan the text is cleared.
                mAddCarLayout.findViewById<TextView>(R.id.mTvDispatchTime).text = (data[0].sale_plan[0] as SalePlan).date
                mAddCarLayout.findViewById<TextView>(R.id.mTvDispatchTime).isEnabled = true

            } else {
                mAddCarLayout.findViewById<TextView>(R.id.mTvDispatchTime).text = ""
            }
            handle.sendEmptyMessageDelayed(1, 100)
        } else {
            handle.sendEmptyMessageDelayed(2, 100)
        }
        // Only new purchases with spec-based SKUs get the first SKU in stock preselected.
        if (!isEdit && !isReBuy) {
            if (skuData.isNotEmpty() && skuData[0].spec_desc != null) {
                handle.sendEmptyMessageDelayed(3, 100)
            }
        }
    }

    /**
     * Clears the static SKU selections in GoodsTypeAdapter and the edit flag so the next detail
     * screen starts empty; mAddCarLayout is lateinit and must be initialised before this runs.
     */
    override fun onDestroy() {
        super.onDestroy()
        (mAddCarLayout as ViewGroup).removeAllViews()
        GoodsTypeAdapter.selectedSkuData.clear()
        GoodsTypeAdapter.skuData.clear()
        GoodsDetailsActivity.isEdit = false
        EventBus.getDefault().unregister(this)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Request 1 comes from the address picker. For example, single dispatch with one chosen
        // address hides the add button, while multi dispatch with two addresses shows it labelled
        // as continuing to add.
        if (requestCode == 1) {
            if (null != data) {
                selectedAddress.clear()
                val bundle = data.extras
                val s = bundle.getParcelableArrayList<CustomerItem>("selected_add") as ArrayList<CustomerItem>
                selectedAddress.addAll(s)
                goodsDispatchAddAdapter.notifyDataSetChanged()
                // The button stays visible whenever another address may be added: always under
                // multi dispatch, and under single dispatch only while the list is empty.
                if (isMultiDispatch || selectedAddress.size == 0) {
                    // 多次配送,可以继续添加配送地址
                    mAddCarLayout.findViewById<TextView>(R.id.mTvAddAddress).visibility = View.VISIBLE
                    if (selectedAddress.size > 0) {
                        mAddCarLayout.findViewById<TextView>(R.id.mTvAddAddress).text = "继续添加收货地址"
                    } else {
                        mAddCarLayout.findViewById<TextView>(R.id.mTvAddAddress).text = "添加收货地址"
                    }
                } else {
                    // 单次配送,不可以继续添加配送地址
                    mAddCarLayout.findViewById<TextView>(R.id.mTvAddAddress).visibility = View.GONE
                }
            }
        } else if (requestCode == 2) {
            // Applies the sale plan only on RESULT_OK with data; the store is formatted with the
            // goods unit, and the plan date replaces the dispatch time.
            if (resultCode == Activity.RESULT_OK && null != data) {
                val selectPlan = data.extras.getSerializable("data") as SalePlan
                mAddCarLayout.findViewById<TextView>(R.id.mTvStore).text =
                        Util.formatNum(mGoodsDetailData!!.unit, selectPlan.realStore)
                mAddCarLayout.findViewById<TextView>(R.id.mTvDispatchTime).text = selectPlan.date
            }
        }
    }

    override fun addCarComplete() {
        // addCarType 1 is the only case that shows the success toast; the sheet closes in every
        // case.
        if (addCarType == 1) {
            Toast.makeText(this, "加入购物车成功", Toast.LENGTH_SHORT).show()
        }
        mAddCarDialog.dismiss()
    }

    /**
     * Hands the cart data, the "fastcart" tag, totalPrice and the booking type to order
     * confirmation.
     */
    override fun fastBuyComplete(data: CartResult) {
        ConfirmOrderChangedActivity.startConfirmOrderActivity(
                this,
                data.resultCartData,
                "fastcart",
                totalPrice,
                data.book_type
        )
        mAddCarDialog.dismiss()
    }

    override fun updateCarComplete(data: Result) {
        // Stamps the caller's list position on the result so the update_car_complete subscriber
        // can match the item, then closes this screen.
        data.position = position
        EventBus.getDefault().post(data, "update_car_complete")
        mAddCarDialog.dismiss()
        Toast.makeText(this, "修改成功", Toast.LENGTH_SHORT).show()
        finish()
    }

    /**
     * Closes this screen whenever a create_order event is posted.
     */
    @Subscriber(tag = "create_order")
    private fun orderCreatedEvent(s: String) {
        finish()
    }

    override fun setComment(data: List<GoodsInfo>, result: CommentResult) {
        Log.d("123123", data.size.toString())
        // goodsInfoFragment is lateinit and must be created before the presenter delivers
        // comments.
        goodsInfoFragment.setCommentData(data, result)
    }

    @Subscriber(tag = "change_page")
    private fun changePage(page: Int) {
        // The page indexes mFragments: 0 is the goods page, 1 the parameters and 2 the comments,
        // following mTitles.
        findViewById<MultipleTouchViewPager>(R.id.mViewPager).currentItem = page
    }

    override fun onBackPressed() {
        // Back first returns to page 0, and only from page 0 does it leave the activity.
        if (findViewById<MultipleTouchViewPager>(R.id.mViewPager).currentItem != 0) {
            findViewById<MultipleTouchViewPager>(R.id.mViewPager).currentItem = 0
        } else {
            super.onBackPressed()
        }
    }

    // 递归清除所有输入框的焦点
    private fun cleanAll(viewGroup: ViewGroup) {
        // Walks the children in order and recurses into nested groups, so EditTexts at any depth
        // lose focus; an empty group does nothing.
        for (i in 0 until (viewGroup.childCount)) {
            val childAt = viewGroup.getChildAt(i)
            when (childAt) {
                is ViewGroup -> cleanAll(childAt)
                is EditText -> childAt.clearFocus()
            }
        }
    }

    private fun initDatePicker() {
        mPickerDialog = DatePickerDialog
                .newInstance(object : DatePickerDialog.OnDateSetListener {
                    override fun onDateSet(view: DatePickerDialog?, year: Int, monthOfYear: Int, dayOfMonth: Int) {
                        // monthOfYear is zero-based, hence the +1; fields are not zero-padded, so
                        // single-digit months and days stay one digit.
                        selectDate = "$year-${monthOfYear + 1}-$dayOfMonth"
                        mAddCarLayout.findViewById<TextView>(R.id.mTvDispatchTime).text = selectDate
                    }
                })
    }

    private fun getNowTime(): Long {
        // Formatting to yyyy-MM-dd and parsing back drops the time of day, giving local midnight
        // today in epoch seconds; for example, 15:30 local becomes 00:00 of the same day before
        // the millisecond value is divided by 1000.
        val date = Timestamp(System.currentTimeMillis())
        val s = SimpleDateFormat("yyyy-MM-dd").format(date)

        val time: Date = SimpleDateFormat("yyyy-MM-dd").parse(s)
        return time.time / 1000
    }
}
