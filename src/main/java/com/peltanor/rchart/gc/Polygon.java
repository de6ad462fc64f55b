/*
 * Stores polygon vertices as Point elements in a Vector and tests whether an integer point lies
 * inside using the even-odd rule. getX and getY cast each element to Point, so elements added
 * through other Vector methods must also be Points.
 */
package com.peltanor.rchart.gc;

import java.util.Vector;

public class Polygon extends Vector {


	public void addPoint(int x, int y){
		super.addElement(new Point(x,y));
	}
	
	public int getX(int i){
		return ((Point)super.elementAt(i)).x;
	}

	public int getY(int i){
		return ((Point)super.elementAt(i)).y;
	}
	
	public boolean contains(int x1, int y1){
		return contains1(x1,y1);
	}
	
	   // Even-odd rule: counts edge crossings of a horizontal ray from the point
	   private boolean contains1(int x, int y) {
	        boolean oddTransitions = false;
	         // j trails i as the previous vertex and starts at the last one, so the closing edge
	         // is tested. With no points the loop is skipped and the result is false.
	         int j = this.size()-1;
	        
	        for( int i = 0; i < this.size(); i++ ) 
	        {
	            // The half-open test means horizontal edges never qualify, so the division below
	            // never has a zero divisor, and a vertex shared by two edges is counted once.
	            if (  ( this.getY(i) <= y && y < this.getY(j) )
	                ||( this.getY(j) <= y && y < this.getY(i) ) ) 
	            {
	                // Integer division truncates the crossing x. For the square
	                // (0,0),(10,0),(10,10),(0,10) and the point (5,5), only the edge at x = 10
	                // lies to the right, giving one toggle, so the point is inside.
	                if ( x < (this.getX(j) - this.getX(i)) * (y - this.getY(i)) / (this.getY(j)-this.getY(i)) + this.getX(i) ) {
	                   oddTransitions = !oddTransitions;
	                }
	            }
	           j = i;
	        }
	        
	        return oddTransitions;
	    }
	
	private Rectangle calculateRect(){
		// Builds the bounding box starting from ±999999, so the first point sets both extremes.
		int x0 = 999999;
		int y0 = 999999;
		int x1 = -999999;
		int y1 = -999999;
		int tem = 0;
		for (int i=0;i<this.size();i++){
			tem = this.getX(i);
			
			x0 = Math.min(x0, tem);
			x1 = Math.max(x1,tem);
			
			
			tem = this.getY(i);
			y0 = Math.min(y0, tem);
			y1 = Math.max(y1,tem);
				
		}
		
		return new Rectangle(x0,y0, x1-x0, y1-y0);	
	}
	
}
