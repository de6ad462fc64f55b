/*
 * Binds a list of LinkBean contacts to a RecyclerView with per-row check marks, letter section
 * headers and text filtering. search sets each bean's show flag and rebinds; hidden rows are
 * collapsed to zero size by the holder rather than removed, so positions stay fixed. A row shows
 * its initial as a header only when getPositionForSection finds it to be the first visible row
 * with that letter. Tapping a row toggles the bean's checked flag; when flag is true the tap also
 * unchecks the previously touched row, giving single selection.
 */
package com.example.Assistant.modules.Application.appModule.InspectionTest.view.adapter;

import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.Assistant.R;
import com.example.Assistant.modules.Application.appModule.InspectionTest.model.bean.createsecurity.LinkBean;
import com.example.Assistant.modules.Application.appModule.InspectionTest.view.custom_view.CheckRadioButton;
import com.example.Assistant.modules.Application.appModule.InspectionTest.view.custom_view.GlobalValue;

import java.util.List;

public class LinkAdapter extends RecyclerView.Adapter<LinkAdapter.ViewHolder> implements View.OnClickListener {
    private List<LinkBean> nameList;
    /**
     * Each LinkAdapter instance keeps its own last touched position.
     */
    private Integer frontPosition;
    /**
     * True makes row taps single-choice; false lets several rows stay checked.
     */
    private boolean flag;


    final GlobalValue globalValue=new GlobalValue();

    public List<LinkBean> getNameList() {
        return nameList;
    }

    public void setNameList(List<LinkBean> nameList) {
        this.nameList = nameList;
    }

    public LinkAdapter(List<LinkBean> nameList,boolean flag) {
        this.nameList = nameList;
        this.flag=flag;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.linke_item, parent, false);
        return new LinkAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final LinkAdapter.ViewHolder holder, final int position) {
        // Both branches are needed because holders are recycled and may still be collapsed from an
        // earlier row.
        if(!nameList.get(position).isShow()){
            holder.setVisibility(false);
        }else {
            holder.setVisibility(true);
        }
        holder.name.setText(nameList.get(position).getName());
        // The radio button ignores direct taps, so they fall through to the row's click handler.
        holder.radioButton.setClickable(false);
        LinkBean bean=nameList.get(position);
        // Example: with first letters A, A, B and nothing hidden, rows 0 and 2 show headers "A"
        // and "B"; if a search hides row 0, row 1 becomes the A header.
        if (position == getPositionForSection(bean.getFirstLetter())) {
            holder.initial.setVisibility(View.VISIBLE);
            holder.initial.setText(bean.getFirstLetter().toUpperCase());
        } else {
            holder.initial.setVisibility(View.GONE);
        }
        if(bean.isChecked()){
            holder.radioButton.setChecked(true);
            // Binding a checked row records it as the previous selection, so single-choice mode
            // can clear it on the next tap of another row.
            frontPosition=position;
        }else {
            holder.radioButton.setChecked(false);
        }
        holder.linkeItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(flag){
                    // frontPosition is unboxed for the comparison; null means no row has been
                    // tapped or bound checked yet.
                    if(frontPosition!=null&&frontPosition!=position){
                        nameList.get(frontPosition).setChecked(false);
                        notifyItemChanged(frontPosition);
                    }
                }
                // The new state is mirrored into the bean so a rebind shows it. Tapping the
                // checked row in single-choice mode unchecks it and leaves no row checked.
                if(holder.radioButton.isChecked()){
                    holder.radioButton.setChecked(false);
                    nameList.get(position).setChecked(false);
                }else {
                    holder.radioButton.setChecked(true);
                    nameList.get(position).setChecked(true);
                }
                frontPosition=position;
            }
        });

    }

    @Override
    public int getItemCount() {
        return nameList.size();
    }

    /**
     * 返回首字母为section且可见的第一项的position位置，没有时返回-1
     */
    public int getPositionForSection(String section) {
        for (int i = 0; i < getItemCount(); i++) {
            String sortStr = nameList.get(i).getFirstLetter();
            // Letters are compared ignoring case, so "a" matches a bean whose first letter is "A";
            // section must be non-null.
            if (section.equalsIgnoreCase(sortStr)&&nameList.get(i).isShow()) {
                return i;
            }
        }
        return -1;
    }

    public void search(String s) {
        for (int i = 0; i < getItemCount(); i++) {
            String name = nameList.get(i).getName();
            // A null or empty query shows every row.
            if (s == null || s.isEmpty()) {
                nameList.get(i).setShow(true);
            } else {
                Log.e("getFirstLetter",nameList.get(i).getFirstLetter());
                Log.e("content",s);
                // The name test is case-sensitive but the letter test is not: with query "z", the
                // name "Zed" with first letter "Z" still matches through its letter.
                if (name.contains(s)||nameList.get(i).getFirstLetter().equalsIgnoreCase(s)) {
                    nameList.get(i).setShow(true);
                } else {
                    nameList.get(i).setShow(false);
                }
            }
        }
        // All rows rebind so both the collapsed state and the section headers follow the new show
        // flags.
        notifyDataSetChanged();

    }

    @Override
    public void onClick(View v) {

    }



    class ViewHolder extends RecyclerView.ViewHolder {
        TextView name;
        CheckRadioButton radioButton;
        RelativeLayout linkeItem;
        TextView initial;

        public ViewHolder(View itemView) {
            super(itemView);
            name = (TextView) itemView.findViewById(R.id.linkman_list_name);
            radioButton=(CheckRadioButton) itemView.findViewById(R.id.linkman_list_pull_down);
            linkeItem=(RelativeLayout)itemView.findViewById(R.id.linkman_list_item_rl);
            initial=(TextView) itemView.findViewById(R.id.linkman_list_initial);
        }

        /**
         * Hidden rows get GONE plus zero width and height so they take no space; shown rows get
         * WRAP_CONTENT in both dimensions.
         */
        public void setVisibility(boolean flag) {
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) itemView.getLayoutParams();
            if (flag) {
                layoutParams.height = RecyclerView.LayoutParams.WRAP_CONTENT;
                layoutParams.width = RecyclerView.LayoutParams.WRAP_CONTENT;
                itemView.setVisibility(View.VISIBLE);
            } else {
                itemView.setVisibility(View.GONE);
                layoutParams.height = 0;
                layoutParams.width = 0;
            }
            itemView.setLayoutParams(layoutParams);
        }
    }
}
