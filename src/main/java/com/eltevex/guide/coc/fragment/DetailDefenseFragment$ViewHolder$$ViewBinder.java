/*
 * Fills the fields of a ViewHolder from a row view. The fragment inflates several row layouts into
 * this same holder, and they differ in which text views they carry. So only the image, cost and
 * hall level are required here. dps1, dps2, hit point and building time are optional and stay null
 * when absent. The unbinder nulls all seven fields once, and any further call throws.
 */
package com.eltevex.guide.coc.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.eltevex.guide.coc.R;
import com.eltevex.guide.coc.view.LevelImageView;

public class DetailDefenseFragment$ViewHolder$$ViewBinder<T extends DetailDefenseFragment.ViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.id_image_defense, "field 'defenseImage'");
    target.defenseImage = finder.castView(view, R.id.id_image_defense, "field 'defenseImage'");
    // The optional lookups let the smaller trap and wall layouts bind without a damage, hit point
    // or building time view.
    view = finder.findOptionalView(source, R.id.id_text_dps1, null);
    target.dps1 = finder.castView(view, R.id.id_text_dps1, "field 'dps1'");
    view = finder.findOptionalView(source, R.id.id_text_dps2, null);
    target.dps2 = finder.castView(view, R.id.id_text_dps2, "field 'dps2'");
    view = finder.findOptionalView(source, R.id.id_text_hitpoint, null);
    target.hitPoint = finder.castView(view, R.id.id_text_hitpoint, "field 'hitPoint'");
    // Cost and hall level are required, so every row layout used with ViewHolder has to contain
    // both ids.
    view = finder.findRequiredView(source, R.id.id_text_cost, "field 'cost'");
    target.cost = finder.castView(view, R.id.id_text_cost, "field 'cost'");
    view = finder.findOptionalView(source, R.id.id_text_buildingtime, null);
    target.buildingTime = finder.castView(view, R.id.id_text_buildingtime, "field 'buildingTime'");
    view = finder.findRequiredView(source, R.id.id_text_hall_level, "field 'hallLevel'");
    target.hallLevel = finder.castView(view, R.id.id_text_hall_level, "field 'hallLevel'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends DetailDefenseFragment.ViewHolder> implements Unbinder {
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

    /**
     * Any field added to bind has to be nulled here as well, or the unbinder leaves a view
     * reference behind.
     */
    protected void unbind(T target) {
      target.defenseImage = null;
      target.dps1 = null;
      target.dps2 = null;
      target.hitPoint = null;
      target.cost = null;
      target.buildingTime = null;
      target.hallLevel = null;
    }
  }
}
