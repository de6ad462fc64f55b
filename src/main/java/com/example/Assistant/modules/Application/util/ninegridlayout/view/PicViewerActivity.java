/*
 * Shows a swipeable full-screen gallery of images, with a page counter and an optional caption per
 * page. onCreate builds the pager and, depending on the launch extras, calls show with the given
 * list, a one-item list plus its caption, or an empty list. show replaces the shared urls and
 * captions lists, rebuilds every page and jumps to a clamped start page. From then on each page
 * change calls showLabels to update the counter and caption.
 */
package com.example.Assistant.modules.Application.util.ninegridlayout.view;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.Assistant.R;

import java.util.ArrayList;
import java.util.List;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

/**
 * 全屏看图：左右滑动翻页，双指/双击缩放，单击关闭。
 * Extras: "data" = ArrayList&lt;String&gt; of image URLs or local paths, "index" = the page to open at (default 0).
 * A single picture with a caption can be given instead as "slagTruckUrl" (String) and "string" (the caption).
 */
public class PicViewerActivity extends AppCompatActivity {

    public static final String EXTRA_DATA = "data";
    public static final String EXTRA_INDEX = "index";
    public static final String EXTRA_SINGLE_URL = "slagTruckUrl";
    public static final String EXTRA_SINGLE_CAPTION = "string";

    private ViewPager viewPager;
    private TextView tvIndex;
    private TextView tvCaption;
    /**
     * urls and captions are matched by index; captions may be shorter or empty, and a page without
     * a caption hides the caption view.
     */
    private final List<String> urls = new ArrayList<>();
    private final List<String> captions = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pic_viewer);
        viewPager = (ViewPager) findViewById(R.id.vp_pic_viewer);
        tvIndex = (TextView) findViewById(R.id.tv_pic_viewer_index);
        tvCaption = (TextView) findViewById(R.id.tv_pic_viewer_caption);
        // The adapter is a field initializer, so it already exists here even though it is declared
        // further down.
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showLabels(position);
            }
        });

        int index = getIntent().getIntExtra(EXTRA_INDEX, 0);
        ArrayList<String> data = getIntent().getStringArrayListExtra(EXTRA_DATA);
        String single = getIntent().getStringExtra(EXTRA_SINGLE_URL);
        // The list extra wins: the single-image extras are read only when no list was passed.
        if (data != null) {
            show(data, null, index);
        } else if (single != null) {
            List<String> one = new ArrayList<>();
            one.add(single);
            List<String> caption = new ArrayList<>();
            // A missing caption extra adds null, which showLabels treats as no caption.
            caption.add(getIntent().getStringExtra(EXTRA_SINGLE_CAPTION));
            show(one, caption, 0);
        } else {
            show(new ArrayList<String>(), null, 0);
        }
    }

    /**
     * Shows urls from page index; captions (may be null) go in step with urls.
     */
    protected void show(List<String> newUrls, List<String> newCaptions, int index) {
        urls.clear();
        captions.clear();
        if (newUrls != null) {
            urls.addAll(newUrls);
        }
        if (newCaptions != null) {
            captions.addAll(newCaptions);
        }
        adapter.notifyDataSetChanged();
        // Clamps index into 0..size-1, e.g. index 5 with 3 urls gives 2; with no urls min gives -1
        // and max lifts it to 0.
        int position = Math.max(0, Math.min(index, urls.size() - 1));
        viewPager.setCurrentItem(position, false);
        // Called directly because onPageSelected does not fire when the page does not change, e.g.
        // when opening at page 0.
        showLabels(position);
    }

    private void showLabels(int position) {
        if (urls.isEmpty()) {
            tvIndex.setText("");
            tvCaption.setVisibility(View.GONE);
            return;
        }
        // The counter is one-based, so the first page shows 1 together with the list size.
        tvIndex.setText(getString(R.string.pic_viewer_index, position + 1, urls.size()));
        String caption = position < captions.size() ? captions.get(position) : null;
        if (TextUtils.isEmpty(caption)) {
            tvCaption.setVisibility(View.GONE);
        } else {
            tvCaption.setText(caption);
            tvCaption.setVisibility(View.VISIBLE);
        }
    }

    private final PagerAdapter adapter = new PagerAdapter() {
        @Override
        public int getCount() {
            return urls.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            PhotoView photoView = new PhotoView(container.getContext());
            container.addView(photoView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            // 网络地址和本地路径 Glide 都能加载；上传列表在本地路径前加了 "http://"
            String url = urls.get(position);
            Glide.with(PicViewerActivity.this).load(url.startsWith("http:///") ? url.substring("http://".length()) : url).into(photoView);
            photoView.setOnViewTapListener(new PhotoViewAttacher.OnViewTapListener() {
                @Override
                public void onViewTap(View view, float x, float y) {
                    finish();
                }
            });
            return photoView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            View view = (View) object;
            // Cancels any pending Glide load for the page before its view leaves the pager.
            Glide.clear(view);
            container.removeView(view);
        }

        @Override
        public int getItemPosition(Object object) {
            // pages are rebuilt when show() hands a new list
            return POSITION_NONE;
        }
    };
}
