/*
 * Binds Contact objects to rows that show name and phone, and decides per row whether to show a
 * letter header by comparing with the previous contact. Headers mark groups correctly only when
 * the list is sorted by first letter, as LinkmanSearchActivity does before building it.
 */
package com.example.Assistant.modules.Linkman.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.Assistant.R;
import com.example.Assistant.modules.Linkman.entity.Contact;

import java.util.List;

/**
 * 联系人列表：姓名和电话，每个首字母分组的第一行显示字母
 */
public class LinmanListAdapter extends BaseAdapter {

    private Context context;
    private List<Contact> list;

    public LinmanListAdapter(Context context, List<Contact> list) {
        this.context = context;
        this.list = list;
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
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_linkman_contact, parent, false);
        }
        Contact contact = list.get(position);
        TextView letter = convertView.findViewById(R.id.item_linkman_contact_letter);
        TextView name = convertView.findViewById(R.id.item_linkman_contact_name);
        TextView phone = convertView.findViewById(R.id.item_linkman_contact_phone);
        // A header shows on the first row and wherever the letter changes; e.g. letters A, A, B, #
        // give headers on rows 0, 2 and 3.
        boolean groupStart = position == 0 || !contact.getFirstLetter().equals(list.get(position - 1).getFirstLetter());
        letter.setVisibility(groupStart ? View.VISIBLE : View.GONE);
        // The text is set even when hidden, since a reused view may be shown again for a group
        // start.
        letter.setText(contact.getFirstLetter());
        name.setText(contact.getName());
        phone.setText(contact.getPhone());
        return convertView;
    }
}
