package com.example.Assistant.modules.Application.appModule.Raise.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.example.Assistant.R;
import com.example.Assistant.modules.Main.model.RecycleViewLisitenter;

import java.util.ArrayList;

/**
 * Shows uploaded image URLs in a grid of thumbnails, followed by one trailing cell holding an add
 * icon. The item count is always the number of URLs plus one, and binding decides for each
 * position whether it shows an image or the add slot. Taps are routed through the adapter's own
 * onClick using the position stored in each view's tag. Tapping the add icon or an image is
 * reported to the item listener, while tapping an image's corner icon removes that URL and then
 * tells the remove listener.
 */
public class RaiseUploadImageRecycleAdapter extends RecyclerView.Adapter<RaiseUploadImageRecycleAdapter.ViewHolder> implements View.OnClickListener {
    private ArrayList<String> imageUrlList;
    private Context context;
    private RecycleViewLisitenter.onItemClickListener onItem;
    private OnRemoveItemLisitenter onRemoveItemLisitenter;

    public void setOnRemoveItemLisitenter(OnRemoveItemLisitenter onRemoveItemLisitenter) {
        this.onRemoveItemLisitenter = onRemoveItemLisitenter;
    }

    public ArrayList<String> getImageUrlList() {
        return imageUrlList;
    }

    /**
     * Replaces the backing list without notifying, so the caller must refresh the RecyclerView
     * afterwards.
     */
    public void setImageUrlList(ArrayList<String> imageUrlList) {
        this.imageUrlList = imageUrlList;
    }

    public void clear(){
        imageUrlList.clear();
        notifyDataSetChanged();
    }

    /**
     * Keeps the caller's list as passed, so add, remove and clear change that same list.
     */
    public RaiseUploadImageRecycleAdapter(ArrayList<String> imageUrlList, Context context) {
        this.imageUrlList = imageUrlList;
        this.context = context;
    }

    public void setOnItem(RecycleViewLisitenter.onItemClickListener onItem){
        this.onItem=onItem;
    }

    /**
     * Removes from the shared list, then refreshes every row so that the position tags set in
     * onBindViewHolder match the shifted items again.
     */
    public void remove(int position) {
        imageUrlList.remove(position);
        notifyItemRemoved(position);
        notifyDataSetChanged();
    }

    /**
     * The position may range from 0 to the list size. Inserting at the size puts the URL just
     * before the add slot.
     */
    public void add(String url, int position) {
        imageUrlList.add(position, url);
        notifyItemInserted(position);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.imageupload_item, parent, false);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    class ViewHolder extends RecyclerView.ViewHolder{
        ImageView imageView , dregImageView , addImageView ;
        RelativeLayout widget_icon;
        public ViewHolder(View itemView) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(com.example.administrator.Assistant.R.id.filter);
            dregImageView = (ImageView) itemView.findViewById(com.example.administrator.Assistant.R.id.widget_title_icon);
            addImageView = (ImageView) itemView.findViewById(R.id.add_image);
            widget_icon = itemView.findViewById(R.id.widget_icon);
        }
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // These tags carry the adapter position to onClick, which reads them back as Integer.
        holder.addImageView.setTag(position);
        holder.dregImageView.setTag(position);
        holder.widget_icon.setTag(position);

        // The condition reduces to position != size. For example, with 2 URLs there are 3 items:
        // positions 0 and 1 show images, and position 2 is the add slot. A null list always falls
        // to the add branch.
        if (imageUrlList != null && imageUrlList.size() + 1 != position + 1){//自定义加图标在最后尾部，只有当位置小于总长度才设置图片，如果当前邮戳为长度+1的位置即最后一位， 则显示默认的图标
            holder.addImageView.setVisibility(View.INVISIBLE);//隐藏 + 图标，显示删除按钮
            holder.dregImageView.setVisibility(View.VISIBLE);
            holder.imageView.setVisibility(View.VISIBLE);
            holder.widget_icon.setOnClickListener(this);

            String url = imageUrlList.get(position);

            // Loads the image at this URL as a still bitmap, with the request tied to the
            // context's lifecycle.
            Glide.with(context)//binding the entire lifecycle
                    .load(url)//loading image from remote servers
                    .asBitmap()//load as a still bitmap
                    .into(holder.imageView);//designated to load into imageView

            holder.dregImageView.setOnClickListener(this);
        } else {
            holder.addImageView.setOnClickListener(this);
            holder.addImageView.setVisibility(View.VISIBLE);
            holder.dregImageView.setVisibility(View.INVISIBLE);
            holder.imageView.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public int getItemCount() {

        // A null or empty list still gives one item, so the add icon is always shown.
        return imageUrlList == null || imageUrlList.size() == 0 ? 1 : imageUrlList.size() + 1;//one extra slot for the add icon

    }

    /**
     * The onItem listener must be set through setOnItem before any add or image tap, because it is
     * called without a null check.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.add_image || id == R.id.widget_icon) {
            onItem.onItemClick(v, (Integer)v.getTag());
        } else if (id == com.example.administrator.Assistant.R.id.widget_title_icon) {
            // The tag is read again for the listener after the removal, so it reports the same
            // position the removed image had.
            remove((Integer)v.getTag());
            if (onRemoveItemLisitenter != null) onRemoveItemLisitenter.onRemoveItem((Integer)v.getTag());
        }
    }

    public interface OnRemoveItemLisitenter {
        void onRemoveItem(int pos);
    }
}
