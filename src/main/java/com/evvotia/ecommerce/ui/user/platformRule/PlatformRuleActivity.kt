/*
 * Shows one level of platform rule categories as a list. Started without a "data" extra, it loads
 * the top-level nodes from the server, and each tap reopens this same activity with that node's
 * children. Started with children, it lists them, and each tap opens PlatformRuleArticleActivity
 * with the child's name and id. Each click listener captures the same list that filled the
 * adapter, so row positions index straight into it.
 */
package com.evvotia.ecommerce.ui.user.platformRule

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.evvotia.common.beans.ecommerce.Cat
import com.evvotia.common.beans.ecommerce.Result
import com.evvotia.common.network.CustomRequestCallback
import com.evvotia.common.network.RetrofitFactory
import com.evvotia.ecommerce.R
import com.evvotia.ecommerce.base.BaseActivity

/**
 * 描述：平台规则
 */
class PlatformRuleActivity : BaseActivity() {

    /**
     * Both modes use this adapter, which holds only display names, so the click handlers look up
     * ids and children by position in the source list.
     */
    val adapter = PlatformRuleAdapter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_platform_rule)

        val toolbar = findViewById<Toolbar>(R.id.mToolbar)
        setCenterTitleToolbar(toolbar, "平台规则", isDisplayBack = true)

        val mRvPlatformRule = findViewById<RecyclerView>(R.id.mRvPlatformRule)
        mRvPlatformRule.layoutManager = LinearLayoutManager(this)
        mRvPlatformRule.adapter = adapter

        // The mode depends on whether the key exists, not on its value: an extra holding null
        // still takes this branch and shows an empty list.
        if (intent.hasExtra("data")) {
            val data = intent.getParcelableArrayListExtra<Cat>("data") ?: arrayListOf<Cat>()
            adapter.setNewData(data.map { it.node_name })
            adapter.setOnItemClickListener { adapter, view, position ->
                val intent = Intent(this, PlatformRuleArticleActivity::class.java)
                // The name becomes the article screen's toolbar title, and the id selects which
                // articles it requests.
                intent.putExtra("title", data[position].node_name)
                intent.putExtra("id", data[position].node_id)
                startActivity(intent)
            }
        } else {
            // Only the top level fetches from the network; deeper levels reuse children that were
            // already downloaded.
            getData()
        }

    }

    private fun getData() {
        // Both onComplete and onFail hide the indicator, so it clears whichever of them the
        // callback calls.
        showLoading()
        val service = RetrofitFactory.getEcommerceRequestApi()
        service.getRuleNode("syscontent.rule.node.get.list", "order_sort", "articles").enqueue(object : CustomRequestCallback<List<Result>> {
            override fun onParse(data: List<Result>) {
                adapter.setNewData(data.map { it.node_name })
                adapter.setOnItemClickListener { adapter, view, position ->
                    val intent = Intent(this@PlatformRuleActivity, PlatformRuleActivity::class.java)
                    // The children travel as a parcelable list, and the new instance reads them
                    // back as its "data" extra.
                    intent.putParcelableArrayListExtra("data", data[position].children)
                    startActivity(intent)
                }
            }

            override fun onComplete() {
                hideLoading()
            }

            override fun onFail(msg: String) {
                hideLoading()
            }
        })
    }

}
