/*
 * Provides injection for the home context skeleton list. Each of its three RecyclerView
 * constructors calls inject() outside edit mode, and inject() sends the view to the injector of
 * the component held by a lazily made ViewComponentManager.
 */
package renlabex.ui.home.context.educators;

import android.content.Context;
import android.util.AttributeSet;
import androidx.recyclerview.widget.RecyclerView;

import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Base view that injects itself on construction; subclasses get their fields before their own
 * constructor body runs.
 */
public abstract class Hilt_HomeContextSkeletonView extends RecyclerView implements GeneratedComponentManagerHolder {
  Hilt_HomeContextSkeletonView(Context context) {
    super(context);
    if (!isInEditMode()) {
      inject();
    }
  }

  Hilt_HomeContextSkeletonView(Context context, AttributeSet attrs) {
    super(context, attrs);
    if (!isInEditMode()) {
      inject();
    }
  }

  Hilt_HomeContextSkeletonView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    if (!isInEditMode()) {
      inject();
    }
  }

  private ViewComponentManager componentManager;

  /**
   * This initializer runs right after the super constructor returns and before inject(), so it
   * never clears a flag that inject() has set.
   */
  private boolean injected = false;

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  protected ViewComponentManager createComponentManager() {
    return new ViewComponentManager(this, false);
  }

  @Override
  public final ViewComponentManager componentManager() {
    // Null until first use; the manager is then created through the overridable
    // createComponentManager() and cached.
    if (componentManager == null) {
      componentManager = createComponentManager();
    }
    return componentManager;
  }

  protected void inject() {
    if (!injected) {
      injected = true;
      ((HomeContextSkeletonView_GeneratedInjector) generatedComponent()).injectHomeContextSkeletonView(UnsafeCasts.<HomeContextSkeletonView>unsafeCast(this));
    }
  }
}
