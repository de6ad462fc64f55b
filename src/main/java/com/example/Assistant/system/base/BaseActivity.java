/*
 * Base screen that pairs with a presenter: on first creation it builds the presenter through
 * createPresenter and attaches itself as the view, and it detaches the presenter in onDestroy. It
 * also provides a leaf-style loading spinner, an error prompt that is shown through a main-looper
 * handler, long toasts, and helpers that start other activities with optional Serializable extras.
 * The loading dialog, prompt dialog and handler are created in onCreate, so the view methods may
 * only be called after that.
 */
package com.example.Assistant.system.base;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.util.Pair;
import android.support.v7.app.AppCompatActivity;
import android.widget.Toast;

import com.example.Assistant.R;
import com.example.Assistant.system.dialog.PromptDialog;
import com.zyao89.view.zloading.ZLoadingDialog;
import com.zyao89.view.zloading.Z_TYPE;

import java.io.Serializable;

public abstract class BaseActivity<P extends BasePresenter <V>,V extends BaseView> extends AppCompatActivity implements BaseView {

    protected P presenter;
    private ZLoadingDialog loading;
    private PromptDialog dialog;
    private Handler handler;


    /**
     * Shows the prompt dialog; showErr posts it to the main handler and onDestroy removes it if it
     * is still pending.
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            dialog.show();
        }
    };

    /**
     * 获取 presenter 对象
     **/
    protected abstract P createPresenter();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // createPresenter is only called when no presenter exists yet; if a subclass returns null,
        // every later presenter call is skipped.
        if (presenter==null){
            presenter=createPresenter();
        }
        if (null!=presenter){
            // Unchecked cast: the subclass must itself implement V, or the presenter will hold a
            // view of the wrong type.
            presenter.onAttach((V) this);
        }

        loading = new ZLoadingDialog(this);
        dialog = new PromptDialog(this, R.style.PromptDialog);
        handler = new Handler(Looper.getMainLooper());
        ActivityManage.addActivity(this);
    }
    @Override
    protected void onStart() {
        super.onStart();
        // Attaches again each time the screen starts, so the presenter's view is set back to this
        // activity.
        if (null!=presenter)
        presenter.onAttach((V) this);

    }

    protected  void openActivity(Class c){
        startActivity(new Intent(this,c));
    }
    @Override
    public void showLoding() {
        // The spinner is reconfigured on every call; the dialog background is fully transparent,
        // so only the spinner and hint text are visible.
        loading.setLoadingBuilder(Z_TYPE.LEAF_ROTATE)//设置类型
                .setLoadingColor(Color.parseColor("#61D0FF"))//颜色
                .setHintText("Loading...")
                .setHintTextSize(16) // 设置字体大小
                .setHintTextColor(Color.GRAY)  // 设置字体颜色
                .setDurationTime(0.5)
                .setDialogBackgroundColor(Color.parseColor("#00000000")) // 设置背景色
                .show();
    }

    @Override
    public void hideLoding() {
        loading.dismiss();
    }

    @Override
    public void showErr(String msg) {
        // Closes any spinner, sets the message, then posts the show to the main looper so showErr
        // can be called from a worker thread.
        loading.dismiss();
        if(null!=dialog){
            dialog.setContent(msg);
        }
        handler.post(runnable);
    }


    /**
     * Each pair's first is the extra key and its second is the Serializable value; with no pairs,
     * the activity starts without extras.
     */
    protected <T extends Serializable> void openActivity(Class c , Pair<String, T>...args){
        Intent intent=new Intent(this,c);
        for (Pair<String, T> arg : args) {
            intent.putExtra(arg.first, arg.second);
        }
        startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops a pending prompt show so the prompt is not shown after the activity is destroyed.
        handler.removeCallbacks(runnable);
        if(presenter!=null){
            presenter.onDetch();
        }

    }

    /**
     * Posts to the main looper so any thread may call this.
     */
    public void toast(final String msg){
        new Handler(getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(BaseActivity.this,msg,Toast.LENGTH_LONG).show();
            }
        });
    }
}
