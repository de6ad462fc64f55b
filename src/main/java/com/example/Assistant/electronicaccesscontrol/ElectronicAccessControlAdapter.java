/*
 * Shows each access-control device as a row with its name and "open door" and "close door" labels.
 * Taps on the labels are passed on as the row position to an OpenOrClose callback set by the
 * owner. The adapter keeps the list reference it was given, so the owner indexes the same list
 * with that position.
 */
package com.example.Assistant.electronicaccesscontrol;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.Assistant.R;

import java.util.List;

public class ElectronicAccessControlAdapter extends RecyclerView.Adapter<ElectronicAccessControlAdapter.ViewHolder> {

    private Context mContext;
    private List<ElectronicAccessControl.DataBean> mElectronicAccessControlDataList;

    public OpenOrClose getmOpenOrClose() {
        return mOpenOrClose;
    }

    /**
     * Must be set before any row is tapped, because the click listeners call it without a null
     * check.
     */
    public void setmOpenOrClose(OpenOrClose mOpenOrClose) {
        this.mOpenOrClose = mOpenOrClose;
    }

    private OpenOrClose mOpenOrClose;

    /**
     * The list must not be null, since getItemCount reads its size.
     */
    public ElectronicAccessControlAdapter(Context context, List<ElectronicAccessControl.DataBean> electronicAccessControlDataList) {
        mContext = context;
        mElectronicAccessControlDataList = electronicAccessControlDataList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_electronic_access_control, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, final int position) {
        // The name comes from the item at this position. The button labels are fixed text.
        viewHolder.tvItemElectronicAccessControlName.setText(mElectronicAccessControlDataList.get(position).getName());

        viewHolder.tvItemElectronicAccessControlOpen.setText("开门");
        viewHolder.tvItemElectronicAccessControlClose.setText("关门");
        // The position is captured when the row is bound, and that value is what open and close
        // receive.
        viewHolder.tvItemElectronicAccessControlOpen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mOpenOrClose.open(position);
            }
        });
        viewHolder.tvItemElectronicAccessControlClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mOpenOrClose.close(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        // The count follows the list the adapter was given.
        return mElectronicAccessControlDataList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView tvItemElectronicAccessControlName;
        private TextView tvItemElectronicAccessControlOpen;
        private TextView tvItemElectronicAccessControlClose;

        /**
         * The three text views are looked up once per holder and reused on each bind.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            tvItemElectronicAccessControlName = itemView.findViewById(R.id.tv_item_electronic_access_control_name);
            tvItemElectronicAccessControlClose = itemView.findViewById(R.id.tv_item_electronic_access_control_close);
            tvItemElectronicAccessControlOpen = itemView.findViewById(R.id.tv_item_electronic_access_control_open);
        }

    }

    /**
     * The interface is package-private, so only classes in this package can supply the open and
     * close actions.
     */
    interface OpenOrClose {
        void open(int index);

        void close(int index);
    }
}
