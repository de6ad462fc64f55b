/*
 * Shows a grid of menu entries from two parallel lists: a label in names and an image resource id
 * in bitmapResources at the same index. The item count comes from names alone, so bitmapResources
 * must hold at least as many entries or binding throws IndexOutOfBoundsException. Each bound cell
 * forwards taps, with its view and adapter position, to an optional RecyclerViewClick set through
 * setmRecyclerClick.
 */
package com.example.Assistant.modules.Application.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.Assistant.R;
import com.example.Assistant.modules.Application.RecyclerViewClick;

import java.util.List;

public class ApplicationGridAdapter extends RecyclerView.Adapter<ApplicationGridAdapter.ViewHolder> {

    private List<Integer> bitmapResources;
    public List<String> names;
    Context context;

    /**
     * May be null, in which case taps are ignored. It is read when a tap happens, not when the
     * cell is bound, so a listener set after the grid is shown still takes effect.
     */
    private RecyclerViewClick mRecyclerClick;

    public RecyclerViewClick getmRecyclerClick() {
        return mRecyclerClick;
    }

    public void setmRecyclerClick(RecyclerViewClick mRecyclerClick) {
        this.mRecyclerClick = mRecyclerClick;
    }

    public ApplicationGridAdapter(Context context, List<Integer> bitmapResources, List<String> names) {
        this.context = context;
        this.bitmapResources = bitmapResources;
        this.names = names;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View application_item = LayoutInflater.from(context).inflate(R.layout.application_menu_item, parent, false);
        return new ViewHolder(application_item);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.applicationMentBtn.setText(names.get(position));
        // Glide loads the Integer as a resource id into the cell's image view.
        Glide.with(context).load(bitmapResources.get(position)).into(holder.ivApplicationFragmentItem);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mRecyclerClick!=null){
                    mRecyclerClick.onClick(v, position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return names.size();
    }



    /**
     * Looks up the label and image views once per inflated cell, so binding does not search the
     * layout again.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_delete;
        TextView applicationMentBtn;
        ImageView ivApplicationFragmentItem;
        public ViewHolder(View itemView) {
            super(itemView);
            applicationMentBtn=(TextView) itemView.findViewById(R.id.application_ment_btn);
            ivApplicationFragmentItem=(ImageView) itemView.findViewById(R.id.iv_application_fragment_item);
        }

    }



}
