/*
 * Declares the one method through which a RoutineEditorToggleView receives its injected
 * dependencies.
 */
package com.renlabex.education.android.ui.editor.routine;

public interface RoutineEditorToggleView_GeneratedInjector {
  void injectRoutineEditorToggleView(RoutineEditorToggleView routineEditorToggleView);
}
