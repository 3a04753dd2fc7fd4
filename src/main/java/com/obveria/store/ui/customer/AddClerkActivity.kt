/*
 * Lets the user add a clerk and pick the clerk's role from a wheel picker. onCreate builds the
 * picker first, then starts loading the roles, then wires the role row to open the picker. When
 * the server answers, the same role list goes into both roleList and the picker, so the index the
 * picker reports maps straight to a role. If loading fails the list stays empty and the picker
 * opens with nothing to choose.
 */
package com.obveria.store.ui.customer

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import com.bigkoo.pickerview.builder.OptionsPickerBuilder
import com.bigkoo.pickerview.listener.OnOptionsSelectListener
import com.bigkoo.pickerview.view.OptionsPickerView
import com.contrarywind.interfaces.IPickerViewData
import com.evvotia.common.beans.store.RoleData
import com.evvotia.common.network.BaseObserver
import com.evvotia.common.network.RetrofitFactory
import com.evvotia.common.network.observableIO2Main
import com.obveria.store.R
import com.obveria.store.base.BaseActivity

import ren.yale.android.retrofitcachelibrx2.transformer.CacheTransformer

class AddClerkActivity: BaseActivity() {

    /**
     * Built in onCreate before getRoleList runs, because the success callback calls setPicker on
     * it and would throw on an uninitialised lateinit.
     */
    private lateinit var roleOptionsPicker: OptionsPickerView<IPickerViewData>
    /**
     * Holds the roles in the same order as the picker's data, so a picker index can be looked up
     * here.
     */
    private val roleList = arrayListOf<RoleData>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_clerk_add)
        setCenterTitleToolbar(findViewById(R.id.mToolbar),"添加职员",true)

        roleOptionsPicker = OptionsPickerBuilder(this,object : OnOptionsSelectListener{
            // options1 is the index in the single picker column; for example, 2 selects the third
            // role, and its name is written into the role row. The other two indexes are unused
            // because only one level of data is set.
            override fun onOptionsSelect(options1: Int, option2: Int, options3: Int, v: View?) {
                val role = roleList.getOrNull(options1) ?: return
                val text = findViewById<TextView>(R.id.mTvRole)
                text.text = role.name
            }

        })
            .setTitleText("选择职员角色")
            .setDividerColor(Color.BLACK)
            .setSubmitColor(resources.getColor(R.color.myYellowColor))
            .setCancelColor(resources.getColor(R.color.myYellowColor))
            .setTextColorCenter(Color.BLACK) //设置选中项的颜色
            .setContentTextSize(20)
            .build<IPickerViewData>()


        // Runs once per onCreate. Until it succeeds, tapping the role row shows a picker with no
        // items.
        getRoleList()

        findViewById<LinearLayout>(R.id.mLayoutRole).setOnClickListener(object : View.OnClickListener{

            override fun onClick(v: View?) {
                roleOptionsPicker.show()
            }
        })

    }


    /**
     * Fetches the roles off the main thread and delivers the result on the main thread, so views
     * and the picker can be touched in the callbacks. Both paths hide the loading view.
     */
    private fun getRoleList(){
        showLoading()
        val service = RetrofitFactory.getStoreRequestApi()
        service.getRoleList()
            .compose(CacheTransformer.emptyTransformer())
            .compose(observableIO2Main())
            .subscribe(object : BaseObserver<List<RoleData>>() {
                override fun onSuccess(data: List<RoleData>) {
                    hideLoading()
                    // addAll appends to the list; because it runs once per activity instance,
                    // roleList holds exactly this response.
                    roleList.addAll(data)
                    roleOptionsPicker.setPicker(data)
                }

                override fun onFailure(errorMsg: String?) {
                    hideLoading()
                }
            })
    }

}
