/*
 * Lists ProjectList entries by name in a RecyclerView and reports taps and long presses as
 * positions through a MyClick callback. Data arrives through setLists, which replaces the list and
 * redraws. Listeners are attached only during binding, so the callback has to be set before rows
 * are bound.
 */
package com.example.Assistant.modules.Main.model;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.Assistant.R;
import com.example.Assistant.modules.Application.appModule.ServiceName.Util.ServiceNameUrl;
import com.example.Assistant.modules.Main.util.ProjectList;
import com.example.Assistant.system.OKhttp.OKhttpManager;
import com.example.Assistant.system.util.SharedPreferencesHelper;

import java.util.ArrayList;
import java.util.List;

public class LoginProjectAdapter extends RecyclerView.Adapter<LoginProjectAdapter.MyView2Holder> {
    Context context;
    SharedPreferencesHelper preferences;
    LayoutInflater layoutInflater;
    private OKhttpManager oKhttpManager;
    List<ProjectList> lists;
    ServiceNameUrl serviceNameUrl=new ServiceNameUrl();
    @SuppressLint("ServiceCast")
    public LoginProjectAdapter(Context context) {
        // Starting with an empty list keeps getItemCount at zero until setLists is called.
        this.lists = new ArrayList<>();
        this.context=context;
        this.preferences=SharedPreferencesHelper.getInstance(context);
        this.layoutInflater=(LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    }


    public List<ProjectList> getLists() {
        return lists;
    }
    /**
     * Stores the given list directly; passing null makes getItemCount fail on size().
     */
    public void setLists(List<ProjectList> lists) {
        this.lists = lists;
        notifyDataSetChanged();
    }
    @Override
    public MyView2Holder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Inflated without a parent, so layout params declared on the item root are dropped.
        View view=layoutInflater.inflate(R.layout.activity_login_home_recy_item,null);
        return new MyView2Holder(view);

    }

    @Override
    public void onBindViewHolder(final MyView2Holder holder, final int position) {
       // Only the name TextView is filled; position is final so the listeners below can capture
       // it.
       holder.project_name.setText(lists.get(position).getName());
       // If myClick is null at bind time, the row gets no listeners and stays inert until it is
       // rebound after setMyClick.
       if (myClick!=null) {
           holder.itemView.setOnClickListener(new View.OnClickListener() {
               @Override
               public void onClick(View v) {
                   // Passes the bound position, an index into lists.
                   myClick.onClick(position);
               }
           });
           holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
               @Override
               public boolean onLongClick(View v) {
                   myClick.onLongClick(position);
                   // Consuming the long press stops a normal click from also firing.
                   return true;
               }
           });
       }
    }


    @Override
    public int getItemCount() {
        return lists.size();
    }



    class MyView2Holder extends RecyclerView.ViewHolder {
        TextView project_name;
        TextView fuzeren_tv;
        public MyView2Holder(View itemView) {
            super(itemView);
            project_name=itemView.findViewById(R.id.activity_login_home_recy_item_project_name_tv);
            fuzeren_tv=itemView.findViewById(R.id.activity_login_home_recy_item_fuzeren_tv);
        }
    }
    private MyClick myClick;
    public MyClick getMyClick() {
        return myClick;
    }
    public void setMyClick(MyClick myClick) {
        this.myClick = myClick;
    }

    /**
     * Callbacks receive adapter positions, which callers can resolve with
     * getLists().get(position).
     */
    public interface MyClick{
        void onClick(int position);
        void onLongClick(int position);
    }

}
