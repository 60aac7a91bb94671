package com.drateto.finance.widget.coverflow;

import android.content.Context;
import android.graphics.Camera;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Transformation;
import android.widget.Gallery;

/**
 * A Gallery whose items turn away and shrink as they move off the middle, like covers in a
 * box: the item in the middle faces the viewer at full size, and an item one width away is
 * turned by MAX_ROTATION degrees and drawn at (1 - MAX_SHRINK) of its size.
 */
@SuppressWarnings("deprecation")
public class CoverFlow extends Gallery {
	static final int MAX_ROTATION = 50;
	static final float MAX_SHRINK = 0.3f;

	private final Camera camera = new Camera();

	public CoverFlow(Context context) {
		this(context, null);
	}

	public CoverFlow(Context context, AttributeSet attrs) {
		super(context, attrs);
		setStaticTransformationsEnabled(true);
		setSpacing(-20);
	}

	private int getCenterOfCoverflow() {
		return (getWidth() - getPaddingLeft() - getPaddingRight()) / 2 + getPaddingLeft();
	}

	/**
	 * How far the child's center is from the middle, in child widths, between -1 and 1.
	 */
	static float offsetOf(int childCenter, int center, int childWidth) {
		if (childWidth <= 0) {
			return 0f;
		}
		float offset = (childCenter - center) / (float) childWidth;
		return Math.max(-1f, Math.min(1f, offset));
	}

	@Override
	protected boolean getChildStaticTransformation(View child, Transformation t) {
		t.clear();
		t.setTransformationType(Transformation.TYPE_MATRIX);
		int childCenter = child.getLeft() + child.getWidth() / 2;
		float offset = offsetOf(childCenter, getCenterOfCoverflow(), child.getWidth());

		Matrix matrix = t.getMatrix();
		camera.save();
		camera.rotateY(-offset * MAX_ROTATION);
		camera.getMatrix(matrix);
		camera.restore();

		float shrink = 1f - Math.abs(offset) * MAX_SHRINK;
		int halfWidth = child.getWidth() / 2;
		int halfHeight = child.getHeight() / 2;
		matrix.preTranslate(-halfWidth, -halfHeight);
		matrix.postScale(shrink, shrink);
		matrix.postTranslate(halfWidth, halfHeight);
		return true;
	}
}
