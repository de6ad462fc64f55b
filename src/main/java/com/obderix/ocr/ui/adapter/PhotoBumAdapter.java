/*
 * Supplies the album grid's cells, each an image that Glide loads from the server's image endpoint
 * using the stored session id and the item's file name. The activity passes in a parsed list
 * through setList, which stores that reference and triggers a redraw. Until then the list is empty
 * and the grid shows no cells. Recycled cells reuse their ImageView through a ViewHolder kept in
 * the view's tag.
 */
package com.obderix.ocr.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.obderix.ocr.ui.R;
import com.obderix.ocr.ui.util.SharedPreferencesHelper;
import com.obderix.ocr.ui.util.SharedPreferencesName;

import java.util.ArrayList;
import java.util.List;

public class PhotoBumAdapter extends BaseAdapter{
    Context context;
    List<PhotoAlum> list;
    SharedPreferencesHelper preferences;
    public PhotoBumAdapter(Context context) {
        super();
        this.context = context;
        list = new ArrayList<>();
        preferences = SharedPreferencesHelper.getInstance(context);
    }

    public List<PhotoAlum> getList() {
        return list;
    }

    public void setList(List<PhotoAlum> list) {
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
        // The id is just the position; no stable ids are derived from the items.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Inflates only when no recycled view is offered; caching the holder in the tag avoids
        // repeated findViewById calls.
        if (convertView == null){
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.gird_item,null);
            holder.img = (ImageView) convertView.findViewById(R.id.gird_item_img);
            convertView.setTag(holder);
        }else {
            holder = (ViewHolder) convertView.getTag();
        }

        String  ulr = CameraUrl.url+"l/takepic/getImg?WEBSID="+preferences.get(SharedPreferencesName.WEBSID,"") +"&fileName="+list.get(position).getFileName();

        // The placeholder shows until loading finishes; a recycled ImageView gets a new request
        // for the current position.
        Glide.with(context)
                .load(ulr)
                .placeholder(R.mipmap.photo)
                .into(holder.img);

        return convertView;
    }


    public static class ViewHolder{
        ImageView img;
    }
}
