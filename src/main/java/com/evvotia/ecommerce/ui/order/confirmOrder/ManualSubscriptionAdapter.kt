/*
 * Binds each goods row of the order confirmation list, showing the title, the first recipient's
 * name and an editable deposit amount. The row total comes from checkSubscription once per bind,
 * and the field's watcher reads it. As the user types, the watcher checks and reshapes the text,
 * marks the field red or gray, and stores the text on the item. It then posts EventBus events:
 * "manual_subscription" after every change, and "sum_money" when the amount equals the row total.
 */
package com.evvotia.ecommerce.ui.order.confirmOrder

import android.graphics.Color
import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import java.util.Locale

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.evvotia.common.beans.ecommerce.GoodsObject
import com.evvotia.ecommerce.R

import org.simple.eventbus.EventBus

 class ManualSubscriptionAdapter : BaseQuickAdapter<GoodsObject, BaseViewHolder>(R.layout.adapter_manual_subscription_item){
    /**
     * Both helper and item are forced non-null, so a null from the base adapter throws here.
     */
    override fun convert(helper: BaseViewHolder?, item: GoodsObject?) {
        helper!!.setText(R.id.mTvGoodsName,item!!.title)
        // Only the first address entry is shown; an empty address_num leaves just the label
        // prefix.
        helper.setText(R.id.mTvAccountName,"收货人:${if (!item.address_num.isEmpty()) item.address_num[0].name else ""}")
        val price  =   checkSubscription(item)
        val mTvHint = helper.getView<TextView>(R.id.mTvHint)
        val mEtMoney = helper.getView<EditText>(R.id.mEtMoney)
        (mEtMoney.getTag(R.id.mEtMoney) as? TextWatcher)?.let { mEtMoney.removeTextChangedListener(it) }
        // Restores the amount stored by afterTextChanged; null or empty shows a blank field.
        if (item.manualSubscription.isNullOrEmpty())
            mEtMoney.setText("")
        else
            mEtMoney.setText(item.manualSubscription)
        // The watcher from the previous bind is removed, so a recycled view keeps a single watcher.
        val watcher = object :TextWatcher{
            override fun afterTextChanged(s: Editable?) {
                // Stores the new value on the item, then notifies listeners on the
                // "manual_subscription" tag, which sum the stored values.
                item.manualSubscription = if (mEtMoney.text.isNullOrEmpty())"" else mEtMoney.text.toString()
                EventBus.getDefault().post("", "manual_subscription")
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Each setText call inside this method runs the watcher again with the rewritten
                // text, so all checks repeat on the new value.
                var inputText: CharSequence = s.toString()
                // Empty input is flagged red and skips every other check; afterTextChanged still
                // stores "".
                if (inputText.isEmpty()){
                    mEtMoney.setBackgroundResource(R.drawable.bg_order_gray_side_red)
                    mTvHint.setTextColor(Color.parseColor("#d70000"))
                    return
                }
                // A lone "." becomes "0." and the caret goes after the dot at index 2.
                if (inputText.trim().toString() == "."){
                    inputText  = "0$inputText"
                    mEtMoney.setText(inputText)
                    mEtMoney.setSelection(2)
                }
                // A zero amount such as "0" or "0.00" is flagged red like empty input; any other
                // amount restores the gray style.
                if (inputText.toString().toDouble() == 0.0){
                    mTvHint.setTextColor(Color.parseColor("#d70000"))
                    mEtMoney.setBackgroundResource(R.drawable.bg_order_gray_side_red)
                }else{
                    mTvHint.setTextColor(Color.parseColor("#B2B2B2"))
                    mEtMoney.setBackgroundResource(R.drawable.bg_order_gray)
                }

                //小数点后最多保留两位
                if (inputText.contains(".")&&inputText.length-1 -inputText.indexOf(".") >2){
                    inputText   = inputText.subSequence(0,inputText.indexOf(".")+3)
                    mEtMoney.setText(inputText)
                    mEtMoney.setSelection(inputText.length)
                }
                // A leading zero followed by anything but a dot, e.g. "05", is cut back to "0";
                // "0.5" passes.
                if (inputText.startsWith("0")){
                    if (inputText.trim().toString().length>1&&inputText.toString().substring(1,2)!="."){
                        mEtMoney.setText(inputText.subSequence(0,1))
                        mEtMoney.setSelection(1)
                        return
                    }
                }
                //当输入金额大于商品总价
                if (inputText.toString().toDouble() > price.toDouble()){
                    Toast.makeText(mContext,"定金金额大于商品总金额",Toast.LENGTH_SHORT).show()
                    mEtMoney.setText(inputText.toString().substring(0,inputText.toString().length-1))
                    return
                }
                // An exact match with the total also posts "sum_money", on top of the
                // "manual_subscription" post from afterTextChanged.
                if (inputText.toString().toDouble() == price.toDouble()){
                    EventBus.getDefault().post("", "sum_money")
                }
                mEtMoney.setSelection(inputText.toString().length)
            }
        }
        mEtMoney.addTextChangedListener(watcher)
        mEtMoney.setTag(R.id.mEtMoney, watcher)
    }

    /**
     * Row total as a two-decimal string: the unit price (price when customer_type is "1", else
     * agent_price) times quantity, plus each additional service's price times quantity, plus one
     * shipping fee. Example: 10×2 + 1.5×2 + 5 gives "28.00".
     */
    private fun checkSubscription(goods: GoodsObject): String {
        var totalMoney = (if (goods.customer_type == "1") goods.price.price else goods.price.agent_price) * goods.quantity
        if (goods.additional_service?.isNotEmpty() == true) {
            goods.additional_service!!.forEach {
                totalMoney += (it.price.toDouble() * goods.quantity)
            }
        }
        totalMoney += goods.price.shipping_fee.toDouble()
        return String.format(Locale.US, "%.2f", totalMoney)
    }
}
