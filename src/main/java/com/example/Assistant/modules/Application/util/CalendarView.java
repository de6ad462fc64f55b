/*
 * Builds a month grid of 42 day cells, six weeks starting on Sunday, as nested LinearLayouts, and
 * lets the user page between months and pick one day. Setters only store parsed dates; nothing
 * appears until init(), which defaults the shown month to today's and calls build. A month turn or
 * a tap changes state and rebuilds the whole grid before notifying the listener.
 */
package com.example.Assistant.modules.Application.util;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.Assistant.modules.Application.util.listener.OnPagerChangeListener;
import com.example.Assistant.modules.Application.util.listener.OnSingleChooseListener;

import java.util.Calendar;

/**
 * 月历：6 行 7 列的日期格子，可翻月、单选日期
 * 日期字符串格式：月 "2024.3"，日 "2024.3.15"
 */
public class CalendarView extends LinearLayout {

    private static final int COLOR_SELECTED = Color.rgb(35, 138, 249);

    //可翻到的起止月份
    private int[] startMonth = {1900, 1};
    /**
     * Paging limits as {year, month}; turn refuses to move outside them.
     */
    private int[] endMonth = {2049, 12};
    //可选的起止日期
    private int[] disableStart;
    /**
     * Both must be set for the limit to apply; if either is null, every day of the shown month is
     * selectable.
     */
    private int[] disableEnd;
    //当前显示的年月
    private int[] showMonth;
    //选中的日期
    private int[] singleDate;

    private OnPagerChangeListener pagerChangeListener;
    private OnSingleChooseListener singleChooseListener;

    public CalendarView(Context context) {
        this(context, null);
    }

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    /**
     * Takes "yyyy.M" strings such as "2024.3"; only their year and month are compared.
     */
    public CalendarView setStartEndDate(String start, String end) {
        startMonth = parse(start);
        endMonth = parse(end);
        return this;
    }

    /**
     * Bounds are inclusive. A month-only bound like "2024.3" counts as the first of that month, so
     * as an end it allows nothing after 1 March 2024.
     */
    public CalendarView setDisableStartEndDate(String start, String end) {
        disableStart = parse(start);
        disableEnd = parse(end);
        return this;
    }

    public CalendarView setInitDate(String date) {
        showMonth = parse(date);
        return this;
    }

    /**
     * Needs all three parts, as in "2024.3.15"; a month-only string stores two parts and
     * highlights no cell.
     */
    public CalendarView setSingleDate(String date) {
        singleDate = parse(date);
        return this;
    }

    public void init() {
        if (showMonth == null) {
            int[] c = CalendarUtil.getCurrentDate();
            showMonth = new int[]{c[0], c[1]};
        }
        build();
    }

    public void setOnPagerChangeListener(OnPagerChangeListener listener) {
        this.pagerChangeListener = listener;
    }

    public void setOnSingleChooseListener(OnSingleChooseListener listener) {
        this.singleChooseListener = listener;
    }

    public void lastMonth() {
        turn(-1);
    }

    public void nextMonth() {
        turn(1);
    }

    private void turn(int step) {
        int y = showMonth[0];
        int m = showMonth[1] + step;
        // Wraps months 0 and 13 across the year: from {2024, 1}, step -1 gives {2023, 12}.
        if (m == 0) {
            y--;
            m = 12;
        } else if (m == 13) {
            y++;
            m = 1;
        }
        // Months are compared as year*12+month. For example, 2023*12+12 = 24288 is checked against
        // the start {1900, 1}, which is 22801. Out of range leaves the grid and listener
        // untouched.
        if (y * 12 + m < startMonth[0] * 12 + startMonth[1] || y * 12 + m > endMonth[0] * 12 + endMonth[1]) {
            return;
        }
        showMonth = new int[]{y, m};
        build();
        if (pagerChangeListener != null) {
            pagerChangeListener.onPagerChanged(new int[]{y, m, 1});
        }
    }

    private void build() {
        removeAllViews();
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(showMonth[0], showMonth[1] - 1, 1);
        //从本月 1 日所在周的周日开始
        c.add(Calendar.DAY_OF_MONTH, 1 - c.get(Calendar.DAY_OF_WEEK));
        for (int row = 0; row < 6; row++) {
            LinearLayout line = new LinearLayout(getContext());
            line.setOrientation(HORIZONTAL);
            for (int col = 0; col < 7; col++) {
                int[] solar = {c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH)};
                int type = compareMonth(solar, showMonth) < 0 ? 0 : compareMonth(solar, showMonth) > 0 ? 2 : 1;
                line.addView(cell(new DateBean(solar, type)), new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
                c.add(Calendar.DAY_OF_MONTH, 1);
            }
            addView(line, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
    }

    private TextView cell(final DateBean date) {
        TextView tv = new TextView(getContext());
        tv.setGravity(Gravity.CENTER);
        tv.setPadding(0, 16, 0, 16);
        tv.setText(String.valueOf(date.getSolar()[2]));
        // Only days of the shown month inside the selectable range are enabled; disabled cells are
        // grey and do not fire the click.
        boolean enabled = date.getType() == 1 && inDisableRange(date.getSolar());
        boolean selected = singleDate != null && singleDate.length == 3 && same(singleDate, date.getSolar());
        tv.setTextColor(selected ? Color.WHITE : enabled ? Color.BLACK : Color.LTGRAY);
        if (selected) {
            tv.setBackgroundColor(COLOR_SELECTED);
        }
        tv.setTag(date);
        tv.setEnabled(enabled);
        tv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stores the tapped day and rebuilds before the listener runs, so the grid is
                // already highlighted when the listener is called.
                singleDate = date.getSolar();
                build();
                if (singleChooseListener != null) {
                    singleChooseListener.onSingleChoose(v, date);
                }
            }
        });
        return tv;
    }

    private boolean inDisableRange(int[] d) {
        if (disableStart == null || disableEnd == null) {
            return true;
        }
        int v = key(d);
        return v >= key(disableStart) && v <= key(disableEnd);
    }

    private static int compareMonth(int[] d, int[] month) {
        return (d[0] * 12 + d[1]) - (month[0] * 12 + month[1]);
    }

    private static boolean same(int[] a, int[] b) {
        return a[0] == b[0] && a[1] == b[1] && a[2] == b[2];
    }

    private static int key(int[] d) {
        // Packs a date into one comparable number, for example 2024.3.15 becomes 20240315; a
        // two-part month uses day 1.
        return d[0] * 10000 + d[1] * 100 + (d.length > 2 ? d[2] : 1);
    }

    private static int[] parse(String s) {
        // Splits on literal dots. A non-numeric part throws NumberFormatException, and a null
        // string throws before any split.
        String[] p = s.split("\\.");
        int[] r = new int[p.length];
        for (int i = 0; i < p.length; i++) {
            r[i] = Integer.parseInt(p[i].trim());
        }
        return r;
    }
}
