/*
 * Holds the state of a goods detail screen as an activity that implements the view side of
 * GoodsDetailsContract, with a GoodsDetailsPresenter kept alongside. Its fields cover three detail
 * fragments and their titles, the add-to-cart bottom sheet with its type, service and
 * dispatch-address lists, the chosen SKU and item ids, additional-service prices and names, and
 * the running price figures. Companion fields are shared by every instance.
 */
package com.evvotia.ecommerce.ui.goods.detail

import android.os.Handler
import android.view.View
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.evvotia.common.beans.ecommerce.ConfirmOrderPriceData
import com.evvotia.common.beans.ecommerce.CustomerItem
import com.evvotia.common.beans.ecommerce.Goods
import com.evvotia.common.beans.ecommerce.GoodsObject
import com.evvotia.common.beans.ecommerce.Result
import com.evvotia.common.beans.ecommerce.SkuData
import com.evvotia.ecommerce.base.BaseActivity
import com.evvotia.ecommerce.ui.goods.detail.comment.GoodsCommentFragment
import com.evvotia.ecommerce.ui.goods.detail.info.GoodsInfoFragment
import com.evvotia.ecommerce.ui.goods.detail.param.GoodsParamsFragment
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog

class GoodsDetailsActivity : BaseActivity(), GoodsDetailsContract.View {
    var owner = ""
    var mGoodsDetailData: Result? = null

    private var isClientPrice = false

    private var mFragments: MutableList<Fragment> = ArrayList()

    /**
     * Typed as a read-only List, though built from mutableListOf on first access.
     */
    private val mTitles: List<String> by lazy { mutableListOf<String>() }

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
     * These properties live on the class rather than on an instance, so values such as isEdit,
     * isReBuy and reBuyGoods persist across activity instances for the life of the process until
     * reset.
     */
    companion object {
        private var goodsObject: GoodsObject? = null

        var isEdit = false

        var isReBuy = false

        var reBuyGoods: Goods? = null

        private var position = -1

        private var unit2ToUnit = 1.0
    }

}
