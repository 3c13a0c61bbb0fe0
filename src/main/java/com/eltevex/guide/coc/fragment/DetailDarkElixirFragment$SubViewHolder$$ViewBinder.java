/*
 * Fills a SubViewHolder from one inflated sub row. The image, dps1 and hitPoint views must exist,
 * while dps2 and dps3 are optional and stay null when the chosen layout lacks them. The returned
 * unbinder clears all five fields on its first unbind call and throws on any later call.
 */
package com.eltevex.guide.coc.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.eltevex.guide.coc.R;

public class DetailDarkElixirFragment$SubViewHolder$$ViewBinder<T extends DetailDarkElixirFragment.SubViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.id_image_defense, "field 'defenseImage'");
    target.defenseImage = finder.castView(view, R.id.id_image_defense, "field 'defenseImage'");
    view = finder.findRequiredView(source, R.id.id_text_dps1, "field 'dps1'");
    target.dps1 = finder.castView(view, R.id.id_text_dps1, "field 'dps1'");
    view = finder.findRequiredView(source, R.id.id_text_hitpoint, "field 'hitPoint'");
    target.hitPoint = finder.castView(view, R.id.id_text_hitpoint, "field 'hitPoint'");
    // Both optional lookups pass a null description, because no failure message is needed when a
    // missing view is allowed.
    view = finder.findOptionalView(source, R.id.id_text_dps2, null);
    target.dps2 = finder.castView(view, R.id.id_text_dps2, "field 'dps2'");
    view = finder.findOptionalView(source, R.id.id_text_dps3, null);
    target.dps3 = finder.castView(view, R.id.id_text_dps3, "field 'dps3'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends DetailDarkElixirFragment.SubViewHolder> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // The null check also serves as the already-unbound marker, because target is set to null
      // right after the fields are cleared.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.defenseImage = null;
      target.dps1 = null;
      target.hitPoint = null;
      target.dps2 = null;
      target.dps3 = null;
    }
  }
}
