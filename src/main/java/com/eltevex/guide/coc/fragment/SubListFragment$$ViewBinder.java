/*
 * Binds the single list field of a SubListFragment. bind finds the required view by id in the
 * source, casts it to the field's type and stores it. It then returns an unbinder that keeps the
 * target until unbind sets the field back to null.
 */
package com.eltevex.guide.coc.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.eltevex.guide.coc.R;
import com.eltevex.guide.coc.view.PinnedSectionListView;

public class SubListFragment$$ViewBinder<T extends SubListFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.id_item_list, "field 'itemListView'");
    target.itemListView = finder.castView(view, R.id.id_item_list, "field 'itemListView'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  protected static class InnerUnbinder<T extends SubListFragment> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Calling unbind a second time throws here, because the first call already cleared target.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.itemListView = null;
    }
  }
}
