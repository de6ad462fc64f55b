/*
 * Shows one notice record passed in by the screen that launches it. onCreate binds the views and
 * reads the serialized record from the intent extras, then fills in the sender name, creation
 * time, type label, title and content. Last, it wires the title bar so that its first item closes
 * the screen. The record arrives under the key "record", which MessagesNoticeListActivity sets.
 */
package com.example.Assistant.modules.Messages.view;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.example.Assistant.R;
import com.example.Assistant.modules.Application.util.CommonTitle;
import com.example.Assistant.modules.Messages.adapter.MessageNotifyDetailsAdapter;
import com.example.Assistant.modules.Messages.entity.OaNotifyRecord;
import com.example.Assistant.modules.Messages.utlis.MsgUtli;
import com.example.Assistant.system.base.BaseActivity;
import com.example.Assistant.system.base.BasePresenter;

public class MessageNotifyDetailsActivity extends BaseActivity {
    private CommonTitle title;
    private RecyclerView recyclerView;
    private TextView name;
    private TextView time;
    private TextView type;
    private TextView oaTitle;
    private TextView content;

    private MessageNotifyDetailsAdapter adapter;
    private OaNotifyRecord record;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_notify_details);
        // initView must run before initData, because initView is where the record field is read
        // from the extras.
        initView();
        initData();
        setListener();
    }

    private void initView(){
        title = (CommonTitle) findViewById(R.id.message_notify_details_title);
        recyclerView = (RecyclerView) findViewById(R.id.message_notify_details_list);
        name = (TextView) findViewById(R.id.message_notify_details_name);
        time = (TextView) findViewById(R.id.message_notify_details_time);
        type = (TextView) findViewById(R.id.message_notify_details_type);
        oaTitle = (TextView) findViewById(R.id.message_notify_details_oatitle);
        content = (TextView) findViewById(R.id.message_notify_details_content);

        title.initView(R.mipmap.raisebeck,0,"详情");
        Bundle b = getIntent().getExtras();
        // Extras are required here: with no extras, b is null and this line throws.
        record = (OaNotifyRecord) b.getSerializable("record");
    }

    private void initData(){
        if (record != null) {
            // A non-null record is assumed to carry both a user and a notify object.
            name.setText(record.getUser().getName());
            time.setText(record.getOaNotify().getCreateTime());
            // An unknown type code shows an empty label.
            type.setText(MsgUtli.getOaType(record.getOaNotify().getType()));
            oaTitle.setText(record.getOaNotify().getTitle());
            content.setText(record.getOaNotify().getContent());
        }
    }

    private void setListener(){
        title.setOnTitleClickListener(new CommonTitle.OnTitleClickListener() {
            @Override
            public void onCommonTitleClick(int position) {
                // Only position 0 of the title bar finishes the screen; other positions are
                // ignored.
                if (position == 0){
                    finish();
                }
            }
        });

    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }
}
