/*
 * Lists the notice records of one dialogue in a pull-to-refresh list and opens a record's details
 * when it is tapped. onCreate reads the serialized dialogue from the extras twice: once for the
 * title, which shows the recipient's name, and once into the dialogue field. It then calls
 * requestOaNotifyList and wires the listeners; init must run first, because setListener uses the
 * views it finds. onItemClick reads records from the adapter's backing list with a one-row offset.
 */
package com.example.Assistant.modules.Messages.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.example.Assistant.R;
import com.example.Assistant.modules.Application.appModule.User;
import com.example.Assistant.modules.Application.util.CommonTitle;
import com.example.Assistant.modules.Application.util.Page;
import com.example.Assistant.modules.Messages.adapter.MessageOaNoticeAdapter;
import com.example.Assistant.modules.Messages.entity.OaModuleType;
import com.example.Assistant.modules.Messages.entity.OaNotifyDialogue;
import com.example.Assistant.modules.Messages.entity.OaNotifyRecord;
import com.example.Assistant.modules.Messages.entity.ZhgdMobileOaNotify;
import com.example.Assistant.modules.Messages.presenter.MessagesNoticeListPresenter;
import com.example.Assistant.system.base.BaseActivity;
import com.example.Assistant.system.refresh.PullToRefreshListView;
import com.example.Assistant.system.util.UserUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

import java.util.ArrayList;
import java.util.List;

public class MessagesNoticeListActivity extends BaseActivity<MessagesNoticeListPresenter, IMessagesNoticeListView>
        implements IMessagesNoticeListView, AdapterView.OnItemClickListener {

    /**
     * Paging state; requestOaNotifyList acts only when it is non-null and on its last page.
     */
    private Page<OaNotifyRecord> page;
    private CommonTitle title;
    private PullToRefreshListView refreshList;
    private MessageOaNoticeAdapter adapter;
    private User user;
    private List<OaNotifyRecord> list;
    private boolean isFirstLoad = true;

    private OaNotifyDialogue dialogue;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notice_list);
        init();
        initOaNotify();
        requestOaNotifyList();
        setListener();
    }

    private void init(){
        title = (CommonTitle) findViewById(R.id.notice_list_title);
        refreshList = (PullToRefreshListView) findViewById(R.id.message_safety_inspection_lv);

        Bundle b = getIntent().getExtras();
        // Requires a "dialogue" extra whose getToUser() is non-null; otherwise this line throws.
        title.initView(R.mipmap.raisebeck,0,((OaNotifyDialogue) b.getSerializable("dialogue")).getToUser().getName());

        user = UserUtils.getInstance(this).getUser();
        list = new ArrayList<>();
        // The adapter gets the same list object that onItemClick indexes into.
        adapter = new MessageOaNoticeAdapter(this,list);
        // Only pull-down is enabled, so the pull-up callback in setListener is never reached.
        refreshList.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        refreshList.setAdapter(adapter);
        // Because onCreateActionMode returns false, Android aborts the action mode and no
        // contextual bar appears.
        refreshList.startActionMode(new ActionMode.Callback() {
            @Override
            public boolean onCreateActionMode(ActionMode mode, Menu menu) {
                return false;
            }

            @Override
            public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
                return false;
            }

            @Override
            public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
                return false;
            }

            @Override
            public void onDestroyActionMode(ActionMode mode) {

            }
        });
    }

    private void initOaNotify(){
        Bundle b = getIntent().getExtras();
        dialogue = (OaNotifyDialogue) b.getSerializable("dialogue");
    }

    /**
     * Hands the current list to the adapter and redraws it.
     */
    private void notifyDataSetChanged(){
        adapter.setList(list);
        adapter.notifyDataSetChanged();
    }

    private void setListener(){
        title.setOnTitleClickListener(new CommonTitle.OnTitleClickListener() {
            @Override
            public void onCommonTitleClick(int position) {
                if (position == 0){
                    finish();
                }
            }
        });

        refreshList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-down runs the same request that onCreate makes.
                requestOaNotifyList();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

            }
        });

        refreshList.setOnItemClickListener(this);
    }


    @Override
    protected MessagesNoticeListPresenter createPresenter() {
        // Binds this activity as both the view and the context of the presenter.
        return new MessagesNoticeListPresenter(this, this);
    }



    public void requestOaNotifyList(){
        // On the last page, the refresh indicator is closed with a no-more-data message; otherwise
        // nothing happens here.
        if (page != null && page.isLastPage()){
            refreshList.refreshComplete("没有更多数据了",true);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Subtracts one because the refresh list puts a row before the data, so tapping position 1
        // reads list index 0.
        OaNotifyRecord record = list.get(position - 1);
        ZhgdMobileOaNotify oaNotify = record.getOaNotify();
        // The null check on getOaNotify comes first, so getModule is never called on a null
        // notify.
        if (record.getOaNotify() == null || oaNotify.getModule() == null){

            Intent intent = new Intent(this, MessageNotifyDetailsActivity.class);
            Bundle bundle = new Bundle();
            // The record is stored under "record", the key MessageNotifyDetailsActivity reads.
            bundle.putSerializable("record", record);
            intent.putExtras(bundle);

            startActivity(intent);
        } else {
            // A switch on a null String would throw, which the branch above rules out. The three
            // known module values break without any action, and other values do nothing either.
            switch (oaNotify.getModule()){
                case OaModuleType.QUALITY_INFO:
                    break;
                case OaModuleType.AFFICHE:
                    break;
                case OaModuleType.SEC_INFO:
                    break;
            }
        }
    }
}
