// Stand-in for XTabLayout (com.androidkun.xtablayout) (not served by any registry): only the members this app calls.
package com.androidkun.xtablayout;

import android.content.Context;
import android.support.design.widget.TabLayout;
import android.util.AttributeSet;

/**
 * The design library's TabLayout (tabs from a ViewPager's page titles, a tap switches the page and the page switches
 * the tab), with XTabLayout's own listener and Tab types.
 */
public class XTabLayout extends TabLayout {

    private TabLayout.OnTabSelectedListener delegate;

    public XTabLayout(Context context) {
        super(context);
    }

    public XTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public XTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Replaces the listener set before (as XTabLayout does); the ViewPager link stays. */
    public void setOnTabSelectedListener(final OnTabSelectedListener listener) {
        if (delegate != null) {
            removeOnTabSelectedListener(delegate);
            delegate = null;
        }
        if (listener == null) {
            return;
        }
        delegate = new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                listener.onTabSelected(new Tab(tab));
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                listener.onTabUnselected(new Tab(tab));
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                listener.onTabReselected(new Tab(tab));
            }
        };
        addOnTabSelectedListener(delegate);
    }

    public interface OnTabSelectedListener {
        void onTabSelected(Tab tab);

        void onTabUnselected(Tab tab);

        void onTabReselected(Tab tab);
    }

    public static final class Tab {
        private final TabLayout.Tab tab;

        Tab(TabLayout.Tab tab) {
            this.tab = tab;
        }

        public int getPosition() {
            return tab.getPosition();
        }
    }
}
