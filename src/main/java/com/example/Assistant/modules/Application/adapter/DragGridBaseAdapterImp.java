/*
 * Backs a draggable grid of menu items, each a map with "menuName", "menuIcon" and "id" entries,
 * and implements reorder, hide and remove. The item list and context are static, so the latest
 * constructor call replaces them for every instance and for DeletedMelistData. removeItem collects
 * removed maps, and saveDeletedData appends them to a JSON list in shared preferences and then
 * clears them. hideDeleteButton switches between a normal mode, where the add item shows and
 * delete buttons are hidden, and an edit mode that does the reverse.
 */
package com.example.Assistant.modules.Application.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.Assistant.R;
import com.example.Assistant.modules.Application.view.DragGridView;
import com.example.Assistant.system.util.SharedPreferencesHelper;
import com.example.Assistant.system.util.SharedPreferencesName;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class DragGridBaseAdapterImp extends BaseAdapter implements DragGridBaseAdapter {

    private LayoutInflater mInflater;//得到一个LayoutInfalter对象用来导入布局

    // 为true时删除按钮隐藏，添加项显示
    private boolean hideDeleteButton = true;

    private HashMap<String, Object> map;

    private DragGridView gridView;

    private ImageView ivDelete;
    private boolean isShowIcans;

    /**
     * Unlike setIsShowIcans and the interface methods, this does not call notifyDataSetChanged, so
     * the change appears only when the grid next asks for views.
     */
    public void setHideDeleteButton(boolean hideDeleteButton) {
        this.hideDeleteButton = hideDeleteButton;
    }

    public void setIsShowIcans(boolean isShowIcans) {
        this.isShowIcans = isShowIcans;
        notifyDataSetChanged();
    }

    public static List<HashMap<String, Object>> melist;
    public static Context context;
    /**
     * A value of -1 means no item is hidden, since positions start at 0. setHideItem sets it, and
     * getView makes the item at that position invisible.
     */
    private int mHidePosition = -1;

    public DragGridBaseAdapterImp(List<HashMap<String, Object>> melist, Context context) {
        DragGridBaseAdapterImp.melist = melist;
        DragGridBaseAdapterImp.context = context;
        this.mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return melist != null ? melist.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return melist.get(position);

    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // The map must hold a String under "menuName" and Integers under "menuIcon" and "id". A
        // missing Integer unboxes from null and throws NullPointerException.
        map = melist.get(position);
        View itemView = mInflater.inflate(R.layout.application_menu_item, null);

        TextView textView = (TextView) itemView.findViewById(R.id.application_ment_btn);
        String menuName = (String) map.get("menuName");
        int menuIcon = (Integer) map.get("menuIcon");
        itemView.setId((Integer) map.get("id"));
        textView.setText(menuName);
        textView.setCompoundDrawablesWithIntrinsicBounds(null, ContextCompat.getDrawable(context, menuIcon), null, null);
        // The parent must be a DragGridView or this cast throws ClassCastException. The last grid
        // seen is kept for the delete-button listener.
        gridView = (DragGridView) parent;
        ivDelete = (ImageView) itemView.findViewById(R.id.application_iv_delete);
        ivDelete.clearAnimation();
        if (hideDeleteButton) {
            ivDelete.setVisibility(View.INVISIBLE);
        } else {
            ivDelete.setVisibility(View.VISIBLE);
        }
        //只有添加的时候才隐藏添加的ITEM
        if (itemView.getId() == R.id.add && !hideDeleteButton) {
            itemView.setVisibility(View.INVISIBLE);
        } else if (itemView.getId() == R.id.add && hideDeleteButton) {
            itemView.setVisibility(View.VISIBLE);
        }
        // This check runs last so it overrides the add-item rule: the hidden position stays
        // invisible in either mode.
        if (position == mHidePosition) {
            itemView.setVisibility(View.INVISIBLE);
        }

        ivDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the position captured when this view was built to the grid, then clears
                // the grid's drag image.
                gridView.removeItemAnimation(position);
                gridView.removeDragImage();
            }
        });
        return itemView;

    }

class ViewHolder {
    TextView textView;
}

    @Override
    public void reorderItems(int oldPosition, int newPosition) {
        // Moves the item at oldPosition to newPosition by swapping it one step at a time, which
        // shifts each item in between one place toward oldPosition. For example, [A,B,C,D] moved
        // from 0 to 2 becomes [B,A,C,D] and then [B,C,A,D]. When the positions are equal the list
        // is unchanged, and set writes back the item already there.
        HashMap<String, Object> temp = melist.get(oldPosition);
        if (oldPosition < newPosition) {
            for (int i = oldPosition; i < newPosition; i++) {
                Collections.swap(melist, i, i + 1);
            }
        } else if (oldPosition > newPosition) {
            for (int i = oldPosition; i > newPosition; i--) {
                Collections.swap(melist, i, i - 1);
            }
        }
        melist.set(newPosition, temp);
    }

    @Override
    public void setHideItem(int hidePosition) {
        this.mHidePosition = hidePosition;
        // Hiding an item also switches to edit mode, which shows the delete buttons and hides the
        // add item.
        hideDeleteButton = false;
        notifyDataSetChanged();
    }

    @Override
    public void removeItem(int deletePosition) {
        // The map is recorded before removal so saveDeletedData can persist it. An out-of-range
        // index throws here, before either list changes.
        DeletedMelistData.deletedData.add(melist.get(deletePosition));
        melist.remove(deletePosition);
        hideDeleteButton = false;
        notifyDataSetChanged();

    }


    public static class DeletedMelistData {
        //删除数据的集合
        public static List<HashMap<String, Object>> deletedData = new ArrayList<>();


        //保存删除数据
        public static void saveDeletedData() {
            ObjectMapper mapper = new ObjectMapper();
            SharedPreferencesHelper sharedPreferencesHelper = SharedPreferencesHelper.getInstance(context);
            // Returns null when nothing has been saved yet. The context used is the static field
            // set by the adapter constructor, so an adapter must have been constructed first.
            String json = (String) sharedPreferencesHelper.get(SharedPreferencesName.MENU_DELETE, null);

            // An IOException from parsing or serialising is swallowed and the stored value stays
            // as it was, yet the collected deletions are still cleared below.
            try {

                List<HashMap<String, Object>> objects;
                if (json != null) {
                    // json不为空，追加原数据
                    objects = mapper.readValue(json, new TypeReference<List<HashMap<String, Object>>>() {
                    });
                    objects.addAll(deletedData);
                } else {
                    //json为空，覆盖原数据
                    objects = deletedData;
                }
                //更新缓存数据
                String menuJson = mapper.writeValueAsString(objects);
                sharedPreferencesHelper.put(SharedPreferencesName.MENU_DELETE, menuJson);

            } catch (IOException e) {
                // 忽略异常
            }
            //清空本次的删除数据
            deletedData.clear();
        }


        public static void main(String[] args) {
            List<String> deletedData = new ArrayList<>();
            List<String> toRemove = new ArrayList<>();
            deletedData.add("测");
            deletedData.add("试");
            deletedData.add("一");
            deletedData.add("下");
            toRemove.add("合");
            toRemove.add("并");
            toRemove.add("一");
            toRemove.add("下");

            // removeAll drops every element equal to one in toRemove, so the loop prints 测试.
            deletedData.removeAll(toRemove);
            for (String s : deletedData) {
                System.out.print(s);
            }
            deletedData.addAll(toRemove);

        }

    }

    public void addItem() {

    }
}
