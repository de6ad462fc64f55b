/*
 * Builds a popup menu from R.menu.popupmenu anchored to the given view, forces its item icons to
 * show, and forwards each item click together with the bean string to a DialogFunction callback.
 */
package com.example.Assistant.utils;

import android.content.Context;
import android.support.v7.view.menu.MenuPopupHelper;
import android.support.v7.widget.PopupMenu;
import android.view.View;

import com.example.Assistant.R;
import com.example.Assistant.interfaces.DialogFunction;

import java.lang.reflect.Field;

/**
 * PopupMenu显示菜单选项（解决无法显示Icon的问题）
 */
public class PopupMenuUtil {

    public static void showPopupMenu(final Context context, View view,String bean, DialogFunction iPopMenuClickListener) {
        // View当前PopupMenu显示的相对View的位置
        PopupMenu popupMenu = new PopupMenu(context, view);
        //通过布局，加载popupmenu
        //从R.menu.popupmenu中加载子菜单到popupmenu.getMenu()===Menu中
        popupMenu.getMenuInflater().inflate(R.menu.popupmenu, popupMenu.getMenu());
        try {
            // The support PopupMenu keeps its MenuPopupHelper in the private field mPopup, which
            // is reached by reflection to turn icons on. If the field is missing or the cast
            // fails, the exception is swallowed and the menu shows without icons.
            Field field = popupMenu.getClass().getDeclaredField("mPopup");
            field.setAccessible(true);
            // Object对象，这里是mPopup的值
            MenuPopupHelper mHelper = (MenuPopupHelper) field.get(popupMenu);
            mHelper.setForceShowIcon(true);
        } catch (Exception e) {
        }
        popupMenu.setOnMenuItemClickListener(item -> {    //点击事件
            iPopMenuClickListener.popupMenu(popupMenu,item,bean);
            // Returning true marks the click as handled.
            return true;
        });
        //显示PopupMenu菜单
        popupMenu.show();
    }

}
