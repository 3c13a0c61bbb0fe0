/*
 * Fills a BaseViewHolder from one inflated row: bind looks up each view id in source, casts the
 * view and stores it in the matching holder field, then returns an unbinder. Seven ids are
 * required and make binding fail when absent. dps3 is optional, so a row inflated from a layout
 * without that id leaves the field null. The unbinder nulls all eight fields on its first call and
 * throws on any later call, because its target reference is gone by then.
 */
package com.eltevex.guide.coc.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.eltevex.guide.coc.R;

public class DetailDarkElixirFragment$BaseViewHolder$$ViewBinder<T extends DetailDarkElixirFragment.BaseViewHolder> implements ViewBinder<T> {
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
    view = finder.findRequiredView(source, R.id.id_text_training_cost, "field 'trainingCost'");
    target.trainingCost = finder.castView(view, R.id.id_text_training_cost, "field 'trainingCost'");
    view = finder.findRequiredView(source, R.id.id_text_cost, "field 'cost'");
    target.cost = finder.castView(view, R.id.id_text_cost, "field 'cost'");
    view = finder.findRequiredView(source, R.id.id_text_buildingtime, "field 'buildingTime'");
    target.buildingTime = finder.castView(view, R.id.id_text_buildingtime, "field 'buildingTime'");
    view = finder.findRequiredView(source, R.id.id_text_hall_level, "field 'hallLevel'");
    target.hallLevel = finder.castView(view, R.id.id_text_hall_level, "field 'hallLevel'");
    // The optional lookup returns null instead of failing when the id is absent, and the cast
    // passes that null on to dps3.
    view = finder.findOptionalView(source, R.id.id_text_dps3, null);
    target.dps3 = finder.castView(view, R.id.id_text_dps3, "field 'dps3'");
    return unbinder;
  }

  /**
   * Protected so a subclass can return its own InnerUnbinder; bind hands back whatever this method
   * returns.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends DetailDarkElixirFragment.BaseViewHolder> implements Unbinder {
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
     * Clears the same eight fields that bind set, dps3 included even when no view was found for
     * it.
     */
    protected void unbind(T target) {
      target.defenseImage = null;
      target.dps1 = null;
      target.hitPoint = null;
      target.trainingCost = null;
      target.cost = null;
      target.buildingTime = null;
      target.hallLevel = null;
      target.dps3 = null;
    }
  }
}
