// Stand-in for PhotoView 2.x (com.github.chrisbanes.photoview) (not served by any registry): only the members this app calls.
// PhotoView 2.x is the 1.x library (served: com.github.chrisbanes.photoview:library:1.2.4, package uk.co.senab.photoview)
// moved to a new package; this class is the served 1.x view with the 2.x listener types and getSuppMatrix.
package com.github.chrisbanes.photoview;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import java.lang.reflect.Field;

import uk.co.senab.photoview.PhotoViewAttacher;

/** An ImageView that zooms (pinch, double tap) and pans its image, and reports taps and matrix changes. */
public class PhotoView extends uk.co.senab.photoview.PhotoView {

    public PhotoView(Context context) {
        super(context);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PhotoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setOnPhotoTapListener(final OnPhotoTapListener listener) {
        setOnPhotoTapListener(listener == null ? null : new PhotoViewAttacher.OnPhotoTapListener() {
            @Override
            public void onPhotoTap(View view, float x, float y) {
                listener.onPhotoTap(PhotoView.this, x, y);
            }
        });
    }

    public void setOnMatrixChangeListener(final OnMatrixChangedListener listener) {
        setOnMatrixChangeListener(listener == null ? null : new PhotoViewAttacher.OnMatrixChangedListener() {
            @Override
            public void onMatrixChanged(RectF rect) {
                listener.onMatrixChanged(rect);
            }
        });
    }

    /** Copies the user's zoom/pan (the matrix applied on top of the fitted image) into matrix. */
    public void getSuppMatrix(Matrix matrix) {
        try {
            Field f = PhotoViewAttacher.class.getDeclaredField("mSuppMatrix");
            f.setAccessible(true);
            matrix.set((Matrix) f.get(getIPhotoViewImplementation()));
        } catch (ReflectiveOperationException e) {
            matrix.reset();
        }
    }
}
