/*
 * Backs an image-upload grid with one cell per stored path plus a trailing cell for adding an
 * image. Bound views carry their position as a tag. The adapter itself is the click listener and
 * routes by view id: the add cell or an image cell goes to the onItem callback, while the delete
 * icon goes to remove and then to OnRemoveItemLisitenter. The constructor, setImageUrlList,
 * getImageUriList and getImageUrlList1 all hold or return the same ArrayList object, so clear, add
 * and remove also change the caller's list.
 */
package com.example.Assistant.modules.Application.appModule.InspectionTest.view.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.example.Assistant.R;
import com.example.Assistant.modules.Application.appModule.measuring.view.custom_view.RecycleViewLisitenter;

import java.util.ArrayList;

public class UploadImageRecycleAdapter extends RecyclerView.Adapter<UploadImageRecycleAdapter.ViewHolder> implements View.OnClickListener {
    private ArrayList<String> imageUrlList;
    private Context context;
    private RecycleViewLisitenter.onItemClickListener onItem;
    private OnRemoveItemLisitenter onRemoveItemLisitenter;

    public void setOnRemoveItemLisitenter(OnRemoveItemLisitenter onRemoveItemLisitenter) {
        this.onRemoveItemLisitenter = onRemoveItemLisitenter;
    }

    public ArrayList<String> getImageUrlList() {
        ArrayList<String> list = new ArrayList<>();
        for (String str : imageUrlList) {
            str = "http://" + str;
            list.add(str);
        }
        return list;
    }

    public ArrayList<String> getImageUriList() {
        return imageUrlList;
    }

    public ArrayList<String> getImageUrlList1() {
        return imageUrlList;
    }

    /**
     * Replaces the list without notifying, so notifyDataSetChanged must follow for the grid to
     * show the new entries.
     */
    public void setImageUrlList(ArrayList<String> imageUrlList) {
        this.imageUrlList = imageUrlList;
    }

    /**
     * Empties the shared list in place, leaving only the add cell on screen.
     */
    public void clear() {
        imageUrlList.clear();
        notifyDataSetChanged();

    }

    public UploadImageRecycleAdapter(ArrayList<String> imageUrlList, Context context) {
        this.imageUrlList = imageUrlList;
        this.context = context;
    }

    public void setOnItem(RecycleViewLisitenter.onItemClickListener onItem) {
        this.onItem = onItem;
    }

    /**
     * notifyItemRemoved alone would leave later cells with stale position tags. The full data-set
     * change rebinds them, so taps map to the new indexes.
     */
    public void remove(int position) {
        imageUrlList.remove(position);
        notifyItemRemoved(position);
        notifyDataSetChanged();
    }

    /**
     * position must be in 0..size. The full data-set change rebinds every row so the view tags
     * match the new indexes.
     */
    public void add(String url, int position) {
        imageUrlList.add(position, url);
        notifyItemInserted(position);
        notifyDataSetChanged();
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.imageupload_item, parent, false);
        return new ViewHolder(view);
    }


    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.addImageView.setTag(position);
        holder.dregImageView.setTag(position);
        holder.widget_icon.setTag(position);
        // The add cell is the one at position == size. With two paths getItemCount is 3, positions
        // 0 and 1 show images, and position 2 shows the add button. A null list yields just that
        // one add cell.
        if (imageUrlList == null || imageUrlList.size() + 1 == position + 1) {
            holder.addImageView.setOnClickListener(this);
            holder.addImageView.setVisibility(View.VISIBLE);
            holder.dregImageView.setVisibility(View.INVISIBLE);
            holder.imageView.setVisibility(View.INVISIBLE);

        } else {
            holder.addImageView.setVisibility(View.INVISIBLE);
            holder.dregImageView.setVisibility(View.VISIBLE);
            holder.imageView.setVisibility(View.VISIBLE);
            // Image cells react to taps on widget_icon and on the delete icon dregImageView.
            holder.widget_icon.setOnClickListener(this);
            String url;
            if (imageUrlList.get(position).startsWith("cdn")) {
                url = "http://" + imageUrlList.get(position);
            } else {
                url = imageUrlList.get(position);
            }
            Glide.with(context)
                    .load(url)
                    .asBitmap()
                    .into(holder.imageView);
            holder.dregImageView.setOnClickListener(this);
        }

    }


    @Override
    public int getItemCount() {
        // One extra cell is counted for the add button, so an empty or null list still shows a
        // single cell.
        if (imageUrlList != null && imageUrlList.size() != 0) {
            return imageUrlList.size() + 1;
        } else {
            return 1;
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.add_image || id == R.id.widget_icon) {
            // onItem is called without a null check, so setOnItem must be called before any cell
            // is tapped. The position comes from the tag set in onBindViewHolder.
            onItem.onItemClick(v, (int) v.getTag());
        } else if (id == com.example.administrator.Assistant.R.id.widget_title_icon) {
            // The path is removed first. The listener then gets the same tag value, which is the
            // index the removed path had.
            this.remove((Integer) v.getTag());
            if (onRemoveItemLisitenter != null) {
                onRemoveItemLisitenter.onRemoveItem((Integer) v.getTag());
            }
        }

    }

    /**
     * Looks up the four views of imageupload_item once per holder.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;
        ImageView dregImageView;
        ImageView addImageView;
        RelativeLayout widget_icon;

        public ViewHolder(View view) {
            super(view);
            imageView = (ImageView) view.findViewById(com.example.administrator.Assistant.R.id.filter);
            dregImageView = (ImageView) view.findViewById(com.example.administrator.Assistant.R.id.widget_title_icon);
            addImageView = (ImageView) view.findViewById(R.id.add_image);
            widget_icon = (RelativeLayout) view.findViewById(R.id.widget_icon);
        }
    }

    public interface OnRemoveItemLisitenter {
        public void onRemoveItem(int position);
    }
}
