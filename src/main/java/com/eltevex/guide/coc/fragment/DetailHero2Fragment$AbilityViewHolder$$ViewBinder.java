/*
 * Fills the three text fields of an ability row holder from the row's view, and can clear them
 * again later. bind finds each field's view by its layout id, casts it to the field's type and
 * returns an unbinder that keeps the holder. That unbinder's unbind nulls all three fields and
 * then drops its own reference to the holder.
 */
package com.eltevex.guide.coc.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.eltevex.guide.coc.R;

public class DetailHero2Fragment$AbilityViewHolder$$ViewBinder<T extends DetailHero2Fragment.AbilityViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // The quoted text names the field in the exception that findRequiredView raises when the id is
    // absent from source, so a layout lacking any of these ids fails during bind.
    view = finder.findRequiredView(source, R.id.id_text_ability_level, "field 'abilityLevel'");
    target.abilityLevel = finder.castView(view, R.id.id_text_ability_level, "field 'abilityLevel'");
    view = finder.findRequiredView(source, R.id.id_text_hero_level, "field 'heroLevel'");
    target.heroLevel = finder.castView(view, R.id.id_text_hero_level, "field 'heroLevel'");
    view = finder.findRequiredView(source, R.id.id_text_ability_time, "field 'abilityTime'");
    target.abilityTime = finder.castView(view, R.id.id_text_ability_time, "field 'abilityTime'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends DetailHero2Fragment.AbilityViewHolder> implements Unbinder {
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

    protected void unbind(T target) {
      target.abilityLevel = null;
      target.heroLevel = null;
      target.abilityTime = null;
    }
  }
}
