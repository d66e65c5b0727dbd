package unnamed;

import java.io.Serializable;

/**
 * A point or a movement along the x and y axes.
 */
public class Vector2D implements Serializable{


	/** x position.  */
protected double x;    
	/** y position.  */
protected double y;

/** Default constructor, places the vector at 0,0 */ 
public Vector2D(){
	this(0,0);
}

/**
 * Constructor indicating a precise position
 */
public Vector2D(double x, double y){
	this.x = x;
	this.y = y;
}

/** 
 * Return x axis position
 */
public double getX(){
	return x;
}

/**
 * Return y axis position
 */
public double getY(){
	return y;
}

public Vector2D subtract(Vector2D v){
	x -= v.getX();
	y -= v.getY();
	return this;
}

public Object clone(){
	return new Vector2D(x,y);
}

public boolean equals(Object o){
	if (!(o instanceof Vector2D))
		return false;
	Vector2D v = (Vector2D)o;
	return v.x==x && v.y==y;
}

public int hashCode(){
	return (int)(x+ y);
}

public double angleDifference(Vector2D v){
	return Math.atan2(y,x)-Math.atan2(v.y,v.x);
}

/** Return the position of the vector with its x and y values */
public String toString(){
	return new StringBuffer("[Vector2D x:").append(x).append("").append(y).append("]").toString();
}
}
