/*
 * Binds and unbinds the two ImageView fields of a SplashFragment. bind looks up each required view
 * by id in the given source through the Finder, casts it and assigns it to the target. It then
 * returns an unbinder that holds the target until unbind clears both fields.
 */
package com.eltevex.guide.coc.fragment;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.eltevex.guide.coc.R;

public class SplashFragment$$ViewBinder<T extends SplashFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder unbinder = createUnbinder(target);
    View view;
    // The quoted field description is handed to the Finder so a lookup or cast failure can name
    // the field it was filling.
    view = finder.findRequiredView(source, R.id.id_splash_super, "field 'splashSuper'");
    target.splashSuper = finder.castView(view, R.id.id_splash_super, "field 'splashSuper'");
    view = finder.findRequiredView(source, R.id.id_splash_pose, "field 'splashPose'");
    target.splashPose = finder.castView(view, R.id.id_splash_pose, "field 'splashPose'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  protected static class InnerUnbinder<T extends SplashFragment> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind call fails here, because the first call nulled target after clearing the
      // fields.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.splashSuper = null;
      target.splashPose = null;
    }
  }
}
