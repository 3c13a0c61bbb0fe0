/*
 * Binds the seven TextViews of one spell row into a DetailSpellFragment.ViewHolder and returns an
 * unbinder that nulls them. Each field is looked up by its R.id in the source row view and cast to
 * the field's type. Six of the lookups are required, while dps2 is optional. The unbinder keeps
 * the holder until unbind, which can be called once.
 */
package com.eltevex.guide.coc.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.eltevex.guide.coc.R;

public class DetailSpellFragment$ViewHolder$$ViewBinder<T extends DetailSpellFragment.ViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.id_text_level, "field 'level'");
    target.level = finder.castView(view, R.id.id_text_level, "field 'level'");
    view = finder.findRequiredView(source, R.id.id_text_dps1, "field 'dps1'");
    target.dps1 = finder.castView(view, R.id.id_text_dps1, "field 'dps1'");
    // dps2 uses the optional lookup with no description, so a row layout without id_text_dps2
    // leaves the field null instead of failing the whole bind.
    view = finder.findOptionalView(source, R.id.id_text_dps2, null);
    target.dps2 = finder.castView(view, R.id.id_text_dps2, "field 'dps2'");
    view = finder.findRequiredView(source, R.id.id_text_production, "field 'productionCost'");
    target.productionCost = finder.castView(view, R.id.id_text_production, "field 'productionCost'");
    view = finder.findRequiredView(source, R.id.id_text_cost, "field 'upgradeCost'");
    target.upgradeCost = finder.castView(view, R.id.id_text_cost, "field 'upgradeCost'");
    view = finder.findRequiredView(source, R.id.id_text_buildingtime, "field 'buildingTime'");
    target.buildingTime = finder.castView(view, R.id.id_text_buildingtime, "field 'buildingTime'");
    view = finder.findRequiredView(source, R.id.id_text_hall_level, "field 'hallLevel'");
    target.hallLevel = finder.castView(view, R.id.id_text_hall_level, "field 'hallLevel'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends DetailSpellFragment.ViewHolder> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target is nulled after the first unbind, so calling it again throws rather than clearing
      // the fields twice.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Every field set in bind is cleared here, including dps2, even when the optional lookup found
     * nothing.
     */
    protected void unbind(T target) {
      target.level = null;
      target.dps1 = null;
      target.dps2 = null;
      target.productionCost = null;
      target.upgradeCost = null;
      target.buildingTime = null;
      target.hallLevel = null;
    }
  }
}
