// Stand-in for Android-PullToRefresh (com.handmark.pulltorefresh:library, not served by any registry): only the members this app calls.
package com.handmark.pulltorefresh.library;

/**
 * The texts of a pull indicator (header or footer).
 */
public interface ILoadingLayout {

    void setPullLabel(CharSequence pullLabel);

    void setRefreshingLabel(CharSequence refreshingLabel);

    void setReleaseLabel(CharSequence releaseLabel);
}
