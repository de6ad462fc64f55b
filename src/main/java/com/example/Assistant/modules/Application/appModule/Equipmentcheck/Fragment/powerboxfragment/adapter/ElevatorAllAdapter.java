/*
 * Binds a list of ZhgdDeviceAll records to RecyclerView rows, each showing the record's person,
 * location and name plus a status label and a colored title bar. The flag given to the constructor
 * decides, for the adapter's whole life, how that status is picked: flag 0 reads each record's own
 * status, while 1, 2 and 3 give every row one fixed label and color pair. The owner replaces data
 * through setList, which redraws all rows, and may register a MyClick to learn which position was
 * tapped or long-pressed.
 */
package com.example.Assistant.modules.Application.appModule.Equipmentcheck.Fragment.powerboxfragment.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.Assistant.R;
import com.example.Assistant.modules.Application.appModule.Equipmentcheck.util.ZhgdDeviceAll;

import java.util.ArrayList;
import java.util.List;

public class ElevatorAllAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    Context context;
    List<ZhgdDeviceAll> list;
    LayoutInflater layoutInflater;
    /**
     * Set once in the constructor and never changed; a value outside 0 to 3 sets no state text or
     * colors during binding.
     */
    int flag;
    //对外提供修改数据数据
    public List<ZhgdDeviceAll> getList() {
        // Returns the adapter's own list reference, so changes made through it appear only after
        // the caller notifies the adapter.
        return list;
    }
    //对外提供设置数据
    public void setList(List<ZhgdDeviceAll> list) {
        // Keeps the given reference and redraws every row; passing null gives zero rows because
        // getItemCount checks for null.
        this.list = list;
        notifyDataSetChanged();
    }
    public ElevatorAllAdapter(Context context,int flag){
        this.context=context;
        // Starting with an empty list lets getItemCount return 0 before the first setList call.
        list=new ArrayList<>();
        layoutInflater=(LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.flag=flag;
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view=layoutInflater.inflate(R.layout.elevator_allfragment_item,null);
        return new MyItem(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        MyItem myItem=(MyItem)holder;
        myItem.name.setText(list.get(position).getEquipmentPerson());
        myItem.location.setText(list.get(position).getEquipmentLoc());
        myItem.id.setText(list.get(position).getName());
        //设置状态
        switch (flag){
            // Status "1" gets the label text and colors that flag 1 uses; status "0" gets the
            // failure colors shared by flags 2 and 3 but its own label text.
            case 0:
//全部
                if (list.get(position).getStuats().equals("1")) {
                    myItem.state.setText("正常");
                    myItem.state.setTextColor(Color.parseColor("#44ccff"));
                    myItem.title.setBackgroundColor(ContextCompat.getColor(context,R.color.raise_bule));
                } else if (list.get(position).getStuats().equals("0")) {
                    myItem.state.setText("异常");
                    myItem.state.setTextColor(Color.parseColor("#ff5656"));
                    myItem.title.setBackgroundColor(ContextCompat.getColor(context,R.color.raise4));
                }
                break;
            case 1:
//正常
                myItem.state.setText("正常");
                myItem.state.setTextColor(Color.parseColor("#44ccff"));
                myItem.title.setBackgroundColor(ContextCompat.getColor(context,R.color.raise_bule));
                break;
            case 2:
//故障
                myItem.state.setText("故障");
                myItem.state.setTextColor(Color.parseColor("#ff5656"));
                myItem.title.setBackgroundColor(ContextCompat.getColor(context,R.color.raise4));
                break;
            // Uses the same failure colors as flag 2, with a different label.
            case 3:
//未检查
                myItem.state.setText("未检查");
                myItem.state.setTextColor(Color.parseColor("#ff5656"));
                myItem.title.setBackgroundColor(ContextCompat.getColor(context,R.color.raise4));
                break;
        }
        //RecyclerView的点击监听
        if(myClick!=null){
            // Listeners are attached only if a MyClick was set before this row was bound; each
            // bind replaces them, and the position passed on is the one this bind received.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    myClick.onClick(position);
                }
            });
            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // Returning true consumes the long press, so no ordinary click fires after it.
                    myClick.onLongClick(position);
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
        TextView location;
        TextView state;
        TextView id;
        RelativeLayout title;
        public MyItem(View view){
            super(view);
            // The five views are looked up once per created holder, so binding only sets their
            // contents.
            name=(TextView)view.findViewById(R.id.elevator_afffragment_item_name_tv);
            location=(TextView)view.findViewById(R.id.elevator_afffragment_item_location_tv);
            state=(TextView)view.findViewById(R.id.elevator_afffragment_item_state_tv);
            title = (RelativeLayout) view.findViewById(R.id.elevator_allfragment_item_title);
            id = (TextView) view.findViewById(R.id.elevator_allfragment_item_id_tv);
        }
    }
    //Recycler的点击监听
    public interface MyClick{
        /**
         * Called with the adapter position of the row that was tapped or long-pressed.
         */
        void onClick(int position);
        void onLongClick(int position);
    }
    private MyClick myClick;
    public MyClick getMyClick() {
        return myClick;
    }
    public void setMyClick(MyClick myClick) {
        // Takes effect for rows bound after this call; rows already bound keep the listeners they
        // got at binding time.
        this.myClick = myClick;
    }
}
