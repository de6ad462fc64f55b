/*
 * Binds parallel lists of resource ids (icon, name string, description string and name colour) to
 * rows of personnel_collection_list_item, one row per entry in the names list. Each row's click
 * forwards its view and bound position to the RecyclerViewClickAdapter set through
 * setmRecyclerViewClick. All four lists are read at the same position, so each must be at least as
 * long as names.
 */
package com.example.Assistant.modules.Application.appModule.personcollection;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.Assistant.R;
import com.example.Assistant.modules.Application.RecyclerViewClickAdapter;

import java.util.List;

/**
 * @Description 人员采集功能RecyclerView的Adapter
 */
public class PersonnelCollectionAdapter extends RecyclerView.Adapter<PersonnelCollectionAdapter.ViewHolder>
{

    @Override
    public void onBindViewHolder(ViewHolder holder, int position)
    {
        // Glide loads the icon resource for this position into the row's image view.
        Glide.with(mContext).load(bitmapResource.get(position)).into(holder.mIvPersonnelCollectionItemIcon);
        holder.mIvPersonnelCollectionItemName.setText(mContext.getString(names.get(position)));
        holder.mIvPersonnelCollectionItemFunctionIntroduce.setText(mContext.getString(introduction.get(position)));
        // Context.getColor, available from API level 23, turns the colour resource id into a
        // colour value, and the coloured span replaces the plain name set just above.
        holder.mIvPersonnelCollectionItemName.setText(setTextColor(mContext.getString(names.get(position)),mContext.getColor(textColor.get(position))));
        holder.itemView.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // The listener field is read when the row is tapped, not at bind time, so it can
                // be set after the adapter is attached, as the activity does.
                mRecyclerViewClickAdapter.onClick(view,position);
            }
        });

    }

    @Override
    public int getItemCount()
    {
        // The row count comes only from names; the other lists are indexed by the same positions.
        return names.size();
    }

    /**
     * Looks up the icon, name and description views once for each inflated row, so binding does
     * not search the view tree again.
     */
    public class ViewHolder extends RecyclerView.ViewHolder
    {
        ImageView mIvPersonnelCollectionItemIcon;
        TextView mIvPersonnelCollectionItemName;
        TextView mIvPersonnelCollectionItemFunctionIntroduce;

        public ViewHolder(View itemView)
        {
            super(itemView);
            mIvPersonnelCollectionItemIcon = (ImageView) itemView.findViewById(R.id.iv_personnel_collection_item_icon);
            mIvPersonnelCollectionItemName = (TextView) itemView.findViewById(R.id.iv_personnel_collection_item_name);
            mIvPersonnelCollectionItemFunctionIntroduce = (TextView) itemView.findViewById(R.id.iv_personnel_collection_item_function_introduce);
        }
    }

    private RecyclerViewClickAdapter mRecyclerViewClickAdapter;

    public RecyclerViewClickAdapter getmRecyclerViewClick()
    {
        return mRecyclerViewClickAdapter;
    }

    public void setmRecyclerViewClick(RecyclerViewClickAdapter recyclerViewClick)
    {
        this.mRecyclerViewClickAdapter = recyclerViewClick;
    }

    private Context mContext;
    /**
     * These hold resource ids: string ids for names and introduction, and colour resource ids for
     * textColor.
     */
    private List<Integer> names,textColor;
    private List<Integer> introduction;
    private List<Integer> bitmapResource;
    /**
     * Stores the given lists as they are; none are copied here.
     */
    public PersonnelCollectionAdapter(Context context,List<Integer> bitmaps, List<Integer> names, List<Integer> introduction, List<Integer> color)
    {
        this.mContext = context;
        this.bitmapResource = bitmaps;
        this.names = names;
        this.introduction = introduction;
        this.textColor=color;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int position)
    {
        // Inflating with the parent and false applies the parent's layout params but leaves adding
        // the view to the RecyclerView.
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.personnel_collection_list_item, parent, false));
    }
    /**
     * color is a resolved colour value, not a resource id. The span covers the whole string, from
     * 0 to its length.
     */
    private SpannableString setTextColor(String str, int color){
        SpannableString spannableString = new SpannableString(str);
        ForegroundColorSpan span = new ForegroundColorSpan(color);
        spannableString.setSpan(span,0,str.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE );
        return spannableString;
    }
}
