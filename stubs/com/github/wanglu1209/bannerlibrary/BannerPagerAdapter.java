// Stand-in for the wanglu1209 banner library (not served by Maven Central): the pages of a Banner; subclasses give
// the data and make each page's view; a tap on a page goes to the item click listener.
package com.github.wanglu1209.bannerlibrary;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class BannerPagerAdapter<T> extends PagerAdapter {
    public interface onItemClickListener {
        void onClick(int position);
    }

    private List<T> data = new ArrayList<>();
    onItemClickListener listener;

    public void setData(List<T> data) {
        this.data = data == null ? new ArrayList<>() : data;
        notifyDataSetChanged();
    }

    /** The view of the page at position. */
    public abstract View setView(int position);

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        View view = setView(position);
        view.setOnClickListener(v -> {
            if (listener != null) listener.onClick(position);
        });
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
