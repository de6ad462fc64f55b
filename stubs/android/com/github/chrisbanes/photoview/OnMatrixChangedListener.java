// Stand-in for PhotoView 2.x (com.github.chrisbanes.photoview) (not served by any registry): only the members this app calls.
package com.github.chrisbanes.photoview;

import android.graphics.RectF;

/** The shown image moved or zoomed; rect is where the image is now drawn, in view coordinates. */
public interface OnMatrixChangedListener {
    void onMatrixChanged(RectF rect);
}
