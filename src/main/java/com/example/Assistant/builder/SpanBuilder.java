/*
 * Builds a SpannableString whose character ranges are drawn at fixed sp sizes. crate stores the
 * text, the Context and a new SpannableString in static fields and returns a fresh builder. Each
 * textSize call adds a size span to that shared string, and build returns it. Because the state is
 * static, all the textSize calls and the build call for one string must follow its crate call
 * before crate is called again.
 */
package com.example.Assistant.builder;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;

import com.example.Assistant.DisplayUtil;

public class SpanBuilder {
    private static Context context;
    private static String text;
    private static SpannableString spannableString;

    /**
     * Replaces the shared static state, so any builder obtained earlier now edits this new string
     * as well.
     */
    public static SpanBuilder crate(String text, Context context) {
        SpanBuilder.context = context;
        SpanBuilder.text = text;
        spannableString = new SpannableString(text);
        return new SpanBuilder();
    }

    /**
     * 数字文字大小根据坐标来控制
     */
    public final SpanBuilder textSize(int begin, int end, int size) {
        /**
         * what: 表示对选中的文字设置的效果，比如改变文字颜色，加下划线，设置超链接等，是个Object类型
         * start: 表示开始改变效果的位置
         * end: 表示结束改变效果的位置
         * flags: 控制文字在邻近的位置输入时是否将其也改变效果，其取值可为Spannable.SPAN_INCLUSIVE_EXCLUSIVE, Spannable.SPAN_INCLUSIVE_INCLUSIVE,
         * Spannable.SPAN_EXCLUSIVE_EXCLUSIVE, Spannable.SPAN_EXCLUSIVE_INCLUSIVE
         */
        spannableString.setSpan(new AbsoluteSizeSpan(DisplayUtil.sp2px(context, size)), begin, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return this;
    }

    /**
     * 数字文字大小根据字符来控制
     */
    public final SpanBuilder textSize(char cbegin, char cend, int size) {
        /**
         * what: 表示对选中的文字设置的效果，比如改变文字颜色，加下划线，设置超链接等，是个Object类型
         * flags: 表示方法有效范围，其取值有
         * SPAN_EXCLUSIVE_EXCLUSIVE：Span的首尾都不包括在内
         * SPAN_EXCLUSIVE_INCLUSIVE：Span的首部不包括在内，尾部包括在内
         * SPAN_INCLUSIVE_EXCLUSIVE：Span的首部包括在内，尾部不包括在内
         * SPAN_INCLUSIVE_INCLUSIVE：Span的首尾都包括在内
         */
        spannableString.setSpan(new AbsoluteSizeSpan(DisplayUtil.sp2px(context, size)), text.indexOf(cbegin), text.indexOf(cend), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return this;
    }

    public final SpannableString build() {
        return spannableString;
    }
}
