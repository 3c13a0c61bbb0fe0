/*
 * Binds the fragment's list view field from an inflated layout and returns an unbinder that clears
 * the field again. The bind method looks up the view by id, casts it and assigns it. The unbinder
 * it creates holds the target and may be used only once.
 */
package com.eltevex.guide.coc.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.eltevex.guide.coc.R;
import com.eltevex.guide.coc.view.PinnedHeaderListView;

public class DetailElixirFragment$$ViewBinder<T extends DetailElixirFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // The description string is passed so that a lookup or cast failure can name the field it was
    // filling.
    view = finder.findRequiredView(source, R.id.id_detail_list, "field 'detailListView'");
    target.detailListView = finder.castView(view, R.id.id_detail_list, "field 'detailListView'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends DetailElixirFragment> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind call fails here because the first call set target to null.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * This is an overridable hook that runs before the target is dropped.
     */
    protected void unbind(T target) {
      target.detailListView = null;
    }
  }
}
