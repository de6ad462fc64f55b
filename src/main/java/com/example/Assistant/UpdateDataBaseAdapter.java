/*
 * Wraps another RecyclerView adapter and appends one footer row that shows the load-more state.
 * Positions before the last go to the wrapped adapter for view creation and binding. The last
 * position is the footer, which setLoadState switches between a spinner, nothing and an
 * end-of-list label. Each load, update and clear helper casts the wrapped adapter to one concrete
 * adapter type, changes its data and then refreshes this wrapper, so each helper suits only one
 * kind of wrapped adapter.
 */
package com.example.Assistant;

import android.database.DataSetObservable;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.example.Assistant.message.BaseRecyclerAdapter;
import com.example.Assistant.modules.Application.appModule.ServiceName.Adapter.RosterlistAdapter;
import com.example.Assistant.modules.Application.appModule.ServiceName.Util.ServiceNameUser;
import com.example.Assistant.servicenamemanager.adapter.LabourClassAdapter;
import com.example.Assistant.servicenamemanager.adapter.LabourServicePersonSelectAdapter;
import com.example.Assistant.servicenamemanager.entity.ClassAndPerson;
import com.example.Assistant.servicenamemanager.entity.PersonOfClass;
import com.example.Assistant.slagtruck.SlagTruckHistory;

import java.util.Collection;
import java.util.List;

public class UpdateDataBaseAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final int TYPE_ITEM = 1;
    private final int TYPE_FOOTER = 2;
    // 正在加载
    public final int LOADING = 1;
    // 加载完成
    public final int LOADING_COMPLETE = 2;
    // 加载到底
    public final int LOADING_END = 3;
    /**
     * Starts as LOADING_COMPLETE, so the footer stays blank until setLoadState changes it.
     */
    private int loadState = LOADING_COMPLETE;
    private RecyclerView.Adapter adapter;

    public UpdateDataBaseAdapter(RecyclerView.Adapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public int getItemViewType(int position) {
        // The footer is the last position: with 3 data items the count is 4 and position 3 is the
        // footer; with an empty wrapped adapter, position 0 is the footer.
        if (position + 1 == getItemCount()) {
            return TYPE_FOOTER;
        }
        // Every data row reports type 1, so the wrapped adapter's own getItemViewType is never
        // consulted and its onCreateViewHolder always receives 1.
        return TYPE_ITEM;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_FOOTER) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_refresh_footer, parent, false);
            return new FootViewHolder(view);
        }
        return adapter.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof FootViewHolder) {
            FootViewHolder footHolder = (FootViewHolder) holder;
            switch (loadState) {
                case LOADING:// 正在加载中...
                    footHolder.pbLoading.setVisibility(View.VISIBLE);
                    footHolder.pdEnd.setVisibility(View.GONE);
                    footHolder.pbLoadingLl.setBackgroundDrawable(footHolder.defaultBg);
                    break;
                case LOADING_COMPLETE:// 加载完成
                    footHolder.pbLoading.setVisibility(View.GONE);
                    footHolder.pdEnd.setVisibility(View.GONE);
                    footHolder.pbLoadingLl.setBackgroundDrawable(footHolder.defaultBg);
                    break;
                case LOADING_END:// 已经全部加载完毕
                    footHolder.pbLoading.setVisibility(View.GONE);
                    footHolder.pdEnd.setVisibility(View.VISIBLE);
                    // The end state sets a fixed colour; the other two states restore the
                    // background saved when the holder was built.
                    footHolder.pbLoadingLl.setBackgroundResource(R.color.white2);
                    break;
                default:
                    break;
            }
        } else {
            // Data positions equal the wrapped adapter's positions because the footer is appended
            // after them.
            adapter.onBindViewHolder(holder, position);
        }
    }

    @Override
    public int getItemCount() {
        return adapter.getItemCount() + 1;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (manager instanceof GridLayoutManager) {
            final GridLayoutManager gridManager = ((GridLayoutManager) manager);
            // In a grid the footer spans every column so it sits on its own row, while each data
            // row takes one column.
            gridManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    return getItemViewType(position) == TYPE_FOOTER ? gridManager.getSpanCount() : 1;
                }
            });
        }
    }



    // 设置上拉加载状态
    public void setLoadState(int loadState) {
        this.loadState = loadState;
        // A full refresh rebinds the footer, so the new state shows at once.
        notifyDataSetChanged();
    }

    public int getLoadState() {
        return loadState;
    }

    private class FootViewHolder extends RecyclerView.ViewHolder {

        ProgressBar pbLoading;

        TextView pdEnd;

        LinearLayout pbLoadingLl;

        Drawable defaultBg;

        FootViewHolder(View itemView) {
            super(itemView);
            pbLoading = (ProgressBar) itemView.findViewById(R.id.pb_loading);
            pdEnd = (TextView) itemView.findViewById(R.id.pd_end);
            pbLoadingLl = (LinearLayout) itemView.findViewById(R.id.pb_loading_ll);
            // Saved once so LOADING and LOADING_COMPLETE can put the layout's background back
            // after LOADING_END has replaced it.
            defaultBg = pbLoadingLl.getBackground();
        }
    }

    /**
     * The wrapped adapter must be a BaseRecyclerAdapter, or the cast throws ClassCastException; T
     * itself is not checked at run time.
     */
    public <T> void  loadMores(Collection<T> collection){
        ((BaseRecyclerAdapter<T>)adapter).loadMore(collection);
        notifyDataSetChanged();
        DataSetObservable dataSetObservable = new DataSetObservable();
        dataSetObservable.notifyChanged();
    }
    /**
     * Appends roster users; this helper, updateData, updateStatus and clear work only when the
     * wrapped adapter is a RosterlistAdapter.
     */
    public void loadMore(List<ServiceNameUser> listBean){
        ((RosterlistAdapter) adapter).addListAll(listBean);
        notifyDataSetChanged();
        DataSetObservable dataSetObservable = new DataSetObservable();
        dataSetObservable.notifyChanged();
    }

    /**
     * Works only when the wrapped adapter is a LabourClassAdapter.
     */
    public void loadMoreClass(List<ClassAndPerson.DataBean.ListBean> listBeen){
        ((LabourClassAdapter) adapter).addBeans(listBeen);
        notifyDataSetChanged();
        DataSetObservable dataSetObservable = new DataSetObservable();
        dataSetObservable.notifyChanged();

    }

    /**
     * Works only when the wrapped adapter is a LabourServicePersonSelectAdapter.
     */
    public void loadMoresListBean(Collection<PersonOfClass.DataBean.ListBean> listBeen){
        ((LabourServicePersonSelectAdapter)adapter).loadMore(listBeen);
        notifyDataSetChanged();
        DataSetObservable dataSetObservable = new DataSetObservable();
        dataSetObservable.notifyChanged();
    }
    public List<SlagTruckHistory.DataBean.ListBean> getAllDataSlagTruckHistory(){

        return ((BaseRecyclerAdapter<SlagTruckHistory.DataBean.ListBean>)adapter).getAllData();
    }

    /**
     * T is unchecked, so a wrong T fails only when the elements are read as T.
     */
    public <T> List<T> getAllData(){
        return ((BaseRecyclerAdapter<T>)adapter).getAllData();
    }

    public List<ServiceNameUser> getAllDataRoster(){
        return ((RosterlistAdapter) adapter).getLists();
    }

    public List<ClassAndPerson.DataBean.ListBean> getAllDataClass(){
        return ((LabourClassAdapter)adapter).getList();
    }
    public void updateData(List<ServiceNameUser> listBean){
        ((RosterlistAdapter) adapter).setLists(listBean);
        notifyDataSetChanged();
        DataSetObservable dataSetObservable = new DataSetObservable();
        dataSetObservable.notifyChanged();
    }
    /**
     * Hands the list to the roster adapter's selector setter, then rebinds every row, footer
     * included.
     */
    public void updateStatus(List<ServiceNameUser> listBean){
        ((RosterlistAdapter) adapter).setSelector(listBean);
        notifyDataSetChanged();
        DataSetObservable dataSetObservable = new DataSetObservable();
        dataSetObservable.notifyChanged();
    }
    public void clear(){
        ((RosterlistAdapter) adapter).clear();
        notifyDataSetChanged();
        DataSetObservable dataSetObservable = new DataSetObservable();
        dataSetObservable.notifyChanged();
    }

    /**
     * Afterwards getItemCount is 1, leaving only the footer row.
     */
    public void clearAllData(){
        ((BaseRecyclerAdapter)adapter).clear();
        notifyDataSetChanged();
        DataSetObservable dataSetObservable = new DataSetObservable();
        dataSetObservable.notifyChanged();
    }

}
