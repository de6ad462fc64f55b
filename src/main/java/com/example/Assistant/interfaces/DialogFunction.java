package com.example.Assistant.interfaces;

import android.support.v7.app.AlertDialog;
import android.support.v7.widget.PopupMenu;
import android.view.MenuItem;
import android.view.View;
import android.widget.PopupWindow;

/**
 * 对话框、弹出菜单、弹出窗口的回调。每个方法都有空的默认实现，使用处只实现需要的方法。
 */
public interface DialogFunction {

    //自定义对话框创建后（如调整窗口大小）
    default void dialog(View view, AlertDialog dialog) {
    }

    //带输入框的对话框：输入框、取消按钮、对话框
    default void dialog(View view, View cancelButton, AlertDialog dialog) {
    }

    //对话框确认，参数为输入的内容
    default void dialogThisProject(AlertDialog dialog, String edit) {
    }

    //列表对话框选中一项
    default void dialogListThisProjectList(AlertDialog dialog, String node, int position) {
    }

    //切换项目
    default void thisProjectCutProject() {
    }

    //输入框对话框确认：状态和输入内容
    default void thisProjectEdiText(int state, String mark) {
    }

    //弹出菜单选中一项
    default void popupMenu(PopupMenu popupMenu, MenuItem item, String title) {
    }

    //弹出窗口选中第 position 项（从 0 开始）
    default void popupWindow(PopupWindow popupWindow, int position) {
    }
}
