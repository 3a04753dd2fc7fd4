/*
 * Shows a bottom-anchored dialog with three linked lists for choosing goods categories at three
 * levels, and changes check flags directly on the LiveOneData list passed to setData.
 * onActivityCreated binds level 1 to that list, level 2 to the lv2 of the entry at onePosition,
 * and level 3 to the lv3 of lv2[twoPosition]. Row clicks move these positions and rebind the lower
 * lists. Checkbox clicks push a flag down to every descendant and recompute the parents' flags
 * upward. The data and sureListener must be set before the dialog's activity is created, since
 * both are read only there.
 */
package com.evvotia.ecommerce.ui.order.main.chooseGoods

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.CheckBox

import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager

import com.chad.library.adapter.base.BaseQuickAdapter
import com.evvotia.common.beans.ecommerce.chooseGoodsType.LiveOneData
import com.evvotia.ecommerce.R

import kotlinx.android.synthetic.main.dialog_goods_type_choose.*

/**
 * 一级 二级 三级商品类型 选择弹窗
 **/
class MyChooseDialog : DialogFragment() {

    // Holds the caller's list itself, not a copy, so every flag change made here is visible to the
    // caller when sureListener runs.
    private var chooseGoodsData: ArrayList<LiveOneData> = arrayListOf()

    // Read once when the views are bound, so assigning it after the dialog is shown does not reach
    // the confirm button.
    var sureListener: View.OnClickListener? = null

    // Indices that decide which lv2 and lv3 lists the lower adapters show; each click handler
    // keeps them in step with what is bound.
    private var onePosition = 0
    private var twoPosition = 0
    private var threePosition = 0

    private lateinit var mAdapterOne: GoodsTypeChooseOneAdapter
    private lateinit var mAdapterTwo: GoodsTypeChooseTwoAdapter
    private lateinit var mAdapterThree: GoodsTypeChooseThreeAdapter

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.dialog_goods_type_choose, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        if (dialog != null) {
            dialog!!.window.setBackgroundDrawableResource(android.R.color.transparent)
            dialog!!.window.setGravity(Gravity.BOTTOM)
            // Back-button and outside-touch dismissal are both off, leaving mTvCancel as the
            // dialog's own way to close.
            dialog!!.setCancelable(false)
            dialog!!.setCanceledOnTouchOutside(false)
            dialog!!.window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
        }
        // A copy re-created after the screen was rebuilt, or one opened before the categories
        // arrived, has nothing to choose from; it closes.
        if (chooseGoodsData.isEmpty()) {
            dismiss()
            return
        }

        //重置
        onePosition = 0
        twoPosition = 0
        threePosition = 0

        mTvCancel.setOnClickListener {
            dismiss()
        }

        mTvSure.setOnClickListener(sureListener)

        //1 绑定一级菜单
        mAdapterOne = GoodsTypeChooseOneAdapter()
        mRvOne.adapter = mAdapterOne
        mRvOne.layoutManager = LinearLayoutManager(activity)
        mAdapterOne.setNewData(chooseGoodsData)
        // Only the first flagged entry counts; for example, flags [false, true, true] give
        // onePosition 1.
        for ((index, model) in chooseGoodsData.withIndex()) {
            if (model.isSeletted) {
                onePosition = index
                mAdapterOne.setThisPosition(onePosition)
                break
            }
        }

        //2 绑定二级菜单
        mRvTwo.layoutManager = LinearLayoutManager(activity)
        mAdapterTwo = GoodsTypeChooseTwoAdapter()
        mRvTwo.adapter = mAdapterTwo
        // Assumes the chosen level-1 entry has at least one lv2 item; an empty lv2 list throws
        // IndexOutOfBoundsException at the level-3 bind below.
        mAdapterTwo.setNewData(chooseGoodsData[onePosition].lv2)
        for ((index, model) in chooseGoodsData[onePosition].lv2.withIndex()) {
            if (model.isSeletted) {
                twoPosition = index
                mAdapterTwo.setThisPosition(twoPosition)
                break
            }
        }

        //3 绑定三级菜单
        mRvThree.layoutManager = LinearLayoutManager(activity)
        mAdapterThree = GoodsTypeChooseThreeAdapter()
        mRvThree.adapter = mAdapterThree
        mAdapterThree.setNewData(chooseGoodsData[onePosition].lv2[twoPosition].lv3)

        //1级商品点击事件
        mAdapterOne.onItemClickListener = BaseQuickAdapter.OnItemClickListener { _, _, position ->
            onePosition = position
            twoPosition = 0
            //移动二级端指针
            mAdapterTwo.setThisPosition(0)
            //绑定二级数据
            mAdapterTwo.setNewData(chooseGoodsData[onePosition].lv2)
            //绑定三级数据
            mAdapterThree.setNewData(chooseGoodsData[onePosition].lv2[0].lv3)
            //移动一级端指针
            mAdapterOne.setThisPosition(position)
            mAdapterOne.notifyDataSetChanged()
        }

        //二级商品指针点击
        mAdapterTwo.onItemClickListener = BaseQuickAdapter.OnItemClickListener { _, _, position ->
            twoPosition = position
            //绑定三级数据
            mAdapterThree.setNewData(chooseGoodsData[onePosition].lv2[twoPosition].lv3)
            //移动二级端指针
            mAdapterTwo.setThisPosition(position)
            mAdapterTwo.notifyDataSetChanged()
        }

        //1级 CheckBox点击, 下级全选
        mAdapterOne.onItemChildClickListener = BaseQuickAdapter.OnItemChildClickListener { _, view, position ->
            val checkBox = view as CheckBox
            //设置 一级标题的 选中状态
            chooseGoodsData[position].isSeletted = checkBox.isChecked
            //选中 一级商品品牌
            mAdapterOne.setThisPosition(position)
            mAdapterOne.notifyDataSetChanged()
            //遍历 二级标签
            for (lv2 in chooseGoodsData[position].lv2) {
                //设置 二级标题的 选中状态
                lv2.isSeletted = checkBox.isChecked
                //遍历 三级标签
                for (lv3 in lv2.lv3) {
                    //设置 三级标题的 选中状态
                    lv3.isSeletted = checkBox.isChecked
                }
            }
            //重置
            onePosition = position
            twoPosition = 0
            //移动二级端指针
            mAdapterTwo.setThisPosition(0)
            //绑定二级数据
            mAdapterTwo.setNewData(chooseGoodsData[onePosition].lv2)
            //绑定三级数据
            mAdapterThree.setNewData(chooseGoodsData[onePosition].lv2[0].lv3)
            mAdapterTwo.notifyDataSetChanged()
            mAdapterThree.notifyDataSetChanged()
        }

        //2级 CheckBox点击, 下级全选
        mAdapterTwo.onItemChildClickListener = BaseQuickAdapter.OnItemChildClickListener { _, view, position ->
            val checkBox = view as CheckBox
            twoPosition = position
            //选中 二级商品品牌
            mAdapterTwo.setThisPosition(position)
            mAdapterTwo.notifyDataSetChanged()
            //设置 二级标题的 选中状态
            chooseGoodsData[onePosition].lv2[position].isSeletted = checkBox.isChecked
            //遍历 三级标签
            for (lv3 in chooseGoodsData[onePosition].lv2[position].lv3) {
                //设置 三级标题的 选中状态
                lv3.isSeletted = checkBox.isChecked
            }

            //任一二级菜单选中时, 选中 当前1级菜单
            for (lv2 in chooseGoodsData[onePosition].lv2) {
                if (lv2.isSeletted) {
                    chooseGoodsData[onePosition].isSeletted = true
                    break
                } else {
                    chooseGoodsData[onePosition].isSeletted = false
                }
            }

            threePosition = 0
            //绑定三级数据
            mAdapterThree.setNewData(chooseGoodsData[onePosition].lv2[twoPosition].lv3)

            mAdapterOne.notifyDataSetChanged()
            mAdapterTwo.notifyDataSetChanged()
            mAdapterThree.notifyDataSetChanged()
        }

        //3级 CheckBox点击
        mAdapterThree.onItemChildClickListener = BaseQuickAdapter.OnItemChildClickListener { _, view, position ->
            val checkBox = view as CheckBox
            threePosition = position

            //设置 三级标题的 选中状态
            chooseGoodsData[onePosition].lv2[twoPosition].lv3[threePosition].isSeletted = checkBox.isChecked

            //判断 当前二级菜单下 是否有三级菜单选中
            var allSeletted = true
            for (lv3 in chooseGoodsData[onePosition].lv2[twoPosition].lv3) {
                if (lv3.isSeletted) {
                    //有三级菜单选中, 二级与一级菜单都选中
                    allSeletted = true
                    chooseGoodsData[onePosition].lv2[twoPosition].isSeletted = true
                    chooseGoodsData[onePosition].isSeletted = true
                    break
                } else {
                    //暂无选中的三级菜单
                    allSeletted = false
                    chooseGoodsData[onePosition].lv2[twoPosition].isSeletted = false
                }
            }
            //三级菜单都没选中时, 根据二级菜单 检查一级菜单的选中状态
            if (!allSeletted){
                for (lv2 in chooseGoodsData[onePosition].lv2) {
                    if (lv2.isSeletted) {
                        chooseGoodsData[onePosition].isSeletted = true
                        break
                    } else {
                        //暂无选中的二级菜单
                        chooseGoodsData[onePosition].isSeletted = false
                    }
                }
            }

            // All three lists are refreshed because one click may change flags at every level.
            mAdapterOne.notifyDataSetChanged()
            mAdapterTwo.notifyDataSetChanged()
            mAdapterThree.notifyDataSetChanged()
        }

    }



    // Call this before showing the dialog; an empty list makes the dialog close itself when its
    // views are bound.
    fun setData(data: ArrayList<LiveOneData>){
        this.chooseGoodsData = data
    }


}
