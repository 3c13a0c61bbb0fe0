/*
 * Butter Knife binder that fills a row ViewHolder from an inflated item view. defenseImage, cost
 * and hallLevel are looked up as required views. The five other fields use optional lookups, which
 * match their @Nullable declarations, so they stay null when the row layout has no view with that
 * id. The returned unbinder nulls all eight fields once; a second unbind throws because its target
 * reference is already cleared.
 */
package com.eltevex.guide.coc.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.eltevex.guide.coc.R;
import com.eltevex.guide.coc.view.LevelImageView;

// Generated code from Butter Knife. Do not modify!
public class DetailArmyFragment$ViewHolder$$ViewBinder<T extends DetailArmyFragment.ViewHolder> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // castView hands the found view to a field typed as LevelImageView, so the view with this id
    // must be of that type.
    view = finder.findRequiredView(source, R.id.id_image_defense, "field 'defenseImage'");
    target.defenseImage = finder.castView(view, R.id.id_image_defense, "field 'defenseImage'");
    // An optional lookup passes no description because a missing view is allowed; casting a null
    // view still gives null, so trainingCapacity simply stays empty.
    view = finder.findOptionalView(source, R.id.id_text_training_capacity, null);
    target.trainingCapacity = finder.castView(view, R.id.id_text_training_capacity, "field 'trainingCapacity'");
    view = finder.findOptionalView(source, R.id.id_text_unlocks, null);
    target.unlocks = finder.castView(view, R.id.id_text_unlocks, "field 'unlocks'");
    view = finder.findOptionalView(source, R.id.id_img_unlocks, null);
    target.unlockImg = finder.castView(view, R.id.id_img_unlocks, "field 'unlockImg'");
    view = finder.findOptionalView(source, R.id.id_text_hitpoint, null);
    target.hitPoint = finder.castView(view, R.id.id_text_hitpoint, "field 'hitPoint'");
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

  protected static class InnerUnbinder<T extends DetailArmyFragment.ViewHolder> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      if (this.target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(this.target);
      this.target = null;
    }

    /**
     * Clears every field that bind may have set, both required and optional, so the holder holds
     * no views after unbinding.
     */
    protected void unbind(T target) {
      target.defenseImage = null;
      target.trainingCapacity = null;
      target.unlocks = null;
      target.unlockImg = null;
      target.hitPoint = null;
      target.cost = null;
      target.buildingTime = null;
      target.hallLevel = null;
    }
  }
}
