/*
 * A RecyclerView adapter that draws the same progress-bar rows as the ListView adapter for
 * `MaterielHome_TodayDatatwo` items. It takes a `flag` together with the list to choose which
 * weight each row shows. `setList` stores both values and redraws, so the flag always applies to
 * the whole list at once. An optional `MyClick` callback receives the position of tapped and
 * long-pressed rows, if it is set before the rows are bound.
 */
package com.example.Assistant.modules.Application.appModule.materiel.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.example.Assistant.R;
import com.example.Assistant.modules.Application.appModule.materiel.Bean.MaterielHome_TodayDatatwo;

import java.util.ArrayList;
import java.util.List;

public class MaterielHomeRecyPbAdapter extends  RecyclerView.Adapter<RecyclerView.ViewHolder> {

    Context context;
    List<MaterielHome_TodayDatatwo> list;
    LayoutInflater layoutInflater;
    /**
     * Stays null until `setList` runs. Any value other than "Nocomplete", including null, selects
     * net weight.
     */
    String flag;

    public MaterielHomeRecyPbAdapter(Context context) {
        this.context = context;
        list=new ArrayList<>();
        layoutInflater=(LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public List<MaterielHome_TodayDatatwo> getList() {
        return list;
    }

    /**
     * The list and flag are replaced together before one redraw, so no row is drawn with a new
     * list and an old flag.
     */
    public void setList(List<MaterielHome_TodayDatatwo> list,String flag) {
        this.list = list;
        this.flag = flag;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Uses the same row layout as the ListView adapter. It is inflated without a parent, so
        // the root's XML layout parameters are not applied.
        View view=layoutInflater.inflate(R.layout.materiel_home_pb_listitem,null);
        return new MaterielHomeRecyPbAdapter.MyItem(view);
    }


    /**
     * 列表项视图
     */
    class MyItem extends RecyclerView.ViewHolder{
        ProgressBar pb;//进度条
        TextView name_tv;//名字
        TextView number_tv;//百分数字
        TextView suttleweight_tv;//重量
        public MyItem(View itemView) {
            super(itemView);
            pb=(ProgressBar) itemView.findViewById(R.id.home_pb_listitem_pb_number);
            name_tv=(TextView)itemView.findViewById(R.id.home_pb_listitem_name);
            number_tv=(TextView)itemView.findViewById(R.id.home_pb_listitem_number);
            suttleweight_tv=(TextView)itemView.findViewById(R.id.home_pb_listitem_suttleweight_tv);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int i) {
        MyItem myItem=(MyItem)viewHolder;

        myItem.name_tv.setText(list.get(i).getName());
        myItem.number_tv.setText(list.get(i).getPercent() + "%");
        // Checking for null first keeps `equals` from throwing when no flag has been set. With
        // "Nocomplete", an item with gross weight 500 shows "500/". Otherwise, its net weight is
        // shown instead.
        if(flag != null && flag.equals("Nocomplete")){
            myItem.suttleweight_tv.setText(list.get(i).getGrossWeight() + "/");
        } else {
            myItem.suttleweight_tv.setText(list.get(i).getSuttleWeight() + "/");
        }

        // The cast drops any fraction, so the bar can sit slightly below the percent shown in the
        // text.
        myItem.pb.setProgress((int) list.get(i).getPercent());
        // Listeners exist only if a callback was set before this bind. Each reports the position
        // captured at bind time, and the long press returns true so no click follows it.
        if(myClick != null){
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    myClick.onClick(i);
                }
            });
            viewHolder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    myClick.onLongClick(i);
                    return true;
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // Unlike `onBindViewHolder`, this tolerates a null list by reporting 0 rows, so no row is
        // bound while the list is null.
        return list == null ? 0 : list.size();
    }

    /**
     * 点击事件
     */
    private MyClick myClick;
    public interface MyClick{
        //点击事件
        void onClick(int position);
        //长按事件
        void onLongClick(int position);
    }
    public MyClick getMyClick() {
        return myClick;
    }
    public void setMyClick(MyClick myClick) {
        this.myClick = myClick;
    }

}
