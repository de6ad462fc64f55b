/*
 * Declares two callback interfaces that hand the tapped view and its adapter position to a
 * listener in dialog lists.
 */
package com.example.Assistant.modules.Application.appModule.measuring.model.adapter;

import android.view.View;

public class DialogRecycleViewListener {
    public interface onItemDialogClickListener{
        public void onItemDialogClick(View v, int pos);
    }

    public interface onItemLongClickListener{
        public void onItemLongClick(View v,int pos);
    }
}
