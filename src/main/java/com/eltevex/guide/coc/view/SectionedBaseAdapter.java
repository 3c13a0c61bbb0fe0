package com.eltevex.guide.coc.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

/**
 * Flattens sections into list rows: each section is its header row followed by its items. Header
 * rows have a view type of their own, so a recycled header only ever comes back as a header. The
 * row count is kept until notifyDataSetChanged, as the list expects of its adapter.
 */
public abstract class SectionedBaseAdapter extends BaseAdapter {
    private static final int VIEW_TYPE_HEADER = 0;
    private static final int VIEW_TYPE_ITEM = 1;

    private int count = -1;

    public abstract Object getItem(int section, int position);

    public abstract long getItemId(int section, int position);

    public abstract int getSectionCount();

    public abstract int getCountForSection(int section);

    public abstract View getItemView(int section, int position, View convertView, ViewGroup parent);

    public abstract View getSectionHeaderView(int section, View convertView, ViewGroup parent);

    @Override
    public final int getCount() {
        if (count < 0) {
            count = 0;
            for (int section = 0; section < getSectionCount(); section++) {
                count += getCountForSection(section) + 1;
            }
        }
        return count;
    }

    @Override
    public void notifyDataSetChanged() {
        count = -1;
        super.notifyDataSetChanged();
    }

    /**
     * The section that a flat row belongs to, or -1 past the last row.
     */
    public final int getSectionForPosition(int position) {
        for (int section = 0; section < getSectionCount(); section++) {
            int rows = getCountForSection(section) + 1;
            if (position < rows) {
                return section;
            }
            position -= rows;
        }
        return -1;
    }

    /**
     * The row's index inside its section; -1 for the section's header row.
     */
    public final int getPositionInSectionForPosition(int position) {
        for (int section = 0; section < getSectionCount(); section++) {
            int rows = getCountForSection(section) + 1;
            if (position < rows) {
                return position - 1;
            }
            position -= rows;
        }
        return -1;
    }

    public final boolean isSectionHeader(int position) {
        return getSectionForPosition(position) >= 0 && getPositionInSectionForPosition(position) < 0;
    }

    @Override
    public final Object getItem(int position) {
        int index = getPositionInSectionForPosition(position);
        return index < 0 ? null : getItem(getSectionForPosition(position), index);
    }

    @Override
    public final long getItemId(int position) {
        int index = getPositionInSectionForPosition(position);
        return index < 0 ? -1 : getItemId(getSectionForPosition(position), index);
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        int section = getSectionForPosition(position);
        int index = getPositionInSectionForPosition(position);
        if (index < 0) {
            return getSectionHeaderView(section, convertView, parent);
        }
        return getItemView(section, index, convertView, parent);
    }

    @Override
    public final int getItemViewType(int position) {
        return isSectionHeader(position) ? VIEW_TYPE_HEADER : VIEW_TYPE_ITEM;
    }

    @Override
    public final int getViewTypeCount() {
        return 2;
    }
}
