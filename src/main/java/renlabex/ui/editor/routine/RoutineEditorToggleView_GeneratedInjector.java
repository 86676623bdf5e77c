/*
 * Declares the component hook that injects dependencies into a RoutineEditorToggleView.
 */
package renlabex.ui.editor.routine;

public interface RoutineEditorToggleView_GeneratedInjector {
  void injectRoutineEditorToggleView(RoutineEditorToggleView routineEditorToggleView);
}
