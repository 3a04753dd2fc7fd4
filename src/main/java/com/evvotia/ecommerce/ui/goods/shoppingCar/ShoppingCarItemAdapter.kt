/*
 * Binds each shop's cart entry as a row that holds a nested list of its goods. It keeps goods
 * selection in step in three places: the is_checked flag on each goods object, the shared
 * ShoppingCarActivity.selectedGoods list, and the server through trade.cart.update. A selection
 * changes when a goods item is tapped (directly or through the goodsClickEvent bus tag), or when a
 * shop toggle is requested by setting position before that row is rebound. After each change the
 * adapter posts all_selected, which compares selectedGoods.size with allGoodsNum, and then
 * update_total_price. Each server reply is rebroadcast on changed_book_type.
 */
package com.evvotia.ecommerce.ui.goods.shoppingCar

import android.content.Intent

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.evvotia.common.beans.ecommerce.CartResult
import com.evvotia.common.beans.ecommerce.CustomerCart
import com.evvotia.common.network.CustomRequestCallback
import com.evvotia.common.network.RetrofitFactory
import com.evvotia.common.rvDivider.HorizontalDividerItemDecoration
import com.evvotia.ecommerce.R
import com.evvotia.ecommerce.ui.goods.detail.GoodsDetailsActivity
import com.evvotia.ecommerce.utils.Util

import org.simple.eventbus.EventBus
import org.simple.eventbus.Subscriber

class ShoppingCarItemAdapter : BaseQuickAdapter<CustomerCart, BaseViewHolder>(R.layout.adapter_shopping_car_item){
    var time = 0L
    var farmName = ""
    /**
     * Adapter position of a shop whose whole-shop selection should flip on its next bind; -1 means
     * none, and convert sets it back to -1 after one toggle.
     */
    var position: Int = -1

    init {
        // Registering on creation lets the two @Subscriber methods below receive posts tagged
        // goodsClickEvent and update_goods.
        EventBus.getDefault().register(this)
    }

    /**
     * 商品点击事件
     * @param clickInfo 传一个参数过来,通过index绑定CustomerCart的index,获取item
     */
    @Subscriber(tag = "goodsClickEvent")
    private fun onClickEvent(clickInfo: String) {
        //从点击的数据中获取商品的索引号
        val itemIndex = clickInfo.substring(0, clickInfo.indexOf(",")).toInt()
        //从点击的数据中获取CustomerCart的索引号
        val surfaceIndex = clickInfo.substring(clickInfo.indexOf(",") + 1).toInt()
        // clickInfo must be "goodsIndex,shopIndex" with integers on both sides, e.g. "2,0" means
        // goods 2 of the shop at adapter position 0; a missing comma or a non-number throws, and
        // the !! throws if no shop exists at that index.
        val item = getItem(surfaceIndex)!!

        //判断该商品是否被选中了
        val selectedGoodsIDList = ShoppingCarActivity.selectedGoods.map { it.cart_id }.sorted()
        // Membership is decided by cart_id, not by object identity, so a different object with the
        // same cart_id still counts as selected.
        if (!selectedGoodsIDList.contains(item.goodsObject[itemIndex].cart_id)) {
            ShoppingCarActivity.selectedGoods.add(item.goodsObject[itemIndex])
            item.goodsObject[itemIndex].is_checked = 1

            // The server is told with value 1 at once; its reply is not awaited before the local
            // state and the UI change.
            updateGoodsSelectStatus(item.goodsObject[itemIndex].cart_id.toString(), 1)
            //判断是否全部选中
            val allIDList = ShoppingCarActivity.selectedGoods.map { it.cart_id }.sorted()

            // The shop checkbox turns on only once every cart id of this shop is in the selected
            // list; selecting one of two goods leaves it off.
            if (allIDList.containsAll(item.cartIDs.sorted()))
                item.isSelected = true

        } else {
            // On deselect, the last entry with a matching cart_id is the one removed, and the shop
            // checkbox is cleared only if such an entry was found.
            updateGoodsSelectStatus(item.goodsObject[itemIndex].cart_id.toString(), 0)
            var removePosition: Int = -1
            ShoppingCarActivity.selectedGoods.forEachIndexed { index, goods ->
                if (goods.cart_id == item.goodsObject[itemIndex].cart_id) {
                    //需要删除
                    removePosition = index
                }
            }
            if (removePosition != -1) {
                item.isSelected = false
                ShoppingCarActivity.selectedGoods.removeAt(removePosition)
                item.goodsObject[itemIndex].is_checked = 0
            }
        }
        farmName = ""

        // Rebinds everything rather than one row, since convert re-derives the shop checkbox and
        // rebuilds each nested goods list.
        notifyDataSetChanged()

        // Whole-cart selection is a count comparison: 5 selected with allGoodsNum 5 posts true,
        // and 4 selected posts false.
        if (ShoppingCarActivity.selectedGoods.size == ShoppingCarActivity.allGoodsNum)
            EventBus.getDefault().post(true, "all_selected")
        else
            EventBus.getDefault().post(false, "all_selected")

        EventBus.getDefault().post(1, "update_total_price")
    }

    override fun convert(helper: BaseViewHolder?, item: CustomerCart?) {
        val goodsRecyclerView = helper!!.getView<RecyclerView>(R.id.mRvGoodsInfo)//商品列表
        // A new goods adapter is built on every bind and given this row's layout position.
        val goodsAdapter = ShoppingCarGoodsInfoAdapter(helper.layoutPosition)//商品信息列表

        //同一个列表只加一次分割线
        if (goodsRecyclerView.itemDecorationCount == 0)
            // Row views are recycled, so without the count check each rebind would stack another
            // divider on the same nested list.
            goodsRecyclerView.addItemDecoration(HorizontalDividerItemDecoration.Builder(mContext).size(5).color(mContext.resources.getColor(R.color.colorF7)).build())
        helper.setText(R.id.mTvShopName, item!!.shop_name)

        goodsRecyclerView.adapter = goodsAdapter
        goodsRecyclerView.layoutManager = LinearLayoutManager(mContext)

        //数据更新
        goodsAdapter.setNewData(item.goodsObject)

        // The edit button opens the detail screen in edit mode with the goods and its index; the
        // title opens it by item_id under the "id" extra.
        goodsAdapter.setOnItemChildClickListener { _, view, position ->
            when (view.id) {
                R.id.mTvEdit -> {
                    GoodsDetailsActivity.startGoodsDetailActivityWithEdit(mContext, item.goodsObject[position], position)
                }
                R.id.mLayoutTitle -> {
                    val intent = Intent(mContext, GoodsDetailsActivity::class.java)
                    intent.putExtra("id", item.goodsObject[position].item_id)
                    mContext.startActivity(intent)
                }
            }
        }

        //与上一个店铺同一农场时隐藏农场栏
        val shopIndex = helper.layoutPosition
        // The farm header shows when the second argument is true: for the first row, or when the
        // previous shop's farmName differs. For example, farms A, A, B show headers on rows 0 and
        // 2.
        helper.setGone(R.id.mLayoutFarm, shopIndex <= 0 || getItem(shopIndex - 1)?.farmName != item.farmName)
        farmName = item.farmName

        helper.setText(R.id.mTvFarmerName, item.farmName)

        val selectedGoodsIDList = ShoppingCarActivity.selectedGoods.map { it.cart_id }.sorted()

        // This path only ever sets isSelected to true; clearing it happens in the click paths.
        if (selectedGoodsIDList.containsAll(item.cartIDs.sorted())) {
            helper.setImageResource(R.id.mIvSelected, R.mipmap.icon_goods_selected)
            item.isSelected = true
        }
        Util.displayImg(mContext, item.shop_logo ?: "", helper.getView(R.id.mIvLogo))

        // Goods taps go straight to onClickEvent with item.index as the shop index, so item.index
        // must equal this shop's adapter position for getItem to return the same shop.
        goodsAdapter.setOnItemClickListener { _, _, index ->
            onClickEvent("$index,${item.index}")
        }

        // Registers the shop title as a child-click view for this adapter's own item-child
        // listener.
        helper.addOnClickListener(R.id.mLayoutTitle)
        //点击的店铺切换全选状态
        if (helper.adapterPosition == position) {
            position = -1
            item.isSelected = !item.isSelected
            var updateList: String = ""

            // Selecting adds only goods not already checked, which keeps duplicates out of
            // selectedGoods, yet every cart_id goes into updateList, e.g. ids 12 and 13 give
            // "12,13," with a trailing comma.
            if (item.isSelected) {
                item.goodsObject.forEach {
                    if (it.is_checked != 1) {
                        it.is_checked = 1

                        ShoppingCarActivity.selectedGoods.add(it)
                    }
                    updateList += "${it.cart_id},"
                }
                updateGoodsSelectStatus(updateList, 1)
            } else {
                // Deselecting clears every goods item, removes each from selectedGoods by equals,
                // then sends all of their cart ids with value 0.
                item.goodsObject.forEach {
                    it.is_checked = 0
                    ShoppingCarActivity.selectedGoods.remove(it)
                    updateList += "${it.cart_id},"
                }

                updateGoodsSelectStatus(updateList, 0)
            }

            if (ShoppingCarActivity.selectedGoods.size == ShoppingCarActivity.allGoodsNum)
                EventBus.getDefault().post(true, "all_selected")
            else
                EventBus.getDefault().post(false, "all_selected")

            EventBus.getDefault().post(1, "update_total_price")
        }
        // This final image follows isSelected after any toggle above and overrides the earlier
        // setImageResource.
        helper.setImageResource(R.id.mIvSelected, if (item.isSelected) R.mipmap.icon_goods_selected else R.mipmap.icon_goods_unselected)

    }

    /**
     * 修改商品状态
     * @param cartId 购物车id
     * @param value 商品状态 1选中，0未选中
     */
    private fun updateGoodsSelectStatus(cartId: String, value: Int) {
        // cartId is either one id or a comma-separated list from the shop toggle. On success the
        // reply's book_type is rebroadcast on changed_book_type, and completion and failure do
        // nothing.
        RetrofitFactory.getEcommerceRequestApi().updateGoodsSelectStatus("trade.cart.update", cartId, Util.getUserId(), "cart", value)
                .enqueue(object : CustomRequestCallback<CartResult> {
                    override fun onParse(data: CartResult) {
                        EventBus.getDefault().post(data.book_type, "changed_book_type")
                    }

                    override fun onComplete() {

                    }

                    override fun onFail(msg: String) {
                    }
                })
    }

    /**
     * Bus entry for tag update_goods: it sends a ready-made update list through an API overload
     * that takes no 0/1 value, and rebroadcasts book_type the same way.
     */
    @Subscriber(tag = "update_goods")
    private fun updateGoodsSelectStatus(update_list: String) {
        RetrofitFactory.getEcommerceRequestApi().updateGoodsSelectStatus("trade.cart.update", Util.getUserId(), "cart", update_list)
                .enqueue(object : CustomRequestCallback<CartResult> {
                    override fun onParse(data: CartResult) {
                        EventBus.getDefault().post(data.book_type, "changed_book_type")
                    }

                    override fun onComplete() {

                    }

                    override fun onFail(msg: String) {
                    }
                })
    }
}
