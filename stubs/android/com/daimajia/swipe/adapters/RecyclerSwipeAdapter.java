// Stand-in for AndroidSwipeLayout (com.daimajia.swipe) (not served by any registry): only the members this app calls.
package com.daimajia.swipe.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.daimajia.swipe.SimpleSwipeListener;
import com.daimajia.swipe.SwipeLayout;

import java.util.HashMap;
import java.util.Map;

/** RecyclerView adapter of swipe rows; each row's SwipeLayout has the id getSwipeLayoutResourceId gives. */
public abstract class RecyclerSwipeAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    /** Keeps each row's open state with its position, so a reused row opens only at the position that was opened. */
    public final ItemManager mItemManger = new ItemManager();

    public abstract int getSwipeLayoutResourceId(int position);

    public class ItemManager {

        private final Map<SwipeLayout, Integer> positions = new HashMap<>();
        private int openPosition = RecyclerView.NO_POSITION;

        public void bindView(View view, int position) {
            View found = view.findViewById(getSwipeLayoutResourceId(position));
            if (!(found instanceof SwipeLayout)) {
                return;
            }
            SwipeLayout layout = (SwipeLayout) found;
            if (positions.put(layout, position) == null) {
                layout.addSwipeListener(new SimpleSwipeListener() {
                    @Override
                    public void onOpen(SwipeLayout l) {
                        openPosition = positions.get(l);
                    }

                    @Override
                    public void onClose(SwipeLayout l) {
                        if (openPosition == positions.get(l)) {
                            openPosition = RecyclerView.NO_POSITION;
                        }
                    }
                });
            }
            if (position != openPosition) {
                layout.close();
            }
        }

        public void closeAllItems() {
            openPosition = RecyclerView.NO_POSITION;
            for (SwipeLayout layout : positions.keySet()) {
                layout.close();
            }
        }
    }
}
