/*
 * Contract for a detector that consumes touch events, reports whether it is scaling or dragging,
 * and forwards gestures to a listener.
 */
package com.eltevex.guide.coc.view.photo.gestures;

import android.view.MotionEvent;

public interface GestureDetector {
	public boolean onTouchEvent(MotionEvent event);
	
	public boolean isScaling();
	
	public boolean isDragging();
	
	public void setOnGestureListener(OnGestureListener listener);
}
