/*
 * Draws a copy of a section header over the top rows, chosen and placed in each scroll callback
 * and painted after the children in dispatchDraw. onScroll writes currentHeader, currentSection
 * and headerOffset, and dispatchDraw reads them. Every constructor installs the list as its own
 * scroll listener and keeps any caller's listener in a field.
 */
package com.eltevex.guide.coc.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * ListView over a SectionedBaseAdapter that pins the header of the topmost section at its top,
 * pushed up by the next section's header. List header views (addHeaderView) scroll as usual and
 * nothing is pinned while one is on screen. A listener given to setOnScrollListener still gets
 * every call.
 */
public class PinnedHeaderListView extends ListView implements AbsListView.OnScrollListener {
    /**
     * The caller's listener; the list's own listener slot always holds this view.
     */
    private OnScrollListener onScrollListener;
    private SectionedBaseAdapter adapter;
    private View currentHeader;
    /**
     * -1 means no section yet, so the first onScroll never passes a stale header for reuse.
     */
    private int currentSection = -1;
    /**
     * Zero or negative pixels; a negative value draws the pinned header that far above the top.
     */
    private float headerOffset;

    public PinnedHeaderListView(Context context) {
        super(context);
        // Calls super directly, because the overridden setter would only store the listener in the
        // field.
        super.setOnScrollListener(this);
    }

    public PinnedHeaderListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        super.setOnScrollListener(this);
    }

    public PinnedHeaderListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        super.setOnScrollListener(this);
    }

    @Override
    public void setOnScrollListener(OnScrollListener listener) {
        onScrollListener = listener;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // Any adapter that is not a SectionedBaseAdapter throws ClassCastException here.
        this.adapter = (SectionedBaseAdapter) adapter;
        // Drops the header and section of the old adapter so its view is not reused for the new
        // data.
        currentHeader = null;
        currentSection = -1;
        super.setAdapter(adapter);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (onScrollListener != null) {
            onScrollListener.onScrollStateChanged(view, scrollState);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (onScrollListener != null) {
            onScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }

        // Converts to a position in the adapter; with one list header and firstVisibleItem 0 this
        // is -1, so nothing is pinned.
        int position = firstVisibleItem - getHeaderViewsCount();
        if (adapter == null || position < 0 || position >= adapter.getCount() || visibleItemCount == 0) {
            currentHeader = null;
            return;
        }

        int section = adapter.getSectionForPosition(position);
        // The current header view is passed back for rebinding only while the section is
        // unchanged; on a new section, null asks the adapter for a fresh view.
        View header = adapter.getSectionHeaderView(section, section == currentSection ? currentHeader : null, this);
        // The header is not a child of the list, so it must be measured and laid out by hand
        // before it is drawn.
        measureHeader(header);
        currentHeader = header;
        currentSection = section;

        // The next section's header, once it reaches the pinned one, pushes it up.
        headerOffset = 0;
        // Starts at 1 because row 0 is under the pinned header. With a 40 px header and the next
        // section's header at top 25, the offset is -15. The loop stops at the first header found,
        // since only the nearest one can push.
        for (int i = 1; i < visibleItemCount; i++) {
            int next = position + i;
            if (next < adapter.getCount() && adapter.isSectionHeader(next)) {
                View child = getChildAt(i);
                if (child != null && child.getTop() < header.getMeasuredHeight()) {
                    headerOffset = child.getTop() - header.getMeasuredHeight();
                }
                break;
            }
        }
        // Forces a redraw so dispatchDraw paints the header at its new offset.
        invalidate();
    }

    private void measureHeader(View header) {
        // The header spans the list's inner width, without its padding.
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        ViewGroup.LayoutParams lp = header.getLayoutParams();
        // A fixed positive height from the layout params is used exactly; otherwise the header
        // takes its natural height.
        int heightSpec = lp != null && lp.height > 0
                ? MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY)
                : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        header.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), heightSpec);
        // Laid out at the origin because dispatchDraw places it by translating the canvas.
        header.layout(0, 0, header.getMeasuredWidth(), header.getMeasuredHeight());
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Children are drawn first so the pinned header covers the top rows.
        super.dispatchDraw(canvas);
        if (currentHeader != null) {
            // Save and restore keep the translate and clip from leaking into later drawing.
            int saveCount = canvas.save();
            canvas.translate(getPaddingLeft(), getPaddingTop() + headerOffset);
            // Limits painting to the header's own rectangle in its translated coordinates.
            canvas.clipRect(0, 0, getWidth(), currentHeader.getMeasuredHeight());
            currentHeader.draw(canvas);
            canvas.restoreToCount(saveCount);
        }
    }
}
