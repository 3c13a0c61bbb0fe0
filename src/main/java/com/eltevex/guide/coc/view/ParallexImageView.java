/*
 * Scales its drawable to cover the view and lets an offset from 0 to 1 pan across the part that
 * overflows horizontally. onMeasure picks the scale and applies it as the image matrix; onDraw
 * shifts the canvas left by that fraction of the overflow before the image is drawn, and setOffset
 * redraws.
 */
package com.eltevex.guide.coc.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

public class ParallexImageView extends ImageView {
	private float mOffset = 0.0f;
	
	private float scale;
	
	private final Matrix mMatrix = new Matrix();
	
	public ParallexImageView(Context context) {
		this(context, null);
	}

	public ParallexImageView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public ParallexImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		
		final Drawable drawable = getDrawable();
		// A drawable must be set before measuring, since it is used here and in onDraw without a
		// null check.
		final int dwidth = drawable.getIntrinsicWidth();
		final int dheight = drawable.getIntrinsicHeight();
		final int vwidth = getMeasuredWidth();
		final int vheight = getMeasuredHeight();
		float offsetX, offsetY;
		
		// Compares aspect ratios without division: a drawable 100 by 50 in a 50 by 50 view is
		// wider, so heights are matched, giving scale 1 and a scaled width of 100.
		if(dwidth * vheight > vwidth * dheight) {
			scale = vheight / (float) dheight;
			offsetX = (vwidth - dwidth * scale) * mOffset;
			offsetY = 0;
		} else {
			// Taller or equally shaped drawables are fit to the width, leaving no horizontal
			// overflow, so onDraw shifts by 0.
			scale = vwidth / (float) dwidth;
			offsetX = 0;
			offsetY = (vheight - dheight * scale) * mOffset;
		}
		
		mMatrix.setScale(scale, scale);
		setImageMatrix(mMatrix);
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		canvas.save();
		
		final int dwidth = getDrawable().getIntrinsicWidth();
		final int vwidth = getMeasuredWidth();
		
		// Overflow in pixels. In the example above, 100 - 50 = 50, so an offset of 0.5 translates
		// by 25 to the left, and the drawable still covers the view.
		float tranX = dwidth * scale - vwidth;
		canvas.translate(-mOffset * tranX, 0);
		
		super.onDraw(canvas);
		canvas.restore();
	}
	
	public void setOffset(float offset) {
		this.mOffset = offset;
		invalidate();
	}

}
