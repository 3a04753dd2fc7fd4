/*
 * Binds one outbound bill per row, showing its date, customer, settlement state, a nested list of
 * its goods, a write-off button and a detail link. Each bind builds a fresh
 * OutStoreBillItemSpreadAdapter that first shows only the first good, and the arrow switches
 * between that and the full list. Write-off asks for confirmation in OutStoreDeductDialog, then
 * calls the store API. On success the bill's status becomes "2" and the whole list redraws; on
 * failure the server message appears in InStoreDeductFailDialog.
 */
package com.obveria.store.ui.outStorage

import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.evvotia.common.PageRouter
import com.evvotia.common.beans.store.ItemBean
import com.evvotia.common.beans.store.OutBillItemDetailData
import com.evvotia.common.network.BaseObserver
import com.evvotia.common.network.RetrofitFactory
import com.evvotia.common.network.observableIO2Main
import com.obveria.store.R
import com.obveria.store.base.BaseActivity
import com.obveria.store.base.LoadingDialog
import com.obveria.store.ui.inStorage.deduct.InStoreDeductFailDialog
import com.obveria.store.ui.outStorage.outStorageDeduct.OutStoreDeductDialog

class OutStoreBillItemAdapter :
    BaseQuickAdapter<OutBillItemDetailData, BaseViewHolder>(R.layout.adapter_out_store_bill_item) {

    override fun convert(helper: BaseViewHolder?, item: OutBillItemDetailData?) {
        helper?.setText(R.id.tvCreateDate, item?.createDate)
        helper?.setText(R.id.tvCustomerName, item?.customerName)
            // Only payOff 0 or 1 sets tvStatus; any other value, or null, sets no text here.
            if (item?.payOff==0) {
                helper?.setText(R.id.tvStatus, "未结清")
            } else if (item?.payOff==1) {
                helper?.setText(R.id.tvStatus, "已结清")
            }

        val mRvGoods = helper?.getView<RecyclerView>(R.id.mRvGoods)
        val spreadAdapter = OutStoreBillItemSpreadAdapter()
        // listItemData keeps every good of the bill, while listData is the list handed to
        // spreadAdapter and rewritten by the toggle.
        val listItemData = arrayListOf<ItemBean>()
        val listData = arrayListOf<ItemBean>()
        if (item?.item != null && item?.item.isNotEmpty()) {
            listItemData.addAll(item.item)
        }
        mRvGoods?.layoutManager = LinearLayoutManager(mContext)
        mRvGoods?.adapter = spreadAdapter
        if (item?.item != null && item?.item.isNotEmpty()) {
            listData.add(item.item[0])
        }

        // The toggle below edits listData in place and only calls notifyDataSetChanged, so it
        // relies on spreadAdapter showing this same list.
        spreadAdapter.setNewData(listData)
        // Captured by the click listener and reset on every bind, so a rebound row always starts
        // collapsed with the down arrow.
        var isOpen = false
        // The arrow is shown only when there is more than one good; with a single good there is
        // nothing to expand.
        if (listItemData.size > 1) {
            helper?.setGone(R.id.mIvOpenOrClose, true)
        } else {
            helper?.setGone(R.id.mIvOpenOrClose, false)
        }
        helper?.setImageResource(R.id.mIvOpenOrClose, R.mipmap.icon_arrow_down_gray)
        helper?.setOnClickListener(R.id.mIvOpenOrClose, object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Collapsing puts back just the first good, and expanding copies in all goods,
                // e.g. 3 goods become 3 rows.
                if (isOpen) {
                    helper.setImageResource(R.id.mIvOpenOrClose, R.mipmap.icon_arrow_down_gray)
                    isOpen = false
                    listData.clear()
                    if (listItemData.size > 0) {
                        listData.add(listItemData[0])
                    }
                    spreadAdapter.notifyDataSetChanged()
                } else {
                    helper.setImageResource(R.id.mIvOpenOrClose, R.mipmap.icon_arrow_up_gray)
                    isOpen = true
                    listData.clear()
                    if (listItemData.size > 0) {
                        listData.addAll(listItemData)
                    }
                    spreadAdapter.notifyDataSetChanged()
                }
                Log.e("查看", "点击了详情展开")
            }
        })

        // 冲销
        helper!!.setGone(R.id.mTvDeduct, item!!.autoFlag == 0).setEnabled(R.id.mTvDeduct, (item.status ?: "") != "2")
            .setText(R.id.mTvDeduct, if ((item.status ?: "") != "2") "冲销" else "已冲销").getView<TextView>(R.id.mTvDeduct).setOnClickListener(object: View.OnClickListener {
                // The chain above shows this button only when autoFlag is 0, and disables it with
                // the label "已冲销" once status is "2".
                override fun onClick(v: View) {
                    val fragmentManager = (mContext as AppCompatActivity).supportFragmentManager
                    val dialog = OutStoreDeductDialog()
                    // The dialog receives its warning text as HTML under "html_content";
                    // trimIndent strips the shared leading indentation.
                    val bundle = bundleOf("html_content" to
                    """
                                <p>该出库单冲销后<b>无法恢复</b>和产生如下<b>影响</b>，是否继续？</p>
                                
                                   <font color="#777777">1、该出库单产生的欠款被抵消</font><br/>
                                   <font color="#777777">2、增加相应库存（数量和金额）</font><br/>
                                   <font color="#777777">3、减少销售额</font><br/>
                                   <font color="#777777">4、如之前已对该出库单收款则均会被退回至定金</font>
                            """.trimIndent())
                    dialog.setArguments(bundle)
                    dialog.clickListener = object : View.OnClickListener {
                        override fun onClick(p0: View?) {
                            // Runs only after the user confirms; it casts the context to
                            // BaseActivity, so the hosting activity must be one.
                            writeOff(item, (mContext as BaseActivity).supportFragmentManager)
                            dialog.dismiss()
                        }
                    }
                    dialog.show(fragmentManager, "")
                }
            })

            helper.setOnClickListener(R.id.tvDetail, object: View.OnClickListener{
                override fun onClick(v: View?) {
                    // A null status is sent as 1; the detail page gets type 1 with this bill's id
                    // and status.
                    var status = item.status?.toInt() ?: 1
                    val params = hashMapOf<String, Any>()
                    params["type"] = 1
                    params["status"] = status
                    params["id"] = item.id
                    PageRouter.openPageByUrl(mContext, "out_store_detail_page", params)
                }
            })
    }

    /**
     * 冲销
     */
    private fun writeOff(item: OutBillItemDetailData, fragmentManager: FragmentManager) {
        // The loading dialog is dismissed in both callbacks below, so every finished request
        // closes it.
        LoadingDialog.getInstance().show(fragmentManager, "")
        RetrofitFactory.getStoreRequestApi().outStorageWriteOff(item.id)
            .compose(observableIO2Main())
            .subscribe(object: BaseObserver<String>() {
                override fun onSuccess(data: String?) {
                    LoadingDialog.getInstance().dismiss()
                    // Setting status to "2" locally and redrawing makes the button show "已冲销" and
                    // disabled without reloading the list.
                    item.status = "2"
                    notifyDataSetChanged()
                }

                // The server's message is passed to the failure dialog under "content", and the
                // bill's status stays unchanged.
                override fun onFailure(errorMessage: String?) {
                    LoadingDialog.getInstance().dismiss()
                    val dialog = InStoreDeductFailDialog()
                    val bundle = Bundle()
                    bundle.putString("content", errorMessage)
                    dialog.arguments = bundle
                    dialog.show(fragmentManager, "")
                }
            })
    }

}
