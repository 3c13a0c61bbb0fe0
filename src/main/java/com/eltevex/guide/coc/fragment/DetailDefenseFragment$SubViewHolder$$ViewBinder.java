/*
 * Fills the fields of a SubViewHolder from a row view. The image, first damage and hit point views
 * must exist in the layout. dps2 and dps3 are looked up optionally, so a layout without them
 * leaves those fields null instead of failing. The returned unbinder nulls all five fields on its
 * first call and throws on any later one, because it drops its target after clearing.
 */
package com.eltevex.guide.coc.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.eltevex.guide.coc.R;
import com.eltevex.guide.coc.view.LevelImageView;

public class DetailDefenseFragment$SubViewHolder$$ViewBinder<T extends DetailDefenseFragment.SubViewHolder> implements ViewBinder<T> {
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
    // With the optional lookup a missing view yields null, and castView passes that null through
    // to the field. That is why the holder marks dps2 and dps3 as @Nullable.
    view = finder.findOptionalView(source, R.id.id_text_dps2, null);
    target.dps2 = finder.castView(view, R.id.id_text_dps2, "field 'dps2'");
    view = finder.findOptionalView(source, R.id.id_text_dps3, null);
    target.dps3 = finder.castView(view, R.id.id_text_dps3, "field 'dps3'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends DetailDefenseFragment.SubViewHolder> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      // Clearing the reference makes this unbinder single use and lets it stop holding the holder.
      target = null;
    }

    /**
     * This must clear every field that bind assigned, including the optional ones that may already
     * be null.
     */
    protected void unbind(T target) {
      target.defenseImage = null;
      target.dps1 = null;
      target.hitPoint = null;
      target.dps2 = null;
      target.dps3 = null;
    }
  }
}
