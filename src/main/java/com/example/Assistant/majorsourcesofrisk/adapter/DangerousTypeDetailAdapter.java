/*
 * Feeds an ExpandableListView with check groups and their child check entries. Rows are reused
 * through convertView, with a holder kept in the view's tag so findViewById runs only at
 * inflation. A group whose pname equals "新增检查项" and a child whose name equals "新增检查内容" are drawn
 * as placeholder rows that show a separate text view and hide the normal name. Other groups show
 * their name and an arrow that follows the expanded state, and other children show their name,
 * with a delete control only when their status is not "0". Group and child ids are their
 * positions.
 */
package com.example.Assistant.majorsourcesofrisk.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.Assistant.R;
import com.example.Assistant.majorsourcesofrisk.entity.DangerousItemDetail;

import java.util.List;

public class DangerousTypeDetailAdapter extends BaseExpandableListAdapter {
    private Context context;
    /**
     * Each group's getChilds list supplies that group's child rows; getChildrenCount treats null
     * as empty, while getChild and getChildView index into it directly.
     */
    private List<DangerousItemDetail.DataBean> groups;

    public DangerousTypeDetailAdapter(Context context, List<DangerousItemDetail.DataBean> groups) {
        this.context = context;
        this.groups = groups;
    }

    @Override
    public int getGroupCount() {
        return groups.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {

        // A null child list and an empty one both give 0, so such a group expands to nothing.
        if (groups.get(groupPosition).getChilds() != null && groups.get(groupPosition).getChilds().size() > 0) {
            return groups.get(groupPosition).getChilds().size();
        }
        return 0;
    }

    @Override
    public Object getGroup(int groupPosition) {

        return groups.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {

        return groups.get(groupPosition).getChilds().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {

        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {

        return childPosition;
    }

    @Override
    public boolean hasStableIds() {

        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupViewHolder groupViewHolder;
        // First use inflates the row and caches its views in a holder on the tag; later calls read
        // the holder back instead of looking the views up again.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_expand_parent, parent, false);
            groupViewHolder = new GroupViewHolder();
            groupViewHolder.parent_textview_id = (TextView) convertView.findViewById(R.id.parent_textview_id);
            groupViewHolder.parent_image = (ImageView) convertView.findViewById(R.id.parent_image);
            groupViewHolder.tv_item_expand_parent = (TextView) convertView.findViewById(R.id.tv_item_expand_parent);
            convertView.setTag(groupViewHolder);
        } else {
            groupViewHolder = (GroupViewHolder) convertView.getTag();
        }
        // Each branch sets the visibility of both text views, so a recycled row that last showed
        // the placeholder, or the reverse, is put back correctly.
        if (!groups.get(groupPosition).getPname().equals("新增检查项")) {
            groupViewHolder.parent_textview_id.setText(groups.get(groupPosition).getPname());
            // Arrow resource follows isExpanded: xiala_xia when expanded and xiala_shang when
            // collapsed. The placeholder branch always uses xiala_shang.
            if (isExpanded) {
                groupViewHolder.parent_image.setImageDrawable(ContextCompat.getDrawable(context, R.mipmap.xiala_xia));
            } else {
                groupViewHolder.parent_image.setImageDrawable(ContextCompat.getDrawable(context, R.mipmap.xiala_shang));
            }
            groupViewHolder.parent_textview_id.setVisibility(View.VISIBLE);
            groupViewHolder.parent_textview_id.setVisibility(View.VISIBLE);
            groupViewHolder.tv_item_expand_parent.setVisibility(View.GONE);
        } else {
            groupViewHolder.parent_image.setImageDrawable(ContextCompat.getDrawable(context, R.mipmap.xiala_shang));
            groupViewHolder.parent_textview_id.setVisibility(View.GONE);
            groupViewHolder.parent_textview_id.setVisibility(View.GONE);
            groupViewHolder.tv_item_expand_parent.setVisibility(View.VISIBLE);
        }

        return convertView;
    }

    /**
     * Holds the group row's views and is stored on the row with setTag.
     */
    static class GroupViewHolder {
        TextView parent_textview_id, tv_item_expand_parent;
        ImageView parent_image;


    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildViewHolder childViewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_expand_chidren, parent, false);
            childViewHolder = new ChildViewHolder();
            childViewHolder.chidren_item = (TextView) convertView.findViewById(R.id.chidren_item);
            childViewHolder.chidren_item_delete = (TextView) convertView.findViewById(R.id.children_item_delete);
            childViewHolder.tv_item_expand_child = (TextView) convertView.findViewById(R.id.tv_item_expand_child);

            convertView.setTag(childViewHolder);
        } else {
            childViewHolder = (ChildViewHolder) convertView.getTag();
        }

        // Same placeholder test for children; each branch again sets every text view's visibility
        // so recycled rows keep no stale state.
        if (!groups.get(groupPosition).getChilds().get(childPosition).getName().equals("新增检查内容")) {
            childViewHolder.chidren_item.setText(groups.get(groupPosition).getChilds().get(childPosition).getName());
            // The delete control shows for any status other than "0", for example "1".
            if (groups.get(groupPosition).getChilds().get(childPosition).getStatus().equals("0"))//状态为0时隐藏删除按钮
            {
                childViewHolder.chidren_item_delete.setVisibility(View.GONE);
            }else
            {
                childViewHolder.chidren_item_delete.setVisibility(View.VISIBLE);
            }
            childViewHolder.tv_item_expand_child.setVisibility(View.GONE);
            childViewHolder.chidren_item.setVisibility(View.VISIBLE);
        } else {
            childViewHolder.chidren_item.setVisibility(View.GONE);
            childViewHolder.chidren_item_delete.setVisibility(View.GONE);
            childViewHolder.tv_item_expand_child.setVisibility(View.VISIBLE);
        }
        return convertView;
    }

    /**
     * Returning true lets child rows receive click events from the list.
     */
    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {

        return true;
    }

    static class ChildViewHolder {
        TextView chidren_item, chidren_item_delete, tv_item_expand_child;
    }
}
