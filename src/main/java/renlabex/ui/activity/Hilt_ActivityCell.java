/*
 * Base class for ActivityCell that injects the subclass as part of construction. Each constructor
 * calls inject unless the view is in edit mode, as in layout previews. The component manager is
 * created on first use. inject casts the component to ActivityCell's injector and hands it this
 * view as an ActivityCell.
 */
package renlabex.ui.activity;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Base view that injects itself on construction; subclasses get their fields before their own
 * constructor body runs.
 */
public abstract class Hilt_ActivityCell extends FrameLayout implements GeneratedComponentManagerHolder {
  Hilt_ActivityCell(Context context) {
    super(context);
    if (!isInEditMode()) {
      inject();
    }
  }

  Hilt_ActivityCell(Context context, AttributeSet attrs) {
    super(context, attrs);
    if (!isInEditMode()) {
      inject();
    }
  }

  Hilt_ActivityCell(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    if (!isInEditMode()) {
      inject();
    }
  }

  Hilt_ActivityCell(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
    super(context, attrs, defStyleAttr, defStyleRes);
    if (!isInEditMode()) {
      inject();
    }
  }

  private ViewComponentManager componentManager;

  /**
   * Guards inject, so the injector runs once even if inject is called again.
   */
  private boolean injected = false;

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  protected ViewComponentManager createComponentManager() {
    // The false argument means no fragment-bound component, so the component comes from the
    // context the view was created with.
    return new ViewComponentManager(this, false);
  }

  @Override
  public final ViewComponentManager componentManager() {
    // Created on the first call and reused, so every lookup goes to the same component manager.
    if (componentManager == null) {
      componentManager = createComponentManager();
    }
    return componentManager;
  }

  protected void inject() {
    if (!injected) {
      injected = true;
      ((ActivityCell_GeneratedInjector) generatedComponent()).injectActivityCell(UnsafeCasts.<ActivityCell>unsafeCast(this));
    }
  }
}
