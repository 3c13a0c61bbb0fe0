/*
 * Draws the image as usual, then paints a fixed-size filled box in the top-left corner with a bold
 * label centered in it. The constructor reads text color, box color and text size from XML
 * attributes once and builds the two paints from them, so later attribute changes have no effect.
 */
package com.eltevex.guide.coc.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.Paint.FontMetrics;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.ImageView;

import com.eltevex.guide.coc.R;

public class LevelImageView extends ImageView {
	private int mTextColor = Color.WHITE;
	/**
	 * Stays 0, a fully transparent box, when the view is built without attributes; mTextSize also
	 * stays 0 then.
	 */
	private int mTextBgColor;
	private float mTextSize;
	
	private final Paint mTextPaint;
	private final Paint mBgPaint;
	
	private String text = "";
	
	/**
	 * The box is 12 by 10 dip whatever the label length, so a long label extends past it.
	 */
	private final float bgWidth;
	private final float bgHeight;
	private final float textBottomPadding;
	
	public LevelImageView(Context context) {
		this(context, null);
	}

	public LevelImageView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public LevelImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		
		if(attrs != null) {
			TypedArray ta = context.obtainStyledAttributes(attrs,
					R.styleable.LevelImageView);
			if(ta != null) {
				// An unset text size falls back to 1 pixel.
				mTextColor = ta.getColor(R.styleable.LevelImageView_levelTextColor, Color.WHITE);
				mTextBgColor = ta.getColor(R.styleable.LevelImageView_levelTextBgColor, Color.TRANSPARENT);
				mTextSize = ta.getDimension(R.styleable.LevelImageView_levelTextSize, 1);
				ta.recycle();
			}
		}
		
		mTextPaint = new Paint();
		mTextPaint.setAntiAlias(true);
		// Center alignment makes the x given to drawText the label's midpoint, so bgWidth / 2
		// centers it in the box.
		mTextPaint.setTextAlign(Align.CENTER);
		mTextPaint.setTextSize(mTextSize);
		mTextPaint.setColor(mTextColor);
		mTextPaint.setTypeface(Typeface.DEFAULT_BOLD);
		
		mBgPaint = new Paint();
		mBgPaint.setColor(mTextBgColor);
		
		bgWidth = TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());
		bgHeight = TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics());
		
		textBottomPadding = TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, 1, getResources().getDisplayMetrics());
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		
		canvas.save();
		
		//画背景
		canvas.drawRect(0, 0, bgWidth, bgHeight, mBgPaint);
		
		//画文字
		FontMetrics fm = mTextPaint.getFontMetrics();
		// ascent is negative, so this centers the glyph height above the baseline in the box: with
		// bgHeight 20 and ascent -12 the baseline is 16 and letters span 4 to 16, then
		// textBottomPadding lifts them slightly.
		canvas.drawText(text, bgWidth / 2, (bgHeight - fm.ascent) / 2 - textBottomPadding, mTextPaint);
		
		canvas.restore();
	}
	
	public void setText(String text) {
		// Does not invalidate, so the new label shows only on a later redraw.
		this.text = text;
	}

}
