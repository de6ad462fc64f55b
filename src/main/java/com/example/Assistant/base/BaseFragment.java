/*
 * Gives each fragment the session id, an inflated and injected layout, a loading dialog and the
 * same intent helpers as BaseActivity. The dialog follows the view's lifetime: it is built in
 * onCreateView and dismissed in onDestroyView. The loading helpers check the activity before
 * posting work, because a fragment can be detached while a network reply is still on its way.
 */
package com.example.Assistant.base;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.example.Assistant.system.util.SharedPreferencesName;
import com.example.Assistant.utils.SharedPreferenceUtils;
import com.example.Assistant.viewinject.FragmentViewUtils;
import com.zyao89.view.zloading.ZLoadingDialog;
import com.zyao89.view.zloading.Z_TYPE;

/**
 * Fragment 基类：onCreateView 中加载 setLayout() 的布局，注入控件(@ViewInject)和点击事件(@OnClick)，
 * 读取本地保存的会话 webSID；视图交给 Fragment 之后(onViewCreated)调用子类的 initView(view)，
 * 子类在其中可以使用 getView()。
 */
public abstract class BaseFragment extends Fragment {

    protected SharedPreferenceUtils sharedPreferenceUtils;

    //登录后保存的会话id
    protected String webSID;

    //加载框
    private ZLoadingDialog loadingDialog;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(setLayout(), container, false);
        // getContext() is non-null here because onCreateView only runs while the fragment is
        // attached.
        sharedPreferenceUtils = SharedPreferenceUtils.getSharedUtils(getContext());
        webSID = sharedPreferenceUtils.readString(SharedPreferencesName.WEBSID);
        loadingDialog = new ZLoadingDialog(getContext());
        // Injection targets the newly inflated view and not getView(), which stays null until
        // onCreateView returns.
        FragmentViewUtils.inject(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
    }

    /**
     * 布局id
     */
    protected abstract int setLayout();

    /**
     * 初始化界面，在布局和控件注入之后调用
     */
    protected abstract void initView(View view);

    /**
     * 显示加载框
     */
    protected void showLoading() {
        // A detached fragment has no activity to post to, so the dialog is not shown at all.
        if (getActivity() == null) {
            return;
        }
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Checked again inside the Runnable, because the fragment may detach or the
                // activity may finish between posting and running.
                if (loadingDialog == null || getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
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
    protected void closeLoading() {
        // Nothing to close when onCreateView has not run yet.
        if (loadingDialog == null) {
            return;
        }
        if (getActivity() == null) {
            // With no activity, the dismiss runs directly on the calling thread.
            loadingDialog.dismiss();
            return;
        }
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                loadingDialog.dismiss();
            }
        });
    }

    /**
     * 打开界面，每个 Pair 作为一个 extra（first 为 key）
     */
    @SafeVarargs
    protected final void openActivity(Class<?> c, Pair<String, ?>... pairs) {
        startActivity(BaseActivity.createIntent(getContext(), c, pairs));
    }

    /**
     * 打开界面并等待结果（结果回到本 Fragment 的 onActivityResult）
     */
    @SafeVarargs
    protected final void openActivityForResult(Class<?> c, int requestCode, Pair<String, ?>... pairs) {
        startActivityForResult(BaseActivity.createIntent(getContext(), c, pairs), requestCode);
    }

    @Override
    public void onDestroyView() {
        // Dismissed with the view and not in onDestroy, because the next onCreateView builds a new
        // dialog for the new view.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        super.onDestroyView();
    }
}
