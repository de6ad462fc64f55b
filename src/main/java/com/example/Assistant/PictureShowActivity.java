/*
 * Shows a swipeable gallery of images. initView reads the image URLs, the per-image descriptions
 * and a start index from the launching intent. It then gives the ViewPager one PictureShowFragment
 * per URL and opens it at that index.
 */
package com.example.Assistant;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import com.example.Assistant.base.BaseActivity;
import com.example.Assistant.viewinject.ContentView;
import com.example.Assistant.viewinject.ViewInject;

import java.util.List;

@ContentView(R.layout.activity_picture_show)
public class PictureShowActivity extends BaseActivity {

    @ViewInject(R.id.viewpager)
    private ViewPager viewPager;
    private List<String> slagTruckUrl;
    private List<String> descriptions;

    @Override
    protected void initView() {

        slagTruckUrl = getIntent().getStringArrayListExtra("slagTruckUrl");
        // Defaults to the first page when the caller sends no index.
        int index = getIntent().getIntExtra("index",0);
        descriptions = getIntent().getStringArrayListExtra("string");
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // descriptions is indexed in step with slagTruckUrl, so it must hold at least as
                // many entries; position 0 of 5 yields the label "1/5".
                return PictureShowFragment.newInstance(slagTruckUrl.get(position),(position+1)+"/"+descriptions.size(),descriptions.get(position));
            }

            @Override
            public int getCount() {
                // The page count comes from the URL list alone.
                return slagTruckUrl.size();
            }
        });
        // Runs after setAdapter so the pager has pages to select; without it the gallery always
        // opens at the first image.
        viewPager.setCurrentItem(index);

    }




}
