// Stand-in for NiceSpinner (org.angmarch.views) (not served by any registry): only the members this app calls.
package org.angmarch.views;

import android.view.View;

/** The user picked the entry at position. */
public interface OnSpinnerItemSelectedListener {
    void onItemSelected(NiceSpinner parent, View view, int position, long id);
}
