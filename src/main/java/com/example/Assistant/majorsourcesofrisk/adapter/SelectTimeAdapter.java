/*
 * Shows a list of strings as rows with a tick image and lets the user toggle any number of rows on
 * or off. Selected rows are tracked by adapter position in selectedPositions. Binding shows the
 * tick for positions in the set, and a tap adds or removes the position, flips the tick and tells
 * CheckBoxClick. The callback gets only the view and the position, so a caller that needs the new
 * state must keep its own copy and toggle it on each call.
 */
package com.example.Assistant.majorsourcesofrisk.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.Assistant.R;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class SelectTimeAdapter extends RecyclerView.Adapter<SelectTimeAdapter.ViewHolder> {
    private List<String> list;
    private Context context;

    private CheckBoxClick checkBoxClick;
    /**
     * Keyed by position, not by item, so if entries are inserted into or removed from list, the
     * ticks stay on the old positions. It starts empty.
     */
    private Set<Integer> selectedPositions = new HashSet<>();


    public CheckBoxClick getCheckBoxClick() {
        return checkBoxClick;
    }

    public void setCheckBoxClick(CheckBoxClick checkBoxClick) {
        this.checkBoxClick = checkBoxClick;
    }

    public SelectTimeAdapter(List<String> list, Context context) {
        this.list = list;
        this.context = context;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView cbSelectMore;
        ImageView ivItemSelectMoreImage;

        public ViewHolder(View view) {
            super(view);
            cbSelectMore = view.findViewById(R.id.cb_item_select_more);
            ivItemSelectMoreImage = view.findViewById(R.id.iv_item_select_more_image);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SelectTimeAdapter.ViewHolder(LayoutInflater.from(context).inflate(R.layout.iten_select_more, parent, false));

    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, final int position) {
        viewHolder.cbSelectMore.setText(list.get(position));
        viewHolder.ivItemSelectMoreImage.setVisibility(selectedPositions.contains(position) ? View.VISIBLE : View.GONE);
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The selected positions are kept in the adapter; binding restores the tick
                // from them.
                if (selectedPositions.contains(position)) {
                    // Example: a first tap on row 2 adds 2 and shows the tick; a second tap
                    // removes 2 and hides it again.
                    selectedPositions.remove(position);
                    viewHolder.ivItemSelectMoreImage.setVisibility(View.GONE);
                } else {
                    selectedPositions.add(position);
                    viewHolder.ivItemSelectMoreImage.setVisibility(View.VISIBLE);
                }
                //回调给外部
                checkBoxClick.checkClick(view, position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public interface CheckBoxClick {
        /**
         * 是否勾选
         *
         * @param view
         * @param position
         */
        void checkClick(View view, int position);
    }

}
