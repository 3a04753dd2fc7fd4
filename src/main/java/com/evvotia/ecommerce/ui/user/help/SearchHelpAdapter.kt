/*
 * Binds each help article's title into a list row, and opens that article in WebViewActivity when
 * the row's layout is tapped.
 */
package com.evvotia.ecommerce.ui.user.help

import android.widget.LinearLayout
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.evvotia.common.beans.ecommerce.ArticleData.ArticleBean
import com.evvotia.ecommerce.R
import com.evvotia.ecommerce.base.WebViewActivity

class SearchHelpAdapter : BaseQuickAdapter<ArticleBean,BaseViewHolder>(R.layout.adapter_help_item) {

    override fun convert(helper: BaseViewHolder?, item: ArticleBean?) {
        helper!!.setText(R.id.tv_content, item!!.title)
        helper.getView<LinearLayout>(R.id.help_layout).setOnClickListener {
            try {
                item.let {
                    // The article's own title becomes the web page's title, and its article_id
                    // goes into the id query parameter of the detail URL.
                    WebViewActivity.startWebViewActivity(mContext, it.title, "https://www.help-center.example/article-detail?id=${item.article_id}")
                }


            } catch (e: Exception) {
            }
        }
    }
}
