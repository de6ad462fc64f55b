/*
 * Shows a photo in a PhotoView and lets the user tap it to drop PictureTagView markers, storing
 * each marker's anchor as a fraction of the displayed image rectangle. Every PhotoView matrix
 * change records the current image rect in tempRectF, keeps the first one in startRectF, and
 * re-lays out all markers from their fractions so they follow zoom and pan. Dragging a marker
 * writes new fractions back into its RectBean tag. addMarkIcon maps each marker into bitmap
 * pixels, draws a MarkFinalView there and saves the merged bitmap.
 */
package com.example.Assistant.modules.Application.appModule.measuring.view.view;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.example.Assistant.modules.Application.appModule.measuring.model.bean.MeasuringPointBean;
import com.example.Assistant.modules.Application.appModule.measuring.view.util.HouseType;
import com.example.Assistant.modules.Application.appModule.measuring.view.util.PhotoAddWatermark;
import com.github.chrisbanes.photoview.OnMatrixChangedListener;
import com.github.chrisbanes.photoview.OnPhotoTapListener;
import com.github.chrisbanes.photoview.PhotoView;
import com.obderix.paint.PictureTagView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Description: 一个layout 包含一个 photoview
 * 监听图片拖动改变 rectF
 */

public class ImageDragRectLayout extends FrameLayout implements View.OnClickListener, PictureTagView.MarkClickCallBack,
        PictureTagView.OnLongClickCallBack
{
    private static final String TAG = ImageDragRectLayout.class.getSimpleName();


    /**
     * Id for the next marker's RectBean; it is resynced to iconList.size() before each add, so it
     * equals the marker's index in iconList, which showQueryDialog relies on.
     */
    private int id = 0;
    public PhotoView photoView;
    /**
     * Measured size of the marker most recently created in onPhotoTap.
     */
    int width = 0;
    int height = 0;
    /**
     * -1 means not yet captured; the first matrix change stores the PhotoView's measured size
     * here.
     */
    int imageViewWidth = -1;
    int imageViewHeight = -1;
    List<PictureTagView> iconList = new ArrayList<>();
    /**
     * startRectF is the image rect from the first matrix change and is never replaced; tempRectF
     * holds the rect object passed to the latest callback, not a copy.
     */
    RectF startRectF;
    RectF tempRectF;
    private float scale;
    /**
     * Supplementary zoom/pan matrix captured on each tap; onLayout reapplies it so that adding a
     * marker view does not reset the PhotoView.
     */
    private Matrix photoViewMatrix;
    /**
     * 是否可以添加点
     */
    private boolean isCanAdd = true;
    /**
     * Supplies marker color and type; taps add nothing while this is null.
     */
    private HouseType.HouseTypeBean houseType;
    AlertDialog.Builder builder;


    /**
     * 回调  生成最终标注图片时调用
     */
    public interface AddMarkCallBack
    {
        void addFinal(ImageDragRectLayout layout);
    }

    /**
     * Called without a null check in createIconPicture, so it must be set before that call.
     */
    private AddMarkCallBack callBack;

    /**
     * Called without a null check in onClick, so it must be set before a marker click reaches this
     * layout.
     */
    private OnIconClickListener onIconClickListener;

    public void setCallBack(AddMarkCallBack callBack)
    {
        this.callBack = callBack;
    }

    public void setOnIconClickListener(OnIconClickListener onIconClickListener)
    {
        this.onIconClickListener = onIconClickListener;
    }

    @Override
    public void longClickCallBack(final PictureTagView view)
    {
        Log.e(TAG, "longClickCallBack: 长按删除");
        // 询问是否删除

        showQueryDialog(view);


    }

    /**
     * 询问是否删除标注
     */
    private void showQueryDialog(final PictureTagView view)
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle("提示");
        builder.setMessage("是否删除标注");
        builder.setNegativeButton("取消", null);
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener()
        {
            public void onClick(DialogInterface dialog, int which)
            {
                // The tag id indexes iconList. The view leaves the layout but stays in iconList
                // with its delete flag set, so later markers keep their indexes and iconLayput
                // skips it.
                RectBean tag = (RectBean) view.getTag();
                ImageDragRectLayout.this.removeView(view);

                iconList.get(tag.id).setDelFlag(true);
            }
        });
        builder.show();
    }

    /**
     * 引导点的 size
     */
    public class RectBean
    {


        // 用于计算缩放后的新的Xy
        int id;
        // 比例 摩擦大小 = right-left
        float sx;
        float sy;
        /**
         * Marker size in pixels; width is refreshed by the marker's onMeasure callback, while
         * height keeps the value measured at creation.
         */
        int width;
        int height;


        private RectBean(int id, float sx, float sy, int width, int height)
        {
            this.id = id;
            this.sx = sx;
            this.sy = sy;
            this.width = width;
            this.height = height;

        }
    }

    public ImageDragRectLayout(Context context)
    {
        this(context, null);
    }

    public ImageDragRectLayout(Context context, AttributeSet attrs)
    {
        this(context, attrs, 0);
    }

    public ImageDragRectLayout(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public void setHouseType(HouseType.HouseTypeBean houseType)
    {
        this.houseType = houseType;
    }

    /**
     * 根据Rectf 对 汇总图片上的 点 进行重新布局
     */
    public void iconLayput(RectF rectF, boolean move)
    {
        // Each marker's anchor is rect origin plus its fraction times the rect size. For example,
        // left 100, right 500 and sx 0.25 give an anchor x of 100 + 0.25 * 400 = 200. Vertically
        // the marker is centred on the anchor.
        if (iconList != null && iconList.size() > 0)
        {
            for (final PictureTagView icon : iconList)
            {
                //因为在同一个布局中进行布局 ，移除了的点无法删除
                if (icon.isDelFlag())
                {
                    continue;
                }


                RectBean rectBean = (RectBean) icon.getTag();

                float widthRect = rectF.right - rectF.left;
                float heightRect = rectF.bottom - rectF.top;

                float left = rectBean.sx * widthRect;
                float top = rectBean.sy * heightRect;

                int iconLeft = 0;
                int iconTop = 0;
                int iconRight = 0;
                int iconBottom = 0;

                // Right puts the marker's right edge on the anchor and Left puts its left edge
                // there; any other direction leaves all four bounds at 0.
                switch (icon.direction)
                {
                    case Right:
                        iconLeft = (int) (rectF.left + left) - rectBean.width;
                        iconTop = (int) (rectF.top + top) - rectBean.height / 2;
                        iconRight = iconLeft + rectBean.width;
                        iconBottom = iconTop + rectBean.height;
                        break;
                    case Left:
                        iconLeft = (int) (rectF.left + left);
                        iconTop = (int) (rectF.top + top) - rectBean.height / 2;
                        iconRight = iconLeft + rectBean.width;
                        iconBottom = iconTop + rectBean.height;
                        break;
                }
                // When moving, layout() repositions the view at once and invalidate redraws it;
                // otherwise only the bounds are set, which addMarkIcon then reads through getLeft
                // and getTop.
                if (move)
                {
                    icon.layout(iconLeft, iconTop, iconRight, iconBottom);
                    icon.invalidate();
                    continue;
                }
                icon.setLeft(iconLeft);
                icon.setTop(iconTop);
                icon.setRight(iconRight);
                icon.setBottom(iconBottom);

            }
        }
    }

    public class RotateTransformation extends BitmapTransformation
    {
        /**
         * Rotates the whole bitmap by this angle using a filtered createBitmap; setImage always
         * passes 0.
         */
        private float rotateRotationAngle = 0f;

        public RotateTransformation(Context context, float rotateRotationAngle)
        {
            super(context);

            this.rotateRotationAngle = rotateRotationAngle;
        }

        @Override
        protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight)
        {
            Matrix matrix = new Matrix();

            matrix.postRotate(rotateRotationAngle);

            return Bitmap.createBitmap(toTransform, 0, 0, toTransform.getWidth(), toTransform.getHeight(), matrix, true);
        }

        @Override
        public String getId()
        {
            // The cache key includes the angle, so results for different angles are kept apart.
            return "rotate" + rotateRotationAngle;
        }
    }

    /**
     * 初始化视图
     */
    void initView(Context context)
    {
        photoView = new PhotoView(context);
        // FIT_CENTER makes the first matrix callback report the whole image fitted inside the
        // view, which becomes startRectF.
        photoView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        LayoutParams layoutParams = new LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT
        );
        this.addView(photoView, layoutParams);
        // Keeps the marker positions tied to the image while it is zoomed or panned.
        photoView.setOnMatrixChangeListener(new OnMatrixChangedListener()
        {
            @Override
            public void onMatrixChanged(final RectF rect)
            {
                //布局测量的大小
                if (imageViewWidth == -1)
                {
                    imageViewWidth = photoView.getMeasuredWidth();
                    imageViewHeight = photoView.getMeasuredHeight();
                }
                if (startRectF == null)
                {
                    //只执行一次
                    startRectF = new RectF(rect.left, rect.top, rect.right, rect.bottom);
                }

                tempRectF = rect;
                //重新布局点击点
                iconLayput(rect, true);
            }
        });
        photoView.setOnPhotoTapListener(new OnPhotoTapListener()
        {
            @Override
            public void onPhotoTap(ImageView view, float x, float y)
            {


                // While adding is disabled, taps on the photo do nothing.
                if (isCanAdd)
                {
                    if (houseType == null)
                    {
                        return;
                    }
                    if (iconList != null && iconList.size() > 0)
                    {
                        // Resync so the new marker's id is its index in iconList, including
                        // markers flagged as deleted.
                        id = iconList.size();
                    }

                    // Copies the current rect so the fractions below use a fixed snapshot.
                    RectF rectF = new RectF(tempRectF.left, tempRectF.top, tempRectF.right, tempRectF.bottom);

                    // downX comes from dispatchTouchEvent in layout pixels. A tap left of the
                    // image's horizontal centre opens Left, otherwise Right; e.g. rect 0..600
                    // gives a half-width of 300, so downX 200 yields Left.
                    final PictureTagView icon = new PictureTagView(getContext(), (tempRectF.right - tempRectF.left) / 2 >
                            (downX - tempRectF.left) ? PictureTagView.Direction.Left : PictureTagView.Direction.Right,
                            houseType.getColor(), houseType.getType());
                    icon.setOnMeasureListener(new PictureTagView.OnMeasureListener()
                    {
                        @Override
                        public void onMeasure(int width, int height)
                        {
                            RectBean rectBean = (RectBean) icon.getTag();
                            if (rectBean != null)
                            {
                                rectBean.width = width;
                            }
                        }
                    });
                    // Unspecified specs give the marker's natural size before it is added to the
                    // layout.
                    icon.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec
                            .makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));

                    width = icon.getMeasuredWidth();
                    height = icon.getMeasuredHeight();
                    // x、y 已是图片内的比例坐标，纵向减去半个标注高度的比例
                    float scaleValueW = x - 0 / (rectF.right - rectF.left);
                    // height / 2 uses integer division first; e.g. height 41 gives 20, and with a
                    // rect height of 800 this subtracts 0.025 from y.
                    float scaleValueH = y - height / 2 / (rectF.bottom - rectF.top);

                    RectBean rectBean = new RectBean(id, scaleValueW, scaleValueH, width, height);

                    if (photoViewMatrix == null)
                    {
                        photoViewMatrix = new Matrix();
                    }
                    // Captured before addView so the layout pass it triggers restores the current
                    // zoom and pan in onLayout.
                    photoView.getSuppMatrix(photoViewMatrix);
                    icon.setTag(rectBean);
                    icon.setLongClickCallBack(ImageDragRectLayout.this);
                    icon.setCallBack(ImageDragRectLayout.this);
                    // onScale receives the dragged marker's new bounds and converts them back into
                    // fractions of tempRectF.
                    icon.setOnMoveListener(new PictureTagView.OnMoveListener()
                    {
                        @Override
                        public void onScale(View v, int l, int t, int r, int b)
                        {
                            RectBean rectBean = (RectBean) v.getTag();
                            PictureTagView pictureTagView = (PictureTagView) v;

                            // Top fraction plus half the height fraction puts sy at the marker's
                            // vertical centre; e.g. top 380 in a rect 100..900 with height 40
                            // gives 0.35 + 0.025 = 0.375.
                            float hv = (t - tempRectF.top) / (tempRectF.bottom - tempRectF.top);
                            float hvMax = rectBean.height / 2 / (tempRectF.bottom - tempRectF.top);
                            rectBean.sy = hv + hvMax;

                            //更新缩放距离比例
                            switch (pictureTagView.direction)
                            {
                                case Left:

                                    // Left markers anchor on their left edge.
                                    rectBean.sx = (l - tempRectF.left) / (tempRectF.right - tempRectF.left);

                                    break;
                                case Right:
                                    float wvr = (l - tempRectF.left) / (tempRectF.right - tempRectF.left);
                                    // Right markers anchor on their right edge, so the width
                                    // fraction is added to the left-edge fraction.
                                    rectBean.sx = wvr + rectBean.width / (tempRectF.right - tempRectF.left);

                                    break;
                            }
                        }

                        @Override
                        public void onMoved(float l, float t)
                        {

                        }

                        @Override
                        public void onActionUp()
                        {

                        }
                    });

                    // The view is added before the list entry, and id is advanced afterwards,
                    // keeping the id equal to the list index.
                    addView(icon);
                    iconList.add(icon);

                    id++;
                }
            }
        });
    }

    private float downX;

    /**
     * Records the x of each down event before children handle it, because onPhotoTap only receives
     * image-relative fractions, not layout pixels.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev)
    {
        int action = ev.getAction();
        if (action == MotionEvent.ACTION_DOWN)
        {

            downX = ev.getX();

        }

        return super.dispatchTouchEvent(ev);

    }

    @Override
    public void onClick(View v)
    {
        RectBean tag = (RectBean) v.getTag();

        onIconClickListener.onIconClick(v);
    }


    /**
     * 使用下面方法 图片旋转的角度不会改变 （ 赋给 他上一次的角度）
     */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom)
    {
        // Children are laid out first; the captured matrix is then put back so relayouts keep the
        // last zoom and pan.
        super.onLayout(changed, left, top, right, bottom);

        if (photoViewMatrix != null)
        {
            photoView.setDisplayMatrix(photoViewMatrix);
        }

    }

    public interface OnIconClickListener
    {
        void onIconClick(View v);
    }


    public void setImage(String url)
    {
        // Memory and disk caches are skipped, so each call loads the url again.
        Glide.with(getContext())
                .load(url)
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .transform(new RotateTransformation(getContext(), 0))
                .into(photoView);
    }

    public void setImage(final Bitmap bitmap)
    {
        // Posted to the main looper, so this may be called from any thread. scale is bitmap height
        // over view height, e.g. 3000 / 1000 = 3, and is passed to each MarkFinalView.
        Handler handler = new Handler(getContext().getMainLooper());
        handler.post(new Runnable()
        {
            @Override
            public void run()
            {
                photoView.setImageBitmap(bitmap);
                Log.e("getHeight", bitmap.getHeight() + "");
                Log.e("photoView", photoView.getHeight() + "");
                scale = (float) bitmap.getHeight() / photoView.getHeight();
                Log.e("scale=", scale + "");
            }
        });
    }
    //进行建议模型   将 标注的点都移除


    public void removeViews()
    {
        if (iconList != null && iconList.size() > 0)
        {
            // Removes every view, including ones already flagged as deleted.
            for (PictureTagView view : iconList)
            {
                removeView(view);

            }
            // This empties the list after the views are removed and restarts the ids at 0, so
            // they match the list indexes again.
            iconList.clear();
            id = 0;
        }

    }

    /**
     * 设置是否可以添加点
     */

    public void setIsCanAdd(boolean isCanAdd)
    {
        // When false, onPhotoTap adds no markers.
        this.isCanAdd = isCanAdd;
    }

    public List<PictureTagView> getIconList()
    {
        // Returns the live list, not a copy.
        return iconList;
    }

    // 添加所有引导点 添加之前都需要重新布局

    public String addMarkIcon(Bitmap bitmap, String[] numbers, List<MeasuringPointBean> verticalBeans,
                              List<MeasuringPointBean> flatnessBeans,
                              List<MeasuringPointBean> sectionBeans, List<PictureTagView> iconList)
            throws IOException
    {
        //重新布局
        iconLayput(startRectF, false);
        // The preceding relayout puts markers against startRectF via the bounds setters, so the
        // getLeft and getTop calls below read unzoomed positions. The layout params reset is
        // posted, so from the main thread it runs after this method returns.
        Handler handler = new Handler(getContext().getMainLooper());
        handler.post(new Runnable()
        {
            @Override
            public void run()
            {
                photoView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            }
        });
        // Each pass replaces finaBitmap with the merged result, so the marks accumulate.
        Bitmap finaBitmap = bitmap;
        // The bean lists and numbers are read by the same index i, so each needs at least
        // iconList.size() entries. The iconList parameter hides the field here.
        for (int i = 0; i < iconList.size(); i++)
        {

            PictureTagView pictureTagView = iconList.get(i);

            //2.计算标签大小
            RectBean rectBean = (RectBean) pictureTagView.getTag();

            //初始化 标注 大小
            MarkFinalView markFinalView = new MarkFinalView(getContext(), scale, sectionBeans.get
                    (i),
                    flatnessBeans.get(i), verticalBeans.get(i), pictureTagView.direction, numbers[i],
                    pictureTagView.getColor());

            markFinalView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec
                    .makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));

            // Natural size of the final mark, used to centre or align it in bitmap pixels.
            int width = markFinalView.getMeasuredWidth();

            int height = markFinalView.getMeasuredHeight();
            //3.  垂直方向 上下文字 居中显示  （TexOne ～ TextFour ）

            float left = 0;
            // Marker top plus half its height gives the anchor, which is scaled into the bitmap
            // and then raised by half the mark's height. For example, a top of 480 in a rect
            // 100..900 with marker height 40 gives 400 / 800 * 3000 = 1500, minus 30 for a mark 60
            // high, which is 1470.
            float top = (pictureTagView.getTop() - startRectF.top + rectBean.height / 2) / (startRectF.bottom -
                    startRectF.top) * finaBitmap.getHeight()
                    - height / 2;
            switch (pictureTagView.direction)
            {
                case Left:

                    // Left marks start at the anchor's bitmap x.
                    left = (pictureTagView.getLeft() - startRectF.left)
                            / (startRectF.right - startRectF.left) * finaBitmap.getWidth();

                    break;
                case Right:

                    // Right marks are shifted by their own width so they end at the anchor's
                    // bitmap x.
                    left = (pictureTagView.getLeft() - startRectF.left +
                            rectBean.width)
                            / (startRectF.right - startRectF.left) * finaBitmap.getWidth() - width;

                    break;
            }

            // Renders the measured mark view into a bitmap of its measured size and overlays it at
            // left, top.
            Bitmap textIconBitmap = PhotoAddWatermark.convertViewToBitmap(markFinalView, width, height);

            finaBitmap = PhotoAddWatermark.mergeBitmap2(finaBitmap, textIconBitmap, left, top);
        }

        // Saves at quality 100 and returns the string that saveMypic produces.
        return PhotoAddWatermark.saveMypic(finaBitmap, 100);
    }

    public void createIconPicture()
    {
        // Hands this layout to the registered callBack, which builds the final marked picture.
        callBack.addFinal(ImageDragRectLayout.this);
    }


}
