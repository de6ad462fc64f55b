/*
 * Shows a list of Raise readings in a RecyclerView, one row per record, with the realtime value,
 * address and office name. Each row also gets a status label and background chosen from the
 * record's state code. Data arrives through setList, which swaps the list and redraws every row.
 * Row taps are passed back as adapter positions through the MyClick callback.
 */
package com.example.Assistant.modules.Application.appModule.Raise.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.Assistant.R;
import com.example.Assistant.modules.Application.appModule.Raise.model.Raise;

import java.util.ArrayList;
import java.util.List;

public class RaiseAdapter extends RecyclerView.Adapter<RaiseAdapter.MyviewHolder>{
    Context context;
    /**
     * Static, so every RaiseAdapter instance and any other code reading RaiseAdapter.list see the
     * same list, and the most recent constructor or setList call wins.
     */
    public static List<Raise> list;
    LayoutInflater layoutInflater;

    private MyClick myClick;

    public RaiseAdapter(Context context) {
        this.context = context;
        layoutInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Starts empty so getItemCount returns 0 until setList supplies data.
        list = new ArrayList<>();
    }


    public List<Raise> getList() {
        return list;
    }

    /**
     * Assigns through the class name because the field is static, then redraws all rows. A null
     * list is allowed, since getItemCount then reports 0 rows.
     */
    public void setList(List<Raise> list) {
        RaiseAdapter.list = list;
        notifyDataSetChanged();
    }

    @Override
    public MyviewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = layoutInflater.inflate(R.layout.raise_item, null);
        MyviewHolder holder = new MyviewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(MyviewHolder holder, final int position) {
        Log.e("aaaaa", "bbbbbbb");
        // A missing reading is shown as "0" instead of the text "null" that string concatenation
        // would produce.
        if(list.get(position).getRealtimeValue()==null){
            holder.pm.setText("0");
        }else {
            holder.pm.setText(list.get(position).getRealtimeValue()+"");
        }
        holder.adress_tv.setText(list.get(position).getAddress());
        holder.projectname.setText(list.get(position).getOfficeName());

        // The listener is attached only if myClick is already set when the row is bound, so
        // calling setMyClick later affects only rows bound after that. The final position is
        // captured at bind time and reported unchanged on tap.
        if (myClick != null){
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    myClick.onClick(position);
                }
            });
        }

        // State "3" shows the exceeded label with its own background, "2" shows normal, and "1"
        // shows a dash on the normal background. Any other code leaves whatever label and
        // background the recycled holder last had.
        if(list.get(position).getState().equals("3")){
            holder.data.setText("超标");
            holder.back_ll.setBackground(context.getResources().getDrawable(R.mipmap.raise_chaobiao));
        }else if(list.get(position).getState().equals("2")){
            holder.data.setText("正常");
            holder.back_ll.setBackground(context.getResources().getDrawable(R.mipmap.raise_zhengchang));
        }else if(list.get(position).getState().equals("1")){
            holder.data.setText("-");
            holder.back_ll.setBackground(context.getResources().getDrawable(R.mipmap.raise_zhengchang));
        }

    }

    @Override
    public int getItemCount() {
        return list!=null?list.size():0;
    }

    /**
     * Looks up the raise_item row views once per holder, so binding only sets text and
     * backgrounds.
     */
    public class MyviewHolder extends RecyclerView.ViewHolder{
        LinearLayout back_ll;
        TextView pm,adress_tv,projectname,data,regulator_tv;

        public MyviewHolder(View itemView) {
            super(itemView);
            back_ll = itemView.findViewById(R.id.recv_item_back_ll);
            pm = itemView.findViewById(R.id.recv_item_pm_tv);
            adress_tv = itemView.findViewById(R.id.recv_item_adress_tv);
            projectname = itemView.findViewById(R.id.recv_item_one_tv);
            data = itemView.findViewById(R.id.recv_item_data_tv);
            regulator_tv = itemView.findViewById(R.id.recv_item_regulator_tv);
        }
    }

    public interface MyClick{
        void onClick(int position);
    }

    public MyClick getMyClick() {
        return myClick;
    }

    public void setMyClick(MyClick myClick) {
        this.myClick = myClick;
    }

}
