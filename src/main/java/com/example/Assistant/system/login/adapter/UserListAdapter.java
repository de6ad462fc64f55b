/*
 * List adapter for saved login records that shows the account and password of each ResultCode in a
 * row with a delete icon. Pressing delete reads the account from the row and removes that record
 * from LoginRecord storage. It then removes the item from the backing list and calls
 * notifyDataSetChanged, so the rows are rebuilt with fresh positions. A null list counts as empty.
 */
package com.example.Assistant.system.login.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.Assistant.R;
import com.example.Assistant.modules.Main.util.LoginRecord;
import com.example.Assistant.system.util.ResultCode;

import java.util.List;

public class UserListAdapter extends BaseAdapter {
    private LayoutInflater mInflater;
    private Context context;
    private List<ResultCode> list = null;

    public UserListAdapter(Context context, List<ResultCode> list) {
        this.mInflater = LayoutInflater.from(context);
        this.list = list;
        this.context = context;
    }
    @Override
    public int getCount() {
        return list != null ? list.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position itself, so it changes when earlier items are removed.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A fresh row is inflated on every call and convertView is never reused.
        View itemView = mInflater.inflate(R.layout.login_user_item, null);
        final TextView tvPhone = (TextView)itemView.findViewById(R.id.tv_phone);
        final TextView tvPassword= (TextView)itemView.findViewById(R.id.tv_password);
        ImageView iv_delete_record = (ImageView) itemView.findViewById(R.id.iv_delete_record);
        tvPhone.setText(list.get(position).getAccout());
        tvPassword.setText(list.get(position).getPassword());
        iv_delete_record.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("aaaaaaaaaaaaaaaaa",""+tvPhone);
                // The row's account text is the key passed to LoginRecord.remove.
                String phone = tvPhone.getText().toString();
                new LoginRecord(context).remove(phone);
                // Removes by the position captured when this row was built; for example, deleting
                // row 1 of 3 leaves 2 items, and the refresh rebuilds the rows as positions 0 and
                // 1.
                list.remove(position);
                notifyDataSetChanged();
            }
        });
        return itemView;
    }
}
