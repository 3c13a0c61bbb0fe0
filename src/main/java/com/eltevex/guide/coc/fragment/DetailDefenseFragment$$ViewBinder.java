/*
 * Binds the fragment's list view from an inflated layout for Butter Knife and hands back an
 * unbinder that clears it again. bind must come first, and the unbinder works once: a second
 * unbind throws.
 */
package com.eltevex.guide.coc.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.eltevex.guide.coc.R;
import com.eltevex.guide.coc.view.PinnedHeaderListView;

public class DetailDefenseFragment$$ViewBinder<T extends DetailDefenseFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // A required lookup fails with the quoted field description when the layout has no view with
    // this id.
    view = finder.findRequiredView(source, R.id.id_detail_list, "field 'detailListView'");
    target.detailListView = finder.castView(view, R.id.id_detail_list, "field 'detailListView'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends DetailDefenseFragment> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A null target marks that unbind has already run for this binding.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.detailListView = null;
    }
  }
}
