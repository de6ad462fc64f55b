/*
 * Shows the checked LinkBean entries as person chips, followed by one extra add slot. Positions
 * below nameList.size() map to beans and are displayed only when the bean is checked; unchecked
 * beans are collapsed to zero size. The last position, which is 0 when the list is null or empty,
 * shows the add button, whose tap goes through this adapter's onClick to the registered
 * onItemClickListener. Tapping a shown person unchecks the bean and collapses that row in place.
 */
package com.example.Assistant.modules.Application.appModule.InspectionTest.view.adapter;

import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.Assistant.R;
import com.example.Assistant.modules.Application.appModule.InspectionTest.model.bean.createsecurity.LinkBean;
import com.example.Assistant.modules.Application.appModule.measuring.view.custom_view.RecycleViewLisitenter;

import java.util.List;

public class PeopleAdapter extends RecyclerView.Adapter<PeopleAdapter.ViewHolder> implements View.OnClickListener{
    private List<LinkBean> nameList;
    private RecycleViewLisitenter.onItemClickListener onItem;
    public void setNameList(List<LinkBean> nameList) {
        this.nameList = nameList;
    }
    public PeopleAdapter(List<LinkBean> nameList) {
        this.nameList=nameList;
    }
    @Override
    public  ViewHolder onCreateViewHolder(ViewGroup parent, int viewType){
        View view =LayoutInflater.from(parent.getContext()).inflate(R.layout.people_item,parent,false);
        return new PeopleAdapter.ViewHolder(view);
    }

    public void setOnItem(RecycleViewLisitenter.onItemClickListener onItem) {
        this.onItem = onItem;
    }

    @Override
    public void onBindViewHolder(final PeopleAdapter.ViewHolder holder, final int position) {
        // Both image views carry the position in their tag so the shared onClick can tell which
        // row was tapped.
        holder.add.setTag(position);
        holder.head.setTag(position);
        Log.e(PeopleAdapter.class.getSimpleName()+"--->","onBindViewHolder: ");
        // The test amounts to position != nameList.size(). With 3 beans, positions 0 to 2 are
        // people and position 3 is the add slot.
        if(nameList!=null&&nameList.size()+1!=(position+1)){
            Log.e("isChecked",""+nameList.get(position).isChecked());
            if(nameList.get(position).isChecked()){
                Log.e(PeopleAdapter.class.getSimpleName()+"--->",""+nameList.get(position).isChecked());
                holder.setVisibility(true);
                holder.widget_icon.setVisibility(View.VISIBLE);
                holder.name.setVisibility(View.VISIBLE);
                holder.head.setVisibility(View.VISIBLE);
                holder.add.setVisibility(View.INVISIBLE);
                holder.name.setText(nameList.get(position).getName());
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The bean is unchecked and the row collapsed directly, without a notify
                        // call.
                        nameList.get(position).setChecked(false);
                        holder.setVisibility(false);
                    }
                });
            }else {
                holder.setVisibility(false);
            }
        }else {
            // The add slot may reuse a holder that still has the uncheck listener, so that
            // listener is cleared before the add button is wired to this adapter.
            holder.itemView.setOnClickListener(null);
            holder.setVisibility(true);
            holder.add.setVisibility(View.VISIBLE);
            holder.add.setOnClickListener(this);
        }

    }

    @Override
    public int getItemCount() {
        // There is always at least one item, for the add slot; a null list and an empty list both
        // give 1.
        if(nameList==null||nameList.size()==0){
            return 1;
        }
        return 1+nameList.size();
    }

    /**
     * Clears the checked flag so the next bind collapses the row, then notifies a removal at i and
     * a change of nameList.size() rows starting at i.
     */
    public void remove(int i) {
        nameList.get(i).setChecked(false);
        notifyItemRemoved(i);
        notifyItemRangeChanged(i,nameList.size());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.people_head:
                remove((Integer) v.getTag());
                break;
            case R.id.add_people:
                // The tag is the add slot's position, equal to nameList.size(); onItem must be set
                // before the button is tapped.
                onItem.onItemClick(v,(Integer) v.getTag());
                break;
            default:
                break;
        }
    }

    class ViewHolder extends RecyclerView.ViewHolder{
        ImageView head;
        ImageView add;
        TextView name;
        RelativeLayout widget_icon;
        public ViewHolder(View view){
            super(view);
            add=(ImageView)view.findViewById(R.id.add_people);
            head=(ImageView) view.findViewById(R.id.people_head);
            name=(TextView)view.findViewById(R.id.name);
            widget_icon=(RelativeLayout)view.findViewById(R.id.widget_icon_rl);
        }
        /**
         * Hidden rows get GONE with zero size; shown rows get VISIBLE with WRAP_CONTENT in both
         * dimensions.
         */
        public void setVisibility(boolean flag){
            RecyclerView.LayoutParams layoutParams=(RecyclerView.LayoutParams)itemView.getLayoutParams();
            if (flag){
                layoutParams.height=RecyclerView.LayoutParams.WRAP_CONTENT;
                layoutParams.width=RecyclerView.LayoutParams.WRAP_CONTENT;
                itemView.setVisibility(View.VISIBLE);
            }else {
                itemView.setVisibility(View.GONE);
                layoutParams.height=0;
                layoutParams.width=0;
            }
            itemView.setLayoutParams(layoutParams);
        }
    }
}
