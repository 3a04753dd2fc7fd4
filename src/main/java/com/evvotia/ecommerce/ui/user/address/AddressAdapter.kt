/*
 * Shows customers as collapsible title rows (type 0) whose CustomerItem addresses are child rows
 * (type 1), using the base adapter's expand and collapse. Binding a title stamps each child with
 * the title's adapter position and its group size. Binding a child reads these back to mark the
 * last row of an open group, and that row gets a close button that collapses the group. A title
 * click toggles its group only when it holds more than one address. Selection icons read
 * AddressActivity's shared selectedAddress and isCustomerList, and isOther hides the add and edit
 * buttons.
 */
package com.evvotia.ecommerce.ui.user.address

import android.util.Log
import android.widget.ImageView
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.evvotia.common.beans.ecommerce.Customer
import com.evvotia.common.beans.ecommerce.CustomerItem
import com.evvotia.ecommerce.R

/**
 * 功能描述:地址管理
 */
class AddressAdapter(data: MutableList<MultiItemEntity>?) :// 0.type_title 1.type_content
    BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder>(data) {

    private var childSize: Int = 0// 父下子条目数
    private var parentPosition: Int = 0// 父位置
    /**
     * Index of a group's last child once it is open: a title at 3 with 2 addresses gives p = 5.
     */
    var p: Int = 0// 展开区间范围
    var isOther = false// 为true时隐藏新增和编辑按钮

    init {
        addItemType(0, R.layout.adapter_address_title)
        addItemType(1, R.layout.adapter_address_child)
    }

    override fun convert(helper: BaseViewHolder?, item: MultiItemEntity?) {
        // Both are cleared on each bind, so no value carries over from the previously bound row.
        childSize = 0// 父下子条目数
        parentPosition = 0// 父位置
        when (helper!!.itemViewType) {
            0 -> {
                val titleData = item as Customer
                helper.setText(R.id.mTvFarmName, titleData.full_name)
                helper.setText(R.id.mTvMarketName, titleData.market_name)
                helper.addOnClickListener(R.id.mIvAddAddress)
                val pos = helper.adapterPosition
                // 控制展开图标
                if (!titleData.isExpanded) {
                    // The expand icon shows only on a closed group with at least two addresses.
                    if (titleData.list.size > 1) {
                        helper.setGone(R.id.mIvExpand, true)
                    } else {
                        helper.setGone(R.id.mIvExpand, false)
                    }
                } else {
                    helper.setGone(R.id.mIvExpand, false)
                }
                // 设置父下子条目数和当前父位置
                childSize = titleData.list.size
                // Restamped on every bind so the stored title position follows rows shifted by
                // groups opening or closing above.
                if (titleData.list.isNullOrEmpty().not()) {
                    titleData.list.forEach {
                        it.parentPos = pos
                        it.parentChildSize = titleData.list.size
                    }
                }
                p = helper.adapterPosition + childSize
                helper.itemView.setOnClickListener {
                    childSize = titleData.list.size
                    // Recomputed on click because the position taken at bind time may be stale by
                    // now.
                    p = helper.adapterPosition + childSize// 展开区间范围
                    Log.d("yzs", "p.childSize---->：$childSize")
                    if (titleData.list.size > 1) {
                        if (titleData.isExpanded) {
                            // The title's position now, as groups above may have opened or closed
                            // since it was bound.
                            collapse(helper.adapterPosition)
                        } else {
                            this.parentPosition = pos// 设置父位置
                            // pos, taken at bind time, is saved as parentPosition before the group
                            // opens.
                            expand(helper.layoutPosition)// 展开一个分组
                        }
                    }
                }
                helper.setGone(R.id.mIvAddAddress, !isOther)
            }
            1 -> {
                val childData = item as CustomerItem
                Log.d("yzs", "item.parentPos：" + childData.parentPos)

                // 默认选中的⭕
                helper.setImageResource(R.id.mIvSelected, R.mipmap.icon_goods_unselected)
                    .setVisible(R.id.mIvSelected, !AddressActivity.isCustomerList)

                helper
                    .setText(R.id.mTvName, childData.name ?: "")
                    .setText(R.id.mTvPhone, childData.mobile ?: "")
                    .setText(
                        R.id.mTvAddress,
                        childData.area_name.replace("/", " ", false) + " " + childData.addr
                    )
                    .addOnClickListener(R.id.mIvEditAddress)// 编辑item

                // True only for the last address of a multi-address group: a title at 3 with 2
                // children makes the row at 5 the last one.
                if (helper.adapterPosition == childData.parentPos + childData.parentChildSize
                        && childData.parentChildSize > 1
                ) {// 当前子位置
                    helper.itemView.tag = true
                    childData.parentPos = childData.parentPos// 当前父的位置
                } else {
                    helper.itemView.tag = false
                }

                // 选中地址
                helper.setImageResource(
                    R.id.mIvSelected,
                    if (AddressActivity.selectedAddress.map { it.addr_id }.contains(childData.addr_id))
                        R.mipmap.icon_goods_selected else R.mipmap.icon_goods_unselected
                )

                // 控制collapse的关闭按钮
                helper.setGone(R.id.mIvClose, helper.itemView.tag as Boolean)
                // Asks the adapter for the title's current position from the child itself, not
                // from the stamped parentPos.
                helper.getView<ImageView>(R.id.mIvClose).setOnClickListener {
                    collapse(getParentPosition(childData))
                }

                helper.setGone(R.id.mIvEditAddress, !isOther)
            }
        }
    }
}
