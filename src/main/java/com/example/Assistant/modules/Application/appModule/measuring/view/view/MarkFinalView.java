/*
 * A bordered label with a number and three measurement texts, plus one coloured circle on the left
 * or right, all sized by one scale factor. The constructor stores every argument before calling
 * initViews, because initViews reads all of them at once to inflate, fill, style and scale the
 * children. setScale is called later by the owner to size the whole view from a base width and
 * height.
 */
package com.example.Assistant.modules.Application.appModule.measuring.view.view;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.Assistant.R;
import com.example.Assistant.modules.Application.appModule.measuring.model.bean.MeasuringPointBean;
import com.example.Assistant.modules.Application.appModule.measuring.model.util.ScreenUtil;
import com.obderix.paint.PictureTagView;

public class MarkFinalView extends RelativeLayout {
    private TextView markNumber;
    private TextView mark_one;
    private TextView mark_two;
    private TextView mark_three;
    private CircleView leftMark;
    private CircleView rightMark;
    private Context context;
    public int width;
    public int height;
    private float scale;
    private MeasuringPointBean section1Bean;
    private MeasuringPointBean flatness1Bean;
    private MeasuringPointBean vertical1Bean;
    /**
     * Chooses which circle is shown: Left or Right shows that one and hides the other, and any
     * other value leaves both visible and uncoloured.
     */
    public PictureTagView.Direction direction;
    private int color;
    private String number;


    public MarkFinalView(Context context, float scale, MeasuringPointBean section1Bean,
                         MeasuringPointBean flatness1Bean,
                         MeasuringPointBean vertical1Bean,
                         PictureTagView.Direction direction, String number, int color) {
        super(context);
        this.context = context;
        this.scale = scale;
        this.section1Bean = section1Bean;
        this.flatness1Bean = flatness1Bean;
        this.vertical1Bean = vertical1Bean;
        this.direction = direction;
        this.color = color;
        this.number = number;
        initViews();

    }

    /**
     * Requires all three beans, their statuses and direction to be non-null, since each is
     * dereferenced here without a check.
     */
    protected void initViews() {
        View rootView = LayoutInflater.from(context).inflate(R.layout.mark_final, this, true);
        mark_one = (TextView) rootView.findViewById(R.id.mark_one);
        mark_two = (TextView) rootView.findViewById(R.id.mark_two);
        mark_three = (TextView) rootView.findViewById(R.id.mark_three);
        markNumber = (TextView) rootView.findViewById(R.id.mark_number);
        leftMark = (CircleView) rootView.findViewById(R.id.left_mark);
        rightMark = (CircleView) rootView.findViewById(R.id.right_mark);

        mark_one.setText(section1Bean.getMeasuring());
        mark_two.setText(flatness1Bean.getMeasuring());
        mark_three.setText(vertical1Bean.getMeasuring());
        markNumber.setText(number);
        // A status of exactly "0" gives that text a border background; any other status keeps the
        // layout's default background.
        if (section1Bean.getStatus().equals("0")) {
            mark_one.setBackgroundResource(R.drawable.text_border);
        }
        if (flatness1Bean.getStatus().equals("0")) {
            mark_two.setBackgroundResource(R.drawable.text_border);
        }
        if (vertical1Bean.getStatus().equals("0")) {
            mark_three.setBackgroundResource(R.drawable.text_border);
        }
        switch (direction) {
            case Left:
                leftMark.setFillColor(color);
                rightMark.setVisibility(View.GONE);
                break;
            case Right:
                rightMark.setFillColor(color);
                leftMark.setVisibility(View.GONE);
                break;
            default:
                break;
        }

        // getTextSize returns pixels, so the size is set back in pixels to avoid a second unit
        // conversion; a 14px text with scale 1.5 becomes 21px. Scaling here runs once, so calling
        // initViews again would scale the text a second time.
        markNumber.setTextSize(TypedValue.COMPLEX_UNIT_PX, markNumber.getTextSize() * scale);
        mark_one.setTextSize(TypedValue.COMPLEX_UNIT_PX, mark_one.getTextSize() * scale);
        mark_two.setTextSize(TypedValue.COMPLEX_UNIT_PX, mark_two.getTextSize() * scale);
        mark_three.setTextSize(TypedValue.COMPLEX_UNIT_PX, mark_three.getTextSize() * scale);
        // The value dip2px returns for 10 is used as each circle's diameter after scaling; if it
        // returns 20 and scale is 0.5, both circles get diameter 10.
        int radius = ScreenUtil.dip2px(getContext(), 10);
        leftMark.setDiameter((int) (radius * scale));
        rightMark.setDiameter((int) (radius * scale));
    }

    /**
     * Stores the scaled size in the public width and height so callers can read it; base 200×100
     * with scale 0.5 gives 100×50, which becomes this view's layout size.
     */
    public void setScale(int widthView, int heightView) {
        width = (int) (widthView * scale);
        height = (int) (heightView * scale);
        setLayoutParams(new RelativeLayout.LayoutParams(width, height));
        measureChildren(width, height);
    }

}
