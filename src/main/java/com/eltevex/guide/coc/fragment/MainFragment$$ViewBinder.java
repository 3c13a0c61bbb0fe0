/*
 * Connects MainFragment's three tab buttons. Each button is looked up as a required view in the
 * source, stored in its field and given a click listener that calls the fragment's matching
 * onClick method. The returned unbinder keeps its own reference to each button, so unbind can
 * remove the listeners and null the fragment's fields. unbind can be called once.
 */
package com.eltevex.guide.coc.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.eltevex.guide.coc.R;

public class MainFragment$$ViewBinder<T extends MainFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    MainFragment$$ViewBinder.InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.id_btn_buildings, "field 'btnBuildings' and method 'onClickBuildings'");
    target.btnBuildings = view;
    unbinder.buildingsView = view;
    // DebouncingOnClickListener ignores further clicks until it re-enables itself on the main
    // thread, so a rapid double tap reaches onClickBuildings once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBuildings(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.id_btn_troops, "field 'btnTroops' and method 'onClickTroops'");
    target.btnTroops = view;
    unbinder.troopsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickTroops(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.id_btn_arrangement, "field 'btnArrangement' and method 'onClickArrangement'");
    target.btnArrangement = view;
    unbinder.arrangementView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickArrangement(p0);
      }
    });
    return unbinder;
  }

  protected MainFragment$$ViewBinder.InnerUnbinder<T> createUnbinder(T target) {
    return new MainFragment$$ViewBinder.InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends MainFragment> implements Unbinder {
    private T target;

    /**
     * These copies let unbind detach each listener without reading the fragment's fields, which it
     * nulls in the same pass.
     */
    View buildingsView;
    View troopsView;
    View arrangementView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind throws, since target is null after the first.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      buildingsView.setOnClickListener(null);
      target.btnBuildings = null;
      troopsView.setOnClickListener(null);
      target.btnTroops = null;
      arrangementView.setOnClickListener(null);
      target.btnArrangement = null;
    }
  }
}
