/*
 * Binds LiveOneData categories to rows with a name and a checkbox set from isSeletted. The row
 * chosen by setThisPosition gets the default background and the others are white. Checked rows get
 * yellow text, and checkbox taps are registered as child clicks for the owner to handle.
 */
package com.evvotia.ecommerce.ui.order.main.chooseGoods

import android.graphics.Color
import android.widget.CheckBox
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.evvotia.common.beans.ecommerce.chooseGoodsType.LiveOneData
import com.evvotia.ecommerce.R

class GoodsTypeChooseOneAdapter : BaseQuickAdapter<LiveOneData, BaseViewHolder>(R.layout.adapter_goods_type_choose_item) {
    /**
     * Starts at 0, so the first row is highlighted until a position is set.
     */
    private var thisPostion:Int=0

    /**
     * Only rows bound after this call pick up the new highlight. Rows already on screen keep their
     * background until they are rebound.
     */
    fun setThisPosition(thisPostion: Int) {
        this.thisPostion = thisPostion
    }

    override fun convert(helper: BaseViewHolder?, data: LiveOneData?) {
        helper!!.setText(R.id.mTvGoodsName, data?.cat_name?:"")
                .setChecked(R.id.mCbSelect,data?.isSeletted ?: false)
                .addOnClickListener(R.id.mCbSelect)
        if (helper.layoutPosition==thisPostion){
            helper.setBackgroundColor(R.id.mLlItem,mContext.resources.getColor(R.color.defaultBackgroundColor))
        }else{
            helper.setBackgroundColor(R.id.mLlItem,Color.WHITE)
        }
        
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
