/*
 * Fills the seven TextView fields of a list row's holder from the row view, and clears them again.
 * Each field is looked up by its id and cast to the field's type, in declaration order. The
 * returned InnerUnbinder nulls all seven fields on its first unbind call. Any later call throws
 * IllegalStateException because the target has already been dropped.
 */
package com.eltevex.guide.coc.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.eltevex.guide.coc.R;

public class DetailDarkSpellFragment$ViewHolder$$ViewBinder<T extends DetailDarkSpellFragment.ViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.id_text_level, "field 'level'");
    target.level = finder.castView(view, R.id.id_text_level, "field 'level'");
    view = finder.findRequiredView(source, R.id.id_text_dps1, "field 'dps1'");
    target.dps1 = finder.castView(view, R.id.id_text_dps1, "field 'dps1'");
    // Unlike the other lookups, a row layout without id_text_dps2 is allowed here, matching the
    // @Nullable field in the holder.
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

  /*
  ** Simple unbinder that nulls out all reference fields and does
  * nothing else.
  */
  protected static class InnerUnbinder<T extends DetailDarkSpellFragment.ViewHolder> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Clearing twice is treated as a usage error rather than ignored.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      // The field-clearing hook runs before target is dropped, so it still has the holder to null
      // out.
      unbind(target);

      target = null;
    }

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
