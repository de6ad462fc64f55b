/*
 * Sets up a title bar whose tag 0 closes the screen, plus a plain list filled from a fixed array.
 * A tap passes the row's position, as a decimal string, to the help detail screen.
 */
package com.example.Assistant.modules.Mine.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.example.Assistant.R;
import com.example.Assistant.modules.Application.util.CommonTitle;

/**
 * 帮助中心：帮助主题列表，点击打开 AboutAccountHelpActivity（helpType 为主题序号 "0"-"4"）
 */
public class MineOnlineHelpActivity extends Activity {

    /**
     * Public because it names the extra key the receiving screen reads; the value under it is the
     * row position.
     */
    public static final String helpType = "helpType";

    /**
     * Each row sends its index, so reordering or inserting entries changes the number sent for a
     * topic.
     */
    private static final String[] TOPICS = {"账号注册", "忘记密码", "修改密码", "修改头像", "免费版与收费版"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_online_help);

        CommonTitle title = findViewById(R.id.mine_online_help_title);
        title.initView(R.mipmap.raisebeck, 0, "帮助中心");
        title.setOnTitleClickListener(tag -> {
            if (tag == 0) {
                finish();
            }
        });

        ListView listView = findViewById(R.id.mine_online_help_list);
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, TOPICS));
        listView.setOnItemClickListener((parent, view, position, id) -> {
            Intent intent = new Intent(MineOnlineHelpActivity.this, AboutAccountHelpActivity.class);
            // Example: tapping 修改密码 (position 2) puts "2" under this key.
            intent.putExtra(helpType, String.valueOf(position));
            startActivity(intent);
        });
    }
}
