/*
 * Declares the one method through which a RoutineEditorChildSelectorFragment receives its injected
 * dependencies.
 */
package com.renlabex.education.android.ui.editor.routine.childSelect;

public interface RoutineEditorChildSelectorFragment_GeneratedInjector {
  void injectRoutineEditorChildSelectorFragment(
      RoutineEditorChildSelectorFragment routineEditorChildSelectorFragment);
}
