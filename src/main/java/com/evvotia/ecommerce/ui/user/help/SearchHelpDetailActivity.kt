/*
 * Shows help-center articles that match a keyword passed in the launching intent. onCreate reads
 * the keyword and shows it in the search bar. It makes the search text, back icon and class label
 * all close the screen, attaches the adapter to the list, then starts a single request. The
 * request's callback feeds results into the shared adapter. Pull-to-refresh is turned off, so the
 * list loads once per creation.
 */
package com.evvotia.ecommerce.ui.user.help

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.evvotia.common.beans.ecommerce.ArticleData.ResultSearchArticle
import com.evvotia.common.network.CustomRequestCallback
import com.evvotia.common.network.RetrofitFactory
import com.evvotia.ecommerce.R
import com.evvotia.ecommerce.base.BaseActivity

/**
 * 搜索帮助列表详情
 */
class SearchHelpDetailActivity : BaseActivity() {

    private val searchKeyword: String = "help_search_keyword"
    /**
     * Created with the activity so that onCreate and the asynchronous callback work on the same
     * list instance.
     */
    private val adapter = SearchHelpAdapter()
    private lateinit var keyword: String


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_help_search_list)

        //关闭下拉刷新
        val mRefreshLayout: SwipeRefreshLayout = findViewById(R.id.mRefreshLayout)
        mRefreshLayout.isEnabled = false

        // A missing extra becomes an empty string, and the search request is still sent with that
        // value.
        keyword = intent.getStringExtra("keyword") ?: ""
        findViewById<TextView>(R.id.mTvSearch).text = keyword
        val mTvSearch: TextView = findViewById(R.id.mTvSearch)
        mTvSearch.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                finish()
            }
        })
        findViewById<ImageView>(R.id.iv_left).setOnClickListener {
            finish()
        }
        findViewById<TextView>(R.id.mTvClass).setOnClickListener {
            finish()
        }
        findViewById<RecyclerView>(R.id.mRvHelpList).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.mRvHelpList).adapter = adapter
        searchHelpList(keyword)

    }

    /**
     * 获取帮助中心搜索关键词的搜索结果
     */
    private fun searchHelpList(keyword: String) {
        showLoading()
        // Sent once, with fixed arguments; nothing in this screen asks for more results
        // afterwards.
        val call = RetrofitFactory.getEcommerceRequestApi().getSearchQuestionList("syscontent.content.search",keyword, 1, 100);
        call.enqueue(object : CustomRequestCallback<ResultSearchArticle> {
            override fun onNoDataSuccess() {
                super.onNoDataSuccess()
            }

            override fun onParse(data: ResultSearchArticle) {
                hideLoading()
                // Replaces whatever the list held. isNullOrEmpty below treats both a null list and
                // an empty list as no results.
                adapter.setNewData(data.list)
                if (data.list.isNullOrEmpty()) {
                    showMsg("没有查到数据")
                }
            }

            // Hides the loading indicator and shows the message from the callback.
            override fun onFail(msg: String) {
                hideLoading()
                showMsg(msg)
            }

            override fun onComplete() {
                hideLoading()
            }
        })
    }

    override fun onDestroy() {
        super.onDestroy()
    }
}
