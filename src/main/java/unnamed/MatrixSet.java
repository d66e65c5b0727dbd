/*
 * Holds six separate android.graphics.Matrix objects that a page transform combines, and makes
 * deep copies in which every matrix is duplicated, so a copy and its source can be changed
 * independently.
 */
package unnamed;

import android.graphics.Matrix;

public class MatrixSet implements Cloneable {
	public Matrix base; 
	public Matrix pre; 
	public Matrix post; 
	public Matrix content; 
	public Matrix extra; 
	public Matrix scale;
	
	public MatrixSet() {
		base = new Matrix (); 
		pre = new Matrix(); 
		post = new Matrix(); 
		content = new Matrix(); 
		extra = new Matrix(); 
		scale = new Matrix();
	}

	@Override
	public Object clone() {
		return copy();
	}

	public MatrixSet copy() {
		MatrixSet result = null;
		try {
			result = (MatrixSet) super.clone();
		} catch (CloneNotSupportedException e) {
			e.printStackTrace();
		}
		// super.clone copies only the references, so each matrix is rebuilt from the source.
		// Otherwise edits to the copy's matrices would also change the original's.
		result.base = new Matrix(base);
		result.pre = new Matrix(pre);
		result.post = new Matrix(post);
		result.content = new Matrix(content);
		result.extra = new Matrix(extra);
		result.scale = new Matrix(scale);
		return result;
	}
}
