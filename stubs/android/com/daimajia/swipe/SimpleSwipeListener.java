// Stand-in for AndroidSwipeLayout (com.daimajia.swipe) (not served by any registry): only the members this app calls.
package com.daimajia.swipe;

/** A SwipeListener whose callbacks do nothing; callers override what they need. */
public class SimpleSwipeListener implements SwipeLayout.SwipeListener {

    @Override
    public void onOpen(SwipeLayout layout) {
    }

    @Override
    public void onClose(SwipeLayout layout) {
    }
}
