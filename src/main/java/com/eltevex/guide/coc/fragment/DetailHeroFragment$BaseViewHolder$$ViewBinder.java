/*
 * Fills the eight TextView fields of a base-level stat row in BaseViewHolder from the row view,
 * and returns an unbinder that nulls them. Every id is required, so the bind fails at once if the
 * row layout lacks one, and each view is cast to its field's type. The unbinder's public unbind
 * first checks that it has not already run, then clears the fields and forgets the target, so
 * calling it twice throws IllegalStateException.
 */
package com.eltevex.guide.coc.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.eltevex.guide.coc.R;

public class DetailHeroFragment$BaseViewHolder$$ViewBinder<T extends DetailHeroFragment.BaseViewHolder> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // The description string names the holder field and appears in the finder's error when this id
    // cannot be found or cast.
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
   * Subclasses can override this to supply an InnerUnbinder that also clears their own fields.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends DetailHeroFragment.BaseViewHolder> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    /**
     * Final, so the already-cleared check always guards the protected unbind(T) that does the
     * actual nulling.
     */
    @Override public final void unbind() {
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
