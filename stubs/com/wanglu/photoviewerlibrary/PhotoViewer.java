// Stand-in for the PhotoViewer library (not served by Maven Central): shows the image urls full screen in a
// dialog, one page each, starting at the current page; the app loads each image through its
// ShowImageViewInterface; a tap on an image closes the viewer.
package com.wanglu.photoviewerlibrary;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

public final class PhotoViewer {
    public interface ShowImageViewInterface {
        void show(ImageView iv, String url);
    }

    private static final PhotoViewer INSTANCE = new PhotoViewer();
    private List<String> urls = new ArrayList<>();
    private int currentPage;
    private ShowImageViewInterface showImage;

    private PhotoViewer() {
    }

    public static PhotoViewer setData(ArrayList<String> data) {
        INSTANCE.urls = data == null ? new ArrayList<>() : data;
        INSTANCE.currentPage = 0;
        return INSTANCE;
    }

    public PhotoViewer setCurrentPage(int page) {
        currentPage = page;
        return this;
    }

    /** The list the thumbnails sit in; the stand-in opens without the zoom-in from it. */
    public PhotoViewer setImgContainer(RecyclerView container) {
        return this;
    }

    public PhotoViewer setShowImageViewInterface(ShowImageViewInterface showImage) {
        this.showImage = showImage;
        return this;
    }

    public void start(Fragment fragment) {
        show(fragment.requireContext());
    }

    public void start(AppCompatActivity activity) {
        show(activity);
    }

    private void show(Context context) {
        final Dialog dialog = new Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        final List<String> pages = urls;
        final ShowImageViewInterface loader = showImage;
        ViewPager pager = new ViewPager(context);
        pager.setBackgroundColor(Color.BLACK);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return pages.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView iv = new ImageView(container.getContext());
                iv.setScaleType(ImageView.ScaleType.FIT_CENTER);
                iv.setOnClickListener(v -> dialog.dismiss());
                container.addView(iv, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                if (loader != null) loader.show(iv, pages.get(position));
                return iv;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        pager.setCurrentItem(Math.max(0, Math.min(currentPage, pages.size() - 1)));
        dialog.setContentView(pager);
        dialog.show();
    }
}
