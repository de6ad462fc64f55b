/*
 * Lists a person's bad-record entries in a RecyclerView, numbering them in order and showing each
 * cause with its formatted blacklist time. Rows forward taps by position to an optional MyClick.
 * The list can be replaced through setLists, which redraws. It can also be replaced through the
 * getLists overload that takes a list, which swaps the list without notifying, so the caller must
 * trigger a redraw.
 */
package com.example.Assistant.modules.Application.appModule.ServiceName.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.Assistant.R;
import com.example.Assistant.modules.Application.appModule.ServiceName.Util.ZhgdDeviceBlacklist;
import com.example.Assistant.modules.Application.util.UtilTime;

import java.util.ArrayList;
import java.util.List;

public class ServicenameInforAdapter extends RecyclerView.Adapter<ServicenameInforAdapter.MyView1Holder> {
    LayoutInflater layoutInflater;
    Context context;
    /**
     * Starts empty, so getItemCount is 0 before any list is set.
     */
    List<ZhgdDeviceBlacklist> lists = new ArrayList<>();
    String url;


    public ServicenameInforAdapter(Context context) {
        this.context = context;
        layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public List<ZhgdDeviceBlacklist> getLists() {
        return lists;
    }

    public void setLists(List<ZhgdDeviceBlacklist> lists) {
        this.lists = lists;
        notifyDataSetChanged();
    }

    /**
     * Replaces the list without calling notifyDataSetChanged, so the rows show the new list only
     * after the next redraw.
     */
    public void getLists(List<ZhgdDeviceBlacklist> lists) {
        this.lists = lists;
    }

    @Override
    public MyView1Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with a null parent, so the layout parameters of the XML root are not resolved
        // against the RecyclerView.
        View view = layoutInflater.inflate(R.layout.servicename_information_recy_item, null);
        return new MyView1Holder(view);
    }

    @Override
    public void onBindViewHolder(MyView1Holder holder, final int position) {
        // The label carries a 1-based sequence number, so position 2 shows 不良记录3.
        holder.number_tv.setText("不良记录" + (position + 1));
        holder.cause_tv.setText(lists.get(position).getBlacklistCause());
        // The raw blacklist timestamp becomes display text through UtilTime.stampToDate.
        holder.time_tv.setText(UtilTime.stampToDate(lists.get(position).getBlacklistTime()));
        // Only rows bound after setMyClick get the tap listener, and it reports the position
        // captured at bind time.
        if (myClick != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    myClick.onClick(position);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return lists.size();
    }

    class MyView1Holder extends RecyclerView.ViewHolder {
        TextView number_tv;
        TextView time_tv;
        TextView cause_tv;

        public MyView1Holder(View view) {
            super(view);
            cause_tv = (TextView) view.findViewById(R.id.servicename_information_recy_item_cause_tv);
            time_tv = (TextView) view.findViewById(R.id.servicename_information_recy_item_time_tv);
            number_tv = (TextView) view.findViewById(R.id.servicename_information_recy_item_num_tv);
        }
    }

    public interface MyClick {
        void onClick(int position);
    }

    private MyClick myClick;

    public MyClick getMyClick() {
        return myClick;
    }

    public void setMyClick(MyClick myClick) {
        this.myClick = myClick;
    }
}
