/*
 * Lets the user add a new shipping address or edit or delete an existing one, acting as the View
 * side of a presenter contract. onCreate reads any existing values from the launching intent, asks
 * the presenter for the full region tree, and wires the save, pick and delete controls. The
 * presenter calls back into setAreaData, savedAreaData or deletedArea when each request ends. The
 * region picker and the comma-joined region code it writes are state shared between the picker
 * callback and the save button, and the picker exists only after setAreaData has run. Results go
 * back to the caller through setResult codes 1, 2 and 3.
 */
package com.evvotia.ecommerce.ui.user.address.edit

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.Toast

import java.io.Serializable

import com.bigkoo.pickerview.builder.OptionsPickerBuilder
import com.bigkoo.pickerview.listener.OnOptionsSelectListener
import com.bigkoo.pickerview.view.OptionsPickerView
import com.contrarywind.interfaces.IPickerViewData
import com.evvotia.common.beans.ecommerce.Address
import com.evvotia.common.beans.ecommerce.AddressCity
import com.evvotia.common.beans.ecommerce.AddressCounty
import com.evvotia.common.beans.ecommerce.CustomerItem
import com.evvotia.ecommerce.R
import com.evvotia.ecommerce.base.BaseActivity
import com.vondear.rxtool.RxKeyboardTool

import kotlinx.android.synthetic.main.activity_edit_address.*

class EditAddressActivity : BaseActivity(), EditAddressContract.View {

    internal lateinit var editAddressPresenter: EditAddressPresenter
    // Id of the address being edited, or -1 when a new one is being added; it picks the toolbar
    // title, the add or update call, and the result code.
    internal var addId = -1
    // Region ids joined by commas as province,city,county; it starts from the "area" extra or
    // empty, and save is refused while it is empty.
    private var addressCode = ""
    // Built only in setAreaData, so it is not initialised until the region data has arrived.
    private lateinit var areaOptions: OptionsPickerView<IPickerViewData>
    // Cities per province, index-aligned with the province list passed to setAreaData.
    private val options2Items = ArrayList<List<AddressCity>>()
    // Counties per city per province, aligned with options2Items, so options3Items[p][c] belongs
    // to options2Items[p][c].
    private val options3Items = ArrayList<List<List<AddressCounty>>>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_edit_address)
        setCenterTitleToolbar(mToolbar, "新增地址", true)
        addId = intent.getIntExtra("add_id", -1)
        if (addId != -1) {
            setRightText(toolbarRightText, "删除")
            setCenterTitleToolbar(mToolbar, "编辑地址", true)
        }
        editAddressPresenter = EditAddressPresenter(this)
        // The region tree loads asynchronously and the presenter answers through setAreaData.
        editAddressPresenter.getAllAreaData(this)
        mTvAddress.setOnClickListener {
            RxKeyboardTool.hideSoftInput(this, mEtUserPhone)
            // Until the region data has arrived there is no picker to show.
            if (::areaOptions.isInitialized) areaOptions.show()
        }
        mBtnSave.setOnClickListener {
            val userName = mEtUserName.text.toString()
            val userPhone = mEtUserPhone.text.toString()
            val detailAddress = mEtDetailAddress.text.toString()
            // All three text fields and a chosen region are required; the check does not trim, so
            // a field of only spaces passes.
            if (userName.isEmpty() || userPhone.isEmpty() || detailAddress.isEmpty() || addressCode.isEmpty()) {
                showMsg("请输入完整信息")
            } else {
                if (addId == -1) {
                    // The "uuid" extra is asserted non-null, so both add and update need the
                    // caller to pass it.
                    editAddressPresenter.saveAreaData(intent.getStringExtra("uuid")!!, addressCode, detailAddress, userName, userPhone)
                } else {
                    editAddressPresenter.updateAreaData(intent.getStringExtra("uuid")!!, addId, addressCode, detailAddress, userName, userPhone)
                }
            }
        }
        toolbarRightText.setOnClickListener {
            // Deletion runs only after the user confirms, and the dialog is dismissed before the
            // request starts.
            showSureCancelDialog("确认要删除吗？", View.OnClickListener {
                sureCancelDialog.dismiss()
                editAddressPresenter.deleteAreaData(addId)
            })
        }
        // Prefill from the intent; any extra that is absent leaves its field empty.
        addressCode = intent.getStringExtra("area") ?: ""
        mEtUserName.setText(intent.getStringExtra("name") ?: "")
        mEtUserPhone.setText(intent.getStringExtra("phone") ?: "")
        mTvAddress.text = intent.getStringExtra("area_name") ?: "".replace("/", "")
        mEtDetailAddress.setText(intent.getStringExtra("addr") ?: "")
    }

    // Flattens the province, city and county tree into the two nested lists the picker needs, then
    // builds the picker whose selection listener writes both the shown text and addressCode.
    override fun setAreaData(data: List<Address>) {
        for (address in data) {
            val op3 = ArrayList<AddressCity>()
            val cop3 = ArrayList<List<AddressCounty>>()
            for (city in address.children) {
                op3.add(city)
                val cop = ArrayList<AddressCounty>()
                // A city with null or no counties still gets an empty list, so county indexes stay
                // aligned with city indexes.
                cop.addAll(if (city.children == null || city.children!!.isEmpty()) emptyList() else city.children!!)
                cop3.add(cop)
            }
            options2Items.add(op3)
            options3Items.add(cop3)
        }
        // The listener receives three indexes; each part of the label is added only when its level
        // has entries, otherwise an empty string is used.
        areaOptions = OptionsPickerBuilder(this, OnOptionsSelectListener { options1, option2, options3, _ ->
            var tx = (if (data.isNotEmpty()) data[options1].pickerViewText else "") +
                    (if (options2Items.size > 0 && options2Items[options1].isNotEmpty()) options2Items[options1][option2].pickerViewText else "") +
                    (if (options2Items.size > 0 &&
                            options3Items[options1].isNotEmpty() && options3Items[options1][option2].isNotEmpty())
                        options3Items[options1][option2][options3].pickerViewText
                    else "")
            // Drop the repeated province name for municipalities and Macau
            if (tx.contains("北京市")) {
                // removePrefix removes one leading copy only when the text starts with the name;
                // if the name appears elsewhere, the text is unchanged.
                tx = tx.removePrefix("北京市")
            }
            if (tx.contains("澳门")) {
                tx = tx.removePrefix("澳门")
            }
            if (tx.contains("天津市")) {
                tx = tx.removePrefix("天津市")
            }
            mTvAddress.text = tx
            // Example: picking province id 1, city id 12 and county id 123 stores "1,12,123"; a city
            // with no counties stores "1,12".
            addressCode = "${data[options1].id},${options2Items[options1][option2].id}" +
                (options3Items[options1][option2].getOrNull(options3)?.let { ",${it.id}" } ?: "")
        })
                .setTitleText("城市选择")
                .setDividerColor(Color.BLACK)
                .setTextColorCenter(Color.BLACK)
                .setContentTextSize(20)
                .build<IPickerViewData>()
        // The three lists become the first, second and third picker levels.
        areaOptions.setPicker(data as? List<IPickerViewData>, options2Items, options3Items)
    }

    // Called after a successful add or update; result code 2 marks an edit and 1 a new address,
    // with the saved item under the "data" extra.
    override fun savedAreaData(data: CustomerItem) {
        Toast.makeText(this, "保存成功", Toast.LENGTH_SHORT).show()
        val intent = Intent()
        intent.putExtra("data", data as Serializable)
        if (addId != -1) {
            setResult(2, intent)
        } else {
            setResult(1, intent)
        }
        finish()
    }

    // Called after a successful delete; result code 3, with no data, is set only once the user
    // dismisses the success dialog.
    override fun deletedArea() {
        showSureDialog("删除成功", View.OnClickListener {
            sureDialog.dismiss()
            setResult(3)
            finish()
        })
    }
}
