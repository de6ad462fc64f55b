/*
 * Shows the function list, one row per index of three parallel lists: an image resource id, a
 * title and a content text. Rows are inflated from item_service_name_function_list. A tap on a row
 * is passed to the RecyclerViewClick with that row's position.
 */
package com.example.Assistant.servicenamemanager.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.Assistant.R;
import com.example.Assistant.modules.Application.RecyclerViewClick;

import java.util.List;

//功能列表
public class ServiceNameFunctionListAdapter extends RecyclerView.Adapter<ServiceNameFunctionListAdapter.onItemBindingTime> {
    private Context context;
    private List<String> title;
    private List<String>content;
    private List<Integer>image;

    private RecyclerViewClick recyclerViewClick;

    public RecyclerViewClick getRecyclerViewClick() {
        return recyclerViewClick;
    }

    public void setRecyclerViewClick(RecyclerViewClick recyclerViewClick) {
        this.recyclerViewClick = recyclerViewClick;
    }

    /**
     * The lists are stored by reference. title and content need at least as many entries as image.
     */
    public ServiceNameFunctionListAdapter(Context context, List<String> title, List<String> content, List<Integer> image) {
        this.context = context;
        this.title = title;
        this.content = content;
        this.image = image;
    }

    @Override
    public onItemBindingTime onCreateViewHolder(ViewGroup parent, int viewType) {
        return new onItemBindingTime(LayoutInflater.from(context).inflate(R.layout.item_service_name_function_list,parent,false));
    }

    @Override
    public void onBindViewHolder(onItemBindingTime holder, int position) {
        holder.ivServiceNameBankCard.setImageResource(image.get(position));
        holder.ivServiceNameContent.setText(content.get(position));
        holder.ivServiceNameTitle.setText(title.get(position));
        // setRecyclerViewClick must be called before any row is tapped, because the listener reads
        // the field directly. position is the index as it was at bind time.
        holder.itemView.setOnClickListener(v -> recyclerViewClick.onClick(v,position));
    }

    @Override
    public int getItemCount() {
        // The row count comes from the image list only, so a shorter title or content list fails
        // on binding.
        return image.size();
    }

    /**
     * onItemBindingTime keeps the three row views, found once per inflated row, so binding does
     * not repeat findViewById.
     */
    class onItemBindingTime extends RecyclerView.ViewHolder{
        ImageView ivServiceNameBankCard;
        TextView ivServiceNameTitle;
        TextView ivServiceNameContent;

        public onItemBindingTime(View view){
            super(view);
            ivServiceNameBankCard =view.findViewById(R.id.iv_service_name_bank_card);
            ivServiceNameTitle =view.findViewById(R.id.iv_service_name_title);
            ivServiceNameContent=view.findViewById(R.id.iv_service_name_content);

        }
    }
}
