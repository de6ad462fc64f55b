/*
 * Device-independent colour: subclasses report its red, green and blue parts and supply darker and
 * brighter shades. The string constants are colour names that code and chart settings text hand to
 * GraphicsProvider.getColor, which returns a subclass instance.
 */
package com.peltanor.rchart.gc;

/**
 * A colour of the chart, independent of the device. The constants are the colour names that
 * GraphicsProvider.getColor(String) turns into a device colour.
 */
public abstract class ChartColor {

    /**
     * Each constant's value is its own identifier spelled the same way, so a name written in
     * settings text, such as RED in the line style "1|RED|1" that ChartLoader reads, is the same
     * string as the constant.
     */
    public static final String ALICEBLUE = "ALICEBLUE";
    public static final String ANTIQUEWHITE = "ANTIQUEWHITE";
    public static final String AQUA = "AQUA";
    public static final String AQUAMARINE = "AQUAMARINE";
    public static final String AZURE = "AZURE";
    public static final String BEIGE = "BEIGE";
    /**
     * BLACK is the fallback the chart classes use for the title, the legend label, point and value
     * colours, the max-min line, and a line style written without a colour.
     */
    public static final String BLACK = "BLACK";
    public static final String BLUE = "BLUE";
    public static final String BLUEVIOLET = "BLUEVIOLET";
    public static final String BORLYWOOD = "BORLYWOOD";
    public static final String BROWN = "BROWN";
    public static final String CORAL = "CORAL";
    public static final String CYAN = "CYAN";
    public static final String DARKGOLGENROD = "DARKGOLGENROD";
    public static final String DARKGRAY = "DARKGRAY";
    public static final String DARKGREEN = "DARKGREEN";
    public static final String DARKOLIVEGREEN = "DARKOLIVEGREEN";
    public static final String DARKORANGE = "DARKORANGE";
    public static final String DARKORCHID = "DARKORCHID";
    public static final String DARKSALMON = "DARKSALMON";
    public static final String DARKTURQUOISE = "DARKTURQUOISE";
    public static final String DARKVIOLET = "DARKVIOLET";
    public static final String DEEPPINK = "DEEPPINK";
    public static final String DEEPSKYBLUE = "DEEPSKYBLUE";
    public static final String FORESTGREEN = "FORESTGREEN";
    public static final String FUCHSIA = "FUCHSIA";
    public static final String GOLD = "GOLD";
    public static final String GOLDENROD = "GOLDENROD";
    public static final String GRAY = "GRAY";
    /**
     * GREEN and RED are the default colours a MaxMinDataSerie gives to positive and negative
     * values.
     */
    public static final String GREEN = "GREEN";
    public static final String GREENYELLOW = "GREENYELLOW";
    public static final String HOTPINK = "HOTPINK";
    public static final String INDIANRED = "INDIANRED";
    public static final String IVORY = "IVORY";
    public static final String KHALI = "KHALI";
    public static final String LAVENDER = "LAVENDER";
    public static final String LAWNGREEN = "LAWNGREEN";
    public static final String LIGHTBLUE = "LIGHTBLUE";
    public static final String LIGHTCORAL = "LIGHTCORAL";
    public static final String LIGHTCYAN = "LIGHTCYAN";
    public static final String LIGHTGRAY = "LIGHTGRAY";
    public static final String LIGHTPINK = "LIGHTPINK";
    public static final String LIGHTSALMON = "LIGHTSALMON";
    public static final String LIGHTSKYBLUE = "LIGHTSKYBLUE";
    public static final String LIGHTYELLOW = "LIGHTYELLOW";
    public static final String LIME = "LIME";
    public static final String LIMEGREEN = "LIMEGREEN";
    public static final String MAGENTA = "MAGENTA";
    public static final String MAROON = "MAROON";
    public static final String MEDIUMBLUE = "MEDIUMBLUE";
    public static final String MEDIUMPURPLE = "MEDIUMPURPLE";
    public static final String MIDNIGHTBLUE = "MIDNIGHTBLUE";
    public static final String NAVY = "NAVY";
    public static final String OLIVE = "OLIVE";
    public static final String ORANGE = "ORANGE";
    public static final String ORANGERED = "ORANGERED";
    public static final String ORCHID = "ORCHID";
    public static final String PALEGREEN = "PALEGREEN";
    public static final String PALETURQUOISE = "PALETURQUOISE";
    public static final String PALEVIOLETRED = "PALEVIOLETRED";
    public static final String PINK = "PINK";
    public static final String PLUM = "PLUM";
    public static final String PURPLE = "PURPLE";
    public static final String RED = "RED";
    public static final String SALMON = "SALMON";
    public static final String SEAGREEN = "SEAGREEN";
    public static final String SIENNA = "SIENNA";
    public static final String SKYBLUE = "SKYBLUE";
    public static final String SPRINGGREEN = "SPRINGGREEN";
    public static final String TELA = "TELA";
    public static final String TURQUOISE = "TURQUOISE";
    public static final String VIOLET = "VIOLET";
    public static final String WHITE = "WHITE";
    public static final String YELLOW = "YELLOW";
    /**
     * Like every constant above, this is a String and not a ChartColor, so it must pass through
     * GraphicsProvider.getColor before it can be given to ChartGraphics.setColor. LineDataSerie
     * does this for its point colour.
     */
    public static final String YELLOWGREEN = "YELLOWGREEN";

    /**
     * Each part comes from the subclass's device colour.
     */
    public abstract int getRed();

    public abstract int getGreen();

    public abstract int getBlue();

    /**
     * Returns a ChartColor shaded relative to this one; the subclass decides how far.
     */
    public abstract ChartColor darker();

    public abstract ChartColor brighter();
}
