// Stand-in for NiceSpinner (org.angmarch.views) (not served by any registry): only the members this app calls.
package org.angmarch.views;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A text view showing the selected entry; a tap (when enabled) opens the list of entries, and picking one shows it
 * and fires the OnSpinnerItemSelectedListener. The entries come from android:entries="@array/..." in the layout
 * (NiceSpinner's own app:entries). setSelectedIndex shows an entry without firing the listener, as NiceSpinner does.
 */
public class NiceSpinner extends TextView {

    private final List<CharSequence> entries = new ArrayList<>();
    private int selectedIndex;
    private OnSpinnerItemSelectedListener onSpinnerItemSelectedListener;

    public NiceSpinner(Context context) {
        this(context, null);
    }

    public NiceSpinner(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NiceSpinner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.entries});
            CharSequence[] values = a.getTextArray(0);
            a.recycle();
            if (values != null) {
                entries.addAll(Arrays.asList(values));
            }
        }
        setClickable(true);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showDropDown();
            }
        });
        showSelected();
    }

    public void setOnSpinnerItemSelectedListener(OnSpinnerItemSelectedListener listener) {
        this.onSpinnerItemSelectedListener = listener;
    }

    public void setSelectedIndex(int position) {
        if (position >= 0 && position < entries.size()) {
            selectedIndex = position;
            showSelected();
        }
    }

    private void showSelected() {
        if (!entries.isEmpty()) {
            setText(entries.get(selectedIndex));
        }
    }

    private void showDropDown() {
        if (!isEnabled() || entries.isEmpty()) {
            return;
        }
        new AlertDialog.Builder(getContext())
                .setSingleChoiceItems(entries.toArray(new CharSequence[0]), selectedIndex,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                selectedIndex = which;
                                showSelected();
                                if (onSpinnerItemSelectedListener != null) {
                                    onSpinnerItemSelectedListener.onItemSelected(NiceSpinner.this, NiceSpinner.this, which, which);
                                }
                            }
                        })
                .show();
    }
}
