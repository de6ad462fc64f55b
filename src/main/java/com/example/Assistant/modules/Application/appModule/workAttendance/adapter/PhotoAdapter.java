/*
 * Feeds a RecyclerView of picked photos followed by one extra cell that shows an add icon.
 * getItemCount is always the photo count plus one, so the cell at position lists.size() is the add
 * cell. Click and long-click callbacks get only the raw position, so the caller tells the add cell
 * from a photo by comparing it with getLists().size(). setLists swaps the backing list without
 * notifying the adapter, so the caller must refresh it.
 */
package com.example.Assistant.modules.Application.appModule.workAttendance.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.example.Assistant.R;
import com.example.Assistant.modules.Application.appModule.workAttendance.util.Photo;

import java.util.ArrayList;
import java.util.List;

// 照片选择适配器，末尾为添加按钮
public class PhotoAdapter extends RecyclerView.Adapter<PhotoAdapter.MyView2Holder>{
    Context context ;
    List<Photo> lists;
    LayoutInflater layoutInflater;
    public PhotoAdapter(Context context){
        this.context = context ;
        lists = new ArrayList<>();
        layoutInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    }

    public List<Photo> getLists() {
        return lists;
    }

    public void setLists(List<Photo> lists) {
        this.lists = lists;
    }

    @Override
    public MyView2Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        View  view = layoutInflater.inflate(R.layout.photo_item,null);
        return new MyView2Holder(view);
    }

    @Override
    public void onBindViewHolder(MyView2Holder holder, final int position) {
        // With two photos, positions 0 and 1 load each photo's getImg() and position 2 loads the
        // add icon.
        if(position< lists.size()) {
            Photo photo = lists.get(position);
            Glide.with(context).load(photo.getImg()).asBitmap().into(holder.img);
        }else {
            Glide.with(context).load(R.mipmap.insepieciton_add).asBitmap().into(holder.img);
        }
        // Listeners are attached only if myClick is set when the cell binds. A callback set later
        // reaches only cells bound after that. Each listener keeps the position from its own bind.
        if(myClick !=null){
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    myClick.onClick(position);
                }
            });
            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    myClick.onLongClick(position);
                    // Returning true consumes the long press, so the normal click doesn't fire
                    // too.
                    return true;
                }
            });
        }

    }

    @Override
    public int getItemCount() {
        return lists.size()+1;
    }

    class MyView2Holder extends RecyclerView.ViewHolder{
        ImageView img;
        public MyView2Holder(View itemView) {
            super(itemView);
            img = (ImageView)itemView.findViewById(R.id.photoitem_img);

        }
    }
    private MyClick myClick ;
    public interface MyClick {
        void onClick(int i);
        void onLongClick(int i);
    }

    public MyClick getMyClick() {
        return myClick;
    }

    public void setMyClick(MyClick myClick) {
        this.myClick = myClick;
    }
}
