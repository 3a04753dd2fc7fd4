/*
 * Binds each bill row: it shows the date and supplier, fills a nested list with this one item,
 * opens a detail screen on tapping detail, and runs a two-step write-off flow. Tapping the
 * write-off label calls check, which asks the server whether the item may be written off. A null
 * result opens a confirmation dialog whose click calls writeOff, while a non-null result opens a
 * failure dialog explaining why. writeOff marks the item as status "2" and redraws the list, which
 * disables the label. Both requests share the LoadingDialog singleton, which is shown before each
 * request and dismissed in every callback.
 */
package com.obveria.store.ui.inStorage

import android.content.Intent
import android.util.Log
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.evvotia.common.beans.store.BillItemDetailData
import com.evvotia.common.beans.store.InStorageCompletedData
import com.evvotia.common.beans.store.WriteOffCheckData
import com.evvotia.common.network.BaseObserver
import com.evvotia.common.network.RetrofitFactory
import com.evvotia.common.network.observableIO2Main
import com.obveria.store.R
import com.obveria.store.base.BaseActivity
import com.obveria.store.base.LoadingDialog
import com.obveria.store.ui.inStorage.deduct.InStoreDeductDialog
import com.obveria.store.ui.inStorage.deduct.InStoreDeductFailDialog

class InStoreBillItemAdapter :
    BaseQuickAdapter<BillItemDetailData, BaseViewHolder>(R.layout.adapter_in_store_bill_item) {

    override fun convert(helper: BaseViewHolder?, item: BillItemDetailData?) {
        helper?.setText(R.id.tvCreateDate, item?.createDate)
        helper?.setText(R.id.tvSupplierName, item?.supplierName)
        // A new nested adapter is made on every bind, so a recycled row never keeps the goods of
        // the item it showed before.
        val adapter = InStoreBillItemSpreadAdapter()
        helper?.getView<RecyclerView>(R.id.mRvGoods)?.apply {
            layoutManager = LinearLayoutManager(mContext)
            this.adapter = adapter
        }
        // The nested list holds only this item, and stays empty when item is null.
        adapter.setNewData(mutableListOf<BillItemDetailData>().apply {
            item?.apply { add(item) }
        })
        helper?.setOnClickListener(R.id.tvDetail) {
            val intent = Intent(mContext, InStorageCompletedActivity::class.java)
            intent.putExtra("is_list", true)
            // The bill item is repacked into InStorageCompletedData by position. Fields the bill
            // item lacks get empty strings or zeros, and a null supplier name, category code or
            // added service becomes an empty string.
            item!!.apply {
                intent.putExtra(
                    "data", InStorageCompletedData(
                        "",
                        0.0,
                        "",
                        costPrice.toDouble(),
                        depotName,
                        entryDate,
                        id,
                        "",
                        "",
                        materialName,
                        qty,
                        spec,
                        0,
                        amount,
                        type,
                        unit,
                        categoryName,
                        code,
                        0,
                        autoFlag,
                        createDate,
                        materialName,
                        supplierName ?: "",
                        freeQty,
                        categoryCode ?: "",
                        wastage,
                        addedService ?: ""
                    )
                )
            }
            intent.putExtra("unitType", "")
            // Status goes in a separate extra, besides the packed data.
            intent.putExtra("status", item?.status)
            mContext.startActivity(intent)
            Log.e("查看", "点击了详情" + item?.materialName)
        }

        // The write-off label is hidden when autoFlag is 0. Status "2" marks an item already
        // written off, so the label is then disabled and shows its done text instead of the action
        // text.
        helper!!.setGone(R.id.mTvDeduct, item!!.autoFlag == 0)
            .setEnabled(R.id.mTvDeduct, (item?.status ?: "") != "2")
            .setText(R.id.mTvDeduct, if ((item?.status ?: "") != "2") "冲销" else "已冲销")
            .getView<TextView>(R.id.mTvDeduct)
            .setOnClickListener {
                // The context is cast to BaseActivity to reach a fragment manager, so this adapter
                // must be hosted in a BaseActivity.
                val fragmentManager =
                    ((mContext) as BaseActivity).supportFragmentManager
                item?.apply {
                    check(this, fragmentManager)
                }
            }
    }

    /**
     * Runs the server-side pre-check before any change is made, so the user only sees the
     * confirmation when the server reports nothing blocking the write-off.
     */
    private fun check(item: BillItemDetailData, manager: FragmentManager) {
        LoadingDialog.getInstance().show(manager, "")
        RetrofitFactory.getStoreRequestApi().inStorageWriteOffCheck(item.id)
            .compose(observableIO2Main())
            .subscribe(object : BaseObserver<WriteOffCheckData>() {
                override fun onSuccess(data: WriteOffCheckData?) {
                    LoadingDialog.getInstance().dismiss()
                    // No check result means the bill can be written off; otherwise the code tells why not
                    when (data) {
                        null -> InStoreDeductDialog().apply {
                            arguments = bundleOf(
                                "html_content" to
                                        "该订单冲销后会<b>对您的库存数量及移动平均价有影响</b>，您确定要冲销吗？"
                            )
                            clickListener = object : View.OnClickListener {
                                override fun onClick(v: View?) {
                                    // The request starts before the dialog is dismissed. The
                                    // manager captured from the row is reused for the loading and
                                    // result dialogs.
                                    writeOff(item, manager)
                                    dismiss()
                                }
                            }
                        }.show(manager, "")
                        else -> InStoreDeductFailDialog().apply {
                            arguments = bundleOf(
                                "html_content" to when (data.code) {
                                    1 -> "该商品当前系统<b>库存数量不足</b>，无法冲销，请增加库存数量。"
                                    2 -> "该商品当前系统<b>库存价值不足</b>，无法冲销，请增加库存价值。"
                                    else -> ""
                                }
                            )
                        }.show(manager, "")
                    }
                }

                // Request errors appear as a toast, with a fallback text when the message is null.
                override fun onFailure(errorMessage: String?) {
                    LoadingDialog.getInstance().dismiss()
                    Toast.makeText(mContext, errorMessage ?: "未知错误", Toast.LENGTH_SHORT)
                        .show()
                }
            })
    }

    /**
     * Performs the write-off itself and is reached only from the confirmation dialog in check.
     */
    fun writeOff(item: BillItemDetailData, manager: FragmentManager) {
        LoadingDialog.getInstance().show(manager, "")
        RetrofitFactory.getStoreRequestApi().inStorageWriteOff(item.id)
            .compose(observableIO2Main())
            .subscribe(object : BaseObserver<String>() {
                override fun onSuccess(data: String?) {
                    LoadingDialog.getInstance().dismiss()
                    // The local item is updated instead of reloading. notifyDataSetChanged re-runs
                    // convert, so the label turns disabled with its done text.
                    item.status = "2"
                    notifyDataSetChanged()
                }

                override fun onFailure(errorMessage: String?) {
                    LoadingDialog.getInstance().dismiss()
                    // The server's error message is passed under the "content" key.
                    InStoreDeductFailDialog().apply {
                        arguments = bundleOf(
                            "content" to errorMessage
                        )
                    }.show(manager, "")
                }
            })
    }
}
