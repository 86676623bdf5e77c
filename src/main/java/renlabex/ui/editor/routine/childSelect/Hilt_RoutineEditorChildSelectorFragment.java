/*
 * Gives the stateful fragment base an inject() for the routine child selector, run at most once
 * per instance. The fragment's generated component, reached by casting the fragment to a component
 * holder, injects it as a RoutineEditorChildSelectorFragment.
 */
package renlabex.ui.editor.routine.childSelect;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

import renlabex.ui.state.StateViewModel;
import renlabex.ui.state.StatefulFragment;

/**
 * Injects the fragment (its own and inherited members) once, in place of the base's injection.
 */
public abstract class Hilt_RoutineEditorChildSelectorFragment<T extends StateViewModel> extends StatefulFragment<T> {
  private boolean injected = false;

  Hilt_RoutineEditorChildSelectorFragment() {
    super();
  }

  @Override
  protected void inject() {
    // Either cast throws ClassCastException if this object is not of that type.
    if (!injected) {
      injected = true;
      ((RoutineEditorChildSelectorFragment_GeneratedInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.unsafeCast(this)).generatedComponent()).injectRoutineEditorChildSelectorFragment((RoutineEditorChildSelectorFragment) UnsafeCasts.unsafeCast(this));
    }
  }
}
