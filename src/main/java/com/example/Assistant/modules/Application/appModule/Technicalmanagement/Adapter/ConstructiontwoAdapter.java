/*
 * Shows TechInfo entries in a RecyclerView, one row per file, using the construction_two_code_item
 * layout. Each row gets its extension and icon from the last three characters of the file path:
 * "pdf" gives a PDF row, and any other ending is shown as a DWG row. Glide loads the icons. The
 * creation time is formatted from a millisecond timestamp. A MyClick callback, if one is set, gets
 * the row's position when the row is tapped.
 */
package com.example.Assistant.modules.Application.appModule.Technicalmanagement.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.Assistant.R;
import com.example.Assistant.modules.Application.appModule.Technicalmanagement.Util.TechInfo;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ConstructiontwoAdapter extends RecyclerView.Adapter<ConstructiontwoAdapter.MyviewHolder> {
    Context context;
    LayoutInflater layoutInflater;
    List<TechInfo> list;

    /**
     * Read only inside onBindViewHolder, so a callback set later reaches only the rows bound after
     * that.
     */
    private MyClick myClick;

    public ConstructiontwoAdapter(Context context) {
        this.context = context;
        layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        list = new ArrayList<>();
    }

    public List<TechInfo> getList() {
        return list;
    }

    /**
     * Keeps the list as passed and does not copy it; a null list shows zero items.
     */
    public void setList(List<TechInfo> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public MyviewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = layoutInflater.inflate(R.layout.construction_two_code_item, null);
        return new MyviewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyviewHolder holder, final int position) {
        // Compares the last three characters of the path, case-sensitively. For "x/plan.pdf" the
        // check sees "pdf"; for "x/plan.PDF" or "x/plan.dwg" it falls to the DWG branch.
        if (list.get(position).getFilePath().substring(list.get(position).getFilePath().length()-3).equals("pdf")){
            holder.name.setText(list.get(position).getName()+".pdf");
            Glide.with(context).load(R.mipmap.pdffile).into(holder.img);
        }else {
            holder.name.setText(list.get(position).getName()+".dwg");
            Glide.with(context).load(R.mipmap.cad).into(holder.img);
        }
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // getCreateDate is treated as milliseconds since the epoch, and the formatter uses the
        // device's default time zone.
        Date date = new Date(list.get(position).getCreateDate());
        holder.time.setText(simpleDateFormat.format(date));
        holder.memory.setText(list.get(position).getFileSize());
        if (myClick != null){
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Uses the position captured when the row was bound, which may no longer match
                    // if items move before the next bind.
                    myClick.onClick(position);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return list != null ? list.size() : 0;
    }

    public class MyviewHolder extends RecyclerView.ViewHolder {
        ImageView img;
        TextView name;
        TextView time;
        TextView memory;
        public MyviewHolder(View itemView) {
            super(itemView);
            img = itemView.findViewById(R.id.construction_two_code_item_img);
            name = itemView.findViewById(R.id.construction_two_code_item_name_tv);
            time = itemView.findViewById(R.id.construction_two_code_item_time_tv);
            memory = itemView.findViewById(R.id.construction_two_code_item_memory_tv);
        }
    }

    public MyClick getMyClick() {
        return myClick;
    }

    public void setMyClick(MyClick myClick) {
        this.myClick = myClick;
    }

    public interface MyClick{
        void onClick(int position);
    }
}
