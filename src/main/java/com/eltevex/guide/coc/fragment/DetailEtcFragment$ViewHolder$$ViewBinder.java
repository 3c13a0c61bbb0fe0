/*
 * Looks up the seven views of one list row inside the source view and stores them in the holder's
 * fields, then returns an unbinder that sets them all back to null. Only the defense image and the
 * cost are required lookups. The other five are optional, so a row layout without those ids leaves
 * the matching fields null rather than failing. The unbinder keeps the holder until its first
 * unbind call.
 */
package com.eltevex.guide.coc.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.eltevex.guide.coc.R;
import com.eltevex.guide.coc.view.LevelImageView;

public class DetailEtcFragment$ViewHolder$$ViewBinder<T extends DetailEtcFragment.ViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.id_image_defense, "field 'defenseImage'");
    target.defenseImage = finder.castView(view, R.id.id_image_defense, "field 'defenseImage'");
    // Optional lookups pass no description, since a missing view is allowed and only the cast
    // reports the field name.
    view = finder.findOptionalView(source, R.id.id_text_troop_capacity, null);
    target.troop = finder.castView(view, R.id.id_text_troop_capacity, "field 'troop'");
    view = finder.findOptionalView(source, R.id.id_text_storage, null);
    target.storage = finder.castView(view, R.id.id_text_storage, "field 'storage'");
    view = finder.findOptionalView(source, R.id.id_text_hitpoint, null);
    target.hitPoint = finder.castView(view, R.id.id_text_hitpoint, "field 'hitPoint'");
    view = finder.findRequiredView(source, R.id.id_text_cost, "field 'cost'");
    target.cost = finder.castView(view, R.id.id_text_cost, "field 'cost'");
    view = finder.findOptionalView(source, R.id.id_text_buildingtime, null);
    target.buildingTime = finder.castView(view, R.id.id_text_buildingtime, "field 'buildingTime'");
    view = finder.findOptionalView(source, R.id.id_text_hall_level, null);
    target.hallLevel = finder.castView(view, R.id.id_text_hall_level, "field 'hallLevel'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends DetailEtcFragment.ViewHolder> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // The target is set to null after the first unbind, so a second call is rejected with this
      // exception.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Clears all seven fields, optional or not, so the holder no longer keeps the row's views.
     */
    protected void unbind(T target) {
      target.defenseImage = null;
      target.troop = null;
      target.storage = null;
      target.hitPoint = null;
      target.cost = null;
      target.buildingTime = null;
      target.hallLevel = null;
    }
  }
}
