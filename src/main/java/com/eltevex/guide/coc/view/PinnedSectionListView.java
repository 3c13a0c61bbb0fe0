package com.eltevex.guide.coc.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * ListView that pins the current row of a pinned view type at its top: the pinned-section-listview
 * library's view under the name that the layouts and adapters use.
 */
public class PinnedSectionListView extends de.halfbit.pinnedsection.PinnedSectionListView {

    public interface PinnedSectionListAdapter
            extends de.halfbit.pinnedsection.PinnedSectionListView.PinnedSectionListAdapter {
    }

    public PinnedSectionListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PinnedSectionListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
