package com.obveria.store.ui.goods

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Toast

import androidx.appcompat.widget.Toolbar

import com.orhanobut.hawk.Hawk
import com.evvotia.common.beans.store.Store
import com.obveria.store.R
import com.obveria.store.base.BaseActivity
import com.obveria.store.ui.inStorage.AutoNextLineLayoutManager
import com.obveria.store.ui.inStorage.HistorySearchAdapter
import kotlinx.android.synthetic.main.activity_in_storage_search.*

/**
 * 功能描述  商品列表-搜索
 */
class GoodsListSearchActivity : BaseActivity() {

    // Whether the history list shows every entry or only the first 10; only toggleExpanded flips
    // it, and the delete, complete and save paths read it to choose the view.
    private var isExpanded = false
    private lateinit var store: Store
    private lateinit var historyLayoutManager: AutoNextLineLayoutManager
    private val historySearchAdapter = HistorySearchAdapter()
    // The one list behind both the adapter and the Hawk storage, newest keyword first; saveKeyword
    // keeps it at 20 entries at most.
    private val historySearchData = ArrayList<String>()
    // The Hawk key under which the history list is kept between launches of this screen.
    private val searchKeyword = "goods_list_history_search_keyword"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_in_storage_search)

        val toolbar = findViewById<Toolbar>(R.id.mToolbar)
        setCenterTitleToolbar(toolbar, "商品列表", true)

        // Loads the saved history, or an empty list when nothing has been stored under the key
        // yet.
        historySearchData.addAll(Hawk.get<ArrayList<String>>(searchKeyword,ArrayList()))
        // Callers must pass a Store under "store"; the cast throws if the extra is missing or of
        // another type.
        store = intent?.getSerializableExtra("store") as Store

        // More than 10 entries start collapsed with the more toggle shown; for example, 15 saved
        // keywords show the first 10.
        if (historySearchData.isNotEmpty() && historySearchData.size > 10) {
            historySearchAdapter.setNewData(historySearchData.subList(0,10))
        } else {
            mTvMore.visibility = View.GONE
            historySearchAdapter.setNewData(historySearchData)
        }

        mTvMore.setOnClickListener {
            toggleExpanded()
        }

        historyLayoutManager = AutoNextLineLayoutManager(this,true)
        mRvHistorySearch.layoutManager = historyLayoutManager
        mRvHistorySearch.adapter = historySearchAdapter

        mTvSearch.setOnClickListener {
            search()
        }

        // Entering delete mode expands a long list first, so every entry can be tapped and
        // removed, and hides the more toggle while deleting.
        mTvDelete.setOnClickListener {
            historySearchAdapter.isDelete = !historySearchAdapter.isDelete
            mLayoutDelete.visibility = View.VISIBLE
            mTvDelete.visibility = View.GONE
            if (historySearchData.isNotEmpty() && historySearchData.size > 10) {
                if (!isExpanded) {
                    toggleExpanded()
                }
            }
            mTvMore.visibility = View.GONE
        }

        // Leaving delete mode rebuilds the view from the current size and isExpanded, because
        // deletions may have brought the list down to 10 or fewer.
        mTvComplete.setOnClickListener {
            historySearchAdapter.isDelete = !historySearchAdapter.isDelete
            mLayoutDelete.visibility = View.GONE
            mTvDelete.visibility = View.VISIBLE

            if (historySearchData.isNotEmpty() && historySearchData.size > 10) {
                if (!isExpanded) {
                    mTvMore.visibility = View.VISIBLE
                    historySearchAdapter.setNewData(historySearchData.subList(0,10))
                } else {
                    historySearchAdapter.setNewData(historySearchData)
                    mTvMore.visibility = View.VISIBLE
                }
            } else {
                mTvMore.visibility = View.GONE
                historySearchAdapter.setNewData(historySearchData)
            }
        }

        // Empties the shared list in place, leaves delete mode and stores the now-empty list.
        mTvClear.setOnClickListener {
            historySearchData.clear()
            historySearchAdapter.notifyDataSetChanged()
            historySearchAdapter.isDelete = !historySearchAdapter.isDelete
            mLayoutDelete.visibility = View.GONE
            mTvDelete.visibility = View.VISIBLE
            Hawk.put(searchKeyword,historySearchData)
        }

        // The position indexes historySearchData directly; this matches because the adapter shows
        // either the whole list or its first 10 entries in the same order.
        historySearchAdapter.setOnItemClickListener { _, _, position ->

            if (historySearchAdapter.isDelete) {
                historySearchData.removeAt(position)
                historySearchAdapter.notifyDataSetChanged()
                // Removing the last entry leaves delete mode on its own, as there is nothing left
                // to delete.
                if (historySearchData.size == 0) {
                    historySearchAdapter.isDelete = !historySearchAdapter.isDelete
                    mLayoutDelete.visibility = View.GONE
                    mTvDelete.visibility = View.VISIBLE
                }
            } else {
                mEtSearch.setText(historySearchData[position])
                search()
            }
            // The list is stored after every tap, whether an entry was removed or re-searched.
            Hawk.put(searchKeyword,historySearchData)
        }
    }

    /**
     * 展开或者收起历史记录
     */
    private fun toggleExpanded() {
        // The collapse branch calls subList(0,10), which needs at least 10 entries; the toggle
        // that leads here is only shown when there are more than 10.
        isExpanded = !isExpanded
        if (isExpanded) {
            //历史记录需要全部显示
            historySearchAdapter.setNewData(historySearchData)
            mTvMore.setCompoundDrawablesWithIntrinsicBounds(null, null, resources.getDrawable(R.mipmap.icon_arrow_up_gray), null)
            mTvMore.text = "收起更多"
        } else {
            //历史记录收起来
            historySearchAdapter.setNewData(historySearchData.subList(0,10))
            mTvMore.setCompoundDrawablesWithIntrinsicBounds(null, null, resources.getDrawable(R.mipmap.icon_arrow_down_gray), null)
            mTvMore.text = "显示更多"
        }
    }

    /**
     * 保存历史记录
     */
    private fun saveKeyword(keyword: String) {
        // An existing keyword is moved to the front, not repeated; for example, [a,b,c] followed
        // by a search for b becomes [b,a,c].
        if (historySearchData.contains(keyword)) {
            historySearchData.remove(keyword)
        }
        historySearchData.add(0,keyword)
        //只保存最近的20次搜索历史
        if (historySearchData.size > 20) {
            // One call adds only one entry, so dropping index 20 brings a list of 21 back to 20.
            historySearchData.removeAt(20)
        }
        historySearchAdapter.notifyDataSetChanged()
        //商品列表搜索历史
        Hawk.put(searchKeyword,historySearchData)
        // Saving a keyword can push the list past 10, so the collapsed or expanded view and the
        // more toggle are decided again here.
        if (historySearchData.isNotEmpty() && historySearchData.size > 10) {
          //历史记录大于10个可能收起
            if (!isExpanded && !historySearchAdapter.isDelete) {
                mTvMore.visibility = View.VISIBLE
                //默认收起来  只显示前10条
                historySearchAdapter.setNewData(historySearchData.subList(0,10))
            } else {
                //全部展示
                historySearchAdapter.setNewData(historySearchData)
                if (!historySearchAdapter.isDelete) {
                    mTvMore.visibility = View.VISIBLE
                }
            }
        } else {
            //历史记录不到10个  不用收起来
            mTvMore.visibility = View.GONE
            historySearchAdapter.setNewData(historySearchData)
        }
    }

    /**
     * 执行搜索
     */
    private fun search() {

        val keyword = mEtSearch.text.toString()
        // Only an empty field shows the toast; text made only of spaces still counts as a keyword
        // and is searched and saved.
        if (keyword.isNotEmpty()) {
            val intent = Intent(this,GoodsListSearchResultActivity::class.java)
            intent.putExtra("keyword",keyword)
            intent.putExtra("store",store)
            // The result screen gets the keyword and the same Store; the field is cleared and the
            // keyword saved only after the launch.
            this@GoodsListSearchActivity.startActivity(intent)

            //重置
            mEtSearch.setText("")
            //保存历史记录
            saveKeyword(keyword)
        } else {
            val toast = Toast.makeText(this, "请输入关键字", Toast.LENGTH_SHORT)
            toast.show()
        }
    }

}
