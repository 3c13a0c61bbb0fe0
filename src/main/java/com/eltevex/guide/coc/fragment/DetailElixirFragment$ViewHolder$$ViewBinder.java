/*
 * Fills the seven view fields of the fragment's row holder from one inflated row view, and returns
 * an unbinder that nulls them all. Each field is found by id, cast to the declared type and
 * assigned in the order the fields are listed. The holder's constructor runs this once per newly
 * inflated row, so each recycled row keeps the references found when it was first created.
 * Unbinding is allowed only once, and a repeated call throws.
 */
package com.eltevex.guide.coc.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.eltevex.guide.coc.R;
import com.eltevex.guide.coc.view.LevelImageView;

public class DetailElixirFragment$ViewHolder$$ViewBinder<T extends DetailElixirFragment.ViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // Each lookup is required, so the row layout must contain every one of these ids. Passing the
    // field name lets a failure report which one was missing or had the wrong type.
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
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  /**
   * The unbinder keeps the holder only until unbind is called and then drops it, which is what
   * makes a second call detectable.
   */
  protected static class InnerUnbinder<T extends DetailElixirFragment.ViewHolder> implements Unbinder {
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
     * It nulls the same seven fields that bind assigned, so a field added to one method must be
     * added to the other as well.
     */
    protected void unbind(T target) {
      target.defenseImage = null;
      target.dps1 = null;
      target.hitPoint = null;
      target.trainingCost = null;
      target.cost = null;
      target.buildingTime = null;
      target.hallLevel = null;
    }
  }
}
