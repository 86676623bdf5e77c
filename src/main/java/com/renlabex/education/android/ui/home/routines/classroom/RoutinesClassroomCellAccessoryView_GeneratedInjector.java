/*
 * Declares the hook a Dagger component uses to fill in a RoutinesClassroomCellAccessoryView's
 * injected fields.
 */
package com.renlabex.education.android.ui.home.routines.classroom;

public interface RoutinesClassroomCellAccessoryView_GeneratedInjector {
  void injectRoutinesClassroomCellAccessoryView(
      RoutinesClassroomCellAccessoryView routinesClassroomCellAccessoryView);
}
