/*
 * Base LinearLayout that has Hilt inject its RoutinesClassroomCellAccessoryView subclass. Each of
 * the four constructors calls the matching super constructor and then inject(), unless the view is
 * in edit mode. inject() gets the component through componentManager(), which creates the manager
 * lazily. It casts the component to the injector interface and passes itself, cast to the subclass
 * type. The injected flag makes any later call a no-op.
 */
package renlabex.ui.home.routines.classroom;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_RoutinesClassroomCellAccessoryView extends LinearLayout implements GeneratedComponentManagerHolder {
  Hilt_RoutinesClassroomCellAccessoryView(Context context) {
    super(context);
    // Injection is skipped when isInEditMode() is true, as it is while a layout editor renders the
    // view.
    if (!isInEditMode()) {
      inject();
    }
  }

  Hilt_RoutinesClassroomCellAccessoryView(Context context, AttributeSet attrs) {
    super(context, attrs);
    if (!isInEditMode()) {
      inject();
    }
  }

  Hilt_RoutinesClassroomCellAccessoryView(Context context, AttributeSet attrs,
      int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    if (!isInEditMode()) {
      inject();
    }
  }

  Hilt_RoutinesClassroomCellAccessoryView(Context context, AttributeSet attrs,
      int defStyleAttr, int defStyleRes) {
    super(context, attrs, defStyleAttr, defStyleRes);
    if (!isInEditMode()) {
      inject();
    }
  }

  /**
   * The field stays null until componentManager() first runs, which happens during inject() in the
   * constructor.
   */
  private ViewComponentManager componentManager;

  /**
   * Its initializer runs after super() returns and before inject() is called in the constructor
   * body, so the first check sees false.
   */
  private boolean injected = false;

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  /**
   * This method is protected so a subclass can supply another manager. componentManager() calls it
   * only while the cached field is null.
   */
  protected ViewComponentManager createComponentManager() {
    return new ViewComponentManager(this, false);
  }

  @Override
  public final ViewComponentManager componentManager() {
    // On the first call the manager is built and cached, and every later call returns the same
    // object.
    if (componentManager == null) {
      componentManager = createComponentManager();
    }
    return componentManager;
  }

  protected void inject() {
    if (!injected) {
      // The flag is set before the injector runs, so a nested call to inject() during injection
      // does nothing.
      injected = true;
      ((RoutinesClassroomCellAccessoryView_GeneratedInjector) generatedComponent()).injectRoutinesClassroomCellAccessoryView(UnsafeCasts.<RoutinesClassroomCellAccessoryView>unsafeCast(this));
    }
  }
}
