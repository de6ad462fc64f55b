/*
 * Feeds a RecyclerView from an internal list, inflating the same layout for every row and passing
 * each bound row to the subclass together with its model. Each holder gets a click relay that
 * looks up the adapter's listener only when a click happens. loadMore and clear change the list
 * and then call notifyDataSetChanged, so every row is redrawn.
 */
package com.example.Assistant.message;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * 通用 RecyclerView 适配器：每个条目用同一个布局，子类在 onBindViewHolder(holder, model, position) 中填数据。
 * 数据在构造时复制一份，loadMore 追加，clear 清空；条目点击回调 AdapterView.OnItemClickListener。
 */
public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<YoungSmartViewHolder> {

    private final int mLayoutId;
    private final List<T> mList;
    private AdapterView.OnItemClickListener mListener;

    public BaseRecyclerAdapter(Collection<T> collection, int layoutId) {
        this.mLayoutId = layoutId;
        // A null collection gives an empty list rather than an error.
        this.mList = collection == null ? new ArrayList<T>() : new ArrayList<T>(collection);
    }

    @Override
    public YoungSmartViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(mLayoutId, parent, false);
        return new YoungSmartViewHolder(view, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View itemView, int position, long id) {
                //点击时才取侦听器，setOnItemClickListener 可以在条目创建之后调用
                if (mListener != null) {
                    mListener.onItemClick(adapterView, itemView, position, id);
                }
            }
        });
    }

    @Override
    public void onBindViewHolder(YoungSmartViewHolder holder, int position) {
        // Passes null as the model when the position is past the end of the list, so subclasses
        // must accept a null model.
        onBindViewHolder(holder, position < mList.size() ? mList.get(position) : null, position);
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    protected abstract void onBindViewHolder(YoungSmartViewHolder holder, T model, int position);

    public BaseRecyclerAdapter<T> setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        this.mListener = listener;
        return this;
    }

    //追加数据
    public BaseRecyclerAdapter<T> loadMore(Collection<T> collection) {
        if (collection != null) {
            mList.addAll(collection);
            notifyDataSetChanged();
        }
        return this;
    }

    /**
     * Returns the live list, not a copy. Changing it directly skips notifyDataSetChanged, so the
     * view stays stale until the next notify.
     */
    public List<T> getAllData() {
        return mList;
    }

    public BaseRecyclerAdapter<T> clear() {
        mList.clear();
        notifyDataSetChanged();
        return this;
    }
}
