/*
 * Hosts the goods parameter list: the fragment inflates a layout holding one RecyclerView,
 * attaches the shared adapter once the view exists, and callers push parameter groups in through
 * setData.
 */
package com.evvotia.ecommerce.ui.goods.detail.param

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.evvotia.common.beans.ecommerce.Param
import com.evvotia.ecommerce.R
import com.evvotia.ecommerce.base.BaseFragment

class GoodsParamsFragment: BaseFragment() {
    /**
     * Created with the fragment rather than its view, so setData can run before onViewCreated; the
     * data stays in the adapter and shows once it is attached.
     */
    val adapter = GoodsParamsAdapter()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_goods_params, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<RecyclerView>(R.id.mRvParams).layoutManager = LinearLayoutManager(context)
        requireView().findViewById<RecyclerView>(R.id.mRvParams).adapter = adapter
    }


    fun setData(data: List<Param>?) {
        // Null becomes an empty list, so passing null clears the rows.
        adapter.setNewData(data ?: arrayListOf())
    }
}
