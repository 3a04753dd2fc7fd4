// Stand-in for the wanglu1209 banner library (not served by Maven Central): a ViewPager bound to a BannerPagerAdapter,
// with a row of dots marking the current page; auto play moves one page on every few seconds while
// the banner is attached to a window.
package com.github.wanglu1209.bannerlibrary;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

public class Banner extends FrameLayout {
    private static final long INTERVAL_MS = 3000;
    private final ViewPager pager;
    private final LinearLayout dots;
    private BannerPagerAdapter<?> adapter;
    private BannerPagerAdapter.onItemClickListener listener;
    private int dotUnselected;
    private int dotSelected;
    private boolean autoPlay;
    private final Runnable next = new Runnable() {
        @Override
        public void run() {
            if (adapter != null && adapter.getCount() > 1) {
                pager.setCurrentItem((pager.getCurrentItem() + 1) % adapter.getCount());
            }
            postDelayed(this, INTERVAL_MS);
        }
    };

    public Banner(Context context) {
        this(context, null);
    }

    public Banner(Context context, AttributeSet attrs) {
        super(context, attrs);
        pager = new ViewPager(context);
        addView(pager, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        dots = new LinearLayout(context);
        LayoutParams lp = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        lp.bottomMargin = (int) (8 * context.getResources().getDisplayMetrics().density);
        addView(dots, lp);
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                markDot(position);
            }
        });
    }

    /** Where the dots sit along the bottom: 0 left, 1 centre, 2 right. */
    public Banner setDotGravity(int gravity) {
        int horizontal = gravity == 0 ? Gravity.START : gravity == 2 ? Gravity.END : Gravity.CENTER_HORIZONTAL;
        ((LayoutParams) dots.getLayoutParams()).gravity = Gravity.BOTTOM | horizontal;
        dots.requestLayout();
        return this;
    }

    /** The drawables of a dot for the other pages and for the current one. */
    public Banner setDot(int unselectedRes, int selectedRes) {
        dotUnselected = unselectedRes;
        dotSelected = selectedRes;
        makeDots();
        return this;
    }

    public Banner setAdapter(BannerPagerAdapter<?> adapter) {
        this.adapter = adapter;
        adapter.listener = listener;
        pager.setAdapter(adapter);
        makeDots();
        return this;
    }

    public Banner setOnItemClickListener(BannerPagerAdapter.onItemClickListener listener) {
        this.listener = listener;
        if (adapter != null) adapter.listener = listener;
        return this;
    }

    public Banner startAutoPlay() {
        autoPlay = true;
        removeCallbacks(next);
        if (isAttachedToWindow()) postDelayed(next, INTERVAL_MS);
        return this;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (autoPlay) {
            removeCallbacks(next);
            postDelayed(next, INTERVAL_MS);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(next);
        super.onDetachedFromWindow();
    }

    private void makeDots() {
        dots.removeAllViews();
        int count = adapter == null ? 0 : adapter.getCount();
        int margin = (int) (3 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < count && dotSelected != 0; i++) {
            ImageView dot = new ImageView(getContext());
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.leftMargin = lp.rightMargin = margin;
            dots.addView(dot, lp);
        }
        markDot(pager.getCurrentItem());
    }

    private void markDot(int position) {
        for (int i = 0; i < dots.getChildCount(); i++) {
            ((ImageView) dots.getChildAt(i)).setImageResource(i == position ? dotSelected : dotUnselected);
        }
    }
}
