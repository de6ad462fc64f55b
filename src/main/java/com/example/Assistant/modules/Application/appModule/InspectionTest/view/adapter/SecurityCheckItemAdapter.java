/*
 * Binds safety-check records into rows, each pairing the entry of list with the entry of listtwo
 * at the same index. The row count comes from list alone, and a listtwo entry only appears when
 * its index is within list's range. Each side's photo names are filtered, then handed to its own
 * nested horizontal SecurityCheckItemPictureAdapter. If building a nested adapter throws
 * UnsupportedEncodingException, the error is passed to the OnImageLoadingFailedListener set
 * through its setter.
 */
package com.example.Assistant.modules.Application.appModule.InspectionTest.view.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.Assistant.R;
import com.example.Assistant.modules.Application.appModule.InspectionTest.model.bean.createSucurityCheck.SecInfo;
import com.example.Assistant.modules.Application.appModule.InspectionTest.model.bean.createSucurityCheck.SecRects;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

/**
 * Adapter for check_info_item rows. list and listtwo are kept by reference, so callers must notify
 * the adapter after changing either list.
 */
public class SecurityCheckItemAdapter extends RecyclerView.Adapter<SecurityCheckItemAdapter.ViewHolder> {

    private Context context;
    private List<SecRects> list;
    private List<SecRects> listtwo;
    private SecInfo secInfo;
    public String rectsId = null;
    /**
     * May stay null; it is checked before every call.
     */
    public OnImageLoadingFailedListener onImageLoadingFailedListener;

    public void setOnImageLoadingFailedListener(OnImageLoadingFailedListener onImageLoadingFailedListener) { this.onImageLoadingFailedListener = onImageLoadingFailedListener; }

    public SecurityCheckItemAdapter(Context context, List<SecRects> list, List<SecRects> listtwo) {
        this.context = context;
        this.list = list;
        this.listtwo = listtwo;
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.check_info_item, parent, false);
        return new ViewHolder(view);

    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Log.e("aaaaaaaaaaaaa","bbbbb安全详情="+list.size());
        // The rectify* views are filled from list, while the check* views further down come from
        // listtwo.
        SecRects entity = list.get(position);
        holder.rectifyName.setText(entity.getName());
        holder.rectifyDate.setText(entity.getCreateDate());
        holder.rectifyCon.setText(entity.getRectifiesBackInfo());

        if (entity.getPohtofile() != null) {
            // Null and blank names are dropped, so ["a.jpg", " ", null] becomes ["a.jpg"] and no
            // picture URL is built with an empty img value.
            List<String> pohtofileList = new ArrayList<>();

            for (int i = 0; i < entity.getPohtofile().size(); i++) {
                if (entity.getPohtofile().get(i) != null && !entity.getPohtofile().get(i).trim().equals("")) {
                    Log.e("aaaaaaaaaaaaa","photofile="+entity.getPohtofile().get(i));
                    pohtofileList.add(entity.getPohtofile().get(i));
                }
            }

            // A fresh horizontal layout manager and a new adapter are set on every bind, replacing
            // whatever a recycled holder carried.
            LinearLayoutManager mLayoutManager = new LinearLayoutManager(context);
            mLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            holder.rectifyRecycler.setLayoutManager(mLayoutManager);
            // The picture adapter's constructor declares UnsupportedEncodingException. When no
            // listener is set, the exception is dropped and the rest of the row still binds.
            try {
                holder.rectifyRecycler.setAdapter(new SecurityCheckItemPictureAdapter(context, pohtofileList));
            } catch (UnsupportedEncodingException e) {
                if (onImageLoadingFailedListener != null) {
                    onImageLoadingFailedListener.onImageLoadingFailed(e);
                }
            }
        }

        // This part is filled only when listtwo has an entry at this position. Otherwise
        // rectifyLayout is hidden.
        if (listtwo != null && listtwo.size() > position) {
            SecRects secRects = listtwo.get(position);
            holder.rectifyLayout.setVisibility(View.VISIBLE);

            // Only the last entry of listtwo gets a pass or fail badge. With three entries, only
            // position 2 shows one.
            if (listtwo.size() - 1 == position) {
                // 判断是否是最后一条数据
                if ("通过".equals(secRects.getReCheckIsPass())) {
                    holder.rectifyStateImage.setBackgroundResource(R.mipmap.inspection_yitongguo); // 设置"通过"的图片
                } else {
                    holder.rectifyStateImage.setBackgroundResource(R.mipmap.inspection_weitongguo); // 设置"不通过"的图片
                }
            } else {
                // Clearing the background with 0 stops a recycled holder from keeping a badge from
                // a row it showed earlier.
                holder.rectifyStateImage.setBackgroundResource(0);
            }
            holder.checkName.setText(secRects.getCheckname()); //检查人
            holder.checkDate.setText(secRects.getCreateDate());
            holder.checkCon.setText(secRects.getRectifiesBackInfo());

            // 检查图片
            if (secRects.getPohtofile() != null) {
                // Same filtering as for list: null and whitespace-only names are skipped before
                // the nested adapter is built.
                List<String> pohtofileList = new ArrayList<>();
                for (int i = 0; i < secRects.getPohtofile().size(); i++) {
                    if (secRects.getPohtofile().get(i) != null && !secRects.getPohtofile().get(i).trim().equals("")) {
                        pohtofileList.add(secRects.getPohtofile().get(i));
                    }
                }
                LinearLayoutManager mLayoutManager = new LinearLayoutManager(context);
                mLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                holder.checkRecycler.setLayoutManager(mLayoutManager);
                try {
                    holder.checkRecycler.setAdapter(new SecurityCheckItemPictureAdapter(context, pohtofileList));
                } catch (UnsupportedEncodingException e) {
                    if (onImageLoadingFailedListener != null) {
                        onImageLoadingFailedListener.onImageLoadingFailed(e);
                    }
                }
            }
        } else {
            holder.rectifyLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Only list decides the row count. A null list gives zero rows, and listtwo entries at index
     * list.size() or beyond are never shown.
     */
    @Override
    public int getItemCount() { return list == null ? 0 : list.size(); }

    /**
     * Called from onBindViewHolder when a nested picture adapter cannot be built. It can fire
     * twice for one row, once for each side.
     */
    public interface  OnImageLoadingFailedListener {
        void onImageLoadingFailed(UnsupportedEncodingException e);
    }

    /**
     * Looks up the views of check_info_item once per holder, so binding never searches the layout
     * again.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        TextView checkName;// 检查人
        TextView checkDate; // 检查日期
        TextView checkCon; // 检查内容
        RecyclerView checkRecycler; // 检查图片
        RelativeLayout rectifyLayout; // 整改父布局
        TextView rectifyName; // 整改人
        TextView rectifyDate; // 整改日期
        ImageView rectifyStateImage;
        TextView rectifyCon;
        RecyclerView rectifyRecycler;

        public ViewHolder(View view) {
            super(view);
            checkName = (TextView) view.findViewById(R.id.check_info_item_check_nmae);
            checkDate = (TextView) view.findViewById(R.id.check_info_item_check_date);
            checkCon = (TextView) view.findViewById(R.id.check_info_item_check_con);
            checkRecycler = (RecyclerView) view.findViewById(R.id.check_info_item_check_recycler);

            rectifyLayout = (RelativeLayout) view.findViewById(R.id.check_info_item_rectify_layout);
            rectifyName = (TextView) view.findViewById(R.id.check_info_item_rectify_nmae);
            rectifyDate = (TextView) view.findViewById(R.id.check_info_item_rectify_date);
            rectifyStateImage = (ImageView)view.findViewById(R.id.check_info_item_rectify_state_image);
            rectifyCon = (TextView) view.findViewById(R.id.check_info_item_rectify_con);
            rectifyRecycler = (RecyclerView) view.findViewById(R.id.check_info_item_rectify_recycler);
        }
    }
}
