/*
 * Shows a movable tag with three text labels and a colored circle marker on its left or right
 * side, and turns touches into drag, tap and long-press events for registered listeners. The
 * constructor inflates the layout, picks the side by hiding the other head and tinting the
 * remaining circle, reads the screen bounds, then registers itself as its own touch listener.
 * dispatchTouchEvent handles each event itself and returns true: moves drag the view and report
 * its bounds through onScale, a held press fires the long-press callback after longClickTime, and
 * a release with no move reports a click. onTouchEvent and delDrag form a second path that sorts
 * the grab area into edges and center and clamps movement to the screen.
 */
package com.obderix.paint;

import android.content.Context;
import android.os.Vibrator;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obderix.ocr.ui.R;
import com.obderix.paint.util.CircleView;

public class PictureTagView extends RelativeLayout implements View.OnTouchListener {
    /**
     * Side of the tag that carries the circle marker; directionChange hides the head layout of the
     * other side.
     */
    public enum Direction {
        Left, Right
    }

    public enum Status {
        Normal, Edit
    }

    public Direction direction;

    private Context context;

    /**
     * Label views filled by setText and read back by getOne, getTwo and getThree.
     */
    private TextView tvPictureTagLabel;
    private TextView tvPictureTagLabe2;
    private TextView tvPictureTagLabe3;

    private LinearLayout left_head_layout;
    private LinearLayout right_head_layout;
    private CircleView left_head_circleView;
    private CircleView right_head_circleView;

    private View loTag;

    private OnMoveListener onMoveListener;

    private String houseType;

    public String getHouseType() {
        return houseType;
    }

    public void setHouseType(String houseType) {
        this.houseType = houseType;
    }

    /**
     * Fill color applied once to the visible circle marker by directionChange.
     */
    private int color;

    public int getColor() {
        return color;
    }

    public boolean isDelFlag() {
        return delFlag;
    }

    public void setDelFlag(boolean delFlag) {
        this.delFlag = delFlag;
    }

    public interface OnMeasureListener {
        public void onMeasure(int width, int height);
    }

    /**
     * Measured size cached by onMeasure; dispatchTouchEvent uses it to rebuild the right and
     * bottom edges while dragging, so it stays 0 until the first measure pass.
     */
    private int width;
    private int height;
    private OnMeasureListener onMeasureListener;

    public void setOnMeasureListener(OnMeasureListener onMeasureListener) {
        this.onMeasureListener = onMeasureListener;
    }

    // 构造函数
    public PictureTagView(Context context, Direction direction, int color, String HouseType) {
        super(context);
        this.context = context;
        this.direction = direction;
        this.color = color;
        this.houseType = HouseType;
        // initViews must run before directionChange, which dereferences the head layouts and
        // circles looked up during inflation.
        this.initViews();
        this.directionChange(color);
        this.initScreenW_H();
        this.initEvents();
    }

    /**
     * 接口触发点击事件
     */
    public interface MarkClickCallBack {
        public void onClick(View view);
    }

    /**
     * Receives a release that counts as a tap.
     */
    private MarkClickCallBack callBack;

    public void setCallBack(MarkClickCallBack callBack) {
        this.callBack = callBack;
    }

    /**
     * onMoved gets the new left and top after a clamped center drag; onScale gets the full bounds
     * after a touch path lays the view out again.
     */
    public interface OnMoveListener {
        public void onMoved(float x, float y);

        public void onActionUp();

        public void onScale(View view, int left, int top, int right, int bottom);
    }

    public void setOnMoveListener(OnMoveListener onMoveListener) {
        this.onMoveListener = onMoveListener;
    }

    /**
     * 删除确认 长按触发
     */
    public interface OnLongClickCallBack {
        public void longClickCallBack(PictureTagView view);
    }

    /**
     * Looked up in initViews and used by runnable for a 50 ms vibration when a long press fires.
     */
    private Vibrator mVibrator;

    private OnLongClickCallBack longClickCallBack;

    public void setLongClickCallBack(OnLongClickCallBack mlongClickCallBack) {
        this.longClickCallBack = mlongClickCallBack;
    }

    protected int screenWidth;
    protected int screenHeight;

    protected void initScreenW_H() {
        // 40 pixels are taken off the display height, so center keeps the bottom edge 40 pixels
        // above the full display height.
        screenHeight = getResources().getDisplayMetrics().heightPixels - 40;
        screenWidth = getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * Returns the current text; a value that setText routed into the hint is not returned here.
     */
    public String getOne() {
        return tvPictureTagLabel.getText().toString();
    }

    public String getTwo() {
        return tvPictureTagLabe2.getText().toString();
    }

    public String getThree() {
        return tvPictureTagLabe3.getText().toString();
    }

    protected void initViews() {
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        // Attaching to this layout makes the inflated views children of the tag, which is why
        // findViewById on this view finds them right after.
        layoutInflater.inflate(R.layout.picturetagview, this, true);
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        tvPictureTagLabel = (TextView) findViewById(R.id.tvPictureTagLabel);
        tvPictureTagLabe2 = (TextView) findViewById(R.id.tvPictureTagLabe2);
        tvPictureTagLabe3 = (TextView) findViewById(R.id.tvPictureTagLabe3);
        loTag = findViewById(R.id.loTag);
        left_head_layout = (LinearLayout) findViewById(R.id.left_head_layout);
        right_head_layout = (LinearLayout) findViewById(R.id.right_head_layout);
        left_head_circleView = (CircleView) findViewById(R.id.left_head_circleView);
        right_head_circleView = (CircleView) findViewById(R.id.right_head_circleView);
        mVibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
    }

    /**
     * An argument equal to its field's default label becomes the hint and leaves the current text
     * as it was; any other value becomes the text. A null argument throws NullPointerException,
     * since equals is called on it.
     */
    public void setText(String text, String text2, String text3) {
        if (text.equals("截面尺寸")) {
            tvPictureTagLabel.setHint(text);
        } else {
            tvPictureTagLabel.setText(text);
        }
        if (text2.equals("平整度")) {
            tvPictureTagLabe2.setHint(text2);
        } else {
            tvPictureTagLabe2.setText(text2);
        }
        if (text3.equals("垂直度")) {
            tvPictureTagLabe3.setHint(text3);
        } else {
            tvPictureTagLabe3.setText(text3);
        }
    }

    protected void initEvents() {
        setOnTouchListener(this);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    private void directionChange(int color) {
        switch (direction) {
            case Left:
                right_head_layout.setVisibility(View.GONE);
                left_head_circleView.setFillColor(color);
                break;
            case Right:
                left_head_layout.setVisibility(View.GONE);
                right_head_circleView.setFillColor(color);
                break;
        }
    }

    /**
     * Raw screen coordinates: x1 and y1 from the last down seen by delDrag, x2 and y2 from the
     * last up.
     */
    float x1;
    float x2;
    float y1;
    float y2;

    /**
     * onclickFlag is cleared when delDrag fires a long press so the following release is not also
     * a tap; moveFlag stays true until a long press fires or the distance value reaches 15, and
     * only while it is true can delDrag fire a long press.
     */
    private boolean onclickFlag = true;
    private boolean moveFlag = true;
    private long indexTime = 0;
    private long nextTime = 0;

    /**
     * Second gesture path, fed by onTouchEvent: down records time and raw position, move either
     * fires the long press or drags, and up decides whether the gesture was a tap.
     */
    protected void delDrag(View view, MotionEvent event, int action) {
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                indexTime = System.currentTimeMillis();// index Time;
                Log.e("PicTagView ---> ", "delDrag: 按下");
                lastX = (int) event.getRawX();
                lastY = (int) event.getRawY();
                x1 = event.getRawX();
                y1 = event.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                nextTime = System.currentTimeMillis();// Move Time
                // Example: down at time 0 and a move at 1600 ms with moveFlag set fires the long
                // press once and skips the drag step for that event.
                if (moveFlag & (nextTime - indexTime > 1500)) {
                    longClickCallBack.longClickCallBack(this);
                    moveFlag = false;
                    onclickFlag = false;
                    return;
                } else {
                    double distance = Math.sqrt(Math.abs(x1 - event.getRawX()) * Math.abs(x1 - x2) + Math.abs(y1 - event.getRawY()) * Math.abs(y1 - y2));
                    if (distance >= 15) {
                        moveFlag = false;
                    }
                    Log.e("PicTagView --->", "delDrag: distance = " + distance);
                    Log.e("PicTagView ---> ", "delDrag: 移动");
                    int dx = (int) event.getRawX() - lastX;
                    int dy = (int) event.getRawY() - lastY;
                    // Only a grab in the CENTER band moves the view; an edge or corner grab puts
                    // it back at the bounds captured on down.
                    switch (dragDirection) {
                        case CENTER:
                            center(view, dx, dy);
                            break;
                    }
                    if (dragDirection != CENTER) {
                        view.layout(oriLeft, oriTop, oriRight, oriBottom);
                        if (onMoveListener != null) {
                            onMoveListener.onScale(this, oriLeft, oriTop, oriRight, oriBottom);
                        }
                    }
                    // Keeping the latest position makes each next dx and dy incremental, so the
                    // view follows the finger instead of adding up the total offset again.
                    lastX = (int) event.getRawX();
                    lastY = (int) event.getRawY();
                }
                break;
            case MotionEvent.ACTION_UP:
                moveFlag = true;
                dragDirection = 0;
                x2 = event.getRawX();
                y2 = event.getRawY();
                // Example: down at (100, 200) and up at (106, 208) gives sqrt(36 + 64) = 10, under
                // 15, so it counts as a tap unless a long press already fired.
                double tapDistance = Math.sqrt(Math.abs(x1 - x2) * Math.abs(x1 - x2) + Math.abs(y1 - y2) * Math.abs(y1 - y2));
                Log.i("i", "x1 - x2>>>>>>" + tapDistance);
                if (tapDistance < 15) {
                    if (onclickFlag) {
                        callBack.onClick(this);
                    }
                }
                onclickFlag = true;
                moveFlag = true;
                break;
        }

    }

    /**
     * Shifts the view by the finger delta, clamped so it stays within offset of the screen bounds,
     * then reports the new top-left corner.
     */
    private void center(View view, int dx, int dy) {
        int left = view.getLeft() + dx;
        int top = view.getTop() + dy;
        int right = view.getRight() + dx;
        int bottom = view.getBottom() + dy;
        // Example with screenWidth 1080 and a 200-wide view: a proposed right of 1150 is clamped
        // to 1080 and left becomes 880, keeping the width.
        if (left < -offset) {
            left = -offset;
            right = left + view.getWidth();
        }
        if (right > screenWidth + offset) {
            right = screenWidth + offset;
            left = right - view.getWidth();
        }
        if (top < -offset) {
            top = -offset;
            bottom = top + view.getHeight();
        }
        if (bottom > screenHeight + offset) {
            bottom = screenHeight + offset;
            top = bottom - view.getHeight();
        }
        view.layout(left, top, right, bottom);
        if (onMoveListener != null) {
            onMoveListener.onMoved(left, top);
        }
    }

    protected int lastY;
    protected int lastX;
    /**
     * Down time and down position relative to the view, recorded by dispatchTouchEvent.
     */
    private long downTime;
    private float downY, downX;
    /**
     * Grab area from getDirection, set on down and reset to 0 on up, a value that matches none of
     * the constants.
     */
    private int dragDirection;
    /**
     * Bounds captured on down in onTouchEvent, and refreshed on each move in dispatchTouchEvent
     * when a move listener is set.
     */
    private int oriBottom;
    private int oriLeft;
    private int oriTop;
    private int oriRight;
    /**
     * How far center lets the view pass the screen bounds; at 0 it stays fully inside.
     */
    private int offset = 0;
    /**
     * True from a down until any move, so only a release with no move events in between is a tap.
     */
    private boolean isTap = false;

    /**
     * x and y are relative to the view; corners are tested before edges, and anything outside the
     * 40-pixel bands is CENTER. For a 300 by 100 tag, (290, 50) is 10 from the right edge and 50
     * from top and bottom, so it yields RIGHT, while (150, 50) yields CENTER.
     */
    protected int getDirection(View view, int x, int y) {
        int left = view.getLeft();
        int right = view.getRight();
        int bottom = view.getBottom();
        int top = view.getTop();
        if (x < 40 && y < 40) {
            return LEFT_TOP;
        }
        if (y < 40 && (right - left - x) < 40) {
            return RIGHT_TOP;
        }
        if (x < 40 && (bottom - top - y) < 40) {
            return LEFT_BOTTOM;
        }
        if ((right - left - x) < 40 && (bottom - top - y) < 40) {
            return RIGHT_BOTTOM;
        }
        if (x < 40) {
            return LEFT;
        }
        if (y < 40) {
            return TOP;
        }
        if ((right - left - x) < 40) {
            return RIGHT;
        }
        if ((bottom - top - y) < 40) {
            return BOTTOM;
        }
        return CENTER;
    }

    /**
     * RIGHT_TOP 18 RIGHT_BOTTOM 20 LEFT_BOTTOM 19 TOP 21 LEFT 22 BOTTOM 23
     * RIGHT 24 CENTER 25
     *
     */
    private static final int LEFT_TOP = 17;
    private static final int RIGHT_TOP = 18;
    private static final int LEFT_BOTTOM = 19;
    private static final int RIGHT_BOTTOM = 20;
    private static final int LEFT = 22;
    private static final int TOP = 21;
    private static final int RIGHT = 24;
    private static final int BOTTOM = 23;
    private static final int CENTER = 25;
    /**
     * Hold time in milliseconds before runnable fires from dispatchTouchEvent; delDrag uses its
     * own 1500 ms threshold instead.
     */
    private int longClickTime = 1000;
    private boolean delFlag = false;

    /**
     * Captures the starting bounds, raw position and grab area on down before delDrag sees the
     * event, and consumes every event.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                oriLeft = getLeft();
                oriRight = getRight();
                oriTop = getTop();
                oriBottom = getBottom();
                lastY = (int) event.getRawY();
                lastX = (int) event.getRawX();
                dragDirection = getDirection(this, (int) event.getX(), (int) event.getY());
                break;
        }
        delDrag(this, event, action);
        invalidate();
        return true;
    }

    /**
     * Caches the measured size for dragging and passes it to the measure listener after every
     * pass.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        this.width = this.getMeasuredWidth();
        this.height = this.getMeasuredHeight();
        if (onMeasureListener != null) {
            this.onMeasureListener.onMeasure(this.width, this.height);
        }
    }

    /**
     * Posted on each down with a delay of longClickTime and removed on any move, cancel or short
     * release, so it runs only when the finger is held still long enough.
     */
    Runnable runnable = new Runnable() {
        public void run() {
            mVibrator.vibrate(50);
            if (longClickCallBack != null) {
                longClickCallBack.longClickCallBack(PictureTagView.this);
            }
        }
    };

    /**
     * Handles every event here and returns true without passing it on: down arms the long press,
     * move drags, up reports a tap.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                isTap = true;
                downTime = System.currentTimeMillis();//down  Time
                postDelayed(runnable, longClickTime);
                downX = event.getX();
                downY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                removeCallbacks(runnable);
                // Offset from the down point in view coordinates; after the view moves by it the
                // finger is back at the same local spot, e.g. down at local x 10, finger at 15,
                // the view shifts 5 right and the next event reads 10 again.
                float x = (event.getX() - downX);
                float y = (event.getY() - downY);
                int left = (int) (getLeft() + x);
                int right = (left + width);
                int top = (int) (getTop() + y);
                int bottom = (top + height);
                layout(left, top, right, bottom);
                if (onMoveListener != null) {
                    oriLeft = getLeft();
                    oriRight = getRight();
                    oriTop = getTop();
                    oriBottom = getBottom();
                    onMoveListener.onScale(this, oriLeft, oriTop, oriRight, oriBottom);
                }
                isTap = false;
                break;
            case MotionEvent.ACTION_CANCEL:
                removeCallbacks(runnable);
                break;
            case MotionEvent.ACTION_UP:
                if (isTap) {
                    long pressDuration = System.currentTimeMillis() - downTime;
                    // A press longer than longClickTime has already run runnable, so the release
                    // is consumed with no click.
                    if (pressDuration > longClickTime) {
                        return true;
                    }
                    removeCallbacks(runnable);
                    if (callBack != null) {
                        callBack.onClick(this);
                    }
                }
                break;
        }
        return true;
    }

    /**
     * Registered by initEvents; returning false leaves the event unconsumed by the listener.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return false;
    }
}
