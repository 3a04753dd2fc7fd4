/*
 * Edits a delivery address handed in as the "addr" extra and returns the edited AddressNum to the
 * caller. onCreate fills the form from that address and asks EditAddressPresenter for the full
 * province, city and county tree. setAreaData then builds a three-level picker from the tree.
 * Picking a county updates both the shown area text and addressCode. Save checks that every field
 * is filled, including addressCode, and only then finishes with result 1 and the new address under
 * "data".
 */
package com.evvotia.ecommerce.ui.sellerCenter.order.edit

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.Parcelable
import android.text.TextUtils
import android.view.View

import androidx.appcompat.widget.Toolbar

import com.bigkoo.pickerview.builder.OptionsPickerBuilder
import com.bigkoo.pickerview.listener.OnOptionsSelectListener
import com.bigkoo.pickerview.view.OptionsPickerView
import com.contrarywind.interfaces.IPickerViewData
import com.evvotia.common.beans.ecommerce.Address
import com.evvotia.common.beans.ecommerce.AddressCity
import com.evvotia.common.beans.ecommerce.AddressCounty
import com.evvotia.common.beans.ecommerce.AddressNum
import com.evvotia.common.beans.ecommerce.CustomerItem
import com.evvotia.ecommerce.R
import com.evvotia.ecommerce.base.BaseActivity
import com.evvotia.ecommerce.ui.user.address.edit.EditAddressContract
import com.evvotia.ecommerce.ui.user.address.edit.EditAddressPresenter
import com.vondear.rxtool.RxKeyboardTool

import kotlinx.android.synthetic.main.activity_edit_address.*

class SellerOrderEditAddressActivity : BaseActivity(), EditAddressContract.View {

    // Indexed like the province list: entry p holds the cities of province p.
    private val options2Items = ArrayList<List<AddressCity>>()
    // Entry [p][c] holds the counties of city c in province p, kept parallel to options2Items.
    private val options3Items = ArrayList<MutableList<MutableList<AddressCounty>>>()
    private lateinit var areaOptions :OptionsPickerView<IPickerViewData>
    private lateinit var editAddressPresenter :EditAddressPresenter
    // A comma-joined id path, province,city,county. It stays empty until it is prefilled from the
    // passed address or a county is picked, and saving is refused while it is empty.
    private var addressCode = ""
    // Supplies addr_id and def_addr to the saved address, so the result still refers to the same
    // record.
    private lateinit var defaultAddr :AddressNum

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_edit_address)

        // The caller must pass an AddressNum under "addr". Otherwise this cast fails.
        defaultAddr = intent.getParcelableExtra<Parcelable>("addr") as AddressNum
        val toolbar = findViewById<Toolbar>(R.id.mToolbar)
        setCenterTitleToolbar(toolbar, "编辑地址", true)
        editAddressPresenter = EditAddressPresenter(this)
        // The presenter answers through setAreaData, which is the only place areaOptions is
        // assigned.
        editAddressPresenter.getAllAreaData(this)
        mTvAddress.setOnClickListener {
            RxKeyboardTool.hideSoftInput(this, mEtUserPhone)
            if (::areaOptions.isInitialized) areaOptions.show()
        }
        mBtnSave.setOnClickListener {
            val userName = mEtUserName.text.toString()
            val userPhone = mEtUserPhone.text.toString()
            val detailAddress = mEtDetailAddress.text.toString()
            if (userName.isNotEmpty()&&userPhone.isNotEmpty()
                    &&detailAddress.isNotEmpty() && addressCode.isNotEmpty()) {
                val addr = AddressNum(detailAddress, defaultAddr.addr_id, addressCode, mTvAddress.text.toString(),
                        "", defaultAddr.def_addr,userPhone, userName, "",
                        "", "", "")
                val resultIntent = Intent()
                resultIntent.putExtra("data", addr as Parcelable)
                // The result is returned with code 1 and the new AddressNum under "data".
                this.setResult(1,resultIntent)
                finish()
            }else {
                showMsg("请输入完整信息")
            }
        }
        // Prefilling from the existing area lets the user save without picking the region again.
        addressCode = if (!TextUtils.isEmpty(defaultAddr.area)) defaultAddr.area!! else ""
        mEtUserName.setText(defaultAddr.name ?: "")
        mEtUserPhone.setText(defaultAddr.mobile ?: "")
        mTvAddress.text = (defaultAddr.area_name ?: "").replace("/","")
        mEtDetailAddress.setText(defaultAddr.addr ?: "")
    }

    // Builds the two lists in the same order as data, so one index triple (p, c, t) addresses a
    // province, a city and a county together. A city with null or no children gets an empty county
    // list, which keeps the positions aligned.
    override fun setAreaData(data: List<Address>) {
        data.forEach {
            val options2 = arrayListOf<AddressCity>()
            val options3 = arrayListOf<MutableList<AddressCounty>>()
            it.children.forEach{

                options2.add(it)
                val options = arrayListOf<AddressCounty>()
                options.addAll(if (it.children == null || it.children.isEmpty()) emptyList<AddressCounty>() else it.children)
                options3.add(options)
            }
            options2Items.add(options2)
            options3Items.add(options3)
        }
        // Joins the names of the chosen province, city and county, skipping a level whose list is
        // empty. It then removes one of three fixed leading names when the text contains it.
        areaOptions = OptionsPickerBuilder(this,OnOptionsSelectListener{ options1, options2, options3, v ->
            var address = if (!data.isEmpty()) data[options1].pickerViewText else ""
            address += if (!options2Items.isEmpty()&&options2Items.size>0 && !options2Items[options1].isEmpty())
                options2Items[options1][options2].pickerViewText
                else ""
            address += if (!options2Items.isEmpty()&&options2Items.size>0 && !options3Items[options1].isEmpty()
                    && !options3Items[options1][options2].isEmpty())
                options3Items[options1][options2][options3].pickerViewText
                else ""
            if (address.contains("北京市"))
                address = address.removePrefix("北京市")
            if (address.contains("澳门"))
                address = address.removePrefix("澳门")
            if (address.contains("天津市"))
                address = address.removePrefix("天津市")
            mTvAddress.text = address
            // For example, province id 11, city id 1101 and county id 110101 give
            // "11,1101,110101".
            addressCode = "${data[options1].id},${options2Items[options1][options2].id}" +
                (options3Items[options1][options2].getOrNull(options3)?.let { ",${it.id}" } ?: "")
        })
                .setTitleText("城市选择")
                .setDividerColor(Color.BLACK)
                .setTextColorCenter(Color.BLACK)
                .setContentTextSize(20)
                .build()
        // The casts let the typed address lists feed the picker's linked three-column setup.
        areaOptions.setPicker(data as List<IPickerViewData>?,
                options2Items as List<List<IPickerViewData>>?,
                options3Items as List<MutableList<MutableList<IPickerViewData>?>>?)
    }

    override fun savedAreaData(data: CustomerItem) {
    }
    // Shows a confirm dialog, then finishes with result code 3 once it is dismissed.
    override fun deletedArea() {
        showSureDialog("删除成功",View.OnClickListener {
            sureDialog.dismiss()
            setResult(3)
            finish()
        })

    }
}
