/*
 * Binds the seven view fields of a list row's ViewHolder from an inflated row view and returns an
 * unbinder that nulls all seven. The defense image, cost and hall level are looked up as required
 * views. Production, storage, hit point and building time use findOptionalView with no failure
 * description, so a row layout that lacks them does not make binding fail. The unbinder keeps the
 * holder only until its first unbind; a later call throws instead of clearing the fields twice.
 */
package com.eltevex.guide.coc.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.eltevex.guide.coc.R;
import com.eltevex.guide.coc.view.LevelImageView;

public class DetailResourcesFragment$ViewHolder$$ViewBinder<T extends DetailResourcesFragment.ViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.id_image_defense, "field 'defenseImage'");
    target.defenseImage = finder.castView(view, R.id.id_image_defense, "field 'defenseImage'");
    // This is an optional lookup, matching the @Nullable mark on the field, so no error text is
    // passed.
    view = finder.findOptionalView(source, R.id.id_text_production, null);
    target.production = finder.castView(view, R.id.id_text_production, "field 'production'");
    view = finder.findOptionalView(source, R.id.id_text_storage, null);
    target.storage = finder.castView(view, R.id.id_text_storage, "field 'storage'");
    view = finder.findOptionalView(source, R.id.id_text_hitpoint, null);
    target.hitPoint = finder.castView(view, R.id.id_text_hitpoint, "field 'hitPoint'");
    view = finder.findRequiredView(source, R.id.id_text_cost, "field 'cost'");
    target.cost = finder.castView(view, R.id.id_text_cost, "field 'cost'");
    view = finder.findOptionalView(source, R.id.id_text_buildingtime, null);
    target.buildingTime = finder.castView(view, R.id.id_text_buildingtime, "field 'buildingTime'");
    view = finder.findRequiredView(source, R.id.id_text_hall_level, "field 'hallLevel'");
    target.hallLevel = finder.castView(view, R.id.id_text_hall_level, "field 'hallLevel'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  protected static class InnerUnbinder<T extends DetailResourcesFragment.ViewHolder> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // The stored target doubles as the "still bound" flag. It is nulled after clearing, which is
      // how a repeated unbind is detected.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.defenseImage = null;
      target.production = null;
      target.storage = null;
      target.hitPoint = null;
      target.cost = null;
      target.buildingTime = null;
      target.hallLevel = null;
    }
  }
}
