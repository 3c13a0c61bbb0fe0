/*
 * Binds the fragment's detail list view out of a root view and clears it again. bind looks up the
 * view with id id_detail_list, casts it into target.detailListView, and returns an InnerUnbinder
 * that holds the target. The first unbind call nulls that field and drops the target, and any
 * later call throws.
 */
package com.eltevex.guide.coc.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.eltevex.guide.coc.R;
import com.eltevex.guide.coc.view.PinnedHeaderListView;

public class DetailDarkSpellFragment$$ViewBinder<T extends DetailDarkSpellFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // A required lookup, so a layout without id_detail_list fails here; the description names the
    // field in that failure.
    view = finder.findRequiredView(source, R.id.id_detail_list, "field 'detailListView'");
    target.detailListView = finder.castView(view, R.id.id_detail_list, "field 'detailListView'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  /*
  ** Simple unbinder that nulls out all reference fields and does
  * nothing else.
  */
  protected static class InnerUnbinder<T extends DetailDarkSpellFragment> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);

      target = null;
    }

    protected void unbind(T target) {

      target.detailListView = null;
    }
  }
}
