/*
 * Binds product rows for one brand, which is passed in at construction. Each row gets a check icon
 * from isCheck, the product title and the shared brand name, then the product picture.
 */
package com.evvotia.ecommerce.ui.sellerCenter.vaccine

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.evvotia.common.beans.sellerCenter.classifyQualification.BrandData
import com.evvotia.common.beans.sellerCenter.classifyQualification.BrandItemBean
import com.evvotia.ecommerce.R
import com.evvotia.ecommerce.utils.Util

class VaccineGoodsSelectAdapter(val brand: BrandData) :  BaseQuickAdapter<BrandItemBean, BaseViewHolder>(R.layout.adapter_vaccine_goods_info) {

    override fun convert(helper: BaseViewHolder, item: BrandItemBean) {

        helper.setImageResource(R.id.mIvSelected, if (item.isCheck) R.mipmap.icon_goods_selected else R.mipmap.icon_goods_unselected)
            .setText(R.id.mTvGoodsName, item.title)
            .setText(R.id.tvBrandName, brand.brand_name)

        // item_id is parsed as an integer, and ids above 99999 first get a fixed local icon.
        if (item.item_id.toInt() > 99999){
            Util.displayImg(mContext,R.mipmap.icon_other_goods,helper.getView(R.id.mIvGoods))
        } else {
            Util.clear(mContext, helper.getView(R.id.mIvGoods))
        }



        // This runs after the fixed icon, so a non-blank image id replaces it in the same view.
        if (!item.image_default_id.isNullOrBlank()) {

            Util.displayImg(mContext, item.image_default_id,helper.getView(R.id.mIvGoods))

        }
    }

}
