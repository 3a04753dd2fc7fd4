/*
 * Stand-in for BaseRecyclerViewAdapterHelper 2.x's BaseQuickAdapter (com.chad.library, not served
 * by Maven Central), written from the tree's callers: rows are bound by convert(), item and child
 * clicks reach the listeners with the row's position, an empty view shows while there is no data,
 * footer views follow the rows, and a load-more row asks the RequestLoadMoreListener for the next
 * page when it comes into view. Expandable rows (IExpandable) open and close with expand/collapse.
 */
package com.chad.library.adapter.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.entity.IExpandable;
import com.chad.library.adapter.base.loadmore.LoadMoreView;
import com.chad.library.adapter.base.loadmore.SimpleLoadMoreView;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseQuickAdapter<T, K extends BaseViewHolder> extends RecyclerView.Adapter<K> {
    public static final int LOADING_VIEW = 0x00000222;
    public static final int FOOTER_VIEW = 0x00000333;
    public static final int EMPTY_VIEW = 0x00000555;

    protected Context mContext;
    protected LayoutInflater mLayoutInflater;
    protected int mLayoutResId;
    protected List<T> mData;

    private OnItemClickListener mOnItemClickListener;
    private OnItemChildClickListener onItemChildClickListener;
    private RequestLoadMoreListener loadMoreListener;
    private LoadMoreView loadMoreView = new SimpleLoadMoreView();
    private boolean loadMoreEnable;
    private boolean loadMoreEndGone;
    private FrameLayout emptyLayout;
    private LinearLayout footerLayout;
    private RecyclerView recyclerView;

    public BaseQuickAdapter(int layoutResId, List<T> data) {
        mData = data == null ? new ArrayList<>() : data;
        mLayoutResId = layoutResId;
    }

    public BaseQuickAdapter(List<T> data) {
        this(0, data);
    }

    public BaseQuickAdapter(int layoutResId) {
        this(layoutResId, null);
    }

    /** Binds one row. */
    protected abstract void convert(K helper, T item);

    // ---- data ----

    public List<T> getData() {
        return mData;
    }

    public T getItem(int position) {
        return position >= 0 && position < mData.size() ? mData.get(position) : null;
    }

    /** Replaces the rows (the list itself is kept) and resets the load-more state. */
    public void setNewData(List<T> data) {
        mData = data == null ? new ArrayList<>() : data;
        if (loadMoreListener != null) {
            loadMoreEnable = true;
            loadMoreEndGone = false;
            loadMoreView.setLoadMoreStatus(LoadMoreView.STATUS_DEFAULT);
        }
        notifyDataSetChanged();
    }

    /** Makes this the list's adapter and keeps the list for load-more. */
    public void bindToRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        recyclerView.setAdapter(this);
    }

    /** The view with this id in the row at this position while the row is laid out (after bindToRecyclerView). */
    public View getViewByPosition(int position, int viewId) {
        RecyclerView.ViewHolder holder = recyclerView == null ? null : recyclerView.findViewHolderForLayoutPosition(position);
        return holder == null ? null : holder.itemView.findViewById(viewId);
    }

    /** Replaces the rows with these items, kept in the adapter's own list. */
    public void replaceData(List<T> data) {
        if (data != mData) {
            mData.clear();
            mData.addAll(data);
        }
        notifyDataSetChanged();
    }

    // ---- listeners ----

    public OnItemClickListener getOnItemClickListener() {
        return mOnItemClickListener;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public OnItemChildClickListener getOnItemChildClickListener() {
        return onItemChildClickListener;
    }

    public void setOnItemChildClickListener(OnItemChildClickListener listener) {
        onItemChildClickListener = listener;
    }

    // ---- empty view and footer ----

    public View getEmptyView() {
        return emptyLayout == null || emptyLayout.getChildCount() == 0 ? null : emptyLayout.getChildAt(0);
    }

    /** Shows this view in place of the rows while the data is empty. */
    public void setEmptyView(View emptyView) {
        if (emptyLayout == null) {
            emptyLayout = new FrameLayout(emptyView.getContext());
            emptyLayout.setLayoutParams(new RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        emptyLayout.removeAllViews();
        detach(emptyView);
        emptyLayout.addView(emptyView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        notifyDataSetChanged();
    }

    /** Adds a view below the rows; returns its index among the footer views. */
    public int addFooterView(View footer) {
        if (footerLayout == null) {
            footerLayout = new LinearLayout(footer.getContext());
            footerLayout.setOrientation(LinearLayout.VERTICAL);
            footerLayout.setLayoutParams(new RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        detach(footer);
        footerLayout.addView(footer, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        notifyDataSetChanged();
        return footerLayout.getChildCount() - 1;
    }

    /** Makes this view the only footer view. */
    public int setFooterView(View footer) {
        if (footerLayout != null) {
            footerLayout.removeAllViews();
        }
        return addFooterView(footer);
    }

    private static void detach(View view) {
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    private boolean showsEmptyView() {
        return mData.isEmpty() && emptyLayout != null;
    }

    private int footerCount() {
        return footerLayout == null || footerLayout.getChildCount() == 0 ? 0 : 1;
    }

    // ---- load more ----

    public void setLoadMoreView(LoadMoreView view) {
        loadMoreView = view;
    }

    public void setOnLoadMoreListener(RequestLoadMoreListener listener) {
        loadMoreListener = listener;
        loadMoreEnable = true;
        loadMoreEndGone = false;
        loadMoreView.setLoadMoreStatus(LoadMoreView.STATUS_DEFAULT);
    }

    public void setOnLoadMoreListener(RequestLoadMoreListener listener, RecyclerView recyclerView) {
        setOnLoadMoreListener(listener);
        if (this.recyclerView == null) {
            this.recyclerView = recyclerView;
        }
    }

    private int loadMoreCount() {
        boolean shown = loadMoreListener != null && loadMoreEnable && !mData.isEmpty()
                && !(loadMoreEndGone && loadMoreView.getLoadMoreStatus() == LoadMoreView.STATUS_END);
        return shown ? 1 : 0;
    }

    private void setLoadMoreStatus(int status) {
        if (loadMoreCount() == 0) {
            return;
        }
        loadMoreView.setLoadMoreStatus(status);
        notifyItemChanged(getItemCount() - 1);
    }

    /** The page asked for has arrived; more may follow. */
    public void loadMoreComplete() {
        setLoadMoreStatus(LoadMoreView.STATUS_DEFAULT);
    }

    /** The page asked for failed; a tap on the load-more row asks again. */
    public void loadMoreFail() {
        setLoadMoreStatus(LoadMoreView.STATUS_FAIL);
    }

    public void loadMoreEnd() {
        loadMoreEnd(false);
    }

    /** No more pages: shows the end row, or no row at all when gone is true. */
    public void loadMoreEnd(boolean gone) {
        if (loadMoreCount() == 0) {
            return;
        }
        loadMoreView.setLoadMoreStatus(LoadMoreView.STATUS_END);
        loadMoreEndGone = gone;
        if (gone) {
            notifyItemRemoved(getItemCount());
        } else {
            notifyItemChanged(getItemCount() - 1);
        }
    }

    public void disableLoadMoreIfNotFullPage() {
        disableLoadMoreIfNotFullPage(recyclerView);
    }

    /** Turns load more off when all the rows fit on the screen (checked after the next layout). */
    public void disableLoadMoreIfNotFullPage(RecyclerView recyclerView) {
        if (recyclerView == null || !(recyclerView.getLayoutManager() instanceof LinearLayoutManager)) {
            return;
        }
        LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
        recyclerView.post(() -> {
            int count = getItemCount();
            if (loadMoreCount() == 1 && manager.findFirstCompletelyVisibleItemPosition() == 0
                    && manager.findLastCompletelyVisibleItemPosition() == count - 1) {
                loadMoreEnable = false;
                notifyItemRemoved(count - 1);
            }
        });
    }

    private void requestLoadMore() {
        if (loadMoreView.getLoadMoreStatus() != LoadMoreView.STATUS_DEFAULT) {
            return;
        }
        loadMoreView.setLoadMoreStatus(LoadMoreView.STATUS_LOADING);
        Runnable ask = () -> {
            if (loadMoreCount() == 1 && loadMoreView.getLoadMoreStatus() == LoadMoreView.STATUS_LOADING) {
                loadMoreListener.onLoadMoreRequested();
            }
        };
        if (recyclerView != null) {
            recyclerView.post(ask);
        } else {
            ask.run();
        }
    }

    // ---- expandable rows ----

    /** Position in the data of item's parent: the nearest row above it of a lower level, or -1. */
    public int getParentPosition(T item) {
        int index = mData.indexOf(item);
        int level = item instanceof IExpandable ? ((IExpandable<?>) item).getLevel() : Integer.MAX_VALUE;
        for (int i = index - 1; i >= 0; i--) {
            Object row = mData.get(i);
            if (row instanceof IExpandable && ((IExpandable<?>) row).getLevel() < level) {
                return i;
            }
        }
        return -1;
    }

    /** Opens the expandable row at this position: its sub items follow it. Returns how many. */
    @SuppressWarnings("unchecked")
    public int expand(int position) {
        if (!(getItem(position) instanceof IExpandable)) {
            return 0;
        }
        IExpandable<?> row = (IExpandable<?>) getItem(position);
        int count = 0;
        if (!row.isExpanded()) {
            List<T> subItems = (List<T>) row.getSubItems();
            if (subItems != null) {
                mData.addAll(position + 1, subItems);
                count = subItems.size();
                notifyItemRangeInserted(position + 1, count);
            }
            row.setExpanded(true);
        }
        notifyItemChanged(position);
        return count;
    }

    /** Closes the expandable row at this position, removing its (open) sub items. Returns how many. */
    public int collapse(int position) {
        if (!(getItem(position) instanceof IExpandable)) {
            return 0;
        }
        IExpandable<?> row = (IExpandable<?>) getItem(position);
        int count = 0;
        if (row.isExpanded()) {
            List<?> subItems = row.getSubItems();
            if (subItems != null) {
                for (int i = subItems.size() - 1; i >= 0; i--) {
                    int at = mData.indexOf(subItems.get(i));
                    if (at > position) {
                        collapse(at);
                        mData.remove(at);
                        notifyItemRemoved(at);
                        count++;
                    }
                }
            }
            row.setExpanded(false);
        }
        notifyItemChanged(position);
        return count;
    }

    // ---- RecyclerView.Adapter ----

    @Override
    public int getItemCount() {
        if (showsEmptyView()) {
            return 1;
        }
        return mData.size() + footerCount() + loadMoreCount();
    }

    @Override
    public int getItemViewType(int position) {
        if (showsEmptyView()) {
            return EMPTY_VIEW;
        }
        if (position < mData.size()) {
            return getDefItemViewType(position);
        }
        return position == mData.size() && footerCount() == 1 ? FOOTER_VIEW : LOADING_VIEW;
    }

    /** View type of a data row. */
    protected int getDefItemViewType(int position) {
        return 0;
    }

    @Override
    public K onCreateViewHolder(ViewGroup parent, int viewType) {
        mContext = parent.getContext();
        mLayoutInflater = LayoutInflater.from(mContext);
        K holder;
        switch (viewType) {
            case EMPTY_VIEW:
                detach(emptyLayout);
                holder = createBaseViewHolder(emptyLayout);
                break;
            case FOOTER_VIEW:
                detach(footerLayout);
                holder = createBaseViewHolder(footerLayout);
                break;
            case LOADING_VIEW:
                holder = createBaseViewHolder(loadMoreView.createView(parent));
                holder.itemView.setOnClickListener(v -> {
                    if (loadMoreView.getLoadMoreStatus() == LoadMoreView.STATUS_FAIL) {
                        loadMoreView.setLoadMoreStatus(LoadMoreView.STATUS_DEFAULT);
                        notifyItemChanged(getItemCount() - 1);
                    }
                });
                break;
            default:
                holder = onCreateDefViewHolder(parent, viewType);
                final K row = holder;
                holder.itemView.setOnClickListener(v -> {
                    int position = row.getLayoutPosition();
                    if (mOnItemClickListener != null && position != RecyclerView.NO_POSITION) {
                        mOnItemClickListener.onItemClick(this, v, position);
                    }
                });
        }
        holder.setAdapter(this);
        return holder;
    }

    protected K onCreateDefViewHolder(ViewGroup parent, int viewType) {
        return createBaseViewHolder(parent, mLayoutResId);
    }

    protected K createBaseViewHolder(ViewGroup parent, int layoutResId) {
        return createBaseViewHolder(mLayoutInflater.inflate(layoutResId, parent, false));
    }

    /** Makes the holder; K must be BaseViewHolder or a subclass with a (View) constructor. */
    @SuppressWarnings("unchecked")
    protected K createBaseViewHolder(View view) {
        return (K) new BaseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(K holder, int position) {
        switch (holder.getItemViewType()) {
            case EMPTY_VIEW:
            case FOOTER_VIEW:
                break;
            case LOADING_VIEW:
                loadMoreView.convert(holder);
                requestLoadMore();
                break;
            default:
                convert(holder, getItem(position));
        }
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        this.recyclerView = recyclerView;
        if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
            GridLayoutManager manager = (GridLayoutManager) recyclerView.getLayoutManager();
            manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    int type = getItemViewType(position);
                    boolean whole = type == EMPTY_VIEW || type == FOOTER_VIEW || type == LOADING_VIEW;
                    return whole ? manager.getSpanCount() : 1;
                }
            });
        }
    }

    /** A tap on a row; position is the row's index in the data. */
    public interface OnItemClickListener {
        void onItemClick(BaseQuickAdapter adapter, View view, int position);
    }

    /** A tap on a child view registered with BaseViewHolder.addOnClickListener. */
    public interface OnItemChildClickListener {
        void onItemChildClick(BaseQuickAdapter adapter, View view, int position);
    }

    /** The load-more row came into view: fetch the next page. */
    public interface RequestLoadMoreListener {
        void onLoadMoreRequested();
    }
}
