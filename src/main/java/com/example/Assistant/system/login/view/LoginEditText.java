package com.example.Assistant.system.login.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Custom EditText that reports clicks on its right compound drawable
 */

public class LoginEditText extends AppCompatEditText {
    final int DRAWABLE_LEFT = 0;
    final int DRAWABLE_TOP = 1;
    final int DRAWABLE_RIGHT = 2;
    final int DRAWABLE_BOTTOM = 3;
    private float mDownX;
    private float mDownY;
    /**
     * Whether the current touch should fire the right drawable click
     */
    private boolean isExecuteClickEvent = false;

    private DrawableRightListener mRightListener; // Listener for clicks on the right drawable

    public void setmRightListener(DrawableRightListener rightListener) {
        this.mRightListener = rightListener;
    }

    public LoginEditText(Context context) {
        this(context, null);
    }

    public LoginEditText(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoginEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                /**
                 * A press inside the right drawable's area starts a right drawable click
                 */
                mDownX = event.getX();
                mDownY = event.getY();
                if (mRightListener != null) {
                    Drawable drawableRight = getCompoundDrawables()[DRAWABLE_RIGHT];
                    // A press counts when its X within the view is at or right of getWidth() minus the
                    // drawable's bounds width; with getWidth() 600 and a 48 px drawable, that is
                    // x >= 552.
                    if (drawableRight != null && event.getX() >= (getWidth() - drawableRight.getBounds().width())) {
                        this.isExecuteClickEvent = true;

                        // Returning true claims the gesture, so the field gets no focus or cursor
                        // from this press.
                        return true;
                    }
                }
                break;
            case MotionEvent.ACTION_MOVE:

                /**
                 * Any movement away from the press position cancels the click
                 */
                if (mDownX != event.getX() || mDownY != event.getY()) {
                    this.isExecuteClickEvent = false;
                }
                break;
            case MotionEvent.ACTION_UP:
                // The flag is only set on a press that found a listener, so the listener is
                // expected here.
                if (this.isExecuteClickEvent) {
                    mRightListener.onDrawableRightClick(this);
                    this.isExecuteClickEvent = false;
                    // The UP is consumed, so super never sees it and no normal text-field click
                    // follows.
                    return true;
                }
                break;
        }
        return super.dispatchTouchEvent(event);
    }

    /**
     * Callback for clicks on the right drawable
     */
    public interface DrawableRightListener {
        public void onDrawableRightClick(View view);
    }
}
