/*
 * Binds the three text fields of a buff row holder to views found by id in the row, and returns an
 * unbinder that can null them once. The holder's level field is read from id_text_buff_level. The
 * base-stat holder's field of the same name uses id_text_level instead, so the two never share a
 * view.
 */
package com.eltevex.guide.coc.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.eltevex.guide.coc.R;

public class DetailHero2Fragment$BuffViewHolder$$ViewBinder<T extends DetailHero2Fragment.BuffViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.id_text_buff_level, "field 'level'");
    target.level = finder.castView(view, R.id.id_text_buff_level, "field 'level'");
    view = finder.findRequiredView(source, R.id.id_text_hp_increase, "field 'hpIncrease'");
    target.hpIncrease = finder.castView(view, R.id.id_text_hp_increase, "field 'hpIncrease'");
    view = finder.findRequiredView(source, R.id.id_text_max_hp_increase, "field 'maxHpIncrease'");
    target.maxHpIncrease = finder.castView(view, R.id.id_text_max_hp_increase, "field 'maxHpIncrease'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends DetailHero2Fragment.BuffViewHolder> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Calling unbind twice throws, because target is cleared after the first pass.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.level = null;
      target.hpIncrease = null;
      target.maxHpIncrease = null;
    }
  }
}
