/*
 * Draws a white 3 dip line along the bottom padding edge, from startX to the right edge, and
 * animates startX whenever the selected state is dispatched. Selecting sweeps the line in from the
 * right over 300 ms, while deselecting shrinks it back to zero length at the right edge.
 */
package com.eltevex.guide.coc.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;

public class UnderlineImageView extends ImageView {
	private float startX;
	private final Paint mPaint = new Paint();
	
	public UnderlineImageView(Context context) {
		this(context, null);
	}

	public UnderlineImageView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public UnderlineImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		
		mPaint.setColor(0xFFFFFFFF);
		mPaint.setStyle(Paint.Style.STROKE);
		mPaint.setStrokeWidth(TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, 3, getResources().getDisplayMetrics()));
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		
		// Each measure pass resets the line to zero length at the right edge, even while the view
		// is selected.
		startX = getMeasuredWidth();
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		canvas.save();
		
		final float yPos = getHeight() - getPaddingBottom();
		canvas.drawLine(startX, yPos, getWidth(), yPos, mPaint);
		
		canvas.restore();
	}
	
	@Override
	protected void dispatchSetSelected(final boolean selected) {
		super.dispatchSetSelected(selected);

		final ValueAnimator animator = ValueAnimator.ofFloat(0, 1);
		animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			// Captured once, when the listener is created, so a width change during the animation
			// is not followed.
			float startingX = getWidth();
			
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				Float offset = (Float) animation.getAnimatedValue();
				// With width 200 and an animated value of 0.25, selecting puts startX at 150 and
				// deselecting at 50; the decelerate interpolator puts most of the movement early.
				if(selected) {
					final float reverseOffset = 1 - offset;
					startX = startingX * reverseOffset;
				} else {
					startX = startingX * offset;
				}
				
				invalidate();
			}
			
		});
		
		animator.setInterpolator(new DecelerateInterpolator());
		animator.setDuration(300);
		animator.start();
	}
	
}
