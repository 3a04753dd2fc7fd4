/*
 * Lists the articles under one rule category and opens a chosen one in a web view. The category id
 * and toolbar title arrive as extras from PlatformRuleActivity. The id drives a single request
 * whose result both fills the adapter with titles and backs the click handler. The handler passes
 * the matching article's title and content to StrWebViewActivity.
 */
package com.evvotia.ecommerce.ui.user.platformRule

import android.os.Bundle
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.evvotia.common.beans.ecommerce.SearchResult
import com.evvotia.common.network.CustomRequestCallback
import com.evvotia.common.network.RetrofitFactory
import com.evvotia.ecommerce.R
import com.evvotia.ecommerce.base.BaseActivity
import com.evvotia.ecommerce.base.StrWebViewActivity

/**
 * 描述：平台规则
 */
class PlatformRuleArticleActivity : BaseActivity() {

    /**
     * This reuses the category adapter, so articles appear as plain title rows with the same
     * dividers.
     */
    val adapter = PlatformRuleAdapter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_platform_rule)

        val id = intent.getStringExtra("id")
        val title = intent.getStringExtra("title")

        val mRvPlatformRule = findViewById<RecyclerView>(R.id.mRvPlatformRule)
        mRvPlatformRule.adapter = adapter
        mRvPlatformRule.layoutManager = LinearLayoutManager(this)


        val toolbar = findViewById<Toolbar>(R.id.mToolbar)
        setCenterTitleToolbar(toolbar, title, isDisplayBack = true)


        // The request runs on every creation, including recreation after a configuration change,
        // because no result is kept between instances.
        getData(id)

    }

    private fun getData(id: String) {
        showLoading()
        val service = RetrofitFactory.getEcommerceRequestApi()
        service.getRuleArticleList("syscontent.rule.content.get.list", id).enqueue(object : CustomRequestCallback<SearchResult> {
            override fun onParse(data: SearchResult) {
                // Row positions match indices in ruleList, which lets the click handler pick the
                // article's content without a separate lookup.
                adapter.setNewData(data.ruleList.map { it.title })
                adapter.setOnItemClickListener { adapter, view, position ->
                    StrWebViewActivity.startWebViewActivity(this@PlatformRuleArticleActivity, data.ruleList[position].title, data.ruleList[position].content)
                }
            }

            override fun onComplete() {
                hideLoading()
            }

            // A failure only clears the loading indicator, so the list stays empty and tapping
            // does nothing.
            override fun onFail(msg: String) {
                hideLoading()
            }
        })
    }

}
