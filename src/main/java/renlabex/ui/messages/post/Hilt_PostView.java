/*
 * Injects a FrameLayout subclass from whichever of its four constructors runs. It uses the Hilt
 * component reached through the view's context. componentManager() builds the ViewComponentManager
 * on first use, generatedComponent() asks it for the component, and inject() passes this view to
 * that component's injector.
 */
package renlabex.ui.messages.post;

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
public abstract class Hilt_PostView extends FrameLayout implements GeneratedComponentManagerHolder {
  Hilt_PostView(Context context) {
    super(context);
    // Layout-editor previews have no Hilt component to draw from, so injection is skipped there
    // and the view's injected members stay unset.
    if (!isInEditMode()) {
      inject();
    }
  }

  Hilt_PostView(Context context, AttributeSet attrs) {
    super(context, attrs);
    if (!isInEditMode()) {
      inject();
    }
  }

  Hilt_PostView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    if (!isInEditMode()) {
      inject();
    }
  }

  Hilt_PostView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
    super(context, attrs, defStyleAttr, defStyleRes);
    if (!isInEditMode()) {
      inject();
    }
  }

  private ViewComponentManager componentManager;

  private boolean injected = false;

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  protected ViewComponentManager createComponentManager() {
    // false means no fragment bindings: the component is found through the view's context, not
    // through a hosting fragment.
    return new ViewComponentManager(this, false);
  }

  @Override
  public final ViewComponentManager componentManager() {
    if (componentManager == null) {
      componentManager = createComponentManager();
    }
    return componentManager;
  }

  protected void inject() {
    // Each constructor calls inject() once, so this guard only matters if a subclass calls it
    // again; the fields are then not set twice.
    if (!injected) {
      injected = true;
      ((PostView_GeneratedInjector) generatedComponent()).injectPostView(UnsafeCasts.<PostView>unsafeCast(this));
    }
  }
}
