/*
 * Integer rectangle with its origin at x, y and a size of w by h.
 */
package com.peltanor.rchart.gc;

public class Rectangle {
	public int x;
	public int y;
	public int w;
	public int h;
	
	public Rectangle(int x,int y, int w, int h){
		this.x=x;
		this.y=y;
		this.w=w;
		this.h=h;
	}
	
	public boolean contains(int x1,int y1){
		// The right and bottom edges count as inside, while intersects uses strict comparisons, so
		// rectangles that only touch do not intersect.
		return x1>= x && x1<=x+w && y1>=y && y1<=y+h;
	}
	public boolean intersects(Rectangle rect){
		return rect.x+rect.w>x && rect.y + rect.h>y && rect.x<x+w && rect.y<y+h;
		 
	}

}
