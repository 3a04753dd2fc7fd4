/*
 * Handles the address-tree response for EditOrderActivity and builds its three-level region
 * picker. onResponse walks each top-level Address and its children, appending one city list and
 * one matching list of county lists per entry to the activity's options2Items and options3Items.
 * Index i in data lines up with index i in both lists only when those lists start empty. The
 * picker built from them writes the chosen names into the invoice view's mTvChooseAddress, stores
 * addressCode and addressName on the activity, and reopens mInvoiceDialog; cancelling the picker
 * also reopens that dialog.
 */
package com.evvotia.ecommerce.ui.order.edit

import android.graphics.Color
import android.view.View
import android.widget.TextView
import android.widget.Toast
import com.bigkoo.pickerview.builder.OptionsPickerBuilder
import com.bigkoo.pickerview.listener.OnOptionsSelectListener
import com.contrarywind.interfaces.IPickerViewData
import com.evvotia.common.beans.ecommerce.Address
import com.evvotia.common.beans.ecommerce.AddressCity
import com.evvotia.common.beans.ecommerce.AddressCounty
import com.evvotia.common.beans.ecommerce.ECommerceData
import com.evvotia.ecommerce.R
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

//获取地址的最外层数据
class AreaDataCallback(private val activity: EditOrderActivity) :
    Callback<ECommerceData<ArrayList<Address>>> {
    override fun onResponse(
        call: Call<ECommerceData<ArrayList<Address>>>,
        response: Response<ECommerceData<ArrayList<Address>>>
    ) {
        val o = response.body()
        // A null body returns here, so the picker is not built for this response.
        val data = o?.result ?: return
        for (single in data) {
            val mCityList = ArrayList<AddressCity>()
            val areas = ArrayList<ArrayList<AddressCounty>>()
            for (single2 in single.children) {
                mCityList.add(single2)
                // Each city gets a county list, empty when its children are null or empty, so
                // options3Items[i][j] exists for every city j.
                val t = ArrayList<AddressCounty>()
                t.addAll(
                    if (!single2.children.isNullOrEmpty())
                        single2.children else emptyList()
                )
                areas.add(t)
            }
            activity.options2Items.add(mCityList)
            activity.options3Items.add(areas)
        }
        activity.areaOptions = OptionsPickerBuilder(activity, object : OnOptionsSelectListener {
            override fun onOptionsSelect(options1: Int, options2: Int, options3: Int, v: View) {
                // The label joins the three levels' picker texts with no separator, using an empty
                // string for any level that has no entries.
                val tx = (if (data.isNotEmpty()) {
                    data[options1].pickerViewText
                } else {
                    ""
                }) +
                        (if (activity.options2Items.size > 0 && activity.options2Items[options1].isNotEmpty()) {
                            activity.options2Items[options1][options2].pickerViewText
                        } else {
                            ""
                        }) +
                        (if (activity.options2Items.size > 0 && activity.options3Items[options1].isNotEmpty() && activity.options3Items[options1][options2].isNotEmpty()) {
                            activity.options3Items[options1][options2][options3].pickerViewText
                        } else {
                            ""
                        })
                var tempTextAddress = tx
                // contains is checked first, but removePrefix strips only a leading match, once:
                // "北京市东城区" becomes "东城区", while text where the name is not at the start stays
                // unchanged.
                if (tempTextAddress.contains("北京市"))
                    tempTextAddress = tempTextAddress.removePrefix("北京市")
                if (tempTextAddress.contains("澳门"))
                    tempTextAddress = tempTextAddress.removePrefix("澳门")
                if (tempTextAddress.contains("天津市"))
                    tempTextAddress = tempTextAddress.removePrefix("天津市")
                var mTvChooseAddress =
                    activity.mInvoiceView.findViewById<TextView>(R.id.mTvChooseAddress)
                mTvChooseAddress.text = tempTextAddress
                // Ids are joined with commas and a missing level becomes empty, so top-level id 1,
                // city id 2 and no county give "1,2,". addressName instead concatenates the values
                // with no separator.
                activity.addressCode = data[options1].id.toString() + "," +
                        (activity.options2Items[options1].getOrNull(options2)?.id ?: "") + "," + (activity.options3Items[options1].getOrNull(options2)?.getOrNull(options3)?.id ?: "")
                activity.addressName = data[options1].value + (activity.options2Items[options1].getOrNull(options2)?.value ?: "") + (activity.options3Items[options1].getOrNull(options2)?.getOrNull(options3)?.value ?: "")
                activity.mInvoiceDialog.show()
            }
        })
            .setOnCancelClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    activity.mInvoiceDialog.show()
                }
            })
            .setTitleText("城市选择")
            .setDividerColor(Color.BLACK)
            .setTextColorCenter(Color.BLACK)
            .setContentTextSize(20)
            .build<IPickerViewData>()
        activity.areaOptions.setPicker(
            data.toList(),
            activity.options2Items,
            activity.options3Items
        )
    }

    override fun onFailure(call: Call<ECommerceData<ArrayList<Address>>>, t: Throwable) {
        // On a failed request only a toast is shown, and no picker is built.
        Toast.makeText(activity, "地址加载失败", Toast.LENGTH_SHORT).show()
    }
}
