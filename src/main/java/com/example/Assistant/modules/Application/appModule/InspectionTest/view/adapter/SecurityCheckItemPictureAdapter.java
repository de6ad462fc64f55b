/*
 * Shows a horizontal strip of photo thumbnails, each loaded by Glide from RequestHelper.photourl
 * with the stored WEBSID value and the photo name as query parameters. The constructor builds the
 * full URL list once. Binding builds the same URL again for the thumbnail, and a tap passes the
 * prebuilt list and the tapped index to PicViewerActivity.
 */
package com.example.Assistant.modules.Application.appModule.InspectionTest.view.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.example.Assistant.R;
import com.example.Assistant.modules.Application.appModule.measuring.model.http.RequestHelper;
import com.example.Assistant.modules.Application.util.ninegridlayout.view.PicViewerActivity;
import com.example.Assistant.system.util.SharedPreferencesHelper;
import com.example.Assistant.system.util.SharedPreferencesName;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

public class SecurityCheckItemPictureAdapter extends RecyclerView.Adapter<SecurityCheckItemPictureAdapter.ViewHolder> {

    private List<String> list;
    private Context context;
    private List<String> listUrl;
    /**
     * Each name becomes photourl?WEBSID=<stored value>&img=<name>. A null list leaves listUrl
     * empty, and getItemCount then reports zero.
     */
    public SecurityCheckItemPictureAdapter(Context context, List<String> list) throws UnsupportedEncodingException {
        this.context = context;
        this.list = list;

        listUrl = new ArrayList<>();
        if (list!=null){
            for (int i=0;i<list.size();i++){
                listUrl.add(RequestHelper.photourl+ "?WEBSID="
                        + SharedPreferencesHelper.getInstance(context).get(SharedPreferencesName.WEBSID, "")
                        + "&img="
                        + list.get(i));
            }

        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(context).inflate(R.layout.check_info_picture_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        // WEBSID is read again at bind time, so a thumbnail URL can differ from its listUrl entry
        // if the stored value changed in between. R.mipmap.photo shows until the load finishes.
        Glide.with(context)
                .load(RequestHelper.photourl+ "?WEBSID="
                        + SharedPreferencesHelper.getInstance(context).get(SharedPreferencesName.WEBSID, "")
                        + "&img="
                        + list.get(position))
                .placeholder(R.mipmap.photo)
                .into(holder.picture);
        // The lambda captures the position this row was bound with, so a tap opens the viewer at
        // that index of listUrl.
        holder.itemView.setOnClickListener(view -> {
            picViewer(position, listUrl);
        });
    }

    @Override
    public int getItemCount() { return list == null ? 0 : list.size(); }

    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView picture;

        public ViewHolder(View view) {
            super(view);
            picture = (ImageView) view.findViewById(R.id.picture);
        }
    }
    /**
     * The cast holds for listUrl, which the constructor creates as an ArrayList. A caller passing
     * another List type gets a ClassCastException.
     */
    public void picViewer(int position, List<String> mList) {
        Intent intentTmp = new Intent(context, PicViewerActivity.class);
        intentTmp.putStringArrayListExtra("data", (ArrayList<String>) mList);
        intentTmp.putExtra("index", position);
        context.startActivity(intentTmp);
    }
}
