package com.example.Assistant.servicenamemanager;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.Assistant.TestSupport;


/** Small helpers of the labour tests: lists laid out, the texts a view shows. */
final class Labour {

    private Labour() {
    }

    /** The RecyclerView with the given id, after a layout pass (so its rows exist). */
    static RecyclerView list(Activity activity, int id) {
        TestSupport.idleFor(10);
        return activity.findViewById(id);
    }

    /** All texts under a view, joined by "|". */
    static String texts(View view) {
        StringBuilder sb = new StringBuilder();
        collect(view, sb);
        return sb.toString();
    }

    private static void collect(View view, StringBuilder sb) {
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
            sb.append(((TextView) view).getText()).append('|');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), sb);
            }
        }
    }
}
