/*
 * Shows notice records as chat-style bubbles in a ListView. Notices created by the logged-in user,
 * read once from UserUtils at construction, go into the right box, and all others go into the left
 * box. getView reuses rows through a Holder stored in the view tag. It maps the notice type
 * through MsgUtli.getOaType before filling the chosen side.
 */
package com.example.Assistant.modules.Messages.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.Assistant.R;
import com.example.Assistant.modules.Application.appModule.User;
import com.example.Assistant.modules.Messages.entity.OaNotifyRecord;
import com.example.Assistant.modules.Messages.utlis.MsgUtli;
import com.example.Assistant.system.util.UserUtils;
import com.example.Assistant.url.MessageUrl;

import java.util.List;

public class MessageOaNoticeAdapter extends BaseAdapter {

    private List<OaNotifyRecord> list = null;
    private LayoutInflater mInflater;
    private Context context;
    private User user;
    private MessageUrl messageUrl;

    public MessageOaNoticeAdapter(Context context, List<OaNotifyRecord> list) {
        super();
        this.context = context;
        mInflater = LayoutInflater.from(context);
        // The user is a snapshot taken at construction, so a later change of the logged-in user is
        // not seen by this adapter.
        user = UserUtils.getInstance(context).getUser();
        this.list = list;
        messageUrl = new MessageUrl();
    }

    /**
     * Replaces the data and refreshes. A null list gives zero rows.
     */
    public void setList(List<OaNotifyRecord> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder;

        OaNotifyRecord item = list.get(position);
        if (convertView == null) {
            holder = new Holder();
            // Each view lookup happens only once per inflated row, and the Holder in the tag
            // serves every later reuse.
            convertView = mInflater.inflate(R.layout.message_oa_notice_item,
                    null);
            holder.leftBox=(RelativeLayout) convertView.findViewById(R.id.oa_notify_item_left_box);
            holder.rightBox=(RelativeLayout) convertView.findViewById(R.id.oa_notify_item_right_box);
            holder.type = (TextView) convertView.findViewById(R.id.oa_notify_item_type);
            holder.title = (TextView) convertView
                    .findViewById(R.id.oa_notify_item_title);
            holder.content = (TextView) convertView
                    .findViewById(R.id.oa_notify_item_content);
            holder.name = (TextView) convertView
                    .findViewById(R.id.oa_notify_item_name);
            holder.createDate = (TextView) convertView
                    .findViewById(R.id.oa_notify_item_create_date);
            holder.rigthType = (TextView) convertView
                    .findViewById(R.id.oa_notify_item_type1);
            holder.rigthTitle = (TextView) convertView
                    .findViewById(R.id.oa_notify_item_title1);
            holder.rigthContent = (TextView) convertView
                    .findViewById(R.id.oa_notify_item_content1);
            holder.rigthName = (TextView) convertView
                    .findViewById(R.id.oa_notify_item_name1);
            holder.item_pic = (ImageView) convertView
                    .findViewById(R.id.oa_notify_item_pic);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        // The type label is computed before the branch so both sides show the same mapped value.
        String type=MsgUtli.getOaType(item.getOaNotify().getType());

        // Sides are chosen by comparing the current user's id with the creator's id. When they
        // match, the name shown is the current user's, which is the same person.
        if(user.getId().equals(item.getOaNotify().getCreateBy().getId())){
            // Both boxes get their visibility set on every bind, because a recycled row may last
            // have shown the other side.
            holder.leftBox.setVisibility(View.GONE);
            holder.rightBox.setVisibility(View.VISIBLE);
            holder.rigthType.setText(type);
            holder.rigthTitle.setText(item.getOaNotify().getTitle());
            holder.rigthContent.setText(item.getOaNotify().getContent());
            holder.rigthName.setText(user.getName());
        }else{
            holder.leftBox.setVisibility(View.VISIBLE);
            holder.rightBox.setVisibility(View.GONE);
            holder.type.setText(type);
            holder.title.setText(item.getOaNotify().getTitle());
            holder.content.setText(item.getOaNotify().getContent());
            holder.name.setText(item.getOaNotify().getCreateBy().getName());
        }

        // The create time is set outside the branch, so it is written for both sides.
        holder.createDate.setText(item.getOaNotify().getCreateTime());

        return convertView;
    }

    /**
     * Fields with the rigth prefix hold views from the right box (ids ending in 1), and the others
     * hold views from the left box.
     */
    static class Holder {
        public ImageView item_pic;
        public TextView type;
        public TextView title;
        public TextView content;
        public TextView name;
        public TextView createDate;
        public RelativeLayout leftBox;

        public TextView rigthType;
        public TextView rigthTitle;
        public TextView rigthContent;
        public TextView rigthName;
        public RelativeLayout rightBox;


    }
}
