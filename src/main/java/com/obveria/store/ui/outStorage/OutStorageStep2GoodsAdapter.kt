/*
 * Binds each Goods row of the outbound goods list: name, spec, unit labels and image, plus three
 * AddOrSubNumView editors for sale quantity, unit price and gift quantity. Each finished edit is
 * written back onto the bound Goods and posted on EventBus under "change_num_or_price", so a
 * subscriber can recompute from the changed item. Typed quantities are also divided by
 * auxiliaryUnitCoefficient and shown in the auxiliary unit. Price entries are checked against
 * movingAverageCostList, which the owner fills before prices are typed.
 */
package com.obveria.store.ui.outStorage

import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.evvotia.common.beans.store.Goods
import com.evvotia.common.beans.store.MovingAverageCost
import com.obveria.store.R
import com.obveria.store.util.Util
import com.obveria.store.view.AddOrSubNumView
import com.vondear.rxui.view.dialog.RxDialogSure

import org.simple.eventbus.EventBus

class OutStorageStep2GoodsAdapter : BaseQuickAdapter<Goods, BaseViewHolder>(R.layout.adapter_out_storage_step_two_goods_item) {
    /**
     * Entries are matched to a row by id. An empty list, or one with no matching id, means no
     * price warnings are shown.
     */
    var movingAverageCostList = ArrayList<MovingAverageCost>()
     /**
      * Shows a dialog with no title and a single yellow button that only dismisses it. It is used
      * for the price warnings below.
      */
     fun 提示(text: String) {
        val rxDialogSure = RxDialogSure(mContext)
        rxDialogSure.titleView.visibility = View.GONE
        rxDialogSure.contentView.textSize = 16f
        rxDialogSure.sureView.setTextColor(mContext.resources.getColor(R.color.myYellowColor))
        rxDialogSure.setContent(text)
        rxDialogSure.setSureListener { rxDialogSure.dismiss() }
        rxDialogSure.show()
    }
    /**
     * Runs on every bind of a row. Both helper and item are asserted non-null, so a null value
     * throws here.
     */
    override fun convert(helper: BaseViewHolder?, item: Goods?) {
        val mLayoutGoodsNum = helper!!.getView<AddOrSubNumView>(R.id.mLayoutGoodsNum)
        val mLayoutPrice = helper.getView<AddOrSubNumView>(R.id.mLayoutPrice)
        val mLayoutGive = helper.getView<AddOrSubNumView>(R.id.mLayoutGive)
        val mTvUnit2 = helper.getView<TextView>(R.id.mTvUnit2)
        val mTvUnit3 = helper.getView<TextView>(R.id.mTvUnit3)
        val mTvUnit5 = helper.getView<TextView>(R.id.mTvUnit5)
        // Only unitType 3 lets the sale quantity take decimals. The price field gets decimal input
        // on every bind below.
        if (item!!.unitType == 3) {
            mLayoutGoodsNum.setEtInputType(InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL)
        }
        // Without an auxiliary unit, the converted-quantity labels are hidden, since there is
        // nothing to convert to; a recycled row shows them again for goods that have one.
        if (item.auxiliaryUnit.isEmpty()) {
            with(mTvUnit2)
            {
                visibility = View.GONE
            }
            with(mTvUnit5)
            {
                visibility = View.GONE
            }
        } else {
            mTvUnit2.visibility = View.VISIBLE
            mTvUnit5.visibility = View.VISIBLE
        }
        mLayoutGoodsNum.setTitle("销售数量")
        mLayoutPrice.setTitle("单价")
        mLayoutPrice.setEtInputType(InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL)
        mLayoutGive.setTitle("赠送数量")

        // Units like "box/piece" show only the part after the slash
        helper
                .setText(R.id.mTvGoodsName, item.name)
                .setText(R.id.mTvGoodsSpec, item.spec + item.unit)
                .setText(R.id.mTvGoodsSpec2, if (item.unit.contains("/")) item.unit.substring(item.unit.indexOf("/") + 1) else item.unit)
                .setText(R.id.mTvUnit3, "/" + if (item.unit.contains("/")) item.unit.substring(item.unit.indexOf("/") + 1) else item.unit)
                .addOnClickListener(R.id.mTvDelete)
                .setText(R.id.mTvUnitGive, if (item.unit.contains("/")) item.unit.substring(item.unit.indexOf("/") + 1) else item.unit)
        // Only the first entry of the comma-separated imgs string is shown. With no images,
        // Glide's request is cleared so a recycled row does not keep the previous picture.
        if (!item.imgs.isNullOrEmpty()) {
            Util.displayImg(mContext, item.imgs.split(",")[0], helper.getView(R.id.mIvGoods))
        } else {
            Glide.with(mContext).clear(helper.getView<ImageView>(R.id.mIvGoods))
        }

        // On each keystroke, the sale quantity is converted to the auxiliary unit. For example, 12
        // with a coefficient of 6 shows "/2.00" followed by the auxiliary unit.
        mLayoutGoodsNum.findViewById<EditText>(R.id.mEtNum).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
                if (mLayoutGoodsNum.findViewById<EditText>(R.id.mEtNum).text.isNotEmpty()) {
                    val s = mLayoutGoodsNum.findViewById<EditText>(R.id.mEtNum).text.toString()
                    // Text ending in "." leaves the label as it was until a digit follows. Empty
                    // text blanks the label.
                    if (!s.endsWith(".")) {
                        val value = s.toDouble().div(item.auxiliaryUnitCoefficient)
                        mTvUnit2.text =
                                String.format("/%.2f" + item.auxiliaryUnit, value)
                    }
                } else {
                    mTvUnit2.text = ""
                }
            }

            override fun afterTextChanged(p0: Editable?) {
            }

        })

        // Mirrors the sale-quantity watcher for the gift field, writing the converted value into
        // mTvUnit5.
        mLayoutGive.findViewById<EditText>(R.id.mEtNum).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
                if (mLayoutGive.findViewById<EditText>(R.id.mEtNum).text.isNotEmpty()) {
                    val s = mLayoutGive.findViewById<EditText>(R.id.mEtNum).text.toString()
                    if (!s.endsWith(".")) {
                        val value = s.toDouble().div(item.auxiliaryUnitCoefficient)
                        mTvUnit5.text =
                                String.format("/%.2f" + item.auxiliaryUnit, value)
                    }
                } else {
                    mTvUnit5.text = ""
                }
            }

            override fun afterTextChanged(p0: Editable?) {
            }

        })
        // With stock on hand, a row without a sale quantity starts at 1, and a row bound again shows
        // the quantity already entered; either is posted, so listeners of "change_num_or_price"
        // see it before the user types anything.
        if (item.qty > 0) {
            if (item.outNum == 0.0) item.outNum = 1.0
            // Whole values are shown without a fraction when Util.isIntegerForDouble accepts them,
            // so 2.0 shows as "2" while 2.5 shows as "2.5".
            mLayoutGoodsNum.setText(if (Util.isIntegerForDouble(item.outNum)) item.outNum.toInt().toString() else item.outNum.toString())
            EventBus.getDefault().post(item, "change_num_or_price")
        }

        mLayoutGoodsNum.onInputCompleteListener = object : AddOrSubNumView.OnInputCompleteListener {
            override fun onClear() {
                // Clearing the field counts as zero units sold and is posted at once.
                item.outNum = 0.0
                EventBus.getDefault().post(item, "change_num_or_price")
            }

            override fun onInputCompleted(num: Double) {
                // The gift already set counts against stock. For example, with qty 10 and freeQty
                // 3, typing 8 gives 11, which exceeds 10, so the field resets to 1.
                if (item.freeQty + num > item.qty) {
                    Toast.makeText(mContext, "输入数量大于库存量，请重新输入！", Toast.LENGTH_SHORT).show()
                    mLayoutGoodsNum.setText("1")
                    mLayoutGoodsNum.curNum = 1.0
                }
                // A zero entry also falls back to 1, with its own toast.
                if (num == 0.0) {
                    mLayoutGoodsNum.setText("1")
                    mLayoutGoodsNum.curNum = 1.0
                    Toast.makeText(mContext, "请输入大于0的整数值！", Toast.LENGTH_SHORT).show()
                }
                // The stored value is taken from curNum, not from num, so either reset above is
                // what gets saved and posted.
                item.outNum = mLayoutGoodsNum.curNum

                EventBus.getDefault().post(item, "change_num_or_price")
            }
        }
        mLayoutGive.onInputCompleteListener = object : AddOrSubNumView.OnInputCompleteListener {
            override fun onClear() {
                item.freeQty = 0.0
                EventBus.getDefault().post(item, "change_num_or_price")
            }

            override fun onInputCompleted(num: Double) {
                // The same stock rule applies from the gift side: the current outNum plus the gift
                // must stay within qty. The gift falls back to 1, or to 0 when even 1 passes stock.
                if (item.outNum + num > item.qty) {
                    Toast.makeText(mContext, "输入数量大于库存量，请重新输入！", Toast.LENGTH_SHORT).show()
                    // For example, with qty 5 and outNum 5, a gift of 2 gives 7, which exceeds 5.
                    // Since 5 + 1 also exceeds 5, the gift becomes 0 rather than 1.
                    val give = if (item.outNum + 1 > item.qty) 0.0 else 1.0
                    mLayoutGive.setText(give.toInt().toString())
                    mLayoutGive.curNum = give
                }
                // A zero gift is kept as 0 without a toast, unlike the sale quantity.
                if (num == 0.0) {
                    mLayoutGive.setText("0")
                    mLayoutGive.curNum = 0.0
                }
                item.freeQty = mLayoutGive.curNum
                EventBus.getDefault().post(item, "change_num_or_price")
            }
        }
        mLayoutPrice.onInputCompleteListener = object : AddOrSubNumView.OnInputCompleteListener {
            override fun onClear() {
                // The item is posted first and salePrice is set to 0 afterwards.
                EventBus.getDefault().post(item, "change_num_or_price")
                item.salePrice=0.0
            }

            override fun onInputCompleted(num: Double) {
                // The price is stored and posted before the cost checks, and a warning does not
                // undo it.
                item.salePrice = num
                EventBus.getDefault().post(item, "change_num_or_price")
                // Warn when the price is below the stock cost or above twice of it
                val movingAverageCostBean = movingAverageCostList.firstOrNull {
                    it.id==item.id
                }
                if(movingAverageCostBean!=null){
                    // A cost of 0 or less skips both checks.
                    if(movingAverageCostBean.value>0.0){
                        // With a stock cost of 10, a price of 8 warns as low and 25 warns as high,
                        // while 20 passes because the check is strictly greater than twice the
                        // cost. A price of 0 never gives the low warning, since salePrice equals
                        // num here.
                        if(item.salePrice<movingAverageCostBean.value&&num>0.0){
                            提示("该商品的库存单价为"+String.format("%.2f",movingAverageCostBean.value)+"元，您输入的价格低于库存价格，请谨慎填写")
                        }else if(item.salePrice>movingAverageCostBean.value*2){
                            // Reached only when the price is not below cost, so at most one dialog
                            // appears per entry.
                            提示("该商品的库存单价为"+String.format("%.2f",movingAverageCostBean.value)+"元，您输入的价格高于库存价格，请谨慎填写")
                        }
                    }
                }
            }
        }

    }
}
