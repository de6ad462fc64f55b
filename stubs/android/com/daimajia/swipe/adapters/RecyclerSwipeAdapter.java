// Stand-in for AndroidSwipeLayout (com.daimajia.swipe) (not served by any registry): only the members this app calls.
package com.daimajia.swipe.adapters;

import android.support.v7.widget.RecyclerView;

/** RecyclerView adapter of swipe rows; each row's SwipeLayout has the id getSwipeLayoutResourceId gives. */
public abstract class RecyclerSwipeAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    public abstract int getSwipeLayoutResourceId(int position);
}
