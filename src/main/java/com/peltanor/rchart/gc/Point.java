package com.peltanor.rchart.gc;

/** A point of a polygon, in pixels. */
public class Point {

    public int x;
    public int y;

    public Point(int x, int y) {
        this.x = x;
        this.y = y;
    }
}
