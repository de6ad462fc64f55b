/*
 * Makes sure every screen has a session id, injected views and a title bar before its own initView
 * runs, and adds a single loading dialog and helpers for starting other screens. The dialog is
 * built once per activity. It is shown and hidden through runOnUiThread, so network callbacks on
 * worker threads may call showDialog and closeDialog, and it is dismissed in onDestroy.
 * openActivity and openActivityForResult get their intents from createIntent, which BaseFragment
 * also calls, so extras get the same types from both.
 */
package com.example.Assistant.base;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.util.Pair;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.example.Assistant.R;
import com.example.Assistant.system.util.SharedPreferencesName;
import com.example.Assistant.utils.SharedPreferenceUtils;
import com.example.Assistant.view.ActionBar;
import com.example.Assistant.viewinject.ViewUtils;
import com.zyao89.view.zloading.ZLoadingDialog;
import com.zyao89.view.zloading.Z_TYPE;

import java.io.Serializable;

/**
 * 界面基类：onCreate 中注入布局(@ContentView)、控件(@ViewInject)和点击事件(@OnClick)，
 * 找到布局中的标题栏 actionBar（id 为 actionbar，没有时为 null，返回键按系统返回处理），
 * 读取本地保存的会话 webSID，最后调用子类的 initView()。
 */
public abstract class BaseActivity extends AppCompatActivity {

    //标题栏
    protected ActionBar actionBar;

    /**
     * Created before webSID is read, because that read goes through it.
     */
    protected SharedPreferenceUtils sharedPreferenceUtils;

    //登录后保存的会话id
    protected String webSID;

    //加载框
    private ZLoadingDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sharedPreferenceUtils = SharedPreferenceUtils.getSharedUtils(this);
        // In this class webSID is set only here, so a session saved later reaches this screen only
        // if a subclass reads it again.
        webSID = sharedPreferenceUtils.readString(SharedPreferencesName.WEBSID);
        // Must exist before initView runs, since a subclass may call showDialog from initView.
        loadingDialog = new ZLoadingDialog(this);
        // Kept ahead of the title bar lookup, which can find R.id.actionbar only once a content
        // view has been set.
        ViewUtils.inject(this);
        View bar = findViewById(R.id.actionbar);
        // instanceof is false for null, so a layout without the bar, or with a different view
        // under that id, leaves actionBar null, and subclasses must check it.
        if (bar instanceof ActionBar) {
            actionBar = (ActionBar) bar;
            //标题栏返回：和系统返回键一样（子类重写 onBackPressed 时一并生效）
            actionBar.setOnBackClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });
        }
        initView();
    }

    /**
     * 初始化界面，在布局和控件注入之后调用
     */
    protected abstract void initView();

    /**
     * 显示加载框
     */
    protected void showDialog() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Skipped when the activity is finishing, because its window may already be going
                // away.
                if (isFinishing()) {
                    return;
                }
                // The builder is set up again on each call, so the dialog always shows with these
                // settings.
                loadingDialog.setLoadingBuilder(Z_TYPE.LEAF_ROTATE)//设置类型
                        .setLoadingColor(Color.parseColor("#61D0FF"))//颜色
                        .setHintText("Loading...")
                        .setHintTextSize(16) // 设置字体大小
                        .setHintTextColor(Color.GRAY)  // 设置字体颜色
                        .setDurationTime(0.5)
                        .setDialogBackgroundColor(Color.parseColor("#00000000")) // 设置背景色
                        .show();
            }
        });
    }

    /**
     * 关闭加载框
     */
    protected void closeDialog() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Also goes through runOnUiThread, so it can be called from a network callback
                // thread.
                loadingDialog.dismiss();
            }
        });
    }

    /**
     * 打开界面，每个 Pair 作为一个 extra（first 为 key）
     */
    @SafeVarargs
    protected final void openActivity(Class<?> c, Pair<String, ?>... pairs) {
        // With no pairs the varargs array is empty, and the intent carries no extras.
        startActivity(createIntent(this, c, pairs));
    }

    /**
     * 打开界面并等待结果，每个 Pair 作为一个 extra（first 为 key）
     */
    @SafeVarargs
    protected final void openActivityForResult(Class<?> c, int requestCode, Pair<String, ?>... pairs) {
        // requestCode comes back in this activity's onActivityResult.
        startActivityForResult(createIntent(this, c, pairs), requestCode);
    }

    @Override
    protected void onDestroy() {
        // The null check covers a destroy that follows an onCreate which stopped before the dialog
        // was built.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        super.onDestroy();
    }

    /**
     * 按值的类型放入 extra：String、Integer、Boolean、Long、Double、Float、Parcelable、Serializable，
     * 其他类型放其文字。
     */
    static Intent createIntent(android.content.Context context, Class<?> c, Pair<String, ?>[] pairs) {
        Intent intent = new Intent(context, c);
        // A null array, which a caller can pass explicitly, gives an intent with no extras; null
        // pairs inside the array are skipped.
        if (pairs == null) {
            return intent;
        }
        for (Pair<String, ?> pair : pairs) {
            if (pair == null) {
                continue;
            }
            Object value = pair.second;
            // A null value lands here and is stored as a null String extra, so the key exists but
            // getStringExtra returns null.
            if (value == null || value instanceof String) {
                intent.putExtra(pair.first, (String) value);
            } else if (value instanceof Integer) {
                // Unboxed so that the int overload is chosen and getIntExtra on the receiving side
                // finds it.
                intent.putExtra(pair.first, (int) (Integer) value);
            } else if (value instanceof Boolean) {
                intent.putExtra(pair.first, (boolean) (Boolean) value);
            } else if (value instanceof Long) {
                intent.putExtra(pair.first, (long) (Long) value);
            } else if (value instanceof Double) {
                intent.putExtra(pair.first, (double) (Double) value);
            } else if (value instanceof Float) {
                intent.putExtra(pair.first, (float) (Float) value);
            } else if (value instanceof Parcelable) {
                // Parcelable is tested before Serializable, so a class that is both goes in as
                // Parcelable.
                intent.putExtra(pair.first, (Parcelable) value);
            } else if (value instanceof Serializable) {
                // Short, Byte, Character, arrays and standard collections are Serializable, so
                // they end up here and not in the fallback below.
                intent.putExtra(pair.first, (Serializable) value);
            } else {
                // Only a value that is neither Parcelable nor Serializable reaches this branch; it
                // arrives as the text of String.valueOf, so the receiver must read it with
                // getStringExtra.
                intent.putExtra(pair.first, String.valueOf(value));
            }
        }
        return intent;
    }
}
