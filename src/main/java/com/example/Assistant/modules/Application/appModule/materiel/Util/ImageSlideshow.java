/*
 * Shows a list of image URLs as swipeable pages loaded with Glide, with a row of dots at the
 * bottom that marks the current page and a timer that advances it. Callers add URLs and set dot
 * size, spacing and delay, then call commit. commit builds the dots, installs the pager adapter
 * and page listener, and starts the timer on a main-thread handler. The autoPlay runnable reposts
 * itself after each step, so releaseResource is what stops it.
 */
package com.example.Assistant.modules.Application.appModule.materiel.Util;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片轮播：ViewPager 显示图片，底部圆点指示当前页，按 delay 自动翻页
 * 用法：addImageTitle(url)... setDotSpace / setDotSize / setDelay，然后 commit()
 */
public class ImageSlideshow extends FrameLayout {

    /**
     * Held by reference and also handed out by getImageUrls; pages and dots are built from its
     * contents when commit runs.
     */
    private final List<String> imageUrls = new ArrayList<>();
    private final ViewPager viewPager;
    private final LinearLayout dots;
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * dotSpace and dotSize are in dp and only read during commit, so they must be set before it.
     */
    private int dotSpace = 8;
    private int dotSize = 8;
    /**
     * Milliseconds between pages; read on every repost, so a change also affects a timer already
     * running.
     */
    private int delay = 3000;
    private OnItemClickListener onItemClickListener;

    private final Runnable autoPlay = new Runnable() {
        @Override
        public void run() {
            // With zero or one image the runnable neither moves nor reposts, so the timer ends by
            // itself.
            if (imageUrls.size() > 1) {
                // Wraps to the first page: with 3 images, item 2 becomes (2 + 1) % 3 = 0.
                viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % imageUrls.size());
                handler.postDelayed(this, delay);
            }
        }
    };

    public ImageSlideshow(Context context) {
        this(context, null);
    }

    public ImageSlideshow(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        dots = new LinearLayout(context);
        dots.setOrientation(LinearLayout.HORIZONTAL);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        lp.bottomMargin = dp(8);
        addView(dots, lp);
    }

    public void addImageTitle(String imageUrl) {
        imageUrls.add(imageUrl);
    }

    public List<String> getImageUrls() {
        return imageUrls;
    }

    public void setDotSpace(int dotSpace) {
        this.dotSpace = dotSpace;
    }

    public void setDotSize(int dotSize) {
        this.dotSize = dotSize;
    }

    public void setDelay(int delay) {
        this.delay = delay;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * 按已添加的图片建好页面和圆点，开始自动翻页
     */
    public void commit() {
        dots.removeAllViews();
        for (int i = 0; i < imageUrls.size(); i++) {
            View dot = new View(getContext());
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(dp(dotSize), dp(dotSize));
            // The first dot has no left margin, so gaps appear only between dots.
            lp.leftMargin = i == 0 ? 0 : dp(dotSpace);
            dots.addView(dot, lp);
        }
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return imageUrls.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // instantiateItem returns the ImageView itself as the page key, so an identity
                // check is enough.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, final int position) {
                ImageView image = new ImageView(getContext());
                image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                Glide.with(getContext()).load(imageUrls.get(position)).into(image);
                // position is captured per page and the listener field is read at click time, so
                // setOnItemClickListener may be called after commit.
                image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onItemClickListener != null) {
                            onItemClickListener.onItemClick(v, position);
                        }
                    }
                });
                container.addView(image);
                return image;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectDot(position);
            }
        });
        // Lights the first dot directly, since the page listener is added after the adapter has
        // already shown page 0.
        selectDot(0);
        // Removing any pending autoPlay first keeps a second commit from running two timers at
        // once.
        handler.removeCallbacks(autoPlay);
        handler.postDelayed(autoPlay, delay);
    }

    public int getCurrentItem() {
        return viewPager.getCurrentItem();
    }

    private void selectDot(int position) {
        for (int i = 0; i < dots.getChildCount(); i++) {
            GradientDrawable d = new GradientDrawable();
            d.setShape(GradientDrawable.OVAL);
            // The current dot is opaque white and the rest are white at alpha 128, about half
            // transparent.
            d.setColor(i == position ? Color.WHITE : Color.argb(128, 255, 255, 255));
            dots.getChildAt(i).setBackground(d);
        }
    }

    /**
     * 停止自动翻页
     */
    public void releaseResource() {
        handler.removeCallbacks(autoPlay);
    }

    /**
     * Converts dp to pixels for the current screen; at a density of 2, dp(8) returns 16.
     */
    private int dp(int v) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, v, getResources().getDisplayMetrics());
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}
