/*
 * Binds LiveThreeData categories to rows with a name and a checkbox set from isSeletted. It uses
 * the same row layout as the other category adapters, but no row is highlighted. Checkbox taps are
 * registered as child clicks for the owner to handle, and checked rows get yellow name text while
 * unchecked rows get black.
 */
package com.evvotia.ecommerce.ui.order.main.chooseGoods

import android.widget.CheckBox
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.evvotia.common.beans.ecommerce.chooseGoodsType.LiveThreeData
import com.evvotia.ecommerce.R

class GoodsTypeChooseThreeAdapter : BaseQuickAdapter<LiveThreeData, BaseViewHolder>(R.layout.adapter_goods_type_choose_item) {

    private var thisPostion:Int=0
    override fun convert(helper: BaseViewHolder?, data: LiveThreeData?) {
        helper!!.setText(R.id.mTvGoodsName, data?.cat_name?:"")
                .setChecked(R.id.mCbSelect,data?.isSeletted ?: false)
                .addOnClickListener(R.id.mCbSelect)
        val mCbSelect=helper.getView<CheckBox>(R.id.mCbSelect)
        val mTvGoodsName=helper.getView<TextView>(R.id.mTvGoodsName)
        // The box was just set from isSeletted, so the text color follows the data.
        if (mCbSelect.isChecked){
            mTvGoodsName.setTextColor(mContext.resources.getColor(R.color.myYellowColorFour))
        }else{
            mTvGoodsName.setTextColor(mContext.resources.getColor(R.color.black333))
        }
    }
}
