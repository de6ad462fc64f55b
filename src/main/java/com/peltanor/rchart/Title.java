package com.peltanor.rchart;

import com.peltanor.rchart.gc.ChartColor;
import com.peltanor.rchart.gc.ChartFont;
import com.peltanor.rchart.gc.ChartGraphics;
import com.peltanor.rchart.gc.GraphicsProvider;

/** The title drawn centred at the top of the chart; an empty text takes no room. */
public class Title {

    String text;
    ChartFont font = GraphicsProvider.getFont("Arial", ChartFont.BOLD, 14);
    ChartColor color = GraphicsProvider.getColor(ChartColor.BLACK);

    public Title(String text) {
        this.text = text == null ? "" : text;
    }

    /** Height the title needs, 0 when it is empty. */
    int getHeight(ChartGraphics g) {
        return text.length() == 0 ? 0 : g.getFontHeight(font) + 4;
    }

    void draw(ChartGraphics g, int chartWidth) {
        if (text.length() == 0) return;
        g.setFont(font);
        g.setColor(color);
        int w = g.getFontWidth(font, text);
        g.drawString(text, (chartWidth - w) / 2, g.getFontHeight(font));
    }
}
