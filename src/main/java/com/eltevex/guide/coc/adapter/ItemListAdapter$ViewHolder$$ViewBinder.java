/*
 * Binds the ImageView with id id_view_main_item from a row view into a ViewHolder's mainItemView,
 * then returns an unbinder that nulls that field again. A binder call must come before unbind, and
 * unbind can run only once.
 */
package com.eltevex.guide.coc.adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.eltevex.guide.coc.R;

public class ItemListAdapter$ViewHolder$$ViewBinder<T extends ItemListAdapter.ViewHolder> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // The required lookup fails with an error naming the field if the layout has no view with this
    // id.
    view = finder.findRequiredView(source, R.id.id_view_main_item, "field 'mainItemView'");
    target.mainItemView = finder.castView(view, R.id.id_view_main_item, "field 'mainItemView'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends ItemListAdapter.ViewHolder> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // A second unbind call finds target already null and throws, so each binding can be cleared
      // only once.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.mainItemView = null;
    }
  }
}
