/*
 * Shows a list of TechHome entries as rows built from the construction_code_item layout, and
 * reuses row views by keeping a ViewHolder in each view's tag. setLists supplies the data and says
 * how many leading entries are type rows; getView checks each position against that count to pick
 * the type-row branch or the file-row branch. Every field of a reused row is written again on each
 * call, so nothing from a row's earlier position is left showing. Both kinds of row show the
 * entry's creation time.
 */
package com.example.Assistant.modules.Application.appModule.Technicalmanagement.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.Assistant.R;
import com.example.Assistant.modules.Application.appModule.Technicalmanagement.Model.TechHome;

import java.util.ArrayList;
import java.util.List;

/**
 * ListView adapter for TechHome rows. The first folderCount rows show a type name, a fixed icon and an
 * empty size. Every later row shows a file with an icon chosen by its suffix.
 */
public class ConstructionAdapter extends BaseAdapter {

    /**
     * Starts as the constructor's context and is replaced by the parent's context whenever a new
     * row is inflated; getView uses it only to load icon drawables.
     */
    Context context;
    /**
     * Stays 0 until setLists is called, so before that every row takes the file-row branch.
     */
    int folderCount;
    private LayoutInflater layoutInflater;
    List<TechHome> lists;

    public ConstructionAdapter(Context context) {
        this.context = context;
        layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        lists = new ArrayList<>();
    }

    public List<TechHome> getLists() {
        return lists;
    }

    /**
     * The list is kept as passed, not copied. folderCount counts how many leading entries are type rows.
     * A null list shows zero rows.
     */
    public void setLists(List<TechHome> lists, int folderCount) {
        this.lists = lists;
        this.folderCount = folderCount;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return lists == null ? 0 : lists.size();
    }

    @Override
    public Object getItem(int position) {
        return lists.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is just the position, so ids follow positions and not entries.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            // Inflated with no parent, so the layout's own root layout parameters are not applied
            // here.
            convertView = layoutInflater.inflate(R.layout.construction_code_item, null);
            holder = new ViewHolder(convertView);
            context = parent.getContext();
            convertView.setTag(holder);
        } else {
            // A recycled row still shows its old position's data until the branch below writes
            // each field again.
            holder = (ViewHolder) convertView.getTag();
        }
        // Positions start at zero, so with folderCount 2 the rows at positions 0 and 1 are type rows and
        // position 2 is the first file row.
        if (position + 1 <= folderCount) {
            holder.name.setText(lists.get(position).getTypeName());
            holder.img.setBackground(context.getResources().getDrawable(R.mipmap.technical_file1));
            // Cleared on purpose, because a recycled view may still show a file row's size.
            holder.memory.setText("");
        } else {
            holder.name.setText(lists.get(position).getName());
            holder.memory.setText(lists.get(position).getSize());
            //判断文件类型
            if (lists.get(position).getSuffixName().equals(".png") || lists.get(position).getSuffixName().equals(".jpg") || lists.get(position).getSuffixName().equals(".jpeg")) {
                holder.img.setBackground(context.getResources().getDrawable(R.mipmap.tech_photo));
            } else if (lists.get(position).getSuffixName().equals(".txt")) {
                holder.img.setBackground(context.getResources().getDrawable(R.mipmap.tech_txt));
            } else if (lists.get(position).getSuffixName().equals(".docx") || lists.get(position).getSuffixName().equals(".doc")) {
                holder.img.setBackground(context.getResources().getDrawable(R.mipmap.tech_word));
            } else if (lists.get(position).getSuffixName().equals(".xls") || lists.get(position).getSuffixName().equals(".xlsx")) {
                holder.img.setBackground(context.getResources().getDrawable(R.mipmap.tech_excel));
            } else if (lists.get(position).getSuffixName().equals(".ppt") || lists.get(position).getSuffixName().equals(".pptx")) {
                holder.img.setBackground(context.getResources().getDrawable(R.mipmap.tech_ppt));
            } else if (lists.get(position).getSuffixName().equals(".dwg")) {
                holder.img.setBackground(context.getResources().getDrawable(R.mipmap.tech_cad));
            } else if (lists.get(position).getSuffixName().equals(".pdf")) {
                holder.img.setBackground(context.getResources().getDrawable(R.mipmap.tech_pdf));
            } else {
                // Any suffix not listed above, including an empty one, gets this default icon.
                holder.img.setBackground(context.getResources().getDrawable(R.mipmap.tech_qita));
            }
        }
        // Set outside the branch, so type rows and file rows both show the creation time.
        holder.time.setText(lists.get(position).getCreateTime());
        return convertView;
    }

    /**
     * Looks up the four child views once, when the row is inflated, so getView does not have to
     * call findViewById again for reused rows.
     */
    class ViewHolder {
        ImageView img;
        TextView name;
        TextView time;
        TextView memory;

        public ViewHolder(View itemView) {
            img = (ImageView) itemView.findViewById(R.id.construction_code_item_img);
            name = (TextView) itemView.findViewById(R.id.construction_code_item_name_tv);
            time = (TextView) itemView.findViewById(R.id.construction_code_item_time_tv);
            memory = (TextView) itemView.findViewById(R.id.construction_code_item_memory_tv);
        }
    }
}
