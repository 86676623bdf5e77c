/*
 * Declares the component hook that injects dependencies into a RoutineEditorChildSelectorFragment.
 */
package renlabex.ui.editor.routine.childSelect;

public interface RoutineEditorChildSelectorFragment_GeneratedInjector {
  void injectRoutineEditorChildSelectorFragment(
      RoutineEditorChildSelectorFragment routineEditorChildSelectorFragment);
}
