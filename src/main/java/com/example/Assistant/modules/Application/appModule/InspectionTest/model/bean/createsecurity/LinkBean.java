/*
 * Represents one contact in a pickable list. The constructor works out a sort letter from the name
 * once, and compareTo orders contacts by that letter, with "#" last and the name as tie-breaker.
 * The checked and show flags are mutable list state that start as false and true.
 */
package com.example.Assistant.modules.Application.appModule.InspectionTest.model.bean.createsecurity;

import java.io.UnsupportedEncodingException;
import java.io.Serializable;

/**
 * 联系人列表里的一个人: 名字、id、拼音首字母, 是否选中 / 是否显示勾选框; 按首字母排序 ("#" 在最后)
 */
public class LinkBean implements Serializable, Comparable<LinkBean> {

    private String name;
    private String id;
    /**
     * Set only in the constructor and never null, since firstLetterOf returns "#" on every
     * fallback path; compareTo relies on this.
     */
    private String firstLetter;
    private boolean checked;
    private boolean show = true;

    public LinkBean(String name, String id) {
        this.name = name;
        this.id = id;
        this.firstLetter = firstLetterOf(name);
    }

    /**
     * 名字的首字母: 字母开头取大写, 常用汉字按 GB2312 区位取拼音首字母, 其余为 "#"
     */
    private static String firstLetterOf(String name) {
        if (name == null || name.isEmpty()) {
            return "#";
        }
        char c = name.charAt(0);
        if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z')) {
            return String.valueOf(c).toUpperCase();
        }
        try {
            byte[] b = String.valueOf(c).getBytes("GB2312");
            // A character that encodes to fewer than two bytes has no two-byte code to look up, so
            // it falls back to "#".
            if (b.length < 2) {
                return "#";
            }
            // Joins the two bytes, masked to unsigned, into one number: bytes 0xB0 and 0xA1 give
            // 0xB0 * 256 + 0xA1 = 0xB0A1, which equals starts[0], so the loop returns
            // letters.charAt(0).
            int code = (b[0] & 0xff) * 256 + (b[1] & 0xff);
            // starts has one more entry than letters (24 against 23), so starts[i + 1] stays in
            // bounds for every i the loop reaches; range i is [starts[i], starts[i + 1]) and maps
            // to letters.charAt(i).
            int[] starts = {0xB0A1, 0xB0C5, 0xB2C1, 0xB4EE, 0xB6EA, 0xB7A2, 0xB8C1, 0xB9FE, 0xBBF7,
                    0xBFA6, 0xC0AC, 0xC2E8, 0xC4C3, 0xC5B6, 0xC5BE, 0xC6DA, 0xC8BB, 0xC8F6, 0xCBFA,
                    0xCDDA, 0xCEF4, 0xD1B9, 0xD4D1, 0xD7FA};
            String letters = "ABCDEFGHJKLMNOPQRSTWXYZ";
            // Codes below the first start, or at or above the last one, fall in no range and map
            // to "#".
            if (code < starts[0] || code >= starts[starts.length - 1]) {
                return "#";
            }
            for (int i = 0; i < letters.length(); i++) {
                if (code >= starts[i] && code < starts[i + 1]) {
                    return String.valueOf(letters.charAt(i));
                }
            }
        } catch (UnsupportedEncodingException e) {
            return "#";
        }
        return "#";
    }

    public String getName() {
        return name;
    }

    public String getId() {
        return id;
    }

    public String getFirstLetter() {
        return firstLetter;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public boolean isShow() {
        return show;
    }

    public void setShow(boolean show) {
        this.show = show;
    }

    @Override
    public int compareTo(LinkBean other) {
        // A "#" contact sorts after every lettered one; otherwise letters compare alphabetically,
        // and equal letters fall back to the names, where String.valueOf turns a null name into
        // "null" rather than throwing.
        boolean hash = "#".equals(firstLetter), otherHash = "#".equals(other.firstLetter);
        if (hash != otherHash) {
            return hash ? 1 : -1;
        }
        int c = firstLetter.compareTo(other.firstLetter);
        return c != 0 ? c : String.valueOf(name).compareTo(String.valueOf(other.name));
    }
}
