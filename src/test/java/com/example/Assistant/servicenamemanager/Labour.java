package com.example.Assistant.servicenamemanager;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.Assistant.R;
import com.example.Assistant.TestSupport;
import com.example.Assistant.servicenamemanager.activity.ServiceNameInformationActivity;

import org.robolectric.Robolectric;


/** Small helpers of the labour tests: lists laid out, the texts a view shows, a person's profile entries. */
final class Labour {

    private Labour() {
    }

    /** The RecyclerView with the given id, after a layout pass (so its rows exist). */
    static RecyclerView list(Activity activity, int id) {
        TestSupport.idleFor(10);
        return activity.findViewById(id);
    }

    /** Opens the profile of a person (as the roster does) and taps its entry; returns the screen it starts. */
    static Intent fromProfile(String personId, int entry) {
        ServiceNameInformationActivity profile = Robolectric.buildActivity(ServiceNameInformationActivity.class,
                new Intent().putExtra("id", personId)).setup().get();
        TestSupport.waitFor("the profile", () -> ((TextView) profile.findViewById(R.id.tv_service_name_information_name)).length() > 0);
        list(profile, R.id.rv_service_name_information_function).getChildAt(entry).performClick();
        return TestSupport.nextStarted(profile);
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
