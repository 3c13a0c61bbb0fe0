/*
 * Butter Knife binder for the fragment's list view. bind finds the required view with id
 * id_detail_list in the source and stores it in the target's detailListView field. It returns an
 * InnerUnbinder that later sets that field back to null.
 */
package com.eltevex.guide.coc.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.eltevex.guide.coc.R;
import com.eltevex.guide.coc.view.PinnedHeaderListView;

// Generated code from Butter Knife. Do not modify!
public class DetailArmyFragment$$ViewBinder<T extends DetailArmyFragment> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // A required lookup fails when the id is absent, and the quoted text names the field in that
    // failure.
    view = finder.findRequiredView(source, R.id.id_detail_list, "field 'detailListView'");
    target.detailListView = finder.castView(view, R.id.id_detail_list, "field 'detailListView'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends DetailArmyFragment> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // The target is cleared after the first unbind, so a second call throws instead of running
      // again.
      if (this.target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(this.target);
      this.target = null;
    }

    protected void unbind(T target) {
      target.detailListView = null;
    }
  }
}
