/*
 * A RecyclerView adapter that shows one row per `Fragment_twodata` item with its name, its weight
 * suffixed "kg" and its share suffixed "%". The first six positions colour the name text with a
 * fixed palette. The adapter starts with an empty list, and `setList` swaps in a new one and
 * triggers a redraw. An optional `MyClick` callback, when set before rows are bound, receives the
 * position of a tapped or long-pressed row.
 */
package com.example.Assistant.modules.Application.appModule.materiel.Adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.Assistant.R;
import com.example.Assistant.modules.Application.appModule.materiel.Bean.Fragment_twodata;

import java.util.ArrayList;
import java.util.List;

public class AllFragRecyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    Context context;
    /**
     * Begins as an empty list, so `getItemCount` returns 0 before `setList` is called. It must
     * never be set to null, because `getItemCount` calls `size()` on it directly.
     */
    List<Fragment_twodata> list;
    LayoutInflater layoutInflater;

    public AllFragRecyAdapter(Context context) {
        this.context = context;
        list=new ArrayList<>();
        // The inflater is fetched once from the context and reused for every row.
        layoutInflater=(LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public List<Fragment_twodata> getList() {
        return list;
    }
    public void setList(List<Fragment_twodata> list) {
        // Keeps the caller's list reference rather than a copy, so later changes to that list show
        // up only after another notify.
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Inflated without a parent, so the root layout parameters in the row's XML are not
        // applied, and the view is not attached here, as the RecyclerView attaches it later.
        View view=layoutInflater.inflate(R.layout.materiel_allfragment_recy_item,null);
        return new MyItem(view);
    }

    /**
     * 列表项视图
     */
    class MyItem extends RecyclerView.ViewHolder{
        TextView name;//名字
        TextView kg_tv;//重量
        TextView bizhong_tv;//比重
        public MyItem(View itemView) {
            super(itemView);
            name=(TextView)itemView.findViewById(R.id.materiel_allfragment_recy_item_name_tv);
            kg_tv=(TextView)itemView.findViewById(R.id.materiel_allfragment_recy_item_kg_tv);
            bizhong_tv=(TextView)itemView.findViewById(R.id.materiel_allfragment_recy_item_bizhong_tv);

        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int i) {
        // The cast holds because `onCreateViewHolder` only ever creates `MyItem`.
        MyItem myItem=(MyItem)viewHolder;
        // Every branch writes the same three texts and differs only in the name colour. For
        // example, position 2 with weight 120 and percent 35 shows "120kg" and "35%" with its name
        // in rgb(255,123,77).
        if(i==0){
            myItem.name.setText(list.get(i).getName());
            myItem.kg_tv.setText(list.get(i).getSuttleWeight() + "kg");
            myItem.bizhong_tv.setText(list.get(i).getPercent() + "%");
            myItem.name.setTextColor(Color.rgb(77,200,255));
        }else if(i==1){
            myItem.name.setText(list.get(i).getName());
            myItem.kg_tv.setText(list.get(i).getSuttleWeight() + "kg");
            myItem.bizhong_tv.setText(list.get(i).getPercent() + "%");
            myItem.name.setTextColor(Color.rgb(255,190,77));
        }else if(i==2){
            myItem.name.setText(list.get(i).getName());
            myItem.kg_tv.setText(list.get(i).getSuttleWeight() + "kg");
            myItem.bizhong_tv.setText(list.get(i).getPercent() + "%");
            myItem.name.setTextColor(Color.rgb(255,123,77));
        }else if(i==3){
            myItem.name.setText(list.get(i).getName());
            myItem.kg_tv.setText(list.get(i).getSuttleWeight() + "kg");
            myItem.bizhong_tv.setText(list.get(i).getPercent() + "%");
            myItem.name.setTextColor(Color.rgb(60,237,173));
        }else if(i==4){
            myItem.name.setText(list.get(i).getName());
            myItem.kg_tv.setText(list.get(i).getSuttleWeight() + "kg");
            myItem.bizhong_tv.setText(list.get(i).getPercent() + "%");
            myItem.name.setTextColor(Color.rgb(60,231,237));
        }else if(i==5){
            myItem.name.setText(list.get(i).getName());
            myItem.kg_tv.setText(list.get(i).getSuttleWeight() + "kg");
            myItem.bizhong_tv.setText(list.get(i).getPercent() + "%");
            myItem.name.setTextColor(Color.rgb(255,108,229));
        }else{
            myItem.name.setText(list.get(i).getName());
            myItem.kg_tv.setText(list.get(i).getSuttleWeight() + "kg");
            myItem.bizhong_tv.setText(list.get(i).getPercent() + "%");
        }


        // Listeners are attached only if a callback exists when the row is bound. A callback set
        // later takes effect for a row only once that row is bound again.
        if (myClick != null) {
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Reports the position captured when the row was bound, not a position looked
                    // up at click time.
                    myClick.onClick(i);
                }
            });
            viewHolder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    myClick.onLongClick(i);
                    // Returning true consumes the long press, so the plain click handler does not
                    // also fire for the same gesture.
                    return true;
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * 点击事件
     */
    private MyClick myClick;

    /**
     * Implemented by the screen using the adapter to react to a tap or a long press on a row.
     */
    public interface MyClick {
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
