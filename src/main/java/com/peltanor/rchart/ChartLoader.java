package com.peltanor.rchart;

import com.peltanor.rchart.gc.GraphicsProvider;

import java.util.Vector;

/**
 * Reads chart settings written as text: lists ("a;b;c"), line styles ("width|COLOR|type", e.g.
 * "1|RED|1") and fill styles ("COLOR" or "COLOR|alpha", e.g. "BLUE|0.5"). Colours are names or
 * "#RRGGBB", as GraphicsProvider.getColor reads them.
 */
public class ChartLoader {

    /** Splits s at every separator; empty parts are kept, a trailing empty part is not. */
    public static String[] convertList(String s, String separator) {
        Vector<String> parts = new Vector<>();
        int from = 0;
        int at;
        while ((at = s.indexOf(separator, from)) >= 0) {
            parts.addElement(s.substring(from, at));
            from = at + separator.length();
        }
        if (from < s.length()) parts.addElement(s.substring(from));
        return parts.toArray(new String[0]);
    }

    /** "width|COLOR|type"; a missing colour is black, a missing type 1 (normal). Empty gives null. */
    public static LineStyle convertLineStyle(String s) {
        if (s == null || s.trim().length() == 0) return null;
        String[] p = convertList(s.trim(), "|");
        float width = Float.parseFloat(p[0].trim());
        String color = p.length > 1 ? p[1].trim() : "BLACK";
        int type = 1;
        if (p.length > 2 && !p[2].trim().equalsIgnoreCase("NORMAL")) type = Integer.parseInt(p[2].trim());
        return new LineStyle(width, GraphicsProvider.getColor(color), type);
    }

    /** "COLOR" or "COLOR|alpha" (0 to 1). Empty gives null. */
    public static FillStyle convertFillStyle(String s) {
        if (s == null || s.trim().length() == 0) return null;
        String[] p = convertList(s.trim(), "|");
        FillStyle f = new FillStyle(GraphicsProvider.getColor(p[0].trim()));
        if (p.length > 1) f.alphaValue = Float.parseFloat(p[1].trim());
        return f;
    }
}
