package com.example.Assistant.modules.Application.appModule.materiel.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.example.Assistant.R;
import com.example.Assistant.modules.Application.appModule.materiel.Bean.MaterielHome_TodayDatatwo;

import java.util.ArrayList;
import java.util.List;

/**
 * A ListView adapter that shows one row per `MaterielHome_TodayDatatwo` item: a progress bar
 * filled to the item's percent, its name, the percent followed by "%", and its net weight followed
 * by "/". Rows are recycled by storing a `MyviewHolder` in each view's tag, so the view lookups
 * run only when a row is first inflated. The list starts empty, and `setList` replaces it and
 * tells the ListView to redraw.
 */
public class MaterielHomePbAdapter extends BaseAdapter {

    private Context context;
    List<MaterielHome_TodayDatatwo> list;
    private LayoutInflater layoutInflater;
    public MaterielHomePbAdapter(Context context) {
        this.context=context;
        layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // An empty starting list makes `getCount` return 0 until data arrives. A null list passed
        // to `setList` would make `getCount` throw.
        list=new ArrayList<>();
    }

    public List<MaterielHome_TodayDatatwo> getList() {
        return list;
    }
    public void setList(List<MaterielHome_TodayDatatwo> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Items have no ids of their own, so the position stands in as the id.
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        MyviewHolder myviewHolder;
        // A null `view` means no row is available to reuse. The row is inflated once, and its
        // child views are cached in the tag. Otherwise, the cached holder is read back instead of
        // searching the view tree again.
        if(view==null){
            myviewHolder=new MyviewHolder();
            view=layoutInflater.inflate(R.layout.materiel_home_pb_listitem,null);
            myviewHolder.pb=(ProgressBar) view.findViewById(R.id.home_pb_listitem_pb_number);
            myviewHolder.name_tv=(TextView)view.findViewById(R.id.home_pb_listitem_name);
            myviewHolder.number_tv=(TextView)view.findViewById(R.id.home_pb_listitem_number);
            myviewHolder.suttleweight_tv=(TextView)view.findViewById(R.id.home_pb_listitem_suttleweight_tv);
            view.setTag(myviewHolder);
        }else {
            myviewHolder=(MyviewHolder) view.getTag();
        }
        // The int cast drops any fraction, so a percent of 42.7 fills the bar to 42 while the
        // label beside it reads "42.7%".
        myviewHolder.pb.setProgress((int)list.get(position).getPercent());//0-100
        myviewHolder.name_tv.setText(list.get(position).getName());
        myviewHolder.number_tv.setText(list.get(position).getPercent()+"%");
        myviewHolder.suttleweight_tv.setText(list.get(position).getSuttleWeight()+"/");
        return view;
    }

    public static class MyviewHolder {
        ProgressBar pb;
        TextView name_tv;
        TextView number_tv;
        TextView suttleweight_tv;

    }

}
