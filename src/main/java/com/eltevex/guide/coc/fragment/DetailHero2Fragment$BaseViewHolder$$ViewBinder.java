/*
 * Connects the eight text fields of a base-stat row holder to views in the row layout, and
 * detaches them on demand. Each field is found by id in source, cast and assigned. The order
 * differs from the field declarations, which is harmless because each step stands alone. The
 * returned unbinder holds the holder so that unbind can null the same eight fields later.
 */
package com.eltevex.guide.coc.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.eltevex.guide.coc.R;

public class DetailHero2Fragment$BaseViewHolder$$ViewBinder<T extends DetailHero2Fragment.BaseViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // A missing id stops binding at that field with an exception naming it, and the fields bound
    // before it stay set.
    view = finder.findRequiredView(source, R.id.id_text_level, "field 'level'");
    target.level = finder.castView(view, R.id.id_text_level, "field 'level'");
    view = finder.findRequiredView(source, R.id.id_text_dps1, "field 'dps1'");
    target.dps1 = finder.castView(view, R.id.id_text_dps1, "field 'dps1'");
    view = finder.findRequiredView(source, R.id.id_text_dps2, "field 'dps2'");
    target.dps2 = finder.castView(view, R.id.id_text_dps2, "field 'dps2'");
    view = finder.findRequiredView(source, R.id.id_text_hitpoint, "field 'hitPoint'");
    target.hitPoint = finder.castView(view, R.id.id_text_hitpoint, "field 'hitPoint'");
    view = finder.findRequiredView(source, R.id.id_text_healing_time, "field 'healingTime'");
    target.healingTime = finder.castView(view, R.id.id_text_healing_time, "field 'healingTime'");
    view = finder.findRequiredView(source, R.id.id_text_cost, "field 'cost'");
    target.cost = finder.castView(view, R.id.id_text_cost, "field 'cost'");
    view = finder.findRequiredView(source, R.id.id_text_buildingtime, "field 'buildingTime'");
    target.buildingTime = finder.castView(view, R.id.id_text_buildingtime, "field 'buildingTime'");
    view = finder.findRequiredView(source, R.id.id_text_hall_level, "field 'hallLevel'");
    target.hallLevel = finder.castView(view, R.id.id_text_hall_level, "field 'hallLevel'");
    return unbinder;
  }

  /**
   * A subclass can override this to return its own InnerUnbinder, for example one whose unbind(T)
   * also clears extra fields.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends DetailHero2Fragment.BaseViewHolder> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // The null check makes unbind single-use, and dropping the reference afterwards keeps the
      // unbinder from holding on to the holder.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.level = null;
      target.dps1 = null;
      target.dps2 = null;
      target.hitPoint = null;
      target.healingTime = null;
      target.cost = null;
      target.buildingTime = null;
      target.hallLevel = null;
    }
  }
}
