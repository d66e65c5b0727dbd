/*
 * Places a PageRenderer on the canvas by composing the matrices of a MatrixSet into one transform.
 * draw hands that transform to the renderer, and containsPoint inverts it for hit testing.
 * poseWidth/poseHeight are taken from the page's rendered size at construction and set the pivot.
 * Setters replace matrix objects, while the post* methods compose into the existing ones.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;

public class PageTransform extends PageElement  implements Cloneable {
	private PageRenderer page;
	private MatrixSet matrices;
	
	public PageTransform(PageRenderer page) {
		this.page = page;
		this.poseHeight = page.getRenderedHeight(); 
		this.poseWidth = page.getRenderedWidth();
		initMatrices();
	}

	public Matrix getExtra() {
		return matrices.extra;
	}

	protected void initMatrices() {
		if(page != null) {
			matrices = new MatrixSet();
		}
	}

	/**
	 * Setters store the caller's Matrix object itself, so later changes the caller makes to it
	 * alter this transform.
	 */
	public void setPost(Matrix set) {
		matrices.post = set;
	}

	/**
	 * A point is moved so the page center is at the origin, then transformed by extra, scale, base
	 * and pre in that order. It is then moved back, and content and post are applied last in
	 * canvas space. Example: a 90° rotation in base with a 200x100 pose turns the page about
	 * (100,50).
	 */
	public Matrix buildMatrix() {
		Matrix result = new Matrix();
		result.setTranslate(poseWidth / 2f, poseHeight / 2f);
		result.preConcat(getPre());
		result.preConcat(getBase());
		result.preConcat(getScale());
		result.preConcat(getExtra());
		result.preTranslate(-poseWidth / 2f, -poseHeight / 2f);
		result.postConcat(getContent());
		result.postConcat(getPost());
		return result;
	}

	/**
	 * super.clone shares page and the pose size; the clone gets a new MatrixSet of identity
	 * matrices, so it starts with no transform of its own.
	 */
	public PageTransform copy() {
		PageTransform elem = null;
		try {
			elem = (PageTransform) super.clone();
		} catch (CloneNotSupportedException e) {
			e.printStackTrace();
		}
		elem.matrices = new MatrixSet();
		return elem;
	}

	public void postConcatPre(Matrix pre) {
		matrices.pre.postConcat(pre);
	}
	
	@Override
	public Object clone() {
		return copy();
	}

	public Matrix getPre() {
		return matrices.pre;
	}

	public void setExtra(Matrix set) {
		matrices.extra = set;
	}

	public Matrix getScale() {
		return matrices.scale;
	}

	public Matrix getPost() {
		return matrices.post;
	}

	public void postScale(Matrix post) {
		matrices.scale.postConcat(post);
	}

	public Matrix getBase() {
		return matrices.base;
	}

	public void postContent(Matrix post) {
		matrices.content.postConcat(post);
	}

	public PageRenderer getPage() {
		return page;
	}

	/**
	 * Overwrites the renderer's matrix on every draw, so a renderer shared by several transforms
	 * draws with whichever matrix was set last.
	 */
	public void draw(Canvas canvas) {
		if(visible) {
			page.matrix = buildMatrix();
			page.draw(canvas);
		}
	}

	public void setBase(Matrix set) {
		matrices.base = set;
	}

	/**
	 * Maps the point back into page space and tests it against the pose rectangle; a
	 * non-invertible matrix, such as one with zero scale, counts as a miss.
	 */
	public boolean containsPoint(float x, float y) {
		Matrix transformation = new Matrix();
		if(buildMatrix().invert(transformation)) {
			float[] point = new float[] {x, y};
			transformation.mapPoints(point);
			return new RectF(0, 0, poseWidth, poseHeight).contains(point[0], point[1]);
		}
		return false;
	}
	
	public Matrix getContent() {
		return matrices.content;
	}
	
}
