/*
 * Feeds a pinned-section list with SubListModel rows of two kinds: type 0 rows are category
 * headers, which stay pinned, and any other type is an ordinary item. setItems must be called
 * before the rows can show, because getCount reports zero while items is null. getView inflates a
 * layout based on the row type and reuses a ViewHolder stored in the view's tag. It loads the row
 * image from a drawable name and sets the bottom margin by looking at the type of the next row.
 */
package com.eltevex.guide.coc.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.eltevex.guide.coc.R;
import com.eltevex.guide.coc.model.SubListModel;
import com.eltevex.guide.coc.util.UiUtils;
import com.eltevex.guide.coc.view.PinnedSectionListView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class ItemListAdapter extends BaseAdapter implements PinnedSectionListView.PinnedSectionListAdapter {

    /**
     * Held by reference, not copied, so changes to the caller's list show up only after the list
     * redraws.
     */
    private ArrayList<SubListModel> items;
    private WeakReference<Context> contextWeakReference;

    public ItemListAdapter(Context context) {
        contextWeakReference = new WeakReference<>(context);
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ViewHolder viewHolder = null;
        Context context = contextWeakReference.get();
        if (view == null) {
            // A header row inflates view_main_category and every other type inflates
            // view_main_item. Both layouts must contain id_view_main_item, or the ViewHolder bind
            // fails.
            if (getItemViewType(position) == 0) {
                view = View.inflate(context, R.layout.view_main_category, null);
            } else {
                view = View.inflate(context, R.layout.view_main_item, null);
            }
            viewHolder = new ViewHolder(view);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }

        // Leave a larger gap before the next category header
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) viewHolder.mainItemView.getLayoutParams();
        // For the last row, position + 1 equals getCount, so getItemViewType returns -1 and the
        // row gets the 20dp margin.
        if (getItemViewType(position + 1) == 0) {
            lp.bottomMargin = UiUtils.convertDpToPx(40f);
        } else {
            lp.bottomMargin = UiUtils.convertDpToPx(20f);
        }

        SubListModel item = items.get(position);
        String uri = item.getImagePath();
        // The image path is used as a drawable resource name in this package, not as a file path.
        // getIdentifier returns 0 when no drawable has that name.
        int imageResource = context.getResources().getIdentifier(uri, "drawable", context.getPackageName());
        viewHolder.mainItemView.setImageResource(imageResource);
        // Header rows get a zero bottom margin no matter what follows, which overrides the value
        // chosen above.
        if (getItemViewType(position) == 0) {
            lp.bottomMargin = UiUtils.convertDpToPx(0f);
        }
        return view;
    }

    public void setItems(ArrayList<SubListModel> items) {
        this.items = items;
    }

    @Override
    public int getItemViewType(int position) {
        // Any position past the end maps to -1, so getView can look one row ahead without going
        // out of bounds.
        return position >= getCount() ? -1 : items.get(position).getType();
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }


    @Override
    public boolean isItemViewTypePinned(int viewType) {
        // Only header rows, type 0, are pinned at the top while the list scrolls.
        return viewType == 0;
    }

    public static class ViewHolder {
        @BindView(R.id.id_view_main_item)
        ImageView mainItemView;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
