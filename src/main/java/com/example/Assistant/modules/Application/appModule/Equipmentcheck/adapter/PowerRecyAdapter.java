/*
 * Binds a list of PowerList records to RecyclerView rows that show each record's name, its time
 * and an image picked from its status. The owner replaces data with setList, which redraws all
 * rows, and may register a MyClick to receive tapped or long-pressed positions. Click listeners
 * are attached to a row when it is bound, so only rows bound after setMyClick get them.
 */
package com.example.Assistant.modules.Application.appModule.Equipmentcheck.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.Assistant.R;
import com.example.Assistant.modules.Application.appModule.Equipmentcheck.bean.PowerList;

import java.util.ArrayList;
import java.util.List;

public class PowerRecyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    Context context;
    List<PowerList> list;
    LayoutInflater layoutInflater;
    //对外提供修改数据数据
    public List<PowerList> getList() {
        return list;
    }
    //对外提供设置数据
    public void setList(List<PowerList> list) {
        // Keeps the given reference and redraws every row; null gives zero rows through
        // getItemCount.
        this.list = list;
        notifyDataSetChanged();
    }
    public PowerRecyAdapter(Context context){
        this.context=context;
        // Starting with an empty list lets getItemCount return 0 before the first setList call.
        list=new ArrayList<>();
        layoutInflater=(LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false applies RecyclerView layout parameters to the
        // item root and leaves attaching to the RecyclerView.
        View view=layoutInflater.inflate(R.layout.activity_power_two_list_recy_item,parent,false);
        return new MyItem(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        MyItem myItem=(MyItem) holder;
        myItem.name.setText(list.get(position).getName());
        // Status "1" selects the power_two_yijihuo image and any other status selects
        // power_two_weijihuo; the image is set as the view's background.
        if(list.get(position).getStatus().equals("1")){
            myItem.state.setBackground(context.getResources().getDrawable(R.mipmap.power_two_yijihuo));
        }
        else {
            myItem.state.setBackground(context.getResources().getDrawable(R.mipmap.power_two_weijihuo));
        }
        myItem.time.setText(list.get(position).getTime());
        //RecyclerView的点击监听
        if(myClick!=null){
            // Each bind replaces the listeners, and the position passed on is the one this bind
            // received.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    myClick.onClick(position);
                }
            });
            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    myClick.onLongClick(position);
                    // Returning true consumes the long press, so no ordinary click fires after it.
                    return true;
                }
            });
        }
    }


    @Override
    public int getItemCount() {
        return list!=null?list.size():0;
    }

    //自定义的ViewHolder，持有每个Item的的所有界面元素
    class MyItem extends RecyclerView.ViewHolder{
        TextView name;
        ImageView state;
        TextView time;
        public MyItem(View view){
            super(view);
            name=(TextView)view.findViewById(R.id.activity_power_two_list_recy_item_name_tv);
            // The view under the _state_tv id is an ImageView, so the status is shown only through
            // the background image set during binding.
            state=(ImageView) view.findViewById(R.id.activity_power_two_list_recy_item_state_tv);
            time=(TextView)view.findViewById(R.id.activity_power_two_list_recy_item_time_tv);
        }
    }
    //Recycler的点击监听
    public interface MyClick{
        void onClick(int position);
        void onLongClick(int position);
    }
    private MyClick myClick;
    public MyClick getMyClick() {
        return myClick;
    }
    public void setMyClick(MyClick myClick) {
        this.myClick = myClick;
    }
}
