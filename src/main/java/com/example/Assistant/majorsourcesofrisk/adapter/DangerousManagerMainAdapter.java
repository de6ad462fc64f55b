/*
 * Builds the main menu of the dangerous-work module from three parallel lists, one entry per row:
 * a left background resource, a centre image resource and a label. The row count comes from
 * leftDrawable alone, so contentDrawable and content must hold at least as many entries or binding
 * throws IndexOutOfBoundsException. Tapping a row hands the row view and its position to the
 * RecyclerViewClick set through setClick.
 */
package com.example.Assistant.majorsourcesofrisk.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.Assistant.R;
import com.example.Assistant.modules.Application.RecyclerViewClick;

import java.util.List;

/**
 * 描述:危大管理主界面recyclerview适配器
 */
public class DangerousManagerMainAdapter extends RecyclerView.Adapter<DangerousManagerMainAdapter.ViewHolder> {

    private List<Integer> leftDrawable;
    private List<Integer> contentDrawable;
    private List<String> content;
    private Context context;

    /**
     * Invoked on every row tap without a null check, so it must be set before rows can be clicked.
     */
    private RecyclerViewClick click;

    public RecyclerViewClick getClick() {
        return click;
    }

    public void setClick(RecyclerViewClick click) {
        this.click = click;
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView mDangerousMainLeftDrawable;
        private ImageView mDangerousMainCenterDrawable;
        private TextView mDangerousMainCenterText;

        public ViewHolder(View view) {
            super(view);
            mDangerousMainLeftDrawable = (ImageView) view.findViewById(R.id.dangerous_main_left_drawable);
            mDangerousMainCenterDrawable = (ImageView) view.findViewById(R.id.dangerous_main_center_drawable);
            mDangerousMainCenterText = (TextView) view.findViewById(R.id.dangerous_main_center_text);
        }
    }

    public DangerousManagerMainAdapter(List<Integer> leftDrawable, List<Integer> contentDrawable, List<String> content, Context context) {
        this.leftDrawable = leftDrawable;
        this.contentDrawable = contentDrawable;
        this.content = content;
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_dangerous_manager_main, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // The left image is set as the view's background and the centre image as its image source;
        // all three lists are indexed by the same position.
        holder.mDangerousMainLeftDrawable.setBackgroundResource(leftDrawable.get(position));
        holder.mDangerousMainCenterDrawable.setImageResource(contentDrawable.get(position));
        holder.mDangerousMainCenterText.setText(content.get(position));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view){
                // Position is the value captured at bind time, the same index used to pick this
                // row's drawables and text.
                click.onClick(view,position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return leftDrawable.size();
    }


}
