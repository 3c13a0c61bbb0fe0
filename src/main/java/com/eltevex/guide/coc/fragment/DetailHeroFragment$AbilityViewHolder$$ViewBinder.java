/*
 * Connects the seven TextViews of an ability row to the matching AbilityViewHolder fields and
 * returns an unbinder that sets them back to null. Each id goes through findRequiredView, so a row
 * layout lacking any of them fails during bind, and castView fits the found view to the field's
 * type. The unbinder works once: after the first unbind its target reference is dropped and a
 * second call throws IllegalStateException.
 */
package com.eltevex.guide.coc.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.eltevex.guide.coc.R;

public class DetailHeroFragment$AbilityViewHolder$$ViewBinder<T extends DetailHeroFragment.AbilityViewHolder> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // The quoted field name goes into the finder's error message when the id is missing, so a
    // failure points at the holder field that could not be filled.
    view = finder.findRequiredView(source, R.id.id_text_ability_level, "field 'abilityLevel'");
    target.abilityLevel = finder.castView(view, R.id.id_text_ability_level, "field 'abilityLevel'");
    view = finder.findRequiredView(source, R.id.id_text_hero_level, "field 'heroLevel'");
    target.heroLevel = finder.castView(view, R.id.id_text_hero_level, "field 'heroLevel'");
    view = finder.findRequiredView(source, R.id.id_text_damage_increase, "field 'damageIncrease'");
    target.damageIncrease = finder.castView(view, R.id.id_text_damage_increase, "field 'damageIncrease'");
    view = finder.findRequiredView(source, R.id.id_text_health_recovery, "field 'healthRecovery'");
    target.healthRecovery = finder.castView(view, R.id.id_text_health_recovery, "field 'healthRecovery'");
    view = finder.findRequiredView(source, R.id.id_text_speed_increase, "field 'speedIncrease'");
    target.speedIncrease = finder.castView(view, R.id.id_text_speed_increase, "field 'speedIncrease'");
    view = finder.findRequiredView(source, R.id.id_text_summoned_units, "field 'summonedUnits'");
    target.summonedUnits = finder.castView(view, R.id.id_text_summoned_units, "field 'summonedUnits'");
    view = finder.findRequiredView(source, R.id.id_text_ability_time, "field 'abilityTime'");
    target.abilityTime = finder.castView(view, R.id.id_text_ability_time, "field 'abilityTime'");
    return unbinder;
  }

  /**
   * This is an overridable hook, so a subclass can return its own InnerUnbinder whose unbind(T)
   * clears further fields.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends DetailHeroFragment.AbilityViewHolder> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    /**
     * Being final, the cleared-check and the dropping of the target always run, and subclasses can
     * change only unbind(T).
     */
    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.abilityLevel = null;
      target.heroLevel = null;
      target.damageIncrease = null;
      target.healthRecovery = null;
      target.speedIncrease = null;
      target.summonedUnits = null;
      target.abilityTime = null;
    }
  }
}
