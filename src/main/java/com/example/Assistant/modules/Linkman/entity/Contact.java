/*
 * Holds one contact and files it under an index letter computed once, in the constructor, from the
 * name's first character. letterOf maps ASCII letters to their uppercase form and common CJK
 * ideographs to a letter by collating them against boundary characters. compareTo uses the stored
 * letter and then the name, so sorted lists group by letter with # last.
 */
package com.example.Assistant.modules.Linkman.entity;

import java.io.Serializable;
import java.text.Collator;
import java.util.Locale;

/**
 * 联系人：姓名、电话和姓名拼音首字母（A-Z，其他为 #），按首字母再按姓名排序
 */
public class Contact implements Serializable, Comparable<Contact> {

    /**
     * 每个拼音首字母在汉字排序中的第一个字（I、U、V 没有）
     */
    private static final String[] LETTER_BEGIN = {"阿", "芭", "擦", "搭", "蛾", "发", "噶", "哈", "击", "喀", "垃", "妈",
            "拿", "哦", "啪", "期", "然", "撒", "塌", "挖", "昔", "压", "匝"};
    /**
     * Same length as LETTER_BEGIN; entry i is the letter for boundary i, e.g. 击 is index 8 and
     * gives J.
     */
    private static final String LETTERS = "ABCDEFGHJKLMNOPQRSTWXYZ";

    private String name;
    private String phone;
    private String firstLetter;

    public Contact(String name) {
        // A null name becomes empty, which letterOf maps to #; phone stays null until setPhone is
        // called.
        this.name = name == null ? "" : name;
        this.firstLetter = letterOf(this.name);
    }

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getFirstLetter() {
        return firstLetter;
    }

    private static String letterOf(String name) {
        if (name.isEmpty()) {
            return "#";
        }
        char c = name.charAt(0);
        if (c < 128) {
            return Character.isLetter(c) ? String.valueOf(Character.toUpperCase(c)) : "#";
        }
        // Characters above ASCII but outside 0x4E00..0x9FA5, such as accented letters, also get #.
        if (c < 0x4E00 || c > 0x9FA5) {
            return "#";
        }
        Collator collator = Collator.getInstance(Locale.CHINA);
        String s = String.valueOf(c);
        if (collator.compare(s, LETTER_BEGIN[0]) < 0) {
            return "#";
        }
        int i = LETTER_BEGIN.length - 1;
        // Walks down from the last boundary to the first one the character does not sort before;
        // the loop stops at 0, which the check above already passed.
        while (i > 0 && collator.compare(s, LETTER_BEGIN[i]) < 0) {
            i--;
        }
        return String.valueOf(LETTERS.charAt(i));
    }

    @Override
    public int compareTo(Contact other) {
        // # 排在最后
        if (!firstLetter.equals(other.firstLetter)) {
            if ("#".equals(firstLetter)) {
                return 1;
            }
            if ("#".equals(other.firstLetter)) {
                return -1;
            }
            return firstLetter.compareTo(other.firstLetter);
        }
        return Collator.getInstance(Locale.CHINA).compare(name, other.name);
    }
}
