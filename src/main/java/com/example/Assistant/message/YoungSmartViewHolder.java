/*
 * Wraps one RecyclerView row. It caches child views by id on their first lookup and offers
 * chainable setters that return the holder. A click on the row reports the holder's current
 * adapter position and item id to the listener given at construction.
 */
package com.example.Assistant.message;

import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * BaseRecyclerAdapter 的通用 ViewHolder：按 id 缓存子控件，提供设置文字、图片、背景、显隐的便捷方法。
 * 整个条目点击时回调 AdapterView.OnItemClickListener（parent 为 null）。
 */
public class YoungSmartViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    private final SparseArray<View> mViews = new SparseArray<>();
    private final AdapterView.OnItemClickListener mListener;

    public YoungSmartViewHolder(View itemView, AdapterView.OnItemClickListener listener) {
        super(itemView);
        this.mListener = listener;
        // With a null listener no click handler is attached here, so onClick never runs.
        if (listener != null) {
            itemView.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        int position = getAdapterPosition();
        // getAdapterPosition gives NO_POSITION while the row is removed or an update is pending,
        // and such clicks are dropped.
        if (mListener != null && position != RecyclerView.NO_POSITION) {
            mListener.onItemClick(null, v, position, getItemId());
        }
    }

    @SuppressWarnings("unchecked")
    private <V extends View> V findView(int id) {
        View view = mViews.get(id);
        if (view == null) {
            // Id 0 stands for the row view itself, and any other id is searched under the row. An
            // id not found gives null, and the setters then fail with NullPointerException.
            view = id == 0 ? itemView : itemView.findViewById(id);
            mViews.put(id, view);
        }
        // The cast is unchecked, so asking text() for an id that is not a TextView fails with
        // ClassCastException at the call site.
        return (V) view;
    }

    //设置文字
    public YoungSmartViewHolder text(int id, CharSequence sequence) {
        TextView view = findView(id);
        view.setText(sequence);
        return this;
    }

    //设置文字大小（sp）
    public YoungSmartViewHolder setTextSize(int id, int size) {
        TextView view = findView(id);
        // The size is read as scaled pixels, so it follows the user's font size setting.
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
        return this;
    }

    //设置文字颜色（颜色资源id）
    public YoungSmartViewHolder textColorId(int id, int colorId) {
        TextView view = findView(id);
        // The id is resolved against the row's context, so passing an ARGB value instead of a
        // resource id fails as a missing resource.
        view.setTextColor(ContextCompat.getColor(itemView.getContext(), colorId));
        return this;
    }

    //设置图片资源（ImageView 设置图片，其他控件设置背景；0 为清除）
    public YoungSmartViewHolder image(int id, int imageId) {
        View view = findView(id);
        if (view instanceof ImageView) {
            ((ImageView) view).setImageResource(imageId);
        } else {
            view.setBackgroundResource(imageId);
        }
        return this;
    }

    //返回 ImageView，供 Glide 加载网络图片
    public ImageView glideImage(int id) {
        return findView(id);
    }

    //设置背景资源
    public YoungSmartViewHolder backgroundResource(int id, int resId) {
        View view = findView(id);
        view.setBackgroundResource(resId);
        return this;
    }

    //设置背景资源（颜色或图片资源id）
    public YoungSmartViewHolder backgroundResourceId(int id, int resId) {
        View view = findView(id);
        view.setBackgroundResource(resId);
        return this;
    }

    //返回控件，供调用处修改其背景
    public View backgroudResource(int id) {
        return findView(id);
    }

    public YoungSmartViewHolder visible(int id) {
        findView(id).setVisibility(View.VISIBLE);
        return this;
    }

    public YoungSmartViewHolder gone(int id) {
        findView(id).setVisibility(View.GONE);
        return this;
    }
}
