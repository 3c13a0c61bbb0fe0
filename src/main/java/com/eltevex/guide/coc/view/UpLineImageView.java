/*
 * Draws a white 3 dip horizontal line from the left padding, at a height tied to the drawable,
 * before the image so the image paints over any overlap. The line is 21 dip long at the default
 * offset of 1, and setOffset scales that length and redraws.
 */
package com.eltevex.guide.coc.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.ImageView;

public class UpLineImageView extends ImageView {
	private float mOffset = 1.0f;
	
	private float yCenter;
	private final Paint mPaint = new Paint();
	
	private final float mLineLength;
	
	public UpLineImageView(Context context) {
		this(context, null);
	}

	public UpLineImageView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public UpLineImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		
		mPaint.setColor(0xFFFFFFFF);
		mPaint.setStyle(Paint.Style.STROKE);
		mPaint.setStrokeWidth(TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, 3, getResources().getDisplayMetrics()));
		
		mLineLength = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 
				21, getResources().getDisplayMetrics());
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		
		// Integer division on the measured height: 101 pixels gives 50, then 10 dip is subtracted.
		yCenter = getMeasuredHeight() / 2 
				- TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, 
						getResources().getDisplayMetrics());
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		Drawable drawable = getDrawable();
		// Without a drawable only the image pass runs and no line is drawn.
		if(drawable != null) {
			int drawableHeight = getDrawable().getIntrinsicHeight();
			// Uses the drawable's intrinsic height, also integer-divided, not the height it is
			// drawn at.
			float yPos = yCenter - drawableHeight / 2;
			float lineStartX = getPaddingLeft();
			
			// An offset of 0.5 gives 10.5 dip; values above 1 extend the line past 21 dip.
			float lineLength = mLineLength * mOffset;
			canvas.drawLine(lineStartX, yPos, 
					getPaddingLeft() + lineLength, 
					yPos, mPaint);
		}
		
		canvas.save();
		super.onDraw(canvas);
		canvas.restore();
	}
	
	public void setOffset(float offset) {
		this.mOffset = offset;
		invalidate();
	}

}
