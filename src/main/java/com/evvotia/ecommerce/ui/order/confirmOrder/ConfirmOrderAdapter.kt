/*
 * Binds each goods line of the order being confirmed into an adapter_confirm_order row. convert
 * fills in the price, image, name, delivery date, wastage, gift amount and pay amount from the
 * GoodsObject, and hides each section whose value is zero or empty. It then builds nested
 * CarGoodsData groups (delivery addresses first, then amounts) and passes them to the row's inner
 * ShoppingCarGoodsInfoItemAdapter. The gift +/- buttons and the message box write back into the
 * bound GoodsObject, so the item list itself holds the user's edits.
 */
package com.evvotia.ecommerce.ui.order.confirmOrder

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.ImageView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.evvotia.common.beans.ecommerce.CarGoodsChildData
import com.evvotia.common.beans.ecommerce.CarGoodsData
import com.evvotia.common.beans.ecommerce.GoodsObject
import com.evvotia.common.utils.TimeUtils
import com.evvotia.ecommerce.R
import com.evvotia.ecommerce.ui.goods.shoppingCar.ShoppingCarGoodsInfoItemAdapter
import com.evvotia.ecommerce.utils.Util

import kotlin.math.roundToInt

class ConfirmOrderAdapter : BaseQuickAdapter<GoodsObject, BaseViewHolder>(R.layout.adapter_confirm_order) {
    override fun convert(helper: BaseViewHolder?, item: GoodsObject?) {
        helper!!
        //商品
        helper.getView<RecyclerView>(R.id.mRvGoodsInfoItem).run {
            // A new inner adapter is created on every bind, so a recycled row never shows the
            // previous item's groups; the later cast to ShoppingCarGoodsInfoItemAdapter relies on
            // this assignment.
            adapter= ShoppingCarGoodsInfoItemAdapter(helper.adapterPosition)
            layoutManager= LinearLayoutManager(mContext)
        }

        item!!
        //单价
        helper.setText(R.id.mTvGoodsPrice,String.format("%.2f",item.price.price)+"元/"+item.unit)
        Util.displayImg(mContext, item.image_default_id.orEmpty(), helper.getView(R.id.mIvGoods))
        //  名称
        helper.setText(R.id.mTvGoodsName,item.title)
        //配送时间
        if(item.expect_delivery_date==0L){
            // In this adapter library, setGone(id, false) sets the view to GONE and setGone(id,
            // true) makes it visible.
            helper.setGone(R.id.mLayoutDispatch,false)
        }else{
            helper.setGone(R.id.mLayoutDispatch,true)
            // The stored date is multiplied by 1000 before formatting, so a value of 0 means no
            // delivery date and the section is hidden.
            helper.setText(R.id.mTvDispatchTime,TimeUtils.getStringTimeOfYMD(item.expect_delivery_date*1000))
        }

        //消耗量
        if(item.wastage==0){
            helper.setGone(R.id.mLayoutConsume,false)
        }else{
            helper.setGone(R.id.mLayoutConsume,true)
            helper.setText(R.id.mTvConsumeNum,item.wastage.toString())
            helper.setText(R.id.mTvConsumeNumUnit,item.unit.toString())
        }
        //赠送量
        if(item.free_num==0.0){
            helper.setGone(R.id.mLayoutGive,false)
        }else{
            helper.setGone(R.id.mLayoutGive,true)
            // free_num is kept in the base unit and shown in unit2 when a non-zero conversion
            // exists; for example, free_num 24 with unit2_to_unit 12 shows "2" in unit2.
            if (!(item.unit2.isNullOrEmpty()) && item.unit2_to_unit!=0.0) {
                helper.setText(R.id.mTvGiveNum,(item.free_num/item.unit2_to_unit).roundToInt().toString())
                helper.setText(R.id.mTvGiveNumUnit,item.unit2.toString())
            }else{
                helper.setText(R.id.mTvGiveNum,item.free_num.toString())
                helper.setText(R.id.mTvGiveNumUnit,item.unit.toString())
            }

        }
        /*赠送添加*/
            val mTvGiveNum = helper.getView<EditText>(R.id.mTvGiveNum)
            // Listeners are reassigned on every bind, so each button acts on the item currently
            // bound to this row.
            helper.getView<ImageView>(R.id.mIvGiveAdd).setOnClickListener(object: View.OnClickListener {
                override fun onClick(v: View) {
                    // Text that is not a number counts as 0; the result is written back as a Float
                    // string such as "3.0".
                    mTvGiveNum.setText(((mTvGiveNum.text.toString().toFloatOrNull() ?: 0f) + 1).toString())
                    if (!(item.unit2.isNullOrEmpty()) && item.unit2_to_unit!=0.0) {
                        // The shown count is converted back to the base unit; for example, a
                        // display of 3 with a ratio of 12 stores 36.
                        item.free_num = mTvGiveNum.text.toString().toDouble() * item.unit2_to_unit
                    }else{
                        item.free_num = mTvGiveNum.text.toString().toDouble()
                    }

                }
            })
            /*赠送减少*/
          helper.getView<ImageView>(R.id.mIvGiveSub).setOnClickListener(object:View.OnClickListener{
              override fun onClick(v: View?) {
                  // The count does not go below zero.
                  mTvGiveNum.setText(((mTvGiveNum.text.toString().toFloatOrNull() ?: 0f) - 1).coerceAtLeast(0f).toString())
                  if (!item.unit2.isNullOrEmpty() && item.unit2_to_unit!=0.0) {
                      item.free_num = mTvGiveNum.text.toString().toDouble() * item.unit2_to_unit
                  }else{
                      item.free_num = mTvGiveNum.text.toString().toDouble()
                  }
              }



          })

        //支付量
          helper.setText(R.id.mTvPayNum,item.quantity.toString()+item.unit+(if (item.unit2.isNullOrEmpty()) "" else { " "+(item.quantity /item.unit2_to_unit).toString()+" "+item.unit2}))
         //下面list
          val mDatas=ArrayList<CarGoodsData>()//最外层
          var mChildList=ArrayList<CarGoodsChildData>()//嵌套二层

          //附加服务费
          var mTvAdditionalText="无"
          if(item.additional_service.isNullOrEmpty()){
             helper.setGone(R.id.mLayoutAdditional,false)
          }else{
             helper.setGone(R.id.mLayoutAdditional,true)
            var additions=""
             item.additional_service.forEach{ data->
                 additions=additions+data.title+"、"
                 // Each service adds a price row for the whole quantity; for example, price "5"
                 // with quantity 3 gives "¥15.00".
                 mChildList.add(CarGoodsChildData(data.title,String.format("¥%.2f",data.price.toFloat()*item.quantity),""))
             }
             // Drops the trailing "、" separator, so "A、B、" becomes "A、B".
             mTvAdditionalText=additions.substring(0,additions.length-1)
          }
          helper.setText(R.id.mTvAdditional,mTvAdditionalText)

        //商品金额
        mChildList.add(CarGoodsChildData(item.title,String.format("¥%.2f",item.price.price*item.quantity),""))
        //运费
        mChildList.add(CarGoodsChildData("运费（"+(if (item.shipping_type=="seller") "卖家负责配送" else "自提")+"）","¥"+item.price.shipping_fee,""))

       //将商品分配到签收人===标题
       if(!item.address_num.isNullOrEmpty()){
           val  mChildList1=ArrayList<CarGoodsChildData>()
           if(item.address_num.size==1){
               // A single recipient receives the whole quantity; with several recipients, each row
               // uses that entry's own number.
               mChildList1.add(CarGoodsChildData(item.address_num[0].name,item.quantity.toString()+item.unit,item.address_num[0].addr))
           }else{
               item.address_num.forEach{ data->
                   mChildList1.add(CarGoodsChildData(data.name,data.number.toString()+item.unit,data.addr))
               }
           }
           mDatas.add(CarGoodsData("收货地址",mChildList1))
       }
        mDatas.add(CarGoodsData("金额",mChildList))
        (helper.getView<RecyclerView>(R.id.mRvGoodsInfoItem).adapter as ShoppingCarGoodsInfoItemAdapter).setNewData(mDatas)




        //总价
        helper.setText(R.id.mTvTotalPrice,"¥"+Util.moneyFormat(item.price.total_price.toDouble()))
        //留言
        val mEtLeaveWord = helper.getView<EditText>(R.id.mEtLeaveWord)
        (mEtLeaveWord.tag as? TextWatcher)?.let { mEtLeaveWord.removeTextChangedListener(it) }
        mEtLeaveWord.setText(item.leaveWord)
        // The watcher is kept in the tag so that the next bind of this row can find it and remove
        // it.
        mEtLeaveWord.tag = object:TextWatcher{
            override fun afterTextChanged(s: Editable?) {

            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
               // Each keystroke copies the full text into the bound item, so the message is kept
               // when the row scrolls away.
               item.leaveWord=s.toString()
            }

        }
        mEtLeaveWord.addTextChangedListener(mEtLeaveWord.tag as TextWatcher)


    }
}
