/*
 * Declares the one method through which a component injects a RoutinesClassroomCellAccessoryView's
 * members.
 */
package renlabex.ui.home.routines.classroom;

public interface RoutinesClassroomCellAccessoryView_GeneratedInjector {
  void injectRoutinesClassroomCellAccessoryView(
      RoutinesClassroomCellAccessoryView routinesClassroomCellAccessoryView);
}
